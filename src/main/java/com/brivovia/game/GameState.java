package com.brivovia.game;

import com.model.BidInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * State of one table: the four hands, the trick on the table, the trump and the contract, the
 * void-suit flags, and the card queries the three card pickers rest on. Cards are
 * "suit-value-copy" strings such as "S-14-0": S, F, K, L are the suits, J the jokers ("J-15" the
 * little one, "J-16" the big one), and values run 2..14 with 14 the ace. "N" means no trump, or
 * no suit led yet. Seats are 1 (bottom, the local player) to 4, play goes 1, 4, 3, 2, and seats 1
 * and 3 are partners against 2 and 4.
 */
public final class GameState {

    /**
     * Instance fields, not static; order strings are compared with equals, so any equal string
     * matches.
     */
    public final String ORDER_UP = "order_up";
    public final String ORDER_DOWN = "order_down";
    public final String ORDER_NO_TRUMP = "order_no_trump";
    /**
     * These three refer to the same string objects as the constants above.
     */
    public final String uptown = ORDER_UP;
    public final String downtown = ORDER_DOWN;
    public final String no_trump = ORDER_NO_TRUMP;

    // Seat ids as each picker names them, in the play order 1 -> 4 -> 3 -> 2.
    public int southSeat = 1, eastSeat = 4, northSeat = 3, westSeat = 2;
    /**
     * Plain ints: each name holds its own copy, so assigning one seat id leaves the others
     * unchanged.
     */
    public int seatA = 1, seatB = 2, seatC = 3, seatD = 4;
    public int seatOne = 1, seatTwo = 4, seatThree = 3, seatFour = 2;
    public int bottomPlayer = 1, leftPlayer = 2, topPlayer = 3, rightPlayer = 4;

    // One list per seat, held under every name its callers use.
    public ArrayList<String> seat1Hand = new ArrayList<>();
    public ArrayList<String> seat2Hand = new ArrayList<>();
    public ArrayList<String> seat3Hand = new ArrayList<>();
    public ArrayList<String> seat4Hand = new ArrayList<>();
    /**
     * Every name on this and the next three declarations is the same list object as the seat list
     * it is set from, so adding or clearing through one name changes all. The sharing lasts only
     * while no field is assigned a new list.
     */
    public ArrayList<String> southHand = seat1Hand, handA = seat1Hand, seatOneCards = seat1Hand, seat1Cards = seat1Hand,
            playerCards = seat1Hand, player1Cards = seat1Hand, playerOneCards = seat1Hand, hand = seat1Hand,
            bottomHand = seat1Hand;
    public ArrayList<String> northHand = seat3Hand, handC = seat3Hand, seatThreeCards = seat3Hand, seat3Cards = seat3Hand,
            player3Cards = seat3Hand, playerThreeCards = seat3Hand, topHand = seat3Hand, topPlayerCards = seat3Hand,
            topCards = seat3Hand;
    /**
     * Every name here, leftPlayerCards and kittyCardsA included, is seat 4's list.
     */
    public ArrayList<String> eastHand = seat4Hand, handD = seat4Hand, seatTwoCards = seat4Hand, seat4Cards = seat4Hand,
            player4Cards = seat4Hand, playerFourCards = seat4Hand, rightHand = seat4Hand, leftPlayerCards = seat4Hand,
            rightCards = seat4Hand, kittyCardsA = seat4Hand;
    /**
     * Every name here, rightPlayerCards and kittyCardsB included, is seat 2's list.
     */
    public ArrayList<String> westHand = seat2Hand, handB = seat2Hand, seatFourCards = seat2Hand, seat2Cards = seat2Hand,
            player2Cards = seat2Hand, playerTwoCards = seat2Hand, leftHand = seat2Hand, rightPlayerCards = seat2Hand,
            leftCards = seat2Hand, kittyCardsB = seat2Hand;
    public ArrayList<String> handCardsCopy = new ArrayList<>();

