package com.brivovia.twoplayerwhist;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.SoundManager;

import java.io.PrintStream;
import java.util.HashMap;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {

    public static boolean biddingEnabled;
    public static int currentTurn;
    public static int dealerIndex;
    public static TextView statusText;
    public static TextView scoreText;
    public static TextView bidText;
    public static int roundNumber;
    public static boolean isPaused;
    public static boolean isGameOver;
    public static int playerCount;

    SoundManager boardView;

    ConstraintLayout kittyLayoutSeat3;
    ConstraintLayout kittyLayoutSeat4;
    ConstraintLayout kittyLayoutSeat2;
    TextView kittyTextSeat3;
    TextView kittyTextSeat4;
    TextView kittyTextSeat2;
    ImageView kittyIconSeat3;
    ImageView kittyIconSeat4;
    ImageView kittyIconSeat2;

    ImageView bottomAvatar;
    ImageView dropButton;
    ImageView centerSlot;
    ImageView bottomCardView;

    Button playButton;

    ImageView playerCard1;
    ImageView playerCard3;
    ImageView playerCard4;
    ImageView playerCard5;
    ImageView playerCard6;

    int handSlot3X;
    int handSlot4X;
    int handSlot3Y;
    int handSlot4Y;
    long animDelay;
    ConstraintLayout rootLayout;
    int leftOffsetX;
    int leftOffsetY;
    int scoreDeltaE;
    int scoreDeltaF;

    private ImageView backButton;

    final String bidWhistMode;
    final int seatCount;
    final int handLimit;
    final int maxBid;
    final int minBid;
    final int winningScore;
    final String[] cardNames;

    GameState gameState;
    boolean animationsEnabled;
    ImageView[] handCardViews;
    ImageView[] trickCards;
    String[] suitNames;
    int[] cardImageIds;
    int[] cardBackgroundIds;
    ImageView[] cardViews;
    boolean isReady;
    boolean isMyTurn;
    int bidLevel;
    HashMap<Integer, BidInfo> bidsByPlayer;
    boolean hasBid2;
    boolean extraTurnPending;
    boolean firstCardDone;
    ImageView[] leftAnimCards;
    ImageView[] scoreIconsB;
    ImageView[] bottomAnimCards;
    ImageView[] playedCardViews;

    /**
     * Sends the hand card at index i as a "TOC" event for seat 1. The "cs" field is "N" when the
     * trick is empty, otherwise the suit to follow. If the card matches no suit name, an empty
     * card string is sent.
     */
    private void sendTransferCard(int i) {
        Log.e("Bug Finding>>index111>>", "" + i);
        String card = "";
        for (String tempCard2 : suitNames) {
            if (gameState.handCards.get(i).contains(tempCard2)) {
                card = gameState.handCards.get(i);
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
                .append(":::::BID:::::").append(playing.currentBid());
        playing.bidsByPlayer.get(seat).bidValue = 3;
        playing.bidLevel = 3;
        playing.gameState.bidWinner = seat;
        playing.bidsByPlayer.get(seat).canBid = false;
        playing.gameState.bidName = "order_up";
        BidInfo bidInfo = playing.bidsByPlayer.get(seat);
        bidInfo.bidName = "order_up";
        playing.bidsByPlayer.get(seat).isPending = false;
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
            if (gameState.handCards.get(index).contains(suitNames[i])) {
                // Trump cards get the cardBackgroundIds image and all others the cardImageIds
                // image, for both the hand view and the centre slot.
                if (gameState.handCards.get(index).contains(gameState.trumpSuit)) {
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
        bringTurnCardsToFront();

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
            bringTurnCardsToFront();
        }
        // The card leaves the hand data right away without waiting for the animation, so later
        // game logic sees the updated hand.
        removeCard(card, gameState.rightHand);

        if (extraTurnPending)
            showCardsForSeat(4, gameState.rightHand);

        invalidateTable();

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
                    bringTurnCardsToFront();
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

        invalidateTable();
        gameState.handCards.remove(index);
        arrangeCards();
    }

    /**
     * Seat 1 has no kitty panel, and any seat number other than 2, 3 or 4 does nothing.
     */
    static void showChoosingKitty(Playing playing, int seat) {
        if (seat == 4) {
            playing.kittyLayoutSeat4.setVisibility(View.VISIBLE);
            playing.kittyIconSeat4.setVisibility(View.GONE);
            playing.kittyTextSeat4.setText("Choosing\nkitty cards...");
        } else if (seat == 2) {
            playing.kittyLayoutSeat2.setVisibility(View.VISIBLE);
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
            bringTurnCardsToFront();
        }
        removeCard(card, gameState.topHand);

        if (extraTurnPending)
            showCardsForSeat(3, gameState.topHand);

        invalidateTable();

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
                    bringTurnCardsToFront();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
