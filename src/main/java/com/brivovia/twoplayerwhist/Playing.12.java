package com.brivovia.twoplayerwhist;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.SoundManager;

import java.util.HashMap;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are static, so their values are shared by every Playing instance and remain
     * after an activity is recreated.
     */
    public static boolean isPaused = false, biddingEnabled = false;
    public static Handler uiHandler;
    public static TextView scoreLeftView, statusText;
    FontProvider fonts;
    SoundManager boardView;
    public static int currentTurn, playerCount, bidPhase, dealerIndex, activeSeat;
    Button actionButton, bidButtonE, bidButtonA2, bidButtonB2, bidButtonC;
    ConstraintLayout bidLayout, bidInfoLayout;
    int passCount2;
    Button[] bidButtons;
    TextView bidAmountText, bidLabel, hintText;
    ImageView bidArrow;
    FrameLayout overlayFrame;

    ImageView[] playedCardViews, playerCardViews, trickCards;
    ImageView playerCard2, playerCard7, infoFrame, animatedCardView;

    int posX2, posY2, handSlot2X, handSlot2Y;

    int trickStartX, trickStartY, trickTargetX, trickTargetY;
    long animDelay;

    final String playerName;
    ConstraintLayout rootLayout;
    final int handLimit, seatCount;
    final String[] cardNames;
    GameState gameState;

    String[] suitNames;
    int[] cardImageIds, cardBackgroundIds;

    boolean hasBid, bidEdited, isDoubled, frameToggle, animationsEnabled, extraTurnPending;
    String lastMessage;

    int bidLevel;

    HashMap<Integer, BidInfo> bidsByPlayer;
    View.OnClickListener bidClickListener;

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
                    bringTurnCardsToFront();
                }

                // The card leaves the hand model as soon as the animation starts, before it
                // finishes.
                removeCard(card, gameState.handCards);

                if (extraTurnPending) {

                    // The hand view is redrawn here only while an extra turn is pending.
                    updatePlayerHand(2, gameState.handCards);
                }
                invalidateTable();

                animSet.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        try {

                            playerCard7.setVisibility(View.INVISIBLE);
                            playerCard2.setVisibility(View.VISIBLE);
                            playerCard2.bringToFront();
                            bringTurnCardsToFront();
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

    int trumpDrawableId, backDrawable;

    final void showTrumpSuit() {
        int backImageId;

        // Trump letters map to drawables: K to spade, L to heart, S to diamond, F to club. If the
        // letter matches none of them, trumpDrawableId and backDrawable keep whatever values they
        // held before.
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
    private void sendPlayingTurn(int turnIndex) {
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

}
