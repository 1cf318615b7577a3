package com.brivovia.twoplayerwhist;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.GameConfig;
import com.utils.SoundManager;
import com.model.BidInfo;
import com.model.RoundScore;
import java.util.ArrayList;
import java.util.HashMap;

public class Playing extends BaseActivity implements View.OnClickListener {

    public static long animationDelay = 100L;
    public static boolean isGameOver;
    public static int playerCount = 0;
    public static TextView scoreLeftView;
    public static TextView statusText;
    public static Handler uiHandler;
    public static boolean isPaused;
    public static boolean bootCollected;
    public static boolean isResuming;

    SoundManager soundManager;
    boolean highlightToggle;
    TextView trumpLabel;
    ImageView trumpIconView;
    String[] playedCards;
    int slotCardHeight;
    int slotCardWidth;
    ConstraintLayout trumpSelectLayout;
    ImageView[] packCardViews;
    Button packDoneButton;
    Button bidButtonA2;
    Button bidButtonB2;
    Button bidButtonC;
    Button actionButton;
    FrameLayout boardFrame;
    private long lastClickTime;
    ImageView trumpBackgroundView;
    ImageView trumpBannerView;
    ImageView trumpIconTarget;
    ImageView trumpIconImage;
    ImageView trumpAnimView;

    final String whistMode = "whist_mode";
    final String bidWhistMode = "bidwhist_mode";
    final int leftSeat = 1;
    final int topSeat = 4;
    final int handLimit = 3;
    final int bottomHandIndex = 2;
    final int seatCount = 3;
    final String[] cardNames = new String[]{"L", "K", "S", "F", "NT"};
    private final String preferenceKeyA = "bottom_user_name";
    private final String preferenceKeyB = "left_user_name";
    private final String preferenceKeyC = "top_user_name";
    private final String preferenceKeyD = "right_user_name";
    public ArrayList<Integer> cardIndices = new ArrayList<Integer>();
    public ArrayList<Integer> cardIndices2 = new ArrayList<Integer>();
    GameConfig config = GameConfig.getInstance();
    GameState gameState = new GameState(this);

