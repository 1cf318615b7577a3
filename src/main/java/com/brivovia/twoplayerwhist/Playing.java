package com.brivovia.twoplayerwhist;

import android.app.Dialog;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.CardAnimator;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.HashMap;
import android.graphics.Color;
import android.os.SystemClock;
import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Message;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import com.utils.PreferenceManager;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Collections;
import java.util.Arrays;
import android.view.animation.ScaleAnimation;
import org.json.JSONArray;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.support.constraint.ConstraintSet;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import com.utils.DebugLog;
import android.util.Log;
import java.io.PrintStream;
import android.app.KeyguardManager;
import com.brivovia.game.CardSlot;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.AnimationUtils;
import android.view.ViewGroup;
import android.widget.BaseAdapter;


/**
 * Game screen of two-player whist.
 */
public class Playing extends BaseActivity implements View.OnClickListener {
    /**
     * Static fields belong to the class, not to one screen instance, so their values are kept
     * across recreations of this activity within the same process and are visible to any other
     * class that reads them.
     */
    public static long animationDelay = 100L;
    public static int dealerIndex;
    public static int currentTurn2;
    public static int bottomAvatarRes;
    /**
     * These score labels are static while the other views are instance fields, so they still point
     * at whichever instance last assigned them.
     */
    public static TextView scoreLeft;
    public static TextView scoreB;
    public static TextView scoreC;
    public static TextView scoreNorth;
    /**
     * Shared static handler; anything posted to it runs on the thread whose looper it was created
     * with, not necessarily on this instance.
     */
    public static Handler uiHandler;
    public static int trickCount;
    public static int rightAvatarRes;
    public static boolean bootCollected;
    public static boolean isGameOver;
    public static int currentTurn;
    FontProvider fonts;
    BidInfo2 bidData;
    UserDatabase userDatabase;
    TextView bottomNameLabel;
    TextView leftNameLabel;
    TextView topNameLabel;
    TextView rightNameLabel;
    ImageView bottomAvatar;
    ImageView leftAvatar;
    ImageView topAvatar;
    ImageView rightAvatar;
    ImageView bottomDealerIcon;
    ImageView leftDealerIcon;
    ImageView topDealerIcon;
    ImageView rightDealerIcon;
    ConstraintLayout bottomUserLayout;
    ConstraintLayout leftUserLayout;
    ConstraintLayout topUserLayout;
    ConstraintLayout rightUserLayout;
    TextView bottomChipsText;
    TextView leftChipsText;
    TextView topChipsText;
    TextView rightChipsText;
    ImageView bottomChipsIcon;
    ImageView leftChipsIcon;
    ImageView topChipsIcon;
    ImageView rightChipsIcon;
    LinearLayout bottomCardsRow;
    LinearLayout leftCardsRow;
    ImageView bottomFrame;
    ImageView leftFrame;
    ImageView topFrame;
    ImageView rightFrame;
    ConstraintLayout bottomBidLayout;
    ConstraintLayout leftBidLayout;
    ConstraintLayout topBidLayout;
    ConstraintLayout rightBidLayout;
    TextView bottomBidText;
    TextView leftBidText;
    TextView topBidText;
    TextView rightBidText;
    ImageView bottomBidImage;
    ImageView leftBidImage;
    ImageView topBidImage;
    ImageView rightBidImage;
    ImageView bottomTimerRing;
    ImageView leftTimerRing;
    ImageView topTimerRing;
    ImageView rightTimerRing;
    ImageView bottomGlow;
    ImageView leftGlow;
    ImageView topGlow;
    ImageView rightGlow;
    int screenWidth;
    int screenHeight;
    LinearLayout bottomBar;
    ConstraintLayout scorePanel;
    ConstraintLayout exitPanel;
    TextView messageText;
    TextView scoreTitleText;
    TextView exitMessageText;
    Button yesButton;
    Button noButton;
    Button closeButton;
    ListView scoreList;
    LinearLayout topCardsRow;
    LinearLayout rightCardsRow;
    TextView leftScoreText;
    TextView rightScoreText;
    ImageView trumpIcon;
    ImageView menuButton;
    ImageView backButton;
    ImageView settingsButton;
    ImageView soundButton;
    ImageView rulesButton;
    ImageView chipsBuyIcon;
    LinearLayout menuLayout;
    FrameLayout cardsFrame;
    ConstraintLayout rootLayout;
    ImageView deckImage;
    ImageView discardImage;
    ConstraintLayout bidLayout;
    Button playButton;
    int handOriginX;
    int handOriginY;
    int handSlot2X;
    int handSlot2Y;
    int handSlot3X;
    int handSlot3Y;
    int handSlot4X;
    int handSlot4Y;
    int handSlot5X;
    int handSlot5Y;
    int posXKitty;
    int posYKitty;
    int centerYWest;
    int centerYEast;
    int centerYNorth;
    ScoreAdapter scoreAdapter;
    TranslateAnimation slideToBottom;
    TranslateAnimation slideToLeft;
    TranslateAnimation slideToTop;
    TranslateAnimation slideToRight;
    Button bidDoneButton;
    Button passButton;
    Button doubleButton;
    Button confirmButton;
    int dealStartX;
    int dealStartY;
    int dealCardIndex;
    int leftScore;
    int rightScore;
    long lastClickTime;
    Dialog exitDialog;
    ConstraintLayout gameOverPanel;
    Animation fadeAnim;
    int cardChooser;
    Animation zoomInAnim;
    Animation zoomOutAnim;
    Animation blinkAnim;
    ConstraintLayout dailyRewardsPopup;
    Dialog rulesDialog;
    Dialog confirmDialog;
    FrameLayout overlayFrame;
    FrameLayout cardsBunchFrame;
    private FrameLayout magicBoxFrame;
    SoundManager soundManager;
    private long elapsedTime;
    ConstraintLayout mainLayout;
    ImageView northCardA;
    ImageView westCardA;
    ImageView eastCardA;
    private ImageView bottomUserImage;
    private ImageView chips;
    private ImageView centerSlot1;
    private ImageView centerSlot2;
    ImageView highlightView;
    ImageView boardImage;
    private ImageView bottomCardShadow;
    private ImageView leftCardShadow;
    private ImageView topCardShadow;
    private ImageView rightCardShadow;
    ImageView hukumMiddleIcon;
    TextView roundNoText;
    private TextView timerText;
    TextView betText;
    TextView handText;
    TextView deckRedCounterText;
    TextView deckGreenCounterText;
    /**
     * These final fields have no initializer here, so every constructor must assign each of them
     * exactly once or the class will not compile.
     */
    String leftUserKey;
    String bottomUserKey;
    /**
     * Public and mutable, so other classes can change these lists without going through this
     * activity.
     */
    CardAnimator cardAnimator;
    int gameJoinType;
    int posX;
    int posY;
    String[] playedCards = new String[6];
    int[] scoreHistoryB;
    /**
     * Two-dimensional arrays in Java are arrays of row arrays, so the rows may differ in length
     * and each one is null until it is allocated.
     */
    ImageView[] handSlots;
    int[] animPositions2;
    int[] animPositions1;
    int bottomTricks;
    int leftTricks;
    boolean isTrumpSelected;
    int currentLowestBid;
    int bidIndex;
    int reconnectHand;
    int reconnectScore;
    boolean animationsEnabled;
    int firstCardSlot;
    /**
     * A listener kept in a field is one shared object, so every view it is attached to runs the
     * same handler.
     */
    View.OnClickListener cardClickListener;
    boolean isCardMoving;
    int seatOffset;
    int pageMode;
    ImageView[] bottomBidIcons;
    ImageView[] leftBidIcons;
    ImageView[] topBidIcons;
    ImageView[] rightBidIcons;
    boolean isScoreShowing;
    int leftOffsetX;
    int leftOffsetY;
    int centerOffsetX;
    boolean isExitShowing;
    String[] botNames;
    int[] avatarIds;
    boolean isRoundOver;
    int trumpSuit;
    int leadSuit;
    int trickWinner;
    boolean isLeftTurn;
    boolean isBottomTurn;
    int turnCount;
    ImageView[] playerImageViews = new ImageView[6];
    boolean isPopupShowing;
    View.OnClickListener bottomCardClickListener;
    ImageView[] bottomTrickCards;
    ImageView[] leftTrickCards;
    ImageView[] topTrickCards;
    ImageView[] rightTrickCards;
    private View.OnClickListener menuClickListener;
    private long lastTurnTime;
    private boolean isBackPressed;
    /**
     * Object fields default to null, numbers to zero and booleans to false until they are
     * assigned, so any code that runs before setup reads those defaults.
     */
    private long startTime;
    ImageView handCardSlot1, handCardSlot2, kittyIconSeat1;
    static boolean isAnimating3;
    static int lastBidSeat2;
    int summaryType;


    public static int playerCount = 0;
    public static TextView scoreLeftView;
    public static TextView statusText;
    public static boolean isResuming;

    boolean highlightToggle;
    TextView trumpLabel;
    ImageView trumpIconView;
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
            {-5, -3, 0, 3},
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
                    soundManager.playClick();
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

