package com.brivovia.game;

/**
 * Summary of one seat's dealt hand, used when dealing easier hands to a beginner.
 */
public class CardSlot {
    public boolean hasAceOfS, hasAceOfF, hasAceOfK, hasAceOfL;
    public boolean hasTenOfS, hasTenOfF, hasTenOfK, hasTenOfL;
    /**
     * True when the hand holds no card of that suit.
     */
    public boolean noS, noF, noK, noL;
    public boolean hasTrump;
    /**
     * Number of cards held in each suit.
     */
    public int countS, countF, countK, countL;
}
