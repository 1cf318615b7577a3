/*
 * Shows a seven-day chip reward screen, works out which day of the streak the player is on, and
 * credits that day's chips when the collect button is tapped. onCreate sizes every view from the
 * screen dimensions in GameConfig, resets the stored streak count when the stored collect day is
 * not exactly one before gameData.turnIndex, takes the day's amount from chipAmounts and marks the
 * day columns through refreshDays. onClick disables the button, runs the collect effects, advances
 * and saves the streak, adds the bonus to the stored chip balance and the user database, tells
 * Dashboard the amount and finishes the activity 1.8 s later through delayHandler. The static
 * delayHandler also accepts message 4171, which doubles bonusAmount and clicks the collect button
 * again; onDestroy releases backgrounds, stops the timer and clears that handler.
 */
package com.brivovia.twoplayerwhist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.game.UserDatabase;
import com.utils.CardAnimator;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, so onClick compares the clicked view with collectButton,
 * the view registered with this listener in onCreate. Most fields are filled in onCreate and read
 * later by refreshDays, onClick and onDestroy, so onCreate must have run in full before those are
 * called.
 */
public class Dailybonus extends Activity implements View.OnClickListener {
    FontProvider fonts;
    LinearLayout mainCenterLayout, youWinLayout, chipOneLayout;
    TextView titleText, collectText, chipText, youWinTitle, youWinChipText;
    Button collectButton;
    /**
     * Shared singleton: its screenWidth and screenHeight drive all sizing below, while
     * playerCount, turnIndex and startTime carry the streak count, the day number compared with
     * the stored collect day, and the chip balance.
     */
    GameConfig gameData = GameConfig.getInstance();
    /**
     * The seven per-day arrays are indexed 0 to 6, the same index as chipAmounts, and each slot is
     * filled from its own layout id in onCreate; todayIndex picks the slot acted on.
     */
    LinearLayout[] rewardLayouts = new LinearLayout[7];
    FrameLayout[] innerFrames = new FrameLayout[7];
    TextView[] congratsTexts = new TextView[7];
    ImageView[] middleMainImages = new ImageView[7];
    TextView[] innerChipTexts = new TextView[7];
    ImageView[] middleChipImages = new ImageView[7];
    ImageView[] todayImages = new ImageView[7];
    TextView[] dayTexts = new TextView[7];
    /**
     * Ten coin views, created in onCreate and added to the frame of today's column; their count
     * also sizes the CardAnimator in onClick.
     */
    ImageView[] coinImages = new ImageView[10];
    /**
     * Chip reward per streak day as text, parsed with Long.valueOf once the day is chosen; its
     * length of 7 bounds the styling loop in onCreate and must match the per-day arrays.
     */
    String[] chipAmounts = {"1000", "1500", "2000", "2500", "3000", "3500", "4000"};
    LinearLayout mainLayout;
    /**
     * currentTime starts at the chip balance before a collect and is stepped by the timer;
     * bonusAmount is today's reward, which message 4171 doubles before a repeat collect.
     */
    long currentTime, bonusAmount;
    /**
     * Receives the credited bonus in onClick through updateChips.
     */
    private UserDatabase bonusRecorder;
    private Animation chipAnimation, shakeAnimation;
    SoundManager soundManager;
    private CardAnimator coinEffect;
    /**
     * Replaced with a new Timer on each collect, because a cancelled java.util.Timer cannot
     * schedule further tasks; onDestroy cancels whichever one is current.
     */
    Timer bonusTimer = new Timer();
    /**
     * Static, so code outside this activity can post to it. It is replaced every time onCreate
     * runs and cleared in onDestroy, so it never holds a destroyed instance.
     */
    public static Handler delayHandler;
    /**
     * Both hold the streak slot for this visit, 0 to 6; todayIndex is copied from currentDay in
     * onCreate and neither changes afterwards.
     */
    int todayIndex, currentDay;
    /**
     * Dismissed when message 4171 arrives.
     */
    Dialog dialog;

    /**
     * Scales a length laid out against a 720 reference by gameData.screenHeight, truncating toward
     * zero: with screenHeight 1080, scaleWidth(85) gives 91800 / 720 = 127.
     */
    private int scaleWidth(int v) {
        return (gameData.screenHeight * v) / 720;
    }

    /**
     * Scales a length laid out against a 1280 reference by gameData.screenWidth: with screenWidth
     * 1920, scaleHeight(40) gives 60. Every text size on this screen goes through this one.
     */
    private int scaleHeight(int v) {
        return (gameData.screenWidth * v) / 1280;
    }