    // The trick in play order, index 0 the lead.
    public ArrayList<String> tableCards = new ArrayList<>();
    /**
     * The same list as tableCards, not a copy.
     */
    public ArrayList<String> trickCards = tableCards, handCards = tableCards;
    public int cardsOnTable;
    public String seat1Card = "", seat2Card = "", seat3Card = "", seat4Card = "";
    public String playedCard1 = "", playedCard2 = "", playedCard3 = "", playedCard4 = "";

    // Every card played this round.
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * All four names are the playedCards list itself.
     */
    public ArrayList<String> myCards = playedCards, remainingCards = playedCards, goneCardsArray = playedCards,
            goneCards = playedCards;
    public ArrayList<String> thrownCards = new ArrayList<>();

    // Void-suit flags per seat, index 0 K, 1 L, 2 F, 3 S.
    public boolean[] voidSuitsSeat1 = new boolean[4];
    public boolean[] voidSuitsSeat2 = new boolean[4];
    public boolean[] voidSuitsSeat3 = new boolean[4];
    public boolean[] voidSuitsSeat4 = new boolean[4];
    /**
     * Each name on these lines is the same array as the voidSuitsSeat array it is set from;
     * seatTwoFlags is seat 4's and seatFourFlags seat 2's, matching seatTwo = 4 and seatFour = 2
     * above.
     */
    public boolean[] seatOneFlags = voidSuitsSeat1, northGoneSuits = voidSuitsSeat1, flagsA = voidSuitsSeat1, bottomClosed = voidSuitsSeat1;
    public boolean[] seatThreeFlags = voidSuitsSeat3, southGoneSuits = voidSuitsSeat3, flagsB = voidSuitsSeat3, topClosed = voidSuitsSeat3;
    public boolean[] seatTwoFlags = voidSuitsSeat4, westGoneSuits = voidSuitsSeat4, flagsC = voidSuitsSeat4, rightClosed = voidSuitsSeat4;
    public boolean[] seatFourFlags = voidSuitsSeat2, eastGoneSuits = voidSuitsSeat2, flagsD = voidSuitsSeat2, leftClosed = voidSuitsSeat2;

    // Trump letter K, L, F, S, or "N" for no trump; hukamColor is the pickers' copy of it.
    public String trumpSuit = "N";
    /**
     * Separate fields: of these, only hukamColor is refreshed from trumpSuit, by syncNames.
     */
    public String hukamColor = "N", hukam = "N", dealMode = "N", trump = "N";
    // Led suit of the trick, "N" before the lead.
    public String currentColor = "N", leadSuit = "N", cardState = "N", currentState = "N";
    // Contract order, and the ranking used inside a no-trump contract.
    public String selectedOrder = "", orderMode = "", winningOrder = "", bidName = "";
    public String noTrumpOrder = "", trumpMode = "";
    public String bidAction = "", selectedBidType = "", bidOrder = "";
    public boolean isNoTrump, noTrumpSet;
    // Jokers carry no power (no-trump contract); the pickers' copies of it.
    public boolean jokersAsSuit, isOpenHukam, jokerEnabled;

    public int leadSeat, startSeat, currentTurn, firstTurn, firstSeatIndex = 1, turnSeat, turnPlayer, nextPlayer;
    public int bidWinner, bidWinnerSeat, highBidder, currentPlayer;
    public int playMode, electionActive;
    public boolean isLocked, isBidPending, doubleScore, eastThirdTurn, forceLead;

    /**
     * Static, so one value is shared by every GameState.
     */
    public static boolean isOpenHukamRound, roundInfo, animationDelay, leadRuleActive, trickLocked;

    public String[] suitCards = {"K", "L", "F", "S"};
    /**
     * Holds four null entries until slots are assigned.
     */
    public CardSlot[] cardSlots = new CardSlot[4];
    public Random random = new Random();

    /**
     * Field initializers run in order, so each picker gets this after every field above is set but
     * before the constructor body runs.
     */
    public final RobotPlayer classicPicker = new RobotPlayer(this);
    public final CardPicker uptownPicker = new CardPicker(this);
    public final CardPlayer downtownPicker = new CardPlayer(this);

