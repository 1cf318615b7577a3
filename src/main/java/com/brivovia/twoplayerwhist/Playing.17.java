package com.brivovia.twoplayerwhist;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bid.BidInfo2;
import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {
    public static long entryFee = 100L;
    public static boolean biddingEnabled;
    public static int playerCount;
    public static int dealerIndex;
    public static int rightAvatarRes;
    public static TextView bottomNameText;
    public static TextView scoreLeftView;
    public static TextView bidText2;
    public static TextView statusText;
    public static Handler uiHandler;
    public static boolean bootCollected;
    public static int currentTurn2;
    public static int trickCount;
    public static boolean gameStarted;
    FontProvider fonts;
    SoundManager boardView;
    boolean isDealing;
    int handSize;
    int screenWidth;
    BidInfo2 bidInfo;
    UserDatabase adHelper;
    TextView bottomUserHands;
    TextView bidText;
    TextView eastScoreLabel;
    TextView handText;
    ImageView bootChipBottom;
    ImageView bootChipLeft;
    ImageView bootChipTop;
    ImageView bootChipRight;
    TextView bidLabel;
    TextView kittyTextSeat3;
    TextView eastBidLabel;
    TextView kittyTextSeat2;
    ImageView dealerIcon;
    ConstraintLayout cardInfoLayout;
    TextView bidAmountText;
    TextView nameTextB;
    TextView leftBidText;
    TextView nameTextD;
    ImageView bottomAvatar;
    ImageView dropButton;
    ImageView centerSlot;
    ImageView bottomCardView;
    int cardHeight;
    int cardWidth;
    ConstraintLayout mainLayout;
    ConstraintLayout bidLayout;
    TextView infoLabelA;
    TextView infoLabelB;
    TextView infoLabelC;
    Button bidButtonA;
    Button bidButtonB;
    Button playButton;
    TextView infoTextA;
    TextView bidLabel2;
    ImageView trickCardTop;
    ImageView trickCardLeft;
    ImageView trickCardRight;
    ImageView trickCardBottom;
    FrameLayout overlay;
    ConstraintLayout discardPopupLayout;
    ImageView highlightIconA;
    ImageView downTownArrow;
    ConstraintLayout dealPanel;
    long animationDelay;
    ConstraintLayout rootLayout;
    Animation fadeAnim;
    Animation fadeInAnim;
    Animation fadeOutAnim;
    Animation progressRingAnim;
    ConstraintLayout gameOverPanel;
    FrameLayout centerCardsFrame;
    ImageView centerImage;
    private ImageView backButton;
    private ImageView menuButton;
    TextView infoText;
    private TextView messageText;
    private TextView pointMsgText;
    private TextView betText;
    TextView headerScoreOne;
    TextView headerScoreTwo;
    private TextView roundNoText;
    TextView deckRedCounterText;
    TextView deckGreenCounterText;
    final String playerName;
    final String botName;
    final int leftSeat;
    final int topSeat;
    final int handLimit;
    final int bottomHandIndex;
    final int seatCount;
    final String[] cardNames;
    public ArrayList<Integer> disabledButtons;
    GameConfig config;
    GameState gameState;
    int bidCount;
    boolean isAnimating;
    ImageView[] cardViews;
    String[] deckCards;
    int[] cardImageIds;
    int[] cardBackgroundIds;
    int[] cardOffsets;
    HashMap<String, String> userNames;
    Button[] bidButtons;
    int dealDelay;
    String[] suits;
    ArrayList<HashMap<String, String>> historyRecords;
    View.OnClickListener trumpClickListener;
    private boolean isAnimating2;
    private long elapsedTime;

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
                // A reload request closes this screen at once; the rest of onCreate still runs
                // after finish is called.
                if (reloadData)
                    finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fast play shortens the delay between animated steps from 350 ms to 200 ms.
        animationDelay = ((PreferenceManager.isPlayFast()) ? 200L : 350L);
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
        nameTextB.setTypeface(fonts.poetsenFont);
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
        config.appVersion = "4";

        try {
            historyRecords = adHelper.getAllUsers();
            Collections.shuffle(historyRecords);
            // Three opponents are needed; with fewer the deal is delayed a further 5000 ms and the
            // list is read once more, but the names and the deal below are not set up in that
            // case.
            if (historyRecords.size() < 3) {
                dealDelay += 5000;
                try {
                    historyRecords = adHelper.getAllUsers();
                    Collections.shuffle(historyRecords);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                try {
                    bottomNameText.setText(PreferenceManager.abbreviateName(PreferenceManager.getUserName()) + "");
                    userNames.put("bottom_user_name", PreferenceManager.getUserName());
                    userNames.put("bottom_user_id", PreferenceManager.getUserId());
                    String imageUri = PreferenceManager.getUserPicture();
                    // An empty picture path falls back to the built-in profile image; otherwise
                    // the file is decoded and scaled to 256 x 256.
                    if (imageUri.equals(""))
                        bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
                    else {
                        Bitmap thumbnail = BitmapFactory.decodeFile(imageUri);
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
                            dealNewCards();
                        }
                    }, 1500);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }

            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        centerCardsFrame.setVisibility(View.INVISIBLE);
        // Counts every time this screen is created, including runs where the opponent list was
        // short.
        PreferenceManager.setTotalLaunchCount(PreferenceManager.getTotalLaunchCount() + 1);
        if (bidInfo != null) {
            if (config.avatarName.equals("whist_mode")) {
                String pState2 = "Bet :<font color=\"#ffffff\"> " + config.formatChipsCompact(bidInfo.betAmount) + "</font>";
                String s = "Points : <font color=\"#ffffff\">" + bidInfo.points + "</font>";
                betText.setText(Html.fromHtml(pState2));
                pointMsgText.setText(Html.fromHtml(s));
                pointMsgText.setVisibility(View.VISIBLE);
            } else {
                String pState3;
                // Outside whist mode the points are shown as a range from minus the value to the
                // value, for example -50/50.
                String s = "Points : <font color=\"#ffffff\">-" + bidInfo.points + "" +
                        "/" + bidInfo.points + "</font>";
                pState3 = "Bet :<font color=\"#ffffff\"> " + config.formatChipsCompact(bidInfo.betAmount) + "</font>";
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
        // 0 is the value of View.VISIBLE, so back is ignored while the discard popup shows.
        if (this.discardPopupLayout.getVisibility() == 0) {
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
        if (mclick == this.overlay) {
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
        String suit = suits[suitIndex];
        ArrayList<String> list = new ArrayList<>();
        for (String card : deckCards) {
            if (card.contains(suit)) {
                list.add(card);
            }
        }
        Collections.shuffle(list);
        // The list must hold at least four cards of the chosen suit, or list.get throws before a
        // winner is set.
        int highest = getCardValue(list.get(0));
        int winner = 0;
        // Seats are numbered 1 to 4, hence winner = i2 + 1; because of >=, a tie goes to the later
        // seat, and seat 1 wins when all four values are equal.
        for (int i2 = 0; i2 < 4; i2++) {
            int value = getCardValue(list.get(i2));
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

    private void refreshRootLayout() {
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
}
