/*
 * Tests the lobby screen, Dashboard, under Robolectric, starting each test from Screens.freshStart
 * with today as the install date and cleaning up afterwards. Tests launch the lobby, press its
 * buttons with Screens.click and check what it starts, what it stores in the preferences and
 * database, and which dialogs it shows. Screens.answer returns the shown dialog's title and
 * message joined by " / ", as the expected strings show, and answers it. Covered are the launcher
 * handover, table choice by chips, name editing, exit reminders and their notification, the daily
 * bonus, opponent seeding, sharing, rating and the rate prompt's timing.
 */
package com.brivovia.twoplayerwhist;

import static com.brivovia.twoplayerwhist.Screens.answer;
import static com.brivovia.twoplayerwhist.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.game.UserDatabase;
import com.utils.AlarmReceiver;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        Screens.freshStart();
        PreferenceManager.setInstallDate(new Date());
    }

    @After
    public void tearDown() {
        Screens.cleanUp();
    }

    /**
     * setup runs the activity through create, start and resume, so its views are laid out and
     * ready for clicks.
     */
    static Dashboard launch() {
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent off the activity's queue and returns its short class
     * name, such as ".Playing", or null when nothing was started.
     */
    static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void launchHandsOverToTheLobbyShowingNameAvatarAndChips() {
        // With isFirstRun off, Splash starts Dashboard after its delay, which the 500 ms of idling
        // covers, and then finishes.
        GameConfig.getInstance().isFirstRun = false;
        ActivityController<Splash> launcher = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = launcher.get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PreferenceManager.setUserName("Ann");
        Dashboard lobby = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        assertEquals("Ann", text(lobby, R.id.profile_name));
        // A fresh start gives 10000 chips, shown with a thousands separator.
        assertEquals("10,000", text(lobby, R.id.chip_btn));
        assertNotNull(((ImageView) lobby.findViewById(R.id.profile_image)).getDrawable());
        // The lobby's sounds outlive the launcher that handed over to it.
        launcher.pause().stop().destroy();
        assertNotNull(SoundManager.soundPool);
    }

    @Test
    public void playPicksTheBestTableTheChipsAffordOrOffersChips() {
        // With 16000 chips, bid whist picks table position 0 at level 5 and whist level 7, both
        // for a 5000 entry fee; with 1000 chips no table is started and the out-of-chips dialog
        // leads to Store.
        PreferenceManager.setChips(16000);
        Dashboard lobby = launch();
        GameConfig game = GameConfig.getInstance();

        click(lobby, R.id.play_now_Btn);
        Intent table = shadowOf(lobby).getNextStartedActivity();
        assertEquals("com.brivovia.twoplayerwhist.Playing", table.getComponent().getClassName());
        assertEquals(0, table.getIntExtra("tablePosition", -1));
        assertEquals("bidwhist_mode", game.avatarName);
        assertEquals(5000L, game.entryFee);
        // playerList holds the chosen table alone.
        assertEquals(1, game.playerList.size());
        assertEquals(5, game.playerList.get(0).tableLevel);

        click(lobby, R.id.play_whist_Btn);
        assertEquals(".Playing", started(lobby));
        assertEquals("whist_mode", game.avatarName);
        assertEquals(5000L, game.entryFee);
        assertEquals(7, game.playerList.get(0).tableLevel);

        PreferenceManager.setChips(1000);
        click(lobby, R.id.play_whist_Btn);
        assertNull(started(lobby));
        assertEquals("Out of Chips / You don't have enough chips!\nBuy Now ..!", answer(R.id.message));
        assertEquals(".Store", started(lobby));
    }

    @Test
    public void theLobbyButtonsOpenTheirScreens() {
        Dashboard lobby = launch();
        // Buttons and screens pair up by index; each click must start exactly the listed screen.
        int[] buttons = {R.id.private_table_Btn, R.id.profile_image, R.id.chip_btn, R.id.setting_btn};
        String[] screens = {".PrivateTable", ".Profile", ".Store", ".Setting"};
        for (int i = 0; i < buttons.length; i++) {
            click(lobby, buttons[i]);
            assertEquals(screens[i], started(lobby));
        }
    }

    @Test
    public void theInlineNameEditSavesANameAndKeepsTheOldOneForAnEmptyOne() {
        Dashboard lobby = launch();
        CheckBox edit = lobby.findViewById(R.id.btn_edit_name);
        EditText name = lobby.findViewById(R.id.edit_name_txt);
        // Checking the box fills the field with the current name, "Guest" after a fresh start;
        // Done saves the new name and shows it.
        edit.setChecked(true);
        assertEquals("Guest", name.getText().toString());
        name.setText("Zed");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Zed", PreferenceManager.getUserName());
        assertEquals("Zed", text(lobby, R.id.profile_name));

        edit.setChecked(true);
        name.setText("");
        // Unchecking the box with an empty field keeps the last saved name, "Zed".
        edit.setChecked(false);
        assertEquals("Zed", PreferenceManager.getUserName());
        assertEquals("Zed", text(lobby, R.id.profile_name));
    }

    @Test
    public void leavingArmsTheRemindersAndTheirReceiverPostsANotificationThatOpensTheGame() {
        Dashboard lobby = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) lobby.getSystemService(Context.ALARM_SERVICE));
        // Answering the exit dialog finishes the lobby and arms the reminder alarms read below.
        lobby.onBackPressed();
        assertEquals("Exit Game / Are you sure, want to quit game?", answer(R.id.message));
        assertTrue(lobby.isFinishing());

        List<String> reminders = new ArrayList<>();
        Intent quest = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            reminders.add(fired.getStringExtra("for"));
            if ("Quest".equals(fired.getStringExtra("for"))) quest = fired;
        }
        // Sorting with nulls first gives a fixed order: the two daily alarms with no "for" extra,
        // then "DailyBonus2hour", then "Quest".
        reminders.sort(Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        assertEquals(Arrays.asList(null, null, "DailyBonus2hour", "Quest"), reminders);

        // The receiver runs the Quest alarm's own intent; its notification's tap intent must
        // resolve to Splash, the app's launcher activity.
        new AlarmReceiver().onReceive(lobby.getApplicationContext(), quest);
        NotificationManager manager = (NotificationManager) lobby.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theDailyBonusOpensOnceADayAndItsCollectionIsConfirmed() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The stored bonus day is yesterday's day of the month, or 2 on the 1st, so it differs
        // from today and the lobby opens Dailybonus with PendingChips 0.
        PreferenceManager.setDbDate(today == 1 ? 2 : today - 1);
        PreferenceManager.setSetDbCollected();
        PreferenceManager.setDbCount(1);
        Dashboard lobby = launch();
        Intent bonus = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Dailybonus.class.getName(), bonus.getComponent().getClassName());
        assertEquals(0, bonus.getIntExtra("PendingChips", -1));

        // Plays the role of Dailybonus reporting 1000 collected chips; the lobby confirms the
        // collection, then a Rate Us dialog follows.
        Dashboard.messageHandler.obtainMessage(7777, 1000, 0).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("Daily Rewards / You have collected 1000 Chips. Come Back Tomorrow for More..!", answer(R.id.message));
        assertEquals("Rate Us", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        // Launched again on the same day, the lobby starts nothing.
        assertNull(started(launch()));
    }

    @Test
    public void theFirstLaunchSeedsTheOpponentsFromTheAssets() throws Exception {
        Dashboard lobby = launch();
        InputStream leaders = lobby.getAssets().open("tutorial/leader.json");
        // Every opponent in the leader asset becomes a row, and getAllUsers, which leaves out the
        // player, counts exactly those.
        int opponents = new JSONArray(new Scanner(leaders).useDelimiter("\\A").next()).length();
        UserDatabase users = new UserDatabase(lobby);
        assertEquals(opponents, users.getAllUsers().size());
        assertEquals("Guest", users.getUser(PreferenceManager.getPlayerId()).get(GameConfig.getInstance().nameKey));
    }

    @Test
    public void shareAndRateSendTheirIntentsAndShareNeedsANetwork() {
        Screens.installShareTarget("WhatsApp");
        Dashboard lobby = launch();
        click(lobby, R.id.rate_bg);
        assertEquals("https://play.google.com/store/apps/details?id=com.brivovia.twoplayerwhist",
                shadowOf(lobby).getNextStartedActivity().getDataString());

        click(lobby, R.id.share_bg);
        // Picks the first target in the share chooser, which sends ACTION_SEND to that app's
        // package.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = shadowOf(lobby).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());

        // Without a network the share button shows the No Internet dialog instead of the chooser.
        Screens.goOffline(lobby);
        click(lobby, R.id.share_bg);
        assertEquals("No Internet / Please check your Internet Connection.", answer(R.id.message));
    }

    @Test
    public void theRatePromptNeedsAWeekAndTwentyFiveGamesAndYesOpensTheStorePage() {
        PreferenceManager.setFirstTime();
        HashMap<String, String> player = new HashMap<>();
        GameConfig keys = GameConfig.getInstance();
        player.put(keys.idSuffix, PreferenceManager.getPlayerId());
        // 20 whist games plus 5 bid whist games make the 25 games the prompt needs.
        player.put(keys.playedWhistKey, "20");
        player.put(keys.playedBidWhistKey, "5");
        Dashboard lobby = launch();
        new UserDatabase(lobby).insertUser(player);
        // Eight days ago is more than the week the prompt waits.
        Date weekAgo = new Date(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);

        PreferenceManager.setLastRateUsDialogDate(weekAgo);
        // With a bonus count of 3 no prompt appears; with 0 and the same dates it does.
        PreferenceManager.setDbCount(3);
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        PreferenceManager.setLastRateUsDialogDate(weekAgo);
        PreferenceManager.setDbCount(0);
        lobby = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Enjoying Bid Whist ??", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        prompt.findViewById(R.id.button2).performClick();
        // Answering yes records that the player rated and opens the store page.
        assertTrue(PreferenceManager.isRate());
        assertEquals("https://play.google.com/store/apps/details?id=com.brivovia.twoplayerwhist",
                shadowOf(lobby).getNextStartedActivity().getDataString());

        // The week is counted in days across the turn of the year too.
        Calendar lastPrompt = Calendar.getInstance();
        // From December 30 to January 2 is three days (31, 1, 2), even though the day-of-year
        // count starts over in between.
        lastPrompt.set(2026, Calendar.DECEMBER, 30);
        Calendar today = Calendar.getInstance();
        today.set(2027, Calendar.JANUARY, 2);
        assertEquals(3, PreferenceManager.daysBetween(lastPrompt, today));
    }
}