    public GameState(Object owner) {
    }

    /**
     * Copies the trump, the joker mode and the trick leader into the names the pickers read.
     * Each picker calls it before choosing a card.
     */
    public void syncNames() {
        hukamColor = trumpSuit;
        // True for a no-trump contract and whenever no trump letter is set. For example, trumpSuit
        // "S" with isNoTrump false gives false.
        jokersAsSuit = isOpenHukam = jokerEnabled = isNoTrump || trumpSuit.equals("N");
        startSeat = leadSeat;
    }

    // ==================== Card parts ====================

    public static String getSuit(String card) {
        // The text before the first dash: "S-14-0" gives "S" and a joker gives "J". A string with
        // no dash comes back whole.
        return card.split("-")[0];
    }

    public static String suitOf(String card) {
        return getSuit(card);
    }

    public static String getCardSuit(String card) {
        return getSuit(card);
    }

    // Rank of a card; 0 for no card.
    public static int getValue(String card) {
        if (card == null) return 0;
        // Throws if the card has no dash or its second part is not a number.
        return Integer.parseInt(card.split("-")[1]);
    }

    public static int cardValue(String card) {
        return getValue(card);
    }

    private static boolean isJoker(String card) {
        return card.startsWith("J-");
    }

    // Uptown a higher value is stronger; downtown the ace and jokers stay on top, then 2 beats 3 ... beats K.
    private static int strength(String card, boolean down) {
        int v = getValue(card);
        // Downtown, 2 gives 12, 9 gives 5 and the king gives 1. The ace (14) and the jokers (15,
        // 16) keep their values, so they stay above every other card.
        return down && v < 14 ? 14 - v : v;
    }

    // ==================== Plain list queries ====================

    public static boolean containsCard(ArrayList<String> cards, String text) {
        return getCardContaining(cards, text) != null;
    }

    public static boolean hasCard(ArrayList<String> cards, String text) {
        return containsCard(cards, text);
    }

    public static ArrayList<String> getSuitCards(ArrayList<String> cards, String text) {
        ArrayList<String> found = new ArrayList<>();
        // This is a substring match: "J-" takes both jokers, and "S-1" takes the ten through the
        // ace of S.
        for (String c : cards) if (c.contains(text)) found.add(c);
        return found;
    }

    // First card whose text contains the given text, or null.
    public static String getCardContaining(ArrayList<String> cards, String text) {
        // The first match in list order wins, under the same substring rule.
        for (String c : cards) if (c.contains(text)) return c;
        return null;
    }

    public static String findCard(ArrayList<String> cards, String text) {
        return getCardContaining(cards, text);
    }

    public static String takeCard(ArrayList<String> cards, String text) {
        return getCardContaining(cards, text);
    }

    public static boolean hasSuit(ArrayList<String> cards, String suit) {
        // An exact suit comparison, unlike the substring queries.
        for (String c : cards) if (getSuit(c).equals(suit)) return true;
        return false;
    }

    public static boolean canTrump(ArrayList<String> cards, String trumpSuit) {
        return hasSuit(cards, trumpSuit);
    }

    // The card of the given suit and value, or null.
    public static String getValueCard(ArrayList<String> cards, String suit, String value) {
        // Throws NumberFormatException if value is not a number.
        int v = Integer.parseInt(value);
        for (String c : cards) if (getSuit(c).equals(suit) && getValue(c) == v) return c;
        return null;
    }

    public static String pickCard(ArrayList<String> cards, String suit, String value) {
        return getValueCard(cards, suit, value);
    }

    public static String findJokerCard(ArrayList<String> cards, String suit, String value) {
        return getValueCard(cards, suit, value);
    }

    public static boolean hasValueCard(ArrayList<String> cards, String suit, String value) {
        return getValueCard(cards, suit, value) != null;
    }

    public static boolean hasCard(ArrayList<String> cards, String suit, String value) {
        return hasValueCard(cards, suit, value);
    }

