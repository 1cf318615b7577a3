/*
 * Drives the settings screen through the Screens helpers. freshStart runs before each test and
 * cleanUp after it, click gets past the double-tap guard and idles the looper, and answer reads
 * and dismisses game dialogs. Each switch is checked by its effect elsewhere: on the preferences,
 * the shared sound pool or the alarm receiver. Each row is checked by the intent or dialog it
 * produces.
 */
package com.brivovia.twoplayerwhist;

import static com.brivovia.twoplayerwhist.Screens.answer;
import static com.brivovia.twoplayerwhist.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.utils.AlarmReceiver;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The controller is kept so the share test can pause and resume this same screen.
     */
    ActivityController<Setting> screen;
    Setting setting;

    @Before
    public void setUp() {
        Screens.freshStart();
        screen = Robolectric.buildActivity(Setting.class).setup();
        setting = screen.get();
    }

    @After
    public void tearDown() {
        Screens.cleanUp();
    }

    @Test
    public void theSwitchesChangeWhatTheGameDoes() {
        // Vibrate starts off, so one click turns it on.
        click(setting, R.id.vibrate_check);
        assertTrue(PreferenceManager.isVibrate());

        click(setting, R.id.sound_check);
        // Turning sound off still plays the click for that tap, and afterwards playClick plays
        // nothing.
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));
        shadowOf(SoundManager.soundPool).clearPlayed();
        SoundManager.getInstance().playClick();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));

        click(setting, R.id.push_notification_check);
        // With notifications switched off, a firing alarm posts no notification.
        new AlarmReceiver().onReceive(setting, new Intent(setting, AlarmReceiver.class));
        NotificationManager notifications = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void restoreShowsItsMessageWithAndWithoutThePurchase() {
        click(setting, R.id.restore_lin);
        // Without the purchase, the restore row reports that nothing was bought.
        assertEquals("Restore / You have not purchased any Pack", answer(R.id.message));

        PreferenceManager.setRemoveAdPurchased1();
        click(setting, R.id.restore_lin);
        assertEquals("Restore / Remove Ads Successfully", answer(R.id.message));

        // Going offline comes last, because the shadow network stays down for the rest of the
        // test.
        Screens.goOffline(setting);
        click(setting, R.id.restore_lin);
        assertEquals("No Internet / Please check your Internet Connection.", answer(R.id.message));
    }

    @Test
    public void removeAdsOpensTheStoreAndCloseReturns() {
        click(setting, R.id.removeads_lin);
        // Remove ads opens the Store and finishes this screen, so close is checked on a newly
        // built instance.
        assertEquals(Store.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());

        setting = Robolectric.buildActivity(Setting.class).setup().get();
        click(setting, R.id.close);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackRateAndShareSendTheirIntents() throws InterruptedException {
        Screens.installShareTarget("WhatsApp");
        click(setting, R.id.feedback_lin);
        // Feedback starts a chooser whose wrapped intent is a SENDTO to the feedback address.
        Intent mail = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@studio.example", mail.getData().getSchemeSpecificPart());

        click(setting, R.id.rateus);
        assertEquals("https://play.google.com/store/apps/details?id=com.brivovia.twoplayerwhist",
                shadowOf(setting).getNextStartedActivity().getDataString());

        click(setting, R.id.share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The share chooser lists only the target installed above. Picking it starts a share aimed
        // at that package, with the store link in its text.
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(0);
        Intent share = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals("com.example.chat", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.brivovia.twoplayerwhist"));

        // Back from the share target, the seconds spent there stop counting.
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        int seconds = GameConfig.getInstance().dealerIndex;
        // A real 1.5 s sleep would show up in this value if the count kept running after resume.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(seconds, GameConfig.getInstance().dealerIndex);
    }
}
