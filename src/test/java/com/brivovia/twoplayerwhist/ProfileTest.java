/*
 * Exercises the profile screen against a user row that setUp writes into UserDatabase and the
 * player preferences. Each test opens Profile through open(), reads its public views, and clicks
 * through click(), which first advances the main looper past the screen's click guard. Dialogs are
 * found with ShadowDialog and their buttons are clicked directly. Picture changes are followed
 * request by request, from permission prompt to chooser or camera to CropImage, with each result
 * fed back through receiveResult.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovia.game.UserDatabase;
import com.utils.CircularImageView;
import com.utils.GameConfig;
import com.utils.PreferenceManager;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * These permissions go to onRequestPermissionsResult in the permission tests, with one grant
     * result per entry in the same order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final GameConfig config = GameConfig.getInstance();

    @Before
    public void setUp() {
        HashMap<String, String> user = new HashMap<>();
        // The row is keyed by the current player id. Its counts give 3 wins of 12 for whist and 7
        // of 20 for bid whist, which feed the ratios checked below.
        user.put(config.idSuffix, PreferenceManager.getPlayerId());
        user.put(config.nameKey, "Ann");
        user.put(config.imageKey, "1");
        user.put(config.chipsKey, "2500");
        user.put(config.playedWhistKey, "12");
        user.put(config.winWhistKey, "3");
        user.put(GameConfig.bigWonWhistKey, "1");
        user.put(config.playedBidWhistKey, "20");
        user.put(config.winBidWhistKey, "7");
        user.put(GameConfig.bigWonBidWhistKey, "2");
        new UserDatabase(RuntimeEnvironment.getApplication()).insertUser(user);
        // The music player has no data source, which Robolectric's player refuses to start.
        RuntimeEnvironment.getApplication().getSharedPreferences("bidwhistPreference", 0).edit()
                .putBoolean("MUSIC", false).commit();
        PreferenceManager.setUserName("Ann");
        PreferenceManager.setChips(2500);
        // An empty picture path leaves the profile showing the default avatar.
        PreferenceManager.setUserPicture("");
        // These static values are reset so that none from an earlier test carries into this one.
        config.startTime = 0;
        Dashboard.messageHandler = null;
    }

    private Profile open(Intent intent) {
        return Robolectric.buildActivity(Profile.class, intent).setup().get();
    }

    /** Lets the one-second click guard pass, then clicks. */
    private static void click(View view) {
        // Idling 1100 ms rather than exactly 1000 keeps the click clear of the guard's boundary.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameChipsAvatarAndStatisticsFromTheDatabase() {
        Profile profile = open(new Intent());
        assertEquals("Ann", profile.userName.getText().toString());
        // The balance is shown with a thousands separator, so 2500 becomes 2,500.
        assertEquals("2,500", profile.chipsValue.getText().toString());
        assertEquals(R.drawable.default_avatar, shadowOf(profile.userImage.getDrawable()).getCreatedFromResId());
        assertEquals("12", profile.whistGameGet.getText().toString());
        assertEquals("3", profile.whistWinGet.getText().toString());
        assertEquals("1", profile.whistBostonGet.getText().toString());
        // The ratio is wins over games played: 3 / 12 = 25%.
        assertEquals("25%", profile.whistSuccessRatioGet.getText().toString());
        assertEquals("20", profile.bidWhistGameGet.getText().toString());
        assertEquals("2", profile.bidWhistBostonGet.getText().toString());
        // For bid whist the ratio is 7 / 20 = 35%.
        assertEquals("35%", profile.bidWhistSuccessRatioGet.getText().toString());
        // Without the FromWhere extra, the edit buttons are shown.
        assertEquals(View.VISIBLE, profile.changeProfileButton.getVisibility());
    }

    @Test
    public void blankBidWhistCountsAndAnUnreadablePictureShowZeroAndTheDefaultAvatar() throws Exception {
        new UserDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update User set user_played_bidwhist = '', user_win_bidwhist = null");
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.png");
        // The file exists but holds text, so decoding it as a picture fails and the default avatar
        // remains.
        Files.write(broken.toPath(), "not a picture".getBytes());
        PreferenceManager.setUserPicture(broken.getPath());
        Profile profile = open(new Intent());
        assertEquals("0%", profile.bidWhistSuccessRatioGet.getText().toString());
        assertEquals("25%", profile.whistSuccessRatioGet.getText().toString());
        assertEquals(R.drawable.default_avatar, shadowOf(profile.userImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nameDialogSavesANewNameAndRefusesAnEmptyOne() {
        Profile profile = open(new Intent());
        click(profile.changeNameButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Bob");
        // button1 saves the name both into the preferences and into the shown name.
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("Bob", PreferenceManager.getUserName());
        assertEquals("Bob", profile.userName.getText().toString());

        click(profile.changeNameButton);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("  ");
        dialog.findViewById(R.id.button1).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Error!", text(error, R.id.title));
        assertEquals("You Can't leave Empty Name", text(error, R.id.message));
        assertEquals("Bob", PreferenceManager.getUserName());
    }

    @Test
    public void galleryPictureIsCroppedIntoProfileAndLobbyOnceGranted() throws Exception {
        Profile profile = open(new Intent());
        ShadowActivity shadow = shadowOf(profile);
        // The lobby's image view is set by hand so the test can check that the cropped picture
        // reaches it as well.
        Dashboard.profileImage = new CircularImageView(profile, null);
        click(profile.changeProfileButton);
        // button1 of the picture dialog takes the gallery path. Before any grant, the screen asks
        // for permissions with request code 123.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(123, shadow.getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // A grant result of 0 means PERMISSION_GRANTED for each of the three permissions. After
        // that, a chooser is started for a result with request code 1.
        profile.onRequestPermissionsResult(123, PERMS, new int[] {0, 0, 0});
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        File picked = new File(profile.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300 by 200 picture is not square, so the square bitmap checked below shows that
            // the crop was applied.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());

        // CropImage runs for real with the intent Profile built. Its result is then handed back to
        // Profile as if the cropper had returned it.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        String path = PreferenceManager.getUserPicture();
        // The picture path stored in the preferences is the path Profile told the cropper to write
        // to.
        assertEquals(crop.intent.getStringExtra("image-path"), path);
        Bitmap stored = BitmapFactory.decodeFile(path);
        assertEquals(stored.getWidth(), stored.getHeight());
        // The profile view shows a bitmap 256 pixels wide, and the lobby view has received a
        // bitmap too.
        assertEquals(256, ((BitmapDrawable) profile.userImage.getDrawable()).getBitmap().getWidth());
        assertNotNull(((BitmapDrawable) Dashboard.profileImage.getDrawable()).getBitmap());

        click(profile.changeProfileButton);
        // button2 takes the camera path, and even an empty result intent leads on to CropImage.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(CropImage.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void permissionsDeniedForGoodSendThePlayerToTheAppSettings() {
        Profile profile = open(new Intent());
        click(profile.changeProfileButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        int denied = PackageManager.PERMISSION_DENIED;
        // With all three permissions denied, the screen sends the player to this app's details
        // page in the system settings, started for a result with request code 16061.
        profile.onRequestPermissionsResult(123, PERMS, new int[] {denied, denied, denied});
        ShadowActivity.IntentForResult settings = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(16061, settings.requestCode);
    }

    @Test
    public void openedFromTheGameItHasNoEditButtonsAndCloseReturns() {
        // With FromWhere set to true, both edit buttons are hidden, and close finishes the screen.
        Profile profile = open(new Intent().putExtra("FromWhere", true));
        assertEquals(View.GONE, profile.changeProfileButton.getVisibility());
        assertEquals(View.GONE, profile.changeNameButton.getVisibility());
        click(profile.closeButton);
        assertTrue(profile.isFinishing());
    }
}
