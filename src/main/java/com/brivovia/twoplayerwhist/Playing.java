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

import com.models.BidInfo;
import com.models.BidInfo2;
import com.models.RoundScore;
import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.CardAnimator;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.HashMap;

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
    public static boolean biddingEnabled;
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
    public static boolean isPaused;
    public static boolean isGameOver;
    public static int playerCount;
    public static int currentTurn;
    public static boolean isAnimating;
    GameConfig config;
    FontProvider fonts;
    boolean isGameStarted;
    int roundNumber;
    int passCount;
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
    String[] cardNames;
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
    ImageView[] bidCardViews;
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
    TextView infoText;
    Button bidDoneButton;
    Button passButton;
    Button doubleButton;
    Button infoButton;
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
    int currentBid;
    int bidLevel;
    int highlightColor;
    int normalColor;
    int bidCount;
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
    private LinearLayout bottomLayout;
    SoundManager soundManager;
    private long elapsedTime;
    ConstraintLayout mainLayout;
    private ImageView cardBackSideImage;
    private ImageView bidArrow;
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
    private TextView headerScoreOne;
    private TextView headerScoreTwo;
    private TextView timerText;
    TextView betText;
    TextView handText;
    private TextView bidAmountText;
    TextView deckRedCounterText;
    TextView deckGreenCounterText;
    /**
     * These final fields have no initializer here, so every constructor must assign each of them
     * exactly once or the class will not compile.
     */
    final String leftUserKey;
    final String bottomUserKey;
    final int leftSeat;
    final int topSeat;
    final int bottomHandIndex;
    final int handLimit;
    final int seatCount;
    final String[] suitNames;
    private final String preferenceKeyA;
    private final String preferenceKeyB;
    private final String preferenceKeyC;
    private final String preferenceKeyD;
    /**
     * Public and mutable, so other classes can change these lists without going through this
     * activity.
     */
    public ArrayList<Integer> cardIndices;
    public ArrayList<Integer> cardIndices2;
    CardAnimator cardAnimator;
    GameState gameState;
    int gameJoinType;
    boolean isAutoPlay;
    boolean isMyTurn;
    boolean isDealerTurn;
    int posX;
    int posY;
    ImageView[] leftAnimCards;
    ImageView[] bottomAnimCards;
    boolean isAwaitingResult;
    String[] playedCards;
    String[] jokerCards;
    String[] nameTags;
    int[] scoreHistoryA;
    int[] scoreHistoryB;
    int[] betAmounts;
    /**
     * Two-dimensional arrays in Java are arrays of row arrays, so the rows may differ in length
     * and each one is null until it is allocated.
     */
    int[][] pointMatrix;
    int[][] bidPositions;
    ImageView[] emptySlots;
    boolean hasLoaded;
    boolean discardPending;
    boolean hasBid;
    boolean isBidding;
    int[][] tempPositions;
    int[][] slotPositions;
    int[][] offsets;
    ArrayList<String> selectedCards;
    boolean firstCardDone;
    boolean isFirstRound;
    ImageView[] handSlots;
    int[][] rotations;
    int[] cardPositions;
    int[] animPositions;
    int[] kittyOffset;
    float cardScaleX;
    float cardScaleY;
    int[] animPositions2;
    TextView[] playerNameViews;
    ImageView[] cardViews;
    int[] animPositions1;
    boolean isDoubled;
    boolean frameToggle;
    HashMap<String, String> userNames;
    String lastMessage;
    boolean isDiscarding;
    int bidPassCount;
    HashMap<Integer, BidInfo> bidsByPlayer;
    Button[] bidButtons;
    int bottomTricks;
    int leftTricks;
    boolean isTrumpSelected;
    int currentLowestBid;
    int bidIndex;
    int cycleIndex;
    ArrayList<RoundScore> roundScores;
    int dealCount;
    int dealDelay;
    int reconnectHand;
    int reconnectScore;
    boolean animationsEnabled;
    int firstCardSlot;
    /**
     * A listener kept in a field is one shared object, so every view it is attached to runs the
     * same handler.
     */
    View.OnClickListener cardClickListener;
    TranslateAnimation cardMoveAnim;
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
    boolean soundEnabled;
    boolean vibrationEnabled;
    boolean isRoundOver;
    int trumpSuit;
    int leadSuit;
    int trickWinner;
    boolean isLeftTurn;
    boolean isBottomTurn;
    boolean isTrickComplete;
    int turnCount;
    ArrayList<HashMap<String, String>> historyRecords;
    View.OnClickListener bidClickListener;
    View.OnClickListener trumpClickListener;
    ImageView[] playerImageViews;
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
}
