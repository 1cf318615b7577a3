package com.model;

/**
 * A table of the lobby or a private table: its stake, prize and the points that win a game.
 */
public class BidInfo2 {
    public long minChips;
    public long maxChips;
    /**
     * Shown as the round's bid text, for example 7 or "(-7/7)".
     */
    public int tableLevel;
    public String rankName;
}
