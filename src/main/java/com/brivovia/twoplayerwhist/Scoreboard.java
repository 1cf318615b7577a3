/*
 * Shows a page of scores for each round, with previous and next arrows to step through them.
 * onCreate parses a JSON array of RoundScore from the intent extra "DATA" with Gson, and
 * ScorePagerAdapter builds a ViewPager page per round, opening on the newest. The previous and
 * next arrows move currentPage and then call updateNavButtons, which dims an arrow and detaches
 * its listener at either end. Continue and close post a "GS" message carrying a timeout to
 * Playing.uiHandler before finishing, while exit asks for confirmation in a dialog. Pages read
 * shared state from Playing, PreferenceManager and GameConfig, and the static foreground flag and
 * finishHandler expose this screen to other classes while it lives.
 */
package com.brivovia.twoplayerwhist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.RoundScore;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own View.OnClickListener, so the arrows, continue, exit and close all go through one
 * onClick that tells them apart by view identity.
 */
public class Scoreboard extends BaseActivity  implements View.OnClickListener
{

    /**
     * These page view fields are reassigned by every instantiateItem call, and a ViewPager also
     * builds neighbouring pages, so after binding they refer to the most recently inflated page,
     * not necessarily the one on screen.
     */
    TextView roundPointsGroup1View;
    TextView trumpView;
    TextView userName1View;
    TextView roundPointsGroup2View;
    TextView roundPoint1View;
    TextView tricksGroup1View;
    TextView pointsGroup1View;
    ImageView userImage2;
    ImageView userImage3;
    ImageView trumpImage;
    ImageView userImage1;
    ImageView userImage4;
    Dialog dialog;

    /**
     * Static, set in onCreate with a FinishCallback bound to this activity and set back to null in
     * onDestroy, so callers must check it for null.
     */
    public static Handler finishHandler;

    /**
     * Static flag, true from onCreate or onResume until onPause, so other classes in the package
     * can check whether a scoreboard is in front.
     */
    static boolean foreground;

    ConstraintLayout mainLayout;
    TextView titleText;
    TextView continueButton;
    Group buttonGroup;
    TextView exitButton;
    TextView roundText;
    ImageView closeButton;
    ImageView previousButton;
    ImageView nextButton;
    ViewPager scorePager;

    TextView userName3View;
    TextView userName2View;
    TextView pointsGroup2View;
    TextView roundPointView;
    TextView tricksGroup2View;
    ImageView tagYouView;

    TextView userName4View;

    TextView pointsView;
    TextView tricksView;


    FontProvider typefaces;
    /**
     * Replaced in onCreate by the parsed round list, and the adapter keeps a reference to that
     * same list.
     */
    ArrayList<RoundScore> rounds;
    ScorePagerAdapter scoreAdapter;
    SoundManager soundManager;
    Animation clickAnimation;
    /**
     * Compared with settings.avatarName in instantiateItem to choose between the bid-whist and
     * whist scoring layouts.
     */
    final String whistModeKey = "whist_mode";
    final String bidWhistModeKey = "bidwhist_mode";
    final int bidOffset = 6;
    /**
     * Fetched once when the activity object is built, and instantiateItem reads its avatarName to
     * pick the scoring mode.
     */
    GameConfig settings = GameConfig.getInstance();
    /**
     * currentPage is the page the arrows act on, and lastIndex is rounds.size() - 1, set in
     * onCreate; in this class pageCount is read only by updateNavButtons.
     */
    int currentPage = 0;
    int pageCount = 0;
    int lastIndex = 0;
    /**
     * Whist-mode running totals, zeroed and recomputed for each page in instantiateItem.
     */
    int playerScore = 0;
    int opponentScore = 0;

    boolean paused = false;
    /**
     * Sent as "time" in milliseconds in the "GS" message, so 15 * 1000 = 15000.
     */
    int timeoutSeconds = 15;
    /**
     * Parallel to suitIcons: a trumpSuit equal to suitCodes[b] shows suitIcons[b], so both arrays
     * must keep the same order and length.
     */
    String[] suitCodes = {"S", "F", "L", "K", "NT"};
    int[] suitIcons = {R.drawable.icn_diamond_color, R.drawable.icn_club_color, R.drawable.icn_heart_color, R.drawable.icn_spade_color, R.drawable.icn_nt_color};

