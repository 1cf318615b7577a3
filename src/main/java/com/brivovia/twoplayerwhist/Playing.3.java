package com.brivovia.twoplayerwhist;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.SoundManager;
import java.util.ArrayList;

public class Playing extends BaseActivity implements View.OnClickListener {
    public static int playerCount;
    public static TextView bottomNameText, scoreLeftView, statusText, rightUserName;
    FontProvider fonts;
    SoundManager boardView;
    TextView bottomUserHands, handText, bidLabel2, eastScoreLabel, bidLabel, kittyTextSeat2, eastBidLabel,
            kittyTextSeat3, bottomBidText, bidAmountText, leftBidText, nameTextD;
    ImageView bottomUserDealer, northCardB, leftUserDealer, bidIcon, bottomUserBootAmount, topUserBootAmount,
            cardSlotC, cardSlotD;
    ConstraintLayout bottomUserInfoLinear, kittyLayoutSeat3, eastPanel, rightUserInfoLinear;
    ImageView bidArrow, kittyIconSeat2, kittyIconSeat4, kittyIconSeat3;
    LinearLayout leftColumn, leftPanel, leftLayout, bottomColumn;
    ImageView bottomUserGlow, cardSlotThree, cardSlotFour, rightUserGlow;
    ConstraintLayout bottomUserBidLinear, bidInfoLayout, leftPanel2, orderPanel3;
    ImageView bottomOrderImage, orderPanel1, handCardSlot3, handCardSlot4, bottomUserFrame, cardSlotB,
            trumpIcon, handCardSlot8, bottomAvatar, dropButton, centerSlot, bottomCardView;
    LinearLayout bottomLayout2;
    ConstraintLayout mainLayout;
    TextView infoLabelA, infoLabelB, infoLabelC;
    Button bidButtonA, bidButtonB, playButton;
    ListView scoreList;
    TextView infoTextA, winnerDescriptionText;
    ImageView playerCard1, playerCard2, playerCard3, playerCard4, playerCard5, playerCard6, playerCard7;
    LinearLayout actionLayout;
    FrameLayout overlayFrame;
    ConstraintLayout discardPopupLayout;
    ImageView[] emptySlots;
    Button confirmButton;
    ConstraintLayout rootLayout;
    FrameLayout cardsBunchFrame;
    FrameLayout boardFrame;
    private FrameLayout magicBoxFrame;
    private LinearLayout bottomBar;
    ConstraintLayout boardLayout;
    private ImageView dealerMarkerA, dealerMarkerB;
    ImageView infoFrame, animatedCardView, cardBackSideImage;
    private ImageView chipsBuyIcon, modeSetFrame, backButton, infoButton;
    ImageView highlightView, hukumMiddleIcon;
    private ImageView cardBackA, cardBackB, cardBackC, cardBackD;
    ImageView rungDeclaredImage;
    TextView infoText;
    private TextView messageText, pointMsgText, betText;
    TextView headerScoreOne, headerScoreTwo;
    private TextView roundNoText;
    TextView deckRedCounterText, deckGreenCounterText;
    public ArrayList<Integer> cardIndices;
    public ArrayList<Integer> cardIndices2;
    GameConfig config;
    ImageView[] backCardViews, trickCards, cardViews;
    boolean discardPending;
    ArrayList<String> selectedCards;
    ImageView[] bidCardViews;
    View.OnClickListener cardClickListener;
    ImageView[] playerImageViews;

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
        kittyTextSeat2 = (TextView) findViewById(R.id.txtTopInfo);
        kittyIconSeat2 = (ImageView) findViewById(R.id.imgTopInfo);
        bottomUserGlow = (ImageView) findViewById(R.id.bottom_user_glow);
        bottomUserBidLinear = (ConstraintLayout) findViewById(R.id.bottom_user_bid_linear);
        bottomBidText = (TextView) findViewById(R.id.txtBottomBid);
        bottomOrderImage = (ImageView) findViewById(R.id.imgBottomOrder);
        bottomUserFrame = (ImageView) findViewById(R.id.bottom_user_frame);
        bottomNameText = (TextView) findViewById(R.id.bottom_user_name);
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
        statusText = (TextView) findViewById(R.id.left_user_name);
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
        rightUserName = (TextView) findViewById(R.id.right_user_name);
        bottomCardView = (ImageView) findViewById(R.id.right_user_image);
        eastScoreLabel = (TextView) findViewById(R.id.right_user_hands);
        bidIcon = (ImageView) findViewById(R.id.right_user_dealer);
        cardSlotD = (ImageView) findViewById(R.id.right_user_boot_amount);
        rightUserInfoLinear = (ConstraintLayout) findViewById(R.id.right_user_info_linear);
        kittyTextSeat3 = (TextView) findViewById(R.id.txtRightInfo);
        kittyIconSeat3 = (ImageView) findViewById(R.id.imgRightInfo);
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
        // cardClickListener reads that tag.
        emptySlots = new ImageView[6];
        discardTitle.setTypeface(fonts.poetsenFont, Typeface.BOLD);
        for (int i = 0; i < emptySlots.length; i++) {
            int id = getResources().getIdentifier("card" + String.valueOf(i), "id", getPackageName());
            emptySlots[i] = (ImageView) findViewById(id);
            emptySlots[i].setTag("empty");
            emptySlots[i].setOnClickListener(cardClickListener);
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
            playerImageViews[i].getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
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
    }
}