    // The top card of a suit is its ace.
    public static boolean hasSuitCard(ArrayList<String> cards, String suit) {
        return hasValueCard(cards, suit, "14");
    }

    public static String getSuitCard(ArrayList<String> cards, String suit) {
        return getValueCard(cards, suit, "14");
    }

    public static String pickSuitCard(ArrayList<String> cards, String suit) {
        return getSuitCard(cards, suit);
    }

    public static boolean containsHighCard(ArrayList<String> cards, String suit) {
        return hasSuitCard(cards, suit);
    }

    public static String getHighCard(ArrayList<String> cards, String suit) {
        return getSuitCard(cards, suit);
    }

    // A card of any of the given suits with the given value, or null.
    public static String findSuitCard(ArrayList<String> cards, String[] suits, String value) {
        for (String s : suits) {
            // Suits are tried in the given order, so the first suit holding the value wins.
            String c = getValueCard(cards, s, value);
            if (c != null) return c;
        }
        return null;
    }

    public static boolean hasSuitCard(ArrayList<String> cards, String[] suits, String value) {
        return findSuitCard(cards, suits, value) != null;
    }

    public static boolean canRaise(ArrayList<String> cards) {
        return containsCard(cards, "J-16");
    }

    public static String raiseCard(ArrayList<String> cards) {
        return getCardContaining(cards, "J-16");
    }

    public static String randomCard(ArrayList<String> cards) {
        // Uses a fresh Random, not the random field. An empty list makes nextInt throw
        // IllegalArgumentException.
        return cards.get(new Random().nextInt(cards.size()));
    }

    /**
     * These three always return false.
     */
    public static boolean initialGoneFlag() {
        return false;
    }

    public static boolean initialClosed() {
        return false;
    }

    public static boolean getResetFlag() {
        return false;
    }

    // ==================== Lead cards (no trump known) ====================

    // Lowest non-joker card with a value in [min, max], or null.
    private static String lowestBetween(ArrayList<String> cards, int min, int max) {
        String best = null;
        for (String c : cards) {
            int v = getValue(c);
            // Jokers never qualify; on equal values the card seen first is kept.
            if (!isJoker(c) && v >= min && v <= max && (best == null || v < getValue(best))) best = c;
        }
        return best;
    }

    public static boolean hasSecondCard(ArrayList<String> cards) {
        return getSecondCard(cards) != null;
    }

    // A king: the top card of its suit once the ace is gone.
    public static String getSecondCard(ArrayList<String> cards) {
        return lowestBetween(cards, 13, 13);
    }

    public static boolean hasSecondLead(ArrayList<String> cards) {
        return hasSecondCard(cards);
    }

    public static String getSecondLead(ArrayList<String> cards) {
        return getSecondCard(cards);
    }

    public static boolean hasThirdLead(ArrayList<String> cards) {
        return getThirdLead(cards) != null;
    }

    public static String getThirdLead(ArrayList<String> cards) {
        return lowestBetween(cards, 12, 12);
    }

    public static boolean hasLowLead(ArrayList<String> cards) {
        return getLowLead(cards) != null;
    }

    public static String getLowLead(ArrayList<String> cards) {
        return lowestBetween(cards, 2, 9);
    }

    public static boolean hasFallbackLead(ArrayList<String> cards) {
        return getFallbackLead(cards) != null;
    }

    public static String getFallbackLead(ArrayList<String> cards) {
        // The range stops at 13, so an ace is never returned here.
        return lowestBetween(cards, 2, 13);
    }

    // Downtown: the ace is the sure lead.
    public static boolean hasSafeLead(ArrayList<String> cards) {
        return lowestCard(cards) != null;
    }

    public static String lowestCard(ArrayList<String> cards) {
        return lowestBetween(cards, 14, 14);
    }

    // Downtown: the 2 is top of its suit once the ace is gone.
    public static boolean hasHighCard(ArrayList<String> cards) {
        return highestCard(cards) != null;
    }