    public Scoreboard()
    {
        // Starts non-null so rounds has a value before onCreate replaces it.
        this.rounds = new ArrayList<>();
    }

    /**
     * Dims an arrow at an end to alpha 0.5 and detaches its listener, and fully enables the arrow
     * otherwise; a detached arrow stays visible, but its taps never reach onClick.
     */
    final void updateNavButtons()
    {
        new StringBuilder("SCORE .... ").append(this.currentPage).append("... ").append(this.pageCount);
        if (this.currentPage == 0) {
            this.previousButton.setAlpha(0.5f);
            this.previousButton.setVisibility(View.VISIBLE);
            this.previousButton.setOnClickListener(null);
        } else if (this.currentPage > 0) {
            this.previousButton.setAlpha(1.0f);
            this.previousButton.setVisibility(View.VISIBLE);
            this.previousButton.setOnClickListener(this);
        }
        // This pageCount test does not decide the next arrow's final state, because the lastIndex
        // check below runs last and sets alpha and listener again.
        if (this.pageCount - 1 == this.currentPage || this.pageCount == this.currentPage) {
            this.nextButton.setAlpha(0.5f);
            this.nextButton.setVisibility(View.VISIBLE);
            this.nextButton.setOnClickListener(null);
        } else {
            this.nextButton.setAlpha(1.0f);
            this.nextButton.setVisibility(View.VISIBLE);
            this.nextButton.setOnClickListener(this);
        }
        // Example with three rounds, lastIndex 2: page 2 leaves next dimmed and detached, page 1
        // enables both arrows, and page 0 dims only previous.
        if (this.currentPage == this.lastIndex) {
            this.nextButton.setAlpha(0.5f);
            this.nextButton.setVisibility(View.VISIBLE);
            this.nextButton.setOnClickListener(null);
            return;
        }
        this.nextButton.setAlpha(1.0f);
        this.nextButton.setVisibility(View.VISIBLE);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * Empty override, so the back key does nothing and the board is left only through its own
     * buttons.
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, 0 at first so the first
     * click passes.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view)
    {
        // Ignore clicks that come less than a second after the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        // Stamped only for accepted clicks, so during a steady stream of taps one gets through
        // each time a second has passed since the last accepted one.
        lastClickTime = SystemClock.elapsedRealtime();

        if (view == this.closeButton) {
            this.closeButton.startAnimation(this.clickAnimation);

            // Unless the board was opened mid-round (biddingEnabled), the game screen is sent the
            // same "GS" message with a timeout in milliseconds that continue sends, 15 s giving 15000.
            if (!Playing.biddingEnabled) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("time", this.timeoutSeconds * 1000);
                    JSONObject gameObj = new JSONObject();
                    gameObj.put("data", obj);
                    gameObj.put("en", "GS");
                    Message msg = new Message();
                    // Same what and arg1 as the continue branch, so the game screen gets identical
                    // messages from close and continue.
                    msg.what = 1017;
                    msg.obj = gameObj;
                    msg.arg1 = 22222;
                    // uiHandler is a static on Playing and may be null, in which case no message
                    // is sent but the board still closes.
                    if (Playing.uiHandler != null) {
                        Playing.uiHandler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                finish();
            }

            // Every path through the close branch ends here with finish and the slide-to-top exit
            // animation.
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_top);
            return;
        }
        if (view == this.previousButton) {
            this.previousButton.startAnimation(this.clickAnimation);
            // There is no bound check here, because the lower bound comes from updateNavButtons,
            // which detaches this listener once page 0 is reached.
            this.currentPage = this.currentPage - 1;
            this.scorePager.setCurrentItem(this.currentPage);
            updateNavButtons();
            return;
        }
        if (view == this.continueButton) {

            try {
                JSONObject wrapper = new JSONObject();
                wrapper.put("time", this.timeoutSeconds * 1000);
                JSONObject out = new JSONObject();
                out.put("data", wrapper);
                out.put("en", "GS");
                Message msg = new Message();
                msg.what = 1017;
                msg.obj = out;
                msg.arg1 = 22222;
                if (Playing.uiHandler != null) {
                    Playing.uiHandler.sendMessage(msg);
                }
                // finish sits inside the try, so a JSONException while building the message is
                // only printed and the board stays open.
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_top);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;

        }
        if (view == this.exitButton) {

            try {
                // A new dialog is built on each exit tap and kept in dialog so onDestroy can
                // dismiss it if it is still showing.
                this.dialog = new Dialog(this, R.style.Theme_Transparent);
                // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                // setContentView.
                this.dialog.requestWindowFeature(1);
                this.dialog.setContentView(R.layout.alert_dialog1);
                // Not cancelable, so the back key and outside taps leave it open, and only the Yes
                // and No buttons carry listeners.
                this.dialog.setCancelable(false);

                if (this.dialog.getWindow() != null) {
                    this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                }


                TextView todaysDate2 = this.dialog.findViewById(R.id.title);
                TextView resultMessage = this.dialog.findViewById(R.id.message);
                Button okButton = this.dialog.findViewById(R.id.button1);
                Button noButton = this.dialog.findViewById(R.id.button2);
                todaysDate2.setTypeface(this.typefaces.poetsenFont);
                resultMessage.setTypeface(this.typefaces.poetsenFont);
                okButton.setTypeface(this.typefaces.poetsenFont);
                noButton.setTypeface(this.typefaces.poetsenFont);
                noButton.setVisibility(View.VISIBLE);
                todaysDate2.setText(String.valueOf("Exit"));
                // The warning changes with Playing.bootCollected, and when it is set the text
                // tells the player they will lose their bet.
                resultMessage.setText(Playing.bootCollected ? String.valueOf("If you leave, you will lose your bet amount. Are you sure?") : String.valueOf("Are you sure you want to quit ?"));
                okButton.setText(String.valueOf("Yes"));
                noButton.setText(String.valueOf("No"));
                okButton.setOnClickListener(new ExitYesListener(this));
                noButton.setOnClickListener(new ExitNoListener(this));

                // Showing a dialog for an activity that is already finishing can fail to attach
                // its window, so it is skipped then.
                if (!isFinishing()) {
                    // Keep the dialog non-focusable while showing so the system UI visibility can be copied over
                    this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    this.dialog.show();
                    this.dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                    this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }


                return;
            } catch (OutOfMemoryError ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;

        }
        if (view == this.nextButton) {
            this.nextButton.startAnimation(this.clickAnimation);
            // There is no bound check here, because the upper bound comes from updateNavButtons
            // detaching this listener at lastIndex.
            this.currentPage++;
            this.scorePager.setCurrentItem(this.currentPage);
            updateNavButtons();
            return;
        }

    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.scoreboard);