    int bidCount = 0;
    boolean canBid = true;
    boolean isNewHand = true;
    boolean isHandOver = false;
    int bidOrderUp = 0;
    int bidOrderDown = 0;
    ImageView[] seatViews = new ImageView[6];
    ImageView[] trickCards = new ImageView[10];
    boolean isExiting = false;
    /**
     * suitNames, cardSlotIds, cardImageIds, cardOffsets and cardBackgroundIds share one index
     * order: four suits of 13 with rank 14 first, then ranks 2 to 13. The name tables and the
     * three drawable tables append the two jokers at the end; cardSlotIds holds only the 52 suited
     * cards.
     */
    String[] suitNames = new String[]{"S-14", "S-2", "S-3", "S-4", "S-5", "S-6", "S-7", "S-8", "S-9", "S-10", "S-11", "S-12", "S-13", "F-14", "F-2", "F-3", "F-4", "F-5", "F-6", "F-7", "F-8", "F-9", "F-10", "F-11", "F-12", "F-13", "K-14", "K-2", "K-3", "K-4", "K-5", "K-6", "K-7", "K-8", "K-9", "K-10", "K-11", "K-12", "K-13", "L-14", "L-2", "L-3", "L-4", "L-5", "L-6", "L-7", "L-8", "L-9", "L-10", "L-11", "L-12", "L-13",  "J-15", "J-16"};
    /**
     * These are suitNames with a "-0" suffix. The jokers' ids are kept separately in jokerCards.
     */
    String[] cardSlotIds = new String[]{"S-14-0", "S-2-0", "S-3-0", "S-4-0", "S-5-0", "S-6-0", "S-7-0", "S-8-0", "S-9-0", "S-10-0", "S-11-0", "S-12-0", "S-13-0", "F-14-0", "F-2-0", "F-3-0", "F-4-0", "F-5-0", "F-6-0", "F-7-0", "F-8-0", "F-9-0", "F-10-0", "F-11-0", "F-12-0", "F-13-0", "K-14-0", "K-2-0", "K-3-0", "K-4-0", "K-5-0", "K-6-0", "K-7-0", "K-8-0", "K-9-0", "K-10-0", "K-11-0", "K-12-0", "K-13-0", "L-14-0", "L-2-0", "L-3-0", "L-4-0", "L-5-0", "L-6-0", "L-7-0", "L-8-0", "L-9-0", "L-10-0", "L-11-0", "L-12-0", "L-13-0"};
    String[] jokerCards = {"J-15-0", "J-16-0"};
    int[] cardImageIds = new int[]{R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3, R.drawable.card_c_4, R.drawable.card_c_5, R.drawable.card_c_6,
            R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13, R.drawable.card_f_1, R.drawable.card_f_2,
            R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6, R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13,
            R.drawable.card_k_1, R.drawable.card_k_2, R.drawable.card_k_3, R.drawable.card_k_4, R.drawable.card_k_5, R.drawable.card_k_6,
            R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13, R.drawable.card_l_1, R.drawable.card_l_2,
            R.drawable.card_l_3, R.drawable.card_l_4, R.drawable.card_l_5, R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13,
            R.drawable.card_j_15, R.drawable.card_j_16};
    /**
     * The select set has no joker images of its own, so the plain joker drawables fill its last
     * two entries.
     */
    int[] cardOffsets = new int[]{R.drawable.card_select_c_1, R.drawable.card_select_c_2, R.drawable.card_select_c_3, R.drawable.card_select_c_4,
            R.drawable.card_select_c_5, R.drawable.card_select_c_6, R.drawable.card_select_c_7, R.drawable.card_select_c_8, R.drawable.card_select_c_9, R.drawable.card_select_c_10,
            R.drawable.card_select_c_11, R.drawable.card_select_c_12, R.drawable.card_select_c_13, R.drawable.card_select_f_1, R.drawable.card_select_f_2, R.drawable.card_select_f_3, R.drawable.card_select_f_4,
            R.drawable.card_select_f_5, R.drawable.card_select_f_6, R.drawable.card_select_f_7, R.drawable.card_select_f_8, R.drawable.card_select_f_9, R.drawable.card_select_f_10, R.drawable.card_select_f_11,
            R.drawable.card_select_f_12, R.drawable.card_select_f_13, R.drawable.card_select_k_1, R.drawable.card_select_k_2, R.drawable.card_select_k_3, R.drawable.card_select_k_4, R.drawable.card_select_k_5,
            R.drawable.card_select_k_6, R.drawable.card_select_k_7, R.drawable.card_select_k_8, R.drawable.card_select_k_9, R.drawable.card_select_k_10, R.drawable.card_select_k_11, R.drawable.card_select_k_12,
            R.drawable.card_select_k_13, R.drawable.card_select_l_1, R.drawable.card_select_l_2, R.drawable.card_select_l_3, R.drawable.card_select_l_4, R.drawable.card_select_l_5, R.drawable.card_select_l_6,
            R.drawable.card_select_l_7, R.drawable.card_select_l_8, R.drawable.card_select_l_9, R.drawable.card_select_l_10, R.drawable.card_select_l_11, R.drawable.card_select_l_12, R.drawable.card_select_l_13,
            R.drawable.card_j_15, R.drawable.card_j_16};
    int[] cardBackgroundIds;
    {
        cardBackgroundIds = new int[]{R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2, R.drawable.card_hukum_c_3, R.drawable.card_hukum_c_4,
                R.drawable.card_hukum_c_5, R.drawable.card_hukum_c_6, R.drawable.card_hukum_c_7,
                R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10,
                R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13,
                R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_2, R.drawable.card_hukum_f_3, R.drawable.card_hukum_f_4,
                R.drawable.card_hukum_f_5, R.drawable.card_hukum_f_6, R.drawable.card_hukum_f_7,
                R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10,
                R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13,
                R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_2, R.drawable.card_hukum_k_3, R.drawable.card_hukum_k_4,
                R.drawable.card_hukum_k_5, R.drawable.card_hukum_k_6, R.drawable.card_hukum_k_7,
                R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10,
                R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13,
                R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_2, R.drawable.card_hukum_l_3, R.drawable.card_hukum_l_4,
                R.drawable.card_hukum_l_5, R.drawable.card_hukum_l_6, R.drawable.card_hukum_l_7,
                R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10,
                R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13, R.drawable.card_j_15, R.drawable.card_j_16};
    }