    public static String highestCard(ArrayList<String> cards) {
        return lowestBetween(cards, 2, 2);
    }

    // Lowest non-joker card outside the suit; else the lowest non-joker card; else the first card.
    public static String getCardOutside(ArrayList<String> cards, String suit) {
        String best = null;
        for (String c : cards) {
            // Jokers and cards of the given suit are skipped; on equal values the first card is
            // kept.
            if (!isJoker(c) && !getSuit(c).equals(suit) && (best == null || getValue(c) < getValue(best))) best = c;
        }
        return best != null ? best : getThrowawayCard(cards);
    }

    public static boolean hasCardOutside(ArrayList<String> cards, String suit) {
        for (String c : cards) if (!isJoker(c) && !getSuit(c).equals(suit)) return true;
        return false;
    }

    public static String getOtherSuitCard(ArrayList<String> cards, String suit) {
        return getCardOutside(cards, suit);
    }

    public static boolean hasOtherSuitCard(ArrayList<String> cards, String suit) {
        return hasCardOutside(cards, suit);
    }

    public static String getThrowawayCard(ArrayList<String> cards) {
        String c = lowestBetween(cards, 0, 14);
        // A hand of only jokers gives its first card. An empty list throws
        // IndexOutOfBoundsException.
        return c != null ? c : cards.get(0);
    }

    public static String getDiscardCard(ArrayList<String> cards) {
        return getThrowawayCard(cards);
    }

    // Suit to discard from when void in no trump: that of the lowest card.
    public static String getBestSuit(ArrayList<String> cards) {
        // A hand of only jokers gives "J".
        return getSuit(getThrowawayCard(cards));
    }

    public static String chooseSuit(ArrayList<String> cards) {
        return getBestSuit(cards);
    }

    // ==================== Trick rules ====================

    private boolean trumpActive() {
        // True only for a single letter among K, L, F, S while isNoTrump is false; "N" and longer
        // strings fail.
        return trumpSuit.length() == 1 && "KLFS".contains(trumpSuit) && !isNoTrump;
    }

    private boolean isTrump(String card) {
        // Jokers count as trump only while a trump suit is active.
        return trumpActive() && (getSuit(card).equals(trumpSuit) || isJoker(card));
    }

    // Position of the card now winning the list, read as a trick in play order; -1 if empty.
    private int winIndex(ArrayList<String> cards, boolean down) {
        if (cards.isEmpty()) return -1;
        String lead = getSuit(cards.get(0));
        // Without an active trump, the led suit is that of the first non-joker card. If every card
        // is a joker, the lead stays "J" and no card gets the led-suit band.
        if (!trumpActive()) {
            for (String c : cards) {
                if (!isJoker(c)) {
                    lead = getSuit(c);
                    break;
                }
            }
        }
        int best = 0, bestRank = -1;
        for (int i = 0; i < cards.size(); i++) {
            String c = cards.get(i);
            int rank;
            // The bands are trump 200, led suit 100 and anything else 0, plus strength. With S
            // trump and K led, K-14 scores 114 and S-2 scores 202. The big joker's 216 tops the
            // trump ace's 214.
            if (isTrump(c)) rank = 200;
            else if (getSuit(c).equals(lead) && !isJoker(c)) rank = 100;
            else rank = 0;
            rank += strength(c, down);
            // The comparison is strictly greater, so on equal rank, such as two copies of one
            // card, the one played first wins.
            if (rank > bestRank) {
                bestRank = rank;
                best = i;
            }
        }
        return best;
    }

    private String winner(ArrayList<String> cards, boolean down) {
        int i = winIndex(cards, down);
        return i < 0 ? null : cards.get(i);
    }

    public String getTopCard(ArrayList<String> cards) {
        return winner(cards, false);
    }

    public String strongestCard(ArrayList<String> cards) {
        return winner(cards, true);
    }

    public String strongestOf(ArrayList<String> cards) {
        return winner(cards, true);
    }

    public String lastCard(ArrayList<String> cards) {
        return winner(cards, true);
    }

