// Stand-in for EasyPermissions' PermissionHelper under its obfuscated names (not served): requests go through the platform.
package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class g {
    /** The host. */
    public Object a_4;
    private final Activity activity;

    private g(Activity activity) {
        this.activity = activity;
        this.a_4 = activity;
    }

    public static g a(Activity activity) {
        return new g(activity);
    }

    /** The host's context. */
    public Context b() {
        return activity;
    }

    /** Whether a rationale should be shown for any of the permissions. */
    public boolean a(String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the rationale; OK requests the permissions under request code 123. */
    public void a(String rationale, final String[] perms) {
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Always uses code 123 here, where the library passes the caller's request
                        // code.
                        a(123, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Requests the permissions. */
    public void a(int requestCode, String[] perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /** Whether any of the denied permissions was denied for good ("never ask again"). */
    public boolean a(List<String> perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