    /**
     * Row k gives the tilt in degrees for each card of a fanned hand of 13 - k cards. For example,
     * a 5-card hand uses row 8: -5, -3, 0, 3, 5.
     */
    int[][] rotations = new int[][]{
            {-13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11, 13},
            {-13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11},
            {-11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11},
            {-11, -9, -7, -5, -3, 0, 3, 5, 7, 9},
            {-9, -7, -5, -3, 0, 3, 5, 7, 9},
            {-9, -7, -5, -3, 0, 3, 5, 7},
            {-7, -5, -3, 0, 3, 5, 7},
            {-7, -5, -3, 0, 3, 5},
            {-5, -3, 0, 3, 5},
            {-6, -4, 3, 4},
            {-3, 0, 3},
            {0, 0},
            {0},

    };
    /**
     * Vertical drop per card, laid out the same way as rotations: row k fits a hand of 13 - k
     * cards, with the outer cards lowered most. In a 5-card hand the ends drop 30 and the middle
     * card 0.
     */
    int[][] offsets = new int[][]{
            {195, 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130, 195},
            {195, 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130},
            {130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130},
            {130, 85, 55, 30, 11, 0, 11, 30, 55, 85},
            {85, 55, 30, 11, 0, 11, 30, 55, 85},
            {85, 55, 30, 11, 0, 11, 30, 55},
            {55, 30, 11, 0, 11, 30, 55},
            {55, 30, 11, 0, 11, 30},
            {30, 11, 0, 11, 30},
            {30, 11, 0, 11},
            {11, 0, 11},
            {0, 0},
            {0},

    };
    ImageView[] cardViews = new ImageView[13];
    boolean hasBid = false;
    boolean bidEdited = false;
    boolean isDoubled = false;
    boolean discardPending = false;
    int[][] slotPositions = new int[6][2];
    int[][] tempPositions = new int[6][2];
    int[][] bidPositions = new int[6][2];
    ArrayList<String> selectedCards = new ArrayList<String>();
    boolean isMyTurn = true;
    boolean isReady = false;
    ImageView[] bidCardViews = new ImageView[6];
    int[][] pointMatrix = new int[6][2];
    int[] scoreHistoryA = new int[]{0, 0};
    int[] animPositions = new int[2];
    int[] kittyOffset = new int[2];
    float cardScaleX = 0;
    float cardScaleY = 0;
    int[] cardPositions = new int[13];
    TextView[] playerNameViews = new TextView[6];
    ImageView[] bidIndicators = new ImageView[5];
    int[] betAmounts = {100, 250, 500, 1000, 2500, 5000};
    boolean isGameStarted = false;
    boolean isAutoPlay = false;
    HashMap<String, String> userNames = new HashMap<String, String>();
    String lastMessage = "";

    boolean isDealerTurn = false;
    int bidLevel = 0;
    HashMap<Integer, BidInfo> bidsByPlayer = new HashMap<Integer, BidInfo>();
    Button[] bidButtons = new Button[5];

    int bidMinimum = 0;
    int backDrawable = 0;
    boolean isFirstRound = true;
    int passCount2 = 0;
    int bidPassCount = 0;
    int currentBid = 0;
    ArrayList<RoundScore> roundScores = new ArrayList<RoundScore>();
    int roundNumber = 1;
    int passCount = 0;
    int lastTrickSeat = 0;
    int oppoTricks = 0;

    boolean frameToggle = true;
    int animDuration = 500;

