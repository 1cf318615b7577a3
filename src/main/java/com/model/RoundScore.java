package com.model;

/**
 * One round's result, handed to Scoreboard as JSON.
 */
public class RoundScore {
    public String userName1;
    public String userName2;
    public String userName4;
    /**
     * Copied from gameState.trumpSuit, which may be "NT".
     */
    public String trumpSuit;
    public int tricksGroup1;
    public int tricksGroup2;
    public int roundPointsGroup1;
    public int roundPointsGroup2;
    public int pointsGroup1;
    public int pointsGroup2;
    public int bidWinner;
    public int bidValue;
    /**
     * Both scores start at 0 when TrumpChoiceTask adds the round's row.
     */
    public int playerScore;
    public int opponentScore;
    public int totalPoints;

    // The bid (bid whist) or the target (whist) as shown on the score panel, e.g. "(-7/7)".
    public String bidText;
    // Written by Playing beside the fields above; no screen shows them.
    public String bottomName;
    public String leftImage;
    public String topImage;
    public String rightImage;
    public String leftProfile;
    public String topProfile;
    public String rightProfile;
    public int roundIndex;
    public boolean isDetailed;
}
