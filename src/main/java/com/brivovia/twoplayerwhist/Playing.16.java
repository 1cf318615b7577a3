package com.brivovia.twoplayerwhist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.BidInfo;
import com.model.BidInfo2;
import com.model.RoundScore;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game screen activity. Its static fields are shared with other screens and handlers, so they hold
 * the state of the one game in progress, not of this instance alone.
 */
public class Playing extends BaseActivity implements View.OnClickListener {
    public static long animationDelay = 100L;
    public static boolean biddingEnabled;
    public static int bidPhase;
    public static int currentTurn;
    public static TextView staticMessageText;
    public static Handler messageHandler;
    public static int bidWinnerSeat;
    public static int leadSeat;
    public static boolean isAnimating;
    public static boolean isTrickComplete;
    public static boolean isRoundComplete;
    public static int dealerSeat;
    public static int turnSeat;
    public static boolean bootCollected;
    SoundManager sm;
    boolean hasStarted;
    BidInfo2 bidInfo;
    TextView topTrickCount;
    TextView leftTrickCount;
    TextView rightTrickCount;
    ConstraintLayout choicePanel1;
    ConstraintLayout choicePanel2;
    ConstraintLayout choicePanel3;
    ConstraintLayout choicePanel4;
    ImageView backgroundView;
    ImageView bottomAvatar;
    ImageView dropButton;
    ImageView centerSlot;
    ImageView bottomCardView;
    String[] kittyCards;
    LinearLayout kittyActionLayout;
    Button playButton;
    ListView scoreList;
    ImageView playerCard1;
    ImageView playerCard2;
    ImageView playerCard3;
    ImageView trumpIcon;
    ImageView pulseView2;
    ImageView pulseView1;
    ImageView pulseView3;
    LinearLayout kittyCardLayout;
    FrameLayout overlayFrame;
    ConstraintLayout kittyLayout;
    ImageView[] kittySlots;
    Button kittyDoneButton;
    ScoreAdapter scoreAdapter;
    ConstraintLayout boardLayout;
    ImageView animatedCardView;
    ImageView highlightView;
    private TextView messageText;
    private TextView roundNoText;
    final String record;
    final String playerName;
    final int handLimit;
    final int bottomSeat;
    final int rightSeat;
    final int topSeat;
    final int leftSeat;
    GameConfig config;
    GameState gameState;
    boolean bidOrderUp;
    ImageView[] seatImages;
    String[] cardCodes;
    int[] cardImageIds;
    int[] seatOrder;
    ImageView[] cardViews;
    boolean hasBid;
    boolean isDiscarding;
    boolean kittyVisible;
    ArrayList<String> selectedCards;
    boolean isUserTurn;
    boolean isDealing;
    ImageView[] emptySlots;
    HashMap<String, String> userNames;
    String lastMessage;
    HashMap<Integer, BidInfo> bidsByPlayer;
    int passCount2;
    ArrayList<RoundScore> roundScores;
    int roundNumber;
    int biddingTeam;
    int teamOneTricks;
    int teamTwoTricks;
    int cycleIndex;
    int cardsPlayed;
    boolean awaitingDeal;
    boolean hasPlayedCard;
    boolean hasLoaded;
    int normalColor;
    boolean isBidding;
    ArrayList<HashMap<String, String>> historyRecords;
    boolean isReady;

    static void addRoundScoreHeader(Playing playing) {
        RoundScore score = new RoundScore();
        score.bidText = playing.config.gameMode.equals("bidwhist_mode")
                ? "(-" + playing.bidInfo.bidAmount + "/" + playing.bidInfo.bidAmount + ")" : "(7)";
        score.trumpSuit = playing.gameState.trumpSuit;
        score.leftPoints = 0;
        score.topPoints = 0;
        score.rightPoints = 0;
        score.bottomPoints = 0;
        score.leftName = playing.userNames.get("left_user_name");
        score.topName = playing.userNames.get("top_user_name");
        score.rightName = playing.userNames.get("right_user_name");
        score.bottomName = playing.userNames.get("bottom_user_name");
        score.leftProfile = playing.historyRecords.get(0).get(playing.config.profileKey);
        score.topProfile = playing.historyRecords.get(1).get(playing.config.profileKey);
        score.rightProfile = playing.historyRecords.get(2).get(playing.config.profileKey);
        score.isDetailed = true;
        playing.roundScores.add(score);
    }

