package com.brivovia.twoplayerwhist;

import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.BidInfo2;
import com.model.RoundScore;
import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.CardAnimator;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {
    public static long bootAmount = 100L;
    public static boolean isRunning;
    public static int playerCount;
    public static int dealerIndex;
    public static TextView scoreLeftView;
    public static TextView leftLabel;
    public static TextView statusText2;
    public static Handler uiHandler;
    public static int bidWinnerSeat;
    public static int trickCount;
    public static boolean biddingEnabled;
    public static boolean isGameOver;
    public static boolean isAnimating;
    public static int animIndex;
    public static int animIndex2;
    public static boolean bootCollected;
    SoundManager soundManager;
    int maxBid;
    int minBid;
    BidInfo2 bidInfo;
    UserDatabase userDatabase;
    TextView leftTricksText;
    TextView rightTricksText;
    TextView topTricksText;
    TextView bottomTricksText;
    ImageView trumpIcon;
    ConstraintLayout rootLayout;
    ConstraintLayout leftPanel;
    TextView myTotalScoreText;
    TextView opponentTotalScoreText;
    FrameLayout overlayFrame;
    ConstraintLayout orderPanel;
    ScoreAdapter scoreAdapter;
    int myTotalScore;
    int opponentTotalScore;
    ConstraintLayout boardLayout;
    private LinearLayout bottomBar;
    CardAnimator cardAnimator;
    ImageView cardBackSideImage;
    TextView myScoreText;
    TextView opponentScoreText;
    final String playerName;
    public ArrayList<Integer> myRoundScores;
    public ArrayList<Integer> opponentRoundScores;
    GameConfig config;
    GameState gameState;
    ImageView[] cardViews;
    ImageView[] coinViews;
    String[] cardNames;
    int[] cardImageIds;
    int[] cardOffsets;
    ArrayList<String> selectedCards;
    int[] coinTarget;
    HashMap<String, String> userNames;
    int bidAmount;
    boolean isScoring;
    int roundPoints;
    ArrayList<RoundScore> roundScores;
    int roundIndex;
    int myTricks;
    int opponentTricks;
    boolean isFirstRound;
    ArrayList<HashMap<String, String>> players;
    ImageView[] revealCardViews;

    // Scores the finished round, records it and moves on to the winner screen or the scoreboard.
    static void updateRoundScore(Playing playing) {
        // Builds the record for the round just played. The caller must have left a placeholder
        // entry at the end of roundScores, because it is removed further down.
        RoundScore score = new RoundScore();
        // In bid whist, a side scores only if its tricks reach the bid plus the first six (the
        // book). Seats 1 and 3 count for this player's side and seats 2 and 4 for the opposing
        // side.
        if (playing.config.gameMode.equals("bidwhist_mode")) {
            // The label shows both ends of the game range, for example a target of 7 gives
            // "(-7/7)".
            score.targetLabel = "(-" + playing.bidInfo.targetScore + "/" + playing.bidInfo.targetScore + ")";
            int seat = bidWinnerSeat;
            if (seat != 1 && seat != 3) {
                // A bidWinnerSeat outside 1 to 4 matches neither branch, so neither total changes,
                // though the record is still added.
                if (seat == 4 || seat == 2) {
                    if (playing.opponentTricks >= playing.bidAmount + 6) {
                        score.myScore = 0;
                        // Example: bid 4 and 11 tricks gives 11 - 6 = 5 points. With doubleScore
                        // it gives 4 * 2 + (11 - 6 - 4) = 9 points.
                        int points = playing.gameState.doubleScore
                                ? playing.bidAmount * 2 + (playing.opponentTricks - 6 - playing.bidAmount)
                                : playing.opponentTricks - 6;
                        score.opponentScore = points;
                        playing.roundPoints = points;
                    } else {
                        score.myScore = 0;
                        // A side that misses its bid loses the bid, or twice the bid when
                        // doubleScore is set, and the other side gets nothing.
                        playing.roundPoints = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                        score.opponentScore = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                    }
                    playing.opponentTotalScore += score.opponentScore;
                }
            } else {
                if (playing.myTricks >= playing.bidAmount + 6) {
                    new StringBuilder(">>>>>>>0000 MY SCORE TO UPDATE  USER MyScore = ").append(playing.myTricks - 6)
                            .append(" OppoScore = ").append(playing.opponentTricks - 6);
                    new StringBuilder("MYHATH _  --   final my score 1 ")
                            .append(playing.gameState.doubleScore ? (playing.myTricks - 6) * 2 : playing.myTricks - 6);
                    // The same formula as the opposing side's, applied to myTricks: bid 3 and 10
                    // tricks gives 4 points, or 3 * 2 + 1 = 7 when doubled.
                    int points = playing.gameState.doubleScore
                            ? playing.bidAmount * 2 + (playing.myTricks - 6 - playing.bidAmount)
                            : playing.myTricks - 6;
                    score.myScore = points;
                    score.opponentScore = 0;
                    playing.roundPoints = points;
                } else {
                    new StringBuilder("MYHATH _  --   final my score 2 ")
                            .append(0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount));
                    score.myScore = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                    playing.roundPoints = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                    score.opponentScore = 0;
                }
                playing.myTotalScore += score.myScore;
                new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data ").append(playing.myTotalScore).append(" ::")
                        .append(score.myScore);
            }
        } else {
            score.targetLabel = String.valueOf(playing.bidInfo.targetScore);
            new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 oppo ::").append(score.opponentScore);
            // This copies score.opponentScore before the branches below assign it.
            playing.config.opponentScore = score.opponentScore;
            // In plain whist, only the side that took more than six tricks scores, at tricks minus
            // six. Scoring also sets the other side's running total to zero. If neither side took
            // more than six, the round scores nothing.
            if (playing.myTricks > 6) {
                score.myScore = playing.myTricks - 6;
                score.opponentScore = 0;
                playing.myTotalScore += score.myScore;
                playing.opponentTotalScore = 0;
            } else if (playing.opponentTricks > 6) {
                score.myScore = 0;
                score.opponentScore = playing.opponentTricks - 6;
                playing.opponentTotalScore += score.opponentScore;
                playing.myTotalScore = 0;
            } else {
                score.myScore = 0;
                score.opponentScore = 0;
            }
            new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 ").append(playing.myTotalScore).append(" ::")
                    .append(score.myScore);
            playing.config.myScore = playing.myTotalScore;
        }
        score.trump = playing.gameState.trumpSuit;
        // These fields are parsed as integers, so a trick counter showing anything other than
        // digits throws NumberFormatException here.
        score.leftTricks = Integer.parseInt(playing.leftTricksText.getText().toString());
        score.topTricks = Integer.parseInt(playing.topTricksText.getText().toString());
        score.rightTricks = Integer.parseInt(playing.rightTricksText.getText().toString());
        score.bottomTricks = Integer.parseInt(playing.bottomTricksText.getText().toString());
        score.leftName = playing.userNames.get("left_user_name");
        score.topName = playing.userNames.get("top_user_name");
        score.rightName = playing.userNames.get("right_user_name");
        score.bottomName = playing.userNames.get("bottom_user_name");
        // players is indexed 0 = left, 1 = top, 2 = right. The list must hold at least three
        // entries.
        score.leftImage = playing.players.get(0).get(playing.config.imageKey);
        score.topImage = playing.players.get(1).get(playing.config.imageKey);
        score.rightImage = playing.players.get(2).get(playing.config.imageKey);
        score.roundIndex = playing.roundIndex;
        playing.gameState.trumpSuit.equals("N");
        score.roundPoints = playing.roundPoints;
        score.myTotal = playing.myTotalScore;
        score.opponentTotal = playing.opponentTotalScore;
        new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 FINALL >>> ").append(score.myScore).append(" :: ")
                .append(score.myTotal).append(" OPPO :: ").append(score.opponentScore).append(" :: ")
                .append(score.opponentTotal);
        playing.config.gameMode.equals("bidwhist_mode");
        ArrayList<RoundScore> scores = playing.roundScores;
        // The last entry is replaced by the finished round's score
        scores.remove(scores.size() - 1);
        playing.roundScores.add(score);
        ScoreAdapter adapter = playing.scoreAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        JSONObject object = new JSONObject();
        new StringBuilder("_SCORE OF PLAYERS  : PLAYING ").append(playing.myTricks);
        int tricks = playing.myTricks;
        // A full sweep of 13 tricks is stored as 7 in myTricks before it goes into the winner
        // data.
        if (tricks == 13) {
            playing.myTricks = tricks - 6;
        }
        try {
            object.put("LeftName", playing.userNames.get("left_user_name"));
            object.put("RightName", playing.userNames.get("right_user_name"));
            object.put("TopName", playing.userNames.get("top_user_name"));
            object.put("LeftImage", playing.players.get(0).get(playing.config.imageKey));
            object.put("RightImage", playing.players.get(2).get(playing.config.imageKey));
            object.put("TopImage", playing.players.get(1).get(playing.config.imageKey));
            object.put("prize", playing.bidInfo.prize);
            object.put("myTricks", playing.myTricks);
            object.put("opponentTricks", playing.opponentTricks);
            if (!playing.config.gameMode.equals("bidwhist_mode")) {
                // Plain whist continues while both totals are at most 6. Going above 6 ends the
                // game.
                if (playing.myTotalScore <= 6 && playing.opponentTotalScore <= 6) {
                    playing.resetTable();
                    Intent intent = new Intent(playing.getApplicationContext(), Scoreboard.class);
                    isRunning = false;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<RoundScore>>() {
                    }.getType();
                    new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE  : type : WHIST ").append(type)
                            .append(" ********:").append(playing.roundScores);
                    intent.putExtra("DATA", gson.toJson(playing.roundScores, type));
                    playing.startActivity(intent);
                    playing.overridePendingTransition(com.brivovia.twoplayerwhist.R.anim.from_righttoleft,
                            com.brivovia.twoplayerwhist.R.anim.none);
                } else {
                    // When this player's side wins, the win and the prize go to this user and to
                    // the top seat (players index 1), the partner. Otherwise they go to left and
                    // right (indexes 0 and 2).
                    if (playing.myTotalScore > 6) {
                        playing.userDatabase.addWin(PreferenceManager.getUserId(),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.addWin(playing.players.get(1).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.updateCoins(PreferenceManager.getUserId(), playing.bidInfo.prize, true);
                        playing.userDatabase.updateCoins(playing.players.get(1).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                        // The locally stored coin balance is adjusted only when this player's side
                        // wins.
                        PreferenceManager.setCoins(PreferenceManager.getCoins() + playing.bidInfo.prize);
                    } else {
                        playing.userDatabase.addWin(playing.players.get(0).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.addWin(playing.players.get(2).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.updateCoins(playing.players.get(0).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                        playing.userDatabase.updateCoins(playing.players.get(2).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                    }
                    Intent intent = new Intent(playing.getApplicationContext(), Winner.class);
                    intent.putExtra("DATA", object.toString());
                    playing.startActivity(intent);
                    playing.overridePendingTransition(com.brivovia.twoplayerwhist.R.anim.from_righttoleft,
                            com.brivovia.twoplayerwhist.R.anim.none);
                    // These steps run after the Winner screen is started, so the game state is
                    // cleared for a new game while that screen is showing.
                    playing.resetTable();
                    playing.roundScores.clear();
                    playing.scoreAdapter.notifyDataSetChanged();
                    playing.myTotalScore = 0;
                    playing.opponentTotalScore = 0;
                }
            } else {
                new StringBuilder("_SCORE OF PLAYERS  :  myTotalScore ").append(playing.myTotalScore).append("  <=com  ")
                        .append(playing.bidInfo.targetScore).append(".....opponentTotalScore   ")
                        .append(playing.opponentTotalScore).append("   >=-com  ").append(-playing.bidInfo.targetScore);
                String winnerGroup;
                // The game continues only while this side is below the target and the opposing
                // side is above minus the target. Reaching either bound ends the game in this
                // side's favour.
                if (playing.myTotalScore < playing.bidInfo.targetScore
                        && playing.opponentTotalScore > -playing.bidInfo.targetScore) {
                    // Inside the open range, the opposing side wins if this side has fallen to
                    // minus the target or the opposing side has reached the target. If neither
                    // holds, no winnerGroup is set and play continues.
                    if (playing.myTotalScore <= -playing.bidInfo.targetScore
                            || playing.opponentTotalScore >= playing.bidInfo.targetScore) {
                        object.put("SCORE_my", playing.myTotalScore);
                        object.put("SCORE_oppo", playing.opponentTotalScore);
                        winnerGroup = "oppo";
                        object.put("winnerGroup", winnerGroup);
                    }
                } else {
                    object.put("SCORE_my", playing.myTotalScore);
                    object.put("SCORE_oppo", playing.opponentTotalScore);
                    winnerGroup = "mine";
                    object.put("winnerGroup", winnerGroup);
                }
                // winnerGroup is present only when the game has ended, so its presence chooses
                // between the Winner screen and the Scoreboard.
                if (object.has("winnerGroup")) {
                    if (object.getString("winnerGroup").equals("mine")) {
                        playing.userDatabase.addWin(PreferenceManager.getUserId(),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.addWin(playing.players.get(1).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.updateCoins(PreferenceManager.getUserId(), playing.bidInfo.prize, true);
                        playing.userDatabase.updateCoins(playing.players.get(1).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                        updateCoinViews();
                        PreferenceManager.setCoins(PreferenceManager.getCoins() + playing.bidInfo.prize);
                    } else {
                        playing.userDatabase.addWin(playing.players.get(0).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.addWin(playing.players.get(2).get(playing.config.userIdKey),
                                playing.config.gameMode.equals("bidwhist_mode"));
                        playing.userDatabase.updateCoins(playing.players.get(0).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                        playing.userDatabase.updateCoins(playing.players.get(2).get(playing.config.userIdKey),
                                playing.bidInfo.prize, true);
                    }
                    Intent intent = new Intent(playing.getApplicationContext(), Winner.class);
                    intent.putExtra("DATA", object.toString());
                    playing.startActivity(intent);
                    playing.overridePendingTransition(com.brivovia.twoplayerwhist.R.anim.from_righttoleft,
                            com.brivovia.twoplayerwhist.R.anim.none);
                    playing.resetTable();
                    playing.roundScores.clear();
                    playing.scoreAdapter.notifyDataSetChanged();
                    playing.myTotalScore = 0;
                    playing.opponentTotalScore = 0;
                } else {
                    playing.resetTable();
                    Intent intent = new Intent(playing.getApplicationContext(), Scoreboard.class);
                    isRunning = false;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<RoundScore>>() {
                    }.getType();
                    new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE  : type : ").append(type).append(" ********:")
                            .append(playing.roundScores);
                    intent.putExtra("DATA", gson.toJson(playing.roundScores, type));
                    playing.startActivity(intent);
                    playing.overridePendingTransition(com.brivovia.twoplayerwhist.R.anim.from_righttoleft,
                            com.brivovia.twoplayerwhist.R.anim.none);
                }
            }
        } catch (JSONException e) {
            // A JSON failure skips the screen change, but the totals below are still recomputed.
            e.printStackTrace();
        }
        playing.myScoreText.setText(String.valueOf(playing.myTotalScore));
        playing.opponentScoreText.setText(String.valueOf(playing.opponentTotalScore));
        playing.myRoundScores.clear();
        playing.opponentRoundScores.clear();
        // The running totals are rebuilt as the sum of every recorded round. This replaces the
        // values set above, which only steer the end-of-game checks and the winner data. After a
        // game ends, roundScores is empty, so both sums become 0.
        int opponentSum = 0;
        int mySum = 0;
        if (playing.roundScores != null) {
            for (int i = 0; i < playing.roundScores.size(); i++) {
                playing.myRoundScores.add(Integer.valueOf(playing.roundScores.get(i).myScore));
                playing.opponentRoundScores.add(Integer.valueOf(playing.roundScores.get(i).opponentScore));
                mySum += playing.roundScores.get(i).myScore;
                opponentSum += playing.roundScores.get(i).opponentScore;
            }
        }
        playing.myTotalScoreText.setText(String.valueOf(mySum));
        playing.opponentTotalScoreText.setText(String.valueOf(opponentSum));
        playing.myScoreText.setText(String.valueOf(mySum));
        playing.opponentScoreText.setText(String.valueOf(opponentSum));
        playing.myTotalScore = mySum;
        playing.opponentTotalScore = opponentSum;
        // Clearing isScoring last marks that scoring for the round has finished.
        playing.isScoring = false;
    }

    // Takes the boot amount from all four players and animates the coins to the table.
    static void collectBoot(Playing playing) {
        // The flag is set before anything that can throw, so it stays true even if the steps below
        // fail.
        bootCollected = true;
        try {
            playing.boardLayout.invalidate();
            playing.soundManager.playCoinSound();
            playing.cardAnimator = new CardAnimator();
            // The animator prepares seven animations, matching the seven coin views used in both
            // loops below. coinViews must hold at least seven views.
            playing.cardAnimator.prepare(7);
            // The coin size scales from 48 px on a 1280 px wide screen. For example, 1920 px gives
            // 72 px.
            int size = playing.config.screenWidth * 48 / 1280;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = playing.config.screenWidth / 2;
            params.topMargin = playing.config.screenHeight / 2;
            for (int i = 0; i < 7; i++) {
                playing.coinViews[i].setLayoutParams(params);
            }
            playing.userDatabase.addGamePlayed(PreferenceManager.getUserId(),
                    playing.config.gameMode.equals("bidwhist_mode"));
            playing.userDatabase.addGamePlayed(playing.players.get(0).get(playing.config.userIdKey),
                    playing.config.gameMode.equals("bidwhist_mode"));
            playing.userDatabase.addGamePlayed(playing.players.get(1).get(playing.config.userIdKey),
                    playing.config.gameMode.equals("bidwhist_mode"));
            playing.userDatabase.addGamePlayed(playing.players.get(2).get(playing.config.userIdKey),
                    playing.config.gameMode.equals("bidwhist_mode"));
            playing.userDatabase.updateCoins(PreferenceManager.getUserId(), bootAmount, false);
            playing.userDatabase.updateCoins(playing.players.get(0).get(playing.config.userIdKey), bootAmount, false);
            playing.userDatabase.updateCoins(playing.players.get(1).get(playing.config.userIdKey), bootAmount, false);
            playing.userDatabase.updateCoins(playing.players.get(2).get(playing.config.userIdKey), bootAmount, false);
            // Only this user's local balance is reduced here. The other seats are charged through
            // userDatabase alone.
            PreferenceManager.setCoins(PreferenceManager.getCoins() - bootAmount);
            updateCoinViews();
            GameConfig.gameCount++;
            // A failure to count the played game is logged and does not stop the coin animation.
            try {
                PreferenceManager.setGamesPlayed(PreferenceManager.getGamesPlayed() + 1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            playing.cardAnimator.setTranslation(playing.config.screenWidth / 2, playing.coinTarget[0],
                    playing.config.screenHeight / 2, playing.coinTarget[1]);
            for (int i = 0; i < 7; i++) {
                playing.coinViews[i].setVisibility(View.VISIBLE);
                playing.coinViews[i].startAnimation(playing.cardAnimator.animations[i]);
                playing.cardAnimator.animations[i].setAnimationListener(new CoinAnimationListener(playing, i));
            }
            // The UI handler is started only once and reused while it exists.
            if (uiHandler == null) {
                playing.startUiHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (playing.isFirstRound) {
                // The 1200 ms delay lets the coin animation play before dealing. The first round
                // uses a different deal task.
                new Handler().postDelayed(new FirstDealTask(playing), 1200L);
                return;
            }
            new Handler().postDelayed(new DealTask(playing), 1200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the next step 600 ms later on a new Handler. A failure is only logged.
     */
    static void postNextStep(Playing playing) {
        try {
            new Handler().postDelayed(new NextStepTask(playing), 600L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the selected cards one after another, half a second apart.
    static void showRevealedCards(Playing playing) {
        try {
            playing.orderPanel.setVisibility(View.GONE);
            playing.overlayFrame.setVisibility(View.GONE);
            playing.bottomBar.setVisibility(View.VISIBLE);
            playing.cardBackSideImage.setVisibility(View.VISIBLE);
            int shown = 0;
            for (int i = 0; i < playing.selectedCards.size(); i++) {
                for (int j = 0; j < playing.cardNames.length; j++) {
                    // The match is by substring, so one selected card can match several card
                    // names. In that case each match resets its image and schedules another reveal
                    // for the same view.
                    if (playing.selectedCards.get(i).contains(playing.cardNames[j])) {
                        // The view used is the one at the selected card's own index, so
                        // revealCardViews must be at least as long as selectedCards.
                        playing.revealCardViews[i].setImageResource(playing.cardImageIds[j]);
                        new Handler().postDelayed(new RevealCardTask(playing, i), shown * 500);
                        shown++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view's x position relative to the root view by adding each ancestor's left edge,
     * stopping at the root view's direct child.
     */
    private int getOffsetLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        } else {
            return view.getLeft() + getOffsetLeft((View) view.getParent());
        }
    }

    static int getOffsetTopOf(Playing playing, View view) {
        return playing.getOffsetTop(view);
    }

    /**
     * Returns the number after the first dash, for example "card-12" gives 12. Input without a
     * dash throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
     * NumberFormatException.
     */
    private static int parseIndex(String str) {
        String[] parts = str.split("-");
        int index = Integer.parseInt(parts[1]);
        return index;
    }

    /**
     * Returns 1 when the card is not found in that seat's hand and 0 when it is found. "N" always
     * returns 0. The check uses substring matching, and a seat outside 1 to 4 always returns 1.
     */
    private int isNotInHand(String card, int seat) {
        if (card.equals("N")) {
            return 0;
        }
        if (seat == 1) {
            for (int i2 = 0; i2 < gameState.seat1Cards.size(); i2++) {
                if (gameState.seat1Cards.get(i2).contains(card)) {
                    return 0;
                }
            }
        } else if (seat == 4) {
            for (int i3 = 0; i3 < gameState.seat4Cards.size(); i3++) {
                if (gameState.seat4Cards.get(i3).contains(card)) {
                    return 0;
                }
            }
        } else if (seat == 3) {
            for (int i4 = 0; i4 < gameState.seat3Cards.size(); i4++) {
                if (gameState.seat3Cards.get(i4).contains(card)) {
                    return 0;
                }
            }
        } else if (seat == 2) {
            for (int i5 = 0; i5 < gameState.seat2Cards.size(); i5++) {
                if (gameState.seat2Cards.get(i5).contains(card)) {
                    return 0;
                }
            }
        }
        return 1;
    }

}
