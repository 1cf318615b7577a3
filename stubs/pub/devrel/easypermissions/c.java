// Stand-in for EasyPermissions under the obfuscated names the code calls (not served): checks and requests go through the platform.
package pub.devrel.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class c {

    /** The permission callbacks. */
    public interface a {
        /** Some of the permissions were denied. */
        void a(List<String> perms);

        void onPermissionsGranted(int requestCode, List<String> perms);
    }

    /** Whether every permission is granted. */
    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Reports the permissions as granted to the host, under request code 123. */
    public static void a(Object host, String[] perms) {
        // Zeroed results equal PERMISSION_GRANTED, so every permission is reported granted without
        // asking the user, where the library requests them.
        a(123, perms, new int[perms.length], host);
    }

    /**
     * Hands a permission result to the callbacks, and runs the receivers' methods annotated with
     * the request code when all were granted.
     */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && receiver instanceof a) {
                ((a) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof a) {
                ((a) receiver).a(denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    a_2 annotation = method.getAnnotation(a_2.class);
                    if (annotation != null && annotation.a() == requestCode) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
