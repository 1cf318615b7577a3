// Stand-in for EasyPermissions' AppSettingsDialog and its Builder under their obfuscated names (not served).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;

public class b {
    /** The request code. */
    public int f;
    /** The activity or fragment. */
    public Object g;
    /** The context. */
    public Context h;

    public b(Object activityOrFragment, int themeResId, String rationale, String title,
             String positiveButtonText, String negativeButtonText, int requestCode, byte unused) {
        // Keeps only the host, request code and context; the theme and texts are dropped.
        this.g = activityOrFragment;
        this.f = requestCode;
        if (activityOrFragment instanceof Activity) {
            this.h = (Activity) activityOrFragment;
        } else if (activityOrFragment instanceof android.support.v4.app.Fragment) {
            this.h = ((android.support.v4.app.Fragment) activityOrFragment).getContext();
        } else if (activityOrFragment instanceof android.app.Fragment) {
            this.h = ((android.app.Fragment) activityOrFragment).getActivity();
        }
    }

    /** The Builder. */
    public static class a {
        /** The activity or fragment. */
        public Object a;
        /** The context. */
        public Context b;
        /** The theme. */
        public int c = -1;
        /** Rationale, title, positive and negative button texts. */
        public String d, e, f, g;
        /** The request code. */
        public int h = -1;

        public a(Activity activity) {
            this.a = activity;
            this.b = activity;
        }
    }
}