    /**
     * Builds and sizes the whole screen, installs delayHandler, decides today's streak slot and
     * bonus, creates the coin views and marks the day columns. View lookups and sizing come before
     * the streak logic because refreshDays and the coin setup write into views looked up here.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below depends on this layout; an id missing from it yields null, and
        // the cast or setter that follows then throws.
        setContentView(R.layout.dailybonus);
        fonts = new FontProvider(getAssets());
        Typeface avantFont = fonts.poetsenFont;
        bonusRecorder = new UserDatabase(getApplicationContext());
        soundManager = SoundManager.getInstance();
            // chipAnimation is started on today's chip image in refreshDays and is checked and
            // cleared in onClick and onDestroy.
            chipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
            shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
            mainCenterLayout = (LinearLayout) findViewById(R.id.lnMaincenter);
            rewardLayouts[0] = (LinearLayout) findViewById(R.id.lnfrmreward1);
            rewardLayouts[1] = (LinearLayout) findViewById(R.id.lnfrmreward2);
            rewardLayouts[2] = (LinearLayout) findViewById(R.id.lnfrmreward3);
            rewardLayouts[3] = (LinearLayout) findViewById(R.id.lnfrmreward4);
            rewardLayouts[4] = (LinearLayout) findViewById(R.id.lnfrmreward5);
            rewardLayouts[5] = (LinearLayout) findViewById(R.id.lnfrmreward6);
            rewardLayouts[6] = (LinearLayout) findViewById(R.id.lnfrmreward7);
            innerFrames[0] = (FrameLayout) findViewById(R.id.frmInner1);
            innerFrames[1] = (FrameLayout) findViewById(R.id.frmInner2);
            innerFrames[2] = (FrameLayout) findViewById(R.id.frmInner3);
            innerFrames[3] = (FrameLayout) findViewById(R.id.frmInner4);
            innerFrames[4] = (FrameLayout) findViewById(R.id.frmInner5);
            innerFrames[5] = (FrameLayout) findViewById(R.id.frmInner6);
            innerFrames[6] = (FrameLayout) findViewById(R.id.frmInner7);
            congratsTexts[0] = (TextView) findViewById(R.id.tvCongras1);
            congratsTexts[1] = (TextView) findViewById(R.id.tvCongras2);
            congratsTexts[2] = (TextView) findViewById(R.id.tvCongras3);
            congratsTexts[3] = (TextView) findViewById(R.id.tvCongras4);
            congratsTexts[4] = (TextView) findViewById(R.id.tvCongras5);
            congratsTexts[5] = (TextView) findViewById(R.id.tvCongras6);
            congratsTexts[6] = (TextView) findViewById(R.id.tvCongras7);
            innerChipTexts[0] = (TextView) findViewById(R.id.tvinnerchip1);
            innerChipTexts[1] = (TextView) findViewById(R.id.tvinnerchip2);
            innerChipTexts[2] = (TextView) findViewById(R.id.tvinnerchip3);
            innerChipTexts[3] = (TextView) findViewById(R.id.tvinnerchip4);
            innerChipTexts[4] = (TextView) findViewById(R.id.tvinnerchip5);
            innerChipTexts[5] = (TextView) findViewById(R.id.tvinnerchip6);
            innerChipTexts[6] = (TextView) findViewById(R.id.tvinnerchip7);
            middleChipImages[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
            middleChipImages[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
            middleChipImages[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
            middleChipImages[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
            middleChipImages[4] = (ImageView) findViewById(R.id.ivmiddlechip5);
            middleChipImages[5] = (ImageView) findViewById(R.id.ivmiddlechip6);
            middleChipImages[6] = (ImageView) findViewById(R.id.ivmiddlechip7);
            middleMainImages[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
            middleMainImages[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
            middleMainImages[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
            middleMainImages[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
            middleMainImages[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
            middleMainImages[5] = (ImageView) findViewById(R.id.ivmiddlemain6);
            middleMainImages[6] = (ImageView) findViewById(R.id.ivmiddlemain7);
            todayImages[0] = (ImageView) findViewById(R.id.ivtoday1);
            todayImages[1] = (ImageView) findViewById(R.id.ivtoday2);
            todayImages[2] = (ImageView) findViewById(R.id.ivtoday3);
            todayImages[3] = (ImageView) findViewById(R.id.ivtoday4);
            todayImages[4] = (ImageView) findViewById(R.id.ivtoday5);
            todayImages[5] = (ImageView) findViewById(R.id.ivtoday6);
            todayImages[6] = (ImageView) findViewById(R.id.ivtoday7);
            dayTexts[0] = (TextView) findViewById(R.id.tvday1);
            dayTexts[1] = (TextView) findViewById(R.id.tvday2);
            dayTexts[2] = (TextView) findViewById(R.id.tvday3);
            dayTexts[3] = (TextView) findViewById(R.id.tvday4);
            dayTexts[4] = (TextView) findViewById(R.id.tvday5);
            dayTexts[5] = (TextView) findViewById(R.id.tvday6);
            dayTexts[6] = (TextView) findViewById(R.id.tvday7);
            titleText = (TextView) findViewById(R.id.tvTittle);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));
            titleText.setTypeface(avantFont);
            // One pass per streak day styles the day label, congratulation text and amount label,
            // writing for example "1500 Chips" into slot 1. Congratulation texts and today markers
            // start hidden; refreshDays later shows the congratulation text only for today's slot.
            for (int i = 0; i < chipAmounts.length; i++) {
                dayTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
                dayTexts[i].setTypeface(avantFont, Typeface.BOLD_ITALIC);
                congratsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));
                congratsTexts[i].setTypeface(avantFont, Typeface.BOLD_ITALIC);
                congratsTexts[i].setVisibility(View.INVISIBLE);
                innerChipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
                innerChipTexts[i].setTypeface(avantFont);
                innerChipTexts[i].setText(chipAmounts[i] + " Chips");
                todayImages[i].setVisibility(View.INVISIBLE);
            }
            mainLayout = (LinearLayout) findViewById(R.id.linearMAin);
            youWinLayout = (LinearLayout) findViewById(R.id.lnYouWin);
            chipOneLayout = (LinearLayout) findViewById(R.id.ll_chip_one);
            youWinTitle = (TextView) findViewById(R.id.tvyouwintittle);
            youWinTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            youWinTitle.setTypeface(avantFont);
            youWinTitle.setVisibility(View.GONE);
            youWinChipText = (TextView) findViewById(R.id.tvyouwinchip);
            youWinChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            youWinChipText.setTypeface(avantFont, Typeface.BOLD);
            chipText = (TextView) findViewById(R.id.tvchiptext);
            chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            chipText.setTypeface(avantFont);
            collectText = (TextView) findViewById(R.id.tx_collect_1);
            collectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(26));
            collectText.setTypeface(avantFont);
            collectButton = (Button) findViewById(R.id.btncollect);
            collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));
            collectButton.setTypeface(avantFont);
            collectButton.setOnClickListener(this);
            // The layout params are edited in place rather than passed back through
            // setLayoutParams; this runs before the first layout pass, so the changed values are
            // used when the views are first measured.
            FrameLayout.LayoutParams flMainParam = (FrameLayout.LayoutParams) findViewById(R.id.linearMAin).getLayoutParams();
            flMainParam.topMargin = scaleWidth(85);
            LinearLayout.LayoutParams mainCenterParam = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter).getLayoutParams();
            mainCenterParam.topMargin = scaleWidth(20);
            LinearLayout.LayoutParams mainCenterParam2 = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter2).getLayoutParams();
            mainCenterParam2.topMargin = scaleWidth(20);
            // Each of the seven inner frames gets the same scaled top margin and centred gravity;
            // with screenHeight 720 the margin is exactly 10 px.
            LinearLayout.LayoutParams frmInner1Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner1).getLayoutParams();
            frmInner1Param.topMargin = scaleWidth(10);
            frmInner1Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner2Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner2).getLayoutParams();
            frmInner2Param.topMargin = scaleWidth(10);
            frmInner2Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner3Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner3).getLayoutParams();
            frmInner3Param.topMargin = scaleWidth(10);
            frmInner3Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner4Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner4).getLayoutParams();
            frmInner4Param.topMargin = scaleWidth(10);
            frmInner4Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner5Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner5).getLayoutParams();
            frmInner5Param.topMargin = scaleWidth(10);
            frmInner5Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner6Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner6).getLayoutParams();
            frmInner6Param.topMargin = scaleWidth(10);
            frmInner6Param.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams frmInner7Param = (LinearLayout.LayoutParams) findViewById(R.id.frmInner7).getLayoutParams();
            frmInner7Param.topMargin = scaleWidth(10);
            frmInner7Param.gravity = Gravity.CENTER;
            // All seven reward columns are spaced by the same scaled left margin, 20 px at a 1280
            // screen width.
            LinearLayout.LayoutParams frmReward1Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward1).getLayoutParams();
            frmReward1Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward2Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward2).getLayoutParams();
            frmReward2Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward3Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward3).getLayoutParams();
            frmReward3Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward4Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward4).getLayoutParams();
            frmReward4Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward5Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward5).getLayoutParams();
            frmReward5Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward6Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward6).getLayoutParams();
            frmReward6Param.leftMargin = scaleHeight(20);
            LinearLayout.LayoutParams frmReward7Param = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward7).getLayoutParams();
            frmReward7Param.leftMargin = scaleHeight(20);
            // Day background images get a box of 200 by 210 reference units, the width scaled from
            // screen width and the height from screen height, so the box stretches with the
            // screen's aspect ratio.
            FrameLayout.LayoutParams middleMain1Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain1).getLayoutParams();
            middleMain1Param.width = scaleHeight(200);
            middleMain1Param.height = scaleWidth(210);
            middleMain1Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain2Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain2).getLayoutParams();
            middleMain2Param.width = scaleHeight(200);
            middleMain2Param.height = scaleWidth(210);
            middleMain2Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain3Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain3).getLayoutParams();
            middleMain3Param.width = scaleHeight(200);
            middleMain3Param.height = scaleWidth(210);
            middleMain3Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain4Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain4).getLayoutParams();
            middleMain4Param.width = scaleHeight(200);
            middleMain4Param.height = scaleWidth(210);
            middleMain4Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain5Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain5).getLayoutParams();
            middleMain5Param.width = scaleHeight(200);
            middleMain5Param.height = scaleWidth(210);
            middleMain5Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain6Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain6).getLayoutParams();
            middleMain6Param.width = scaleHeight(200);
            middleMain6Param.height = scaleWidth(210);
            middleMain6Param.topMargin = scaleWidth(10);
            FrameLayout.LayoutParams middleMain7Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain7).getLayoutParams();
            middleMain7Param.width = scaleHeight(200);
            middleMain7Param.height = scaleWidth(210);
            middleMain7Param.topMargin = scaleWidth(10);
            // Day labels share width and top margin; only the left margin differs: 6 for the first
            // column, 8 for the middle five and 12 for the last.
            FrameLayout.LayoutParams tvDay1Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday1).getLayoutParams();
            tvDay1Param.width = scaleHeight(142);
            tvDay1Param.topMargin = scaleWidth(20);
            tvDay1Param.leftMargin = scaleHeight(6);
            FrameLayout.LayoutParams tvDay2Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday2).getLayoutParams();
            tvDay2Param.width = scaleHeight(142);
            tvDay2Param.topMargin = scaleWidth(20);
            tvDay2Param.leftMargin = scaleHeight(8);
            FrameLayout.LayoutParams tvDay3Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday3).getLayoutParams();
            tvDay3Param.width = scaleHeight(142);
            tvDay3Param.topMargin = scaleWidth(20);
            tvDay3Param.leftMargin = scaleHeight(8);
            FrameLayout.LayoutParams tvDay4Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday4).getLayoutParams();
            tvDay4Param.width = scaleHeight(142);
            tvDay4Param.topMargin = scaleWidth(20);
            tvDay4Param.leftMargin = scaleHeight(8);
            FrameLayout.LayoutParams tvDay5Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday5).getLayoutParams();
            tvDay5Param.width = scaleHeight(142);
            tvDay5Param.topMargin = scaleWidth(20);
            tvDay5Param.leftMargin = scaleHeight(8);
            FrameLayout.LayoutParams tvDay6Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday6).getLayoutParams();
            tvDay6Param.width = scaleHeight(142);
            tvDay6Param.topMargin = scaleWidth(20);
            tvDay6Param.leftMargin = scaleHeight(8);
            FrameLayout.LayoutParams tvDay7Param = (FrameLayout.LayoutParams) findViewById(R.id.tvday7).getLayoutParams();
            tvDay7Param.width = scaleHeight(142);
            tvDay7Param.topMargin = scaleWidth(20);
            tvDay7Param.leftMargin = scaleHeight(12);
            // Congratulation texts sit 150 reference units down in their column, with left margins
            // of 10 for the first column, 15 for columns two to six, and 20 for the last.
            FrameLayout.LayoutParams tvCon1Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras1).getLayoutParams();
            tvCon1Param.topMargin = scaleWidth(150);
            tvCon1Param.leftMargin = scaleHeight(10);
            tvCon1Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon2Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras2).getLayoutParams();
            tvCon2Param.topMargin = scaleWidth(150);
            tvCon2Param.leftMargin = scaleHeight(15);
            tvCon2Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon3Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras3).getLayoutParams();
            tvCon3Param.topMargin = scaleWidth(150);
            tvCon3Param.leftMargin = scaleHeight(15);
            tvCon3Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon4Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras4).getLayoutParams();
            tvCon4Param.topMargin = scaleWidth(150);
            tvCon4Param.leftMargin = scaleHeight(15);
            tvCon4Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon5Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras5).getLayoutParams();
            tvCon5Param.topMargin = scaleWidth(150);
            tvCon5Param.leftMargin = scaleHeight(15);
            tvCon5Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon6Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras6).getLayoutParams();
            tvCon6Param.topMargin = scaleWidth(150);
            tvCon6Param.leftMargin = scaleHeight(15);
            tvCon6Param.width = scaleHeight(142);
            FrameLayout.LayoutParams tvCon7Param = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras7).getLayoutParams();
            tvCon7Param.topMargin = scaleWidth(150);
            tvCon7Param.leftMargin = scaleHeight(20);
            tvCon7Param.width = scaleHeight(142);
            // Chip images are centred horizontally, 130 by 76 units, and 70 units from the top of
            // their frame; today's one receives chipAnimation in refreshDays.
            FrameLayout.LayoutParams midChip1Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip1).getLayoutParams();
            midChip1Param.width = scaleHeight(130);
            midChip1Param.height = scaleWidth(76);
            midChip1Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip1Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip2Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip2).getLayoutParams();
            midChip2Param.width = scaleHeight(130);
            midChip2Param.height = scaleWidth(76);
            midChip2Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip2Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip3Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip3).getLayoutParams();
            midChip3Param.width = scaleHeight(130);
            midChip3Param.height = scaleWidth(76);
            midChip3Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip3Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip4Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip4).getLayoutParams();
            midChip4Param.width = scaleHeight(130);
            midChip4Param.height = scaleWidth(76);
            midChip4Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip4Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip5Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip5).getLayoutParams();
            midChip5Param.width = scaleHeight(130);
            midChip5Param.height = scaleWidth(76);
            midChip5Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip5Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip6Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip6).getLayoutParams();
            midChip6Param.width = scaleHeight(130);
            midChip6Param.height = scaleWidth(76);
            midChip6Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip6Param.topMargin = scaleWidth(70);
            FrameLayout.LayoutParams midChip7Param = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip7).getLayoutParams();
            midChip7Param.width = scaleHeight(130);
            midChip7Param.height = scaleWidth(76);
            midChip7Param.gravity = Gravity.CENTER_HORIZONTAL;
            midChip7Param.topMargin = scaleWidth(70);
            // Amount labels sit at the bottom of each frame; the seventh uses a 30-unit left
            // margin instead of 25.
            FrameLayout.LayoutParams inChip1Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip1).getLayoutParams();
            inChip1Param.width = scaleHeight(126);
            inChip1Param.height = scaleWidth(29);
            inChip1Param.leftMargin = scaleHeight(25);
            inChip1Param.bottomMargin = scaleWidth(10);
            inChip1Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip2Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip2).getLayoutParams();
            inChip2Param.width = scaleHeight(126);
            inChip2Param.height = scaleWidth(29);
            inChip2Param.leftMargin = scaleHeight(25);
            inChip2Param.bottomMargin = scaleWidth(10);
            inChip2Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip3Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip3).getLayoutParams();
            inChip3Param.width = scaleHeight(126);
            inChip3Param.height = scaleWidth(29);
            inChip3Param.leftMargin = scaleHeight(25);
            inChip3Param.bottomMargin = scaleWidth(10);
            inChip3Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip4Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip4).getLayoutParams();
            inChip4Param.width = scaleHeight(126);
            inChip4Param.height = scaleWidth(29);
            inChip4Param.leftMargin = scaleHeight(25);
            inChip4Param.bottomMargin = scaleWidth(10);
            inChip4Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip5Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip5).getLayoutParams();
            inChip5Param.width = scaleHeight(126);
            inChip5Param.height = scaleWidth(29);
            inChip5Param.leftMargin = scaleHeight(25);
            inChip5Param.bottomMargin = scaleWidth(10);
            inChip5Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip6Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip6).getLayoutParams();
            inChip6Param.width = scaleHeight(126);
            inChip6Param.height = scaleWidth(29);
            inChip6Param.leftMargin = scaleHeight(25);
            inChip6Param.bottomMargin = scaleWidth(10);
            inChip6Param.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams inChip7Param = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip7).getLayoutParams();
            inChip7Param.width = scaleHeight(126);
            inChip7Param.height = scaleWidth(29);
            inChip7Param.leftMargin = scaleHeight(30);
            inChip7Param.bottomMargin = scaleWidth(10);
            inChip7Param.gravity = Gravity.BOTTOM;
            // Today markers use scaleHeight for both sides, so they stay square whatever the
            // aspect ratio: 57 px at a 1280 screen width.
            FrameLayout.LayoutParams tod1Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday1).getLayoutParams();
            tod1Param.width = scaleHeight(57);
            tod1Param.height = scaleHeight(57);
            tod1Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod2Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday2).getLayoutParams();
            tod2Param.width = scaleHeight(57);
            tod2Param.height = scaleHeight(57);
            tod2Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod3Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday3).getLayoutParams();
            tod3Param.width = scaleHeight(57);
            tod3Param.height = scaleHeight(57);
            tod3Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod4Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday4).getLayoutParams();
            tod4Param.width = scaleHeight(57);
            tod4Param.height = scaleHeight(57);
            tod4Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod5Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday5).getLayoutParams();
            tod5Param.width = scaleHeight(57);
            tod5Param.height = scaleHeight(57);
            tod5Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod6Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday6).getLayoutParams();
            tod6Param.width = scaleHeight(57);
            tod6Param.height = scaleHeight(57);
            tod6Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams tod7Param = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday7).getLayoutParams();
            tod7Param.width = scaleHeight(57);
            tod7Param.height = scaleHeight(57);
            tod7Param.topMargin = scaleWidth(11);
            FrameLayout.LayoutParams titleParam = (FrameLayout.LayoutParams) findViewById(R.id.tvTittle).getLayoutParams();
            titleParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            titleParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // The lower block and collect button are placed against the bottom of their frame,
            // with bottom margins scaled by scaleWidth.
            FrameLayout.LayoutParams youWinParam = (FrameLayout.LayoutParams) findViewById(R.id.lnYouWin).getLayoutParams();
            youWinParam.bottomMargin = scaleWidth(90);
            FrameLayout.LayoutParams collectParam = (FrameLayout.LayoutParams) findViewById(R.id.btncollect).getLayoutParams();
            collectParam.height = scaleWidth(60);
            collectParam.width = scaleHeight(186);
            collectParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams chipOneParam = (FrameLayout.LayoutParams) findViewById(R.id.ll_chip_one).getLayoutParams();
            chipOneParam.bottomMargin = scaleWidth(73);
            chipOneParam.rightMargin = scaleWidth(60);
            chipOneParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams chipTwoParam = (FrameLayout.LayoutParams) findViewById(R.id.ll_chip_who).getLayoutParams();
            chipTwoParam.bottomMargin = scaleWidth(80);
            chipTwoParam.leftMargin = scaleWidth(160);
            LinearLayout.LayoutParams chip1Param = (LinearLayout.LayoutParams) findViewById(R.id.iv_chips1).getLayoutParams();
            chip1Param.height = scaleHeight(40);
            chip1Param.width = scaleHeight(40);
            LinearLayout.LayoutParams chip2Param = (LinearLayout.LayoutParams) findViewById(R.id.iv_chips2).getLayoutParams();
            chip2Param.height = scaleHeight(40);
            chip2Param.width = scaleHeight(40);
            LinearLayout.LayoutParams collect2Param = (LinearLayout.LayoutParams) findViewById(R.id.tx_collect_2).getLayoutParams();
            collect2Param.leftMargin = scaleHeight(4);
            LinearLayout.LayoutParams collectParam1 = (LinearLayout.LayoutParams) findViewById(R.id.tx_collect_1).getLayoutParams();
            collectParam1.leftMargin = scaleHeight(4);
            // Created on the main thread in onCreate, so its callback and every runnable posted to
            // it, including the finish in onClick, run on the main thread. Each onCreate replaces
            // the static reference, and other code reaches this screen through it.
            delayHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Only what code 4171 is handled; any other message falls through and the
                    // callback returns false.
                    switch (message.what) {
                        // reward doubled from the dialog: close it and collect again
                        case 4171:
                            dialog.dismiss();
                            // Doubling happens before the repeat click, so onClick credits, saves
                            // and reports the doubled figure: day slot 2 gives 2000, then 4000.
                            bonusAmount = bonusAmount * 2;
                            // After 2000 ms, performClick calls onClick directly through the
                            // registered listener.
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    collectButton.performClick();
                                }
                            }, 2000);
                            break;
                    }
                    // Returning false leaves the message to the Handler's own handleMessage, which
                    // does nothing for a plain Handler.
                    return false;
                }
            });
        // Streak check: the day stored at the last collect is compared with gameData.turnIndex. A
        // difference of exactly one, or turnIndex 1 after a stored 365 or 366, keeps the streak;
        // any other difference, zero included, resets playerCount and the stored count to 0. A
        // stored 0 skips the check. Example: stored 120 with turnIndex 121 keeps it, while
        // turnIndex 123 resets it.
        int day = PreferenceManager.getDbCollectDay();
        if (day != 0) {
            if (gameData.turnIndex - day != 1) {
                if (!(gameData.turnIndex == 1 && day == 365)) {
                    if (!(gameData.turnIndex == 1 && day == 366)) {
                        gameData.playerCount = 0;
                        PreferenceManager.setDbCount(gameData.playerCount);
                    }
                }
            }
        }
        // The stored count must lie between 0 and 7 here, since it indexes chipAmounts; onClick
        // wraps it to 0 after 6.
        currentDay = PreferenceManager.getDbCount();
        // A count of 7 is held at the last slot, 6, and mirrored into gameData.playerCount, so the
        // next collect steps it to 7 and wraps it to 0.
        if (currentDay == 7) {
            currentDay = 6;
            gameData.playerCount = currentDay;
        }
        todayIndex = currentDay;
        // Parses today's amount from the table: slot 3 gives 2500.
        bonusAmount = Long.valueOf(chipAmounts[todayIndex]);
        collectText.setText("" + bonusAmount);
        // The coin views are added to the inner frame of today's column only, and they start
        // hidden.
        for (int i = 0; i < coinImages.length; i++) {
            coinImages[i] = new ImageView(getApplicationContext());
            coinImages[i].setImageResource(R.drawable.coin_icon);
            innerFrames[todayIndex].addView(coinImages[i]);
            coinImages[i].setVisibility(View.GONE);
        }
        // Coin size in pixels comes from screen width alone, for example 48 * 1920 / 1280 = 72;
        // all ten views share this one params object.
        int cSize = 48 * gameData.screenWidth / 1280;
        FrameLayout.LayoutParams coinParam = new FrameLayout.LayoutParams(cSize, cSize);
        for (int i = 0; i < coinImages.length; i++) {
            coinImages[i].setLayoutParams(coinParam);
        }
        // Runs last because it reads todayIndex and currentDay, which are settled only above.
        refreshDays();

    }

    /**
     * Marks columns 0 through currentDay. The column equal to todayIndex becomes Today, animated
     * and showing its congratulation text, and the next one becomes Tomorrow, wrapping from 6 to
     * 0, which overwrites column 0's Collected label. Earlier columns read Collected at 60 percent
     * opacity, and columns after tomorrow keep their layout text. Example: currentDay 2 gives
     * Collected, Collected, Today, Tomorrow.
     */
    private void refreshDays() {
        // The amount text is filled here but left hidden.
        youWinChipText.setText(" " + chipAmounts[todayIndex]);
        youWinChipText.setVisibility(View.GONE);
        for (int i = 0; i <= currentDay; i++) {
            if (i == todayIndex) {
                dayTexts[i].setText("Today");
                if (i == 6) {
                    dayTexts[0].setText("Tomorrow");
                } else {
                    dayTexts[i + 1].setText("Tomorrow");
                }
                middleChipImages[i].startAnimation(chipAnimation);
                congratsTexts[i].setVisibility(View.VISIBLE);
                middleMainImages[i].setBackgroundResource(R.drawable.dailyrewardbk);
                innerChipTexts[i].setBackgroundResource(R.drawable.btn_yes);
            } else {
                middleMainImages[i].setBackgroundResource(R.drawable.dailyrewardbk);
                dayTexts[i].setText("Collected");
                rewardLayouts[i].setAlpha(0.6f);
                innerChipTexts[i].setBackgroundResource(R.drawable.btn_yes);
            }
        }
    }