    View.OnClickListener bidClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View btnClicked) {
            for (int n = 0; n < bidButtons.length; n++) {
                bidButtons[n].setBackgroundResource(R.drawable.btnbid1);
                if (bidButtons[n] == btnClicked) {
                    // Buttons left of the clicked one are redrawn as enabled or disabled by their
                    // own state, and the clicked one then gets the selected look.
                    for (int j = 0; j < n; j++) {
                        if (bidButtons[j].isEnabled())
                            bidButtons[j].setBackgroundResource(R.drawable.btnbid1);
                        else if (!bidButtons[j].isEnabled())
                            bidButtons[j].setBackgroundResource(R.drawable.btnbid_dis1);
                    }
                    soundManager.playButtonSound();
                    // Bid buttons map to levels 3 and up. Button 0 is level 3 and button 4 is
                    // level 7.
                    int level = n + 3;
                    BidInfo info = new BidInfo();
                    btnClicked.setBackgroundResource(R.drawable.btnselectedbid1);

                    // A level above the current bidLevel is a raise. It remembers the old level in
                    // passCount2 and turns the extra options on.
                    if (level > bidLevel) {
                        info.level = level;
                        passCount2 = bidLevel;
                        isDoubled = true;
                        setOptionsEnabled(true);
                    } else if (level == bidLevel) {
                        info.level = level;
                        setOptionsEnabled(false);

                        if (gameState.bidAction.equals("order_up")) {
                            bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
                            bidButtonB2.setEnabled(true);
                            bidButtonA2.setBackgroundResource(R.drawable.btn_no);
                            bidButtonA2.setEnabled(false);
                        } else if (gameState.bidAction.equals("order_down")) {
                            bidButtonA2.setBackgroundResource(R.drawable.btn_no);
                            bidButtonA2.setEnabled(false);
                            bidButtonB2.setBackgroundResource(R.drawable.btn_no);
                            bidButtonB2.setEnabled(false);
                        }
                        bidButtonC.setBackgroundResource(R.drawable.btn_yes);
                        bidButtonC.setEnabled(true);

                        info.action = gameState.bidAction;

                    } else {
                        info.action = gameState.bidAction;
                        actionButton.setEnabled(true);
                        actionButton.setBackgroundResource(R.drawable.btn_yes);
                        setOptionsEnabled(false);
                    }

                    actionButton.setEnabled(false);
                    actionButton.setBackgroundResource(R.drawable.btn_no);
                    // The bid is always stored under key 1, replacing any earlier choice from this
                    // player.
                    bidsByPlayer.put(1, info);
                }
            }
        }
    };

    TranslateAnimation cardMoveAnim = null;

    boolean isAnimating = false;
    int dealCount = 1000;
    int dealDelay = 15000000;
    ImageView[] leftAnimCards = new ImageView[13];
    ImageView[] bottomAnimCards = new ImageView[13];
    ImageView[] playedCardViews = new ImageView[13];
    ImageView[] topAnimCards = new ImageView[13];
    boolean hasBid2 = true;
    int handNumber = 0;
    int cycleIndex = 0;
    int cardsPlayed = 0;
    boolean awaitingDeal = false;

    String[] nameTags = new String[]{"S", "F", "L", "K",};
    /**
     * Icons are in the same order as nameTags, with the no-trump icon added as a fifth entry.
     */
    int[] handScores = new int[]{R.drawable.hukum_chircut_icon, R.drawable.hukum_fully_icon, R.drawable.hukum_heart_icon, R.drawable.hukum_kali_icon, R.drawable.icn_nt_color};
    boolean extraTurnPending = false;
    boolean isDiscarding = false;
    boolean hasLoaded = false;

    /**
     * A semi-transparent grey overlay used to highlight cards.
     */
    int highlightColor = Color.argb(150, 77, 77, 77);
    /**
     * This is fully transparent, used to remove the highlight.
     */
    int normalColor = Color.argb(0, 0, 0, 0);
    int cardSpacing = 48;
    boolean isBidding = false;
    boolean firstCardDone = true;
    boolean isAwaitingResult = false;
    int bidLevel2 = -1;
    ArrayList<HashMap<String, String>> historyRecords = new ArrayList<HashMap<String, String>>();

    // Tapping a card in the selected pack sends it back
    View.OnClickListener packSlotClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Taps within 500 ms of the previous accepted tap are dropped. lastClickTime is shared
            // with the pack-card and hand-card listeners, so one quick tap also blocks the others.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            for (int i = 0; i < bidCardViews.length; i++) {
                if (view == bidCardViews[i]) {
                    soundManager.playCardSound();
                    moveCard(false, i);
                }
            }
        }
    };

    // Tapping a pack card animates it into the first free slot
    View.OnClickListener packCardClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // A pack card whose tag is "empty" has already been moved into a slot, so tapping it
            // again is ignored.
            if (view.getTag().toString().equals("empty")) {
                return;
            }
            for (int i = 0; i < packCardViews.length; i++) {
                if (view == packCardViews[i]) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    for (int slot = 0; slot < bidCardViews.length; slot++) {
                        // A null entry in playedCards marks a free slot. The card goes to the
                        // lowest free slot and the loop breaks so only one slot is filled per tap.
                        if (playedCards[slot] == null) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bidCardViews[slot].getLayoutParams();
                            layoutParams.width = slotCardWidth;
                            layoutParams.height = slotCardHeight;
                            if (slot > 0) {
                                // Every slot after the first overlaps its left neighbour by half a
                                // card width, so the chosen cards sit as a fanned row.
                                layoutParams.leftMargin = -slotCardWidth / 2;
                            }
                            bidCardViews[slot].setVisibility(View.VISIBLE);
                            soundManager.playCardSound();
                            cardScaleX = bidPositions[slot][0];
                            cardScaleY = bidPositions[slot][1];
                            // The animation moves the pack card by the gap between its own
                            // recorded position and the target slot position. Both positions must
                            // be filled in before any tap, or the card flies from or to the
                            // origin.
                            TranslateAnimation animation = new TranslateAnimation(0.0F,
                                    cardScaleX - slotPositions[i][0], 0.0F,
                                    cardScaleY - slotPositions[i][1]);
                            animation.setDuration(350L);
                            animation.setFillAfter(false);
                            packCardViews[i].startAnimation(animation);
                            // Pack card tags have the form "name@drawableId". Index 1 is the image
                            // resource for the slot and index 0 (below) is the card name stored in
                            // playedCards.
                            bidCardViews[slot].setImageResource(Integer.parseInt(packCardViews[i].getTag().toString().split("@")[1]));
                            bidCardViews[slot].setTag(null);
                            playedCards[slot] = packCardViews[i].getTag().toString().split("@")[0];
                            final int slotIndex = slot;
                            final int cardIndex = i;
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public final void onAnimationEnd(Animation endedAnimation) {
                                    bidCardViews[slotIndex].setVisibility(View.VISIBLE);
                                    updatePackSlots();
                                    selectedCards.remove(packCardViews[cardIndex].getTag().toString().split("@")[0]);
                                    packCardViews[cardIndex].setBackgroundResource(0);
                                    packCardViews[cardIndex].setTag("empty");
                                    // After the move, Done stays disabled while fewer than six
                                    // cards remain in selectedCards.
                                    if (selectedCards.size() < 6) {
                                        packDoneButton.setBackgroundResource(R.drawable.btn_no);
                                        packDoneButton.setEnabled(false);
                                    }
                                }

                                @Override
                                public final void onAnimationRepeat(Animation repeatedAnimation) {}

                                @Override
                                public final void onAnimationStart(Animation startedAnimation) {
                                    // Done stays disabled while a card is in flight, so the pack
                                    // can't be confirmed mid-move.
                                    packDoneButton.setBackgroundResource(R.drawable.btn_no);
                                    packDoneButton.setEnabled(false);
                                }
                            });
                            break;
                        }
                    }
                }
            }
        }
    };

    ImageView[] emptySlots = new ImageView[6];
    boolean isTrumpShown = false;

    // Trump suit chosen: show its icons and fly the board frame to the trump icon
    View.OnClickListener trumpClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The clicked view's tag is the suit letter, and the trump icons are chosen from it.
            // Any other tag leaves the icons unchanged.
            gameState.trumpSuit = view.getTag().toString();
            trumpSelectLayout.setVisibility(View.GONE);
            soundManager.playButtonSound();
            trumpLabel.setText(R.string.trump);
            switch (gameState.trumpSuit) {
                case "K":
                    trumpIconView.setImageResource(R.drawable.icn_spade);
                    break;
                case "L":
                    trumpIconView.setImageResource(R.drawable.icn_heart);
                    break;
                case "S":
                    trumpIconView.setImageResource(R.drawable.icn_diamond);
                    break;
                case "F":
                    trumpIconView.setImageResource(R.drawable.icn_club);
                    break;
                default:
                    break;
            }
            switch (gameState.trumpSuit) {
                case "L":
                    trumpBannerView.setBackgroundResource(R.drawable.trump_heart);
                    trumpIconTarget.setBackgroundResource(R.drawable.icn_heart_color);
                    trumpBackgroundView.setBackgroundResource(R.drawable.trump_heart);
                    trumpIconImage.setImageResource(R.drawable.icn_heart_color);
                    break;
                case "K":
                    trumpBannerView.setBackgroundResource(R.drawable.trump_spade);
                    trumpIconTarget.setBackgroundResource(R.drawable.icn_spade_color);
                    trumpBackgroundView.setBackgroundResource(R.drawable.trump_spade);
                    trumpIconImage.setImageResource(R.drawable.icn_spade_color);
                    break;
                case "S":
                    trumpBannerView.setBackgroundResource(R.drawable.trump_diamond);
                    trumpIconTarget.setBackgroundResource(R.drawable.icn_diamond_color);
                    trumpBackgroundView.setBackgroundResource(R.drawable.trump_diamond);
                    trumpIconImage.setImageResource(R.drawable.icn_diamond_color);
                    break;
                case "F":
                    trumpBannerView.setBackgroundResource(R.drawable.trump_club);
                    trumpIconTarget.setBackgroundResource(R.drawable.icn_club_color);
                    trumpBackgroundView.setBackgroundResource(R.drawable.trump_club);
                    trumpIconImage.setImageResource(R.drawable.icn_club_color);
                    break;
                default:
                    break;
            }
            // This is the offset from the board frame to the trump icon, so the frame appears to
            // fly onto the icon and, with fillAfter off, snaps back when the animation ends.
            float deltaX = getViewX(trumpIconTarget) - getViewX(boardFrame);
            float deltaY = getViewY(trumpIconTarget) - getViewY(boardFrame);
            TranslateAnimation animation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            // Running animations are cleared first so a repeated pick restarts from the frame's
            // resting place.
            if (boardFrame.getAnimation() != null) {
                boardFrame.clearAnimation();
            }
            if (trumpAnimView.getAnimation() != null) {
                trumpAnimView.clearAnimation();
            }
            boardFrame.startAnimation(animation);
            updateHandCards();
            // Errors from onTrumpChosen are printed and swallowed, so the trump UI already shown
            // stays in place even if that step fails.
            try {
                onTrumpChosen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    ImageView[] seatOneCards = new ImageView[13];
    ImageView[] seatTwoCards = new ImageView[13];
    ImageView[] seatThreeCards = new ImageView[13];
    ImageView[] seatFourCards = new ImageView[13];

    private View.OnClickListener handCardClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            onHandTouched();
            try {
                for (int i = 0; i < cardViews.length; i++) {
                    if (view == cardViews[i]) {
                        // While a discard is pending, a hand tap moves the card into the pack area
                        // instead of playing it. This check comes before the turn and follow-suit
                        // checks.
                        if (discardPending) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            soundManager.playCardSound();
                            moveCard(true, i);
                            return;
                        }
                        if (isMyTurn && isReady) {
                            // "N" means no suit has been led in this trick, so any card may be
                            // played.
                            if (!gameState.leadSuit.equals("N")) {
                                String card = gameState.handCards.get(i);
                                if (canFollowSuit()) {
                                    // Must follow the led suit; jokers count as trump
                                    if (!card.contains(gameState.leadSuit)
                                            && (!gameState.leadSuit.equals(gameState.trumpSuit) || !card.contains("J"))
                                            && (!gameState.leadSuit.equals("J") || !card.contains(gameState.trumpSuit))) {
                                        continue;
                                    }
                                } else if (isDiscarding) {
                                    // A player who cannot follow suit clears the lead rule. If
                                    // hasBid2 is false and mustPlayTrump() holds, only trump cards
                                    // may be played.
                                    GameState.leadRuleActive = false;
                                    if (!hasBid2 && mustPlayTrump() && !card.contains(gameState.trumpSuit)) {
                                        continue;
                                    }
                                }
                            }
                            playCard(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private long handScoreTime = 0L;
    private boolean isTrickWon = false;
    private long lastTouchTime = 0L;

    public Playing() {
    }
}
