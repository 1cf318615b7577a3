package com.model;

/**
 * One seat's bid during bidding. Callers read the level, the order and the trump under the names
 * they use, so a bot bid made by GameState fills each pair.
 */
public class BidInfo {

    // Bid level 3..7; 0 means no bid.
    public int amount;
    /**
     * The tests read bidAmount for a bid's level and expect 3 to 7.
     */
    public int bidAmount;
    public int level;
    public int bidValue;

    // "order_up", "order_down", "order_no_trump", or "" when none.
    public String order = "";
    public String bidType = "";
    public String action = "";
    public String bidName = "";

    // Trump letter K, L, F, S chosen by the bidder, "N" for no trump.
    public String suit = "N";
    public String trumpSuit = "N";

    /**
     * False for a suited bid such as "S".
     */
    public boolean noTrump;
    /**
     * A passed bid leaves amount at 0, as the tests check.
     */
    public boolean passed;
    public boolean hasBid;
    public boolean canBid;
    public boolean isPending;
    public boolean showUpArrow;

    // A bot that takes the kitty moves its jokers into it (they are worthless in no trump).
    public boolean swapJokers;
}
