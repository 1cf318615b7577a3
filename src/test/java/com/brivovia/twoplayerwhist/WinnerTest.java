/*
 * Robolectric tests for the Winner result screen, which is built from a JSON result passed as the
 * DATA extra. setUp fills the shared GameConfig and the stored user name. It also swaps
 * Playing.uiHandler for a handler that records each message the screen sends into game, where the
 * tests can read them. The tests then check the labels drawn from the result, the message sent on
 * continue, and the return to Dashboard on leave.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.utils.GameConfig;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WinnerTest {
    /**
     * GameConfig is one shared instance, so the values setUp writes here are the ones Winner
     * reads.
     */
    private final GameConfig config = GameConfig.getInstance();
    /**
     * Copies of the messages sent to Playing.uiHandler, in the order they were delivered.
     */
    private final List<Message> game = new ArrayList<>();
    private Winner winner;

    @Before
    public void setUp() throws Exception {
        config.avatarName = "bidwhist_mode";
        // Starts at 1 so showsTheResultItIsGiven can see it rise to 2 once Winner has been
        // created.
        config.scoreCounter = 1;
        PreferenceManager.setUserName("Alexandria Smith");
        PreferenceManager.setUserPicture("");
        // Message.obtain(message) keeps a copy because the looper recycles each message after
        // dispatch, which would clear what and arg1 before the tests read them. The lambda returns
        // true from add, so the message counts as handled.
        Playing.uiHandler = new Handler(Looper.getMainLooper(), message -> game.add(Message.obtain(message)));
        // winnerGroup "mine" should show the player's cup and hide the opponent's. The SCORE
        // strings appear in the Points labels, and the prize of 5000 is the player's.
        JSONObject result = new JSONObject().put("LeftImage", "1").put("TopImage", "2").put("RightImage", "3")
                .put("LeftName", "Lee").put("TopName", "Tom").put("RightName", "Ray")
                .put("myTricks", 8).put("opponentTricks", 5).put("prize", 5000)
                .put("SCORE_my", "7").put("SCORE_oppo", "3").put("winnerGroup", "mine");
        winner = Robolectric.buildActivity(Winner.class, new Intent().putExtra("DATA", result.toString()))
                .setup().get();
    }

    private static void click(View view) {
        // Advances the main looper by 1.6 s before clicking, so anything the screen posted within
        // that span has run first.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    @Test
    public void showsTheResultItIsGiven() {
        // The stored user name is shown cut to its first seven characters, and the second name
        // comes from TopName.
        assertEquals("Alexand", winner.player1Name.getText().toString());
        assertEquals("Tom", winner.player2Name.getText().toString());
        assertEquals("Points : 7", winner.myTotalScoreText.getText().toString());
        assertEquals("Points : 3", winner.opponentTotalScoreText.getText().toString());
        // The prize goes through formatChipsCompact, and the opponent's prize shows 0.
        assertEquals(config.formatChipsCompact(5000), winner.myPrizeText.getText().toString());
        assertEquals("0", winner.opponentPrize1Text.getText().toString());
        assertEquals(View.VISIBLE, winner.myCup.getVisibility());
        assertEquals(View.GONE, winner.opponentCup.getVisibility());
        assertEquals(2, config.scoreCounter);
    }

    @Test
    public void continueTellsPlayingToPlayAnotherGame() {
        click(winner.continueButton);
        ShadowLooper.idleMainLooper();
        // Continue posts one message with what 1017 and arg1 11111. The extra idle after the click
        // is what delivers it to the recording handler.
        assertEquals(1017, game.get(0).what);
        assertEquals(11111, game.get(0).arg1);
        assertTrue(winner.isFinishing());
    }

    @Test
    public void leaveGoesBackToTheLobby() {
        click(winner.leaveButton);
        Intent next = shadowOf(winner).getNextStartedActivity();
        // Leave starts Dashboard with FLAG_ACTIVITY_CLEAR_TOP, so the screens above the lobby are
        // cleared, and this screen finishes.
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(winner.isFinishing());
    }
}