    public int getHighCardValue() {
        // An empty table gives 0, since getValue maps null to 0.
        return getValue(getTopCard(tableCards));
    }

    public int getHighCardInChaal() {
        return getHighCardValue();
    }

    public int highestValue() {
        return getValue(strongestCard(tableCards));
    }

    public int chaalHighCard() {
        return highestValue();
    }

    // The partner of the seat to play put down the card now winning.
    private boolean partnerWinning(boolean down) {
        int n = tableCards.size();
        // Seats alternate teams in play order, so the card two places before the next to play is
        // the partner's. With fewer than two cards there is no partner card yet.
        return n >= 2 && winIndex(tableCards, down) == n - 2;
    }

    public boolean isOurCardBig() {
        return partnerWinning(false);
    }

    public boolean isPartnerWinning() {
        return partnerWinning(false);
    }

    public boolean currentSuitGone() {
        return partnerWinning(true);
    }

    public boolean shouldDuck() {
        // With one card on the table this is always true, since partnerWinning needs two.
        return !tableCards.isEmpty() && !isOurCardBig();
    }

    public boolean isOpponentWinning() {
        return shouldDuck();
    }

    // A trump (or a joker under a trump) beats a led side suit, so following cannot win.
    public boolean isTrickLost() {
        // False on an empty table or when the lead itself is trump. True once any trump lands on a
        // side-suit lead.
        if (tableCards.isEmpty() || isTrump(tableCards.get(0))) return false;
        for (String c : tableCards) if (isTrump(c)) return true;
        return false;
    }

    public boolean isTrumpPlayed() {
        return isTrickLost();
    }

    public boolean opponentsWinning() {
        return isTrickLost();
    }

    public boolean isContainHigh() {
        // True when the trick holds the ace of currentColor.
        return containsHighCard(tableCards, currentColor);
    }

    // ==================== Hand choices ====================

    // Weakest card outside trump and jokers; else weakest non-joker; else weakest card.
    private String discard(ArrayList<String> cards, boolean down) {
        String best = null;
        // Pass 0 skips jokers and trump, pass 1 skips jokers, and pass 2 takes anything; the first
        // pass that finds a card ends the loop. An empty list gives null.
        for (int pass = 0; pass < 3 && best == null; pass++) {
            for (String c : cards) {
                if (pass < 2 && isJoker(c)) continue;
                if (pass == 0 && getSuit(c).equals(trumpSuit)) continue;
                if (best == null || strength(c, down) < strength(best, down)) best = c;
            }
        }
        return best;
    }

    // Weakest card whose text contains the filter (a suit or a whole card); else a discard.
    private String weakest(ArrayList<String> cards, String filter, boolean down) {
        String best = null;
        for (String c : cards) {
            // A filter that no card contains, such as "N", falls through to discard.
            if (c.contains(filter) && (best == null || strength(c, down) < strength(best, down))) best = c;
        }
        return best != null ? best : discard(cards, down);
    }

    // Strongest card containing the filter; under a trump the jokers are its top cards.
    private String strongest(ArrayList<String> cards, String filter, boolean down) {
        // Jokers join only when the filter is the active trump. Their strengths of 15 and 16 put
        // them above its ace.
        boolean jokers = filter.equals(trumpSuit) && trumpActive();
        String best = null;
        for (String c : cards) {
            if ((c.contains(filter) || jokers && isJoker(c)) && (best == null || strength(c, down) > strength(best, down))) best = c;
        }
        return best != null ? best : discard(cards, down);
    }

    // Cheapest card of the suit that beats the value; else the weakest of the suit.
    private String cheapestAbove(ArrayList<String> cards, String suit, String value, boolean down) {
        // Only the value part of target is read. Downtown, value "5" gives strength 9, so among
        // the 4, 3, 2 and ace (10, 11, 12, 14) the 4 is chosen.
        String target = "X-" + value;
        String best = null;
        for (String c : cards) {
            if (getSuit(c).equals(suit) && strength(c, down) > strength(target, down)
                    && (best == null || strength(c, down) < strength(best, down))) best = c;
        }
        // When no card of the suit beats the value, the card returned here does not beat it
        // either.
        return best != null ? best : weakest(cards, suit, down);
    }

