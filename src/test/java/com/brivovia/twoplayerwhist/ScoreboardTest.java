/*
 * Checks the scoreboard screen built from three rounds passed as JSON in the DATA extra.
 * Playing.uiHandler is replaced by a handler on the main looper that records a copy of every
 * message. After a click and a looper idle, the tests can then read what the scoreboard sent to
 * the game.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.model.RoundScore;
import com.utils.GameConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
    private final List<Message> game = new ArrayList<>();
    private Scoreboard board;

    @Before
    public void setUp() {
        GameConfig.getInstance().avatarName = "bidwhist_mode";
        Playing.biddingEnabled = false;
        // Message.obtain(message) copies each message, because the looper recycles the original
        // once the callback returns.
        Playing.uiHandler = new Handler(Looper.getMainLooper(), message -> game.add(Message.obtain(message)));
        ArrayList<RoundScore> rounds = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RoundScore round = new RoundScore();
            round.trumpSuit = "S";
            // The rounds differ only in tricks: group one takes 4, 5 and 6 against 3.
            round.tricksGroup1 = 4 + i;
            round.tricksGroup2 = 3;
            round.bidWinner = 1;
            round.bidValue = 1;
            rounds.add(round);
        }
        Intent intent = new Intent().putExtra("DATA", new Gson().toJson(rounds));
        board = Robolectric.buildActivity(Scoreboard.class, intent).setup().get();
    }

    private static void click(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    @Test
    public void pagesThroughTheRoundsItIsGiven() {
        assertEquals(3, board.scorePager.getAdapter().getCount());
        // The pager opens on the last round, index 2 of 3. The round label is one above the index,
        // so index 1 reads Round 2.
        assertEquals(2, board.scorePager.getCurrentItem());
        click(board.previousButton);
        assertEquals(1, board.scorePager.getCurrentItem());
        assertEquals("Round 2", board.roundText.getText().toString());
        click(board.nextButton);
        assertEquals(2, board.scorePager.getCurrentItem());
        assertEquals("Round 3", board.roundText.getText().toString());
    }

    @Test
    public void continueTellsPlayingToGoOn() throws Exception {
        click(board.continueButton);
        // The message is posted to the main looper, so the looper must be idled before the list
        // holds it.
        ShadowLooper.idleMainLooper();
        Message message = game.get(0);
        assertEquals(1017, message.what);
        assertEquals(22222, message.arg1);
        JSONObject data = (JSONObject) message.obj;
        assertEquals("GS", data.getString("en"));
        assertEquals(15000, data.getJSONObject("data").getInt("time"));
        // The scoreboard finishes as soon as it hands the game the go-on message.
        assertTrue(board.isFinishing());
    }

    @Test
    public void quitAsksAndThenTellsPlayingToQuit() {
        click(board.exitButton);
        // Quit asks first, and button1 confirms. Only after that is code 2009 sent and the screen
        // finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2009, game.get(0).what);
        assertTrue(board.isFinishing());
    }

    @Test
    public void ourTeamsNumbersStandUnderThePlayerAndPartner() {
        int[] ours = new int[2], player = new int[2], partner = new int[2];
        board.tricksGroup2View.getLocationInWindow(ours);
        board.userName3View.getLocationInWindow(player);
        board.userName4View.getLocationInWindow(partner);
        // Our team's tricks view starts no further right than the player's name and ends no
        // further left than the partner's name, so it spans both.
        assertTrue(ours[0] <= player[0]);
        assertTrue(partner[0] + board.userName4View.getWidth() <= ours[0] + board.tricksGroup2View.getWidth());
    }
}