                    // A raise or an equal bid waits for its order before it can be sent.
                    if (level >= bidLevel) {
                        actionButton.setEnabled(false);
                        actionButton.setBackgroundResource(R.drawable.btn_no);
                    }
                    // The bid is always stored under key 1, replacing any earlier choice from this
                    // player.
                    info.amount = info.bidAmount = info.level;
                    bidsByPlayer.put(1, info);
                }
            }
        }
    };

    TranslateAnimation cardMoveAnim = null;

    static boolean isAnimating = false;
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
                    soundManager.playThrow();
                    moveCardToSlot(Playing.this, false, i);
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
                            soundManager.playThrow();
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
                                    arrangeBidCards();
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
            dealPanel.setVisibility(View.GONE);
            soundManager.playClick();
            bidLabel.setText(R.string.trump);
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
                applyTrumpSelection(Playing.this);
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
                            soundManager.playThrow();
                            moveCardToSlot(Playing.this, true, i);
                            return;
                        }
                        if (isMyTurn && isReady) {
                            // "N" means no suit has been led in this trick, so any card may be
                            // played.
                            if (!gameState.leadSuit.equals("N")) {
                                String card = gameState.hand.get(i);
                                if (hasMatchingCard()) {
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
                            sendTransferCard(i);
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

    public static TextView bottomNameText, rightUserName;
    SoundManager boardView;
    TextView bottomUserHands, bidLabel2, eastScoreLabel, bidLabel, kittyTextSeat2, eastBidLabel,
            kittyTextSeat3, nameTextD;
    ImageView bottomUserDealer, northCardB, leftUserDealer, bidIcon, bottomUserBootAmount, topUserBootAmount,
            cardSlotC, cardSlotD;
    ConstraintLayout bottomUserInfoLinear, kittyLayoutSeat3, eastPanel, rightUserInfoLinear;
    ImageView bidArrow, kittyIconSeat2, kittyIconSeat4, kittyIconSeat3;
    LinearLayout leftColumn, leftPanel, leftLayout, bottomColumn;
    ImageView bottomUserGlow, cardSlotThree, cardSlotFour, rightUserGlow;
    ConstraintLayout bottomUserBidLinear, bidInfoLayout, leftPanel2, orderPanel3;
    ImageView bottomOrderImage, orderPanel1, handCardSlot3, handCardSlot4, bottomUserFrame, cardSlotB,
            handCardSlot8, dropButton, centerSlot, bottomCardView;
    LinearLayout bottomLayout2;
    TextView infoLabelA, infoLabelB, infoLabelC;
    Button bidButtonA, bidButtonB;
    TextView infoTextA, winnerDescriptionText;
    ImageView playerCard1, playerCard2, playerCard3, playerCard4, playerCard5, playerCard6, playerCard7;
    LinearLayout actionLayout;
    ConstraintLayout discardPopupLayout;
    ConstraintLayout boardLayout;
    private ImageView dealerMarkerA, dealerMarkerB;
    ImageView infoFrame, animatedCardView, cardBackSideImage;
    private ImageView modeSetFrame;
    ImageView infoButton;
    private ImageView cardBackA, cardBackB, cardBackC, cardBackD;
    ImageView rungDeclaredImage;
    private TextView pointMsgText;
    TextView headerScoreOne, headerScoreTwo;
    ImageView[] backCardViews = new ImageView[6];

    /**
     * Sends an empty Message to the Dashboard handler. Nothing is sent while that handler is null,
     * so calling this before the Dashboard has set it up does nothing.
     */
    static void notifyDashboard() {
        Message msg = new Message();
        if (Dashboard.messageHandler != null) {
            Dashboard.messageHandler.sendMessage(msg);
        }
    }


    /**
     * Schedules work 600 ms later on the Looper of the calling thread. new Handler() needs a
     * Looper on that thread, so call this from the UI thread. Any failure is caught and printed
     * instead of being thrown.
     */
    final void runAfterDelay() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Hops back onto the UI thread so the delayed body can touch views.
                        Playing.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: backCardViews, trickCards, playerImageViews, cardViews, bidCardViews and
     * config must already be set before this runs. The loops below read their lengths, and the
     * mode check reads config.avatarName.
     */
    private void bindMainViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.main_frame);
        dealerMarkerB = (ImageView) findViewById(R.id.img_logo_Mode_bidwhist);
        dealerMarkerA = (ImageView) findViewById(R.id.img_logo_Mode);
        infoFrame = (ImageView) findViewById(R.id.info_frame);
        infoText = (TextView) findViewById(R.id.txt_info);
        animatedCardView = (ImageView) findViewById(R.id.imgTrumpbg);
        messageText = (TextView) findViewById(R.id.txtWinOrLossMsg);
        cardsBunchFrame = (FrameLayout) findViewById(R.id.cardsBunchFrame);
        // Builds one back-of-card image per backCardViews entry inside cardsBunchFrame. Each child
        // is visible, but the frame itself is hidden until it is needed.
        for (int n = 0; n < backCardViews.length; n++) {
            backCardViews[n] = new ImageView(getApplicationContext());
            backCardViews[n].setImageResource(R.drawable.back_card);
            cardsBunchFrame.addView(backCardViews[n]);
            backCardViews[n].setVisibility(View.VISIBLE);
        }
        cardsBunchFrame.setVisibility(View.INVISIBLE);
        cardBackSideImage = (ImageView) findViewById(R.id.imgCardBackSide);
        bottomBar = (LinearLayout) findViewById(R.id.table_cards_linear);
        // The table card ids are zero-based: table_card0, table_card1, and so on. If an id is not
        // found, getIdentifier returns 0, and the array slot ends up null.
        for (int i = 0; i < playerImageViews.length; i++) {
            int id = getResources().getIdentifier("table_card" + String.valueOf(i), "id", getPackageName());
            playerImageViews[i] = (ImageView) findViewById(id);
        }
        boardFrame = (FrameLayout) findViewById(R.id.hukam_middle_back);
        hukumMiddleIcon = (ImageView) findViewById(R.id.hukum_middle_icon);
        chipsBuyIcon = (ImageView) findViewById(R.id.chips_icon_buy);
        modeSetFrame = (ImageView) findViewById(R.id.mode_set_frm);
        pointMsgText = (TextView) findViewById(R.id.point_msg);
        betText = (TextView) findViewById(R.id.prize_msg);
        backButton = (ImageView) findViewById(R.id.back_btn);
        infoButton = (ImageView) findViewById(R.id.score_button_linear);
        headerScoreOne = (TextView) findViewById(R.id.txtMyTotalScore);
        headerScoreTwo = (TextView) findViewById(R.id.txtOpponentTotalScore);
        highlightView = (ImageView) findViewById(R.id.imgTrumpOfBtn);
        roundNoText = (TextView) findViewById(R.id.txtRoundNo);
        cardSlotThree = (ImageView) findViewById(R.id.top_user_glow);
        bidInfoLayout = (ConstraintLayout) findViewById(R.id.top_user_bid_linear);
        bidAmountText = (TextView) findViewById(R.id.txtTopBid);
        orderPanel1 = (ImageView) findViewById(R.id.imgTopOrder);
        cardSlotB = (ImageView) findViewById(R.id.top_user_frame);
        scoreLeftView = (TextView) findViewById(R.id.top_user_name);
        dropButton = (ImageView) findViewById(R.id.top_user_image);
        handText = (TextView) findViewById(R.id.top_user_hands);
        northCardB = (ImageView) findViewById(R.id.top_user_dealer);
        topUserBootAmount = (ImageView) findViewById(R.id.top_user_boot_amount);
        kittyLayoutSeat3 = (ConstraintLayout) findViewById(R.id.top_user_info_linear);
        kittyTextSeat3 = (TextView) findViewById(R.id.txtTopInfo);
        kittyIconSeat3 = (ImageView) findViewById(R.id.imgTopInfo);
        bottomUserGlow = (ImageView) findViewById(R.id.bottom_user_glow);
        bottomUserBidLinear = (ConstraintLayout) findViewById(R.id.bottom_user_bid_linear);
        bottomBidText = (TextView) findViewById(R.id.txtBottomBid);
        bottomOrderImage = (ImageView) findViewById(R.id.imgBottomOrder);
        bottomUserFrame = (ImageView) findViewById(R.id.bottom_user_frame);
        bottomNameText = (TextView) findViewById(R.id.bottom_user_name);
        bottomChipsText = (TextView) findViewById(R.id.bottom_user_chips);
        bottomAvatar = (ImageView) findViewById(R.id.bottom_user_image);
        bottomUserHands = (TextView) findViewById(R.id.bottom_user_hands);
        bottomUserDealer = (ImageView) findViewById(R.id.bottom_user_dealer);
        bottomUserBootAmount = (ImageView) findViewById(R.id.bottom_user_boot_amount);
        bottomUserInfoLinear = (ConstraintLayout) findViewById(R.id.bottom_user_info_linear);
        bidLabel = (TextView) findViewById(R.id.txtBottomInfo);
        bidArrow = (ImageView) findViewById(R.id.imgBottomInfo);
        cardSlotFour = (ImageView) findViewById(R.id.left_user_glow);
        leftPanel2 = (ConstraintLayout) findViewById(R.id.left_user_bid_linear);
        leftBidText = (TextView) findViewById(R.id.txtLeftBid);
        handCardSlot3 = (ImageView) findViewById(R.id.imgLeftOrder);
        trumpIcon = (ImageView) findViewById(R.id.left_user_frame);
        bidText2 = (TextView) findViewById(R.id.left_user_name);
        centerSlot = (ImageView) findViewById(R.id.left_user_image);
        bidLabel2 = (TextView) findViewById(R.id.left_user_hands);
        leftUserDealer = (ImageView) findViewById(R.id.left_user_dealer);
        cardSlotC = (ImageView) findViewById(R.id.left_user_boot_amount);
        eastPanel = (ConstraintLayout) findViewById(R.id.left_user_info_linear);
        eastBidLabel = (TextView) findViewById(R.id.txtLeftInfo);
        kittyIconSeat4 = (ImageView) findViewById(R.id.imgLeftInfo);
        rightUserGlow = (ImageView) findViewById(R.id.right_user_glow);
        orderPanel3 = (ConstraintLayout) findViewById(R.id.right_user_bid_linear);
        handCardSlot4 = (ImageView) findViewById(R.id.imgRightOrder);
        nameTextD = (TextView) findViewById(R.id.txtRightBid);
        handCardSlot8 = (ImageView) findViewById(R.id.right_user_frame);
        statusText = (TextView) findViewById(R.id.right_user_name);
        bottomCardView = (ImageView) findViewById(R.id.right_user_image);
        eastScoreLabel = (TextView) findViewById(R.id.right_user_hands);
        bidIcon = (ImageView) findViewById(R.id.right_user_dealer);
        cardSlotD = (ImageView) findViewById(R.id.right_user_boot_amount);
        rightUserInfoLinear = (ConstraintLayout) findViewById(R.id.right_user_info_linear);
        kittyTextSeat2 = (TextView) findViewById(R.id.txtRightInfo);
        kittyIconSeat2 = (ImageView) findViewById(R.id.imgRightInfo);
        leftPanel = (LinearLayout) findViewById(R.id.left_user_card_linear);
        leftColumn = (LinearLayout) findViewById(R.id.top_user_card_linear);
        leftLayout = (LinearLayout) findViewById(R.id.right_user_card_linear);
        bottomColumn = (LinearLayout) findViewById(R.id.bottom_user_card_linear);
        boardLayout = (ConstraintLayout) findViewById(R.id.winner_frame);
        infoTextA = (TextView) findViewById(R.id.winner_text);
        winnerDescriptionText = (TextView) findViewById(R.id.winner_description);
        cardBackA = (ImageView) findViewById(R.id.deck_red_linear_winner);
        cardBackB = (ImageView) findViewById(R.id.deck_red_card_frame_hath_winner);
        deckRedCounterText = (TextView) findViewById(R.id.deck_red_counter_hath_winner);
        cardBackC = (ImageView) findViewById(R.id.deck_green_linear_winner);
        cardBackD = (ImageView) findViewById(R.id.deck_green_card_frame_hath_winner);
        deckGreenCounterText = (TextView) findViewById(R.id.deck_green_counter_hath_winner);
        magicBoxFrame = (FrameLayout) findViewById(R.id.magic_box_frame);
        // The trick markers start GONE, so they take no space in magicBoxFrame until they are
        // shown.
        for (int n = 0; n < trickCards.length; n++) {
            trickCards[n] = new ImageView(getApplicationContext());
            trickCards[n].setImageResource(R.drawable.coin_icon);
            magicBoxFrame.addView(trickCards[n]);
            trickCards[n].setVisibility(View.GONE);
        }
        playerCard1 = (ImageView) findViewById(R.id.top_card);
        playerCard2 = (ImageView) findViewById(R.id.right_card);
        playerCard3 = (ImageView) findViewById(R.id.left_card);
        playerCard4 = (ImageView) findViewById(R.id.bottom_card);
        playerCard5 = (ImageView) findViewById(R.id.top_card_top);
        playerCard7 = (ImageView) findViewById(R.id.right_card_right);
        playerCard6 = (ImageView) findViewById(R.id.left_card_left);
        actionLayout = (LinearLayout) findViewById(R.id.CardsFrame);
        // The hand card ids are one-based: my_card_1 fills index 0. The same applies to
        // my_extra_card_ below. Keep this offset if the layout ids change.
        for (int i = 0; i < cardViews.length; i++) {
            int id = getResources().getIdentifier("my_card_" +
                    ((i + 1)), "id", getPackageName());
            cardViews[i] = (ImageView) findViewById(id);
        }
        for (int i = 0; i < bidCardViews.length; i++) {
            int id = getResources().getIdentifier("my_extra_card_" +
                    ((i + 1)), "id", getPackageName());
            bidCardViews[i] = (ImageView) findViewById(id);
        }
        rungDeclaredImage = (ImageView) findViewById(R.id.rung_declared_image);
        rungDeclaredImage.setVisibility(View.INVISIBLE);
        // Only the exact strings "whist_mode" and "bidwhist_mode" reveal a mode logo. Any other
        // value leaves both hidden, and a null avatarName throws here.
        if (config.avatarName.equals("whist_mode")) {
            dealerMarkerA.setVisibility(View.VISIBLE);
        } else if (config.avatarName.equals("bidwhist_mode")) {
            dealerMarkerB.setVisibility(View.VISIBLE);
        }
        bottomLayout2 = (LinearLayout) findViewById(R.id.extraCardsFrame);
        mainLayout = (ConstraintLayout) findViewById(R.id.mainLayout);
        infoLabelA = (TextView) findViewById(R.id.txtTitle);
        bidButtonA = (Button) findViewById(R.id.btnYourTeam);
        bidButtonB = (Button) findViewById(R.id.btnOpponents);
        scoreList = (ListView) findViewById(R.id.scoreList);
        infoLabelB = (TextView) findViewById(R.id.txtMyScore);
        infoLabelC = (TextView) findViewById(R.id.txtOpponentScore);
        playButton = (Button) findViewById(R.id.btnTapForDetail);
        // The detail button starts disabled.
        playButton.setEnabled(false);
        // The boot amount icons for all four seats start invisible but keep their space in the
        // layout.
        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topUserBootAmount.setVisibility(View.INVISIBLE);
        cardSlotC.setVisibility(View.INVISIBLE);
        cardSlotD.setVisibility(View.INVISIBLE);
    }


    /**
     * Wires up the discard popup. It relies on bindMainViews having run first, because it uses
     * cardBackSideImage, cardsBunchFrame, backCardViews, bidCardViews and playerImageViews.
     */
    private void bindDiscardViews() {
        discardPopupLayout = (ConstraintLayout) findViewById(R.id.discardPopupLinear);
        overlayFrame = (FrameLayout) findViewById(R.id.main_bg1);
        overlayFrame.setOnClickListener(this);
        TextView discardTitle = (TextView) findViewById(R.id.titleDiscard);
        confirmButton = (Button) findViewById(R.id.btnDiscard);
        confirmButton.setTypeface(fonts.poetsenFont);
        // The popup always has exactly six slots, card0 to card5. Each starts tagged "empty", and
        // packCardClickListener reads that tag.
        emptySlots = new ImageView[6];
        discardTitle.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        for (int i = 0; i < emptySlots.length; i++) {
            int id = getResources().getIdentifier("card" + String.valueOf(i), "id", getPackageName());
            emptySlots[i] = (ImageView) findViewById(id);
            emptySlots[i].setTag("empty");
            emptySlots[i].setOnClickListener(packCardClickListener);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every table card is made visible again before the popup state is cleared.
                for (ImageView imageView : playerImageViews) {
                    imageView.setVisibility(View.VISIBLE);
                }
                boardView.playClick();
                // The selection is cleared and discardPending is dropped before playCardAt runs,
                // so the play sees no discard in progress.
                clearDiscardSelection(Playing.this);
                discardPending = false;
                try {
                    // Everything from here to the hands text is inside the try. If playCardAt
                    // throws, the back cards are not scheduled for hiding and the hands count is
                    // not updated.
                    playCardAt(Playing.this, 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This loop is bounded by playerImageViews.length but indexes
                            // backCardViews. backCardViews must therefore have at least as many
                            // entries as playerImageViews.
                            for (int i = 0; i < playerImageViews.length; i++) {
                                // After 3.5 s each back card loses its image and is set GONE,
                                // freeing its space in cardsBunchFrame.
                                backCardViews[i].setImageResource(0);
                                backCardViews[i].setVisibility(View.GONE);
                            }
                        }
                    }, 3500);
                    // The bottom hands count is set right away, without waiting for the 3500 ms
                    // hide.
                    bottomUserHands.setText("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        discardPopupLayout.setVisibility(View.INVISIBLE);
        confirmButton.setBackgroundResource(R.drawable.btn_no);
        // The confirm button is enabled only once six or more cards are selected. Both branches
        // set the same background, so only the enabled state differs.
        if (selectedCards.size() >= 6) {
            confirmButton
					.setBackgroundResource(R.drawable.btn_no);
            confirmButton.setEnabled(true);
        } else {
            confirmButton
                    .setBackgroundResource(R.drawable.btn_no);
            confirmButton.setEnabled(false);
        }

        // Position the discard slots and card views once their layout is known
        for (int i = 0; i < emptySlots.length; i++) {
            // The index is copied into a final local so the listeners can capture it.
            final int index = i;
            // Global layout listeners fire on every layout pass, not just the first. The
            // positioning calls below are repeated each time the view tree lays out again.
            emptySlots[i].getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The horizontal position steps by 3 per slot, starting at 4. Slot 0 gets 1 +
                    // 1 * 3 = 4, slot 1 gets 7, and slot 5 gets 1 + 6 * 3 = 19. All slots share
                    // the value 14.
                    percentagetransleterforcard(Playing.this, 1 + ((index + 1) * 3), 14, emptySlots[index]);
                }
            });
            emptySlots[i].getViewTreeObserver().addOnGlobalLayoutListener(new EmptySlotLayoutListener(this, i));
            backCardViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
            bidCardViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Every extra card gets the same arguments, 0, 60, 18 and 7, whatever its
                    // index.
                    percentagesetterorcard(Playing.this, 0, 60
							, 18, 7, bidCardViews[index]);
                }
            });
            bidCardViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new BidCardLayoutListener(this, i));
            playerImageViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
            playerImageViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new PlayerCardLayoutListener(this, i));
        }
        cardBackSideImage.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        // This listener removes itself on the first layout, so it runs only once. The other
        // listeners here stay registered.
        cardsBunchFrame.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN). Older devices use
                // the deprecated removeGlobalOnLayoutListener, which is why the deprecation
                // warning is suppressed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    cardsBunchFrame.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                else
                    cardsBunchFrame.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
            }
        });
        cardsBunchFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PileLayoutListener(this));
    }

    public static long bootValue = 100L;
    public static int bidPhase;
    public static int bidderSeat;
    public static boolean isCardAnimating;
    int handSize;
    int cardWidth;
    TextView resultTitle;
    TextView resultMessage;
    String playerName;
    boolean isDealing;
    int[] trumpCardImageIds;
    int bidAmount;
    int teamTricks;
    int noTrumpJokerCount;
    boolean showAllHands;
    int disabledColor;
    int selectedCardIndex;
    ArrayList<HashMap<String, String>> players;

    final void arrangeCards() {
        this.selectedCardIndex = -1;
        int min = (int) ((double) config.screenWidth / 5.3d);
        int i = this.cardWidth / 4;
        int size = gameState.playerCards.size();
        try {
            // With an empty hand cardPositions keeps its previous array.
            if (gameState.playerCards.size() > 0) {
                this.cardPositions = new int[gameState.playerCards.size()];
                // The hand is centred by shifting its start right a quarter card width for each
                // card short of 13. For example, with screenWidth 1280 and cardWidth 100, min is
                // 241. A 10-card hand then starts at 241 + 3 * 25 = 316, and each next card sits
                // 100 / 1.8 = 55 px further on.
                this.cardPositions[0] = min + ((13 - size) * i);
                for (int i2 = 1; i2 < this.cardPositions.length; i2++) {
                    this.cardPositions[i2] = (int) (((double) this.cardPositions[0]) + (((double) i2) * (((double) this.cardWidth) / 1.8d)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every view is reset and hidden first, so views beyond the current hand size stay hidden
        // after cards are played.
        for (ImageView imageView : this.cardViews) {
            if (imageView.getAnimation() != null) {
                imageView.clearAnimation();
            }
            imageView.setRotation(0.0f);
            imageView.bringToFront();
            imageView.setVisibility(View.GONE);
        }
        refreshRootLayout();
        int i5 = 0;
        try {
            while (i5 < gameState.playerCards.size()) {
                this.cardViews[i5].bringToFront();
                i5++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting must come before the image loops below, so that cardViews[i] shows
        // playerCards.get(i) in suit order. The positions computed above depend only on the count,
        // so they are unaffected.
        gameState.playerCards = orderBySuit(gameState.playerCards);

        try {
            int i6 = 0;
            while (i6 < gameState.playerCards.size()) {
                for (int i7 = 0; i7 < this.suitNames.length; i7++) {
                    if (gameState.playerCards.get(i6).contains(this.suitNames[i7])) {
                        try {
                            if (i6 < this.cardViews.length) {
                                this.cardViews[i6].setColorFilter(this.normalColor);
                                this.cardViews[i6].setImageResource(this.cardImageIds[i7]);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                i6++;
            }
        } catch (NumberFormatException e5) {
            e5.printStackTrace();
        }
        // When there is a trump suit, this pass runs after the plain images are set. It swaps in
        // the trump artwork for matching cards, so the later image wins.
        if (!gameState.trumpSuit.equals("N")) {
            int i9 = 0;
            while (i9 < gameState.playerCards.size()) {
                for (int i10 = 0; i10 < this.suitNames.length; i10++) {
                    if (gameState.playerCards.get(i9).contains(gameState.trumpSuit) && gameState.playerCards.get(i9).contains(this.suitNames[i10])) {
                        try {
                            if (i9 < this.cardViews.length) {
                                this.cardViews[i9].setImageResource(this.trumpCardImageIds[i10]);
                            }
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                }
                i9++;
            }
        }
        if (this.isReady) {
            try {
                // Cards that may not follow the led suit are greyed out.
                int i12 = 0;
                while (i12 < gameState.playerCards.size()) {
                    if (i12 < this.cardViews.length) {
                        // A card stays playable if it follows the led suit, if it is a J when
                        // trump was led, or if it is trump when a J was led. It also stays
                        // playable if the hand has no card that can follow at all; every other
                        // card is tinted with disabledColor.
                        if (gameState.playerCards.get(i12).contains(gameState.leadSuit) || (gameState.leadSuit.equals(gameState.trumpSuit) && gameState.playerCards.get(i12).contains("J")) || (gameState.leadSuit.equals("J") && gameState.playerCards.get(i12).contains(gameState.trumpSuit)) || !hasMatchingCard()) {
                            this.cardViews[i12].setColorFilter(this.normalColor);
                        } else {
                            this.cardViews[i12].setColorFilter(this.highlightColor);
                        }
                    }
                    i12++;
                }
                // In a no-trump round, holding a J but none of the led suit re-enables every card,
                // overriding the tinting above. noTrumpJokerCount counts each time this happens.
                if (gameState.trumpSuit.equals("N") && GameState.hasCard(gameState.playerCards, "J") && !GameState.hasCard(gameState.playerCards, gameState.leadSuit)) {
                    this.noTrumpJokerCount++;

                    int i13 = 0;
                    while (i13 < gameState.playerCards.size()) {
                        if (gameState.trumpSuit.equals("N")) {
                            this.cardViews[i13].setColorFilter(this.normalColor);
                        }
                        i13++;
                    }
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        } else {
            try {
                for (int i11 = 0; i11 < gameState.playerCards.size(); i11++) {
                    if (i11 < this.cardViews.length) {
                        this.cardViews[i11].setColorFilter(this.normalColor);
                    }
                }
            } catch (Exception e11) {
                e11.printStackTrace();
            }
        }
        // Views are raised in index order, so each card is drawn over the one to its left,
        // matching the left-to-right overlap of cardPositions.
        try {
            int i14 = 0;
            while (i14 < gameState.playerCards.size()) {
                if (i14 < this.cardViews.length) {
                    this.cardViews[i14].bringToFront();
                    this.cardViews[i14].setVisibility(View.VISIBLE);
                }
                i14++;
            }
        } catch (Exception e12) {
            e12.printStackTrace();
        }
    }

    private void showExitDialog() {
        new StringBuilder(">>>>>>>> isBootValueCollected = ").append(bootCollected);
        try {
            confirmDialog = exitDialog = new Dialog(Playing.this, R.style.Theme_Transparent);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.alert_dialog1);
            // The dialog can close only through its two buttons.
            exitDialog.setCancelable(false);
            if (exitDialog.getWindow() != null) {
                WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
                params.windowAnimations = R.style.PauseDialogAnimation;
            }
            TextView textTitle = exitDialog.findViewById(R.id.title);
            TextView textMessage = exitDialog.findViewById(R.id.message);
            Button btnYes = exitDialog.findViewById(R.id.button1);
            Button btnCancel = exitDialog.findViewById(R.id.button2);
            btnCancel.setVisibility(View.VISIBLE);

            textTitle.setTypeface(fonts.poetsenFont);
            textMessage.setTypeface(fonts.poetsenFont);
            btnYes.setTypeface(fonts.poetsenFont);
            btnCancel.setTypeface(fonts.poetsenFont);

            btnYes.setText(String.valueOf("Yes"));
            btnCancel.setText(String.valueOf("No"));
            textTitle.setText(String.valueOf("Exit"));

            // The warning mentions losing the bet only once the boot amount has been collected.
            if (bootCollected) {
                textMessage.setText(String.valueOf("If you leave, you will lose your bet amount. Are you sure?"));
            } else {
                textMessage.setText(String.valueOf("Are you sure you want to quit ?"));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        // Clicks that arrive while the activity is finishing are ignored.
                        if (!Playing.this.isFinishing()) {
                            soundManager.playClick();
                            exitDialog.dismiss();
                            isExiting = true;
                            // A nonzero boot is recorded in GameConfig as lost before leaving, for
                            // the Dashboard to pick up.
                            if (bootValue != 0) {
                                GameConfig.debugEnabled = true;
                                GameConfig.lastTimestamp = bootValue;
                            }
                            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                            // CLEAR_TOP returns to an existing Dashboard instead of stacking a new
                            // one over this game. leaveGame and finish run after the intent is
                            // started.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            leaveGame();
                            finish();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        if (!Playing.this.isFinishing()) {
                            soundManager.playClick();
                            exitDialog.dismiss();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
            if (!Playing.this.isFinishing()) {
                // The window is kept non-focusable while it is shown so it can copy this
                // activity's system UI flags first. Focus is restored afterwards so the buttons
                // respond.
                exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                exitDialog.show();
                exitDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * This always clears the flag and always returns false.
     */
    static boolean clearAnimating(Playing playing) {
        playing.isAnimating = false;
        return false;
    }

    final void arrangeBidCards() {
        // The card size scales from a 101 x 137-by-105 design at a 1280 px width. For example,
        // screenWidth 1280 gives w = 101 and h = 101 * 137 / 105 = 131.
        int w = config.screenWidth * 101 / 1280;
        int h = (w * 137) / 105;

        this.cardPositions[0] = (int) ((double) config.screenWidth / 5.3d);
        int order = 0;
        // Only non-null slots are shown. order counts shown cards, so only the first visible card
        // keeps a zero left margin, even when earlier slots are null.
        for (int i = 0; i < this.playedCards.length; i++) {
            if (this.playedCards[i] != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                // Each further card overlaps the previous one by half its width.
                if (order > 0) {
                    lp.leftMargin = -(w / 2);
                }
                this.bidCardViews[i].setLayoutParams(lp);
                for (int j = 0; j < this.suitNames.length; j++) {
                    if (this.playedCards[i].contains(this.suitNames[j])) {
                        this.bidCardViews[i].setVisibility(View.VISIBLE);
                        this.bidCardViews[i].setImageResource(this.cardImageIds[j]);
                    }
                }
                order++;
            }
        }
        // This is the same override as in arrangeCards: trump cards get the trump image after the
        // plain pass.
        if (!gameState.trumpSuit.equals("N")) {
            int i2 = 0;
            while (i2 < this.playedCards.length) {
                if (this.playedCards[i2] != null) {
                    for (int j2 = 0; j2 < this.suitNames.length; j2++) {
                        if (!(this.playedCards[i2] == null || !this.playedCards[i2].contains(gameState.trumpSuit) || !this.playedCards[i2].contains(this.suitNames[j2]))) {
                            try {
                                this.bidCardViews[i2].setVisibility(View.VISIBLE);
                                this.bidCardViews[i2].setImageResource(this.trumpCardImageIds[j2]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                i2++;
            }
        }
    }

    static void enablePlay(Playing playing) {
        playing.setPlayable(true);
    }

    private boolean isAppInForeground() {
        boolean z = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningTasks(Integer.MAX_VALUE);
        }
        // Only the first entry of the running-task list is checked, so this is true only when this
        // package owns the top activity.
        if (appProcesses != null && appProcesses.get(0).topActivity.getPackageName().equalsIgnoreCase(getPackageName())) {
            z = true;
        }
        return z;
    }

    static void scheduleNextMove(Playing playing) {
        try {
            // An extra turn takes priority over the normal next turn. Either way only one task is
            // posted, after a 1200 ms pause so the played card can be seen.
            if (playing.extraTurnPending) {
                new Handler().postDelayed(new ExtraTurnTask(playing), 1200L);
                return;
            }
            new Handler().postDelayed(new NextTurnTask(playing), 1200L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    static boolean isTrickComplete(Playing playing) {
        // A trick is complete once all four seats have a card in trickCards.
        return playing.gameState.trickCards.size() == 4;
    }

    static int chooseCardIndex(Playing playing) {
        // The target suit is trump when shouldPlayTrump says so, otherwise the led suit.
        // pickCardIndex picks within that suit.
        return playing.pickCardIndex(playing.shouldPlayTrump() ? playing.gameState.trumpSuit : playing.gameState.leadSuit);
    }

    static void showRoundResult(Playing playing) {
        try {
            playing.boardLayout.setVisibility(View.INVISIBLE);
            if (playing.extraTurnPending) {
                playing.showCardsForSeat(4, playing.gameState.seat4Cards);
                playing.showCardsForSeat(3, playing.gameState.seat3Cards);
                playing.showCardsForSeat(2, playing.gameState.seat2Cards);
                playing.showCardsForSeat(1, playing.gameState.playerCards);
            }
            boolean won;
            // A bid counts the tricks taken beyond the first six.
            if (playing.config.avatarName.equals("bidwhist_mode")) {
                // Seats 1 and 3 are the player's team. When the bidder is on that team, the team
                // needs bidAmount + 6 tricks. Otherwise the player wins by keeping the opponents
                // below that count. For example, bidAmount 3 means the bidding side needs 9 of 13.
                if (bidWinnerSeat != 1 && bidWinnerSeat != 3) {
                    won = playing.oppoTricks < playing.bidAmount + 6;
                } else {
                    new StringBuilder(">>>>>>>>>>.....total tricks to be done::::").append(playing.bidAmount + 6);
                    won = playing.lastTrickSeat >= playing.bidAmount + 6;
                }
            } else {
                // Outside bid whist, the round is won unless the opponents take more than six
                // tricks.
                won = playing.oppoTricks <= 6;
            }
            if (won) {
                playing.resultTitle.setBackgroundResource(R.drawable.you_are_winner);
                playing.resultMessage.setText(R.string.you_won);
                // The first seat moves back by one for the next round.
                if (playing.gameState.firstSeatIndex == 1) {
                    playing.gameState.firstSeatIndex = 4;
                } else if (playing.gameState.firstSeatIndex == 3) {
                    playing.gameState.firstSeatIndex = 2;
                } else if (playing.gameState.firstSeatIndex == 4) {
                    playing.gameState.firstSeatIndex = 3;
                } else if (playing.gameState.firstSeatIndex == 2) {
                    playing.gameState.firstSeatIndex = 1;
                }
                // A 13-trick sweep is recorded for the player and for players.get(1). On a loss,
                // the sweep is recorded for players.get(0) and players.get(2).
                if (playing.lastTrickSeat == 13) {
                    playing.userDatabase.incrementBigWins(PreferenceManager.getPlayerId(), playing.config.avatarName.equals("bidwhist_mode"));
                    playing.userDatabase.incrementBigWins(playing.players.get(1).get(playing.config.idSuffix), playing.config.avatarName.equals("bidwhist_mode"));
                }
                PreferenceManager.incrementWinCount();
                playing.onPlayerWin();
            } else {
                playing.resultTitle.setBackgroundResource(R.drawable.you_lost);
                playing.resultMessage.setText(R.string.opponents);
                new StringBuilder(">>>>> FIRST SEAT INDEX::::: 111 ").append(playing.gameState.startSeat).append(" ")
                        .append(playing.gameState.firstSeatIndex);
                if (playing.gameState.firstSeatIndex == 1) {
                    playing.gameState.firstSeatIndex = 4;
                } else if (playing.gameState.firstSeatIndex == 3) {
                    playing.gameState.firstSeatIndex = 2;
                } else if (playing.gameState.firstSeatIndex == 4) {
                    playing.gameState.firstSeatIndex = 3;
                } else if (playing.gameState.firstSeatIndex == 2) {
                    playing.gameState.firstSeatIndex = 1;
                }
                new StringBuilder(">>>>> FIRST SEAT INDEX::::: 222 ").append(playing.gameState.startSeat).append(" ")
                        .append(playing.gameState.firstSeatIndex);
                if (playing.oppoTricks == 13) {
                    playing.userDatabase.incrementBigWins(playing.players.get(0).get(playing.config.idSuffix), playing.config.avatarName.equals("bidwhist_mode"));
                    playing.userDatabase.incrementBigWins(playing.players.get(2).get(playing.config.idSuffix), playing.config.avatarName.equals("bidwhist_mode"));
                }
            }
            // The played-card views are stopped and hidden before the result animation starts, so
            // no trick card stays on screen behind the result.
            if (playing.playerCard6.getAnimation() != null) {
                playing.playerCard6.clearAnimation();
            }
            if (playing.playerCard5.getAnimation() != null) {
                playing.playerCard5.clearAnimation();
            }
            if (playing.playerCard7.getAnimation() != null) {
                playing.playerCard7.clearAnimation();
            }
            if (playing.playerCard4.getAnimation() != null) {
                playing.playerCard4.clearAnimation();
            }
            if (playing.playerCard3.getAnimation() != null) {
                playing.playerCard3.clearAnimation();
            }
            if (playing.playerCard1.getAnimation() != null) {
                playing.playerCard1.clearAnimation();
            }
            if (playing.playerCard2.getAnimation() != null) {
                playing.playerCard2.clearAnimation();
            }
            playing.playerCard6.setVisibility(View.INVISIBLE);
            playing.playerCard5.setVisibility(View.INVISIBLE);
            playing.playerCard7.setVisibility(View.INVISIBLE);
            playing.playerCard4.setVisibility(View.INVISIBLE);
            playing.playerCard3.setVisibility(View.INVISIBLE);
            playing.playerCard1.setVisibility(View.INVISIBLE);
            playing.playerCard2.setVisibility(View.INVISIBLE);
            // The result animation starts after 400 ms. The next round is scheduled for 3000 ms,
            // so the result shows for about 2.6 s after it appears.
            new Handler().postDelayed(new ResultAnimationTask(playing), 400L);
            Handler handler = new Handler();
            NextRoundTask nextRoundTask = new NextRoundTask(playing);
            playing.config.avatarName.endsWith("bidwhist_mode");
            handler.postDelayed(nextRoundTask, 3000L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static long bootAmount = 100L;
    public static boolean isRunning;
    public static TextView leftLabel;
    public static TextView statusText2;
    public static int bidWinnerSeat;
    public static int animIndex;
    public static int animIndex2;
    int maxBid;
    int minBid;
    BidInfo2 bidInfo;
    TextView leftTricksText;
    TextView rightTricksText;
    TextView topTricksText;
    TextView bottomTricksText;
    TextView myTotalScoreText;
    TextView opponentTotalScoreText;
    ConstraintLayout orderPanel;
    int myTotalScore;
    int opponentTotalScore;
    TextView myScoreText;
    TextView opponentScoreText;
    public ArrayList<Integer> myRoundScores;
    public ArrayList<Integer> opponentRoundScores;
    ImageView[] coinViews;
    int[] coinTarget;
    boolean isScoring;
    int roundPoints;
    int roundIndex;
    int myTricks;
    int opponentTricks;
    ImageView[] revealCardViews;

    // Scores the finished round, records it and moves on to the winner screen or the scoreboard.
    static void updateRoundScore(Playing playing) {
        // Builds the record for the round just played. The caller must have left a placeholder
        // entry at the end of roundScores, because it is removed further down.
        RoundScore score = new RoundScore();
        // In bid whist, a side scores only if its tricks reach the bid plus the first six (the
        // book). Seats 1 and 3 count for this player's side and seats 2 and 4 for the opposing
        // side.
        if (playing.config.avatarName.equals("bidwhist_mode")) {
            // The label shows both ends of the game range, for example a target of 7 gives
            // "(-7/7)".
            score.bidText = "(-" + playing.bidInfo.tableLevel + "/" + playing.bidInfo.tableLevel + ")";
            int seat = bidWinnerSeat;
            if (seat != 1 && seat != 3) {
                // A bidWinnerSeat outside 1 to 4 matches neither branch, so neither total changes,
                // though the record is still added.
                if (seat == 4 || seat == 2) {
                    if (playing.opponentTricks >= playing.bidAmount + 6) {
                        score.playerScore = 0;
                        // Example: bid 4 and 11 tricks gives 11 - 6 = 5 points. With doubleScore
                        // it gives 4 * 2 + (11 - 6 - 4) = 9 points.
                        int points = playing.gameState.doubleScore
                                ? playing.bidAmount * 2 + (playing.opponentTricks - 6 - playing.bidAmount)
                                : playing.opponentTricks - 6;
                        score.opponentScore = points;
                        playing.roundPoints = points;
                    } else {
                        score.playerScore = 0;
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
                    score.playerScore = points;
                    score.opponentScore = 0;
                    playing.roundPoints = points;
                } else {
                    new StringBuilder("MYHATH _  --   final my score 2 ")
                            .append(0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount));
                    score.playerScore = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                    playing.roundPoints = 0 - (playing.gameState.doubleScore ? playing.bidAmount * 2 : playing.bidAmount);
                    score.opponentScore = 0;
                }
                playing.myTotalScore += score.playerScore;
                new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data ").append(playing.myTotalScore).append(" ::")
                        .append(score.playerScore);
            }
            // Scoreboard shows the contract's points in the bidding side's column (1 ours, 2 theirs).
            score.bidWinner = seat == 1 || seat == 3 ? 1 : 2;
            score.bidValue = playing.roundPoints;
        } else {
            score.bidText = String.valueOf(playing.bidInfo.tableLevel);
            new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 oppo ::").append(score.opponentScore);
            // In plain whist, only the side that took more than six tricks scores, at tricks minus
            // six. Scoring also sets the other side's running total to zero. If neither side took
            // more than six, the round scores nothing.
            if (playing.myTricks > 6) {
                score.playerScore = playing.myTricks - 6;
                score.opponentScore = 0;
                playing.myTotalScore += score.playerScore;
                playing.opponentTotalScore = 0;
            } else if (playing.opponentTricks > 6) {
                score.playerScore = 0;
                score.opponentScore = playing.opponentTricks - 6;
                playing.opponentTotalScore += score.opponentScore;
                playing.myTotalScore = 0;
            } else {
                score.playerScore = 0;
                score.opponentScore = 0;
            }
            new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 ").append(playing.myTotalScore).append(" ::")
                    .append(score.playerScore);
            // Both sides' totals, for Winner's points.
            playing.config.avatarIndex = playing.myTotalScore;
            playing.config.levelIndex = playing.opponentTotalScore;
        }
        score.trumpSuit = playing.gameState.trumpSuit;
        // These fields are parsed as integers, so a trick counter showing anything other than
        // digits throws NumberFormatException here.
        score.roundPointsGroup1 = Integer.parseInt(playing.bidLabel2.getText().toString());
        score.tricksGroup2 = Integer.parseInt(playing.handText.getText().toString());
        score.roundPointsGroup2 = Integer.parseInt(playing.eastScoreLabel.getText().toString());
        score.tricksGroup1 = Integer.parseInt(playing.bottomUserHands.getText().toString());
        score.userName1 = playing.userNames.get("left_user_name");
        score.userName4 = playing.userNames.get("top_user_name");
        score.userName2 = playing.userNames.get("right_user_name");
        score.bottomName = playing.userNames.get("bottom_user_name");
        // players is indexed 0 = left, 1 = top, 2 = right. The list must hold at least three
        // entries.
        score.leftImage = playing.players.get(0).get(playing.config.imageKey);
        score.topImage = playing.players.get(1).get(playing.config.imageKey);
        score.rightImage = playing.players.get(2).get(playing.config.imageKey);
        score.roundIndex = playing.roundNumber;
        playing.gameState.trumpSuit.equals("N");
        score.totalPoints = playing.roundPoints;
        score.pointsGroup2 = playing.myTotalScore;
        score.pointsGroup1 = playing.opponentTotalScore;
        new StringBuilder("_SCORE OF PLAYERS  PLAYINGSCORE data 222 FINALL >>> ").append(score.playerScore).append(" :: ")
                .append(score.pointsGroup2).append(" OPPO :: ").append(score.opponentScore).append(" :: ")
                .append(score.pointsGroup1);
        playing.config.avatarName.equals("bidwhist_mode");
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
            object.put("prize", playing.bidInfo.maxChips);
            object.put("myTricks", playing.myTricks);
            object.put("opponentTricks", playing.opponentTricks);
            if (!playing.config.avatarName.equals("bidwhist_mode")) {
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
                        playing.userDatabase.incrementWins(PreferenceManager.getPlayerId(),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.incrementWins(playing.players.get(1).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.updateChips(PreferenceManager.getPlayerId(), playing.bidInfo.maxChips, true);
                        playing.userDatabase.updateChips(playing.players.get(1).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
                        // The locally stored coin balance is adjusted only when this player's side
                        // wins.
                        PreferenceManager.setChips(PreferenceManager.getChips() + playing.bidInfo.maxChips);
                        playing.updateCoinViews();
                    } else {
                        playing.userDatabase.incrementWins(playing.players.get(0).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.incrementWins(playing.players.get(2).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.updateChips(playing.players.get(0).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
                        playing.userDatabase.updateChips(playing.players.get(2).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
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
                        .append(playing.bidInfo.tableLevel).append(".....opponentTotalScore   ")
                        .append(playing.opponentTotalScore).append("   >=-com  ").append(-playing.bidInfo.tableLevel);
                String winnerGroup;
                // The game continues only while this side is below the target and the opposing
                // side is above minus the target. Reaching either bound ends the game in this
                // side's favour.
                if (playing.myTotalScore < playing.bidInfo.tableLevel
                        && playing.opponentTotalScore > -playing.bidInfo.tableLevel) {
                    // Inside the open range, the opposing side wins if this side has fallen to
                    // minus the target or the opposing side has reached the target. If neither
                    // holds, no winnerGroup is set and play continues.
                    if (playing.myTotalScore <= -playing.bidInfo.tableLevel
                            || playing.opponentTotalScore >= playing.bidInfo.tableLevel) {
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
                        playing.userDatabase.incrementWins(PreferenceManager.getPlayerId(),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.incrementWins(playing.players.get(1).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.updateChips(PreferenceManager.getPlayerId(), playing.bidInfo.maxChips, true);
                        playing.userDatabase.updateChips(playing.players.get(1).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
                        PreferenceManager.setChips(PreferenceManager.getChips() + playing.bidInfo.maxChips);
                        playing.updateCoinViews();
                    } else {
                        playing.userDatabase.incrementWins(playing.players.get(0).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.incrementWins(playing.players.get(2).get(playing.config.idSuffix),
                                playing.config.avatarName.equals("bidwhist_mode"));
                        playing.userDatabase.updateChips(playing.players.get(0).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
                        playing.userDatabase.updateChips(playing.players.get(2).get(playing.config.idSuffix),
                                playing.bidInfo.maxChips, true);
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
                playing.myRoundScores.add(Integer.valueOf(playing.roundScores.get(i).playerScore));
                playing.opponentRoundScores.add(Integer.valueOf(playing.roundScores.get(i).opponentScore));
                mySum += playing.roundScores.get(i).playerScore;
                opponentSum += playing.roundScores.get(i).opponentScore;
            }
        }
        playing.headerScoreOne.setText(String.valueOf(mySum));
        playing.headerScoreTwo.setText(String.valueOf(opponentSum));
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
            playing.soundManager.playMagicCollect();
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
            playing.userDatabase.incrementGamesPlayed(PreferenceManager.getPlayerId(),
                    playing.config.avatarName.equals("bidwhist_mode"));
            playing.userDatabase.incrementGamesPlayed(playing.players.get(0).get(playing.config.idSuffix),
                    playing.config.avatarName.equals("bidwhist_mode"));
            playing.userDatabase.incrementGamesPlayed(playing.players.get(1).get(playing.config.idSuffix),
                    playing.config.avatarName.equals("bidwhist_mode"));
            playing.userDatabase.incrementGamesPlayed(playing.players.get(2).get(playing.config.idSuffix),
                    playing.config.avatarName.equals("bidwhist_mode"));
            playing.userDatabase.updateChips(PreferenceManager.getPlayerId(), bootAmount, false);
            playing.userDatabase.updateChips(playing.players.get(0).get(playing.config.idSuffix), bootAmount, false);
            playing.userDatabase.updateChips(playing.players.get(1).get(playing.config.idSuffix), bootAmount, false);
            playing.userDatabase.updateChips(playing.players.get(2).get(playing.config.idSuffix), bootAmount, false);
            // Only this user's local balance is reduced here. The other seats are charged through
            // userDatabase alone.
            PreferenceManager.setChips(PreferenceManager.getChips() - bootAmount);
            playing.updateCoinViews();
            GameConfig.counter++;
            // A failure to count the played game is logged and does not stop the coin animation.
            try {
                PreferenceManager.setGamePlayed(PreferenceManager.getGamePlayed() + 1L);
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
                playing.createMessageHandler();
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
            playing.discardPopupLayout.setVisibility(View.GONE);
            playing.overlayFrame.setVisibility(View.GONE);
            playing.bottomBar.setVisibility(View.VISIBLE);
            playing.cardBackSideImage.setVisibility(View.VISIBLE);
            int shown = 0;
            for (int i = 0; i < playing.selectedCards.size(); i++) {
                for (int j = 0; j < playing.suitNames.length; j++) {
                    // The match is by substring, so one selected card can match several card
                    // names. In that case each match resets its image and schedules another reveal
                    // for the same view.
                    if (playing.selectedCards.get(i).contains(playing.suitNames[j])) {
                        // The view used is the one at the selected card's own index, so
                        // revealCardViews must be at least as long as selectedCards.
                        playing.playerImageViews[i].setImageResource(playing.cardImageIds[j]);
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
    int getOffsetLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        } else {
            return view.getLeft() + getOffsetLeft((View) view.getParent());
        }
    }

    static int getOffsetTopOf(Playing playing, View view) {
        return playing.getAbsoluteTop(view);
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



    public static TextView infoTxt;

    int centerX;
    int cardsLeftA;
    int cardsLeftB;
    int cardsLeftC;
    ImageView[] shuffleCards;//card image for shuffle animation
    int[][] emptySlotPositions;
    int[][] kittyCardPositions;
    boolean handEnabled;
    boolean kittyEnabled;
    ImageView[] kittyCardViews;
    float targetX;
    float targetY;
    ImageView[] bidIconsA;
    ImageView[] bidIconsB;
    ImageView[] bidIconsC;
    ImageView[] bidIconsD;
    boolean isPlayingPhase;
    int dimColor;
    int clearColor;
    boolean cardLocked;
    boolean cardPlayed;
    boolean isDrawn;

    /**
     * Returns the hand grouped by suit in the fixed order S, F, L, K, with the trump suit moved to
     * the end and any joker cards after it. Within each suit, cards run from highest to lowest
     * rank. Collections.sort reorders the caller's list in place. A card whose prefix matches
     * neither a listed suit, the trump suit nor a joker entry is left out of the result.
     */
    private ArrayList<String> orderBySuit(ArrayList<String> hand) {
        ArrayList<String> sortedList = new ArrayList<>();
        Collections.sort(hand);
        ArrayList<Integer> cards;
        if (!gameState.trumpSuit.equals("S")) {
            cards = new ArrayList<>();
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).startsWith("S")) {
                    // The rank is read by removing every dash and suit letter and parsing the
                    // digits as one integer. For example, "S-12-3" becomes 123 and "S-9-1" becomes
                    // 91, so sorting on that integer orders cards by their rank part first.
                    cards.add(Integer.valueOf(hand.get(i).replace("-", "").replace("S", "")));
                }
            }
            Collections.sort(cards);
            Collections.reverse(cards);
            for (int i = 0; i < cards.size(); i++) {
                String str = String.valueOf(cards.get(i));
                // This rebuilds the original form by putting a dash before the last digit. For
                // example, 123 becomes "12-3" and 91 becomes "9-1". A rank that parses to a single
                // digit would throw on charAt(1).
                if (str.length() == 3) {
                    str = str.substring(0, 2) + "-" + str.charAt(2);
                } else {
                    str = str.charAt(0) + "-" + str.charAt(1);
                }
                sortedList.add("S-" + str);
            }
        }

        if (!gameState.trumpSuit.equals("F")) {
            cards = new ArrayList<>();
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).startsWith("F")) {
                    cards.add(Integer.valueOf(hand.get(i).replace("-", "").replace("F", "")));
                }
            }
            Collections.sort(cards);
            Collections.reverse(cards);
            for (int i = 0; i < cards.size(); i++) {
                String str = String.valueOf(cards.get(i));
                if (str.length() == 3) {
                    str = str.substring(0, 2) + "-" + str.charAt(2);
                } else {
                    str = str.charAt(0) + "-" + str.charAt(1);
                }
                sortedList.add("F-" + str);
            }
        }

        if (!gameState.trumpSuit.equals("L")) {
            cards = new ArrayList<>();
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).startsWith("L")) {
                    cards.add(Integer.valueOf(hand.get(i).replace("-", "").replace("L", "")));
                }
            }
            Collections.sort(cards);
            Collections.reverse(cards);
            for (int i = 0; i < cards.size(); i++) {
                String str = String.valueOf(cards.get(i));
                if (str.length() == 3) {
                    str = str.substring(0, 2) + "-" + str.charAt(2);
                } else {
                    str = str.charAt(0) + "-" + str.charAt(1);
                }
                sortedList.add("L-" + str);
            }
        }

        if (!gameState.trumpSuit.equals("K")) {
            cards = new ArrayList<>();
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).startsWith("K")) {
                    cards.add(Integer.valueOf(hand.get(i).replace("-", "").replace("K", "")));
                }
            }
            Collections.sort(cards);
            Collections.reverse(cards);
            for (int i = 0; i < cards.size(); i++) {
                String str = String.valueOf(cards.get(i));
                if (str.length() == 3) {
                    str = str.substring(0, 2) + "-" + str.charAt(2);
                } else {
                    str = str.charAt(0) + "-" + str.charAt(1);
                }
                sortedList.add("K-" + str);
            }
        }

// Sort hukum cards
        ArrayList<Integer> hukumCards = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).startsWith(gameState.trumpSuit)) {
                hukumCards.add(Integer.valueOf(hand.get(i).replace("-", "").replace(gameState.trumpSuit, "").replaceAll("\\D+", "")));
            }
        }
        Collections.sort(hukumCards);
        Collections.reverse(hukumCards);
        for (int i = 0; i < hukumCards.size(); i++) {
            String hukumStr = String.valueOf(hukumCards.get(i));
            if (hukumStr.length() == 3) {
                hukumStr = hukumStr.substring(0, 2) + "-" + hukumStr.charAt(2);
            } else {
                hukumStr = hukumStr.charAt(0) + "-" + hukumStr.charAt(1);
            }
            sortedList.add(gameState.trumpSuit + "-" + hukumStr);
        }

        // Jokers are matched by exact string and appended last, after the trump cards.
        if (hand.contains(jokerCards[0])) sortedList.add(jokerCards[0]);
        if (hand.contains(jokerCards[1])) sortedList.add(jokerCards[1]);
        // The order is written into the list passed in, so the hand keeps every name GameState
        // gives it (playerCards, hand, player1Cards are one list).
        hand.clear();
        hand.addAll(sortedList);
        sortedList = hand;

        return sortedList;
    }

    /**
     * Disables every bid button below index k1 - 3. For example, with k1 = 7, buttons 0 to 3 are
     * disabled. When it is the dealer's turn and k1 equals the current bidLevel, index k1 - 3 is
     * also disabled, which blocks buttons 0 to 4 in that example.
     */
    private void disableBidButtons(int k1) {
        for (int k = 0; k < k1 - 3; k++) {
            bidButtons[k].setEnabled(false);
            bidButtons[k].setBackgroundResource(R.drawable.btnbid_dis1);
        }
        // The dealer check is the same on each pass, so its effect depends only on bidsByPlayer
        // being non-empty. With no recorded bids, only the first loop runs.
        for (int i = 0; i < bidsByPlayer.size(); i++) {
            if (isDealerTurn && k1 == bidLevel) {
                for (int k = 0; k <= k1 - 3; k++) {
                    bidButtons[k].setEnabled(false);
                    bidButtons[k].setBackgroundResource(R.drawable.btnbid_dis1);
                }
            }
        }
    }

    /**
     * Swaps card s in the player's hand with card s1 in a kitty. Kitty 1 maps to kittyCardsA and
     * kitty 2 maps to kittyCardsB; any other value changes nothing. Every matching entry is
     * replaced, not just the first one.
     */
    private void swapCard(int i, String s, String s1) {
        if (i == 1) {
            for (int j = 0; j < gameState.playerCards.size(); j++) {
                if (gameState.playerCards.get(j).equals(s)) {
                    gameState.playerCards.set(j, s1);
                }
            }
            for (int j = 0; j < gameState.kittyCardsA.size(); j++) {
                if (gameState.kittyCardsA.get(j).equals(s1)) {
                    gameState.kittyCardsA.set(j, s);
                }
            }
        } else if (i == 2) {
            for (int j = 0; j < gameState.playerCards.size(); j++) {
                if (gameState.playerCards.get(j).equals(s)) {
                    gameState.playerCards.set(j, s1);
                }
            }
            for (int j = 0; j < gameState.kittyCardsB.size(); j++) {
                if (gameState.kittyCardsB.get(j).equals(s1)) {
                    gameState.kittyCardsB.set(j, s);
                }
            }
        }
    }

    /**
     * Shows the sorted hand of one seat as face-down suit icons. Seat 4 uses bidIconsA, seat 3
     * uses bidIconsB, seat 2 uses bidIconsC and seat 1 uses bidIconsD. Each icon array must hold
     * at least as many views as there are cards.
     */
    void showCardsForSeat(int seat, ArrayList<String> cards) {

        ArrayList<String> sortedCards = orderBySuit(cards);

        if (seat == 4) {//left side
            // All of the seat's icons are hidden first, so icons left over from a larger hand
            // don't stay visible.
            for (ImageView imageView : bidIconsA) {
                imageView.setVisibility(View.GONE);
            }
            for (int i = 0; i < sortedCards.size(); i++) {
                for (int j = 0; j < suitNames.length; j++) {

                    if(sortedCards.get(i).contains(suitNames[j])) {

                        bidIconsA[i].setVisibility(View.VISIBLE);
                        // A card in the trump suit gets the trump background image; any other card
                        // gets the plain suit image.
                        if(sortedCards.get(i).contains(gameState.trumpSuit)) {
                            bidIconsA[i].setImageResource(cardBackgroundIds[j]);
                        }else{
                            bidIconsA[i].setImageResource(cardImageIds[j]);
                        }
                    }
                }
            }

        } else if (seat == 3) {//top player
            for (ImageView imageView : bidIconsB) {
                imageView.setVisibility(View.GONE);
            }
            for (int i = 0; i < sortedCards.size(); i++) {
                for (int j = 0; j < suitNames.length; j++) {

                    if(sortedCards.get(i).contains(suitNames[j])) {

                        bidIconsB[i].setVisibility(View.VISIBLE);
                        if(sortedCards.get(i).contains(gameState.trumpSuit)) {
                            bidIconsB[i].setImageResource(cardBackgroundIds[j]);
                        }else{
                            bidIconsB[i].setImageResource(cardImageIds[j]);
                        }
                    }
                }
            }

        } else if (seat == 2) {
            for (ImageView imageView : bidIconsC) {
                imageView.setVisibility(View.GONE);
            }
            for (int i = 0; i < sortedCards.size(); i++) {
                for (int j = 0; j < suitNames.length; j++) {

                    if(sortedCards.get(i).contains(suitNames[j])) {

                        bidIconsC[i].setVisibility(View.VISIBLE);
                        if(sortedCards.get(i).contains(gameState.trumpSuit)) {
                            bidIconsC[i].setImageResource(cardBackgroundIds[j]);
                        }else{
                            bidIconsC[i].setImageResource(cardImageIds[j]);
                        }
                    }
                }
            }
        } else if (seat == 1) {
            for (ImageView imageView : bidIconsD) {
                imageView.setVisibility(View.GONE);
            }
            for (int i = 0; i < sortedCards.size(); i++) {
                for (int j = 0; j < suitNames.length; j++) {

                    if(sortedCards.get(i).contains(suitNames[j])) {

                        bidIconsD[i].setVisibility(View.VISIBLE);
                        if(sortedCards.get(i).contains(gameState.trumpSuit)) {
                            bidIconsD[i].setImageResource(cardBackgroundIds[j]);
                        }else{
                            bidIconsD[i].setImageResource(cardImageIds[j]);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < sortedCards.size(); i++) {
            // Card width scales with screen width, and height keeps a 70:40 ratio. For example, a
            // 1280 px wide screen gives 45 x 78 px.
            int size = (config.screenWidth * 45) / 1280;
            int cardH = (size * 70) / 40;

            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(size, cardH);
            // The row of offsets and rotations is chosen by hand size, so smaller hands use later
            // rows. For example, with 13 rows and 10 cards, row 3 is used. The table must have at
            // least as many rows as the largest hand.
            int index = offsets.length - sortedCards.size();
            // A negative margin of half the card width makes neighbouring cards overlap by half.
            cardParams.leftMargin = -(size / 2);
            cardParams.topMargin = ((cardH * offsets[index][i]) / 720);

            bidIconsC[i].setRotation(rotations[index][i]);
            bidIconsA[i].setRotation(rotations[index][i]);
            bidIconsD[i].setRotation(rotations[index][i]);
            bidIconsB[i].setRotation(rotations[index][i]);
            bidIconsB[i].setLayoutParams(cardParams);
            bidIconsA[i].setLayoutParams(cardParams);
            bidIconsC[i].setLayoutParams(cardParams);
            bidIconsD[i].setLayoutParams(cardParams);
        }

        leftPanel.bringToFront();
        leftColumn.bringToFront();
        leftLayout.bringToFront();
        bottomColumn.bringToFront();

        // The side panels are rotated so that each hand faces its seat: 90° for one side, 180° for
        // the top and 270° for the other side.
        leftPanel.setRotation(90);
        leftColumn.setRotation(180);
        leftLayout.setRotation(270);
        rootLayout.invalidate();
    }

    // First tap on a hand card selects it and refreshes the hand; a second tap on the same card plays it.
    static void onCardTapped(Playing playing, int index) {
        int current = playing.selectedCardIndex;
        int i = 0;
        // A tap on a different card only selects it and refreshes the tints. Playing the card
        // needs a second tap on the same index.
        if (current != index) {
            playing.cardLocked = false;
            playing.selectedCardIndex = index;
            int i1 = 0;
            try {
                for (; i1 < playing.gameState.playerCards.size(); i1++) {
                    for (int i2 = 0; i2 < playing.suitNames.length; i2++) {
                        if (playing.gameState.playerCards.get(i1).contains(playing.suitNames[i2])) {
                            playing.cardViews[i1].setImageResource(playing.cardImageIds[i2]);
                        }
                    }
                }
                // "N" marks that no trump suit is set. In that case trump cards keep the plain
                // image.
                if (!playing.gameState.trumpSuit.equals("N")) {
                    for (int i2 = 0; i2 < playing.gameState.playerCards.size(); i2++) {
                        for (int i3 = 0; i3 < playing.suitNames.length; i3++) {
                            if (playing.gameState.playerCards.get(i2).contains(playing.gameState.trumpSuit)
                                    && playing.gameState.playerCards.get(i2).contains(playing.suitNames[i3])) {
                                playing.cardViews[i2].setImageResource(playing.cardBackgroundIds[i3]);
                            }
                        }
                    }
                }
                if (!playing.gameState.leadSuit.equals("N")) {
                    for (int i2 = 0; i2 < playing.gameState.playerCards.size(); i2++) {
                        ImageView view;
                        int color;
                        // A card is dimmed when it doesn't match the lead suit and the player can
                        // still follow suit. A "J" card counts as following when trump is led, and
                        // a trump card counts as following when "J" is led.
                        if (!playing.gameState.playerCards.get(i2).contains(playing.gameState.leadSuit)
                                && (!playing.gameState.leadSuit.equals(playing.gameState.trumpSuit) || !playing.gameState.playerCards.get(i2).contains("J"))
                                && (!playing.gameState.leadSuit.equals("J") || !playing.gameState.playerCards.get(i2).contains(playing.gameState.trumpSuit))
                                && playing.hasMatchingCard()) {
                            view = playing.cardViews[i2];
                            color = playing.dimColor;
                        } else {
                            view = playing.cardViews[i2];
                            color = playing.clearColor;
                        }
                        view.setColorFilter(color);
                    }
                }
                // Outside the playing phase, only trump cards stay undimmed.
                if (!playing.isPlayingPhase) {
                    for (; i < playing.gameState.playerCards.size(); i++) {
                        ImageView view;
                        int color;
                        if (playing.gameState.playerCards.get(i).contains(playing.gameState.trumpSuit)) {
                            view = playing.cardViews[i];
                            color = playing.clearColor;
                        } else {
                            view = playing.cardViews[i];
                            color = playing.dimColor;
                        }
                        view.setColorFilter(color);
                    }
                }
                // The tap ends here, so selecting a card never plays it. If an error is caught,
                // the new selection still stands.
                return;
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        // cardLocked is cleared whenever a new card is selected. When it is set, the second tap
        // does nothing.
        if (!playing.cardLocked) {
            // Hand and kitty input are switched off before playCard, so further taps can't start
            // another play.
            playing.cardPlayed = true;
            playing.handEnabled = false;
            playing.kittyEnabled = false;
            playing.sendTransferCard(index);
            playing.soundManager.playThrow();
        }
    }

    // Moves a hand card (fromHand) or a kitty card into the first empty slot.
    static void moveCardToSlot(Playing playing, boolean fromHand, int index) {
        // Nothing moves once six cards are selected.
        if (playing.selectedCards.size() != 6) {
            int i1 = 0;
            // The target is the first slot tagged "empty". If no slot has that tag, targetX and
            // targetY keep their previous values.
            while (true) {
                ImageView[] slots = playing.emptySlots;
                if (i1 >= slots.length) {
                    break;
                }
                if (slots[i1].getTag().toString().equals("empty")) {
                    int[][] slotPositions = playing.slotPositions;
                    playing.targetX = slotPositions[i1][0];
                    playing.targetY = slotPositions[i1][1];
                    break;
                }
                i1++;
            }
            if (fromHand) {
                TranslateAnimation animation = new TranslateAnimation(0.0F, playing.targetX - playing.getViewX(playing.cardViews[index]), 0.0F,
                        playing.targetY - playing.getViewY(playing.cardViews[index]));
                animation.setDuration(350L);
                animation.setFillAfter(false);
                playing.cardViews[index].setRotation(0.0F);
                playing.cardViews[index].startAnimation(animation);
                // Only the first kitty card with a recorded played card is animated back toward
                // the hand card's position, and the method returns after starting it. The listener
                // then completes the swap.
                for (int i2 = 0; i2 < playing.kittyCardViews.length; i2++) {
                    if (playing.playedCards[i2] != null) {
                        int[][] positions = playing.kittyCardPositions;
                        int x = positions[i2][0];
                        int y = positions[i2][1];
                        TranslateAnimation animation1 = new TranslateAnimation(0.0F, playing.getViewX(playing.cardViews[index]) - x,
                                0.0F, playing.getViewY(playing.cardViews[index]) - y);
                        animation1.setDuration(350L);
                        animation1.setFillAfter(false);
                        playing.kittyCardViews[i2].startAnimation(animation1);
                        animation1.setAnimationListener(new SwapAnimationListener(playing, i2, fromHand, index));
                        return;
                    }
                }
                return;
            }
            int[][] positions = playing.kittyCardPositions;
            int x = positions[index][0];
            int y = positions[index][1];
            TranslateAnimation animation = new TranslateAnimation(0.0F, playing.targetX - x, 0.0F, playing.targetY - y);
            animation.setDuration(350L);
            animation.setFillAfter(false);
            playing.kittyCardViews[index].setRotation(0.0F);
            playing.kittyCardViews[index].startAnimation(animation);
            // The kitty card is disabled while it moves, so it can't be tapped again during the
            // 350 ms animation.
            playing.kittyCardViews[index].setEnabled(false);
            animation.setAnimationListener(new SlotAnimationListener(playing, index, fromHand));
        }
    }

    /**
     * Removes only the first matching card, so duplicate entries stay in the list.
     */
    private static void removeCard(String card, ArrayList<String> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (card.equals(cards.get(i))) {
                cards.remove(i);
                break;
            }
        }
    }

    private void animateKittyDeal(final boolean isMyTurn) {
        int offsetX = 0, offsetY = 0;

        // The offset points from the kitty pile to the chosen seat's hand. Seat 1 uses a fixed
        // spot near the bottom-left of the screen. Any other seat value leaves both offsets at 0.
        if (gameState.currentPlayer == 4) {
            offsetX = cardsLeftA - kittyOffset[0];
            offsetY = centerYWest - kittyOffset[1];
            infoText.setText("CHOOSE KITTY CARDS " + userNames.get("left_user_name"));
        } else if (gameState.currentPlayer == 3) {
            offsetX = cardsLeftC - kittyOffset[0];
            offsetY = centerYNorth - kittyOffset[1];
            infoText.setText("CHOOSE KITTY CARDS " + userNames.get("top_user_name"));
        } else if (gameState.currentPlayer == 2) {
            offsetX = cardsLeftB - kittyOffset[0];
            offsetY = centerYEast - kittyOffset[1];
            infoText.setText("CHOOSE KITTY CARDS " + userNames.get("right_user_name"));
        }else if (gameState.currentPlayer == 1) {
            offsetX = 30 - kittyOffset[0];
            offsetY = config.screenHeight - 100 - kittyOffset[1];
            infoText.setText("CHOOSE KITTY CARDS " + PreferenceManager.getUserName());
        }

        // The first round always adds a score row. Later rounds add a row only once, guarded by
        // isDrawn. The bid text shows "(-n/n)" in bidwhist_mode and the plain amount otherwise.
        if(roundScores.size()==0){
            RoundScore roundScore=new RoundScore();
            roundScore.trumpSuit=gameState.trumpSuit;
            roundScore.playerScore=0;
            roundScore.opponentScore=0;
            if (config.avatarName.equals("bidwhist_mode"))
                roundScore.bidText="(-"+bidInfo.tableLevel+"/"+bidInfo.tableLevel+")";
            else roundScore.bidText = String.valueOf(bidInfo.tableLevel);
            roundScores.add(roundScore);
            scoreAdapter = new ScoreAdapter();
            scoreList.setAdapter(scoreAdapter);

        }else {
            if(roundNumber>1){
                if(!isDrawn){
                    isDrawn=true;
                    RoundScore roundScore=new RoundScore();
                    if (config.avatarName.equals("bidwhist_mode"))
                        roundScore.bidText="(-"+bidInfo.tableLevel+"/"+bidInfo.tableLevel+")";
                    else roundScore.bidText = String.valueOf(bidInfo.tableLevel);
                    roundScore.trumpSuit=gameState.trumpSuit;
                    roundScore.playerScore=0;
                    roundScore.opponentScore=0;
                    roundScores.add(roundScore);
                    scoreAdapter = new ScoreAdapter();
                    scoreList.setAdapter(scoreAdapter);
                }

            }
        }

        final int offsetXFinal = offsetX;
        final int offsetYFinal = offsetY;

        cardsBunchFrame.setVisibility(View.VISIBLE);
        bottomBar.bringToFront();

        for (int i = 0; i < shuffleCards.length; i++) {
            final int index = i;
            shuffleCards[index].setVisibility(View.VISIBLE);
            TranslateAnimation animate;
            // When isMyTurn is true, cards fly from the seat into the pile; otherwise they fly
            // from the pile out to the seat.
            if (isMyTurn)
                animate = new TranslateAnimation((float) (offsetXFinal), 0, (float) (offsetYFinal), 0);
            else
                animate = new TranslateAnimation(0, (float) (offsetXFinal), 0, (float) (offsetYFinal));

            // Cards are staggered by 25 ms each. For example, the fifth card starts at 100 ms and
            // ends at 2100 ms.
            int delay = i * 25;
            animate.setStartOffset(delay);
            animate.setDuration(2000);
            shuffleCards[i].startAnimation(animate);
            // The callback runs when this card's animation ends, at delay + 2000 ms, and hides the
            // card. Only the last card continues the flow, after the whole bunch has finished.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    shuffleCards[index].setVisibility(View.INVISIBLE);
                    if (index == shuffleCards.length - 1) {
                        cardsBunchFrame.setVisibility(View.INVISIBLE);
                        if (isMyTurn) {
                            // After cards are collected, a non-human seat moves straight on to its
                            // turn. For seat 1, nothing happens here.
                            if (gameState.currentPlayer != 1) {
                                Playing playing = Playing.this;
                                Playing.startPlayingTurn(playing, playing.gameState.currentPlayer);
                            }
                        } else {
                            if (gameState.currentPlayer == 1) {
                                Playing.startFirstTrick(Playing.this);
                            } else {
                                Playing playing = Playing.this;
                                Playing.sendKittyCard(playing, playing.gameState.currentPlayer);
                                Playing.endKittyPhase(Playing.this);
                            }
                        }
                    }
                }
            }, delay + 2000);
        }
    }


    void showHandCards(boolean show, boolean isAfterDealing) {
        if (show) {
            if (isAfterDealing) {
                for (ImageView imageView : cardViews) {
                    imageView.setImageResource(R.drawable.back_card);
                }
            } else {
                // The sorted order is written back to playerCards, so a view's index matches the
                // card at the same index for later taps.
                gameState.playerCards = orderBySuit(gameState.playerCards);
                for (int i = 0; i < gameState.playerCards.size(); i++) {
                    for (int j = 0; j < suitNames.length; j++) {
                        if (gameState.playerCards.get(i).contains(suitNames[j])) {
                            cardViews[i].setImageResource(cardImageIds[j]);
                        }
                    }
                }
            }
            for (ImageView imageView : cardViews) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            for (ImageView imageView : cardViews) {
                imageView.setVisibility(View.GONE);
            }
        }
    }




	String screenTag;
	int fixedValue;

	ImageView  playerTwoMarker;
	TextView hintText;

	ImageView[] cardSlots;
	ImageView[] tableCardViews;
	ImageView[] pendingCardViews;



	private void setSortEnabled(boolean b)
	{
		bottomUserFrame.setEnabled(b);
		backButton.setEnabled(b);
	}

	// Images for each entry of cardCodes; the trump set is used for cards of the trump suit
	int[][] cardRotations;

	String[] cardCodes;

	int bidCountUser4;



	/**
	 * Stores the seat and shows its marker. Markers for other seats are not hidden, and seats
	 * outside 1 to 4 show nothing.
	 */
	private void showPlayerMarker(int i)
	{
		bidCountUser4=i;
		if(i==1)
			bottomUserDealer.setVisibility(View.VISIBLE);
		if(i==4)
			leftUserDealer.setVisibility(View.VISIBLE);
		if(i==2)
			playerTwoMarker.setVisibility(View.VISIBLE);
		if(i==3)
			northCardB.setVisibility(View.VISIBLE);
	}

	static void reloadDisplay()
	{
		notifyScoreboard();
	}

	static void savePreferences()
	{
		PreferenceManager.save();
	}


	/**
	 * Clears the hint and toggles all three bid buttons together, with their background matching
	 * the enabled state.
	 */
	private void setOptionsEnabled(boolean val)
	{
		hintText.setVisibility(View.GONE);
		hintText.setText("");
		if(val)
		{
			bidButtonA2.setBackgroundResource(R.drawable.btn_yes);
			bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
			bidButtonC.setBackgroundResource(R.drawable.btn_yes);
		}
		else
		{
			bidButtonA2.setBackgroundResource(R.drawable.btn_no);
			bidButtonB2.setBackgroundResource(R.drawable.btn_no);
			bidButtonC.setBackgroundResource(R.drawable.btn_no);
		}
		bidButtonA2.setEnabled(val);
		bidButtonB2.setEnabled(val);
		bidButtonC.setEnabled(val);

	}


	/**
	 * For type 0, returns the next name in cardNames and wraps to the start. For type 1, shows the
	 * art for gameState.trumpSuit, with any unlisted letter using the no-trump art. Other types
	 * return "" and only hide the info views.
	 */
	private String selectTrump(int playerType)
	{
		String selectedCard="";
		String selectedSuit;
		if(playerType==0)
		{
			selectedCard=cardNames[cycleIndex];
			cycleIndex++;
			if(cycleIndex==cardNames.length)
				cycleIndex=0;
		}
		if(playerType==1)
		{
			highlightView.setVisibility(View.VISIBLE);
			selectedSuit=gameState.trumpSuit;
			switch(selectedSuit)
			{
			case "S":
				animatedCardView.setBackgroundResource(R.drawable.trump_diamond);
				highlightView.setBackgroundResource(R.drawable.icn_diamond_color);
				infoFrame.setBackgroundResource(R.drawable.trump_diamond);
				break;
			case "F":
				animatedCardView.setBackgroundResource(R.drawable.trump_club);
				highlightView.setBackgroundResource(R.drawable.icn_club_color);
				infoFrame.setBackgroundResource(R.drawable.trump_club);
				break;
			case "K":
				animatedCardView.setBackgroundResource(R.drawable.trump_spade);
				highlightView.setBackgroundResource(R.drawable.icn_spade_color);
				infoFrame.setBackgroundResource(R.drawable.trump_spade);
				break;
			case "L":
				animatedCardView.setBackgroundResource(R.drawable.trump_heart);
				highlightView.setBackgroundResource(R.drawable.icn_heart_color);
				infoFrame.setBackgroundResource(R.drawable.trump_heart);
				break;
			default:
				animatedCardView.setBackgroundResource(R.drawable.trump_no);
				highlightView.setBackgroundResource(R.drawable.icn_nt_color);
				infoFrame.setBackgroundResource(R.drawable.trum_noo);
				break;
			}
		}

		infoFrame.setVisibility(View.INVISIBLE);
		infoText.setVisibility(View.GONE);

		return selectedCard;
	}






	/**
	 * Adds a card to the selection. A card taken from the hand is replaced there by the
	 * first pending card; afterwards the first empty slot shows the last selected card.
	 */
	static void onCardPicked(Playing playing, boolean fromHand, int index)
	{
		// A hand card is moved to the selection and its hand position is refilled from the first
		// non-null pending card, whose slot is then cleared and tagged "empty".
		if(fromHand)
		{
			playing.selectedCards.add(playing.gameState.player1Cards.get(index));
			for(int slot=0;slot<playing.pendingCardViews.length;slot++)
			{
				if(playing.playedCards[slot]!=null)
				{
					playing.pendingCardViews[slot].setImageResource(0);
					playing.pendingCardViews[slot].setTag("empty");
					playing.gameState.player1Cards.set(index, playing.playedCards[slot]);
					for(int code=0;code<playing.cardCodes.length;code++)
					{
						if(playing.playedCards[slot].contains(playing.cardCodes[code]))
						{
							playing.cardViews[index].setImageResource(playing.cardImageIds[code]);
							// Every cardCodes entry the card text contains sets the image, so when
							// several codes match, the last matching one wins.
							playing.cardViews[index].setRotation(playing.rotations[0][index]);
						}
					}
					playing.playedCards[slot]=null;
					break;
				}
			}
			// Runs even when no pending card was found; in that case the chosen card stays in
			// player1Cards as well as in selectedCards.
			playing.arrangeCards();
		}
		else
		{
			playing.selectedCards.add(playing.playedCards[index]);
			playing.playedCards[index]=null;
		}
		playing.refreshSelection();
		// The confirm button is enabled only once at least six cards are selected.
		if(playing.selectedCards.size()>=6)
		{
			playing.confirmButton.setBackgroundResource(R.drawable.btn_yes);
			playing.confirmButton.setEnabled(true);
		}
		else
		{
			playing.confirmButton.setBackgroundResource(R.drawable.btn_no);
			playing.confirmButton.setEnabled(false);
		}
		// Only the first slot tagged "empty" gets the new image; the method returns after it, even
		// if nothing matched.
		for(ImageView view : playing.emptySlots)
		{
			// Every slot must carry a non-null tag, or toString throws here.
			if(view.getTag().toString().equals("empty"))
			{
				for(int i=0;i<playing.cardCodes.length;i++)
				{
					String lastCard=playing.selectedCards.get(playing.selectedCards.size()-1);
					if(lastCard!=null && lastCard.contains(playing.cardCodes[i]))
					{
						for(int j=0;j<playing.selectedCards.size();j++)
						{
							// Index k runs over trumpCardImageIds but is also used to read
							// cardCodes, so cardCodes must be at least as long as
							// trumpCardImageIds.
							for(int k=0;k<playing.trumpCardImageIds.length;k++)
							{
								if(playing.selectedCards.get(j).contains(playing.cardCodes[k]))
								{
									if(playing.selectedCards.get(j).contains(playing.gameState.trumpSuit))
									{
										try
										{
											// The tag stores the trump image for index i while the
											// background uses index k; the two can differ.
											view.setTag(lastCard+"@"+playing.trumpCardImageIds[i]);
											view.setBackgroundResource(playing.trumpCardImageIds[k]);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
									else
									{
										view.setTag(lastCard+"@"+playing.cardImageIds[i]);
										view.setBackgroundResource(playing.cardImageIds[i]);
									}
								}
							}
						}
					}
				}
				new StringBuilder("Playing Screen :::: ").append(playing.selectedCards.toString()).append(" **")
						.append(view.getTag()).append(" :::").append(playing.gameState.trumpSuit);
				// Also ends the method when the slot's tag was not changed, so later empty slots
				// are never filled in the same call.
				return;
			}
		}
	}




	private void loadHandFromJson(String jsonStr)
	{
		try
		{
			for (ImageView selectedCard : cardViews) {
				selectedCard.setColorFilter(normalColor);
			}
			JSONObject obj = new JSONObject(jsonStr);
			obj = obj.getJSONObject("data");
			JSONArray array = obj.getJSONArray("card");
			// The hand is rebuilt only from data.card; any exception aborts the load, leaving the
			// hand cleared or partly filled and hasLoaded unchanged.
			gameState.player1Cards.clear();;
			for(int i = 0; i < array.length(); i++) {
				String myCard = array.getString(i);
				gameState.player1Cards.add(myCard);
			}
			hasLoaded = true;
			awaitingDeal = false;
			// A 12-card hand is padded to 13 with the "U-0-0" card.
			if(gameState.player1Cards.size() == 12)
				gameState.player1Cards.add("U-0-0");
			arrangeCards();
			// When an extra turn is pending, all four seats are redrawn, seat 4 first and the
			// user's seat 1 last.
			if(extraTurnPending)
			{
				showCardsForSeat(4, gameState.player4Cards);
				showCardsForSeat(3, gameState.player3Cards);
				showCardsForSeat(2, gameState.player2Cards);
				showCardsForSeat(1, gameState.player1Cards);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}





	/**
	 * Adds each ancestor's top until the parent is the root view, so the result is relative to the
	 * root's content and ignores scrolling and translation.
	 */
	int getAbsoluteTop(View view) {
		if (view.getParent()==view.getRootView())
			return view.getTop();
		else
			return view.getTop() + getAbsoluteTop((View)view.getParent());
	}

	private int getAbsoluteLeft(View view) {
		if (view.getParent()==view.getRootView())
			return view.getLeft();
		else
			return view.getLeft() + getAbsoluteLeft((View)view.getParent());
	}

	private int getTopInWindow(View v){
		if(v.getParent() == v.getRootView())
			return v.getTop();
		else return
				v.getTop() + getTopInWindow((View) v.getParent());
	}


	/**
	 * Maps the suit letter to a flag index: K→0, L→1, F→2, S→3. Other letters set nothing. Expects
	 * booths to have at least four entries.
	 */
	private void applySuit(boolean[] booths, String s)
	{
		switch (s) {
		case "K":
			booths[0] = true;
			break;
		case "L":
			booths[1] = true;
			break;
		case "F":
			booths[2] = true;
			break;
		case "S":
			booths[3] = true;
			break;
		}

		// The closed-suit arrays for all four sides are read with the left array's length, so they
		// must be at least as long.
		for (int i = 0; i < gameState.leftClosed.length; i++) {
			new StringBuilder().append("LEFt KAPAT ARRAY : ").append(gameState.leftClosed[i]);
			new StringBuilder().append("right KAPAT ARRAY : ").append(gameState.rightClosed[i]);
			new StringBuilder().append("top KAPAT ARRAY : ").append(gameState.topClosed[i]);
			new StringBuilder().append("bottom KAPAT ARRAY : ").append(gameState.bottomClosed[i]);
		}
	}

	/**
	 * Shuffles the caller's list in place, so among cards tied at the lowest index the winner is
	 * random and the caller's order is lost. Throws if the list is empty.
	 */
	private static String pickLowestCard(ArrayList<String> arrayList)
	{
		Collections.shuffle(arrayList);
		String toRet=arrayList.get(0);
		int lowest=parseIndex(toRet);
		for(int i=0;i<arrayList.size();i++)
		{
			if(parseIndex(arrayList.get(i))<lowest)
			{
				toRet=arrayList.get(i);
				lowest=parseIndex(toRet);
			}
		}
		return toRet;
	}

	/**
	 * Returns the card with the highest parsed index; because the comparison is >=, a tie goes to
	 * the last such card in list order. On an empty list it calls findLowestCard, which throws, so
	 * "N" is only the initial value and is never returned.
	 */
	private static String pickHighestCard(ArrayList<String> arrayList)
	{
		ArrayList<String> notPlayedCards=new ArrayList<>();
		for(int i=0;i<arrayList.size();i++)
			notPlayedCards.add(arrayList.get(i));

		String toRet="N";


		if(notPlayedCards.size()==0){

			toRet=findLowestCard(arrayList);

		}else {
			int lowest=parseIndex(notPlayedCards.get(0));


			for (int i=0;i<notPlayedCards.size();i++)
			{
				if(parseIndex(notPlayedCards.get(i))>=lowest)
				{
					lowest=parseIndex(notPlayedCards.get(i));
					toRet=notPlayedCards.get(i);
				}
			}
		}

		return toRet;
	}



	/**
	 * Returns the first card with the smallest parsed index; ties keep the earliest card. Throws
	 * on an empty list.
	 */
	private static String findLowestCard(ArrayList<String> arrayList)
	{
		int min = parseIndex(arrayList.get(0));
		String toRet=arrayList.get(0);
		for(int i=0;i<arrayList.size();i++)
		{
			if (parseIndex(arrayList.get(i)) < min) {
				min = parseIndex(arrayList.get(i));
				toRet = arrayList.get(i);
			}
		}
		return toRet;
	}


	/**
	 * Returns the text before the first "-", e.g. "U" for "U-0-0". Only a null input reaches the
	 * catch, and then inputArray is empty, so the return throws ArrayIndexOutOfBoundsException.
	 */
	private static String getCardPrefix(String input)
	{
		String[] inputArray = new String[0];
		try
		{
			inputArray = input.split("-");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return inputArray[0];
	}


	/**
	 * Hides every turn marker, then pulses the one for startPlayer. Seats 1 to 4 map to
	 * bottomUserGlow, trumpIcon, cardSlotThree and cardSlotFour.
	 */
	private void showTrickSlot(int startPlayer)
	{
		try
		{

			for (int i = 0; i < bidIconsA.length; i++)
			{
				bidIconsA[i].setVisibility(View.GONE);
				bidIconsB[i].setVisibility(View.GONE);
				bidIconsC[i].setVisibility(View.GONE);
			}
			// The marker grows to 1.3x and shrinks back around its centre. It repeats forever
			// until cleared, which is why old animations are removed first.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);

			if (bottomUserGlow.getAnimation() != null)
				bottomUserGlow.clearAnimation();
			if (trumpIcon.getAnimation() != null)
				trumpIcon.clearAnimation();
			if (cardSlotFour.getAnimation() != null)
				cardSlotFour.clearAnimation();
			if (cardSlotThree.getAnimation() != null)
				cardSlotThree.clearAnimation();
			bottomUserGlow.setVisibility(View.GONE);

			trumpIcon.setVisibility(View.GONE);
			cardSlotFour.setVisibility(View.GONE);
			cardSlotThree.setVisibility(View.GONE);

			if (startPlayer == 1)
			{
				// With one card left, play is disabled; if the scoreboard is in the foreground,
				// message 770077 is sent to its finish handler.
				if (gameState.player1Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player1Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
				bottomUserGlow.setVisibility(View.VISIBLE);
				bottomUserGlow.startAnimation(scaleAnimation);
			}
			else if (startPlayer == 2)
			{
				trumpIcon.setVisibility(View.VISIBLE);
				trumpIcon.startAnimation(scaleAnimation);

				if (gameState.player2Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player2Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}
			else if (startPlayer == 4)
			{
				cardSlotFour.setVisibility(View.VISIBLE);
				cardSlotFour.startAnimation(scaleAnimation);

				if (gameState.player4Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player4Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}
			else if (startPlayer == 3)
			{
				cardSlotThree.setVisibility(View.VISIBLE);
				cardSlotThree.startAnimation(scaleAnimation);
				if (gameState.player3Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player3Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}


		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}



/**
 * Game screen for one hand of whist. Seats are numbered 1 (bottom, the user), 2 (right), 3 (top)
 * and 4 (left), and bidsByPlayer is keyed by those numbers.
 */

    /**
     * These fields are static, so every Playing instance shares them and they outlive any one
     * activity.
     */

    // Top seat (3)
    TextView topTrumpText;
    ImageView topTrumpIcon;
    ConstraintLayout topBidPanel;
    ImageView topOrderImage;

    // Left seat (4)
    TextView leftTrumpText;
    ImageView leftTrumpIcon;
    ConstraintLayout leftBidPanel;
    ImageView leftOrderImage;

    // Right seat (2)
    TextView rightTrumpText;
    ImageView rightTrumpIcon;
    ConstraintLayout rightBidPanel;
    ImageView rightOrderImage;

    // Bottom seat (1), the user

    ImageView hukumSideBackground;
    ImageView hukumBackground;
    ImageView hukumTargetIcon;

    /**
     * Amount of the winning bid most recently shown by showPlayerBid.
     */

    /**
     * Shows the winning bid of the given seat (1 = bottom, 2 = right, 3 = top, 4 = left),
     * sets the trump and animates the board towards the trump icon.
     */
    static void showPlayerBid(Playing playing, int i) {
        // Seat 1 never sets trumpSuit here, so whatever trumpSuit already held is what the later
        // trump checks and the round start see. For seats 2 to 4 the map must hold an entry for
        // the seat, or the lookup fails with a NullPointerException.
        if (i != 1) {
            playing.gameState.trumpSuit = playing.bidsByPlayer.get(i).suit;
        }
        TranslateAnimation animation;
        if (i == 4) {
            playing.leftBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(4).bidAmount + " : "));
            playing.currentBid = playing.bidAmount = playing.bidsByPlayer.get(4).bidAmount;
            if (playing.bidsByPlayer.get(4).order.equals("order_up")) {
                playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                playing.leftOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(4).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(4).noTrump) {
                    new StringBuilder("CASE NAI AVTO : LEFT  ").append(playing.bidsByPlayer.get(4).order);
                    if (playing.bidsByPlayer.get(4).order.equals("order_up")) {
                        playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                        playing.leftOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(4).order.equals("order_down")) {
                        playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                        playing.leftOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(4).bidAmount != 0) {
                    playing.leftTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(4).bidAmount + " : "));
                }
            } else {
                playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                playing.leftOrderImage.setTag("down");
            }
            playing.leftPanel2.setVisibility(View.VISIBLE);
            // This block runs after the order arrow is set, so for a no-trump bid it resets the
            // arrow image to match the trump icon. The tag set above is not touched.
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.leftTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.leftTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                    playing.leftTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.leftTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.leftTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                    playing.leftTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.leftTrumpText.setText(String.valueOf("TRUMP "));
                // A switch on a String throws a NullPointerException if trumpSuit is null. A code
                // other than K, L, S or F leaves the icon as it was.
                switch (playing.gameState.trumpSuit) {
                    case "K":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_spade);
                        break;
                    case "L":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_heart);
                        break;
                    case "S":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_diamond);
                        break;
                    case "F":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_club);
                        break;
                    default:
                        break;
                }
            }
            // The board is coloured from trumpSuit. The no-trump icon is used only when trumpSuit
            // matches none of the four codes and gameState.noTrumpSet is set. Otherwise the board
            // keeps its previous look.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrumpSet) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // The offset is measured from the board to the target icon, in whatever coordinates
            // getViewX and getViewY return. For example, with the board at x 100 and the icon at x
            // 340, the board slides 240 px right.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            // TranslateAnimation deltas are relative to the view's own position, so the move runs
            // from 0 to the offset.
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            // With fill-after off, the board jumps back to its laid-out position once the 500 ms
            // have passed, so only the motion is seen.
            animation.setFillAfter(false);
            // Any running animation on the board or the flying card is cleared first, so the new
            // slide starts from the board's resting position and does not fight an earlier one.
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        } else if (i == 2) {
            // The right seat shows its bid panel before the arrow is chosen, while left and top
            // show it after. Either way everything is set within the same call, before the next
            // frame is drawn.
            playing.nameTextD.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(2).bidAmount + " : "));
            playing.currentBid = playing.bidAmount = playing.bidsByPlayer.get(2).bidAmount;
            playing.orderPanel3.setVisibility(View.VISIBLE);
            if (playing.bidsByPlayer.get(2).order.equals("order_up")) {
                playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                playing.rightOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(2).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(2).noTrump) {
                    new StringBuilder("CASE NAI AVTO : RIGHT  ").append(playing.bidsByPlayer.get(2).order);
                    if (playing.bidsByPlayer.get(2).order.equals("order_up")) {
                        playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                        playing.rightOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(2).order.equals("order_down")) {
                        playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                        playing.rightOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(2).bidAmount != 0) {
                    playing.rightTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(2).bidAmount + " : "));
                }
            } else {
                playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                playing.rightOrderImage.setTag("down");
            }
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.rightTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.rightTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                    playing.rightTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.rightTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.rightTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                    playing.rightTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.rightTrumpText.setText(String.valueOf("TRUMP "));
                switch (playing.gameState.trumpSuit) {
                    case "K":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_spade);
                        break;
                    case "L":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_heart);
                        break;
                    case "S":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_diamond);
                        break;
                    case "F":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_club);
                        break;
                    default:
                        break;
                }
            }
            // Same colouring rules as for the left seat. A null trumpSuit throws a
            // NullPointerException here.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrumpSet) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // Same slide toward the target icon as for the left seat: 500 ms, snapping back
            // afterwards.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        } else if (i != 3) {
            // Seats outside 1 to 4 reach this point and draw nothing. Seat 1 animates only for a
            // no-trump bid, so a suited user bid shows the panel without moving the board.
            if (i == 1) {
                playing.bottomBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(1).bidAmount + " : "));
                playing.currentBid = playing.bidAmount = playing.bidsByPlayer.get(1).bidAmount;
                if (playing.bidsByPlayer.get(1).order.equals("order_up")) {
                    playing.bottomOrderImage.setImageResource(R.drawable.uparrow);
                } else if (playing.bidsByPlayer.get(1).order.equals("order_down")) {
                    playing.bottomOrderImage.setImageResource(R.drawable.downarrow);
                } else {
                    // An order that is neither up nor down hides the user's arrow, while the other
                    // seats leave their arrow as it was.
                    playing.bottomOrderImage.setVisibility(View.GONE);
                }
                playing.bottomUserBidLinear.setVisibility(View.VISIBLE);
                if (playing.bidsByPlayer.get(i).noTrump) {
                    // onNoTrumpBid runs before the middle icon and the animation are set, so
                    // whatever it changes is in place before the board moves.
                    playing.onNoTrumpBid(i);
                    playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
                    float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
                    float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
                    TranslateAnimation animation1 = new TranslateAnimation(0.0F, f1, 0.0F, f2);
                    animation1.setDuration(500L);
                    animation1.setFillAfter(false);
                    if (playing.boardFrame.getAnimation() != null) {
                        playing.boardFrame.clearAnimation();
                    }
                    if (playing.animatedCardView.getAnimation() != null) {
                        playing.animatedCardView.clearAnimation();
                    }
                    playing.boardFrame.startAnimation(animation1);
                    // 800 ms is 300 ms longer than the 500 ms board animation, so the task runs
                    // after the slide has ended. This handler is also bound to the calling
                    // thread's Looper.
                    new Handler().postDelayed(new AfterNoTrumpBidTask(playing), 800L);
                }
            }
        } else {
            // currentBid is set from each seat's own entry, so showing a later seat replaces the
            // earlier value.
            playing.bidAmountText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
            playing.currentBid = playing.bidAmount = playing.bidsByPlayer.get(3).bidAmount;
            // Trump text written here can be replaced further down by "UPTOWN : ", "DOWNTOWN : "
            // or "TRUMP ", so the last write wins.
            if (playing.bidsByPlayer.get(3).bidAmount != 0) {
                playing.topTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
            }
            playing.bidInfoLayout.setVisibility(View.VISIBLE);
            if (playing.bidsByPlayer.get(3).order.equals("order_up")) {
                playing.topOrderImage.setImageResource(R.drawable.uparrow);
                playing.topOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(3).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(3).noTrump) {
                    new StringBuilder("CASE NAI AVTO : TOP  ").append(playing.bidsByPlayer.get(3).order);
                    if (playing.bidsByPlayer.get(3).order.equals("order_up")) {
                        playing.topOrderImage.setImageResource(R.drawable.uparrow);
                        playing.topOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(3).order.equals("order_down")) {
                        playing.topOrderImage.setImageResource(R.drawable.downarrow);
                        playing.topOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(3).bidAmount != 0) {
                    playing.topTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
                }
            } else {
                playing.topOrderImage.setImageResource(R.drawable.downarrow);
                playing.topOrderImage.setTag("down");
            }
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.topTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.topTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.topOrderImage.setImageResource(R.drawable.uparrow);
                    playing.topTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.topTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.topTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.topOrderImage.setImageResource(R.drawable.downarrow);
                    playing.topTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.topTrumpText.setText(String.valueOf("TRUMP "));
                // The top seat compares codes ignoring case, but the board background below uses
                // exact equals. A lowercase code would get a top-seat icon but no board colours.
                if (playing.gameState.trumpSuit.equalsIgnoreCase("K")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_spade);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("L")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_heart);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("S")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_diamond);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("F")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_club);
                }
            }
            // Exact-case matching. See the top-seat icon check above for how the two checks
            // differ.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrumpSet) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // Same slide toward the target icon: 500 ms with no fill-after.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        }
        // When playMode is 1 no round is started here. Otherwise any trumpSuit containing "N"
        // picks the no-trump round. A null trumpSuit throws here.
        if (playing.gameState.playMode != 1) {
            // contains, not equals, so any suit code with an "N" in it counts as no-trump.
            if (playing.gameState.trumpSuit.contains("N")) {
                playing.startNoTrumpRound();
            } else {
                playing.startTrumpRound();
            }
        }
        // Posted for every seat value, including ones that match no branch above, so the follow-up
        // task always runs 2500 ms later. new Handler() binds to the calling thread's Looper, so
        // this method must run on a thread that has one, normally the UI thread.
        new Handler().postDelayed(new AfterBidShownTask(playing, i), 2500L);
    }

/**
 * Activity to display the playing screen
 */
    public static TextView bidAmountText;
    TextView nameText;
    int cardHeight;
    int roundCounterD;
    int roundCounterE;
    int centerOffsetY;
    TranslateAnimation slideAnimB;
    TranslateAnimation slideAnimC;
    TranslateAnimation slideAnimD;
    TranslateAnimation slideAnimA;
    int posX2;
    int posY2;
    int scoreDeltaE;
    int scoreDeltaF;
    ImageView[] scoreIconsB;

    /**
     * Handles a turn update message: notifies the player when it is their turn
     * and highlights the cards that may be played.
     *
     * @param message The incoming message string
     */
    private void onTurnUpdate(final String message) {
        try {
            JSONObject jsonMessage = new JSONObject(message);
            JSONObject data = jsonMessage.getJSONObject("data");
            final int seat = data.getInt("seat");

            // A trump suit of "N" resets the round visuals before this turn is handled.
            if (this.gameState.trumpSuit.equals("N")) resetRoundVisuals();

            // Cleared for every turn. It is set again below only when seat 1 is to play.
            isReady = false;
            hasBid2 = true;

            // A missing "hs" field counts as 0. The delayed onNewTurnUpdate runs only when "hs" is
            // not 1 and the turn is not for seat 1. Its exceptions are printed and dropped, so
            // they never reach the outer catch.
            if ((data.has("hs") ? data.getInt("hs") : 0) != 1 && seat != 1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            onNewTurnUpdate(seat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            }

            if (seat == 1) {
                isReady = true;
                // The system notification is posted only when the screen is not in front or is
                // locked, the hand holds more than one card, and the user preference allows it. A
                // one-card hand is played automatically instead.
                if ((!isAppInForeground() || isKeyguardLocked())
                        && this.gameState.hand.size() != 1 && PreferenceManager.isPushNotificationsEnabled()) {
                    try {
                        Intent intent = new Intent(Playing.this, Playing.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("ReloadData", true);
                        // Request code 0 and notification id 0 stay the same on every turn. Each
                        // new turn notification therefore replaces the last one instead of
                        // stacking up.
                        PendingIntent pendingIntent = PendingIntent.getActivity(Playing.this, 0, intent, 0);

                        // The notification time is set one second ahead of the current clock.
                        long timestamp =System.currentTimeMillis() + 1000L;
                        Notification notification;
                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= 21) {
                            notification = new Notification(R.mipmap.ic_launcher, "Bid Whist", timestamp);
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            builder = new Notification.Builder(Playing.this)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Bid Whist")
                                    .setContentText("Take your turn...");
                        } else {
                            notification = new Notification(R.mipmap.ic_launcher, "Bid Whist", timestamp);
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            builder = new Notification.Builder(Playing.this)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Bid Whist")
                                    .setContentText("Take your turn...");
                        }

                        builder.setContentIntent(pendingIntent);
                        // The builder's result replaces the notification object built above. That
                        // is why FLAG_AUTO_CANCEL has to be set again on the new object.
                        notification = builder.getNotification();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        // "notification" is the system service name for NotificationManager. A
                        // null result means nothing is posted.
                        NotificationManager manager = (NotificationManager) getSystemService("notification");
                        if (manager != null){
                            manager.notify(0, notification);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (animationsEnabled && !isFinishing()) {
                    boardView.playTurn();
                    if (PreferenceManager.isVibrate()) {
                        Thread vibrateThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean interrupted = false;
                                int vibrationCount = 0;
                                while (!isFinishing() && !interrupted) {
                                    if (isReady) {
                                        vibrationCount++;
                                        if (vibrationCount >= 6) {
                                            continue;
                                        }
                                    }
                                    break;
                                }
                            }
                        });
                        vibrateThread.start();
                        new VibrateTask(Playing.this).run();
                    }
                }
                // With one card left, seat 1 has no choice. Card 0 is sent at once, and both the
                // turn and ready flags are cleared so no second play can start.
                if (this.gameState.hand.size() == 1) {
                    firstCardDone = true;
                    isMyTurn = false;
                    isReady = false;
                    sendTransferCard(0);
                    boardView.playThrow();
                }
            }

            // Runs for every seat, not just seat 1.
            showTrickSlot(seat);

            if (seat == 1) {
                for (int i = 0; i < gameState.hand.size(); i++) {
                    // Suits are matched by substring on the card string. A card is tinted with
                    // highlightColor only when hasMatchingCard() is true and the card meets three
                    // tests: it holds no trump text, it is not a "J" card when trump equals the
                    // lead suit, and it is not a lead-suit card when trump is "J". Every other
                    // card gets normalColor.
                    if (!gameState.hand.get(i).contains(gameState.trumpSuit) &&
                            !(gameState.trumpSuit.equals(gameState.leadSuit) && gameState.hand.get(i).contains("J")) &&
                            !(gameState.trumpSuit.equals("J") && gameState.hand.get(i).contains(gameState.leadSuit)) &&
                            hasMatchingCard()) {
                        cardViews[i].setColorFilter(highlightColor);
                    } else {
                        cardViews[i].setColorFilter(normalColor);
                    }
                }
                // When the lead is "N" and the hand holds a "J" but no trump card, all tints are
                // reset to normal and cardsPlayed is counted. The method then returns early.
                if (gameState.leadSuit.equals("N") && GameState.containsCard(gameState.hand, "J")
                        && !GameState.containsCard(gameState.hand, gameState.trumpSuit)) {
                    cardsPlayed++;
                    for (int j = 0; j < gameState.hand.size(); j++) {
                        if (gameState.leadSuit.equals("N")) {
                            cardViews[j].setColorFilter(normalColor);
                        }
                    }
                    return;
                }
            } else {
                // When it is another seat's turn, none of the local cards are tinted.
                for (int k = 0; k < gameState.hand.size(); k++) {
                    cardViews[k].setColorFilter(normalColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setupLayoutAnimations() {
        // Centre of the base layout minus half a card. For example, baseWidth 1280 and cardWidth
        // 100 give 1280/2 - 100/2 = 590.
        centerOffsetX = this.config.baseWidth / 2 - cardWidth / 2;
        centerOffsetY = this.config.baseHeight / 2 - cardHeight / 2;

        // One array is shared by three runnables. Each one copies its values into fields straight
        // away, so a later call can reuse the array safely.
        final int[] posX = new int[2];

        // post() defers the read until the view has been laid out. Until then every position field
        // read here stays 0.
        centerSlot.post(new Runnable() {
            @Override
            public void run() {
                centerSlot.getLocationOnScreen(posX);
                cardsLeftA = posX[0];
                centerYWest = posX[1];
            }
        });

        playerCard3.post(new Runnable() {
            @Override
            public void run() {
                handSlot3X = getLeftMargin(playerCard3);
                handSlot3Y = getTopMargin(playerCard3);
            }
        });
        playerCard6.post(new Runnable() {
            @Override
            public void run() {
                leftOffsetX = getLeftMargin(playerCard6);
                leftOffsetY = getTopMargin(playerCard6);
            }
        });
        playerCard2.post(new Runnable() {
            @Override
            public void run() {
                handSlot2X = getLeftMargin(playerCard2);
                handSlot2Y = getTopMargin(playerCard2);
            }
        });
        playerCard4.post(new Runnable() {
            @Override
            public void run() {
                handSlot5X = getLeftMargin(playerCard4);
                handSlot5Y = getTopMargin(playerCard4);
            }
        });
        playerCard7.post(new Runnable() {
            @Override
            public void run() {
                posX2 = getLeftMargin(playerCard7);
                posY2 = getTopMargin(playerCard7);
            }
        });
        playerCard1.post(new Runnable() {
            @Override
            public void run() {
                handSlot4X = getLeftMargin(playerCard1);
                handSlot4Y = getTopMargin(playerCard1);
            }
        });
        playerCard5.post(new Runnable() {
            @Override
            public void run() {
                scoreDeltaE = getLeftMargin(playerCard5);
                scoreDeltaF = getTopMargin(playerCard5);
            }
        });
        bottomCardView.post(new Runnable() {
            @Override
            public void run() {
                bottomCardView.getLocationOnScreen(posX);
                cardsLeftB = posX[0];
                centerYEast = posX[1];
            }
        });
        dropButton.post(new Runnable() {
            @Override
            public void run() {
                dropButton.getLocationOnScreen(posX);
                cardsLeftC = posX[0];
                centerYNorth = posX[1];
            }
        });
        bottomAvatar.post(new Runnable() {
            @Override
            public void run() {
                roundCounterD = getLeftMargin(bottomAvatar);
                roundCounterE = getTopMargin(bottomAvatar);
            }
        });

        // Integer scaling against a 1280-wide design. For example, a 1920 screen gives
        // 1920*514/1280 = 771 wide and 771*265/514 = 397 high, with fractions truncated.
        int slideWidth = this.config.screenWidth * 514 / 1280;
        int iconWidth = slideWidth;
        final int slideHeight = iconWidth * 265 / 514;
        // Start points for the four slides. They begin at the bottom, top, left and right edges,
        // and each ends at the screen centre (centerLeft, centerTop).
        final float slideLeft = (cardHeight / 2) + (cardWidth / 10);
        final float slideTop = this.config.screenHeight - (cardHeight / 2);
        final float centerLeft = (this.config.screenWidth / 2) - (slideWidth / 2);
        final float centerTop = (this.config.screenHeight / 2) - (slideHeight / 2);

        // This set is captured by all four slide listeners and reapplied to rootLayout when any
        // slide ends.
        final ConstraintSet constraints = new ConstraintSet();
        constraints.clone(rootLayout);
        constraints.connect(bidIcon.getId(), 3, ConstraintSet.PARENT_ID, 3);
        constraints.connect(bidIcon.getId(), 1, ConstraintSet.PARENT_ID, 1);
        constraints.setHorizontalBias(bidIcon.getId(), 0.5f);
        constraints.setVerticalBias(bidIcon.getId(), 0.52f);

        try {
            slideAnimD = new TranslateAnimation(slideLeft, centerLeft, slideTop, centerTop);
            slideAnimD.setDuration(1000);

            float rightLeft = (this.config.screenWidth / 2) - (slideWidth / 2);
            float rightTop = cardHeight / 2;
            slideAnimC = new TranslateAnimation(rightLeft, centerLeft, rightTop, centerTop);
            slideAnimC.setDuration(1000);

            float bottomLeft = (cardHeight / 2) + (cardWidth / 2);
            float bottomTop = (this.config.screenHeight / 2) - (cardHeight / 2);
            slideAnimB = new TranslateAnimation(bottomLeft, centerLeft, bottomTop, centerTop);
            slideAnimB.setDuration(1000);

            float topLeft = this.config.screenWidth - slideWidth;
            float topTop = (this.config.screenHeight / 2) - (cardHeight / 2);
            slideAnimA = new TranslateAnimation(topLeft, centerLeft, topTop, centerTop);
            slideAnimA.setDuration(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a slide ends, the icon's animation is cleared before the constraints are reapplied,
        // so its layout position is not fought by a running animation.
        slideAnimD.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (bidIcon.getAnimation() != null) {
                        bidIcon.clearAnimation();
                    }
                    constraints.applyTo(rootLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        slideAnimC.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (bidIcon.getAnimation() != null) {
                        bidIcon.clearAnimation();
                    }

                    constraints.applyTo(rootLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        slideAnimB.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (bidIcon.getAnimation() != null) {
                        bidIcon.clearAnimation();
                    }
                    constraints.applyTo(rootLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        slideAnimA.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (bidIcon.getAnimation() != null) {
                        bidIcon.clearAnimation();
                    }
                    constraints.applyTo(rootLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        // When the fade ends, the icon's constraints are rebuilt at 0.0 and the icon is hidden
        // with GONE, so it takes no layout space until it is shown again.
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (bidIcon.getAnimation() != null) {
                        bidIcon.clearAnimation();
                    }

                    final ConstraintSet constraints3 = new ConstraintSet();
                    constraints3.clone(rootLayout);
                    constraints3.connect(bidIcon.getId(), 3, ConstraintSet.PARENT_ID, 3);
                    constraints3.connect(bidIcon.getId(), 1, ConstraintSet.PARENT_ID, 1);
                    constraints3.setHorizontalBias(bidIcon.getId(), 0.0f);
                    constraints3.setVerticalBias(bidIcon.getId(), 0.0f);
                    constraints3.applyTo(rootLayout);

                    bidIcon.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });

        // Hand card size comes from a 45x70 design at width 1280. For example, a 1920 screen gives
        // 1920*45/1280 = 67 wide and 67*70/40 = 117 high.
        int handWidth = this.config.screenWidth * 45 / 1280;
        int handHeight = handWidth * 70 / 40;
        for (int i = 0; i < this.bidIconsB.length; i++) {
            android.widget.LinearLayout.LayoutParams hp;
            // The first card sits flush. Each later card overlaps the one before it by half a card
            // width.
            if (i == 0) {
                hp = new LinearLayout.LayoutParams(handWidth, handHeight);
            } else {
                hp = new LinearLayout.LayoutParams(handWidth, handHeight);
                hp.leftMargin = -(handWidth / 2);
            }
            // This default top margin stays only on the last card. All other cards get a margin
            // from offsets below.
            hp.topMargin = this.config.scaleHeight(100);

            bidIconsB[i] = new ImageView(this.getApplicationContext());
            bidIconsA[i] = new ImageView(this.getApplicationContext());
            bidIconsC[i] = new ImageView(this.getApplicationContext());
            bidIconsD[i] = new ImageView(this.getApplicationContext());

            // every card but the last is fanned out with its own offset and rotation
            if (i < this.bidIconsB.length - 1) {
                hp.leftMargin= -(handWidth / 2);
                // Offsets are scaled from a 720-high design to handHeight. Rows 1 of offsets and
                // rotations are used for all four hands, so the four fans are always identical.
                hp.topMargin = offsets[1][i] * handHeight / 720;
                bidIconsB[i].setRotation(rotations[1][i]);
                bidIconsA[i].setRotation(rotations[1][i]);
                bidIconsC[i].setRotation(rotations[1][i]);
                bidIconsD[i].setRotation(rotations[1][i]);
            }

            // One LayoutParams object is shared by the four views at this index.
            bidIconsB[i].setLayoutParams(hp);
            bidIconsA[i].setLayoutParams(hp);
            bidIconsC[i].setLayoutParams(hp);
            bidIconsD[i].setLayoutParams(hp);

            leftColumn.addView(bidIconsB[i]);
            leftPanel.addView(bidIconsA[i]);
            leftLayout.addView(bidIconsC[i]);
            bottomColumn.addView(bidIconsD[i]);

            // The icons are created hidden and only take layout space once shown.
            bidIconsB[i].setVisibility(View.GONE);
            bidIconsA[i].setVisibility(View.GONE);
            bidIconsC[i].setVisibility(View.GONE);
            bidIconsD[i].setVisibility(View.GONE);
        }
    }
    /**
     * Hides the local hand, plays a sound, and moves the marker to the next seat: winner 1 goes to
     * marker 2, 2 to 3, 3 to 4, and 4 to 1. Any other value moves no marker.
     */
    private void playTrickAnimation(int trickWinner) {
        ImageView[] cardSlots = this.cardViews;
        for (ImageView cs : cardSlots) {
            cs.setVisibility(View.INVISIBLE);
        }
        if (trickWinner == 1) {
            boardView.playDeal();
            showPlayerMarker(2);
        } else if (trickWinner == 4) {
            boardView.playDeal();
            showPlayerMarker(1);
        } else if (trickWinner == 3) {
            boardView.playDeal();
            showPlayerMarker(4);
        } else if (trickWinner == 2) {
            boardView.playDeal();
            showPlayerMarker(3);
        }
        // Any running or leftover animation is cleared before the views are shown again, so a new
        // deal never starts from a stale transform. The other three arrays are indexed by the
        // length of bottomAnimCards.
        for (int j = 0; j < this.bottomAnimCards.length; j++) {
            if (bottomAnimCards[j].getAnimation() != null) {
                bottomAnimCards[j].clearAnimation();
            }
            if (leftAnimCards[j].getAnimation() != null) {
                leftAnimCards[j].clearAnimation();
            }
            if (scoreIconsB[j].getAnimation() != null) {
                scoreIconsB[j].clearAnimation();
            }
            if (playedCardViews[j].getAnimation() != null) {
                playedCardViews[j].clearAnimation();
            }

            bottomAnimCards[j].setAnimation(null);
            bottomAnimCards[j].setVisibility(View.VISIBLE);
            leftAnimCards[j].setAnimation(null);
            leftAnimCards[j].setVisibility(View.VISIBLE);
            scoreIconsB[j].setAnimation(null);
            scoreIconsB[j].setVisibility(View.VISIBLE);
            playedCardViews[j].setAnimation(null);
            playedCardViews[j].setVisibility(View.VISIBLE);
        }
        // Cleared before the staggered deal runs.
        this.hasLoaded = false;
        for (int l = 0; l < this.bottomAnimCards.length; l++) {
            // Without uiHandler, none of the deal animations or playTrick calls are scheduled.
            if (uiHandler != null) {
                final int ii = l;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimationSet animationSet = new AnimationSet(true);
                        // The card shrinks to 40% around its centre while it moves down by half
                        // the screen height.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setFillAfter(true);
                        scaleAnimation.setDuration(Playing.this.animDuration);
                        animationSet.addAnimation(scaleAnimation);
                        float centerX = Playing.this.config.screenHeight / 2;
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, centerX);
                        translateAnimation.setDuration(427);
                        animationSet.addAnimation(translateAnimation);
                        // With fillAfter false, each view jumps back to its layout position when
                        // its animation ends.
                        animationSet.setFillAfter(false);
                        animationSet.setDuration(427);
                        bottomAnimCards[ii].startAnimation(animationSet);
                        animationSet.setAnimationListener(new DealCardListener(Playing.this, ii));
                        ((Animation) animationSet.getAnimations().get(0)).setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                                boardView.playDeal();
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                            }
                        });
                    }
                }, l * 100);
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AnimationSet animationSet = new AnimationSet(true);
                        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -90.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(285);
                        animationSet.addAnimation(rotateAnimation);
                        // The left-side card travels from its own spot to the measured centerSlot
                        // position, offset so the card ends up centred on it.
                        float centerX = Playing.this.cardsLeftA
                                - Playing.this.centerOffsetX;
                        float centerY = Playing.this.centerYWest
                                - Playing.this.centerOffsetY;
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, centerX, 0.0f, centerY);
                        translateAnimation.setDuration(285);
                        animationSet.addAnimation(translateAnimation);
                        animationSet.setFillAfter(false);
                        animationSet.setDuration(285);
                        Playing.this.leftAnimCards[ii].startAnimation(animationSet);
                        ((Animation) animationSet.getAnimations().get(0)).setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                Playing.this.boardView.playDeal();
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                            }
                        });
                    }
                }, l * 100);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves vertically only, to the measured dropButton height less the centre
                        // offset.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, Playing.this.centerYNorth - Playing.this.centerOffsetY);
                        translateAnimation.setDuration(285);
                        translateAnimation.setFillAfter(false);
                        Playing.this.scoreIconsB[ii].startAnimation(translateAnimation);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                Playing.this.boardView.playDeal();
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                            }
                        });
                    }
                }, l * 100);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs at the same moment as that card's animations begin, not after they
                        // finish.
                        Playing.this.playTrick(ii);
                    }
                }, l * 100);
            }
        }
    }



    Button bidButtonE;
    ImageView[] handCardViews;
    private View.OnClickListener cardClickListener2;


    public static int leadSeat;

    public static TextView roundText;
    public static TextView turnText;

    /**
     * Shows the bid panel when it is the user's turn (seat 1); other seats bid after a delay.
     */
    static void showBidPanel(Playing playing, int seat) {
        if (seat == 1) {
            playing.bidLayout.bringToFront();
            // Keeps the order mode in effect when the panel opened.
            playing.lastMessage = playing.gameState.orderMode;
            for (Button button : playing.bidButtons) {
                button.setBackgroundResource(R.drawable.btnbid1);
                button.setEnabled(true);
            }
            // Seats 2, 3 and 4 are looked up by key. A missing key counts as not yet having bid.
            if (!playing.bidsByPlayer.containsKey(4) || !playing.bidsByPlayer.containsKey(3) || !playing.bidsByPlayer.containsKey(2)
                    || !playing.gameState.orderMode.equals("")) {
                // If all three other seats passed, the highlighted bid drops back to level 0.
                if (playing.bidsByPlayer.get(4) != null && playing.bidsByPlayer.get(3) != null && playing.bidsByPlayer.get(2) != null
                        && playing.bidsByPlayer.get(4).passed && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                    playing.bidLevel = 0;
                }
                playing.highlightBid(playing.bidLevel);
                playing.bidButtonE.setEnabled(true);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
                // When all three others passed and no order mode is set yet, the user may not use
                // the E button, so the last bidder cannot pass as well.
                if (playing.bidsByPlayer.containsKey(4) && playing.bidsByPlayer.containsKey(3) && playing.bidsByPlayer.containsKey(2)
                        && playing.gameState.orderMode.equals("") && playing.bidsByPlayer.get(4).passed
                        && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                    playing.bidButtonE.setEnabled(false);
                    playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
                }
            } else {
                playing.bidButtonE.setEnabled(false);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
            }
            // This check repeats whatever the order mode is: with all three others passed, E stays
            // disabled.
            if (playing.bidsByPlayer.containsKey(4) && playing.bidsByPlayer.containsKey(3) && playing.bidsByPlayer.containsKey(2)
                    && playing.bidsByPlayer.get(4).passed && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                new StringBuilder().append("<<<<<CARDS VAL : USER ").append(playing.bidsByPlayer.get(4).passed).append("  ")
                        .append(playing.bidsByPlayer.get(3).passed).append("  ")
                        .append(playing.bidsByPlayer.get(2).passed);
                playing.bidButtonE.setEnabled(false);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
            }
            playing.infoText.setText(String.valueOf("Select your bid \n" + PreferenceManager.getBidHint()));
            playing.overlayFrame.setVisibility(View.VISIBLE);
            playing.overlayFrame.bringToFront();
            playing.bidLayout.setVisibility(View.VISIBLE);
            playing.bidLayout.bringToFront();
            // Ordering matters here. actionLayout is raised last so it stays above the overlay and
            // bid panel.
            playing.actionLayout.bringToFront();
            return;
        }
        Handler handler = uiHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ComputerBidTask(playing, seat).run();
                }
            }, 1500L);
        }
    }

    /**
     * Handles a played card message for one seat and schedules the next turn.
     */
    private void handleRemoteMove(String s) {
        try {
            // A card state of "N" marks a new trick, so the previous trick's visuals are cleared
            // first.
            if (gameState.cardState.equals("N")) {
                resetRoundVisuals();
            }
            gameState.isLocked = false;
            JSONObject json = new JSONObject(s);
            JSONObject dataObject = json.getJSONObject("data");

            int seat = dataObject.getInt("seat");
            String card = dataObject.getString("card");
            String cardState = dataObject.getString("cs");
            gameState.cardState = cardState;
            if (dataObject.has("hs")) {
                dataObject.getInt("hs");
            }

            if (seat == 1) {
                // A seat 1 move is applied only once per turn. isBidding is set here, so a
                // repeated message for the user's card is ignored.
                if (!isBidding) {
                    int pos = 0;
                    // Finds the last position of the card in the user's hand. If the card is
                    // absent, position 0 is animated.
                    for (int i = 0; i < gameState.hand.size(); i++) {

                        if (card.equals(gameState.hand.get(i))) {
                            pos=i;
                        }
                    }


                    isBidding = true;
                    firstCardDone=true;
                    isMyTurn = false;
                    animatePlayedCard(pos);
                    gameState.seat1Card = card;
                    gameState.handCards.add(card);
                }
            } else if (seat == 4) {
                animateRightPlay(card);
                gameState.seat4Card = card;
                gameState.handCards.add(card);
            } else if (seat == 2) {
                animatePlayedCard(card);
                gameState.seat2Card = card;
                gameState.handCards.add(card);
            } else if (seat == 3) {
                animateTopPlay(card);
                gameState.seat3Card = card;
                gameState.handCards.add(card);
            }
            if (!isFinishing()) {
                if (animationsEnabled) {
                    boardView.playThrow();
                }
                gameState.playedCards.add(card);
                // While a result is pending, the card is still recorded, but no next turn is
                // scheduled.
                if (isAwaitingResult) return;
                int delay = PreferenceManager.isPlayFast() ? 400 : 1000;
                    // The card "N" is recorded but advances nothing.
                    if (!card.equals("N")){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new StringBuilder().append(">>>>>>  in handler checking is last turn....= isLastTurn() = ").append(isLastTurn(Playing.this));
                                    // After the last card of a trick, the turn is reset and passed
                                    // to the trick winner, who becomes the new lead. gameState is
                                    // locked until that seat acts.
                                    if (isLastTurn(Playing.this)) {
                                        resetTurn(Playing.this,0);
                                        int n = getLeadSeat(Playing.this);
                                        if (!isFinishing()) {
                                            forwardPlayingTurn(Playing.this, n);
                                        }
                                        gameState.leadSeat = n;
                                        gameState.isLocked = true;
                                    } else {
                                        if (!isFinishing()) {
                                            // Otherwise the turn passes in play order 1 -> 4 -> 3
                                            // -> 2 -> 1. determineWinnerSeat relies on this same
                                            // order.
                                            if (seat == 1) {
                                                forwardSeatPlay(Playing.this, 4);
                                            } else if (seat == 2) {
                                                forwardSeatPlay(Playing.this, 1);
                                            } else if (seat == 3) {
                                                forwardSeatPlay(Playing.this, 2);
                                            } else if (seat == 4) {
                                                forwardSeatPlay(Playing.this, 3);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                         },delay);
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits a deck of "suit-value" strings into two hands of 26 cards, each dealt alternately to
     * two seats. Every entry must contain a '-' followed by an integer, or parseInt throws.
     */
    private void dealCards(ArrayList<String> deck) {
        ArrayList<String> sarakCards2 = new ArrayList<>();
        ArrayList<String> halkaCards = new ArrayList<String>();
        ArrayList<String> apdaCard = new ArrayList<String>();
        ArrayList<String> dushmanCard = new ArrayList<String>();



        // Cards with value 11 or more form the high pool. Its first 16 cards are used, so the deck
        // needs at least 16 of them or get() throws IndexOutOfBoundsException.
        for (int i = 0; i<deck.size(); i++) {
            String[] card = deck.get(i).split("-");
            int cardVal = Integer.parseInt(card[1]);
            if (cardVal >= 11) {
                sarakCards2.add(deck.get(i));
            }
        }


//        halka cards
        for (int i = 0; i<deck.size(); i++) {

            String[] card = deck.get(i).split("-");
            int cardVal = Integer.parseInt(card[1]);


            if (cardVal < 11) {
                halkaCards.add(deck.get(i));
            }
        }

//        apda cards
        for (int i = 0; i < 10; i++) {
            apdaCard.add(sarakCards2.get(i));
        }

//        dushman cards
        for (int i = 0; i < 6; i++) {
            dushmanCard.add(sarakCards2.get(i + 10));
        }

        for (int i = 0; i < 16; i++) {
            apdaCard.add(halkaCards.get(i));
        }
        for (int i = 0; i < 20; i++) {
            dushmanCard.add(halkaCards.get(i + 16));
        }


        // add cards in array
        for (int i = 0; i < dushmanCard.size(); i++) {
            if (i % 2 == 0) {
                gameState.rightCards.add(dushmanCard.get(i));
            } else {
                gameState.leftCards.add(dushmanCard.get(i));
            }
        }
        // The same alternation gives myCards and topCards 13 cards each, so every seat holds 13.
        for (int i = 0; i < apdaCard.size(); i++) {
            if (i % 2 == 0) {
                gameState.myCards.add(apdaCard.get(i));
            } else {
                gameState.topCards.add(apdaCard.get(i));
            }
        }
    }


    /**
     * Picks the winning card of the current trick and returns the seat that played it. handCards
     * holds the trick in play order starting with the lead, so index 0 is the lead's card.
     */
    private int determineWinnerSeat(String trick) {
        int index = 0;

        String utterCard = "N";
        ArrayList<String> utterCards = new ArrayList<>();
        // Every card of this trick is logged into thrownCards before the winner is decided,
        // whatever the outcome.
        for (int i = 0; i < gameState.handCards.size(); i++) {
            gameState.thrownCards.add(gameState.handCards.get(i));
        }
        if (config.avatarName.equals("bidwhist_mode")) {
        DebugLog.logDebug("11440 >>>>>>> BIDWHIST_MODE >>>>> ");

            for (int i = 0; i < gameState.handCards.size(); i++) {
            // In this mode, jokers ("J") count as cards of the led suit.
            if (gameState.handCards.get(i).contains(trick) || gameState.handCards.get(i).contains("J")) {

                    utterCards.add(gameState.handCards.get(i));
                    DebugLog.logDebug("11443 >>>>>>> Card Add of Same Color >>>>> " + gameState.handCards.get(i));

            }
        }

            // get(0) throws if no card matched the led suit or joker, so at least one such card
            // must be in the trick.
            index = parseIndex(utterCards.get(0));
            if (gameState.orderMode.equals(gameState.ORDER_UP)) {
                DebugLog.logDebug("11452 >>>>>>> sosyo.ORDER_UP >>>>> ");

                for (int i = 0; i < utterCards.size(); i++) {

                    new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  sosyo.ThrowedCard :  ").append(gameState.thrownCards);
                    // Uses >=, so when two cards tie on index the later one in play order wins.
                    if (parseIndex(utterCards.get(i)) >= index) {
                        index = parseIndex(utterCards.get(i));
                        utterCard = utterCards.get(i);
                    }
                }
            } else if (gameState.orderMode.equals(gameState.ORDER_DOWN)) {
                DebugLog.logDebug("11462 >>>>>>> sosyo.ORDER_DOWN >>>>> ");

                new StringBuilder().append(" +LOGGERERER  JOKER   ").append(gameState.handCards).append(" ... ").append(GameState.findSuitCard(gameState.handCards, gameState.suitCards, "14")).append(" ... ").append(GameState.containsCard(gameState.handCards, "J-15"));
                // A "J-16" joker wins over a "J-15" joker, but only when a suit card of value 14
                // is also in the trick. Otherwise the descending scan below decides.
                if (GameState.containsCard(gameState.handCards, "J-16") && GameState.hasSuitCard(gameState.handCards, gameState.suitCards, "14")) {
                    new StringBuilder().append(" +LOGGERERER  JOKER   ").append(gameState.handCards).append(" ... ").append(GameState.findSuitCard(gameState.handCards, gameState.suitCards, "14"));

                    utterCard = (GameState.findJokerCard(gameState.handCards, "J", "16"));
                } else if (GameState.containsCard(gameState.handCards, "J-15") && GameState.hasSuitCard(gameState.handCards, gameState.suitCards, "14")) {
                    utterCard = (GameState.findJokerCard(gameState.handCards, "J", "15"));

                } else {

                    for (int i = 0; i < utterCards.size(); i++) {
                        // This is a descending rank rule. While the best index is below 14, a
                        // lower card or any card of 14 or more takes over. Once the best is 14 or
                        // more, only another card of 14 or more can replace it. For example,
                        // starting at 5: a 3 replaces it, then a 15 replaces that, and a later 2
                        // is ignored.
                        if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));

                        }
                    }

                    // If both jokers are in the trick, "J-16" wins regardless of the scan result.
                    int count = 0;
                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (gameState.handCards.get(i).contains("J")) {
                            count += 1;
                        }
                    }
                    if (count == 2) {
                        for (int i = 0; i < gameState.handCards.size(); i++) {
                            if (gameState.handCards.get(i).contains("J-16")) {
                                utterCard = (gameState.handCards.get(i));
                            }
                        }
                    }
                }

            } else if (gameState.orderMode.equals(gameState.ORDER_NO_TRUMP)) {
                DebugLog.logDebug("11502 >>>>>>> sosyo.ORDER_NO_TRUMP >>>>> ");


                new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  1 ").append(utterCards).append(" .. ").append(gameState.handCards);

                // In no-trump mode a joker cannot set the suit. The led suit becomes that of the
                // first non-joker card, and only non-joker cards of that suit compete.
                if (GameState.containsCard(gameState.handCards, "J")) {
                    DebugLog.logDebug("11506 >>>>>>> Contain joker in Utter acrds >>>>> ");

                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (!gameState.handCards.get(i).contains("J")) {
                            DebugLog.logDebug("11512 >>>>>>> No Contain joker >>>>> ");

                            trick=(GameState.getCardSuit(gameState.handCards.get(i)));
                            break;
                        }
                        else{
                            DebugLog.logDebug("11509 >>>>>>> Contain joker >>>>> ");

                        }
                    }
                    utterCards.clear();
                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (!gameState.handCards.get(i).contains("J")&&gameState.handCards.get(i).contains(trick)) {
                            utterCards.add(gameState.handCards.get(i));
                            new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  1 ").append(utterCards);
                        }
                    }
                }
                // trumpMode picks the ranking used in no-trump: ascending for "order_up" and
                // descending (as above) for "order_down".
                if (gameState.trumpMode.equals("order_up")) {

                    new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards).append(" .. ").append(gameState.handCards);

                    // When a joker led the trick, index is reset to the first competing card
                    // before scanning. In the other case the scan starts from the index set
                    // earlier.
                    if (gameState.handCards.get(0).contains("J")) {
                        index = parseIndex(utterCards.get(0));
                        new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editingER_UP  ").append(index).append(" / / / ").append(utterCards.size());

                        for (int i = 0; i < utterCards.size(); i++) {
                            new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards.get(i));
                            if (parseIndex(utterCards.get(i)) >= index) {
                                index = parseIndex(utterCards.get(i));
                                utterCard = (utterCards.get(i));
                            }
                        }

                    }
                    for (int i = 0; i < utterCards.size(); i++) {
                        new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards.get(i));
                        if (parseIndex(utterCards.get(i)) >= index) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));
                        }
                    }

                } else if (gameState.trumpMode.equals("order_down")) {
                    if (gameState.handCards.get(0).contains("J")) {

                        index = parseIndex(utterCards.get(0));
                        for (int i = 0; i < utterCards.size(); i++) {
                            if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                                index = parseIndex(utterCards.get(i));
                                utterCard = (utterCards.get(i));
                            }
                        }
                    }
                    for (int i = 0; i < utterCards.size(); i++) {
                        if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));
                        }
                    }

                }
            }
        } else {
            // Outside the bid whist mode, only cards containing the led suit compete and the
            // highest index wins. Ties go to the later card. At least one match is required, or
            // get(0) throws.
            for (int i = 0; i < gameState.handCards.size(); i++) {
                if (gameState.handCards.get(i).contains(trick)) {
                    utterCards.add(gameState.handCards.get(i));
                }
            }
            utterCard = "N";
            index = parseIndex(utterCards.get(0));

            for (int i = 0; i < utterCards.size(); i++) {
                if (parseIndex(utterCards.get(i)) >= index) {
                    index = parseIndex(utterCards.get(i));
                    utterCard = (utterCards.get(i));
                }
            }
        }
        // remainingCards is filled once from the first trick. After that, its leading slots are
        // overwritten with the current trick. It grows to four entries if it holds exactly three.
        if (gameState.remainingCards.size()==0){
            for (int i = 0; i < gameState.handCards.size(); i++) {
                gameState.remainingCards.add(gameState.handCards.get(i));
            }
        }
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (gameState.remainingCards.size() == 3) {
                gameState.remainingCards.add(gameState.handCards.get(i));
            }
            gameState.remainingCards.set(i, gameState.handCards.get(i));

        }
        new StringBuilder().append(">>>>>>>  getHighCardIndex.....before remoiving....uttarcards.size =").append(gameState.remainingCards.size()).append(" and that array = ").append(gameState.remainingCards);
        // remove(Object) drops only the first equal entry, and does nothing if utterCard is still
        // "N".
        gameState.remainingCards.remove(utterCard);
        new StringBuilder().append(">>>>>>>  getHighCardIndex.....after remoiving....uttarcards.size =").append(gameState.remainingCards.size()).append(" and that array = ").append(gameState.remainingCards);

        // map the winning card's position in the trick to a seat, relative to the lead seat
        if (gameState.leadSeat == 1) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 2;
            }
            else
                return 1;
        } else if (gameState.leadSeat == 4) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 2;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 4;
            }

            else
                return 1;
        } else if (gameState.leadSeat == 3) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 2;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 3;
            }
            else
                return 1;
        } else if (gameState.leadSeat == 2) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 2;
            }
            else
                return 1;
        }
        // Seat 1 is returned for a lead seat outside 1..4.
        return 1;
    }


    /**
     * Assigning initial attributes on view
     */
    private void setupViews() {
        backButton.setOnClickListener(this);
        try {
            bottomAvatar.setOnClickListener(this);
            centerSlot.setOnClickListener(this);
            dropButton.setOnClickListener(this);
            bottomCardView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ImageView card : cardViews) {
            card.setOnClickListener(handCardClickListener);
        }
        for (ImageView card : bidCardViews) {
            card.setOnClickListener(packSlotClickListener);
        }
        overlayFrame.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // maxBid and minBid are shown both in the score panel and in the header.
        scoreLeftView.setText("" + maxBid);
        bidText2.setText("" + minBid);

        headerScoreOne.setText(maxBid + "");
        headerScoreTwo.setText(minBid + "");

menuButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        boardView.playClick();
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.bringToFront();
        }

    }
});
playButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
        }

        // Round state is persisted before the last score row is removed, so the saved state still
        // includes it.
        persistRoundState(Playing.this);
        // This removal throws if roundScores is empty. The in-play round's row is taken out while
        // the list is serialized for Scoreboard.
        RoundScore inPlayRow = roundScores.remove(roundScores.size() - 1);
        boardView.playClick();

        Intent intent = new Intent(getApplicationContext(), Scoreboard.class);

        biddingEnabled = true;

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<RoundScore>>() {
        }.getType();

        String json = gson.toJson(roundScores, type);

        intent.putExtra("DATA", json);

        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        // The in-play row goes back: the round's end replaces the last row with its score.
        roundScores.add(inPlayRow);
    }
});
        // Card index selections are cleared before the score list adapter is attached.
        cardIndices.clear();
        cardIndices2.clear();

        new StringBuilder().append("position of rounds : : : 11111   ").append(roundScores.size());

        scoreAdapter = new ScoreAdapter();
        scoreList.setAdapter(scoreAdapter);
    }


    public static TextView scoreText;
    public static TextView bidText;


    ConstraintLayout kittyLayoutSeat4;
    ConstraintLayout kittyLayoutSeat2;
    TextView kittyTextSeat4;




    long animDelay;


    int winningScore;


    /**
     * Sends the hand card at index i as a "TOC" event for seat 1. The "cs" field is "N" when the
     * trick is empty, otherwise the suit to follow. If the card matches no suit name, an empty
     * card string is sent.
     */
    private void sendTransferCard(int i) {
        Log.e("Bug Finding>>index111>>", "" + i);
        String card = "";
        for (String tempCard2 : suitNames) {
            if (gameState.hand.get(i).contains(tempCard2)) {
                card = gameState.hand.get(i);
                Log.e("Bug Finding>>Card111>>", card);
            }
        }

        // These flags are set before the move is handled, so that code already sees the new
        // values.
        hasBid2 = true;
        GameState.animationDelay = false;
        try {
            JSONObject data = new JSONObject();
            data.put("seat", 1);
            data.put("card", card);
            data.put("cs", gameState.trickCards.size() == 0 ? "N" : gameState.currentColor);

            JSONObject root = new JSONObject();
            root.put("data", data);
            root.put("en", "TOC");

            new StringBuilder(">>>>>>>>>>>>>>>>>>>>>>>>.. SEND TRANSFER CARD::: ").append(root.toString());

            handleRemoteMove(root.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Forces an "order_up" bid for the given seat
    static void forceOrderUpBid(Playing playing, int seat) {
        PrintStream out = System.out;
        new StringBuilder("_SET FORCE FULLY BID.....ORDER.......").append(playing.bidsByPlayer.get(seat).bidName)
                .append(":::::BID:::::").append(playing.currentBid);
        playing.bidsByPlayer.get(seat).bidValue = 3;
        playing.bidLevel = 3;
        playing.gameState.bidWinner = seat;
        playing.bidsByPlayer.get(seat).canBid = false;
        playing.gameState.bidName = "order_up";
        BidInfo bidInfo = playing.bidsByPlayer.get(seat);
        bidInfo.bidName = "order_up";
        playing.bidsByPlayer.get(seat).hasBid = true;
        playing.gameState.trumpSuit = playing.bidsByPlayer.get(seat).trumpSuit;
        if (playing.bidsByPlayer.get(seat).isPending) {
            playing.gameState.isBidPending = false;
            playing.bidsByPlayer.get(seat).isPending = false;
        }
    }

    /**
     * Finds the four anim-card views of each seat by id name with index i, so the layout needs ids
     * numbered 0 to length-1 for each prefix. Every array used must be at least as long as
     * leftAnimCards.
     */
    private void bindAnimCards() {
        for (int i = 0; i < leftAnimCards.length; i++) {
            int id = getResources().getIdentifier("left_anim_card" + i, "id", getPackageName());
            leftAnimCards[i] = findViewById(id);
            id = getResources().getIdentifier("top_anim_card" + i, "id", getPackageName());
            scoreIconsB[i] = findViewById(id);
            id = getResources().getIdentifier("right_anim_card" + i, "id", getPackageName());
            playedCardViews[i] = findViewById(id);

            id = getResources().getIdentifier("bottom_anim_card" + i, "id", getPackageName());
            bottomAnimCards[i] = findViewById(id);
        }
    }


    private void animatePlayedCard(final int index) {
        if (cardViews[index].getAnimation() != null)
            cardViews[index].clearAnimation();

        cardViews[index].setRotation(0.0f);

        // firstCardDone makes removePlayedCard run once, either here when animations are off or in
        // onAnimationEnd when they are on.
        firstCardDone = true;

        (playerCard4).setVisibility(View.INVISIBLE);

        // Every suit name the card contains is checked, so a card matching more than one entry
        // ends up with the image of the last match.
        for (int i = 0; i < suitNames.length; i++) {
            if (gameState.hand.get(index).contains(suitNames[i])) {
                // Trump cards get the cardBackgroundIds image and all others the cardImageIds
                // image, for both the hand view and the centre slot.
                if (gameState.hand.get(index).contains(gameState.trumpSuit)) {
                    cardViews[index].setImageResource(cardBackgroundIds[i]);
                    (playerCard4).setBackgroundResource(cardBackgroundIds[i]);
                } else {
                    cardViews[index].setImageResource(cardImageIds[i]);
                    (playerCard4).setBackgroundResource(cardImageIds[i]);
                }
                // the first card of a trick sets the suit to follow
                if (gameState.currentColor.equals("N")) {
                    String cs[] = suitNames[i].split("-");
                    gameState.currentColor = cs[0];
                    new StringBuilder(">>>>> new current color assingned = sosyo.currentColor").append(gameState.currentColor);
                }
            }
        }


        // The card turns half a rotation while it slides from its hand slot to playerCard4. The
        // rotation starts 50 ms later so both end together after animDelay.
        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDelay - 50);
        animSet.addAnimation(rotate);


        float xAnim = getOffsetLeft((playerCard4)) - getOffsetLeft(cardViews[index]);
        float yAnim= getAbsoluteTop((playerCard4)) - getAbsoluteTop(cardViews[index]) ;
        TranslateAnimation translate = new TranslateAnimation(0.0f, xAnim, 0.0f, yAnim);
        translate.setDuration(animDelay);
        animSet.addAnimation(translate);
        // With no fill-after the hand view snaps back when the animation ends, and the card stays
        // visible because playerCard4 is shown in its place.
        animSet.setFillAfter(false);

        if (animationsEnabled)
            cardViews[index].startAnimation(animSet);
        else if (firstCardDone) {
            firstCardDone = false;

            removePlayedCard(index);
        }
        arrangeTrickCards();

        // The listener is set after startAnimation, so it is in place well before the animation
        // ends.
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (firstCardDone) {
                        firstCardDone = false;

                        removePlayedCard(index);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Seat 1 is the local player: that seat is marked ready and starts its own turn. Every other
     * seat hands the turn to the bid winner.
     */
    static void enablePlayTurn(Playing playing, int seat) {
        playing.playButton.setEnabled(true);
        if (seat == 1) {
            playing.isMyTurn = true;
            playing.isReady = true;
            playing.startTurn(1);
            return;
        }
        playing.startTurn(playing.gameState.bidWinner);
    }

    /**
     * Shows the card from seat 4 as it travels: playerCard6 moves and playerCard3 is its resting
     * spot. Both start as card backs, so a card that matches no suit name shows a back.
     */
    private void animateRightPlay(String card) {
        if (playerCard3.getAnimation() != null)
            playerCard3.clearAnimation();

        playerCard3.setVisibility(View.INVISIBLE);
        playerCard6.setBackgroundResource(R.drawable.back_card);
        playerCard3.setBackgroundResource(R.drawable.back_card);


        for (int i = 0; i < suitNames.length; i++) {
            if (card.contains(suitNames[i])) {
                if (card.contains(gameState.trumpSuit)) {
                    playerCard6.setBackgroundResource(cardBackgroundIds[i]);
                    playerCard3.setBackgroundResource(cardBackgroundIds[i]);
                } else {
                    playerCard6.setBackgroundResource(cardImageIds[i]);
                    playerCard3.setBackgroundResource(cardImageIds[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDelay - 50);
        animSet.addAnimation(rotate);


        // The slide goes from (leftOffsetX, leftOffsetY) to the seat slot; for example slot 300
        // and offset 100 move it 200 px right.
        float xAnim = handSlot3X -  leftOffsetX;
        float yAnim = handSlot3Y -  leftOffsetY ;

        boolean isValid = true;

        StringBuilder sb = new StringBuilder(">>>>>>>>>>>>>>>>>>>>>>>>.....W HHHHHHHHHHHHHHH:: ");

        // With one card down, a lead-suit card must rank at least as high as the lead and a trump
        // is always accepted; the result only goes into the log line and does not stop the play.
        if (gameState.trickCards.size() == 1) {
            if (card.contains(getLeadSuit()))
                isValid = parseIndex(card) >= parseIndex(gameState.trickCards.get(0));
            else if (card.contains(gameState.trumpSuit))
                isValid = true;
            else
                isValid = false;

            // J-15 beats any card but J-16; J-16 beats J-15
            if (card.contains("J-15") && !gameState.trickCards.get(0).contains("J-16"))
                isValid = true;
            if (card.contains("J-16") && gameState.trickCards.get(0).contains("J-15"))
                isValid = true;
            if (card.contains("J-15") && gameState.trickCards.get(0).contains("J-16"))
                isValid = false;
        } else if (gameState.trickCards.size() == 2) {
            // Once the lead is trump, only a lead-suit card ranking at or above the highest trump
            // on the table passes; anything else fails.
            if (firstCardIsTrump()) {
                if (card.contains(getLeadSuit()))
                    isValid = parseIndex(card) >= maxTrumpValue();
                else
                    isValid = false;
            } else if (card.contains(getLeadSuit())) {
                if (hasTrumpCard())
                    isValid = false;
                else
                    isValid = parseIndex(card) >= highestCardValue();
            } else if (card.contains(gameState.trumpSuit)) {
                if (hasTrumpCard())
                    isValid = parseIndex(card) >= maxTrumpValue();
                else
                    isValid = true;

                if (card.contains("J-16") && gameState.trickCards.get(0).contains("J-15"))
                    isValid = true;
                else if (card.contains("J-15") && gameState.trickCards.get(0).contains("J-16"))
                    isValid = false;

                if (card.contains("J-16") && gameState.trickCards.get(1).contains("J-15"))
                    isValid = true;
                else if (card.contains("J-15") && gameState.trickCards.get(1).contains("J-16"))
                    isValid = false;

            } else
                isValid = false;

        } else if (gameState.trickCards.size() == 3) {
            if (firstCardIsTrump()) {
                if (card.contains(getLeadSuit()))
                    isValid = parseIndex(card) >= maxTrumpValue();
                else
                    isValid = false;
            } else if (card.contains(getLeadSuit())) {
                if (hasTrumpCard())
                    isValid = false;
                else
                    isValid = parseIndex(card) >= highestCardValue();
            } else if (card.contains(gameState.trumpSuit)) {
                if (hasTrumpCard())
                    isValid = parseIndex(card) >= maxTrumpValue();
                else
                    isValid = true;

                if (card.contains("J-16") && gameState.trickCards.get(0).contains("J-15"))
                    isValid = true;
                else if (card.contains("J-15") && gameState.trickCards.get(0).contains("J-16"))
                    isValid = false;

                if (card.contains("J-16") && gameState.trickCards.get(1).contains("J-15"))
                    isValid = true;
                else if (card.contains("J-15") && gameState.trickCards.get(1).contains("J-16"))
                    isValid = false;

                if (card.contains("J-16") && gameState.trickCards.get(2).contains("J-15"))
                    isValid = true;
                else if (card.contains("J-15") && gameState.trickCards.get(2).contains("J-16"))
                    isValid = false;
            } else
                isValid = false;
        } else
            isValid = false;

        sb.append(isValid);

        TranslateAnimation translate = new TranslateAnimation(0.0f, xAnim, 0.0f, yAnim);
        translate.setDuration(animDelay);
        animSet.addAnimation(translate);
        animSet.setFillAfter(false);

        rootLayout.invalidate();

        playerCard6.bringToFront();
        playerCard6.setVisibility(View.VISIBLE);

        if (animationsEnabled)
            playerCard6.startAnimation(animSet);
        else{
            playerCard6.setVisibility(View.INVISIBLE);
            playerCard3.setVisibility(View.VISIBLE);
            playerCard3.bringToFront();
            arrangeTrickCards();
        }
        // The card leaves the hand data right away without waiting for the animation, so later
        // game logic sees the updated hand.
        removeCard(card, gameState.rightHand);

        if (extraTurnPending)
            showCardsForSeat(4, gameState.rightHand);

        refreshRootLayout();

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    playerCard6.setVisibility(View.INVISIBLE);
                    playerCard3.setVisibility(View.VISIBLE);
                    playerCard3.bringToFront();
                    arrangeTrickCards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void enableButtons() {
        backButton.setEnabled(true);
        try {
            bottomAvatar.setEnabled(true);
            centerSlot.setEnabled(true);
            dropButton.setEnabled(true);
            bottomCardView.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The centre card is shown before the hand entry is removed, and arrangeCards then lays out
     * the hand again without it.
     */
    private void removePlayedCard(int index) {

        (playerCard4).setVisibility(View.VISIBLE);
        (playerCard4).bringToFront();

        refreshRootLayout();
        gameState.hand.remove(index);
        arrangeCards();
    }

    /**
     * Seat 1 has no kitty panel, and any seat number other than 2, 3 or 4 does nothing.
     */
    static void showChoosingKitty(Playing playing, int seat) {
        if (seat == 4) {
            playing.eastPanel.setVisibility(View.VISIBLE);
            playing.kittyIconSeat4.setVisibility(View.GONE);
            playing.eastBidLabel.setText("Choosing\nkitty cards...");
        } else if (seat == 2) {
            playing.rightUserInfoLinear.setVisibility(View.VISIBLE);
            playing.kittyIconSeat2.setVisibility(View.GONE);
            playing.kittyTextSeat2.setText("Choosing\nkitty cards... ");
        } else if (seat == 3) {
            playing.kittyLayoutSeat3.setVisibility(View.VISIBLE);
            playing.kittyIconSeat3.setVisibility(View.GONE);
            playing.kittyTextSeat3.setText("Choosing\nkitty cards...");
        }
    }

    /**
     * Same as animateRightPlay but for seat 3, with playerCard5 moving to playerCard1; it makes no
     * legality check.
     */
    private void animateTopPlay(String card) {
        if (playerCard1.getAnimation() != null)
            playerCard1.clearAnimation();

        playerCard1.setVisibility(View.INVISIBLE);
        playerCard5.setBackgroundResource(R.drawable.back_card);
        playerCard1.setBackgroundResource(R.drawable.back_card);


        for (int i = 0; i < suitNames.length; i++) {
            if (card.contains(suitNames[i])) {
                if (card.contains(gameState.trumpSuit)) {
                    playerCard5.setBackgroundResource(cardBackgroundIds[i]);
                    playerCard1.setBackgroundResource(cardBackgroundIds[i]);
                } else {
                    playerCard5.setBackgroundResource(cardImageIds[i]);
                    playerCard1.setBackgroundResource(cardImageIds[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDelay - 50);
        animSet.addAnimation(rotate);


        // The move runs from (scoreDeltaE, scoreDeltaF) to the top slot (handSlot4X, handSlot4Y).
        float xAnim = handSlot4X -  scoreDeltaE;
        float yAnim = handSlot4Y -  scoreDeltaF ;
        TranslateAnimation translate = new TranslateAnimation(0.0f, xAnim, 0.0f, yAnim);
        translate.setDuration(animDelay);
        animSet.addAnimation(translate);
        animSet.setFillAfter(false);

        rootLayout.invalidate();

        playerCard5.bringToFront();
        playerCard5.setVisibility(View.VISIBLE);

        if (animationsEnabled)
            playerCard5.startAnimation(animSet);
        else{
            playerCard5.setVisibility(View.INVISIBLE);
            playerCard1.setVisibility(View.VISIBLE);
            playerCard1.bringToFront();
            arrangeTrickCards();
        }
        removeCard(card, gameState.topHand);

        if (extraTurnPending)
            showCardsForSeat(3, gameState.topHand);

        refreshRootLayout();

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    playerCard5.setVisibility(View.INVISIBLE);
                    playerCard1.setVisibility(View.VISIBLE);
                    playerCard1.bringToFront();
                    arrangeTrickCards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * These fields are static, so their values are shared by every Playing instance and remain
     * after an activity is recreated.
     */
    public static boolean isPaused = false, biddingEnabled = false;
    public static int activeSeat;

    ImageView[] playerCardViews;


    int trickStartX, trickStartY, trickTargetX, trickTargetY;






    /**
     * Initializes Bid Views
     */

    private void initBidViews() {
        bidLayout = findViewById(R.id.bidSelectionLinear);
        hintText = findViewById(R.id.tool1);

        for (int i = 0; i < bidButtons.length; i++) {
            // Button ids follow the pattern btnBid3, btnBid4, and so on, so bidButtons[i] is
            // btnBid(i + 3). For example, bidButtons[0] is btnBid3. Each of those ids must exist
            // in the layout, or findViewById returns null and the setTypeface call fails.
            int buttonId = getResources().getIdentifier("btnBid" + (i + 3), "id", getPackageName());
            bidButtons[i] = findViewById(buttonId);
            bidButtons[i].setTypeface(fonts.poetsenFont);
            bidButtons[i].setOnClickListener(bidClickListener);
        }

        bidButtonA2 = findViewById(R.id.btnUptown);
        bidButtonB2 = findViewById(R.id.btnDowntown);
        bidButtonC = findViewById(R.id.btnNoTrump);
        actionButton = findViewById(R.id.btnBid);
        bidButtonE = findViewById(R.id.btnPass);

        bidButtonA2.setTypeface(fonts.poetsenFont);
        hintText.setTypeface(fonts.poetsenFont);
        bidButtonB2.setTypeface(fonts.poetsenFont);
        bidButtonC.setTypeface(fonts.poetsenFont);
        actionButton.setTypeface(fonts.poetsenFont);
        bidButtonE.setTypeface(fonts.poetsenFont);

        setOptionsEnabled(true);

        bidButtonA2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playing.onBidControlTouched(Playing.this);

                // Seat 1's entry in bidsByPlayer is the local player's pending bid. The direction
                // buttons do nothing until an amount has been chosen and that entry exists.
                if (bidsByPlayer.containsKey(1) && bidsByPlayer.get(1) != null) {
                    boardView.playClick();
                    actionButton.setEnabled(true);
                    actionButton.setBackgroundResource(R.drawable.btn_yes);

                    hintText.bringToFront();
                    hintText.setBackgroundResource(R.drawable.tool1);
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(String.valueOf("Card Ranking (High to Low): Big joker, little joker, A, K, Q, J, 10, 9, 8, 7, 6, 5, 4, 3, 2"));

                    bidsByPlayer.get(1).noTrump = false;
                    bidEdited = false;
                    bidsByPlayer.get(1).order = gameState.uptown;

                    bidButtonA2.setBackgroundResource(R.drawable.btn_yes);
                    if (bidButtonB2.isEnabled())
                        bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
                    bidButtonC.setBackgroundResource(R.drawable.btn_yes);

                }
            }
        });


        bidButtonB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playing.onBidControlTouched(Playing.this);

                if (bidsByPlayer.containsKey(1) && bidsByPlayer.get(1) != null) {
                    boardView.playClick();
                    actionButton.setEnabled(true);
                    actionButton.setBackgroundResource(R.drawable.btn_yes);

                    hintText.setBackgroundResource(R.drawable.tool2);
                    hintText.bringToFront();
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(String.valueOf("Card Ranking (High to Low): Big joker, little joker, A, 2, 3, 4, 5, 6, 7, 8, 9, 10, J, Q, K"));

                    bidsByPlayer.get(1).noTrump = false;
                    bidEdited = false;
                    bidsByPlayer.get(1).order = gameState.downtown;

                    bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
                    if (bidButtonA2.isEnabled())
                        bidButtonA2.setBackgroundResource(R.drawable.btn_yes);
                    bidButtonC.setBackgroundResource(R.drawable.btn_yes);

                }


            }


        });

        bidButtonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playing.onBidControlTouched(Playing.this);
                if (bidsByPlayer.containsKey(1) && bidsByPlayer.get(1) != null) {
                    boardView.playClick();
                    actionButton.setEnabled(true);
                    actionButton.setBackgroundResource(R.drawable.btn_yes);
                    // The noTrump flag held before the first no-trump press is saved into hasBid
                    // only once. bidEdited blocks later presses from overwriting it, and the
                    // uptown and downtown buttons clear bidEdited again.
                    if (!bidEdited) {
                        hasBid = bidsByPlayer.get(1).noTrump;
                        bidEdited = true;
                    }

                    bidsByPlayer.get(1).order = gameState.no_trump;
                    bidsByPlayer.get(1).noTrump = true;


                    bidButtonC.setBackgroundResource(R.drawable.btn_yes);
                    hintText.setVisibility(View.GONE);
                    hintText.setText("");

                    if (bidButtonB2.isEnabled()) {
                        bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
                    } else if (!bidButtonB2.isEnabled()) {
                        bidButtonB2.setBackgroundResource(R.drawable.btn_no);
                    }
                    if (bidButtonA2.isEnabled()) {
                        bidButtonA2.setBackgroundResource(R.drawable.btn_yes);
                    } else if (!bidButtonA2.isEnabled()) {
                        bidButtonA2.setBackgroundResource(R.drawable.btn_no);
                    }
                    bidArrow.setBackgroundResource(0);
                    bidArrow.setVisibility(View.INVISIBLE);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playing.onBidControlTouched(Playing.this);
                // The bid is submitted only when seat 1 has an entry.
                if (!bidsByPlayer.containsKey(1) || bidsByPlayer.get(1) == null) return;

                String currentBid = bidsByPlayer.get(1).order;
                // An amount at or above the current level with no order chosen is ignored, so a
                // raise needs a direction before it can be sent.
                if (currentBid.equals("") && bidsByPlayer.get(1).amount >= bidLevel) {
                    return;
                }

                boardView.playClick();


                // electionActive is set before applyBid runs, so applyBid already sees that a
                // raise is happening.
                if (bidsByPlayer.get(1).amount >= bidLevel) {
                    gameState.electionActive = 1;
                }

                hintText.setVisibility(View.GONE);
                hintText.setText("");
                Playing.applyBid(Playing.this, bidsByPlayer.get(1).amount);

                bidInfoLayout.setVisibility(View.VISIBLE);
                bidInfoLayout.bringToFront();


                bidAmountText.setText(String.valueOf("Bid " +
                        (bidsByPlayer.get(1).amount) + " : "));
                bidLabel.setText(String.valueOf("Bid " +
                        (bidsByPlayer.get(1).amount) + " : "));

                if (bidsByPlayer.get(1).order.equals(gameState.uptown)) {
                    bidArrow.setImageResource(R.drawable.uparrow);
                    bidArrow.setVisibility(View.VISIBLE);
                } else if (bidsByPlayer.get(1).order.equals(gameState.downtown)) {
                    bidArrow.setImageResource(R.drawable.downarrow);
                    bidArrow.setVisibility(View.VISIBLE);
                } else if (bidsByPlayer.get(1).order.equals(gameState.no_trump)) {
                    // For no trump the level and the selected order are taken at once, and the
                    // label shows "(NT)" in place of an arrow.
                    bidLevel = bidsByPlayer.get(1).amount;
                    gameState.selectedOrder = bidsByPlayer.get(1).order;
                    gameState.electionActive = 1;
                    bidArrow.setImageResource(0);
                    bidLabel.setText(String.valueOf("Bid " +
                            (bidsByPlayer.get(1).amount) + ": (NT)"));
                    bidArrow.setVisibility(View.GONE);
                }

                // Both halves of this condition need amount >= bidLevel, so the bid is accepted as
                // the new level whenever it reaches the current one, whatever its order.
                if (bidsByPlayer.get(1).amount >= bidLevel &&
                        !bidsByPlayer.get(1).order.equals(gameState.no_trump)
                        || bidsByPlayer.get(1).amount >= bidLevel &&
                        bidsByPlayer.get(1).order.equals(gameState.no_trump)) {
                    bidLevel = bidsByPlayer.get(1).amount;
                    gameState.selectedOrder = bidsByPlayer.get(1).order;
                    gameState.electionActive = 1;
                    if (gameState.selectedOrder.equals(gameState.uptown)) {
                        bidArrow.setImageResource(R.drawable.uparrow);
                        bidArrow.setVisibility(View.VISIBLE);
                    } else if (gameState.selectedOrder.equals(gameState.downtown)) {
                        bidArrow.setImageResource(R.drawable.downarrow);
                        bidArrow.setVisibility(View.VISIBLE);
                    } else if (gameState.selectedOrder.equals(gameState.no_trump)) {
                        bidArrow.setImageResource(0);
                        bidLabel.setText(String.valueOf("Bid " +
                                (bidsByPlayer.get(1).amount) + ": (NT)"));
                        bidArrow.setVisibility(View.GONE);
                    }
                } else {
                    // bid not raised: keep the current order
                    bidsByPlayer.get(1).order = gameState.selectedOrder;
                }

                // A bid of 7 in no trump ends bidding at once. Otherwise the turn passes to seat 4
                // if it has no entry yet, or bidding finishes when seat 4 has already bid.
                if (bidLevel == 7 && gameState.selectedOrder.equals(gameState.no_trump)) {
                    Playing.setBidTurn(Playing.this, -1);
                    Playing.finishBidding(Playing.this, gameState.electionActive);
                } else if (!bidsByPlayer.containsKey(4) || bidsByPlayer.get(4) == null) {
                    Playing.setBidTurn(Playing.this, 4);
                    Playing.nextBidTurn(Playing.this, 4);
                } else {
                    Playing.finishBidding(Playing.this, gameState.electionActive);
                }

                bidLayout.setVisibility(View.GONE);
                overlayFrame.setVisibility(View.GONE);
                // bidPhase is set only after the local player submits a bid. The pass handler
                // leaves it unchanged.
                bidPhase = 1;
            }
        });


        bidButtonE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintText.setVisibility(View.GONE);
                hintText.setText("");
                Playing.onBidControlTouched(Playing.this);
                bidInfoLayout.setVisibility(View.VISIBLE);
                bidInfoLayout.bringToFront();
                boardView.playClick();

                bidLabel.setText(String.valueOf("Pass"));
                bidArrow.setVisibility(View.GONE);

                // A pass replaces any earlier seat-1 entry with a new BidInfo. Its amount comes
                // from the enabled bid button index.
                BidInfo passBid = new BidInfo();
                passBid.amount = getEnabledButtonIndex();
                passBid.passed = true;
                bidsByPlayer.put(1, passBid);
                // The pass writes lastMessage into both the player's order and
                // gameState.selectedOrder.
                bidsByPlayer.get(1).order = gameState.selectedOrder = lastMessage;
                if (bidEdited) {
                    bidsByPlayer.get(1).noTrump = false;
                    bidEdited = false;
                }

                // A doubled state is cleared on a pass, and the stored passCount2 becomes the pass
                // amount.
                if (isDoubled) {
                    isDoubled = false;
                    bidsByPlayer.get(1).amount = passCount2;
                    bidsByPlayer.get(1).passed = true;
                }

                // Any nonzero passCount2 overrides the amount taken from the enabled button, even
                // when the bid was not doubled.
                if (passCount2 != 0) {

                    isDoubled = false;
                    bidsByPlayer.get(1).amount = passCount2;
                }

                bidArrow.setImageResource(0);
                bidArrow.setVisibility(View.GONE);

                // Seat 4 having bid already means both players have acted, so bidding finishes.
                // Otherwise seat 4 takes its turn.
                if (bidsByPlayer.containsKey(4) && bidsByPlayer.get(4) != null) {
                    Playing.finishBidding(Playing.this, gameState.electionActive);
                } else {
                    Playing.setBidTurn(Playing.this, 4);
                    Playing.nextBidTurn(Playing.this, 4);
                }

                bidLayout.setVisibility(View.GONE);
                overlayFrame.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Rotates and slides a trick card to its collection spot
     */
    static void animateCollectCard(Playing playing, int index) {
        // The trick card turns 90 degrees about its centre while sliding by (target - start). For
        // example, a start at (100, 200) and a target at (400, 50) gives a slide of (300, -150).
        // Both parts run for 285 ms.
        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(285);
        animSet.addAnimation(rotate);

        float deltaX = playing.trickTargetX - playing.trickStartX;
        float deltaY = playing.trickTargetY - playing.trickStartY;

        TranslateAnimation slide = new TranslateAnimation(0, deltaX, 0, deltaY);
        slide.setDuration(285);
        animSet.addAnimation(slide);

        // fillAfter is false, so the view snaps back to its layout position when the animation
        // ends. Any later placement is up to the listener.
        animSet.setFillAfter(false);
        animSet.setDuration(285);
        playing.trickCards[index].startAnimation(animSet);
        // The listener is attached to the rotation, the first child of the set, after the
        // animation has started. It still fires because the animation begins on the next frame.
        animSet.getAnimations().get(0).setAnimationListener(new CollectCardListener(playing, index));
    }

    /**
     * Animates and Plays Card
     */
    private void animatePlayedCard(String card) {
        // Reset card animations
        if (playerCard2.getAnimation() != null) {
            playerCard2.clearAnimation();
        }
        playerCard2.setVisibility(View.INVISIBLE);
        playerCard7.setBackgroundResource(R.drawable.back_card);
        playerCard2.setBackgroundResource(R.drawable.back_card);
        int i = 0;
        // This scans every suit name and sets the face image for each one the card string
        // contains, so the last match wins. If nothing matches, both views keep the back_card
        // image.
        while (true) {
            if (i >= suitNames.length) {
                AnimationSet animSet = new AnimationSet(true);
                RotateAnimation rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // The flip starts 50 ms late and lasts animDelay - 50, so it ends together with
                // the slide at animDelay. animDelay must be greater than 50 for the duration to be
                // positive.
                rotate.setStartOffset(50);
                rotate.setDuration(animDelay - 50);
                animSet.addAnimation(rotate);

                float deltaX = handSlot2X - posX2;
                float deltaY = handSlot2Y - posY2;

                TranslateAnimation slide = new TranslateAnimation(0, deltaX, 0, deltaY);
                slide.setDuration(animDelay);
                animSet.addAnimation(slide);

                animSet.setFillAfter(false);
                rootLayout.invalidate();
                playerCard7.bringToFront();
                playerCard7.setVisibility(View.VISIBLE);

                // With animations off, the end state from onAnimationEnd is applied right away, so
                // the played card shows in both cases.
                if (animationsEnabled) {
                    playerCard7.startAnimation(animSet);
                } else {
                    playerCard7.setVisibility(View.INVISIBLE);
                    playerCard2.setVisibility(View.VISIBLE);
                    playerCard2.bringToFront();
                    arrangeTrickCards();
                }

                // The card leaves the hand model as soon as the animation starts, before it
                // finishes.
                removeCard(card, gameState.seat2Hand);

                if (extraTurnPending) {

                    // The hand view is redrawn here only while an extra turn is pending.
                    showCardsForSeat(2, gameState.seat2Hand);
                }
                refreshRootLayout();

                animSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        try {

                            playerCard7.setVisibility(View.INVISIBLE);
                            playerCard2.setVisibility(View.VISIBLE);
                            playerCard2.bringToFront();
                            arrangeTrickCards();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                return;
            }
            if (card.contains(suitNames[i])) {
                // A card in the trump suit uses the image from cardBackgroundIds in place of
                // cardImageIds.
                if (card.contains(gameState.trumpSuit)) {
                    playerCard7.setBackgroundResource(cardBackgroundIds[i]);
                    playerCard2.setBackgroundResource(cardBackgroundIds[i]);
                } else {
                    playerCard7.setBackgroundResource(cardImageIds[i]);
                    playerCard2.setBackgroundResource(cardImageIds[i]);
                }
            }
            i++;
        }
    }

    /**
     * Shows trump suit with animation
     */

    int trumpDrawableId;

    final void showTrumpSuit() {
        int backImageId;

        // Trump letters map to drawables: K to spade, L to heart, S to diamond, F to club. Any
        // other letter, "N" among them, gets the no-trump art.
        if (gameState.trumpSuit.equalsIgnoreCase("K")) {
            trumpDrawableId = R.drawable.trump_spade;
            backImageId = R.drawable.trump_s;
            backDrawable = backImageId;
        } else if (gameState.trumpSuit.equalsIgnoreCase("L")) {
            trumpDrawableId = R.drawable.trump_heart;
            backImageId = R.drawable.trump_h;
            backDrawable = backImageId;
        } else if (gameState.trumpSuit.equalsIgnoreCase("S")) {
            trumpDrawableId = R.drawable.trump_diamond;
            backImageId = R.drawable.trump_d;
            backDrawable = backImageId;
        } else if (gameState.trumpSuit.equalsIgnoreCase("F")) {
            trumpDrawableId = R.drawable.trump_club;
            backImageId = R.drawable.trump_c;
            backDrawable = backImageId;
        } else {
            trumpDrawableId = R.drawable.trump_no;
            backDrawable = R.drawable.trum_noo;
        }

        ScaleAnimation anim = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setFillAfter(false);
        // A repeat count of 6 in REVERSE mode gives 7 passes of 1000 ms each, about 7 s of pulsing
        // between 0.6x and 1.0x scale.
        anim.setRepeatCount(6);
        anim.setRepeatMode(ScaleAnimation.REVERSE);
        animatedCardView.setVisibility(View.VISIBLE);
        animatedCardView.startAnimation(anim);
        infoFrame.setVisibility(View.GONE);
        // frameToggle starts true to match the trump image set just below. onAnimationRepeat flips
        // it on each of the 6 repeats.
        frameToggle = true;
        animatedCardView.setBackgroundResource(trumpDrawableId);

        anim.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {
                // alternate between the two trump images on every repeat
                if (frameToggle) {
                    frameToggle = false;
                    animatedCardView.setBackgroundResource(backDrawable);
                } else {
                    frameToggle = true;
                    animatedCardView.setBackgroundResource(trumpDrawableId);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The trump image is set again at the end so the final frame never shows the back
                // image.
                animatedCardView.setBackgroundResource(trumpDrawableId);
                // This Handler belongs to the thread running the listener callback, which is the
                // UI thread. animateTrumpCard therefore runs there, 2000 ms after the pulse ends.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        animateTrumpCard();
                    }
                }, 2000);

            }
        });
    }



    /**
     * This builds a "PT" event shaped like an incoming message, {"en":"PT","data":{seat, cs, time,
     * hs}}, and passes it as a string to onTurnUpdate. The local turn then goes through the same
     * path as a received event. A failure while building it is only printed, and no turn update is
     * sent.
     */
    void sendPlayingTurn(int turnIndex) {
        try {
            JSONObject playData = new JSONObject();
            playData.put("seat", turnIndex);
            playData.put("cs", gameState.currentState);

            playData.put("time", 12000);
            playData.put("hs", 0);
            JSONObject response = new JSONObject();
            response.put("data", playData);
            response.put("en", "PT");
            onTurnUpdate(response.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This is a static helper that lets outside code switch off an instance's active state.
     */
    static void deactivate(Playing playing) {
        playing.setActive(false);
    }


    public static boolean gameRunning;
    public static int currentRound;
    public static TextView infoText;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    ConstraintLayout firstOrderPanel;
    ConstraintLayout secondOrderPanel;
    ConstraintLayout thirdOrderPanel;
    ImageView firstOrderToggle;
    ImageView secondOrderToggle;
    ImageView thirdOrderToggle;
    ConstraintLayout overlayPanel;
    boolean cardsDealt;
    boolean roundStarted;
    int myScore;
    int opponentScore;
    ImageView[] playerCards;
    ImageView[] opponentCards;
    String[] handCards;
    boolean offlineMode;

    // Picks the card the given seat plays and sends it to the server as a "TOC" event.
    static void sendTransferCard(Playing playing, int seat)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("seat", seat);
            new StringBuilder(">>>>>>...  @send Transffer ...current color of card = ").append(playing.gameState.leadSuit);
            // The void flag is read before the picked card is recorded, so it reflects the seat's
            // hand ahead of this play.
            int voidFlag = playing.getVoidFlag(playing.gameState.leadSuit, seat);
            String card = "N";
            // Bid-whist mode chooses the picker by direction: "order_up" uses uptownPicker,
            // "order_down" uses downtownPicker. Any other mode always uses classicPicker.
            if (playing.config.avatarName.equals("bidwhist_mode")) {
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.selectedOrder ").append(playing.gameState.selectedOrder);
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.selectedOrder_notrump ").append(playing.gameState.noTrumpOrder);
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.isNoTrump ").append(playing.gameState.isNoTrump);
                // The order of these checks matters. A settled selectedOrder wins first, then the
                // no-trump order, and only then the visible order panel. Reordering them changes
                // which picker is used when several conditions hold.
                if (playing.gameState.selectedOrder.equals("order_up")) {
                    card = playing.gameState.uptownPicker.getCard(seat);
                } else if (playing.gameState.selectedOrder.equals("order_down")) {
                    card = playing.gameState.downtownPicker.getCard(seat);
                } else if (playing.gameState.noTrumpOrder.equals("order_up") && playing.gameState.isNoTrump) {
                    card = playing.gameState.uptownPicker.getCard(seat);
                } else if (playing.gameState.noTrumpOrder.equals("order_down") && playing.gameState.isNoTrump) {
                    card = playing.gameState.downtownPicker.getCard(seat);
                } else if (playing.gameState.isNoTrump && playing.gameState.selectedOrder.equals("order_up")) {
                    card = playing.gameState.uptownPicker.getCard(seat);
                } else if (playing.gameState.isNoTrump && playing.gameState.selectedOrder.equals("order_down")) {
                    card = playing.gameState.downtownPicker.getCard(seat);
                } else if (playing.orderPanel3.getVisibility() == View.VISIBLE) {
                    // getTag() must be non-null on a visible toggle. A null tag throws here, the
                    // outer catch swallows it, and no card is sent.
                    if (playing.handCardSlot4.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.getCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.getCard(seat);
                    }
                } else if (playing.leftPanel2.getVisibility() == View.VISIBLE) {
                    if (playing.handCardSlot3.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.getCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.getCard(seat);
                    }
                } else if (playing.bidInfoLayout.getVisibility() == View.VISIBLE) {
                    if (playing.orderPanel1.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.getCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.getCard(seat);
                    }
                }
            } else {
                card = playing.gameState.classicPicker.getCard(seat);
            }
            new StringBuilder(">>>>>>  XOXOXOXO result card = ").append(card).append("      ").append(playing.gameState.isNoTrump)
                    .append("     ").append(playing.gameState.hukam);
            // A trump played on another lead suit means the seat has run out of that suit.
            if (!playing.gameState.leadSuit.equals(getCardPrefix(card)) && getCardPrefix(card).equals(playing.gameState.hukam)) {
                // Each seat number 1 to 4 has its own void-suit set. Any other seat value records
                // nothing.
                if (seat == 1) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat1, playing.gameState.leadSuit);
                } else if (seat == 4) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat4, playing.gameState.leadSuit);
                } else if (seat == 2) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat2, playing.gameState.leadSuit);
                } else if (seat == 3) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat3, playing.gameState.leadSuit);
                }
            }
            object.put("card", card);
            String hukamSuit;
            // The "hs" and "hukam" fields only carry data while no trump is set (hukam "N"). With
            // a void flag of 1, the card's suit is reported as the trump candidate. Once a trump
            // exists, they are always 0 and "N".
            if (playing.gameState.hukam.equals("N")) {
                object.put("hs", voidFlag);
                hukamSuit = voidFlag == 1 ? getCardPrefix(card) : "N";
            } else {
                object.put("hs", 0);
                hukamSuit = "N";
            }
            object.put("hukam", hukamSuit);
            new StringBuilder("_NULL CARD THROWED . . . . . .1 ").append(playing.gameState.leadSuit).append(" . . . ").append(card);
            StringBuilder logBuilder;
            // A lead suit of "N" means this card opens the trick, so its own suit becomes the
            // current suit "cs". Otherwise the existing lead suit is sent.
            if (playing.gameState.leadSuit.equals("N")) {
                object.put("cs", getCardPrefix(card));
                logBuilder = new StringBuilder("     RIGHT CARDS AFTER CHOOSING KITTY CARDS:::::hehehehehehehehehe ");
                logBuilder.append(playing.gameState.leadSuit);
                logBuilder.append(" . . . ");
            } else {
                object.put("cs", playing.gameState.leadSuit);
                logBuilder = new StringBuilder("_NULL CARD THROWED . . . . . .2 ");
                logBuilder.append(playing.gameState.leadSuit);
                logBuilder.append(" . . . ");
            }
            logBuilder.append(card);
            JSONObject message = new JSONObject();
            message.put("data", object);
            message.put("en", "TOC");
            new StringBuilder(">>>>>>>>>>>>>>>>>>>>>>>>.. SEND TRANSFER CARD::: ").append(message.toString());
            // In offline mode the card is still picked, and void suits and selectedOrder still
            // update, but no message leaves the device.
            if (!playing.offlineMode) {
                playing.sendToServer(message.toString());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Pulses the trump indicator and picks two images to alternate between: bidMinimum is the main
     * image and backDrawable is the alternate frame. If no branch matches, both keep their values
     * from the previous call.
     */
    final void animateTrumpCard()
    {
        // The scale runs from 60% to 100% around the view's centre. Both pivots are
        // RELATIVE_TO_SELF at 0.5.
        ScaleAnimation ca = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, 1, 0.5F, 1, 0.5F);
        ca.setDuration(1000);
        ca.setFillAfter(false);
        // Six repeats in REVERSE mode give seven one-second passes, about 7 s in total. They
        // alternate growing and shrinking.
        ca.setRepeatCount(6);
        ca.setRepeatMode(Animation.REVERSE);
        animatedCardView.setVisibility(View.VISIBLE);
        animatedCardView.startAnimation(ca);
        infoFrame.setVisibility(View.GONE);
        // The letters "K", "L", "S" and "F" map in turn to the spade, heart, diamond and club
        // images. A no-trump bid counts as uptown or downtown according to noTrumpOrder.
        if (gameState.trumpSuit.equalsIgnoreCase("K")) {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_spade;
                backDrawable = R.drawable.uptown_s;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_spade;
                backDrawable = R.drawable.downtown_s;
            }
        }
        else if (gameState.trumpSuit.equalsIgnoreCase("L"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_heart;
                backDrawable = R.drawable.uptown_h;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_heart;
                backDrawable = R.drawable.downtown_h;
            }
        }
        else if (gameState.trumpSuit.equalsIgnoreCase("S"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_diamond;
                backDrawable = R.drawable.uptown_d;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_diamond;
                backDrawable = R.drawable.downtown_d;
            }
        }
        else if (gameState.trumpSuit.equalsIgnoreCase("F"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_club;
                backDrawable = R.drawable.uptown_c;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_club;
                backDrawable = R.drawable.downtown_c;
            }
        }
        else if (gameState.isNoTrump &&
                (gameState.selectedOrder.equals("order_up") || gameState.selectedOrder.equals("order_down")))
        {
            if (gameState.selectedOrder.equals("order_up"))
            {
                bidMinimum = R.drawable.nt_uptown;
                backDrawable = R.drawable.nt_uptown_anim;
            }
            else if (gameState.selectedOrder.equals("order_down"))
            {
                bidMinimum = R.drawable.nt_downtown;
                backDrawable = R.drawable.nt_down_anim;
            }
        }
        else
        {
            new StringBuilder("_HUKAM CARD : . . . . ").append(gameState.selectedOrder).append(" . . . . ").append(gameState.noTrumpOrder);
            if (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up")) {
                bidMinimum = R.drawable.nt_uptown;
                backDrawable = R.drawable.nt_uptown_anim;
            }
            else if (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))
            {
                bidMinimum = R.drawable.nt_downtown;
                backDrawable = R.drawable.nt_down_anim;
            }
        }
        // Starting on bidMinimum with frameToggle true means the first repeat switches to
        // backDrawable.
        animatedCardView.setBackgroundResource(bidMinimum);
        frameToggle = true;
        // Each repeat swaps between the two trump images; the end leaves the first one shown.
        ca.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public final void onAnimationEnd(Animation animation)
            {
                // Whatever the toggle state, the end always resets to bidMinimum, so the view
                // never stays on the alternate frame.
                Playing.this.animatedCardView.setBackgroundResource(Playing.this.bidMinimum);
            }

            @Override
            public final void onAnimationRepeat(Animation animation)
            {
                ImageView localImageView;
                int cr;
                if (Playing.this.frameToggle)
                {
                    Playing.this.frameToggle = false;
                    localImageView = Playing.this.animatedCardView;
                    cr = Playing.this.backDrawable;
                }
                else
                {
                    Playing.this.frameToggle = true;
                    localImageView = Playing.this.animatedCardView;
                    cr = Playing.this.bidMinimum;
                }
                localImageView.setBackgroundResource(cr);
            }

            @Override
            public final void onAnimationStart(Animation animation)
            {
            }
        });
    }

    /**
     * This does nothing when the panel is already hidden.
     */
    static void hideOverlayPanel(Playing playing)
    {
        if (playing.overlayPanel.getVisibility() == View.VISIBLE) {
            playing.overlayPanel.setVisibility(View.GONE);
        }
    }

	ImageView player2Card;
	// Screen positions the trick cards fly to, per winning seat
	int bottomTargetX, bottomTargetY, centerXNorth;
	boolean isNewGame;
	private boolean isAnimating2;

	static void onTrickWon(final Playing playing, int trickWinner) {
		try {
			JSONObject data = new JSONObject();
			data.put("w", trickWinner);
			JSONArray moves;
			// Seats 1 and 3 are the bottom player's team, so their tricks count into
			// lastTrickSeat; any other winner, including a value outside 1..4, counts as an
			// opponent trick in oppoTricks.
			if (trickWinner != 1 && trickWinner != 3) {
				playing.opponentTricks = ++playing.oppoTricks;
				data.put("hc", playing.oppoTricks);
				moves = new JSONArray();
			} else {
				playing.myTricks = ++playing.lastTrickSeat;
				data.put("hc", playing.lastTrickSeat);
				moves = new JSONArray();
			}
			data.put("m", moves);
			JSONObject event = new JSONObject();
			event.put("data", data);
			event.put("en", "WOR");
			String eventJson = event.toString();
			playing.handNumber++;
			// When one card remains in the bottom hand and the scoreboard is showing, message
			// 770077 goes to its handler; the handler may be null if the scoreboard has not set
			// it.
			if (playing.gameState.playerOneCards.size() == 1 && Scoreboard.foreground) {
				Message message = new Message();
				message.what = 770077;
				if (Scoreboard.finishHandler != null) {
					Scoreboard.finishHandler.sendMessage(message);
				}
			}
			// Table state is cleared before the animation starts so that a card played during the
			// sweep starts a fresh trick; leadSuit "N" marks that no suit has been led.
			playing.gameState.cardsOnTable = 0;
			playing.gameState.trickCards.clear();
			playing.isDiscarding = false;
			playing.isMyTurn = true;
			playing.isReady = false;
			playing.isBidding = false;
			playing.gameState.leadSuit = "N";
			playing.gameState.playedCard1 = "";
			playing.gameState.playedCard2 = "";
			playing.gameState.playedCard3 = "";
			playing.gameState.playedCard4 = "";
			GameState.trickLocked = false;
			playing.refreshBoard();
			try {
				// The event built above is parsed back here, so "w" and "hc" read the same values
				// just written; a key missing from the event lands in the inner catch after the
				// counters and table state have already been reset.
				JSONObject received = new JSONObject(eventJson).getJSONObject("data");
				final int winner = received.getInt("w");
				received.getJSONArray("m");
				final int trickCount = received.getInt("hc");
				playing.showTrickSlot(0);
				playing.selectedCardIndex = -1;
				playing.gameState.cardsOnTable = 0;
				if (winner >= 1 && winner <= 4) {
					// Sweep the four trick cards towards the winner's seat
					int targetX;
					int targetY;
					if (winner == 1) {
						targetX = playing.roundCounterD;
						targetY = playing.roundCounterE;
					} else if (winner == 3) {
						targetX = playing.cardsLeftC;
						targetY = playing.centerYNorth;
					} else if (winner == 4) {
						targetX = playing.leftOffsetX;
						targetY = playing.leftOffsetY;
					} else {
						targetX = playing.posX2;
						targetY = playing.posY2;
					}
					// Each card gets its own rotation (0, 90, -90 or 180 degrees) plus a
					// translation from its own left/top to the winner's point. Rotation starts 50
					// ms late and ends with the move, so animDelay must stay above 50 ms or the
					// rotation duration goes negative.
					AnimationSet card4Set = new AnimationSet(true);
					RotateAnimation card4Rotate = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card4Rotate.setStartOffset(50L);
					card4Rotate.setDuration(playing.animDelay - 50L);
					card4Set.addAnimation(card4Rotate);
					TranslateAnimation card4Move = new TranslateAnimation(0.0F, targetX - playing.playerCard4.getLeft(), 0.0F, targetY - playing.playerCard4.getTop());
					card4Move.setDuration(playing.animDelay);
					card4Set.addAnimation(card4Move);
					card4Set.setFillAfter(false);
					AnimationSet card3Set = new AnimationSet(true);
					RotateAnimation card3Rotate = new RotateAnimation(0.0F, 90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card3Rotate.setStartOffset(50L);
					card3Rotate.setDuration(playing.animDelay - 50L);
					card3Set.addAnimation(card3Rotate);
					TranslateAnimation card3Move = new TranslateAnimation(0.0F, targetX - playing.playerCard3.getLeft(), 0.0F, targetY - playing.playerCard3.getTop());
					card3Move.setDuration(playing.animDelay);
					card3Set.addAnimation(card3Move);
					card3Set.setFillAfter(false);
					TranslateAnimation card1Move = new TranslateAnimation(0.0F, targetX - playing.playerCard1.getLeft(), 0.0F, targetY - playing.playerCard1.getTop());
					card1Move.setDuration(playing.animDelay);
					card1Move.setFillAfter(false);
					AnimationSet card2Set = new AnimationSet(true);
					RotateAnimation card2Rotate = new RotateAnimation(0.0F, -90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card2Rotate.setStartOffset(50L);
					card2Rotate.setDuration(playing.animDelay - 50L);
					card2Set.addAnimation(card2Rotate);
					TranslateAnimation card2Move = new TranslateAnimation(0.0F, targetX - playing.playerCard2.getLeft(), 0.0F, targetY - playing.playerCard2.getTop());
					card2Move.setDuration(playing.animDelay);
					card2Set.addAnimation(card2Move);
					card2Set.setFillAfter(false);
					playing.playerCard4.startAnimation(card4Set);
					playing.playerCard3.startAnimation(card3Set);
					playing.playerCard1.startAnimation(card1Move);
					playing.playerCard2.startAnimation(card2Set);
					// Fill-after is off, so the cards snap back when the animation ends; clearing
					// their backgrounds after the same delay hides them at their original spots.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playing.playerCard1.setBackgroundResource(0);
							playing.playerCard2.setBackgroundResource(0);
							playing.playerCard3.setBackgroundResource(0);
							playing.playerCard4.setBackgroundResource(0);
						}
					}, playing.animDelay);
				}
				playing.boardView.playHath();
				// The trick counter updates after 600 ms, once the sweep is under way; seats 1 and
				// 3 write to the red counter, the others to the green one.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (winner == 1 || winner == 3) {
							playing.deckRedCounterText.setText(String.valueOf(trickCount));
						} else {
							playing.deckGreenCounterText.setText(String.valueOf(trickCount));
						}
						new TrickCountTask(playing, winner, trickCount).run();
					}
				}, 600L);
				new StringBuilder(">>>>>>>>>>.....GAME TYPE::::").append(currentTurn);
				boolean gameOver = false;
				boolean decided = false;
				if (playing.config.avatarName.equals("bidwhist_mode")) {
					// currentTurn picks the bidding side here: 1 or 3 means the bottom player's
					// team holds the bid, 2 or 4 the opponents.
					if (currentTurn == 1 || currentTurn == 3) {
						StringBuilder tricksNeeded = new StringBuilder(">>>>>>>>>>.....total tricks to be done::::");
						// Required books are bidLevel plus the six-trick base, e.g. bidLevel 3
						// needs 9 of the 13 tricks.
						tricksNeeded.append(playing.bidLevel + 6);
						// Making the bid only ends the hand once both seat 1 and seat 3 hands are
						// empty; before that, play continues even if the count is already reached.
						if (playing.lastTrickSeat >= playing.bidLevel + 6 && playing.gameState.playerOneCards.size() == 0
								&& playing.gameState.playerThreeCards.size() == 0) {
							playing.messageText.setText(String.valueOf(" Your team made \n" + playing.lastTrickSeat
									+ " book(s) Opponents lose! "));
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						} else if (playing.oppoTricks > 13 - (playing.bidLevel + 6)) {
							playing.messageText.setText(String.valueOf("You lost, bid cannot be\n obtained! Opponents made\n "
									+ playing.oppoTricks + " book(s)\n"));
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						}
					} else if (currentTurn == 4 || currentTurn == 2) {
						if (playing.oppoTricks >= playing.bidLevel + 6 && playing.gameState.playerFourCards.size() == 0
								&& playing.gameState.playerTwoCards.size() == 0) {
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						} else if (playing.lastTrickSeat > 13 - (playing.bidLevel + 6)) {
							debugLog();
							playing.playButton.setEnabled(false);
							playing.messageText.setText(String.valueOf(" Your team made \n" + playing.lastTrickSeat
									+ " book(s) Opponents lose! "));
							gameOver = true;
							decided = true;
						}
					}
				} else {
					// Outside bid whist mode the hand ends early only when seats 2 and 4 are out
					// of cards and both teams have taken at least one trick.
					if (playing.oppoTricks >= 6 && playing.lastTrickSeat > 0 && playing.gameState.playerFourCards.size() == 0
							&& playing.gameState.playerTwoCards.size() == 0) {
						debugLog();
						playing.playButton.setEnabled(false);
						gameOver = true;
						decided = true;
					} else if (playing.lastTrickSeat > 6 && playing.oppoTricks > 0 && playing.gameState.playerFourCards.size() == 0
							&& playing.gameState.playerTwoCards.size() == 0) {
						debugLog();
						playing.playButton.setEnabled(false);
						gameOver = true;
						decided = true;
					}
				}
				// When no bid rule has decided the hand, it ends only when the bottom player's
				// hand is empty.
				if (!decided) {
					// Otherwise the hand ends once the bottom player has no cards left
					if (playing.gameState.playerOneCards.size() > 0) {
						gameOver = false;
					} else {
						debugLog();
						gameOver = true;
					}
				}
				if (gameOver) {
					debugLog();
					// isAnimating2 is set and card clicks are disabled before the scoreboard opens
					// 2 s later, so no card can be played in that gap.
					playing.isAnimating2 = true;
					playing.setCardsClickable(false);
					// In bid whist all four hands are revealed at the end; the trump icon is
					// cleared first so the message text can sit on top.
					if (playing.config.avatarName.equals("bidwhist_mode")) {
						debugLog();
						playing.trumpIcon.setImageResource(0);
						playing.trumpIcon.setVisibility(View.INVISIBLE);
						playing.messageText.bringToFront();
						playing.showCardsForSeat(4, playing.gameState.playerFourCards);
						playing.showCardsForSeat(3, playing.gameState.playerThreeCards);
						playing.showCardsForSeat(2, playing.gameState.playerTwoCards);
						playing.showCardsForSeat(1, playing.gameState.playerOneCards);
					}
					// This return skips the nextTurn call below, so only one of the scoreboard or
					// the next turn is ever scheduled.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playing.openScoreboard();
						}
					}, 2000L);
					return;
				}
				// The next turn waits 1 s so the sweep and sound can finish before play resumes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						new NextTurnTask(playing).run();
					}
				}, 1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns counters, bids, seat markers and card views to a fresh-hand state; any exception is
	 * only printed, which can leave the reset half done.
	 */
	final void resetBoard() {
		try {
			deckRedCounterText.setText("0");
			deckGreenCounterText.setText("0");
			bottomUserHands.setText("0");
			bidText.setText("0");
			eastScoreLabel.setText("0");
			handText.setText("0");
			handNumber = 0;
			lastTrickSeat = 0;
			oppoTricks = opponentTricks = 0;
			gameState.leadSuit = "N";
			gameState.trumpSuit = "N";
			bidArrow.setVisibility(View.GONE);
			isNewGame = true;
			leftPanel2.setVisibility(View.GONE);
			orderPanel3.setVisibility(View.GONE);
			orderPanel1.setVisibility(View.GONE);
			bottomUserBidLinear.setVisibility(View.GONE);
			bidsByPlayer.clear();

			selectedCards.clear();
			bidLevel = 0;
			currentTurn = 0;;
			// The loop bound is the length of bidIconsB, so cardViews and the other three icon
			// arrays must be at least that long.
			for (int i = 0; i < bidIconsB.length; i++) {
				cardViews[i].setVisibility(View.GONE);
				bidIconsB[i].setVisibility(View.GONE);
				bidIconsA[i].setVisibility(View.GONE);
				bidIconsC[i].setVisibility(View.GONE);
				bidIconsD[i].setVisibility(View.GONE);
			}
			// Running animations are cleared first, so clearing backgrounds right after cannot be
			// undone by an unfinished sweep.
			if (playerCard1.getAnimation() != null) {
				playerCard1.clearAnimation();
			}
			if (playerCard2.getAnimation() != null) {
				playerCard2.clearAnimation();
			}
			if (playerCard3.getAnimation() != null) {
				playerCard3.clearAnimation();
			}
			if (playerCard4.getAnimation() != null) {
				playerCard4.clearAnimation();
			}
			highlightView.setBackgroundResource(0);
			playerCard1.setBackgroundResource(0);
			playerCard2.setBackgroundResource(0);
			playerCard3.setBackgroundResource(0);
			playerCard4.setBackgroundResource(0);
			if (playerCard5.getAnimation() != null) {
				playerCard5.clearAnimation();
			}
			if (playerCard6.getAnimation() != null) {
				playerCard6.clearAnimation();
			}
			if (playerCard7.getAnimation() != null) {
				playerCard7.clearAnimation();
			}
			playerCard5.setBackgroundResource(0);
			playerCard6.setBackgroundResource(0);
			playerCard7.setBackgroundResource(0);
			bottomUserDealer.setVisibility(View.GONE);
			leftUserDealer.setVisibility(View.GONE);
			playerTwoMarker.setVisibility(View.GONE);
			northCardB.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the keyguard restricts input; if the KeyguardManager service is
	 * unavailable it returns false.
	 */
	private boolean isKeyguardLocked() {
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (  myKM != null ) {
			return ( myKM.inKeyguardRestrictedInputMode()  );
		} else {
			return false;
		}
	}

	/**
	 * A card matches when its string contains trumpSuit as a substring; while trumpSuit is still
	 * "N", the test checks for the letter N in the card names.
	 */
	static boolean hasTrumpInHand(Playing playing) {
		for (int i = 0; i < playing.gameState.playerOneCards.size(); i++) {
			if (playing.gameState.playerOneCards.get(i).contains(playing.gameState.trumpSuit)) {
				return true;
			}
		}
		return false;
	}

/**
 * Activity controlling a Whist or Bid Whist hand between four seats.
 */
	UserDatabase adHelper;
	ConstraintLayout bottomLayout;
	String[] kittyCards;
	int rightHandIndex;
	boolean bidOrderUp;
	ImageView[] cardImageViews;

	/**
	 * Rebuilds the per-seat hand summaries from the four hands: slot 0 is the bottom hand, 1 the
	 * right, 2 the top and 3 the left. Every flag and count is cleared first, so a card that has
	 * left a hand since the last call no longer counts.
	 */
	private void resetPlayerState() {
		for (int b = 0; b < gameState.cardSlots.length; b++) {
			gameState.cardSlots[b].hasAceOfS = false;
			gameState.cardSlots[b].hasAceOfF = false;
			gameState.cardSlots[b].hasAceOfK = false;
			gameState.cardSlots[b].hasAceOfL = false;
			gameState.cardSlots[b].hasTenOfS = false;
			gameState.cardSlots[b].hasTenOfF = false;
			gameState.cardSlots[b].hasTenOfK = false;
			gameState.cardSlots[b].hasTenOfL = false;
			// The "no suit" flags start true and are cleared by the first card of that suit. An
			// empty hand leaves all four true and every count at 0.
			gameState.cardSlots[b].noS = true;
			gameState.cardSlots[b].noF = true;
			gameState.cardSlots[b].noK = true;
			gameState.cardSlots[b].noL = true;
			gameState.cardSlots[b].hasTrump = false;
			gameState.cardSlots[b].countS = 0;
			gameState.cardSlots[b].countF = 0;
			gameState.cardSlots[b].countK = 0;
			gameState.cardSlots[b].countL = 0;
		}
		for (int b = 0; b < gameState.cardSlots.length; b++) {
			if (b == 0) {
				for (int b2 = 0; b2 < gameState.bottomHand.size(); b2++) {
					// Matching is by substring, so the rank and the suit letter may appear
					// anywhere in the card string.
					if (gameState.bottomHand.get(b2).contains("14")) {
						if (gameState.bottomHand.get(b2).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.bottomHand.get(b2).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.bottomHand.get(b2).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.bottomHand.get(b2).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.bottomHand.get(b2).contains("10")) {
						if (gameState.bottomHand.get(b2).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.bottomHand.get(b2).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.bottomHand.get(b2).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.bottomHand.get(b2).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.bottomHand.get(b2).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.bottomHand.get(b2).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.bottomHand.get(b2).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.bottomHand.get(b2).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					// "N" marks a hand with no trump. In that case hasTrump stays false for every
					// seat.
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.bottomHand.get(b2).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 1) {
				for (int b3 = 0; b3 < gameState.rightHand.size(); b3++) {
					if (gameState.rightHand.get(b3).contains("14")) {
						if (gameState.rightHand.get(b3).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.rightHand.get(b3).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.rightHand.get(b3).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.rightHand.get(b3).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.rightHand.get(b3).contains("10")) {
						if (gameState.rightHand.get(b3).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.rightHand.get(b3).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.rightHand.get(b3).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.rightHand.get(b3).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.rightHand.get(b3).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.rightHand.get(b3).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.rightHand.get(b3).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.rightHand.get(b3).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.rightHand.get(b3).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 2) {
				for (int b4 = 0; b4 < gameState.topHand.size(); b4++) {
					if (gameState.topHand.get(b4).contains("14")) {
						if (gameState.topHand.get(b4).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.topHand.get(b4).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.topHand.get(b4).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.topHand.get(b4).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.topHand.get(b4).contains("10")) {
						if (gameState.topHand.get(b4).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.topHand.get(b4).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.topHand.get(b4).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.topHand.get(b4).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.topHand.get(b4).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.topHand.get(b4).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.topHand.get(b4).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.topHand.get(b4).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.topHand.get(b4).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 3) {
				for (int b5 = 0; b5 < gameState.leftHand.size(); b5++) {
					if (gameState.leftHand.get(b5).contains("14")) {
						if (gameState.leftHand.get(b5).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.leftHand.get(b5).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.leftHand.get(b5).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.leftHand.get(b5).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.leftHand.get(b5).contains("10")) {
						if (gameState.leftHand.get(b5).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.leftHand.get(b5).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.leftHand.get(b5).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.leftHand.get(b5).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.leftHand.get(b5).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.leftHand.get(b5).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.leftHand.get(b5).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.leftHand.get(b5).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.leftHand.get(b5).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a fresh deck, deals hands and kitty, then wires animations and state.
	 * Also schedules the trump announcement when running Whist, or bidding when Bid Whist.
	 */
	final void dealCards() {
		resetBoard();
		// A new round: the clicks held back at the last round's end are taken again.
		isAnimating2 = false;
		setCardsClickable(true);
		// The turn is set only after resetBoard, so the reset cannot overwrite it.
		gameState.turnSeat = gameState.startSeat;
		try {
			// The cards are shuffled in a copy, which leaves suitNames in its own order for the
			// next deal.
			ArrayList<String> tempcard = new ArrayList();
			for (int b = 0; b < cardSlotIds.length; b++) {
				tempcard.add(cardSlotIds[b]);
			}
			gameState.bottomHand.clear();
			gameState.rightHand.clear();
			gameState.topHand.clear();
			gameState.leftHand.clear();
			new StringBuilder(">>>>>>>>>..  gettotalcount  = ").append(PreferenceManager.getTotalLaunchCount()).append(";;easy claunch count = ").append(5);
			if (config.avatarName.equals("whist_mode")) {
				Collections.shuffle(tempcard);
				int i;
				// Deals 13 cards to each seat from 52: indices 0 to 12 go to the bottom hand, 13
				// to 25 to the right, 26 to 38 to the top and 39 to 51 to the left. While the
				// total count is below 5, dealEasyHands deals instead.
				if (PreferenceManager.getTotalLaunchCount() >= 5) {
					for (i = 0; i < 13; i++) {
						gameState.bottomHand.add(tempcard.get(i));
						gameState.rightHand.add(tempcard.get(i + 13));
						gameState.topHand.add(tempcard.get(i + 26));
						gameState.leftHand.add(tempcard.get(i + 39));
					}
				} else {
					dealEasyHands(tempcard);
				}

				HashMap<String, String> user = adHelper.getUser(PreferenceManager.getPlayerId());
				new StringBuilder("_TOTAL PLAYED GAMES WHIST ").append(Integer.parseInt(user.get(config.playedWhistKey))).append("   BID WHIST ").append(Integer.parseInt(user.get(config.playedBidWhistKey)));

				// New players get their weakest cards swapped for the opponents' strongest.
				if (Integer.parseInt(user.get(config.playedWhistKey)) + Integer.parseInt(user.get(config.playedBidWhistKey)) < 5) {
					swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
					swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
					swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
					swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
				}

				// Counts cards containing "14" or "13" in the bottom hand. The fewer there are,
				// the more swaps follow: 0 gives four swaps (two with the right hand, two with the
				// left), 1 gives three, 2 gives two, 3 gives one, and 4 or more gives none.
				int aceCount = 0;
				for (i = 0; i < gameState.bottomHand.size(); i++) {
					if (gameState.bottomHand.get(i).contains("14") || gameState.bottomHand.get(i).contains("13")) {
						aceCount++;
					}
				}

				String A,B;
				if (aceCount == 0) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						// The first argument of swapCard is 1 when trading with the right hand and
						// 2 when trading with the left hand.
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}
				} else if (aceCount == 1) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}
					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}


				} else if (aceCount == 2) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}
				} else if (aceCount == 3) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}
				}
			} else {

				// Two joker cards are added before the shuffle. With 52 played cards that makes
				// 54: twelve for each of the four seats (48), and the last six, at indices 48 to
				// 53, go to the kitty.
				tempcard.add(0, jokerCards[0]);
				tempcard.add(0, jokerCards[1]);

				Collections.shuffle(tempcard);
				for (int b2 = 0; b2 < 12; b2++) {
					gameState.bottomHand.add(tempcard.get(b2));
					gameState.rightHand.add(tempcard.get(b2 + 12));
					gameState.topHand.add(tempcard.get(b2 + 24));
					gameState.leftHand.add(tempcard.get(b2 + 36));
				}
				// The kitty holds exactly six cards. A deck of more than 54 cards would write past
				// the end of this array.
				kittyCards = new String[6];
				for (int b3 = 48; b3 < tempcard.size(); b3++) {
					new StringBuilder("IIIIIII REMAINING KITTY CARDS......").append(tempcard.get(b3));
					kittyCards[b3 - 48] = tempcard.get(b3);
				}
			new StringBuilder("IIIIIII >>>>>>>> sosyo.my tempcard = ").append(gameState.bottomHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo.Right card array= ").append(gameState.rightHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo.Top card array= ").append(gameState.topHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo. Left Card Array= ").append(gameState.leftHand);

			// In bid whist the beginner swaps and the high-card top-ups follow its deal here (whist
			// made its own above).
			HashMap<String, String> user2 = adHelper.getUser(PreferenceManager.getPlayerId());
			new StringBuilder("_TOTAL PLAYED GAMES WHIST ").append(Integer.parseInt(user2.get(config.playedWhistKey))).append("   BID WHIST ").append(Integer.parseInt(user2.get(config.playedBidWhistKey)));
			// Integer.parseInt throws if a stored played-games value is missing or not a number.
			// The outer catch then skips the rest of this block, including the rebuild of the card
			// slots and the loading of the hand.
			if (Integer.parseInt(user2.get(config.playedWhistKey)) + Integer.parseInt(user2.get(config.playedBidWhistKey)) < 5) {
				swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
				swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
				swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
				swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
			}


			int aceCount = 0;
			for (int i = 0; i < gameState.bottomHand.size(); i++) {
				if (gameState.bottomHand.get(i).contains("14") || gameState.bottomHand.get(i).contains("13")) {
					aceCount++;
				}
			}

			String A,B;
			if (aceCount == 0) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}
			} else if (aceCount == 1) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}
				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}


			} else if (aceCount == 2) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}
			} else if (aceCount == 3) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}
			}
			} // end of the bid whist deal

			// Fresh slots replace the old ones before resetPlayerState fills them from the new
			// hands.
			for (int i = 0; i < gameState.cardSlots.length; i++) {
				gameState.cardSlots[i] = new CardSlot();
			}

			resetPlayerState();


			try {
				JSONObject data = new JSONObject();
				JSONArray cards = new JSONArray();
				for (int i = 0; i < gameState.bottomHand.size(); i++) {
					cards.put(gameState.bottomHand.get(i));
				}
				data.put("card", cards);
				JSONObject message = new JSONObject();
				message.put("data", data);
				// The bottom hand is wrapped in the same message shape that loadHandFromJson
				// reads: a "data.card" array with "en" set to "PC".
				message.put("en", "PC");
				loadHandFromJson(message.toString());
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		} catch (Exception e3) {
			e3.printStackTrace();
		}
		try {

			rootLayout.invalidate();

			if (config.avatarName.equals("bidwhist_mode")) {
				// A spacing of 48 is used for bid whist, where hands hold 12 cards; 52 is used
				// otherwise, where hands hold 13.
				cardSpacing = 48;
			} else {
				cardSpacing = 52;
			}
			playTrickAnimation(gameState.startSeat);


		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			if (config.avatarName.equals("whist_mode")) {

				// The turn seat is captured now, so the handler that runs 8.5 seconds later uses
				// the seat from dealing time even if turnSeat changes meanwhile.
				final int turnSeat = gameState.turnSeat;

				gameState.trumpSuit = selectTrump(0);
				selectTrump(1);


				JSONObject hukamMessage = null;

				try {
					hukamMessage = new JSONObject();
					JSONObject hukamData = new JSONObject();
					hukamData.put("hukam", gameState.trumpSuit);
					hukamMessage.put("data", hukamData);
				} catch (JSONException e) {
					e.printStackTrace();
				}


				final String cardData = hukamMessage.toString();

				// The handler is created here when it is missing, so the 8-second hide can be
				// posted on it. The later block checks for null again before posting.
				if (uiHandler == null)
					createMessageHandler();
				// Whist timeline after dealing: the trump overlay shows at 2.5 s, input is
				// re-enabled at 3.5 s, the overlay hides at 8 s, and the chosen trump is handed on
				// at 8.5 s.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						boardView.showHukumOverlay();
					}

				}, 2500);


				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						boardView.hideHukumOverlay();
					}

				}, 8000);


				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						new TrumpChoiceTask(Playing.this, cardData, turnSeat).run();
					}
				}, 8500);
				// The trump sound plays only while the app is in the foreground, the screen is
				// unlocked and the board exists.
				if (this.isAppInForeground() && !this.isKeyguardLocked() && this.boardView != null) {
					boardView.playHukum();
				}

				if (uiHandler != null) {
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// View changes are routed through runOnUiThread, so they run on the UI
							// thread whatever looper uiHandler is tied to.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									bidOrderUp = true;
									bottomAvatar.setEnabled(true);
								}
							});
						}

					}, 3500);
				}
			} else {

				// Bid whist has no trump announcement here. After 3.5 s the bidding and kitty
				// panels are hidden, the hand is shown and arranged, and the action button is
				// disabled. Nothing is scheduled if uiHandler is null.
				if (uiHandler != null) {
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									bidOrderUp = true;
									disableBidButtons(gameState.turnSeat);
									eastPanel.setVisibility(View.GONE);
									bottomLayout.setVisibility(View.GONE);
									kittyLayoutSeat3.setVisibility(View.GONE);
									bidInfoLayout.setVisibility(View.GONE);
									showHandCards(true, false);
									arrangeCards();
									bottomAvatar.setEnabled(true);
									setOptionsEnabled(true);
									actionButton.setBackgroundResource(R.drawable.btn_no);
									actionButton.setEnabled(false);
									playTrickAnimation(gameState.turnSeat);
									startAuction(gameState.firstSeatIndex);
								}
							});
						}

					}, 3500);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