        typefaces = new FontProvider(getAssets());
        soundManager = SoundManager.getInstance();
        // foreground is static, so it reflects whichever Scoreboard instance last ran these
        // lifecycle callbacks.
        foreground = true;

        mainLayout = findViewById(R.id.mainbgfrm);
        buttonGroup = findViewById(R.id.lin_btn);
        closeButton = findViewById(R.id.close);
        // Close stays disabled for 1.5 s, until EnableCloseTask runs, so a tap carried over from the
        // game screen cannot dismiss the board at once.
        closeButton.setEnabled(false);
        new Handler().postDelayed(new EnableCloseTask(this),1500);

        titleText = findViewById(R.id.title);
        continueButton = findViewById(R.id.continue_btn);
        exitButton = findViewById(R.id.exit_btn);
        roundText = findViewById(R.id.txt_round);

        previousButton = findViewById(R.id.img_prv);
        nextButton = findViewById(R.id.img_next);
        scorePager = findViewById(R.id.score_pager);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        titleText.setTypeface(typefaces.poetsenFont);
        roundText.setTypeface(typefaces.poetsenFont);
        continueButton.setTypeface(typefaces.poetsenFont);
        exitButton.setTypeface(typefaces.poetsenFont);

        continueButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        this.scorePager.setEnabled(false);
        this.scorePager.addOnPageChangeListener(new ScorePageListener(this));