    /**
     * True only when the first card of the current trick contains the trump code; an empty trick
     * gives false.
     */
    private boolean firstCardIsTrump() {
        return this.gameState.trickCards.size() > 0 && this.gameState.trickCards.get(0).contains(this.gameState.trumpSuit);
    }
    /**
     * Highest rank among trump cards in the trick, read from the middle field of a "suit-rank-..."
     * code. It returns 0 when trump is "N" or no trump was played, so callers cannot tell "no
     * trump" from a rank of 0.
     */
    private int maxTrumpValue() {
        int v = 0;
        for (int i = 0; i < this.gameState.trickCards.size(); i++) {
            if (!this.gameState.trumpSuit.equals("N") && this.gameState.trickCards.get(i).contains(this.gameState.trumpSuit)) {
                // Throws NumberFormatException if the rank field is not numeric, for example for a
                // code with no "-".
                int val = Integer.parseInt(this.gameState.trickCards.get(i).split("-")[1]);
                // Uses ">=" so ties keep the same value. Only the value is returned, not which
                // card held it.
                if (val >= v) v = val;
            }
        }
        return v;
    }
    /**
     * Same scan as maxTrumpValue but only reports presence. Trump "N" never counts, so with no
     * trump this is always false.
     */
    private boolean hasTrumpCard() {
        boolean found = false;
        for (int i = 0; i < this.gameState.trickCards.size(); i++) {
            if (!this.gameState.trumpSuit.equals("N") && this.gameState.trickCards.get(i).contains(this.gameState.trumpSuit)) {
                found = true;
            }
        }
        return found;
    }
    /**
     * Handler for game messages. Every branch returns false, and branches that do not return fall
     * through to finish(). A new code added without its own return closes the activity.
     */
    final void createMessageHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                com.brivovia.twoplayerwhist.Playing playing;
                // 2009 skips every branch below, sets the exit flags and finishes the activity.
                if (msg.what != 2009) {
                    if (msg.what == 1017) {
                        // 11111 ends the game. The state is cleared, then the activity either
                        // hands off to the chip-limit flow or tells the dashboard with 2009 and
                        // finishes.
                        if (msg.arg1 == 11111) {
                            try {
                                Playing.this.bidsByPlayer.clear();
                                PreferenceManager.setTotalLaunchCount(PreferenceManager.getTotalLaunchCount() + 1);
                                Playing.resetRoundVisuals(Playing.this, false, false);
                                Playing.putRemainingCardsToDropDeck(Playing.this);
                                Playing.this.gameState.playedCards.clear();
                                Playing.resetBidState(Playing.this);
                                Playing.this.cardsPlayed = 0;
                                Playing.this.roundNumber = 1;
                                Playing.this.roundNoText.setText("");
                                Playing.this.lastMessage = "";
                                Playing.this.passCount2 = 0;
                                Playing.this.hasBid = false;
                                Playing.this.bidOrderUp = false;
                                Playing.this.cycleIndex = 0;
                                Playing.this.bottomAvatar.setEnabled(false);
                                Playing.this.playButton.setEnabled(false);
                                Playing.this.boardLayout.setVisibility(View.INVISIBLE);
                                Playing.this.bottomAvatar.setVisibility(View.VISIBLE);
                                Playing.this.dropButton.setVisibility(View.VISIBLE);
                                Playing.this.centerSlot.setVisibility(View.VISIBLE);
                                Playing.this.bottomCardView.setVisibility(View.VISIBLE);
                                Playing.this.gameState.handCardsCopy.clear();
                                Playing.this.gameState.handCards.clear();
                                Playing.bootCollected = false;
                                Playing.this.resetBoard();
                                Playing.this.messageText.setText("");
                                Playing.this.animatedCardView.setImageResource(0);
                                Playing.this.animatedCardView.setVisibility(View.INVISIBLE);
                                Playing.this.highlightView.setImageResource(0);
                                Playing.this.highlightView.setVisibility(View.INVISIBLE);
                                // The same static animationDelay is compared with the chip balance
                                // here and forwarded as the exit limit, so changing it changes
                                // both the chip check and the animation timing.
                                if (PreferenceManager.getChips() >= Playing.animationDelay) {
                                    // The built string is never logged or used.
                                    new StringBuilder().append("INDCND condition TRUE").append(Playing.animationDelay).append(" . . . ").append(PreferenceManager.getChips());
                                    Playing.onLimitGamePlay(Playing.this);
                                    return false;
                                }
                                // A new Message is used, not msg, because msg is still being
                                // dispatched and must not be sent again.
                                Message msg2 = new Message();
                                msg2.what = 2009;
                                msg2.arg1 = 1;
                                if (Dashboard.messageHandler != null) {
                                    Dashboard.messageHandler.sendMessage(msg2);
                                }
                                Playing.this.finish();
                                return false;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                new StringBuilder().append("INDCND condition FALSE  .EXCEPTION . . .").append(e2);
                                return false;
                            }
                        } else if (msg.arg1 != 22222) {
                            return false;
                        } else {
                            // 22222 starts the next round. roundNumber goes up before the reset,
                            // so the label shows the new round, for example "Round-2" after round
                            // 1.
                            playing = Playing.this;
                            playing.roundNumber++;
                            Playing.this.roundNoText.setText(Playing.this.getString(R.string.round) + "-" + Playing.this.roundNumber);
                            try {
                                PreferenceManager.setTotalLaunchCount(PreferenceManager.getTotalLaunchCount() + 1);
                                Playing.resetRoundVisuals(Playing.this, false, false);
                                Playing.putRemainingCardsToDropDeck(Playing.this);
                                Playing.this.gameState.playedCards.clear();
                                Playing.resetBidState(Playing.this);
                                Playing.this.isDiscarding = false;
                                Playing.this.lastMessage = "";
                                Playing.this.passCount2 = 0;
                                Playing.this.hasBid = false;
                                Playing.this.cardsPlayed = 0;
                                Playing.this.bidOrderUp = false;
                                Playing.this.bottomAvatar.setEnabled(false);
                                Playing.this.playButton.setEnabled(false);
                                Playing.this.boardLayout.setVisibility(View.INVISIBLE);
                                Playing.this.bottomAvatar.setVisibility(View.VISIBLE);
                                Playing.this.dropButton.setVisibility(View.VISIBLE);
                                Playing.this.centerSlot.setVisibility(View.VISIBLE);
                                Playing.this.bottomCardView.setVisibility(View.VISIBLE);
                                Playing.this.gameState.handCardsCopy.clear();
                                Playing.this.gameState.handCards.clear();
                                Playing.bootCollected = false;
                                Playing.this.resetBoard();
                                // Clearing isReady lets applyTrumpSelection add one no-trump score
                                // row for this new round.
                                Playing.this.isReady = false;
                                Playing.this.messageText.setText("");
                                Playing.this.animatedCardView.setImageResource(0);
                                Playing.this.animatedCardView.setVisibility(View.INVISIBLE);
                                Playing.this.highlightView.setImageResource(0);
                                Playing.this.highlightView.setVisibility(View.INVISIBLE);
                                // Dealing must come last, after the hands, played cards and views
                                // are cleared, or the new cards would mix with the old ones.
                                Playing.dealCards(Playing.this);
                                return false;
                            } catch (Exception e22) {
                                e22.printStackTrace();
                                return false;
                            }
                        }
                    } else if (msg.what == 2010) {
                        Playing.this.resetBoard();
                        int arg2 = msg.arg2;
                        int arg1 = msg.arg1;
                        try {
                            Message msg3 = new Message();
                            msg3.what = 2009;
                            msg3.arg1 = arg1;
                            if (arg1 == 100) {
                                msg3.arg2 = (int) Playing.animationDelay;
                            } else {
                                msg3.arg2 = arg2;
                            }
                            if (Dashboard.messageHandler != null) {
                                Dashboard.messageHandler.sendMessage(msg3);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    } else if (msg.what == 1083) {
                        playing = Playing.this;
                        playing.lastMessage = "";
                        playing.passCount2 = 0;
                        playing.hasBid = false;
                        playing.animatedCardView.setImageResource(0);
                        Playing.this.animatedCardView.setVisibility(View.INVISIBLE);
                        Playing.this.continueRound();
                        return false;
                    } else if (msg.what == 1013) {
                        Playing.this.hasLoaded = true;
                        Playing.this.onTurnUpdate(msg.obj.toString());
                        return false;
                    } else if (msg.what == 1008) {
                        Playing.this.hasLoaded = true;
                        Playing.this.handleRemoteMove(msg.obj.toString());
                        return false;
                    } else if (msg.what != 1062) {
                        if (msg.what != 1016) {
                            return false;
                        }
                        try {
                            // All card tints are reset before the new hand arrives, so no card
                            // stays dimmed from the last round.
                            for (ImageView img : Playing.this.cardViews) {
                                img.setColorFilter(Playing.this.normalColor);
                            }
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            JSONArray cards = data.getJSONArray("card");
                            Playing.this.gameState.handCards.clear();
                            for (int i = 0; i < cards.length(); i++) {
                                String cardStr = cards.getString(i);
                                Playing.this.gameState.handCards.add(cardStr);
                            }
                            Playing.this.hasLoaded = true;
                            Playing.this.awaitingDeal = false;
                            // A 12-card hand gets a "U-0-0" entry so the layout gets a 13th slot.
                            if (Playing.this.gameState.handCards.size() == 12) {
                                Playing.this.gameState.handCards.add("U-0-0");
                            }
                            Playing.this.arrangeCards();
                            // The "hukam" flag decides whether the dealing pass runs with its
                            // extra phase (true, true) or without it.
                            if (data.getInt("hukam") == 1) {
                                Playing.this.isDealing = true;
                                Playing.resetRoundVisuals(Playing.this, true, true);
                                return false;
                            }
                            Playing.this.isDealing = false;
                            Playing.resetRoundVisuals(Playing.this, true, false);
                            return false;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            return false;
                        }
                    } else {
                        Intent mIntent = new Intent(Playing.this.getApplicationContext(), Winner.class);
                        mIntent.putExtra("Tutorial", true);
                        Playing.this.startActivity(mIntent);
                        Playing.this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                        Playing.this.resetBoard();
                    }
                } else {
                    GameConfig.exitedGame = true;
                    GameConfig.exitLimit = Playing.animationDelay;
                }
                Playing.this.finish();
                return false;
            }
        });
    }

    /**
     * Applies the chosen trump. It hides the choice panels, shows the trump graphics and adds a
     * score row. It then either opens kitty selection for seat 1 or has the winning bot take the
     * kitty, and starts trick play for any seat other than 1.
     */
    static void applyTrumpSelection(Playing playing) {
        playing.choicePanel3.setVisibility(View.GONE);
        playing.choicePanel2.setVisibility(View.GONE);
        playing.choicePanel4.setVisibility(View.GONE);
        playing.choicePanel1.setVisibility(View.GONE);
        playing.highlightView.setVisibility(View.VISIBLE);
        // The suit codes map to the artwork as K=spade, L=heart, S=diamond, F=club. Any other
        // code, including "N", gets the no-trump images.
        switch (playing.gameState.trumpSuit) {
            case "K":
                playing.animatedCardView.setBackgroundResource(R.drawable.trump_spade);
                playing.highlightView.setBackgroundResource(R.drawable.icn_spade_color);
                break;
            case "L":
                playing.animatedCardView.setBackgroundResource(R.drawable.trump_heart);
                playing.highlightView.setBackgroundResource(R.drawable.icn_heart_color);
                break;
            case "S":
                playing.animatedCardView.setBackgroundResource(R.drawable.trump_diamond);
                playing.highlightView.setBackgroundResource(R.drawable.icn_diamond_color);
                break;
            case "F":
                playing.animatedCardView.setBackgroundResource(R.drawable.trump_club);
                playing.highlightView.setBackgroundResource(R.drawable.icn_club_color);
                break;
            default:
                // No trump: add a score row once per round
                playing.animatedCardView.setBackgroundResource(R.drawable.trump_no);
                playing.highlightView.setBackgroundResource(R.drawable.icn_nt_color);
                if (playing.roundScores.size() == 0) {
                    RoundScore score = new RoundScore();
                    score.trumpSuit = playing.gameState.trumpSuit;
                    score.teamOneScore = 0;
                    score.teamTwoScore = 0;
                    score.bidText = playing.config.gameMode.equals("bidwhist_mode")
                            ? "(-" + playing.bidInfo.bidAmount + "/" + playing.bidInfo.bidAmount + ")"
                            : String.valueOf(playing.bidInfo.bidAmount);
                    playing.roundScores.add(score);
                } else {
                    // Later rounds add one row only after round 1 and only while isReady is false.
                    // Setting isReady blocks a second row in the same round.
                    if (playing.roundNumber <= 1 || playing.isReady) {
                        break;
                    }
                    playing.isReady = true;
                    RoundScore score = new RoundScore();
                    score.bidText = playing.config.gameMode.equals("bidwhist_mode")
                            ? "(-" + playing.bidInfo.bidAmount + "/" + playing.bidInfo.bidAmount + ")"
                            : String.valueOf(playing.bidInfo.bidAmount);
                    score.trumpSuit = playing.gameState.trumpSuit;
                    score.teamOneScore = 0;
                    score.teamTwoScore = 0;
                    playing.roundScores.add(score);
                }
                playing.scoreAdapter = playing.new ScoreAdapter();
                playing.scoreList.setAdapter(playing.scoreAdapter);
                break;
        }
        // The list is cleared just before the size check, so the done button always starts
        // disabled here. It is enabled elsewhere once 6 cards are picked.
        playing.selectedCards.clear();
        if (playing.selectedCards.size() >= 6) {
            playing.kittyDoneButton.setBackgroundResource(R.drawable.btn_yes);
            playing.kittyDoneButton.setEnabled(true);
        } else {
            playing.kittyDoneButton.setBackgroundResource(R.drawable.btn_no);
            playing.kittyDoneButton.setEnabled(false);
        }
        // Seat 1 is the local player. The kitty overlay is brought to the front so the player can
        // pick 6 cards, and trick play waits until that is done.
        if (playing.gameState.bidWinner == 1) {
            playing.arrangeCards();
            String[] chosen = new String[6];
            playing.kittyVisible = true;
            playing.overlayFrame.setVisibility(View.VISIBLE);
            playing.overlayFrame.bringToFront();
            playing.kittyLayout.setVisibility(View.VISIBLE);
            playing.kittyActionLayout.setVisibility(View.VISIBLE);
            playing.kittyLayout.bringToFront();
            playing.kittyActionLayout.bringToFront();
            playing.kittyCardLayout.bringToFront();
            playing.prepareKittySelection();
            // Assumes kittySlots and kittyCards are at least as long as emptySlots. A shorter
            // array throws ArrayIndexOutOfBoundsException.
            for (int slot = 0; slot < playing.emptySlots.length; slot++) {
                playing.kittySlots[slot].setTag("empty");
                playing.kittySlots[slot].setBackgroundResource(0);
                playing.emptySlots[slot].setVisibility(View.VISIBLE);
                for (int c = 0; c < playing.cardImageIds.length; c++) {
                    String[] kitty = playing.kittyCards;
                    if (kitty[slot] != null && kitty[slot].contains(playing.cardCodes[c])) {
                        chosen[slot] = playing.kittyCards[slot];
                        playing.emptySlots[slot].setVisibility(View.VISIBLE);
                    }
                }
            }
            // The bidding team starts with 1 trick, which counts the kitty as a trick.
            playing.teamOneTricks = 1;
            playing.biddingTeam = 1;
        }
        // Jokers J-15 and J-16 held by a bot that keeps them are swapped into the kitty
        if (playing.gameState.bidWinner == 4) {
            GameState state = playing.gameState;
            playing.kittyCards = state.mergeKittyCards(playing.kittyCards, state.leftPlayerCards);
            new StringBuilder("IIIIIIIII LEFT CARDS AFTER CHOOSING KITTY CARDS::::::::::").append(playing.gameState.leftPlayerCards);
            // bidsByPlayer.get(4) throws a NullPointerException if seat 4 never bid. The swap
            // assumes kittyCards has at least 2 entries, with slot 0 taking J-15 and slot 1 taking
            // J-16.
            for (int i = 0; i < playing.gameState.leftPlayerCards.size() && playing.bidsByPlayer.get(4).swapJokers; i++) {
                if (playing.gameState.leftPlayerCards.get(i).contains("J-15")) {
                    String card = playing.gameState.leftPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[0];
                    playing.gameState.leftPlayerCards.set(i, kittyCard);
                    playing.kittyCards[0] = card;
                } else if (playing.gameState.leftPlayerCards.get(i).contains("J-16")) {
                    String card = playing.gameState.leftPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[1];
                    playing.gameState.leftPlayerCards.set(i, kittyCard);
                    playing.kittyCards[1] = card;
                }
            }
            playing.teamTwoTricks = 1;
            playing.biddingTeam = 2;
            playing.leftTrickCount.setText("1");
        }
        // Right and left are seats 2 and 4 and make up team 2. Top (3) and bottom (1) make up team
        // 1.
        if (playing.gameState.bidWinner == 2) {
            GameState state = playing.gameState;
            playing.kittyCards = state.mergeKittyCards(playing.kittyCards, state.rightPlayerCards);
            playing.biddingTeam = 2;
            new StringBuilder("IIIIIIIII RIGHT CARDS AFTER CHOOSING KITTY CARDS:::::hehehehehehehehehe:::::")
                    .append(playing.gameState.rightPlayerCards);
            for (int i = 0; i < playing.gameState.rightPlayerCards.size() && playing.bidsByPlayer.get(2).swapJokers; i++) {
                if (playing.gameState.rightPlayerCards.get(i).contains("J-15")) {
                    String card = playing.gameState.rightPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[0];
                    playing.gameState.rightPlayerCards.set(i, kittyCard);
                    playing.kittyCards[0] = card;
                } else if (playing.gameState.rightPlayerCards.get(i).contains("J-16")) {
                    String card = playing.gameState.rightPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[1];
                    playing.gameState.rightPlayerCards.set(i, kittyCard);
                    playing.kittyCards[1] = card;
                }
            }
            playing.teamTwoTricks = 1;
            playing.rightTrickCount.setText("1");
        }
        if (playing.gameState.bidWinner == 3) {
            GameState state = playing.gameState;
            playing.kittyCards = state.mergeKittyCards(playing.kittyCards, state.topPlayerCards);
            playing.biddingTeam = 1;
            for (int i = 0; i < playing.gameState.topPlayerCards.size() && playing.bidsByPlayer.get(3).swapJokers; i++) {
                if (playing.gameState.topPlayerCards.get(i).contains("J-15")) {
                    String card = playing.gameState.topPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[0];
                    playing.gameState.topPlayerCards.set(i, kittyCard);
                    playing.kittyCards[0] = card;
                } else if (playing.gameState.topPlayerCards.get(i).contains("J-16")) {
                    String card = playing.gameState.topPlayerCards.get(i);
                    String kittyCard = playing.kittyCards[1];
                    playing.gameState.topPlayerCards.set(i, kittyCard);
                    playing.kittyCards[1] = card;
                }
            }
            playing.teamOneTricks = 1;
            playing.topTrickCount.setText("1");
        }
        // bidWinnerSeat is published for other classes before play starts. A failure while
        // starting is printed and ignored.
        try {
            bidWinnerSeat = playing.gameState.bidWinner;
            if (playing.gameState.bidWinner != 1) {
                try {
                    playing.startTrickPlay(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the view for the local player's turn. It clears the lead suit to "N", stops and
     * hides the turn indicators, and removes the tint from every card in the hand.
     */
    final void resetTurnState() {
        try {
            this.hasPlayedCard = false;
            this.isUserTurn = true;
            this.isDealing = false;
            this.isBidding = false;
            this.gameState.leadSuit = "N";
            if (this.pulseView1.getAnimation() != null) {
                this.pulseView1.clearAnimation();
            }
            if (this.pulseView2.getAnimation() != null) {
                this.pulseView2.clearAnimation();
            }
            if (this.pulseView3.getAnimation() != null) {
                this.pulseView3.clearAnimation();
            }
            if (this.trumpIcon.getAnimation() != null) {
                this.trumpIcon.clearAnimation();
            }
            if (this.playerCard3.getAnimation() != null) {
                this.playerCard3.clearAnimation();
            }
            if (this.playerCard1.getAnimation() != null) {
                this.playerCard1.clearAnimation();
            }
            if (this.playerCard2.getAnimation() != null) {
                this.playerCard2.clearAnimation();
            }
            this.pulseView1.setVisibility(View.INVISIBLE);
            this.pulseView2.setVisibility(View.INVISIBLE);
            this.pulseView3.setVisibility(View.INVISIBLE);
            this.trumpIcon.setVisibility(View.INVISIBLE);
            this.playerCard3.setVisibility(View.INVISIBLE);
            this.playerCard1.setVisibility(View.INVISIBLE);
            this.playerCard2.setVisibility(View.INVISIBLE);
            // Assumes cardViews has at least as many entries as the hand. Extra cards throw, and
            // the exception is caught below.
            for (int i = 0; i < this.gameState.handCards.size(); i++) {
                this.cardViews[i].setColorFilter(this.normalColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follow-suit check. A card matches if it contains the lead code. When jokers ("J") are led,
     * trumps also match, and when trump is led, jokers also match. The checks use contains(), so
     * the match depends on how the card codes are written.
     */
    private boolean hasMatchingCard() {
        for (int z = 0; z < this.gameState.handCards.size(); z++) {
            if (this.gameState.handCards.get(z).contains(this.gameState.leadSuit)) {
                return true;
            }
            if (this.gameState.leadSuit.equals("J") && this.gameState.handCards.get(z).contains(this.gameState.trumpSuit)) {
                return true;
            }
            if (this.gameState.leadSuit.equals(this.gameState.trumpSuit) && this.gameState.handCards.get(z).contains("J")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sends 2012 to the scoreboard only if its handler exists, so it does nothing when that screen
     * is not open.
     */
    private static void notifyScoreboard() {
        Message msg = new Message();
        msg.what = 2012;
        if (Scoreboard.finishHandler != null) {
            Scoreboard.finishHandler.sendMessage(msg);
        }
    }

    /**
     * Runs DelayedRunnable after 7 seconds on the shared handler. Nothing runs if the handler was
     * never created.
     */
    static void scheduleDelayedTask(Playing playing) {
        Handler handler = Playing.messageHandler;
        if (handler != null) {
            handler.postDelayed(new DelayedRunnable(playing), 7000L);
        }
    }
}