    private static boolean beats(ArrayList<String> cards, String suit, String value, boolean down) {
        String target = "X-" + value;
        for (String c : cards) if (getSuit(c).equals(suit) && strength(c, down) > strength(target, down)) return true;
        return false;
    }

    public String getLowestCard(ArrayList<String> cards, String suit) {
        return weakest(cards, suit, false);
    }

    public String getLowestOfSuit(ArrayList<String> cards, String suit) {
        return weakest(cards, suit, false);
    }

    public String getFollowCard(ArrayList<String> cards, String suit) {
        return weakest(cards, suit, false);
    }

    public String lowCard(ArrayList<String> cards, String filter) {
        return weakest(cards, filter, true);
    }

    public String lowOfSuitFallback(ArrayList<String> cards, String suit) {
        return weakest(cards, suit, true);
    }

    public String getHighestCard(ArrayList<String> cards, String suit) {
        return strongest(cards, suit, false);
    }

    public String getHighestOfSuit(ArrayList<String> cards, String suit) {
        return strongest(cards, suit, false);
    }

    public String highestOfSuit(ArrayList<String> cards, String suit) {
        return strongest(cards, suit, true);
    }

    public String topCard(ArrayList<String> cards, String suit) {
        return strongest(cards, suit, true);
    }

    // Second strongest card of the suit (downtown), or null.
    public String secondHighest(ArrayList<String> cards, String suit) {
        // Returns null when the suit has fewer than two cards. The ordering is downtown strength.
        String first = null, second = null;
        for (String c : cards) {
            if (!getSuit(c).equals(suit)) continue;
            if (first == null || strength(c, true) > strength(first, true)) {
                second = first;
                first = c;
            } else if (second == null || strength(c, true) > strength(second, true)) {
                second = c;
            }
        }
        return second;
    }

    public boolean hasCardUnder(ArrayList<String> cards, String suit, String value) {
        return beats(cards, suit, value, false);
    }

    public String getCardUnder(ArrayList<String> cards, String suit, String value) {
        return cheapestAbove(cards, suit, value, false);
    }

    public boolean hasHigherCard(ArrayList<String> cards, String suit, String value) {
        return beats(cards, suit, value, false);
    }

    public String getHigherCard(ArrayList<String> cards, String suit, String value) {
        return cheapestAbove(cards, suit, value, false);
    }

    public static boolean hasSuitAbove(ArrayList<String> cards, String suit, String value) {
        return beats(cards, suit, value, true);
    }

    public String cardOfValue(ArrayList<String> cards, String suit, String value) {
        return cheapestAbove(cards, suit, value, true);
    }

    public boolean hasCardAbove(ArrayList<String> cards, String suit, String value) {
        return beats(cards, suit, value, true);
    }

    public String cardAtValue(ArrayList<String> cards, String suit, String value) {
        return cheapestAbove(cards, suit, value, true);
    }

    // An ace to lead, one outside trump first.
    public String getWinningCard(ArrayList<String> cards) {
        String ace = null;
        for (String c : cards) {
            // A trump ace already held is replaced by the next ace found, while a non-trump ace,
            // once held, is kept. With S trump, S-14 followed by K-14 gives K-14.
            if (!isJoker(c) && getValue(c) == 14 && (ace == null || getSuit(ace).equals(trumpSuit))) ace = c;
        }
        return ace;
    }

    public boolean hasWinningCard(ArrayList<String> cards) {
        return getWinningCard(cards) != null;
    }

    public String getTopLead(ArrayList<String> cards) {
        return getWinningCard(cards);
    }

    public boolean hasTopLead(ArrayList<String> cards) {
        return hasWinningCard(cards);
    }

    public String playSafe(ArrayList<String> cards) {
        return discard(cards, true);
    }

