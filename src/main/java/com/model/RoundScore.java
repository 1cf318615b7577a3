package com.model;

/**
 * One round's result, handed to Scoreboard as JSON.
 */
public class RoundScore {
    public String userName1;
    public String userName2;
    public String userName4;
    public String trumpSuit;
    public int tricksGroup1;
    public int tricksGroup2;
    public int roundPointsGroup1;
    public int roundPointsGroup2;
    public int pointsGroup1;
    public int pointsGroup2;
    public int bidWinner;
    public int bidValue;
    public int playerScore;
    public int opponentScore;
    public int totalPoints;
}
