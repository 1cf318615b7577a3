// Stand-in for EasyPermissions' resource class under its obfuscated name (not served): the strings are the app's.
package pub.devrel.easypermissions;

public final class d {
    public static final class a {
        public static final int rationale_ask_again = com.brivovia.twoplayerwhist.R.string.rationale_ask_again;
        public static final int title_settings_dialog = com.brivovia.twoplayerwhist.R.string.title_settings_dialog;
    }
}