    public String fallbackCard(ArrayList<String> cards) {
        return discard(cards, true);
    }

    public String getSafeCard(ArrayList<String> cards) {
        return discard(cards, false);
    }

    public boolean hasTenCard(ArrayList<String> cards) {
        return hasValueCard(cards, currentColor, "10");
    }

    public boolean isCardGone(String suit, String value) {
        // True when that suit and value appear among playedCards.
        return hasValueCard(playedCards, suit, value);
    }

    public boolean hasCard(String suit, String value) {
        return isCardGone(suit, value);
    }

    // ==================== Bidding and the kitty ====================

    /**
     * Bid for a computer seat: books it expects to take under each trump and order, and under no
     * trump. It bids the best level (3..7) above bidLevel, or passes.
     */
    public BidInfo makeBid(ArrayList<String> cards, int bidLevel) {
        BidInfo bid = new BidInfo();
        double best = 0;
        String bestSuit = "N", bestOrder = ORDER_UP;
        int jokers = getSuitCards(cards, "J-").size();
        for (String order : new String[]{ORDER_UP, ORDER_DOWN}) {
            boolean down = order.equals(ORDER_DOWN);
            double tops = 0;
            for (String c : cards) {
                // Jokers score 0 here and are added per trump suit instead. Uptown, an ace counts
                // 1 and a king 0.5; downtown, an ace counts 1 and a 2 (strength 12) counts 0.5.
                int s = isJoker(c) ? 0 : strength(c, down);
                if (s >= 14) tops += 1;
                else if (s == (down ? 12 : 13)) tops += 0.5;
            }
            // Strict comparisons keep the earlier choice on a tie: uptown before downtown, no
            // trump before a suit, and suits in K, L, F, S order.
            if (tops > best) {
                best = tops;
                bestSuit = "N";
                bestOrder = order;
            }
            for (String suit : suitCards) {
                // Each card of the suit beyond three adds a book. For example, tops of 4 with two
                // jokers and six S cards give 4 + 2 + 3 = 9.
                double books = tops + jokers + Math.max(0, getSuitCards(cards, suit + "-").size() - 3);
                if (books > best) {
                    best = books;
                    bestSuit = suit;
                    bestOrder = order;
                }
            }
        }
        // The value is truncated, then 4 is subtracted: 9 books give level 5 and 7.5 gives 3. At
        // least 7 books are needed to bid.
        int level = Math.min(7, (int) best - 4);
        if (level >= 3 && level > bidLevel) {
            bid.amount = bid.bidAmount = level;
            bid.order = bid.bidType = bestOrder;
            bid.suit = bid.trumpSuit = bestSuit;
            // Both flags are true only for a no-trump bid.
            bid.noTrump = bid.swapJokers = bestSuit.equals("N");
            bid.hasBid = true;
        } else {
            bid.passed = true;
        }
        return bid;
    }

    public BidInfo computeBid(ArrayList<String> cards, int highestBid) {
        return makeBid(cards, highestBid);
    }

    /**
     * The bid winner takes the kitty into its hand and lays away as many of its weakest cards,
     * keeping trump and jokers while it can. The hand is changed in place; the cards laid away
     * are returned as the new kitty.
     */
    public String[] mergeKittyCards(String[] kitty, ArrayList<String> cards) {
        // Uses the downtown ranking when the order is down, or under no trump when the no-trump
        // ranking is down.
        boolean down = selectedOrder.equals(ORDER_DOWN) || (isNoTrump && noTrumpOrder.equals(ORDER_DOWN));
        // Null kitty entries are skipped here, yet laid still has one slot per entry, so a null
        // entry still takes a card out of the hand.
        for (String c : kitty) if (c != null) cards.add(c);
        String[] laid = new String[kitty.length];
        for (int i = 0; i < laid.length; i++) {
            laid[i] = discard(cards, down);
            // remove takes out the first equal card only. A null pick from an empty hand removes
            // nothing and stays in laid.
            cards.remove(laid[i]);
        }
        return laid;
    }
}
