/*
 * Tests the Dailybonus screen against a stored player row and chip balance of 10000, with
 * Dashboard's handler replaced by one that records every message the screen sends to the lobby.
 * open stores the last collection day and the streak count, sets today to day 100 through
 * GameConfig, and builds the activity through its full setup. tap sends a touch down and up and
 * then runs the main looper, so the click goes through the view's own touch handling. The tests
 * check the day labels, the offered amount, a single credit for a double tap, and the streak reset
 * after a missed day.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivovia.game.UserDatabase;
import com.utils.GameConfig;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DailybonusTest {
    private final GameConfig config = GameConfig.getInstance();
    private final List<Message> lobby = new ArrayList<>();
    private UserDatabase database;

    @Before
    public void setUp() {
        database = new UserDatabase(RuntimeEnvironment.getApplication());
        HashMap<String, String> user = new HashMap<>();
        user.put(config.idSuffix, PreferenceManager.getPlayerId());
        user.put(config.chipsKey, "10000");
        database.insertUser(user);
        PreferenceManager.setChips(10000);
        // Handler messages are recycled after dispatch, so a copy is kept for the later
        // assertions.
        Dashboard.messageHandler = new Handler(Looper.getMainLooper(), message -> lobby.add(Message.obtain(message)));
    }

    /** Opens the screen as the lobby does: today is day 100 of the year, the count comes from the preferences. */
    private Dailybonus open(int lastCollectDay, int count) {
        PreferenceManager.setDbCollectDay(lastCollectDay);
        PreferenceManager.setDbCount(count);
        config.turnIndex = 100;
        config.playerCount = count;
        return Robolectric.buildActivity(Dailybonus.class).setup().get();
    }

    /** A finger's tap: down and up on the view, then the click it posts. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // ACTION_UP posts the click, which runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheStreakAndCollectingOnceCreditsChipsTellsTheLobbyAndMovesTheStreak() {
        // Last collected on day 99 with today day 100 and a count of 2: day 1 shows as collected,
        // day 2 is offered today for 2000 chips and day 3 is tomorrow.
        Dailybonus bonus = open(99, 2);
        assertEquals("Collected", bonus.dayTexts[1].getText().toString());
        assertEquals("Today", bonus.dayTexts[2].getText().toString());
        assertEquals("Tomorrow", bonus.dayTexts[3].getText().toString());
        assertEquals("2000", bonus.collectText.getText().toString());

        // The second tap must not pay again: chips go 10000 + 2000 = 12000 in both the preferences
        // and the database, the count moves to 3 and the collection day to 100.
        tap(bonus.collectButton);
        tap(bonus.collectButton);
        assertEquals(12000, PreferenceManager.getChips());
        assertEquals("12000", database.getUser(PreferenceManager.getPlayerId()).get(config.chipsKey));
        assertEquals(3, PreferenceManager.getDbCount());
        assertEquals(100, PreferenceManager.getDbCollectDay());
        // The lobby message is sent after a delay, so two seconds are run before reading it: what
        // 7777 with the 2000 chips in arg1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(7777, lobby.get(0).what);
        assertEquals(2000, lobby.get(0).arg1);
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void aMissedDayStartsTheStreakOver() {
        // Last collected on day 97 with today day 100 means days 98 and 99 were missed, so the
        // count goes back to 0 and day 0 offers 1000.
        Dailybonus bonus = open(97, 4);
        assertEquals(0, PreferenceManager.getDbCount());
        assertEquals("Today", bonus.dayTexts[0].getText().toString());
        assertEquals("1000", bonus.collectText.getText().toString());
    }
}
