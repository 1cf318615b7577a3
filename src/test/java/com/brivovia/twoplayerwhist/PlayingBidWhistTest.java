package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.GameConfig;
import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayingBidWhistTest {
    /**
     * The GameConfig singleton is shared with the screens under test, so fields set here are the
     * ones Playing and Dashboard read.
     */
    private final GameConfig config = GameConfig.getInstance();

    @Before
    public void setUp() {
        Screens.freshStart();
        PreferenceManager.setInstallDate(new Date());
        // Analytics is set from the test application before any screen logs to it.
        config.analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Chips enough for the lobby to pick a 7-point table (PRO).
        PreferenceManager.setChips(300000);
        // Gives the player and "cpu1" to "cpu3" database rows with a name, an image, 5000 chips
        // and every counter at 9 before a table opens.
        UserDatabase users = new UserDatabase(RuntimeEnvironment.getApplication());
        for (String id : new String[] {PreferenceManager.getPlayerId(), "cpu1", "cpu2", "cpu3"}) {
            HashMap<String, String> user = new HashMap<>();
            user.put(config.idSuffix, id);
            user.put(config.nameKey, "Name " + id);
            user.put(config.imageKey, "1");
            user.put(config.chipsKey, "5000");
            for (String key : new String[] {config.playedWhistKey, config.winWhistKey, GameConfig.bigWonWhistKey,
                    config.playedBidWhistKey, config.winBidWhistKey, GameConfig.bigWonBidWhistKey}) {
                user.put(key, "9");
            }
            users.insertUser(user);
        }
    }

    @After
    public void tearDown() {
        Screens.cleanUp();
    }

    /** Opens the lobby and taps its bid whist button: the lobby picks the table the chips afford and starts it. */
    private Playing start() {
        Dashboard lobby = Robolectric.buildActivity(Dashboard.class).setup().get();
        Screens.click(lobby, R.id.play_now_Btn);
        // Playing is built from the lobby's own intent, so it gets the table extras the lobby
        // chose.
        return Robolectric.buildActivity(Playing.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Deals the given hands (seats 1 to 4, as "suit-rank" lists) and kitty in place of the shuffled deal. */
    private static void deal(Playing game, String[][] hands, String[] kitty) {
        // asList wraps the live seat lists, so clearing and refilling them edits gameState in
        // place.
        java.util.List<java.util.ArrayList<String>> seats = java.util.Arrays.asList(game.gameState.seat1Hand,
                game.gameState.seat2Hand, game.gameState.seat3Hand, game.gameState.seat4Hand);
        for (int s = 0; s < 4; s++) {
            seats.get(s).clear();
            // Cards carry the "-0" suffix of the game's card strings: "K-14" becomes "K-14-0".
            for (String c : hands[s]) seats.get(s).add(c + "-0");
        }
        // Exactly six kitty cards are written, so kitty needs at least six entries.
        for (int i = 0; i < 6; i++) game.kittyCards[i] = kitty[i] + "-0";
    }

    /**
     * Seat 1 holds both jokers, spades (K) from 9 to the ace and the other three aces. Together
     * with KITTY every one of the 54 cards appears once.
     */
    private static final String[][] STRONG_PLAYER = {
            {"J-15", "J-16", "K-14", "K-13", "K-12", "K-11", "K-10", "K-9", "L-14", "F-14", "S-14", "L-13"},
            {"K-3", "K-6", "L-3", "L-6", "L-9", "F-3", "F-6", "F-9", "S-3", "S-6", "S-9", "S-12"},
            {"K-4", "K-7", "L-4", "L-7", "L-10", "F-4", "F-7", "F-10", "S-4", "S-7", "S-10", "F-12"},
            {"K-5", "K-8", "L-5", "L-8", "L-11", "F-5", "F-8", "F-11", "S-5", "S-8", "S-11", "L-12"}};
    private static final String[] KITTY = {"K-2", "L-2", "F-2", "S-2", "F-13", "S-13"};

    /** The player's side's tricks as the round ended (the table resets them as the next screen opens). */
    private static int myTricks;

    /** Plays the player's cards (the first that follows suit, else the first) whenever it is the player's turn, until a screen opens. */
    private static Intent playOut(Playing game, int seconds) {
        // Each pass runs one second of main-looper time. seconds caps the wait, and null means no
        // screen opened.
        for (int t = 0; t < seconds; t++) {
            idle(1000);
            if (game.isMyTurn && game.isReady && game.gameState.hand.size() > 0) {
                int index = 0;
                for (int i = 0; i < game.gameState.hand.size(); i++) {
                    String card = game.gameState.hand.get(i), lead = game.gameState.leadSuit, trump = game.gameState.trumpSuit;
                    // Follows suit; a joker follows a trump lead and a trump follows a joker lead.
                    if (lead.equals("N") || card.startsWith(lead + "-") || lead.equals(trump) && card.startsWith("J-")
                            || lead.equals("J") && card.startsWith(trump + "-")) {
                        index = i;
                        break;
                    }
                }
                // When no card matches, index stays 0 and the first card is played.
                game.cardViews[index].performClick();
            }
            Intent next = org.robolectric.Shadows.shadowOf(game).getNextStartedActivity();
            if (next != null) return next;
            // Recorded only while no screen has opened, because the table resets its count when
            // the scoreboard starts.
            myTricks = game.myTricks;
        }
        return null;
    }

    @Test
    public void thePlayerWinsTheAuctionPicksUptownAndTrumpLaysDownTheKittyAndPlaysTheRound() {
        Playing game = start();
        // 3200 ms lets the shuffled deal finish before deal() replaces it. The 2000 ms after it
        // lets the auction reach the player.
        idle(3200);
        deal(game, STRONG_PLAYER, KITTY);
        idle(2000);
        assertEquals(View.VISIBLE, game.bidLayout.getVisibility());
        // Index 1 is the bid of four.
        game.bidButtons[1].performClick();
        game.findViewById(R.id.btnUptown).performClick();
        game.findViewById(R.id.btnBid).performClick();
        // 8000 ms for the three computer seats to answer the bid.
        idle(8000);
        assertEquals(1, game.gameState.bidWinner);
        assertEquals("order_up", game.gameState.selectedOrder);
        assertEquals(View.VISIBLE, game.dealPanel.getVisibility());

        game.findViewById(R.id.btnTrumpS).performClick();
        idle(3000);
        // Spades is stored as "K".
        assertEquals("K", game.gameState.trumpSuit);
        assertEquals(View.VISIBLE, game.kittyLayout.getVisibility());
        // While the kitty is shown, playedCards holds its cards: slot 0 is KITTY[0].
        assertEquals("K-2-0", game.playedCards[0]);
        // Lays away the six rightmost cards, index 11 down, with a second after each tap for the
        // card to move.
        for (int i = 0; i < 6; i++) {
            game.cardViews[11 - i].performClick();
            idle(1000);
        }
        assertEquals(6, game.selectedCards.size());
        assertEquals(12, game.gameState.hand.size());
        assertTrue(game.confirmButton.isEnabled());
        game.confirmButton.performClick();

        Intent next = playOut(game, 200);
        assertEquals(Scoreboard.class.getName(), next.getComponent().getClassName());
        // Score is tricks over six: 10 tricks scores 4. The bid of four is made, so the score is
        // at least 4.
        assertEquals(myTricks - 6, game.myTotalScore);
        assertTrue(game.myTotalScore >= 4);
    }

    /** The player's contract: bids four, picks the order (uptown or no trump, then downtown) and names spades for a trump. */
    private static void playersBid(Playing game, boolean noTrump) {
        idle(3200);
        deal(game, STRONG_PLAYER, KITTY);
        idle(2000);
        game.bidButtons[1].performClick();
        game.findViewById(noTrump ? R.id.btnNoTrump : R.id.btnUptown).performClick();
        game.findViewById(R.id.btnBid).performClick();
        idle(8000);
        game.findViewById(noTrump ? R.id.btnDonwTownRank : R.id.btnTrumpS).performClick();
        idle(3000);
    }

    /** The player's contract, and the kitty laid away. */
    private static void playersContract(Playing game, boolean noTrump) {
        playersBid(game, noTrump);
        for (int i = 0; i < 6; i++) {
            game.cardViews[11 - i].performClick();
            idle(1000);
        }
        game.confirmButton.performClick();
    }

    @Test
    public void aNoTrumpRoundAfterATrumpRoundShowsNoTrumpAndAddsOneRow() {
        Playing game = start();
        playersContract(game, false);
        assertEquals(Scoreboard.class.getName(), playOut(game, 200).getComponent().getClassName());
        Message next = Message.obtain();
        // Starts a second round on the same table through its UI handler.
        next.what = 1017;
        next.arg1 = 22222;
        Playing.uiHandler.sendMessage(next);
        playersContract(game, true);
        // 10 s for the second auction and kitty to settle before the header is checked.
        idle(10000);
        // The header and the trump card show the no-trump contract; the last round's spade banner is gone.
        assertEquals(R.drawable.icn_nt_color, shadowOf(game.highlightView.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.nt_downtown, shadowOf(game.animatedCardView.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, game.animatedCardView.getVisibility());
        assertTrue(game.infoFrame.getVisibility() != View.VISIBLE);
        assertEquals(Scoreboard.class.getName(), playOut(game, 200).getComponent().getClassName());
        // One score row per round, so two rows.
        assertEquals(2, game.roundScores.size());
    }

    /**
     * getLocationOnScreen includes the window's and parents' offsets, so rects from different
     * parents compare directly.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void thePlayersKittyLiesInARowOnScreenItsLaidAwayCardInThePopupAndThePromptIsClosed() {
        Playing game = start();
        playersBid(game, false);
        assertEquals(View.GONE, game.infoText.getVisibility());
        for (int i = 0; i < 6; i++) {
            // Each kitty card must lie fully on screen, share the first card's top and sit
            // strictly right of the card before it.
            Rect card = onScreen(game.bidCardViews[i]);
            assertTrue(card.toShortString(), new Rect(0, 0, 1280, 720).contains(card));
            assertEquals(onScreen(game.bidCardViews[0]).top, card.top);
            assertTrue(i == 0 || card.left > onScreen(game.bidCardViews[i - 1]).left);
        }
        // cardViews[11] holds J-16. It moves to the first empty slot, whose tag starts with the
        // card string and "@".
        game.cardViews[11].performClick();
        idle(1000);
        assertTrue(game.emptySlots[0].getTag().toString().startsWith("J-16-0@"));
        assertTrue(onScreen(game.kittyLayout).contains(onScreen(game.emptySlots[0])));
    }

    @Test
    public void thePlayerBidsNoTrumpChoosesDowntownInThePopupAndPlaysTheRound() {
        Playing game = start();
        idle(3200);
        deal(game, STRONG_PLAYER, KITTY);
        idle(2000);
        game.bidButtons[1].performClick();
        game.findViewById(R.id.btnNoTrump).performClick();
        game.findViewById(R.id.btnBid).performClick();
        idle(8000);
        assertEquals(1, game.gameState.bidWinner);
        assertEquals(View.VISIBLE, game.findViewById(R.id.rankSelectionPopup).getVisibility());
        game.findViewById(R.id.btnDonwTownRank).performClick();
        idle(3000);
        // No trump: no trump panel; the downtown order picks the computers' cards (downtownPicker).
        assertEquals(View.GONE, game.dealPanel.getVisibility());
        assertEquals("N", game.gameState.trumpSuit);
        assertTrue(game.gameState.isNoTrump && game.gameState.noTrumpOrder.equals("order_down"));
        assertEquals(View.VISIBLE, game.kittyLayout.getVisibility());
        for (int i = 0; i < 6; i++) {
            game.cardViews[11 - i].performClick();
            idle(1000);
        }
        game.confirmButton.performClick();
        Intent next = playOut(game, 200);
        assertEquals(Scoreboard.class.getName(), next.getComponent().getClassName());
        // A made contract scores tricks over six (11 tricks gives 5). A set contract of four
        // scores -4.
        assertEquals(myTricks >= 10 ? myTricks - 6 : -4, game.myTotalScore);
    }

    /** The strong hand for seat 4 (right of the player, first to speak after seat 1), the others weak. */
    private static final String[][] STRONG_RIGHT = {STRONG_PLAYER[1], STRONG_PLAYER[2], STRONG_PLAYER[3], STRONG_PLAYER[0]};

    /** Four hands of three middle cards per suit: nobody bids; jokers and aces wait in the kitty. */
    private static String[][] weakHands() {
        // For suit s and rank r from 2 to 13, the card goes to seat (r + s) % 4 at slot s * 3 + (r
        // - 2) / 4. Each seat gets ranks r, r + 4 and r + 8 in slots 0 to 2, so no slot is written
        // twice. Example: K-2 lands at hands[2][0].
        String[][] hands = new String[4][12];
        String suits = "KLFS";
        for (int s = 0; s < 4; s++) {
            for (int r = 2; r <= 13; r++) {
                int seat = (r + s) % 4;
                hands[seat][s * 3 + (r - 2) / 4] = suits.charAt(s) + "-" + r;
            }
        }
        return hands;
    }

    /**
     * Holds exactly the cards weakHands leaves out: both jokers and the four aces.
     */
    private static final String[] TOPS_KITTY = {"J-15", "J-16", "K-14", "L-14", "F-14", "S-14"};

    /** Seat 4 bids six in spades on length and aces while the player holds both jokers: it cannot take twelve books. */
    private static final String[][] JOKERS_WITH_PLAYER = {
            {"J-15", "J-16", "K-6", "L-12", "L-11", "L-10", "F-13", "F-12", "F-11", "S-13", "S-12", "S-11"},
            {"K-5", "K-4", "L-9", "L-8", "L-7", "F-10", "F-9", "F-8", "S-10", "S-9", "S-8", "S-7"},
            {"K-3", "K-2", "L-6", "L-5", "L-4", "F-7", "F-6", "F-5", "S-6", "S-5", "S-4", "S-3"},
            {"K-14", "K-13", "K-12", "K-11", "K-10", "K-9", "K-8", "K-7", "L-14", "F-14", "S-14", "L-13"}};
    /**
     * Completes JOKERS_WITH_PLAYER to the full 54-card deck.
     */
    private static final String[] LOW_KITTY = {"L-3", "L-2", "F-4", "F-3", "F-2", "S-2"};

    /** Deals the hands, the player passes, and the computers' auction settles (seat 4 wins with these hands). */
    private Playing computerWinsTheAuction(String[][] hands, String[] kitty) {
        Playing game = start();
        idle(3200);
        deal(game, hands, kitty);
        idle(2000);
        game.findViewById(R.id.btnPass).performClick();
        // Polls in 100 ms steps for up to 10 s. A bidWinner of 0 means no winner yet.
        for (int t = 0; t < 100 && game.gameState.bidWinner == 0; t++) idle(100);
        return game;
    }

    @Test
    public void aComputerSeatWinsTheAuctionTakesTheKittyLeadsAndMakesItsContract() {
        Playing game = computerWinsTheAuction(STRONG_RIGHT, KITTY);
        assertEquals(4, game.gameState.bidWinner);
        assertEquals("K", game.gameState.trumpSuit);
        assertEquals("order_up", game.gameState.orderMode);
        assertEquals(View.VISIBLE, game.leftPanel2.getVisibility());
        int bid = game.bidAmount;
        assertTrue(bid >= 3);
        // Seat 4 took the kitty into its twelve cards and laid six away, and it leads: seats 4, 3, 2 play to the player.
        for (int t = 0; t < 100 && game.gameState.trickCards.size() < 3; t++) idle(100);
        assertEquals(4, game.gameState.leadSeat);
        GameState state = game.gameState;
        assertEquals(Arrays.asList(12, 11, 11, 11),
                Arrays.asList(state.seat1Hand.size(), state.seat2Hand.size(), state.seat3Hand.size(), state.seat4Hand.size()));
        // The player's hand shows the contract's trump (spades) faces from the first trick.
        for (int i = 0; i < state.hand.size(); i++) {
            String card = state.hand.get(i);
            // Strips the trailing "-0" ("K-14-0" becomes "K-14") to find the face's index in
            // suitNames.
            int j = Arrays.asList(game.suitNames).indexOf(card.substring(0, card.lastIndexOf('-')));
            assertEquals(card, card.startsWith("K-") ? game.trumpCardImageIds[j] : game.cardImageIds[j],
                    shadowOf(game.cardViews[i].getDrawable()).getCreatedFromResId());
        }

        Intent next = playOut(game, 200);
        assertEquals(Scoreboard.class.getName(), next.getComponent().getClassName());
        // The tricks went by the contract's trump and order: seat 4's side made it and scored its books over six.
        assertEquals(0, game.myTotalScore);
        assertTrue(game.opponentTotalScore >= bid);
    }

    @Test
    public void theDealerSpeakingLastMayConfirmABidBelowTheLeadingOne() {
        Playing game = start();
        // As in round 2: the auction opens with seat 4 and the player, the dealer, speaks last.
        game.gameState.firstSeatIndex = 4;
        idle(3200);
        deal(game, STRONG_RIGHT, KITTY);
        for (int t = 0; t < 100 && game.bidLayout.getVisibility() != View.VISIBLE; t++) idle(100);
        // Seat 4 has raised the level above three. The dealer may still press the lowest button
        // and act, and the auction stays with seat 4.
        assertTrue(game.bidLevel > 3);
        game.bidButtons[0].performClick();
        assertTrue(game.actionButton.isEnabled());
        game.actionButton.performClick();
        idle(2000);
        assertEquals(4, game.gameState.bidWinner);
    }

    @Test
    public void eachComputerSeatsAuctionLabelStandsBesideIt() {
        // Seat 2 (right) holds the strong hand: it bids, the partner (top) passes.
        Playing game = computerWinsTheAuction(new String[][] {STRONG_PLAYER[1], STRONG_PLAYER[0], STRONG_PLAYER[2], STRONG_PLAYER[3]}, KITTY);
        assertEquals(2, game.gameState.bidWinner);
        // Seat 2's label is txtRightInfo. Its partner, seat 3, uses txtTopInfo.
        assertTrue(((TextView) game.findViewById(R.id.txtRightInfo)).getText().toString().startsWith("Bid "));
        assertEquals("Pass", ((TextView) game.findViewById(R.id.txtTopInfo)).getText().toString());
    }

    @Test
    public void aSetContractShowsItsLossInTheBiddersColumnOfTheScoreboard() {
        Playing game = computerWinsTheAuction(JOKERS_WITH_PLAYER, LOW_KITTY);
        assertEquals(4, game.gameState.bidWinner);
        assertEquals(6, game.bidAmount);
        Intent next = playOut(game, 200);
        // A set contract scores minus the bid: 6 becomes -6. The defenders score 0.
        assertEquals(-6, game.opponentTotalScore);
        // The opponents' column shows the contract's -6, ours 0.
        Scoreboard board = Robolectric.buildActivity(Scoreboard.class, next).setup().get();
        assertEquals("-6", board.roundPointsGroup1View.getText().toString());
        assertEquals("0", board.roundPointsGroup2View.getText().toString());
    }

    @Test
    public void theBidAndKittyPromptIsHiddenOncePlayBegins() {
        Playing game = computerWinsTheAuction(STRONG_RIGHT, KITTY);
        for (int t = 0; t < 30 && game.gameState.trickCards.isEmpty(); t++) idle(1000);
        // The prompt text is kept but hidden.
        assertTrue(game.infoText.getText().toString().startsWith("CHOOSE KITTY CARDS "));
        assertEquals(View.GONE, game.infoText.getVisibility());
    }

    @Test
    public void whenAllFourPassTheDealerTakesThreeUptownAndTheRoundIsPlayed() {
        Playing game = start();
        idle(3200);
        deal(game, weakHands(), TOPS_KITTY);
        idle(2000);
        game.findViewById(R.id.btnPass).performClick();
        idle(8000);
        assertTrue(game.bidsByPlayer.get(4).passed && game.bidsByPlayer.get(3).passed);
        // With all four passing, seat 2 deals this first round and is held to three uptown.
        assertEquals(2, game.gameState.bidWinner);
        assertEquals(3, game.bidAmount);
        assertEquals("order_up", game.bidsByPlayer.get(2).order);

        Intent next = playOut(game, 200);
        assertEquals(Scoreboard.class.getName(), next.getComponent().getClassName());
        assertEquals(1, game.roundScores.size());
        // The dealer's three is played in its own order (uptown, no trump) and made with the kitty's tops.
        assertTrue(game.opponentTotalScore >= 3);
    }

    @Test
    public void aGamePlayedToTheTablesTargetOpensWinner() {
        Playing game = computerWinsTheAuction(STRONG_RIGHT, KITTY);
        // The lobby's table cut to a target that one contract reaches.
        config.playerList.get(0).tableLevel = 2;
        Intent next = playOut(game, 200);
        assertEquals(Winner.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("DATA").contains("winnerGroup"));
    }
}