/**
 * Game screen activity. Its static fields are shared with other screens and handlers, so they hold
 * the state of the one game in progress, not of this instance alone.
 */
    public static TextView staticMessageText;
    public static Handler messageHandler;
    public static boolean isTrickComplete;
    public static boolean isRoundComplete;
    public static int dealerSeat;
    public static int turnSeat;
    SoundManager sm;
    boolean hasStarted;
    TextView topTrickCount;
    TextView leftTrickCount;
    TextView rightTrickCount;
    ConstraintLayout choicePanel1;
    ConstraintLayout choicePanel2;
    ConstraintLayout choicePanel3;
    ConstraintLayout choicePanel4;
    ImageView backgroundView;
    LinearLayout kittyActionLayout;
    ImageView pulseView2;
    ImageView pulseView1;
    ImageView pulseView3;
    LinearLayout kittyCardLayout;
    ConstraintLayout kittyLayout;
    ImageView[] kittySlots;
    Button kittyDoneButton;
    String record;
    int bottomSeat;
    int rightSeat;
    ImageView[] seatImages;
    int[] seatOrder;
    boolean kittyVisible;
    boolean isUserTurn;
    int biddingTeam;
    int teamOneTricks;
    int teamTwoTricks;
    boolean hasPlayedCard;

    static void addRoundScoreHeader(Playing playing) {
        RoundScore score = new RoundScore();
        score.bidText = playing.config.avatarName.equals("bidwhist_mode")
                ? "(-" + playing.bidInfo.tableLevel + "/" + playing.bidInfo.tableLevel + ")" : "(7)";
        score.trumpSuit = playing.gameState.trumpSuit;
        score.roundPointsGroup1 = 0;
        score.tricksGroup2 = 0;
        score.roundPointsGroup2 = 0;
        score.tricksGroup1 = 0;
        score.userName1 = playing.userNames.get("left_user_name");
        score.userName4 = playing.userNames.get("top_user_name");
        score.userName2 = playing.userNames.get("right_user_name");
        score.bottomName = playing.userNames.get("bottom_user_name");
        score.leftProfile = playing.historyRecords.get(0).get(playing.config.imageKey);
        score.topProfile = playing.historyRecords.get(1).get(playing.config.imageKey);
        score.rightProfile = playing.historyRecords.get(2).get(playing.config.imageKey);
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
        uiHandler = messageHandler = new Handler(new Handler.Callback() {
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
                                // Clearing isDrawn lets the new round add its one score row.
                                Playing.this.isDrawn = false;
                                Playing.this.messageText.setText("");
                                Playing.this.animatedCardView.setImageResource(0);
                                Playing.this.animatedCardView.setVisibility(View.INVISIBLE);
                                Playing.this.highlightView.setImageResource(0);
                                Playing.this.highlightView.setVisibility(View.INVISIBLE);
                                // Dealing must come last, after the hands, played cards and views
                                // are cleared, or the new cards would mix with the old ones.
                                dealCards();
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
                            Playing.this.gameState.hand.clear();
                            for (int i = 0; i < cards.length(); i++) {
                                String cardStr = cards.getString(i);
                                Playing.this.gameState.hand.add(cardStr);
                            }
                            Playing.this.hasLoaded = true;
                            Playing.this.awaitingDeal = false;
                            // A 12-card hand gets a "U-0-0" entry so the layout gets a 13th slot.
                            if (Playing.this.gameState.hand.size() == 12) {
                                Playing.this.gameState.hand.add("U-0-0");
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
                    GameConfig.debugEnabled = true;
                    GameConfig.lastTimestamp = Playing.animationDelay;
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
        playing.kittyLayoutSeat3.setVisibility(View.GONE);
        playing.eastPanel.setVisibility(View.GONE);
        playing.rightUserInfoLinear.setVisibility(View.GONE);
        playing.bottomUserInfoLinear.setVisibility(View.GONE);
        playing.highlightView.setVisibility(View.VISIBLE);
        // The header, banner and trump card take the contract's art, the bid prompt closes, and
        // the trump is announced.
        playing.selectTrump(1);
        playing.showTrumpSuit();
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
                    score.playerScore = 0;
                    score.opponentScore = 0;
                    score.bidText = playing.config.avatarName.equals("bidwhist_mode")
                            ? "(-" + playing.bidInfo.tableLevel + "/" + playing.bidInfo.tableLevel + ")"
                            : String.valueOf(playing.bidInfo.tableLevel);
                    playing.roundScores.add(score);
                } else {
                    // Later rounds add one row only after round 1 and only while isDrawn is false.
                    // Setting isDrawn blocks a second row in the same round.
                    if (playing.roundNumber <= 1 || playing.isDrawn) {
                        break;
                    }
                    playing.isDrawn = true;
                    RoundScore score = new RoundScore();
                    score.bidText = playing.config.avatarName.equals("bidwhist_mode")
                            ? "(-" + playing.bidInfo.tableLevel + "/" + playing.bidInfo.tableLevel + ")"
                            : String.valueOf(playing.bidInfo.tableLevel);
                    score.trumpSuit = playing.gameState.trumpSuit;
                    score.playerScore = 0;
                    score.opponentScore = 0;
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
            playing.actionLayout.bringToFront();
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
            playing.bidLabel2.setText("1");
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
            playing.eastScoreLabel.setText("1");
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
            playing.handText.setText("1");
        }
        // The kitty is the bidding side's first book: teamOneTricks / teamTwoTricks carry it into
        // the book counts that onTrickWon and updateRoundScore read.
        playing.myTricks = playing.lastTrickSeat += playing.teamOneTricks;
        playing.opponentTricks = playing.oppoTricks += playing.teamTwoTricks;
        playing.teamOneTricks = playing.teamTwoTricks = 0;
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
            for (int i = 0; i < this.gameState.hand.size(); i++) {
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
        for (int z = 0; z < this.gameState.hand.size(); z++) {
            if (this.gameState.hand.get(z).contains(this.gameState.leadSuit)) {
                return true;
            }
            if (this.gameState.leadSuit.equals("J") && this.gameState.hand.get(z).contains(this.gameState.trumpSuit)) {
                return true;
            }
            if (this.gameState.leadSuit.equals(this.gameState.trumpSuit) && this.gameState.hand.get(z).contains("J")) {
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

    public static long entryFee = 100L;
    public static TextView bidText2;
    public static boolean gameStarted;
    ImageView bootChipBottom;
    ImageView bootChipLeft;
    ImageView bootChipTop;
    ImageView bootChipRight;
    ImageView dealerIcon;
    ConstraintLayout cardInfoLayout;
    TextView nameTextB;
    ImageView trickCardTop;
    ImageView trickCardLeft;
    ImageView trickCardRight;
    ImageView trickCardBottom;
    FrameLayout overlay;
    ImageView highlightIconA;
    ImageView downTownArrow;
    ConstraintLayout dealPanel;
    Animation fadeInAnim;
    Animation fadeOutAnim;
    Animation progressRingAnim;
    FrameLayout centerCardsFrame;
    ImageView centerImage;
    String botName;
    public ArrayList<Integer> disabledButtons;
    String[] deckCards;
    String[] suits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing);

        // Without the dashboard message handler this screen cannot run, so it closes before any
        // views are bound.
        if (Dashboard.messageHandler == null) {
            finish();
            return;
        }
        try {
            onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.logSelectContent("PLAYINSCREEN", "On CREATE", "START UP");
        try {
            if (getIntent().getExtras() != null) {
                boolean reloadData = getIntent().getExtras().getBoolean("ReloadData", false);
                // A reload request closes this screen at once, before any views are bound.
                if (reloadData) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fast play shortens the delay between animated steps from 350 ms to 200 ms.
        animDelay = ((PreferenceManager.isPlayFast()) ? 200L : 350L);
        // Seats are numbered 1 bottom, 2 left, 3 top, 4 right; the turn checks in
        // arrangeTrickCards and the winner from decideTurn use this numbering.
        gameState.bottomPlayer = 1;
        gameState.leftPlayer = 2;
        gameState.topPlayer = 3;
        gameState.rightPlayer = 4;
        handSize = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        isDealing = GameConfig.isNetworkConnected(getApplicationContext());
        if (getIntent().hasExtra("tablePosition")) {
            // The table position selects the bid info from the player list and resets the entry
            // fee from config.
            bidCount = getIntent().getExtras().getInt("tablePosition");
            bidInfo = config.playerList.get(bidCount);
            entryFee = config.entryFee;
        }

        fonts = new FontProvider(getAssets());
        getApplicationContext();
        this.boardView = SoundManager.getInstance();
        this.adHelper = new UserDatabase(getApplicationContext());
        // Card size scales from a 1280 wide layout with a 101 x 137 card; on a 1920 wide screen
        // the width is 151 and the height 151 * 137 / 101 = 204, with integer division dropping
        // the fraction.
        cardWidth = config.screenWidth * 101 / 1280;
        cardHeight = cardWidth * 137 / 101;
        fadeInAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_in_right);
        fadeOutAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_in_left);
        progressRingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
        progressRingAnim.setRepeatCount(1);
        // The second call overrides the first, so the ring repeats forever.
        progressRingAnim.setRepeatCount(Animation.INFINITE);
        fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_scale_down);
        bindMainViews();
        bindDiscardViews();
        initBidViews();
        dealPanel = (ConstraintLayout) findViewById(R.id.trumpSelectionLinear);
        TextView textView = findViewById(R.id.titleSelectTrump);
        textView.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        Button btnTrumpH = findViewById(R.id.btnTrumpH);
        Button btnTrumpF = findViewById(R.id.btnTrumpC);
        Button btnTrumpS = findViewById(R.id.btnTrumpD);
        Button btnTrumpK = findViewById(R.id.btnTrumpS);
        btnTrumpH.setOnClickListener(trumpClickListener);
        btnTrumpF.setOnClickListener(trumpClickListener);
        btnTrumpS.setOnClickListener(trumpClickListener);
        btnTrumpK.setOnClickListener(trumpClickListener);
        // The tags are what trumpClickListener receives to tell the four trump buttons apart.
        btnTrumpH.setTag("L");
        btnTrumpF.setTag("F");
        btnTrumpS.setTag("S");
        btnTrumpK.setTag("K");
        gameOverPanel = (ConstraintLayout) findViewById(R.id.rankSelectionPopup);
        highlightIconA = (ImageView) findViewById(R.id.upTownLinear);
        downTownArrow = (ImageView) findViewById(R.id.downTownLinear);
        TextView titleChooseRank = findViewById(R.id.titleChooseRank);
        Button btnUpTownRank = findViewById(R.id.btnUpTownRank);
        Button btnDonwTownRank = findViewById(R.id.btnDonwTownRank);
        ImageView upArrow = findViewById(R.id.imgUpArrow);
        ImageView downArrow = findViewById(R.id.imgDownArrow);
        highlightIconA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    // summaryType 0 marks the up-town choice and 1 the down-town choice before the
                    // summary is shown; either is taken only when the button looked up through
                    // getEnabledButtonIndex is visible.
                    Playing.this.summaryType = 0;
                    Playing.this.showTrickSummary();
                }
            }
        });
        btnUpTownRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    Playing.this.summaryType = 0;
                    Playing.this.showTrickSummary();
                }
            }
        });
        upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    Playing.this.summaryType = 0;
                    Playing.this.showTrickSummary();
                }
            }
        });
        downTownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    Playing.this.summaryType = 1;
                    Playing.this.showTrickSummary();
                }
            }
        });
        btnDonwTownRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    Playing.this.summaryType = 1;
                    Playing.this.showTrickSummary();
                }
            }
        });
        downArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Playing.this.bidButtons[Playing.this.disabledButtons.get(Playing.this.getEnabledButtonIndex())].getVisibility() == View.VISIBLE) {
                    Playing.this.summaryType = 1;
                    Playing.this.showTrickSummary();
                }
            }
        });
        titleChooseRank.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        btnUpTownRank.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        btnDonwTownRank.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        bidIconsA = seatFourCards;
        bidIconsB = seatThreeCards;
        bidIconsC = seatTwoCards;
        bidIconsD = seatOneCards;
        bidText = bidLabel2;
        bootChipBottom = bottomUserBootAmount;
        bootChipLeft = cardSlotC;
        bootChipRight = cardSlotD;
        bootChipTop = topUserBootAmount;
        bottomLayout = rightUserInfoLinear;
        cardCodes = suitNames;
        clearColor = normalColor;
        coinTarget = animPositions;
        coinViews = trickCards;
        dimColor = highlightColor;
        // The bid button of each level getEnabledButtonIndex returns (3 to 7; 0 when none is enabled).
        disabledButtons = new ArrayList<Integer>(Arrays.asList(0, 0, 0, 0, 1, 2, 3, 4));
        hukumBackground = animatedCardView;
        hukumSideBackground = infoFrame;
        hukumTargetIcon = highlightView;
        kittyActionLayout = bottomLayout2;
        kittyCardPositions = bidPositions;
        kittyCardViews = bidCardViews;
        kittyDoneButton = confirmButton;
        kittyLayout = discardPopupLayout;
        kittySlots = emptySlots;
        leftOrderImage = handCardSlot3;
        leftTrumpIcon = kittyIconSeat4;
        leftTrumpText = eastBidLabel;
        menuButton = infoButton;
        myRoundScores = cardIndices;
        myScoreText = infoLabelB;
        opponentRoundScores = cardIndices2;
        opponentScoreText = infoLabelC;
        packCardViews = emptySlots;
        packDoneButton = confirmButton;
        pendingCardViews = bidCardViews;
        playerTwoMarker = bidIcon;
        pulseView1 = bottomUserGlow;
        pulseView2 = cardSlotThree;
        pulseView3 = cardSlotFour;
        resultMessage = winnerDescriptionText;
        resultTitle = infoTextA;
        rightOrderImage = handCardSlot4;
        rightTrumpIcon = kittyIconSeat2;
        rightTrumpText = kittyTextSeat2;
        scoreIconsB = topAnimCards;
        shuffleCards = backCardViews;
        slotCardHeight = cardHeight;
        slotCardWidth = cardWidth;
        soundManager = boardView;
        topOrderImage = orderPanel1;
        topTrumpIcon = kittyIconSeat3;
        topTrumpText = kittyTextSeat3;
        trickCardBottom = playerCard4;
        trickCardLeft = playerCard3;
        trickCardRight = playerCard2;
        trickCardTop = playerCard1;
        trumpAnimView = animatedCardView;
        trumpBackgroundView = infoFrame;
        trumpBannerView = animatedCardView;
        trumpCardImageIds = cardBackgroundIds;
        trumpIconImage = hukumMiddleIcon;
        trumpIconTarget = highlightView;
        trumpIconView = bidArrow;
        userDatabase = adHelper;
        handCardSlot1 = bottomOrderImage;
        handCardSlot2 = orderPanel1;
        kittyIconSeat1 = bidArrow;
        bindAnimCards();
        createMessageHandler();
        playButton.setTypeface(fonts.poetsenFont);
        bidButtonA.setTypeface(fonts.poetsenFont);
        bidButtonB.setTypeface(fonts.poetsenFont);
        infoLabelB.setTypeface(fonts.poetsenFont);
        infoLabelC.setTypeface(fonts.poetsenFont);
        infoText.setTypeface(fonts.highbinderFont);
        messageText.setTypeface(fonts.highbinderFont);
        pointMsgText.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        betText.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        headerScoreOne.setTypeface(fonts.poetsenFont);
        headerScoreTwo.setTypeface(fonts.poetsenFont);
        roundNoText.setTypeface(fonts.poetsenFont);
        bottomBidText.setTypeface(fonts.poetsenFont);
        scoreLeftView.setTypeface(fonts.poetsenFont);
        bidText.setTypeface(fonts.poetsenFont);
        kittyTextSeat3.setTypeface(fonts.poetsenFont);
        bidAmountText.setTypeface(fonts.poetsenFont);
        bottomNameText.setTypeface(fonts.poetsenFont);
        bottomUserHands.setTypeface(fonts.poetsenFont);
        bidLabel.setTypeface(fonts.poetsenFont);
        leftBidText.setTypeface(fonts.poetsenFont);
        bidText2.setTypeface(fonts.poetsenFont);
        eastScoreLabel.setTypeface(fonts.poetsenFont);
        eastBidLabel.setTypeface(fonts.poetsenFont);
        nameTextD.setTypeface(fonts.poetsenFont);
        statusText.setTypeface(fonts.poetsenFont);
        handText.setTypeface(fonts.poetsenFont);
        kittyTextSeat2.setTypeface(fonts.poetsenFont);
        infoTextA.setTypeface(fonts.poetsenFont);
        bidLabel2.setTypeface(fonts.poetsenFont);
        deckRedCounterText.setTypeface(fonts.poetsenFont);
        deckGreenCounterText.setTypeface(fonts.poetsenFont);
        infoLabelA.setTypeface(fonts.poetsenFont);
        setupLayoutAnimations();
        setupViews();
        try {
            NotificationManager clearNoties = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (clearNoties != null)
                clearNoties.cancelAll();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        showTrickSlot(0);
        entryFee = config.entryFee;
        // The stake the exit dialog records as lost is this table's.
        bootValue = entryFee;
        bootAmount = animationDelay = entryFee;
        config.appVersion = "4";

        try {
            players = historyRecords = adHelper.getAllUsers();
            Collections.shuffle(historyRecords);
            // Three opponents are needed; with fewer the deal is delayed a further 5000 ms and the
            // list is read once more, but the names and the deal below are not set up in that
            // case.
            if (historyRecords.size() < 3) {
                dealDelay += 5000;
                try {
                    players = historyRecords = adHelper.getAllUsers();
                    Collections.shuffle(historyRecords);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                try {
                    bottomNameText.setText(PreferenceManager.abbreviateName(PreferenceManager.getUserName()) + "");
                    userNames.put("bottom_user_name", PreferenceManager.getUserName());
                    userNames.put("bottom_user_id", PreferenceManager.getPlayerId());
                    String imageUri = PreferenceManager.getUserPicture();
                    // An empty picture path falls back to the built-in profile image; otherwise
                    // the file is decoded and scaled to 256 x 256, or, where it no longer decodes,
                    // the built-in image stands.
                    if (imageUri.equals(""))
                        bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
                    else {
                        Bitmap thumbnail = BitmapFactory.decodeFile(imageUri);
                        if (thumbnail == null)
                            bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
                        else
                            bottomAvatar.setImageBitmap(Bitmap.createScaledBitmap(thumbnail, 256, 256, false));
                    }
                    bidText2.setText(PreferenceManager.abbreviateName(historyRecords.get(0).get(config.nameKey)) + "");
                    userNames.put("left_user_name", historyRecords.get(0).get(config.nameKey));
                    userNames.put("left_user_id", historyRecords.get(0).get(config.idSuffix));
                    if (historyRecords.get(0).get(config.imageKey).equals("")) {
                        centerSlot.setImageResource(config.avatarDrawables[0]);
                        // The chosen avatar resource is kept in the static field so other code can
                        // reuse the same picture for this seat.
                        playerCount = config.avatarDrawables[0];
                    } else {
                        // The stored image key is a 1-based number, so 1 selects
                        // avatarDrawables[0]; a value that is not a number or out of range throws
                        // and is caught below, skipping the deal.
                        int leftIndex = Integer.valueOf(historyRecords.get(0).get(config.imageKey)) - 1;
                        centerSlot.setImageResource(config.avatarDrawables[leftIndex]);
                        playerCount = config.avatarDrawables[leftIndex];
                    }
                    scoreLeftView.setText(PreferenceManager.abbreviateName(historyRecords.get(1).get(config.nameKey)) + "");
                    userNames.put("top_user_name", historyRecords.get(1).get(config.nameKey));
                    userNames.put("top_user_id", historyRecords.get(1).get(config.idSuffix));
                    if (historyRecords.get(1).get(config.imageKey).equals("")) {
                        dropButton.setImageResource(config.avatarDrawables[1]);
                        dealerIndex = config.avatarDrawables[1];
                    } else {
                        int topIndex = Integer.valueOf(historyRecords.get(1).get(config.imageKey)) - 1;
                        dropButton.setImageResource(config.avatarDrawables[topIndex]);
                        dealerIndex = config.avatarDrawables[topIndex];
                    }
                    statusText.setText(PreferenceManager.abbreviateName(historyRecords.get(2).get(config.nameKey)) + "");
                    userNames.put("right_user_name", historyRecords.get(2).get(config.nameKey));
                    userNames.put("right_user_id", historyRecords.get(2).get(config.idSuffix));
                    if (historyRecords.get(2).get(config.imageKey).equals("")) {
                        bottomCardView.setImageResource(config.avatarDrawables[2]);
                        rightAvatarRes = config.avatarDrawables[2];
                    } else {
                        int image = Integer.valueOf(historyRecords.get(2).get(config.imageKey));
                        int res = image - 1;
                        bottomCardView.setImageResource(config.avatarDrawables[res]);
                        rightAvatarRes = config.avatarDrawables[res];
                    }
                    // Dealing starts 1500 ms after the opponents are shown, and only on this path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collectBoot(Playing.this);
                        }
                    }, 1500);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }

            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        cardsBunchFrame.setVisibility(View.INVISIBLE);
        // Counts every time this screen is created, including runs where the opponent list was
        // short.
        PreferenceManager.setTotalLaunchCount(PreferenceManager.getTotalLaunchCount() + 1);
        if (bidInfo != null) {
            if (config.avatarName.equals("whist_mode")) {
                String pState2 = "Bet :<font color=\"#ffffff\"> " + config.formatChipsCompact(bidInfo.minChips) + "</font>";
                String s = "Points : <font color=\"#ffffff\">" + bidInfo.tableLevel + "</font>";
                betText.setText(Html.fromHtml(pState2));
                pointMsgText.setText(Html.fromHtml(s));
                pointMsgText.setVisibility(View.VISIBLE);
            } else {
                String pState3;
                // Outside whist mode the points are shown as a range from minus the value to the
                // value, for example -50/50.
                String s = "Points : <font color=\"#ffffff\">-" + bidInfo.tableLevel + "" +
                        "/" + bidInfo.tableLevel + "</font>";
                pState3 = "Bet :<font color=\"#ffffff\"> " + config.formatChipsCompact(bidInfo.minChips) + "</font>";
                pointMsgText.setText(Html.fromHtml(s));
                betText.setText(Html.fromHtml(pState3));
                pointMsgText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // When uiHandler is still set, its pending messages are cleared and the method returns
            // without relaunching; the launch intent below runs only once uiHandler is already
            // null.
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
                return;
            }
            Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (launchIntent != null) {
                // FLAG_ACTIVITY_CLEAR_TOP makes the launcher activity replace the activities above
                // it instead of stacking a new copy.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the discard popup shows.
        if (this.discardPopupLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Back is also ignored while bidding is on screen; otherwise the exit dialog opens and the
        // menu button is disabled until the next accepted click.
        if (this.bidLayout.getVisibility() != View.VISIBLE) {
            showExitDialog();
            enableButtons();
            this.menuButton.setEnabled(false);
        }
    }

    // Returns the index of the first enabled bid button plus three, or 0 when none is enabled.
    public final int getEnabledButtonIndex() {
        for (int i2 = 0; i2 < this.bidButtons.length; i2++) {
            if (this.bidButtons[i2].isEnabled()) {
                i2 += 3;
                return i2;
            }
        }
        return 0;
    }

    private String getLeadSuit() {
        if (gameState.tableCards.size() > 0) {
            // Cards are held as "suit-value" strings, so the part before the first dash is the
            // suit of the first card played.
            return gameState.tableCards.get(0).split("-")[0];
        }
        // "N" stands for no lead suit while the table is empty.
        return "N";
    }

    // Highest value among the cards on the table that follow the lead suit.
    private int highestCardValue() {
        int highest = 0;
        String st = "N";

        if (gameState.tableCards.size() > 0) {
            st = gameState.tableCards.get(0).split("-")[0];
            highest = Integer.parseInt(gameState.tableCards.get(0).split("-")[1]);
        }

        // Starts at 1 because the lead card already seeded highest; an empty table skips the loop
        // and returns 0.
        for (int i = 1; i < gameState.tableCards.size(); i++) {
            // The match is a substring test on the whole card string, not on the split suit, so a
            // card whose value part contains the lead suit text would also count.
            if (gameState.tableCards.get(i).contains(st)) {
                int val = Integer.parseInt(gameState.tableCards.get(i).split("-")[1]);
                // Uses >= so equal values keep the same result; only cards of the lead suit are
                // compared, so off-suit cards never raise the highest value.
                if (val >= highest) {
                    highest = val;
                }
            }
        }

        return highest;
    }

    @Override
    public void onClick(View mclick) {
        if (mclick == this.overlayFrame) {
            return;
        }
        // Clicks closer than 1000 ms apart are dropped; the overlay check comes first so taps on
        // it do not reset the timer.
        if (SystemClock.elapsedRealtime() - elapsedTime < 1000) {
            return;
        } else {
            elapsedTime = SystemClock.elapsedRealtime();
        }
        this.menuButton.setEnabled(true);
        // While isAnimating2 is set, the click has already reset the timer and re-enabled the menu
        // button but does nothing else.
        if (this.isAnimating2) {
            return;
        }

        // Any accepted click hides mainLayout before the popup and bid checks below.
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
        }
        if (discardPopupLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Back and profile clicks are handled only while the bid layout is hidden and the click is
        // not on the root layout.
        if (this.bidLayout.getVisibility() != View.VISIBLE) {
            if (mclick != ((View) this.rootLayout)) {
                if (mclick == this.backButton) {
                    this.boardView.playClick();
                    showExitDialog();
                    enableButtons();
                    this.menuButton.setEnabled(false);
                } else if (mclick == this.bottomAvatar) {
                    this.boardView.playClick();
                    Intent perss = new Intent(getApplicationContext(), Profile.class);
                    perss.putExtra("MyProfile", true);
                    perss.putExtra("FromWhere", true);
                    startActivity(perss);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                }
            }
        }
    }

    // Moves the four boot chips to the centre of the screen.
    private void collectBootValues() {
        infoText.setText(String.valueOf("COLLECTING BOOT VALUES"));
        try {
            bootChipBottom.setVisibility(View.VISIBLE);
            bootChipTop.setVisibility(View.VISIBLE);
            bootChipLeft.setVisibility(View.VISIBLE);
            bootChipRight.setVisibility(View.VISIBLE);
            // Each offset is half the screen size minus the chip position, so the chip ends at the
            // screen centre; for a 1280 wide screen and a chip at x = 100 the x offset is 540.
            float bottomDx = config.screenWidth / 2 - getViewX(bootChipBottom);
            float bottomDy = config.screenHeight / 2 - getViewY(bootChipBottom);
            TranslateAnimation bottomMove = new TranslateAnimation(0.0F, bottomDx, 0.0F, bottomDy);
            bottomMove.setDuration(500L);
            // With fillAfter false the chips jump back to their start when the animation ends; the
            // 500 ms hide below matches the 500 ms duration so that jump is not seen.
            bottomMove.setFillAfter(false);
            float topDx = config.screenWidth / 2 - getViewX(bootChipTop);
            float topDy = config.screenHeight / 2 - getViewY(bootChipTop);
            TranslateAnimation topMove = new TranslateAnimation(0.0F, topDx, 0.0F, topDy);
            topMove.setDuration(500L);
            topMove.setFillAfter(false);
            float leftDx = config.screenWidth / 2 - getViewX(bootChipLeft);
            float leftDy = config.screenHeight / 2 - getViewY(bootChipLeft);
            TranslateAnimation leftMove = new TranslateAnimation(0.0F, leftDx, 0.0F, leftDy);
            leftMove.setDuration(500L);
            leftMove.setFillAfter(false);
            float rightDx = config.screenWidth / 2 - getViewX(bootChipRight);
            float rightDy = config.screenHeight / 2 - getViewY(bootChipRight);
            TranslateAnimation rightMove = new TranslateAnimation(0.0F, rightDx, 0.0F, rightDy);
            rightMove.setDuration(500L);
            rightMove.setFillAfter(false);
            bootChipBottom.startAnimation(bottomMove);
            bootChipTop.startAnimation(topMove);
            bootChipLeft.startAnimation(leftMove);
            bootChipRight.startAnimation(rightMove);
            centerImage.setImageResource(0);
            centerImage.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bootChipBottom.setVisibility(View.INVISIBLE);
                    bootChipTop.setVisibility(View.INVISIBLE);
                    bootChipLeft.setVisibility(View.INVISIBLE);
                    bootChipRight.setVisibility(View.INVISIBLE);
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every player draws one card of a random suit; the highest card decides who starts.
    private void decideTurn() {
        int cardIndex = 0;
        updateProfiles(false, false);
        int suitIndex = gameState.random.nextInt(4);
        String suit = nameTags[suitIndex];
        ArrayList<String> list = new ArrayList<>();
        for (String card : suitNames) {
            if (card.contains(suit)) {
                list.add(card);
            }
        }
        Collections.shuffle(list);
        // The list must hold at least four cards of the chosen suit, or list.get throws before a
        // winner is set.
        int highest = parseIndex(list.get(0));
        int winner = 0;
        // Seats are numbered 1 to 4, hence winner = i2 + 1; because of >=, a tie goes to the later
        // seat, and seat 1 wins when all four values are equal.
        for (int i2 = 0; i2 < 4; i2++) {
            int value = parseIndex(list.get(i2));
            if (value >= highest) {
                winner = i2 + 1;
                highest = value;
            }
        }
        // The same seat both takes the current turn and is remembered as the first turn of the
        // round.
        gameState.currentTurn = winner;
        gameState.firstTurn = winner;
        try {
            JSONArray array = new JSONArray();
            for (; cardIndex < 4; cardIndex++) {
                array.put(list.get(cardIndex));
            }
            JSONObject object = new JSONObject();
            object.put("W", winner);
            object.put("card", array);
            JSONObject message = new JSONObject();
            message.put("en", "TC");
            message.put("data", object);
            try {
                onTurnDecided();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshRootLayout() {
        try {
            rootLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPlayersReady() {
        updateProfiles(true, false);
        startRound();
        // Boot values are collected 2500 ms after the round starts so the profile update and round
        // setup show first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                collectBootValues();
            }
        }, 2500L);
    }

    private String getBottomUserName() {
        // Seat 1 is the bottom player.
        return getUserNameAt(1);
    }

    // Stacks the trick cards so that the order on screen follows the current turn.
    private void arrangeTrickCards() {
        ImageView topCard;
        // bringToFront moves a view above its siblings, so the view raised last ends up on top;
        // the sequence below stacks the cards in the order they will be played from this turn.
        if (gameState.currentTurn == 1) {
            trickCardBottom.bringToFront();
            trickCardRight.bringToFront();
            trickCardTop.bringToFront();
            topCard = trickCardLeft;
        } else if (gameState.currentTurn == 4) {
            trickCardRight.bringToFront();
            trickCardTop.bringToFront();
            trickCardLeft.bringToFront();
            topCard = trickCardBottom;
        } else {
            // Only turns 1 to 4 change the stacking; any other value returns with the order
            // unchanged.
            if (gameState.currentTurn != 3) {
                // For turn 2 the top card is raised last inside this branch, so the shared call
                // after the if-chain is skipped by the return.
                if (gameState.currentTurn == 2) {
                    trickCardLeft.bringToFront();
                    trickCardBottom.bringToFront();
                    trickCardRight.bringToFront();
                    trickCardTop.bringToFront();
                }
                return;
            }
            trickCardTop.bringToFront();
            trickCardLeft.bringToFront();
            trickCardBottom.bringToFront();
            topCard = trickCardRight;
        }
        // Raising this card last puts it above the three raised before it.
        topCard.bringToFront();
    }


	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onDestroy() {
		super.onDestroy();
		// The launch counter is bumped on each destroy of this screen, not on each start.
		PreferenceManager.setLaunchCount(PreferenceManager.getLaunchCount() + 1);
		// Each release step sits in a try so that one missing view does not stop the rest of the
		// cleanup.
		try {
			bottomAvatar.setImageBitmap(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drawables and animations are released from every view so the bitmaps can be freed; a
		// failure part way through skips the remaining views in this block.
		try {
			rootLayout.setBackgroundResource(0);
			ImageView[] cardcollection = cardViews;
			int length = cardcollection.length;
			for (int i = 0; i < length; i++) {
				cardcollection[i].setImageResource(0);
			}
			if (playerCard1.getAnimation() != null) {
				playerCard1.clearAnimation();
			}
			if (playerCard2.getAnimation() != null) {
				playerCard2.clearAnimation();
			}
			if (playerCard3.getAnimation() != null) {
				playerCard3.clearAnimation();
			}
			if (playerCard4.getAnimation() != null) {
				playerCard4.clearAnimation();
			}
			playerCard1.setBackgroundResource(0);
			playerCard2.setBackgroundResource(0);
			playerCard3.setBackgroundResource(0);
			playerCard4.setBackgroundResource(0);

			if (playerCard5.getAnimation() != null) {
				playerCard5.clearAnimation();
			}
			if (playerCard6.getAnimation() != null) {
				playerCard6.clearAnimation();
			}
			if (playerCard7.getAnimation() != null) {
				playerCard7.clearAnimation();
			}
			playerCard5.setBackgroundResource(0);
			playerCard6.setBackgroundResource(0);
			playerCard7.setBackgroundResource(0);

			try {
				bottomAvatar.setImageResource(0);
				dropButton.setImageResource(0);
				centerSlot.setImageResource(0);
				bottomCardView.setImageResource(0);
				bottomAvatar.setImageDrawable(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bottomUserBootAmount.getAnimation() != null) {
				bottomUserBootAmount.clearAnimation();
			}
			if (cardSlotB.getAnimation() != null) {
				cardSlotB.clearAnimation();
			}
			if (cardSlotC.getAnimation() != null) {
				cardSlotC.clearAnimation();
			}
			if (cardSlotD.getAnimation() != null) {
				cardSlotD.clearAnimation();
			}
			bottomUserBootAmount.setBackgroundResource(0);
			cardSlotB.setBackgroundResource(0);
			cardSlotC.setBackgroundResource(0);
			cardSlotD.setBackgroundResource(0);
			cardBackA.setBackgroundResource(0);
			cardBackC.setBackgroundResource(0);
			cardBackB.setBackgroundResource(0);
			cardBackD.setBackgroundResource(0);
			deckRedCounterText.setBackgroundResource(0);
			deckGreenCounterText.setBackgroundResource(0);
			backButton.setImageResource(0);
			chipsBuyIcon.setBackgroundResource(0);
			userNames = null;
			infoTextA.setBackgroundResource(0);
			slideAnimA = null;
			slideAnimB = null;
			slideAnimC = null;
			slideAnimD = null;
			if (bidIcon.getAnimation() != null) {
				bidIcon.clearAnimation();
			}
			bidIcon.setImageResource(0);
			cardAnimator = null;
			for (ImageView arrayCardPlayed : trickCards) {
				if (arrayCardPlayed.getAnimation() != null) {
					arrayCardPlayed.clearAnimation();
				}
				arrayCardPlayed.setImageResource(0);
			}
			// The four bid icon arrays are indexed with bidIconsA's length, so B, C and D must be
			// at least as long.
			for (int i = 0; i < bidIconsA.length; i++) {
				bidIconsA[i].setImageResource(0);
				bidIconsB[i].setImageResource(0);
				bidIconsC[i].setImageResource(0);
				bidIconsD[i].setImageResource(0);
				bidIconsA[i].setBackgroundResource(0);
				bidIconsB[i].setBackgroundResource(0);
				bidIconsC[i].setBackgroundResource(0);
				bidIconsD[i].setBackgroundResource(0);
			}
			historyRecords = null;
			boardFrame.setBackgroundResource(0);
			hukumMiddleIcon.setImageResource(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Shared game settings are reset after the views are released, whether or not that release
		// threw.
		GameConfig.reset();
		try {
			// 80 is the platform's TRIM_MEMORY_COMPLETE level, passed here by hand so the
			// activity's own trim handling runs once more on teardown, after the views have been
			// stripped.
			onTrimMemory(TRIM_MEMORY_COMPLETE);
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			if (rulesDialog != null && rulesDialog.isShowing()) {
				rulesDialog.dismiss();
			}
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Bidding and animations are both off while paused and onResume turns animations back on;
		// canBid stays false until other code sets it.
		canBid = false;
		animationsEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		animationsEnabled = true;
		// Cards are laid out again on resume only when bidOrderUp is set.
		if (bidOrderUp) {
			arrangeCards();
		}
		// The flag is static, so another screen can arm it; it is cleared first so the new round
		// row is added at most once per arming.
		if (biddingEnabled){
			biddingEnabled = false;
			RoundScore newRound = new RoundScore();
			// In "bidwhist_mode" the bid is shown as a loss/gain pair, e.g. a bid of 4 reads
			// "(-4/4)"; any other avatar name shows only the number, "4".
			newRound.bidText = config.avatarName.equals("bidwhist_mode") ? "(-" + bidInfo.tableLevel + "/" + bidInfo.tableLevel + ")" : String.valueOf(bidInfo.tableLevel);
			newRound.trumpSuit = gameState.trumpSuit;
			newRound.playerScore = 0;
			newRound.opponentScore = 0;
			// Each new round starts at 0 to 0 with the trump current at resume time; the adapter
			// is rebuilt so the list picks up the added row.
			roundScores.add(newRound);
			scoreAdapter = new ScoreAdapter();
			scoreList.setAdapter(scoreAdapter);
		}
		try {
			// Every notification posted by this app is cleared whenever the game comes to the
			// foreground.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try{
			// 20 is TRIM_MEMORY_UI_HIDDEN, the level the platform uses when the UI stops being
			// visible; it is raised directly on every stop.
			onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per entry in roundScores, in insertion order.
	 */
	final class ScoreAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return roundScores.size();
		}

		@Override
		public final Object getItem(int position) {
			// Rows are read straight from roundScores by position, so no item object or stable id
			// is exposed.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ScoreHolder holder;
			View view = convertView;
			// Rows are inflated once and recycled; the holder stored in the tag saves repeated
			// findViewById calls.
			if (view == null) {
				holder = new ScoreHolder();
				view = getLayoutInflater().inflate(R.layout.scorepopup, parent, false);
				holder.myScoreText = view.findViewById(R.id.txtMyScoreNumber);
				holder.opponentScoreText = view.findViewById(R.id.txtOpponentScoreNumber);
				holder.mainLayout = view.findViewById(R.id.mainLayout);
				holder.trumpImage = view.findViewById(R.id.imgTrump);
				// The typeface is set only when a row is first inflated, so recycled rows keep it.
				holder.myScoreText.setTypeface(fonts.poetsenFont);
				holder.opponentScoreText.setTypeface(fonts.poetsenFont);
				view.setTag(holder);
			} else {
				holder = (ScoreHolder) view.getTag();
			}
			holder.myScoreText.setText("" + roundScores.get(position).playerScore);
			holder.opponentScoreText.setText("" + roundScores.get(position).opponentScore);
			new StringBuilder("_Hukam ............  round ").append(position).append(" ...... ")
					.append(roundScores.get(position).trumpSuit).append("  .....  ").append(roundScores.get(position).opponentScore);
			// Trump suit code selects the icon; anything else shows no-trump
			switch (roundScores.get(position).trumpSuit){
				case "K" : holder.trumpImage.setImageResource(R.drawable.icn_spade_color);
					break;
				case "L" : holder.trumpImage.setImageResource(R.drawable.icn_heart_color);
					break;
				case "F" : holder.trumpImage.setImageResource(R.drawable.icn_club_color);
					break;
				case "S" : holder.trumpImage.setImageResource(R.drawable.icn_diamond_color);
					break;
				default: holder.trumpImage.setImageResource(R.drawable.icn_nt_color);
			}
			return view;
		}

		/**
		 * Caches the child views of one score row.
		 */
		final class ScoreHolder {
			TextView opponentScoreText;
			TextView myScoreText;
			ConstraintLayout mainLayout;
			ImageView trumpImage;

		}
	}

    // ==================== Game steps ====================

    // Position of a view on the screen, as the fly-to animations measure it.
    int getViewX(View view) {
        return getAbsoluteLeft(view);
    }

    int getViewY(View view) {
        return getAbsoluteTop(view);
    }

    // Where a trick card sits in its parent, the point a won trick sweeps towards.
    int getLeftMargin(View view) {
        return view.getLeft();
    }

    int getTopMargin(View view) {
        return view.getTop();
    }

    // Moves a view from its place in its parent's layout by a share (in percent) of the screen's
    // width and height.
    static void percentagetransleterforcard(Playing playing, int xPercent, int yPercent, ImageView view) {
        view.setTranslationX(playing.config.screenWidth * xPercent / 100f);
        view.setTranslationY(playing.config.screenHeight * yPercent / 100f);
    }

    // As above, and sizes the view: heightPercent (given first) of the screen's height,
    // widthPercent of its width.
    static void percentagesetterorcard(Playing playing, int xPercent, int yPercent, int heightPercent, int widthPercent, ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = playing.config.screenWidth * widthPercent / 100;
        int height = playing.config.screenHeight * heightPercent / 100;
        // Called on every layout pass: the size is set only when it changes, or the new layout
        // would call it again without end.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        percentagetransleterforcard(playing, xPercent, yPercent, view);
    }

    static void debugLog() {
        DebugLog.logDebug(">>>>>>> trick won, game type " + currentTurn);
    }

    private String getUserNameAt(int seat) {
        String[] keys = {"bottom_user_name", "right_user_name", "top_user_name", "left_user_name"};
        return userNames.get(keys[seat - 1]);
    }

    // Writes the four names to their seats; with withChips also each seat's chips.
    private void updateProfiles(boolean withChips, boolean hidden) {
        bottomNameText.setText(PreferenceManager.abbreviateName(getUserNameAt(1)) + "");
        bidText2.setText(PreferenceManager.abbreviateName(getUserNameAt(4)) + "");
        scoreLeftView.setText(PreferenceManager.abbreviateName(getUserNameAt(3)) + "");
        statusText.setText(PreferenceManager.abbreviateName(getUserNameAt(2)) + "");
        if (withChips) {
            updateCoinViews();
        }
    }

    // The round opens on round 1.
    private void startRound() {
        roundNumber = 1;
        roundNoText.setText(getString(R.string.round) + "-" + roundNumber);
    }

    // The seat that drew the highest card leads the first round.
    private void onTurnDecided() {
        gameState.firstSeatIndex = gameState.currentTurn;
    }

    // The chips changed: the player's count under the name.
    void updateCoinViews() {
        bottomChipsText.setText(config.formatChipsCompact(PreferenceManager.getChips()));
    }

    // Deals the whist hands for a beginner: every fourth card of the deck sorted by rank goes to
    // the player, so the bottom hand holds the best card of each four.
    private void dealEasyHands(ArrayList<String> deck) {
        Collections.sort(deck, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return GameState.getValue(b) - GameState.getValue(a);
            }
        });
        for (int i = 0; i < 13; i++) {
            gameState.bottomHand.add(deck.get(i * 4));
            gameState.rightHand.add(deck.get(i * 4 + 1));
            gameState.topHand.add(deck.get(i * 4 + 2));
            gameState.leftHand.add(deck.get(i * 4 + 3));
        }
    }

    // A dealt card lands: the matching card of the player's hand turns up.
    void playTrick(int index) {
        if (index < cardViews.length && index < gameState.hand.size()) {
            cardViews[index].setVisibility(View.VISIBLE);
        }
    }

    // After the trump is announced the first trick begins; its leader is the round's first seat.
    void initBoard() {
        int seat = gameState.firstSeatIndex;
        gameState.leadSeat = seat;
        gameState.startSeat = seat;
        gameState.turnPlayer = seat;
        sendPlayingTurn(seat);
    }

    static void updateWhistScore(Playing playing) {
        playing.myScoreText.setText(String.valueOf(playing.myTotalScore));
        playing.opponentScoreText.setText(String.valueOf(playing.opponentTotalScore));
    }

    static void refreshScores(Playing playing) {
        updateWhistScore(playing);
    }

    void refreshBoard() {
        refreshRootLayout();
    }

    static void refreshBoard(Playing playing) {
        playing.refreshBoard();
    }

    static void onUiRefresh(Playing playing) {
        playing.refreshRootLayout();
    }

    // A computer seat's turn: it picks its card.
    private void onNewTurnUpdate(int seat) {
        sendTransferCard(this, seat);
    }

    // Nothing leaves the device: a move is handled here as the server would hand it back.
    void sendToServer(String message) {
        handleRemoteMove(message);
    }

    // 1 when the seat holds no card of the suit (it may trump), 0 otherwise.
    int getVoidFlag(String suit, int seat) {
        ArrayList<String>[] hands = new ArrayList[]{gameState.seat1Hand, gameState.seat2Hand, gameState.seat3Hand, gameState.seat4Hand};
        return suit.equals("N") || GameState.hasSuit(hands[seat - 1], suit) ? 0 : 1;
    }

    void markSuitVoid(boolean[] flags, String suit) {
        applySuit(flags, suit);
    }

    // The trick is complete once four cards lie on the table.
    static boolean isLastTurn(Playing playing) {
        return isTrickComplete(playing);
    }

    static void resetTurn(Playing playing, int seat) {
        playing.showTrickSlot(seat);
    }

    // The winner of the trick: the highest trump when a trump was played on another suit,
    // otherwise the highest card of the suit led.
    static int getLeadSeat(Playing playing) {
        GameState state = playing.gameState;
        String suit = GameState.getSuit(state.trickCards.get(0));
        if (!state.trumpSuit.equals("N") && GameState.hasSuit(state.trickCards, state.trumpSuit)) {
            suit = state.trumpSuit;
        }
        return playing.determineWinnerSeat(suit);
    }

    static void forwardPlayingTurn(Playing playing, int winner) {
        playing.gameState.turnPlayer = winner;
        onTrickWon(playing, winner);
    }

    // The next seat plays; the first card of a trick fixes the suit to follow.
    static void forwardSeatPlay(Playing playing, int seat) {
        GameState state = playing.gameState;
        if (state.trickCards.size() == 1) {
            state.leadSuit = state.currentColor = GameState.getSuit(state.trickCards.get(0));
        }
        state.turnPlayer = seat;
        playing.sendPlayingTurn(seat);
    }

    // Clears the table of the last trick when a new one starts.
    void resetRoundVisuals() {
        if (gameState.trickCards.size() == 0) {
            playerCard1.setVisibility(View.INVISIBLE);
            playerCard2.setVisibility(View.INVISIBLE);
            playerCard3.setVisibility(View.INVISIBLE);
            playerCard4.setVisibility(View.INVISIBLE);
            gameState.leadSuit = gameState.currentColor = "N";
        }
    }

    static void resetRoundVisuals(Playing playing, boolean show, boolean afterDealing) {
        playing.resetRoundVisuals();
        playing.showHandCards(show, afterDealing);
    }

    // The hands of the last round are dropped (the callers clear the trick as handCards).
    static void putRemainingCardsToDropDeck(Playing playing) {
        GameState state = playing.gameState;
        state.seat1Hand.clear();
        state.seat2Hand.clear();
        state.seat3Hand.clear();
        state.seat4Hand.clear();
    }

    // What resetBoard, which the callers run next, leaves of the auction.
    static void resetBidState(Playing playing) {
        playing.bidPassCount = 0;
        playing.gameState.bidWinner = playing.gameState.bidWinnerSeat = 0;
        playing.gameState.selectedOrder = playing.gameState.noTrumpOrder = playing.gameState.orderMode = "";
        playing.gameState.isNoTrump = false;
        playing.gameState.hukam = "N";
    }

    // What resetBoard, which NextRoundTask runs next, leaves of the trick counts.
    static void resetTrickState(Playing playing) {
        playing.myTricks = 0;
        playing.gameState.playedCards.clear();
        playing.gameState.thrownCards.clear();
    }

    static void clearTrickSlots(Playing playing) {
        playing.trickCardsFrameHide();
    }

    void trickCardsFrameHide() {
        for (ImageView view : trickCards) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    static void finishAnimation(Playing playing) {
        playing.trickCardsFrameHide();
    }

    // The round is over: its result is shown; when it has shown, the round is scored and the
    // scoreboard or the winner opens, just before NextRoundTask (posted by showRoundResult for the
    // same 3000 ms) resets the round, so the next round can't be dealt before that reset.
    void openScoreboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRoundScore(Playing.this);
            }
        }, 3000L);
        showRoundResult(this);
    }

    static void onRoundEnd(Playing playing) {
        playing.openScoreboard();
    }

    private void continueRound() {
        dealCards();
    }

    // Before a scoreboard opens from the score panel, the preferences are written out.
    static void persistRoundState(Playing playing) {
        savePreferences();
    }

    // Before the result screens open, the table is cleared for the next deal.
    void resetTable() {
        resetBoard();
    }

    void onPlayerWin() {
        boardView.playWinner();
    }

    // A new game at the same table: the stake is taken again and a new deal starts.
    static void onLimitGamePlay(Playing playing) {
        playing.roundScores.clear();
        playing.myTotalScore = playing.opponentTotalScore = 0;
        playing.roundNumber = 1;
        playing.isDrawn = false;
        collectBoot(playing);
    }

    static void advanceGame(Playing playing) {
        playing.dealCards();
    }

    // After leaving by the exit dialog the game's scores are dropped.
    private void leaveGame() {
        gameRunning = false;
        roundScores.clear();
        myTotalScore = opponentTotalScore = 0;
    }

    // A tap on the hand: the your-turn notification is no longer needed.
    private void onHandTouched() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(0);
        }
    }

    private boolean mustPlayTrump() {
        return hasTrumpInHand(this);
    }

    boolean shouldPlayTrump() {
        return !hasMatchingCard() && hasTrumpCard();
    }

    // Index in the hand of the first card of the suit, 0 when there is none.
    int pickCardIndex(String suit) {
        for (int i = 0; i < gameState.hand.size(); i++) {
            if (gameState.hand.get(i).contains(suit)) {
                return i;
            }
        }
        return 0;
    }

    void setPlayable(boolean playable) {
        isMyTurn = playable;
    }

    void setActive(boolean active) {
        animationsEnabled = active;
    }

    void setCardsClickable(boolean clickable) {
        for (ImageView view : cardViews) {
            view.setClickable(clickable);
        }
    }

    void updateHandCards() {
        arrangeCards();
    }

    void startTurn(int seat) {
        sendPlayingTurn(seat);
    }

    static void startPlayingTurn(Playing playing, int seat) {
        playing.sendPlayingTurn(seat);
    }

    static void startFirstTrick(Playing playing) {
        playing.gameState.leadSeat = 1;
        playing.sendPlayingTurn(1);
    }

    // A computer bid winner leads the first trick once the kitty is settled.
    static void sendKittyCard(Playing playing, int seat) {
        playing.gameState.leadSeat = seat;
        playing.sendPlayingTurn(seat);
    }

    // The kitty is settled: its panels and the bid/kitty prompt close before play (the next
    // auction shows the prompt again).
    static void endKittyPhase(Playing playing) {
        playing.kittyLayout.setVisibility(View.GONE);
        playing.kittyActionLayout.setVisibility(View.GONE);
        playing.infoText.setVisibility(View.GONE);
    }

    // The kitty is dealt to the bid winner, then play begins.
    void startTrickPlay(boolean computerWinner) {
        animateKittyDeal(!computerWinner);
    }

    // The player won the auction: the six kitty cards wait in the pack. A tap on a hand card or
    // a pack card lays it down (onCardPicked); six laid down let the player confirm.
    void prepareKittySelection() {
        selectedCards.clear();
        for (int i = 0; i < playedCards.length; i++) {
            playedCards[i] = kittyCards[i];
            bidCardViews[i].setTag(null);
            bidCardViews[i].setEnabled(true);
        }
        arrangeBidCards();
        discardPending = true;
    }

    void refreshSelection() {
        arrangeBidCards();
    }

    // The six cards are laid down: the kitty panel and the pack close.
    static void clearDiscardSelection(Playing playing) {
        playing.overlayFrame.setVisibility(View.GONE);
        endKittyPhase(playing);
        for (ImageView view : playing.bidCardViews) {
            view.setVisibility(View.GONE);
        }
        playing.arrangeCards();
    }

    // The player's discards are made: the kitty is dealt away, then the bid winner leads
    // (animateKittyDeal ends in startFirstTrick for seat 1).
    static void playCardAt(Playing playing, int seat) {
        playing.gameState.currentPlayer = seat;
        playing.animateKittyDeal(false);
    }

    // ==================== Bidding (bid whist) ====================

    static void onBidControlTouched(Playing playing) {
        playing.hintText.setVisibility(View.GONE);
    }

    static void applyBid(Playing playing, int amount) {
        BidInfo bid = playing.bidsByPlayer.get(1);
        bid.bidAmount = bid.amount = bid.level = bid.bidValue = amount;
        bid.hasBid = true;
        if (amount > playing.bidLevel) {
            playing.bidLevel = amount;
            playing.gameState.bidWinner = playing.gameState.bidWinnerSeat = 1;
            // As for a computer seat's raise: the leading bid's order stands in trumpSuit until
            // the auction ends, so a round with a bid is not taken for one where all passed. A
            // no-trump bid's type is "N", the trump AfterBidShownTask copies from it.
            playing.gameState.trumpSuit = bid.bidType = bid.noTrump ? "N" : bid.order;
        }
    }

    // Bid whist: once the hand is shown the auction opens with the round's first seat, then goes
    // 1, 4, 3, 2. trumpSuit stays "" until a bid is made (ComputerBidTask reads "" as all passed).
    void startAuction(int seat) {
        infoText.setVisibility(View.VISIBLE);
        bidsByPlayer.clear();
        bidLevel = 0;
        gameState.trumpSuit = "";
        gameState.selectedOrder = gameState.bidAction = "";
        setActiveBidder(this, seat);
        showBidPanel(this, seat);
    }

    static void setBidTurn(Playing playing, int seat) {
        playing.gameState.nextPlayer = seat;
    }

    static void nextBidTurn(Playing playing, int seat) {
        showBidPanel(playing, seat);
    }

    static void setActiveBidder(Playing playing, int seat) {
        playing.gameState.currentPlayer = seat;
        playing.showTrickSlot(seat);
    }

    static void showBidOptions(Playing playing, int seat) {
        showBidPanel(playing, seat);
    }

    // Bid buttons at or below the bid shown can no longer be chosen.
    static void updateBidDisplay(Playing playing, int amount) {
        playing.highlightBid(amount);
    }

    void highlightBid(int level) {
        disableBidButtons(level + 1);
    }

    // Everybody passed: the dealer (the last to speak) must take the bid, 3 uptown.
    static void completeBidRound(Playing playing, int seat) {
        forceOrderUpBid(playing, seat);
        BidInfo bid = playing.bidsByPlayer.get(seat);
        bid.amount = bid.bidAmount = bid.level = 3;
        bid.order = bid.bidType = "order_up";
        bid.passed = false;
        playing.gameState.bidWinnerSeat = seat;
    }

    static void handleBidWinner(Playing playing, int seat) {
        finishBidding(playing, seat);
    }

    // All four have spoken: the highest bidder (bidWinnerSeat, set by each raise) wins the
    // auction and its bid is shown. The argument is the caller's electionActive flag.
    static void finishBidding(Playing playing, int seat) {
        playing.bidLayout.setVisibility(View.GONE);
        settleBid(playing, playing.gameState.bidWinnerSeat);
        showPlayerBid(playing, playing.gameState.bidWinner);
    }

    // The auction's winner: currentTurn tells onTrickWon which side holds the bid.
    static void settleBid(Playing playing, int seat) {
        playing.gameState.bidWinner = currentTurn = seat;
        playing.bidAmount = playing.bidsByPlayer.get(seat).bidAmount;
    }

    static void clearBiddingState(Playing playing) {
        playing.bidLayout.setVisibility(View.GONE);
        playing.overlayFrame.setVisibility(View.GONE);
    }

    // The player's uptown or downtown choice is the order of the contract.
    void confirmBid() {
        BidInfo bid = bidsByPlayer.get(1);
        if (bid != null) {
            bid.order = bid.bidType = gameState.selectedBidType;
        }
        gameState.selectedOrder = gameState.orderMode = gameState.selectedBidType;
        applyTrumpSelection(this);
    }

    // The no-trump choice of the rank popup: summaryType 0 uptown, 1 downtown.
    void showTrickSummary() {
        gameState.noTrumpOrder = gameState.trumpMode = summaryType == 0 ? "order_up" : "order_down";
        gameOverPanel.setVisibility(View.GONE);
        applyTrumpSelection(this);
    }

    void onNoTrumpBid(int seat) {
        gameState.isNoTrump = true;
        gameState.trumpSuit = "N";
    }

    // Play follows the bid winner's own order, a computer seat's as the player's (the player's bid
    // already set selectedOrder to it; the player's no-trump order then comes from the rank popup).
    void startNoTrumpRound() {
        gameState.orderMode = gameState.no_trump;
        gameState.selectedOrder = gameState.trumpMode = bidsByPlayer.get(gameState.bidWinner).order;
    }

    void startTrumpRound() {
        gameState.orderMode = gameState.selectedOrder = bidsByPlayer.get(gameState.bidWinner).order;
    }

    // A computer seat won the bid: it takes the kitty and the play begins; the hand shows the
    // contract's trump faces.
    static void advanceTurn(Playing playing) {
        applyTrumpSelection(playing);
        playing.arrangeCards();
    }
}
