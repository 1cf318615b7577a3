/*
 * Tests GameState's computer card pickers, bidding, kitty merge and trick-ranking helpers by
 * filling its seat hands, tableCards and currentColor directly, with no screen involved. Each test
 * builds its own GameState with a null argument and sets trumpSuit, isNoTrump and selectedOrder by
 * hand before calling the method under test. playRound deals a seeded shuffle to the four seats
 * and plays every trick by asking the mode's picker for each seat's card. It checks that the card
 * comes from the hand and follows the led suit whenever the hand can. The winning seat, found by
 * getTopCard or, downtown, strongestCard, leads the next trick.
 */
package com.brivovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.model.BidInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class GameStateTest {

    /**
     * Seats take turns in this order, wrapping around, so a trick led by seat 3 is played 3, 2, 1,
     * 4.
     */
    private static final int[] PLAY_ORDER = {1, 4, 3, 2};

    private static ArrayList<String> cards(String... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    /**
     * Makes 13 cards per suit as "suit-value-0" with values 2 to 14, so 52 cards, or 54 with the
     * two jokers J-15 and J-16.
     */
    private static ArrayList<String> deck(boolean jokers) {
        ArrayList<String> deck = new ArrayList<>();
        for (String s : new String[]{"S", "F", "K", "L"})
            for (int v = 2; v <= 14; v++) deck.add(s + "-" + v + "-0");
        if (jokers) deck.addAll(cards("J-15-0", "J-16-0"));
        return deck;
    }

    /**
     * Any seat number other than 1, 2 or 3 falls through to seat4Hand.
     */
    private static ArrayList<String> handOf(GameState g, int seat) {
        return seat == 1 ? g.seat1Hand : seat == 2 ? g.seat2Hand : seat == 3 ? g.seat3Hand : g.seat4Hand;
    }

    // Suit a card follows: jokers are trump under a trump, and follow nothing in no trump.
    private static String follows(GameState g, String card) {
        if (!card.startsWith("J-")) return GameState.getSuit(card);
        return g.trumpSuit.equals("N") ? "none" : g.trumpSuit;
    }

    /**
     * The first table card that follows a suit sets the led suit, so a no-trump joker led first is
     * skipped and the next suited card decides. Null means the table is empty or holds only such
     * jokers, and then any card may be played.
     */
    private static String ledSuit(GameState g) {
        for (String c : g.tableCards) if (!follows(g, c).equals("none")) return follows(g, c);
        return null;
    }

    /** Deals a round and lets the picker play every seat, checking each card against the rules. */
    private static void playRound(GameState g, String mode, long seed) {
        // Whist deals all 52 cards, 13 to each seat; the other modes deal 12 each from 54, so 48
        // are dealt and 6 stay in the deck.
        ArrayList<String> deck = deck(!mode.equals("whist"));
        // A fixed seed makes every deal repeatable, so the seed in a failure message reproduces
        // it.
        Collections.shuffle(deck, new Random(seed));
        int size = mode.equals("whist") ? 13 : 12;
        for (int seat = 1; seat <= 4; seat++) handOf(g, seat).addAll(deck.subList((seat - 1) * size, seat * size));
        g.leadSeat = 1;
        for (int trick = 0; trick < size; trick++) {
            // first is the leader's position in PLAY_ORDER; with seat 4 leading, first is 1 and
            // the seats play 4, 3, 2, 1.
            int first = indexOf(g.leadSeat);
            for (int k = 0; k < 4; k++) {
                int seat = PLAY_ORDER[(first + k) % 4];
                ArrayList<String> hand = handOf(g, seat);
                String card = mode.equals("whist") ? g.classicPicker.getCard(seat)
                        : mode.equals("up") ? g.uptownPicker.getCard(seat) : g.downtownPicker.getCard(seat);
                // The message carries mode, seed, seat, table, hand and card so any failed
                // assertion can be traced to its deal and trick.
                String msg = mode + " seed " + seed + " seat " + seat + " table " + g.tableCards + " hand " + hand + " played " + card;
                assertTrue(msg, hand.contains(card));
                String led = ledSuit(g);
                if (led != null) {
                    boolean canFollow = false;
                    for (String c : hand) canFollow |= follows(g, c).equals(led);
                    // In no trump a joker, having no suit, may be thrown at any time.
                    boolean freeJoker = g.trumpSuit.equals("N") && card.startsWith("J-");
                    // Following suit is required only when the hand holds a card of the led suit;
                    // a hand without one may play anything.
                    if (canFollow && !freeJoker) assertEquals(msg, led, follows(g, card));
                }
                hand.remove(card);
                g.tableCards.add(card);
                g.playedCards.add(card);
                // The first card of each trick sets currentColor, which the pickers can read; it
                // goes back to "N" once the trick is scored.
                if (g.currentColor.equals("N")) g.currentColor = GameState.getSuit(card);
            }
            // Downtown ranks with strongestCard, where F-3 beats F-9 and F-13 but F-14 still beats
            // F-3; the other modes use getTopCard.
            String top = mode.equals("down") ? g.strongestCard(g.tableCards) : g.getTopCard(g.tableCards);
            // The winner's index in tableCards counts from the leader: with first 2 (seat 3) and
            // the top card played third (index 2), the winner is PLAY_ORDER[4 % 4], seat 1.
            g.leadSeat = PLAY_ORDER[(first + g.tableCards.indexOf(top)) % 4];
            g.tableCards.clear();
            g.currentColor = "N";
        }
    }

    /**
     * Returns -1 for a seat outside PLAY_ORDER; playRound only passes leadSeat, which starts at 1
     * and is then always taken from PLAY_ORDER.
     */
    private static int indexOf(int seat) {
        for (int i = 0; i < 4; i++) if (PLAY_ORDER[i] == seat) return i;
        return -1;
    }

    @Test
    public void computerPlayersFollowSuitFromTheirOwnHand() {
        // Each pair is a mode and the trump set on GameState; with seeds 1 to 20 each, this plays
        // 120 rounds.
        String[][] contracts = {{"whist", "K"}, {"whist", "NT"}, {"up", "S"}, {"up", "N"}, {"down", "F"}, {"down", "N"}};
        for (String[] contract : contracts) {
            for (long seed = 1; seed <= 20; seed++) {
                GameState g = new GameState(null);
                g.trumpSuit = contract[1];
                g.isNoTrump = contract[1].equals("N");
                // Only downtown rounds get "order_down"; whist and uptown rounds use "order_up".
                g.selectedOrder = contract[0].equals("down") ? "order_down" : "order_up";
                playRound(g, contract[0], seed);
            }
        }
    }

    @Test
    public void lastSeatHoldingOnlyTrumpThrowsItsLowestUnderItsPartnersTrick() {
        GameState g = new GameState(null);
        g.trumpSuit = "S";
        g.selectedOrder = "order_up";
        // Seat 2 led, so seats 2, 1 and 4 have played and seat 3 plays last. The partner's L-14
        // holds the trick, and with only the two jokers, both trump under spades, seat 3 must give
        // up the lower, J-15.
        g.leadSeat = 2;
        g.tableCards.addAll(cards("L-5-0", "L-14-0", "L-9-0"));
        g.currentColor = "L";
        g.seat3Hand.addAll(cards("J-16-0", "J-15-0"));
        assertEquals("J-15-0", g.uptownPicker.getCard(3));
    }

    @Test
    public void computerPlayerBidsAndTakesTheKitty() {
        GameState g = new GameState(null);
        ArrayList<String> strong = cards("J-16-0", "J-15-0", "S-14-0", "S-13-0", "S-12-0", "S-11-0", "S-9-0",
                "F-14-0", "K-14-0", "L-14-0", "F-13-0", "K-3-0");
        // With 0 as the second argument the strong spade hand bids a level from 3 to 7, uptown in
        // spades; the same hand passes when the argument is 7, the highest level.
        BidInfo bid = g.makeBid(strong, 0);
        assertFalse(bid.passed);
        assertTrue(bid.bidAmount >= 3 && bid.bidAmount <= 7);
        assertEquals("order_up", bid.bidType);
        assertEquals("S", bid.suit);
        assertFalse(bid.noTrump);
        assertTrue(g.makeBid(strong, 7).passed);
        // A hand with no card above 10 passes and bids amount 0.
        BidInfo low = g.computeBid(cards("S-9-0", "S-7-0", "F-8-0", "F-6-0", "F-5-0", "K-9-0", "K-8-0", "K-7-0",
                "L-10-0", "L-8-0", "L-7-0", "L-6-0"), 0);
        assertTrue(low.passed);
        assertEquals(0, low.amount);

        g.trumpSuit = "S";
        g.selectedOrder = "order_up";
        ArrayList<String> hand = new ArrayList<>(strong);
        String[] kitty = {"S-2-0", "L-2-0", "F-4-0", "K-13-0", "L-13-0", "F-2-0"};
        // The 12-card hand plus the 6 kitty cards make 18; the merge keeps 12 in the hand and lays
        // down 6.
        String[] laid = g.mergeKittyCards(kitty, hand);
        assertEquals(12, hand.size());
        assertEquals(6, laid.length);
        List<String> all = new ArrayList<>(hand);
        all.addAll(Arrays.asList(laid));
        List<String> before = new ArrayList<>(strong);
        before.addAll(Arrays.asList(kitty));
        // Sorting both lists compares them as multisets, so no card is lost or duplicated by the
        // merge.
        Collections.sort(all);
        Collections.sort(before);
        assertEquals(before, all);
        for (String c : laid) assertFalse(hand.contains(c));
        // The jokers, the kitty's S-2 trump and the three side aces stay; low side cards go down,
        // including K-3 from the original hand.
        assertTrue(hand.containsAll(cards("J-16-0", "J-15-0", "S-2-0", "F-14-0", "K-14-0", "L-14-0")));
        assertTrue(Arrays.asList(laid).containsAll(cards("L-2-0", "F-2-0", "F-4-0", "K-3-0")));
    }

    @Test
    public void halfPlayedTrickWinner() {
        GameState g = new GameState(null);
        g.trumpSuit = "K";
        // Under K trump, K-2 beats both hearts, so the trick is lost and the top card's value is
        // 2.
        g.tableCards.addAll(cards("L-10-0", "L-14-0", "K-2-0"));
        assertEquals("K-2-0", g.getTopCard(g.tableCards));
        assertTrue(g.isTrickLost());
        assertFalse(g.isOurCardBig());
        assertEquals(2, g.getHighCardValue());

        g.tableCards.clear();
        // With two cards down, the next seat's partner led, and its L-14 still heads the trick.
        g.tableCards.addAll(cards("L-14-0", "L-10-0"));
        assertTrue(g.isPartnerWinning());
        assertFalse(g.isTrickLost());

        g.trumpSuit = "S";
        g.tableCards.clear();
        // Under a trump, J-15 beats the trump ace and J-16 beats J-15.
        g.tableCards.addAll(cards("S-14-0", "J-15-0"));
        assertEquals("J-15-0", g.getTopCard(g.tableCards));
        g.tableCards.addAll(cards("J-16-0"));
        assertEquals("J-16-0", g.getTopCard(g.tableCards));
        g.tableCards.clear();
        g.tableCards.addAll(cards("F-9-0", "J-15-0"));
        assertTrue(g.isTrickLost());

        g.tableCards.clear();
        // In strongestCard's downtown ranking, F-3 beats F-9 and F-13, but the ace F-14 still
        // beats F-3.
        g.tableCards.addAll(cards("F-9-0", "F-3-0", "F-13-0"));
        assertEquals("F-3-0", g.strongestCard(g.tableCards));
        assertTrue(g.currentSuitGone());
        g.tableCards.add("F-14-0");
        assertEquals("F-14-0", g.strongestCard(g.tableCards));

        g.trumpSuit = "N";
        g.isNoTrump = true;
        g.tableCards.clear();
        // In no trump the led J-16 wins nothing: the clubs decide, L-9 by uptown ranking and L-5
        // by downtown ranking.
        g.tableCards.addAll(cards("J-16-0", "L-5-0", "L-9-0"));
        assertEquals("L-9-0", g.getTopCard(g.tableCards));
        assertEquals("L-5-0", g.strongestCard(g.tableCards));
        assertFalse(g.isTrickLost());
    }
}