    /**
     * Drops the background drawables from every day view and from the button, stops today's chip
     * animation, cancels the bonus timer and clears the static handler reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < 7; i++) {
            middleChipImages[i].setBackgroundResource(0);
            todayImages[i].setBackgroundResource(0);
            middleMainImages[i].setBackgroundResource(0);
            innerChipTexts[i].setBackgroundResource(0);
        }
        collectButton.setBackgroundResource(0);
        if (middleChipImages[todayIndex].getAnimation() != null) {
            middleChipImages[todayIndex].clearAnimation();
        }
        if (bonusTimer != null) {
            bonusTimer.cancel();
        }
        delayHandler = null;
    }

    /**
     * Reloads the stored chip balance into gameData.startTime each time the screen comes to the
     * front; onClick later overwrites it with the balance plus the bonus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gameData.startTime = PreferenceManager.getChips();
    }

    /**
     * Handles a collect in this order: effects, then the streak and chip bookkeeping, then the
     * counting timer, the delayed finish and the Dashboard message. The saved values are written
     * straight away, so they are stored before any of the delayed steps run.
     */
    @Override
    public void onClick(View cView) {
        if (cView == collectButton) {
            // One collect a day: the button takes no further tap while the screen closes.
            collectButton.setEnabled(false);
            // The animation started by refreshDays is stopped, and the chip hidden, before the
            // calls below take that same view.
            if (middleChipImages[todayIndex].getAnimation() != null) {
                middleChipImages[todayIndex].clearAnimation();
                middleChipImages[todayIndex].setVisibility(View.INVISIBLE);
            }
            // The chained com.g.a calls receive this activity and the dust drawable first, and
            // today's chip image last.
            new com.g.a.d(this, 4, R.drawable.dust).a(-0.025f, 0.025f, -0.06f, -0.08f).a(0.00001f, 30).a().a(new com.g.a.b.a())
                    .a(new com.g.a.b.c(0.5f, 1.5f, 1250))
                    .a(middleChipImages[todayIndex], 4);
            soundManager.playMagicCollect();

            // A fresh CardAnimator is made for each collect and prepared with the number of coin
            // views, ten.
            coinEffect = new CardAnimator();
            coinEffect.prepare(coinImages.length);
            soundManager.playMagicCollect();
            // onClick runs on the main thread, so this Handler posts to the main looper; the block
            // runs 150 ms after the tap, and its runOnUiThread body runs at once on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The block repeats once per earlier streak day: currentDay 3 gives
                            // three runs, currentDay 0 none. Each run hands today's chip image to
                            // a new com.g.a.d built with the coin drawable.
                            for (int i = 0; i < currentDay; i++) {
                                com.g.a.d pUtils3 = new com.g.a.d(Dailybonus.this, 10, R.drawable.coin_icon).a(-0.2f, 0.2f,
                                        -0.2f, 0.04f).a(0.00006f, 90).a();
                                pUtils3.d_3.add(new com.g.a.a.d());
                                LinearInterpolator interpolator = new LinearInterpolator();
                                pUtils3.c.add(new com.g.a.b.a(pUtils3.a - 250L, pUtils3.a, interpolator));
                                pUtils3.a(new com.g.a.b.c(0f, 0.75f, 750))
                                        .a(middleChipImages[todayIndex], 10);
                            }
                        }
                    });
                }
            }, 150);
            // Advances the streak and wraps it after the seventh day: 2 becomes 3, while 6 becomes
            // 7 and then 0.
            gameData.playerCount++;
            gameData.playerCount = gameData.playerCount > 6 ? 0 : gameData.playerCount;
            PreferenceManager.setDbCount(gameData.playerCount);
            // Saves the date from getDate as the collect date.
            PreferenceManager.setCollectDbDate(PreferenceManager.getDate());
            soundManager.playClick();
            // Balance before the bonus, the starting point of the timer's count.
            currentTime = PreferenceManager.getChips();
            // the chip counter advances a quarter of the bonus per tick
            final long timeFrom = bonusAmount / 4;
            // New balance: a stored 5000 plus a 2000 bonus saves 7000.
            gameData.startTime = PreferenceManager.getChips() + bonusAmount;

            PreferenceManager.setChips(gameData.startTime);
            PreferenceManager.setDbCount(gameData.playerCount);
            // Stores turnIndex as the collect day; the next onCreate compares against it to keep
            // or reset the streak.
            PreferenceManager.setDbCollectDay(gameData.turnIndex);
            // bonusAmount is at most 4000, or 8000 after doubling, so the int cast keeps it whole.
            bonusRecorder.updateChips(PreferenceManager.getPlayerId(), (int) bonusAmount, true);
            PreferenceManager.setSetDbCollected();
            // Day of the month from the device calendar.
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
            PreferenceManager.clearPendingChips();

            // Any timer from an earlier collect is cancelled before a fresh one is made, since a
            // cancelled Timer rejects new tasks.
            if (bonusTimer != null) {
                bonusTimer.cancel();
            }
            bonusTimer = new Timer();
            try {
                // First tick after 300 ms, then one every 100 ms, on the Timer's own background
                // thread; currentTime is updated on that thread while the UI block is handed to
                // the main thread.
                bonusTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentTime > gameData.startTime) {
                                }
                            }
                        });
                        // With a 2000 bonus and a 5000 balance, currentTime reads 5500, 6000, 6500
                        // and 7000 over the first four ticks, and keeps rising until the timer is
                        // cancelled.
                        currentTime = currentTime + timeFrom;
                    }
                }, 300, 100);
            } catch (Exception e) {
                // scheduleAtFixedRate throws if the timer was already cancelled or the delay or
                // period is invalid; the timer is then cancelled so its thread stops.
                e.printStackTrace();
                if (bonusTimer != null) {
                    bonusTimer.cancel();
                }
            }
            // Closes the screen 1.8 s after the tap, after the 150 ms coin block has run. Going
            // through delayHandler keeps the call on the main thread.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1800);
            // Sent only when Dashboard's static handler is non-null; arg1 carries the amount as an
            // int, for example 2000, or 4000 after a doubling.
            if (Dashboard.messageHandler != null) {
                // tells the dashboard how many chips were collected
                Message m1 = new Message();
                m1.what = 7777;
                m1.arg1 = (int) bonusAmount;
                Dashboard.messageHandler.sendMessage(m1);
            }
        }
    }
}
