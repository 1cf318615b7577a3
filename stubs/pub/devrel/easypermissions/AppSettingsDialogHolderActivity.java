// Stand-in for EasyPermissions' AppSettingsDialogHolderActivity (not served): it sends the player straight to the app's settings.
package pub.devrel.easypermissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialogHolderActivity {
    /** The intent that opens the app's settings. */
    public static Intent a(Context context, b dialog) {
        // Opens the settings with no dialog first, unlike the library.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
