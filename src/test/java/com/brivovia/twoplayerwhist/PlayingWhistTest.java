package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.brivovia.game.UserDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.model.RoundScore;
import com.utils.GameConfig;
import com.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** A whist game at a lobby table against the three computer players of the user database. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayingWhistTest {
    /**
     * One configuration instance is shared by every test and by the screens under test, so fields
     * set here reach the table.
     */
    private final GameConfig config = GameConfig.getInstance();
    private UserDatabase database;

    private HashMap<String, String> user(String id) {
        HashMap<String, String> user = new HashMap<>();
        user.put(config.idSuffix, id);
        user.put(config.nameKey, "Name " + id);
        user.put(config.imageKey, "1");
        user.put(config.chipsKey, "50000");
        // Every statistic column starts at "0" so the row is complete before the one override
        // below.
        for (String key : new String[] {config.playedWhistKey, config.winWhistKey, GameConfig.bigWonWhistKey,
                config.playedBidWhistKey, config.winBidWhistKey, GameConfig.bigWonBidWhistKey}) {
            user.put(key, "0");
        }
        // Past the first five games and launches the deal is no longer rigged for a beginner.
        user.put(config.playedWhistKey, "5");
        return user;
    }

    @Before
    public void setUp() {
        Screens.freshStart();
        // An install date of today and five launches join the five games played below to take the
        // player past the beginner's deal.
        PreferenceManager.setInstallDate(new Date());
        PreferenceManager.setTotalLaunchCount(5);
        database = new UserDatabase(RuntimeEnvironment.getApplication());
        for (String id : new String[] {PreferenceManager.getPlayerId(), "bot1", "bot2", "bot3"}) {
            database.insertUser(user(id));
        }
        config.analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the lobby and taps its whist button: the lobby picks the table the chips afford and starts it. */
    private Playing start() {
        Dashboard lobby = Robolectric.buildActivity(Dashboard.class).setup().get();
        Screens.click(lobby, R.id.play_whist_Btn);
        // The activity the lobby started carries the chosen table; the table is built from that
        // exact intent.
        return Robolectric.buildActivity(Playing.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
    }

    /** Index of a card the player may play: one of the led suit when the hand holds one. */
    private static int legalCard(Playing playing) {
        for (int i = 0; i < playing.gameState.hand.size(); i++) {
            // A lead suit of "N" accepts any card; otherwise a card of the led suit is preferred.
            if (playing.gameState.leadSuit.equals("N") || playing.gameState.hand.get(i).startsWith(playing.gameState.leadSuit + "-")) {
                return i;
            }
        }
        // With no card of the led suit any card may be played, so the first one is used.
        return 0;
    }

    /** The trump of the round being played (the table clears it when the round ends). */
    private String trump;

    /** Plays on, the player tapping a legal card at each turn, until another screen starts. */
    private Intent playUntilNextScreen(Playing playing) {
        // Capped at 300 simulated seconds; null means no screen started within that time.
        for (int second = 0; second < 300; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Taps only once the table is ready and the hand still holds cards; the view index
            // matches the hand index.
            if (playing.isReady && playing.gameState.hand.size() > 0) {
                // Recorded at every turn, so after the round it still holds that round's trump.
                trump = playing.gameState.trumpSuit;
                playing.cardViews[legalCard(playing)].performClick();
            }
            Intent next = shadowOf(playing).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets the deal and the trump's announcement run until the player is to play. */
    private static void untilPlayersTurn(Playing playing) {
        // Capped at 30 simulated seconds; returns quietly if the table is never ready.
        for (int second = 0; second < 30 && !playing.isReady; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * At the player's first turn (the player leads a table's first round) each seat gets a spread of
     * every suit in place of the shuffled deal, which favours the player and can give one side all
     * thirteen tricks (a sweep ends the game).
     */
    private static void spreadHands(Playing playing) {
        java.util.List<java.util.ArrayList<String>> seats = Arrays.asList(playing.gameState.seat1Hand,
                playing.gameState.seat2Hand, playing.gameState.seat3Hand, playing.gameState.seat4Hand);
        // The table's own lists are emptied and refilled, so the table plays the new cards.
        for (java.util.ArrayList<String> seat : seats) seat.clear();
        for (int s = 0; s < 4; s++) {
            // Card s-r goes to seat (r + s) % 4. Ranks 2 to 14 give one seat four cards of a suit
            // and the others three each, so every seat holds 4 + 3 + 3 + 3 = 13. For example, seat
            // 0 gets suit 0's 4, 8 and 12.
            for (int r = 2; r <= 14; r++) seats.get((r + s) % 4).add("SFKL".charAt(s) + "-" + r + "-0");
        }
    }

    /** Sends a Scoreboard or Winner answer to the table and lets it act. */
    private static void answer(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        Playing.uiHandler.sendMessage(message);
        // Five seconds let the table act on the message and deal before the assertions.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    @Test
    public void wholeRoundEndsWithRoundScoreAndScoreboard() {
        long chips = PreferenceManager.getChips();
        Playing playing = start();
        untilPlayersTurn(playing);
        // Each card of the dealt hand shows its own face, plain or as a trump.
        for (int i = 0; i < playing.gameState.hand.size(); i++) {
            String card = playing.gameState.hand.get(i);
            // The card's text up to its last dash is looked up in suitNames: "S-10-0" gives
            // "S-10".
            int j = Arrays.asList(playing.suitNames).indexOf(card.substring(0, card.lastIndexOf('-')));
            int face = shadowOf(playing.cardViews[i].getDrawable()).getCreatedFromResId();
            // Any of the three images for that index is accepted for the dealt card.
            assertTrue(card, face == playing.cardImageIds[j] || face == playing.trumpCardImageIds[j] || face == playing.cardBackgroundIds[j]);
        }
        spreadHands(playing);
        Intent next = playUntilNextScreen(playing);
        // The table's stake was taken at the start.
        assertEquals(chips - config.entryFee, PreferenceManager.getChips());
        // The bottom bar shows the chips after the stake, in the compact format.
        assertEquals(config.formatChipsCompact(chips - config.entryFee), playing.bottomChipsText.getText().toString());

        assertEquals(Scoreboard.class.getName(), next.getComponent().getClassName());
        // The Scoreboard receives the round rows as JSON; after round 1 there is exactly one.
        RoundScore[] rounds = new Gson().fromJson(next.getStringExtra("DATA"), RoundScore[].class);
        assertEquals(1, rounds.length);
        RoundScore round = rounds[0];
        assertEquals(13, round.tricksGroup1 + round.tricksGroup2 + round.roundPointsGroup1 + round.roundPointsGroup2);
        assertEquals(trump, round.trumpSuit);
        // The player's side scores a point for each trick beyond six, counting both groups: 8
        // tricks give 2, and 6 or fewer give 0.
        assertEquals(Math.max(0, round.tricksGroup1 + round.tricksGroup2 - 6), round.playerScore);
        assertEquals(1, playing.scoreAdapter.getCount());

        // Scoreboard's "continue", tapped as soon as the board opens: the next round is dealt
        // without a new stake, with the next trump of the cycle.
        answer(1017, 22222);
        assertEquals(2, playing.roundNumber);
        assertEquals(13, playing.gameState.hand.size());
        assertEquals(chips - config.entryFee, PreferenceManager.getChips());
        untilPlayersTurn(playing);
        // The recorded trump still holds round 1's, because nothing has been played in round 2
        // yet.
        assertEquals("L", trump);
        assertEquals("K", playing.gameState.trumpSuit);

        // Quit in round 2 (the exit dialog's Yes): a new table from the lobby counts its rounds from 1.
        playing.onBackPressed();
        // button1 is the exit dialog's Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(playing).getNextStartedActivity().getComponent().getClassName());
        playing = start();
        untilPlayersTurn(playing);
        spreadHands(playing);
        assertEquals(Scoreboard.class.getName(), playUntilNextScreen(playing).getComponent().getClassName());
        answer(1017, 22222);
        // Had the count carried over from the quit table, this would be 3.
        assertEquals(2, playing.roundNumber);
    }

    /** Ranks of the player's hand, lowest first. */
    private static java.util.List<Integer> ranks(Playing playing) {
        java.util.List<Integer> ranks = new java.util.ArrayList<>();
        // The rank is the middle field of a card: "L-14-0" gives 14.
        for (String card : playing.gameState.hand) ranks.add(Integer.parseInt(card.split("-")[1]));
        Collections.sort(ranks);
        return ranks;
    }

    @Test
    public void aBeginnersFirstDealTradesItsFourLowestCardsForTheOpponentsTopsOnce() {
        // A new player: no game played, the app's first launch (the deal gives each seat one card of each rank).
        PreferenceManager.setTotalLaunchCount(0);
        HashMap<String, String> me = user(PreferenceManager.getPlayerId());
        me.put(config.playedWhistKey, "0");
        // Inserting the row again replaces the player's played count with "0".
        database.insertUser(me);
        Playing playing = start();
        untilPlayersTurn(playing);
        // The 2 to 5 went for an ace and a king of each opponent.
        assertEquals(Arrays.asList(6, 7, 8, 9, 10, 11, 12, 13, 13, 13, 14, 14, 14), ranks(playing));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadableProfilePictureLeavesTheBuiltInPictureAndTheDealGoesOn() throws java.io.IOException {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        // The file holds text, so it cannot be decoded as an image.
        java.nio.file.Files.write(picture.toPath(), "not a picture".getBytes());
        PreferenceManager.setUserPicture(picture.getPath());
        Playing playing = start();
        untilPlayersTurn(playing);
        assertEquals(13, playing.gameState.hand.size());
        // The avatar stays on the built-in picture resource.
        assertEquals(PreferenceManager.getProfilePic(), shadowOf(playing.bottomAvatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRoundWonCountsOneWin() {
        Playing playing = start();
        untilPlayersTurn(playing);
        // The player holds every trump (hearts, round 1's) and takes all thirteen tricks.
        java.util.List<java.util.ArrayList<String>> seats = Arrays.asList(playing.gameState.seat1Hand,
                playing.gameState.seat2Hand, playing.gameState.seat3Hand, playing.gameState.seat4Hand);
        for (java.util.ArrayList<String> seat : seats) seat.clear();
        for (int r = 2; r <= 14; r++) {
            // Seat 0 is the player's: all thirteen cards of round 1's trump.
            seats.get(0).add("L-" + r + "-0");
            // For each rank, the three other suits go to three different opponent seats, so each
            // opponent also holds 13 cards.
            for (int s = 0; s < 3; s++) seats.get(1 + (r + s) % 3).add("SFK".charAt(s) + "-" + r + "-0");
        }
        playUntilNextScreen(playing);
        // The win is counted in the app's shared preferences file.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("bidwhistPreference", Context.MODE_PRIVATE).getInt("WinCount", 0));
    }

    @Test
    public void roundAfterRoundTheTrumpIsShownOneRowIsAddedTheScoreboardButtonKeepsThemAndBackStillWorks() {
        Playing playing = start();
        // Round by round, the trump banners and icons follow this order.
        int[] banners = {R.drawable.trump_heart, R.drawable.trump_spade, R.drawable.trump_diamond};
        int[] icons = {R.drawable.icn_heart_color, R.drawable.icn_spade_color, R.drawable.icn_diamond_color};
        for (int round = 1; round <= 3; round++) {
            untilPlayersTurn(playing);
            // From the player's first turn: the header icon, the banner and the hand's trump faces.
            assertEquals(icons[round - 1], shadowOf(playing.highlightView.getBackground()).getCreatedFromResId());
            assertEquals(banners[round - 1], shadowOf(playing.infoFrame.getBackground()).getCreatedFromResId());
            assertEquals(View.VISIBLE, playing.infoFrame.getVisibility());
            for (int i = 0; i < playing.gameState.hand.size(); i++) {
                String card = playing.gameState.hand.get(i);
                int j = Arrays.asList(playing.suitNames).indexOf(card.substring(0, card.lastIndexOf('-')));
                int face = card.startsWith(playing.gameState.trumpSuit + "-") ? playing.trumpCardImageIds[j] : playing.cardImageIds[j];
                assertEquals(card, face, shadowOf(playing.cardViews[i].getDrawable()).getCreatedFromResId());
            }
            // The scoreboard button shows the rounds played so far, and the table keeps every row.
            playing.playButton.performClick();
            Intent board = shadowOf(playing).getNextStartedActivity();
            assertEquals(round - 1, new Gson().fromJson(board.getStringExtra("DATA"), RoundScore[].class).length);
            spreadHands(playing);
            assertEquals(Scoreboard.class.getName(), playUntilNextScreen(playing).getComponent().getClassName());
            // The table keeps one row per finished round, so the totals below can be summed from
            // them.
            assertEquals(round, playing.roundScores.size());
            answer(1017, 22222);
        }
        int mine = 0, theirs = 0;
        for (RoundScore round : playing.roundScores) {
            mine += round.playerScore;
            theirs += round.opponentScore;
        }
        // The running totals equal the sum of every round's scores.
        assertEquals(mine, playing.myTotalScore);
        assertEquals(theirs, playing.opponentTotalScore);
        // Round 4: Back still opens the exit dialog.
        playing.findViewById(R.id.back_btn).performClick();
        assertEquals("Exit", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anOpponentsTrickCountsOnTheSideWhereItsCardRests() {
        Playing playing = start();
        untilPlayersTurn(playing);
        spreadHands(playing);
        TextView left = playing.findViewById(R.id.left_user_hands), right = playing.findViewById(R.id.right_user_hands);
        // The loop stops as soon as either opponent counter leaves "0", or after 300 seconds.
        for (int second = 0; second < 300 && left.getText().toString().equals("0") && right.getText().toString().equals("0"); second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (playing.isReady && playing.gameState.hand.size() > 0) {
                playing.cardViews[legalCard(playing)].performClick();
            }
        }
        // The trick's winner leads the next one; seat 4's card rests at left_card, seat 2's at right_card.
        int winner = playing.gameState.leadSeat;
        // Only an opponent seat can have changed the counters.
        assertTrue(winner == 2 || winner == 4);
        View card = playing.findViewById(winner == 4 ? R.id.left_card : R.id.right_card);
        View counter = left.getText().toString().equals("1") ? left : right;
        int middle = playing.rootLayout.getWidth() / 2;
        // The counter must sit on the same half of the screen as the winner's card.
        assertEquals(card.getLeft() < middle, counter.getLeft() < middle);
    }

    @Test
    public void tapOnCardNotFollowingSuitIsRefused() {
        PreferenceManager.setVibrate(true);
        Playing playing = start();
        // The screen is in the background: the player's turn is told by a notification.
        ActivityManager.RunningTaskInfo elsewhere = new ActivityManager.RunningTaskInfo();
        elsewhere.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        // Another app on top of the task list makes the table treat itself as in the background.
        shadowOf((ActivityManager) playing.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(elsewhere));
        NotificationManager notifications = (NotificationManager) playing.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int second = 0; second < 300; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (!playing.isReady) {
                continue;
            }
            // Exactly one notification has been posted by the player's first ready turn.
            assertEquals(1, shadowOf(notifications).size());
            // With the vibrate setting on, the turn vibrates; the deal's flying cards are gone.
            assertEquals(500, shadowOf((Vibrator) playing.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
            // Index 12 is the last of the thirteen flying cards.
            assertEquals(View.GONE, playing.bottomAnimCards[12].getVisibility());
            String lead = playing.gameState.leadSuit + "-";
            int other = -1;
            boolean canFollow = false;
            for (int i = 0; i < playing.gameState.hand.size(); i++) {
                if (playing.gameState.hand.get(i).startsWith(lead)) {
                    canFollow = true;
                } else {
                    other = i;
                }
            }
            // Refusal is only tested on a turn where the hand can follow suit and also holds an
            // off-suit card.
            if (canFollow && other >= 0) {
                int cards = playing.gameState.hand.size();
                int onTable = playing.gameState.trickCards.size();
                playing.cardViews[other].performClick();
                // Two seconds give any accepted play time to leave the hand and reach the table.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                assertEquals(cards, playing.gameState.hand.size());
                assertEquals(onTable, playing.gameState.trickCards.size());
                // A legal card played right after the refused one still goes through.
                playing.cardViews[legalCard(playing)].performClick();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                assertEquals(cards - 1, playing.gameState.hand.size());
                return;
            }
            playing.cardViews[legalCard(playing)].performClick();
        }
        throw new AssertionError("no turn where the hand could follow suit and held another suit");
    }

    @Test
    public void gamePlayedToItsEndOpensWinner() {
        Playing playing = start();
        // Both sides stand at six points: the round's winning side passes six and ends the game.
        playing.myTotalScore = 6;
        playing.opponentTotalScore = 6;
        long chips = PreferenceManager.getChips();

        Intent next = playUntilNextScreen(playing);

        assertEquals(Winner.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("DATA"));
        HashMap<String, String> me = database.getUser(PreferenceManager.getPlayerId());
        // The first opponent's record stands for the other side's win.
        HashMap<String, String> left = database.getUser(playing.players.get(0).get(config.idSuffix));
        boolean won = me.get(config.winWhistKey).equals("1");
        assertTrue(won || left.get(config.winWhistKey).equals("1"));
        // Winner shows both sides' points: the winners' past six, the losers' set to nothing.
        Winner winner = Robolectric.buildActivity(Winner.class, next).setup().get();
        String points = (won ? winner.myTotalScoreText : winner.opponentTotalScoreText).getText().toString();
        // The number after the "Points : " prefix must exceed six.
        assertTrue(points, Integer.parseInt(points.substring("Points : ".length())) > 6);
        assertEquals("Points : 0", (won ? winner.opponentTotalScoreText : winner.myTotalScoreText).getText().toString());
        // The lobby's table: its stake went in at the start; the winners take its prize.
        assertEquals(won ? chips - config.entryFee + config.playerList.get(0).maxChips : chips - config.entryFee, PreferenceManager.getChips());
        assertEquals(config.formatChipsCompact(PreferenceManager.getChips()), playing.bottomChipsText.getText().toString());

        // Winner's "play again": a new game at the same table, its stake taken again.
        long before = PreferenceManager.getChips();
        // The answer code and argument are the values the table takes as Winner's play again.
        answer(1017, 11111);
        assertEquals(before - config.entryFee, PreferenceManager.getChips());
        assertEquals(1, playing.roundNumber);
        assertEquals(13, playing.gameState.hand.size());
        // Play again keeps the same table screen open.
        assertFalse(playing.isFinishing());
    }

    @Test
    public void nextGameWithoutChipsForTheStakeOrQuitReturnsToLobby() {
        Playing playing = start();
        untilPlayersTurn(playing);
        long chips = PreferenceManager.getChips();
        // One chip short of the stake.
        PreferenceManager.setChips(config.entryFee - 1);
        answer(1017, 11111);
        // The table tells the lobby (2009), which offers chips.
        assertEquals("Out of Chips / You don't have enough chips!\nBuy Now ..!", Screens.answer(R.id.message));
        assertTrue(playing.isFinishing());

        // Scoreboard's exit: the stake is recorded as lost and the table closes.
        PreferenceManager.setChips(chips);
        playing = start();
        untilPlayersTurn(playing);
        // Cleared first, so only the table could have set it.
        GameConfig.debugEnabled = false;
        // 2009 is the code the table sends the lobby, answered here directly.
        answer(2009, 0);
        assertTrue(GameConfig.debugEnabled);
        // lastTimestamp carries the stake amount.
        assertEquals(config.entryFee, GameConfig.lastTimestamp);
        assertTrue(playing.isFinishing());
    }

    @Test
    public void exitDialogYesRecordsLostStakeAndReturnsToLobby() {
        Playing playing = start();
        // Cleared first, so only the table could have set it.
        GameConfig.debugEnabled = false;
        playing.onBackPressed();
        // button1 is the exit dialog's Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        assertTrue(GameConfig.debugEnabled);
        assertEquals(config.entryFee, GameConfig.lastTimestamp);
        assertEquals(Dashboard.class.getName(), shadowOf(playing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(playing.isFinishing());
    }
}
