package com.brivovia.twoplayerwhist;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.CardAnimator;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import org.json.JSONObject;

/**
 * Activity to display the playing screen
 */
public class Playing extends BaseActivity implements View.OnClickListener {
    public static boolean biddingEnabled;
    public static int dealerIndex;
    public static int bidPhase;
    public static TextView statusText;
    public static TextView bidAmountText;
    public static Handler uiHandler;          // Main UI thread handler
    public static int trickCount;
    public static boolean isAnimating;
    public static boolean isGameOver;
    public static boolean isPaused;
    public static int roundNumber;
    public static boolean bootCollected;
    CardAnimator boardView;
    int handSize;
    int playerCount;
    LinearLayout leftColumn;
    LinearLayout leftPanel;
    TextView nameText;
    TextView bidText;
    ImageView bottomAvatar;
    ImageView dropButton;
    ImageView centerSlot;
    ImageView bottomCardView;
    int cardHeight;
    int cardWidth;
    LinearLayout leftLayout;
    LinearLayout bottomColumn;
    ImageView playerCard1;
    ImageView playerCard2;
    ImageView playerCard3;
    ImageView playerCard4;
    ImageView playerCard5;
    ImageView playerCard6;
    ImageView playerCard7;
    int centerYWest;
    int centerYEast;
    int centerYNorth;
    int roundCounterD;
    int roundCounterE;
    int handSlot3X;
    int handSlot2X;
    int handSlot4X;
    int handSlot5X;
    int handSlot3Y;
    int handSlot2Y;
    int handSlot4Y;
    int handSlot5Y;
    int centerOffsetX;
    int centerOffsetY;
    TranslateAnimation slideAnimB;
    TranslateAnimation slideAnimC;
    TranslateAnimation slideAnimD;
    TranslateAnimation slideAnimA;
    int cardsLeftA;
    int cardsLeftB;
    int cardsLeftC;
    ConstraintLayout rootLayout;
    Animation fadeAnim;
    int leftOffsetX;
    int leftOffsetY;
    int posX2;
    int posY2;
    int scoreDeltaE;
    int scoreDeltaF;
    ImageView bidIcon;
    final int bottomHandIndex;
    GameConfig config;
    GameState gameState;
    boolean animationsEnabled;
    ImageView[] cardSlots;
    int[][] rotations;
    int[][] offsets;
    ImageView[] cardViews;
    boolean isMyTurn;
    boolean isReady;
    int animDuration;
    ImageView[] bidIconsA;
    ImageView[] bidIconsB;
    ImageView[] bidIconsC;
    ImageView[] bidIconsD;
    boolean hasBid2;
    int cardsPlayed;
    boolean hasLoaded;
    int highlightColor;
    int normalColor;
    boolean firstCardDone;
    ImageView[] leftAnimCards;
    ImageView[] scoreIconsB;
    ImageView[] bottomAnimCards;
    ImageView[] playedCardViews;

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
                        && this.gameState.hand.size() != 1 && PreferenceManager.notificationsEnabled()) {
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
                    if (PreferenceManager.vibrationEnabled()) {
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
        constraints.a(rootLayout);
        constraints.connect(bidIcon.getId(), 3, bidIcon.getId(), 3);
        constraints.connect(bidIcon.getId(), 1, bidIcon.getId(), 1);
        constraints.a(bidIcon.getId(), 0.5f);
        constraints.b(bidIcon.getId(), 0.52f);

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
                    constraints.b(rootLayout);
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

                    constraints.b(rootLayout);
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
                    constraints.b(rootLayout);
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
                    constraints.b(rootLayout);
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
                    constraints3.a(rootLayout);
                    constraints3.connect(bidIcon.getId(), 3, bidIcon.getId(), 3);
                    constraints3.connect(bidIcon.getId(), 1, bidIcon.getId(), 1);
                    constraints3.a(bidIcon.getId(), 0.0f);
                    constraints3.b(bidIcon.getId(), 0.0f);
                    constraints3.b(rootLayout);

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
            hp.topMargin = this.config.scaledSize(100);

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
}
