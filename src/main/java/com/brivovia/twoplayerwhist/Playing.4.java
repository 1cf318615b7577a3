package com.brivovia.twoplayerwhist;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Playing extends BaseActivity implements View.OnClickListener {
    public static long bootValue = 100L;
    public static int bidPhase;
    public static int currentTurn;
    public static TextView scoreLeftView;
    public static TextView statusText;
    public static int bidderSeat;
    public static int dealerIndex;
    public static boolean isGameOver;
    public static boolean isPaused;
    public static boolean isCardAnimating;
    public static int playerCount;
    public static boolean bootCollected;
    FontProvider fonts;
    SoundManager soundManager;
    boolean awaitingDeal;
    int handSize;
    UserDatabase userDatabase;
    ImageView trumpIcon;
    String[] playedCards;
    int cardWidth;
    TextView resultTitle;
    TextView resultMessage;
    ImageView playerCard1;
    ImageView playerCard2;
    ImageView playerCard3;
    ImageView playerCard4;
    ImageView playerCard5;
    ImageView playerCard6;
    ImageView playerCard7;
    Dialog exitDialog;
    ConstraintLayout boardLayout;
    final String bidWhistMode;
    final String playerName;
    final int bottomHandIndex;
    final int handLimit;
    final int leftSeat;
    final int seatCount;
    final int topSeat;
    public ArrayList<Integer> cardIndices;
    GameConfig config;
    GameState gameState;
    boolean isDealing;
    ImageView[] seatViews;
    boolean isExiting;
    String[] cardNames;
    int[] cardImageIds;
    int[] trumpCardImageIds;
    ImageView[] cardViews;
    boolean isReady;
    ImageView[] bidCardViews;
    int[] cardPositions;
    int bidAmount;
    int teamTricks;
    int oppoTricks;
    int noTrumpJokerCount;
    boolean extraTurnPending;
    boolean showAllHands;
    int disabledColor;
    int normalColor;
    int selectedCardIndex;
    ArrayList<HashMap<String, String>> players;
    private boolean isAnimating;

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
        invalidateTable();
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
                for (int i7 = 0; i7 < this.cardNames.length; i7++) {
                    if (gameState.playerCards.get(i6).contains(this.cardNames[i7])) {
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
                for (int i10 = 0; i10 < this.cardNames.length; i10++) {
                    if (gameState.playerCards.get(i9).contains(gameState.trumpSuit) && gameState.playerCards.get(i9).contains(this.cardNames[i10])) {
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
                            this.cardViews[i12].setColorFilter(this.disabledColor);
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
            exitDialog = new Dialog(Playing.this, R.style.Theme_Transparent);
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
                                GameConfig.bootLost = true;
                                GameConfig.lostBootAmount = bootValue;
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
                for (int j = 0; j < this.cardNames.length; j++) {
                    if (this.playedCards[i].contains(this.cardNames[j])) {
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
                    for (int j2 = 0; j2 < this.cardNames.length; j2++) {
                        if (!(this.playedCards[i2] == null || !this.playedCards[i2].contains(gameState.trumpSuit) || !this.playedCards[i2].contains(this.cardNames[j2]))) {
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
            if (playing.showAllHands) {
                playing.revealHand(4, playing.gameState.seat4Cards);
                playing.revealHand(3, playing.gameState.seat3Cards);
                playing.revealHand(2, playing.gameState.seat2Cards);
                playing.revealHand(1, playing.gameState.playerCards);
            }
            boolean won;
            // A bid counts the tricks taken beyond the first six.
            if (playing.config.gameMode.equals("bidwhist_mode")) {
                // Seats 1 and 3 are the player's team. When the bidder is on that team, the team
                // needs bidAmount + 6 tricks. Otherwise the player wins by keeping the opponents
                // below that count. For example, bidAmount 3 means the bidding side needs 9 of 13.
                if (bidderSeat != 1 && bidderSeat != 3) {
                    won = playing.oppoTricks < playing.bidAmount + 6;
                } else {
                    new StringBuilder(">>>>>>>>>>.....total tricks to be done::::").append(playing.bidAmount + 6);
                    won = playing.teamTricks >= playing.bidAmount + 6;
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
                if (playing.teamTricks == 13) {
                    playing.userDatabase.recordSweep(PreferenceManager.getPlayerName(), playing.config.gameMode.equals("bidwhist_mode"));
                    playing.userDatabase.recordSweep(playing.players.get(1).get(playing.config.keyUserId), playing.config.gameMode.equals("bidwhist_mode"));
                }
                // incrementWinCount is called twice for one win.
                PreferenceManager.incrementWinCount();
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
                    playing.userDatabase.recordSweep(playing.players.get(0).get(playing.config.keyUserId), playing.config.gameMode.equals("bidwhist_mode"));
                    playing.userDatabase.recordSweep(playing.players.get(2).get(playing.config.keyUserId), playing.config.gameMode.equals("bidwhist_mode"));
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
            playing.config.gameMode.endsWith("bidwhist_mode");
            handler.postDelayed(nextRoundTask, 3000L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