        this.closeButton.setOnClickListener(this);
        // Both arrows get this activity as listener from the start, and updateNavButtons later
        // detaches whichever end is reached.
        this.nextButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);

        // Assigned through the instance to a static field, which onDestroy sets back to null.
        this.finishHandler = new Handler(new FinishCallback(this));
        Bundle b = getIntent().getExtras();
        // DATA holds a JSON array of RoundScore objects, and the TypeToken keeps the generic
        // element type so Gson builds RoundScore items rather than maps.
        String  scoreData = b.getString("DATA");
        Gson scoreGson = new Gson();
        this.rounds = (ArrayList) scoreGson.fromJson(scoreData, new TypeToken<ArrayList<RoundScore>>(){}.getType());
        Log.e("scoredata ", "scoredata >> " + this.rounds.toString());
        this.scoreAdapter = new ScorePagerAdapter(this.rounds);
        this.scorePager.setAdapter(this.scoreAdapter);
        // Opens on the newest round: with 4 rounds the pager starts at index 3, which is also
        // lastIndex.
        this.scorePager.setCurrentItem(this.rounds.size() - 1);
        this.lastIndex = this.rounds.size() - 1;


        // The round label shows the number of rounds, 4 in that example.
        roundText.setText(String.valueOf(rounds.size()));

        // With biddingEnabled set, only the close button shows, and otherwise the continue and
        // exit pair shows instead.
        if (!Playing.biddingEnabled) {
            buttonGroup.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            buttonGroup.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }



    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing a still-showing dialog before the activity goes stops its window from being
        // leaked.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        GameConfig.reset();
        // Clears the static handler so it no longer holds a callback bound to this destroyed
        // activity.
        finishHandler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused belongs to the instance while foreground is static, and onResume sets both back.
        paused = true;
        foreground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        foreground = true;

    }

    /**
     * Builds a page for each RoundScore on demand, and each page is keyed by its own root view,
     * which isViewFromObject compares by identity.
     */
    final class ScorePagerAdapter extends PagerAdapter
    {
        private ArrayList<RoundScore> rounds;

        public ScorePagerAdapter(ArrayList<RoundScore> arrayList)
        {
            this.rounds = arrayList;
        }

        @Override
        public final int getCount()
        {
            return this.rounds.size();
        }

        @Override
        public final int getItemPosition(Object obj)
        {
            // The superclass returns POSITION_UNCHANGED, so notifyDataSetChanged would not rebuild
            // pages already made.
            return super.getItemPosition(obj);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i)
        {
            // Inflated without a parent and added to viewGroup only at the end, once every field
            // is filled.
            View view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scoreboard_final, null);
            trumpView = (TextView) view.findViewById(R.id.txt_trump);
            userName1View = (TextView) view.findViewById(R.id.txt_user_name1);
            userName2View = (TextView) view.findViewById(R.id.txt_user_name2);
            userName3View = (TextView) view.findViewById(R.id.txt_user_name3);
            userName4View = (TextView) view.findViewById(R.id.txt_user_name4);
            tricksView = (TextView) view.findViewById(R.id.txt_tricks);
            tricksGroup1View = (TextView) view.findViewById(R.id.txt_tricks_g1);
            tricksGroup2View = (TextView) view.findViewById(R.id.txt_tricks_g2);
            roundPointView = (TextView) view.findViewById(R.id.txt_round_point);
            roundPoint1View = (TextView) view.findViewById(R.id.txt_round_point1);
            roundPointsGroup1View = (TextView) view.findViewById(R.id.txt_round_points_g1);
            roundPointsGroup2View = (TextView) view.findViewById(R.id.txt_round_points_g2);
            pointsView = (TextView) view.findViewById(R.id.txt_points);
            pointsGroup1View = (TextView) view.findViewById(R.id.txt_points_g1);
            pointsGroup2View = (TextView) view.findViewById(R.id.txt_points_g2);
            trumpImage = (ImageView) view.findViewById(R.id.trump_img);
            userImage1 = (ImageView) view.findViewById(R.id.img_user1);
            userImage2 = (ImageView) view.findViewById(R.id.img_user2);
            userImage3 = (ImageView) view.findViewById(R.id.img_user3);
            userImage4 = (ImageView) view.findViewById(R.id.img_user4);
            tagYouView = (ImageView) view.findViewById(R.id.tag_you3);


            userName1View.setSelected(true);
            userName2View.setSelected(true);
            userName3View.setSelected(true);
            userName4View.setSelected(true);

            trumpView.setTypeface(typefaces.poetsenFont);
            userName1View.setTypeface(typefaces.poetsenFont);
            userName2View.setTypeface(typefaces.poetsenFont);
            userName3View.setTypeface(typefaces.poetsenFont);
            userName4View.setTypeface(typefaces.poetsenFont);
            tricksGroup1View.setTypeface(typefaces.poetsenFont);
            tricksGroup2View.setTypeface(typefaces.poetsenFont);
            roundPointsGroup1View.setTypeface(typefaces.poetsenFont);
            roundPointsGroup2View.setTypeface(typefaces.poetsenFont);
            pointsGroup1View.setTypeface(typefaces.poetsenFont);
            pointsGroup2View.setTypeface(typefaces.poetsenFont);
            tricksView.setTypeface(typefaces.poetsenFont);
            roundPointView.setTypeface(typefaces.poetsenFont);
            roundPoint1View.setTypeface(typefaces.poetsenFont);
            pointsView.setTypeface(typefaces.poetsenFont);




            // A stored picture path takes precedence over the built-in profile picture. If
            // decodeFile returns null for an unreadable file, createScaledBitmap throws, the catch
            // swallows it, and userImage3 keeps its inflated image.
            if(!PreferenceManager.getUserPicture().equals("")){
                try {
                    Bitmap anImage = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                    // Scaled to a fixed 256 x 256 without filtering, whatever the aspect ratio of
                    // the source.
                    Bitmap scaled =  Bitmap.createScaledBitmap(anImage, 256, 256, false);
                    userImage3.setImageBitmap(scaled);
                }catch (Exception e){
                    new StringBuilder("Erorororro CRASH : ").append(e);
                }
            }else{
                userImage3.setImageResource(PreferenceManager.getProfilePic());
            }

            // The other three seats take drawable ids straight from static fields on Playing.
            userImage4.setImageResource(Playing.dealerIndex);
            userImage1.setImageResource(Playing.playerCount);
            userImage2.setImageResource(Playing.rightAvatarRes);
            userName3View.setText(PreferenceManager.getUserName());
            // Names come from the game screen's live views while Playing still holds them, and
            // otherwise from the names stored with this round.
            userName4View.setText(Playing.scoreLeftView != null ? Playing.scoreLeftView.getText() : rounds.get(i).userName4);
            userName1View.setText(Playing.bidText2 != null ? Playing.bidText2.getText() : rounds.get(i).userName1);
            userName2View.setText(Playing.statusText != null ? Playing.statusText.getText() : rounds.get(i).userName2);

            // Example: tricksGroup1 4 and tricksGroup2 5 give groupTwoTricks 9, shown as
            // "9\n(4+5)" in tricksGroup2View, while groupTwoPlusNine is the same kind of sum over
            // the two round point fields and shows in tricksGroup1View.
            int groupTwoTricks = rounds.get(i).tricksGroup1 + rounds.get(i).tricksGroup2;
            int groupTwoPlusNine = rounds.get(i).roundPointsGroup1 + rounds.get(i).roundPointsGroup2;
            tricksGroup2View.setText(String.valueOf(groupTwoTricks + "\n(" + rounds.get(i).tricksGroup1 + "+" + rounds.get(i).tricksGroup2 + ")"));
            tricksGroup1View.setText(String.valueOf(groupTwoPlusNine + "\n(" + rounds.get(i).roundPointsGroup1 + "+" + rounds.get(i).roundPointsGroup2 + ")"));
            pointsView.setText("Total Points " + rounds.get(i).totalPoints);
            // Bid-whist defaults: each side's round points are its sum above 6, floored at 0, so 9
            // gives 3 and 5 gives 0. A bidWinner of 1 or 2 overwrites both with the bid result,
            // and any other value keeps these defaults.
            if (settings.avatarName.equals(bidWhistModeKey)) {
                roundPointsGroup2View.setText(String.valueOf("" + (groupTwoTricks - 6 > 0 ? groupTwoTricks - 6 : 0)));
                roundPointsGroup1View.setText(String.valueOf("" + (groupTwoPlusNine - 6 > 0 ? groupTwoPlusNine - 6 : 0)));
                pointsGroup2View.setText(String.valueOf("" + rounds.get(i).pointsGroup2));
                pointsGroup1View.setText(String.valueOf("" + rounds.get(i).pointsGroup1));
                // Both inner branches write the same text, so for bidWinner 1 the group-2 view
                // ends with bidValue and the group-1 view with 0, whatever the trick count.
                if (rounds.get(i).bidWinner == 1) {
                    roundPointsGroup2View.setText(String.valueOf("" + (groupTwoTricks - 6 > 0 ? rounds.get(i).pointsGroup2 : 0)));
                    roundPointsGroup1View.setText(String.valueOf("" + (groupTwoPlusNine - 6 > 0 ? groupTwoPlusNine - 6 : 0)));
                    if (groupTwoTricks >= rounds.get(i).bidValue + 6) {
                        roundPointsGroup2View.setText(String.valueOf("" + rounds.get(i).bidValue));
                    } else {
                        roundPointsGroup2View.setText(String.valueOf("" + rounds.get(i).bidValue));
                    }
                    roundPointsGroup1View.setText(String.valueOf("0"));
                } else if (rounds.get(i).bidWinner == 2) {
                    roundPointsGroup2View.setText(String.valueOf("" + (groupTwoTricks - 6 > 0 ? groupTwoTricks - 6 : 0)));
                    roundPointsGroup1View.setText(String.valueOf("" + (groupTwoPlusNine - 6 > 0 ? rounds.get(i).pointsGroup1 : 0)));
                    if (groupTwoPlusNine >= rounds.get(i).bidValue + 6) {
                        roundPointsGroup2View.setText(String.valueOf("0"));
                        roundPointsGroup1View.setText(String.valueOf("" + rounds.get(i).bidValue));
                    } else {
                        roundPointsGroup2View.setText(String.valueOf("" + 0));
                        roundPointsGroup1View.setText(String.valueOf("" + rounds.get(i).bidValue));
                    }
                }
            } else if (settings.avatarName.equals(whistModeKey)) {
                // Round points use the same sum above 6, floored at 0, as the bid-whist defaults.
                roundPointsGroup2View.setText(String.valueOf("" + (groupTwoTricks - 6 > 0 ? groupTwoTricks - 6 : 0)));
                roundPointsGroup1View.setText(String.valueOf("" + (groupTwoPlusNine - 6 > 0 ? groupTwoPlusNine - 6 : 0)));

                // Running totals of all rounds up to and including this page
                playerScore = 0;
                opponentScore = 0;
                if (rounds != null) {
                    // Example: player scores of 2, 3 and 1 in rounds 0 to 2 give a total of 5 on
                    // page 1 and 6 on page 2.
                    for (int k = 0; k <= i; k++) {
                        new StringBuilder("XYXYXYXYYXYXYXYXYXYXYXY  . . . . ").append(i).append("  .. . .  ii   ").append(k);
                        new StringBuilder("_SCORE OF PLAYERS  SCOREBOARD : ").append(playerScore).append("  ::: ").append(rounds.get(k).playerScore);
                        playerScore += rounds.get(k).playerScore;
                        opponentScore += rounds.get(k).opponentScore;
                    }
                }

                new StringBuilder("_SCORE OF PLAYERS  SCOREBOARD : ").append(playerScore).append(" oppo : ").append(opponentScore);
                // In this mode the group-2 view shows the player total and the group-1 view the
                // opponent total.
                pointsGroup2View.setText(String.valueOf("" + playerScore));
                pointsGroup1View.setText(String.valueOf("" + opponentScore));
            }
            // trump must be non-null, since equals is called on it. "N" shows the same last icon
            // as "NT", and a code that matches nothing leaves trumpImage's visibility as inflated.
            String trump = this.rounds.get(i).trumpSuit;
            for (int b = 0; b < suitCodes.length; b++) {
                if (trump.equals(suitCodes[b])) {
                    trumpImage.setVisibility(View.VISIBLE);
                    trumpImage.setImageResource(suitIcons[b]);
                }
                if (trump.equals("N")) {
                    trumpImage.setVisibility(View.VISIBLE);
                    trumpImage.setImageResource(suitIcons[suitIcons.length - 1]);
                }
            }
            // Index 0 puts the page before any existing children, and the view itself is returned
            // as the page key.
            viewGroup.addView(view, 0);
            return view;
        }

        // Removes a page's view from the pager
        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object obj)
        {
            // obj is the view that instantiateItem returned, so the cast holds.
            viewGroup.removeView((View) obj);
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj)
        {
            return view == ((View) obj);
        }
    }

}
