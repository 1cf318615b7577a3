package com.brivovia.twoplayerwhist;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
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
import com.utils.BaseActivity;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Playing extends BaseActivity implements View.OnClickListener {

    public static boolean bootCollected;
    public static int playerCount;
    public static int currentTurn;
    public static TextView infoTxt;
    public static int currentTurn2;
    public static boolean isPaused;
    public static boolean isGameOver;
    public static int dealerIndex;
    public static boolean biddingEnabled;

    SoundManager soundManager;
    int centerX;
    BidInfo2 bidInfo;
    LinearLayout leftColumn;
    LinearLayout leftPanel;
    ImageView trumpIcon;
    String[] playedCards;
    ListView scoreList;
    LinearLayout leftLayout;
    LinearLayout bottomColumn;
    ImageView[] emptySlots;
    int centerYWest;
    int centerYEast;
    int centerYNorth;
    ScoreAdapter scoreAdapter;
    int cardsLeftA;
    int cardsLeftB;
    int cardsLeftC;
    ConstraintLayout rootLayout;
    FrameLayout cardsBunchFrame;
    private LinearLayout bottomBar;
    TextView infoText;
    final String playerName;
    final int seatCount;
    GameConfig config;
    GameState gameState;
    ImageView[] shuffleCards;//card image for shuffle animation
    String[] suitNames;
    String[] jokerCards;
    int[] cardImageIds;
    int[] cardBackgroundIds;//hokum card
    int[][] rotations;
    int[][] offsets;
    ImageView[] cardViews;
    int[][] emptySlotPositions;
    int[][] kittyCardPositions;
    ArrayList<String> selectedCards;
    boolean handEnabled;
    boolean kittyEnabled;
    ImageView[] kittyCardViews;
    int[] kittyOffset;
    float targetX;
    float targetY;
    HashMap<String, String> userNames;
    boolean isDealerTurn;
    int bidLevel;
    HashMap<Integer, BidInfo> bidsByPlayer;//for save bid info of all the player
    Button[] bidButtons;
    ArrayList<RoundScore> roundScores;
    int roundNumber;
    ImageView[] bidIconsA;
    ImageView[] bidIconsB;
    ImageView[] bidIconsC;
    ImageView[] bidIconsD;
    boolean isPlayingPhase;
    int dimColor;
    int clearColor;
    boolean cardLocked;
    boolean cardPlayed;
    int selectedCardIndex;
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
    private void showCardsForSeat(int seat, ArrayList<String> cards) {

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
                                && playing.canFollowSuit()) {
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
            playing.playCard(index);
            playing.soundManager.playCardSound();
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
                    int[][] slotPositions = playing.emptySlotPositions;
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
            roundScore.teamAScore=0;
            roundScore.teamBScore=0;
            if (config.avatarName.equals("bidwhist_mode"))
                roundScore.bidText="(-"+bidInfo.bidAmount+"/"+bidInfo.bidAmount+")";
            else roundScore.bidText = String.valueOf(bidInfo.bidAmount);
            roundScores.add(roundScore);
            scoreAdapter = new ScoreAdapter();
            scoreList.setAdapter(scoreAdapter);

        }else {
            if(roundNumber>1){
                if(!isDrawn){
                    isDrawn=true;
                    RoundScore roundScore=new RoundScore();
                    if (config.avatarName.equals("bidwhist_mode"))
                        roundScore.bidText="(-"+bidInfo.bidAmount+"/"+bidInfo.bidAmount+")";
                    else roundScore.bidText = String.valueOf(bidInfo.bidAmount);
                    roundScore.trumpSuit=gameState.trumpSuit;
                    roundScore.teamAScore=0;
                    roundScore.teamBScore=0;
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


    private void showHandCards(boolean show, boolean isAfterDealing) {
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

}
