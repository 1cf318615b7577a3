package com.brivovia.twoplayerwhist;

import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.BidInfo;
import com.model.RoundScore;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.DebugLog;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {


    private ImageView menuButton;
    LinearLayout actionLayout;
    ListView scoreList;
    public ArrayList<Integer>cardIndices,cardIndices2;
    int bidLevel;
    TextView bidText2,scoreLeftView;
    boolean isMyTurn, isAwaitingResult, isBidding, firstCardDone;
    int trickCount;
    FrameLayout overlayFrame;
    ImageView bottomAvatar,centerSlot, bottomCardView,dropButton;
    SoundManager boardView;
    ConstraintLayout rootLayout;
    FontProvider fonts;
    ScoreAdapter scoreAdapter;
    ImageView[] cardViews,trickCards,bidCardViews;
    Button playButton;
    int maxBid,minBid;
    ConstraintLayout mainLayout,bidLayout;
    Button[] bidButtons;
    Button bidButtonE;
    ImageView[] handCardViews;
    private ImageView backButton;
    TextView headerScoreOne, headerScoreTwo,infoText;
    final int bottomHandIndex;
    ArrayList<RoundScore> roundScores;
    public static boolean biddingEnabled;
    public static int currentTurn;
    public static boolean isGameOver;
    public static boolean isPaused;
    boolean animationsEnabled;
    String lastMessage;
GameState gameState;
    public static int currentTurn2;
GameConfig config;
    HashMap<Integer, BidInfo> bidsByPlayer;
    View.OnClickListener bottomCardClickListener;
    private View.OnClickListener cardClickListener2;


    public static int leadSeat;

    public static int playerCount;
    public static int dealerIndex;
    public static Handler uiHandler;
    public static TextView statusText;
    public static TextView roundText;
    public static TextView turnText;

    /**
     * Shows the bid panel when it is the user's turn (seat 1); other seats bid after a delay.
     */
    static void showBidPanel(Playing playing, int seat) {
        if (seat == 1) {
            playing.bidLayout.bringToFront();
            // Keeps the order mode in effect when the panel opened.
            playing.lastMessage = playing.gameState.orderMode;
            for (Button button : playing.bidButtons) {
                button.setBackgroundResource(R.drawable.btnbid1);
                button.setEnabled(true);
            }
            // Seats 2, 3 and 4 are looked up by key. A missing key counts as not yet having bid.
            if (!playing.bidsByPlayer.containsKey(4) || !playing.bidsByPlayer.containsKey(3) || !playing.bidsByPlayer.containsKey(2)
                    || !playing.gameState.orderMode.equals("")) {
                // If all three other seats passed, the highlighted bid drops back to level 0.
                if (playing.bidsByPlayer.get(4) != null && playing.bidsByPlayer.get(3) != null && playing.bidsByPlayer.get(2) != null
                        && playing.bidsByPlayer.get(4).passed && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                    playing.bidLevel = 0;
                }
                playing.highlightBid(playing.bidLevel);
                playing.bidButtonE.setEnabled(true);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
                // When all three others passed and no order mode is set yet, the user may not use
                // the E button, so the last bidder cannot pass as well.
                if (playing.bidsByPlayer.containsKey(4) && playing.bidsByPlayer.containsKey(3) && playing.bidsByPlayer.containsKey(2)
                        && playing.gameState.orderMode.equals("") && playing.bidsByPlayer.get(4).passed
                        && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                    playing.bidButtonE.setEnabled(false);
                    playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
                }
            } else {
                playing.bidButtonE.setEnabled(false);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
            }
            // This check repeats whatever the order mode is: with all three others passed, E stays
            // disabled.
            if (playing.bidsByPlayer.containsKey(4) && playing.bidsByPlayer.containsKey(3) && playing.bidsByPlayer.containsKey(2)
                    && playing.bidsByPlayer.get(4).passed && playing.bidsByPlayer.get(3).passed && playing.bidsByPlayer.get(2).passed) {
                new StringBuilder().append("<<<<<CARDS VAL : USER ").append(playing.bidsByPlayer.get(4).passed).append("  ")
                        .append(playing.bidsByPlayer.get(3).passed).append("  ")
                        .append(playing.bidsByPlayer.get(2).passed);
                playing.bidButtonE.setEnabled(false);
                playing.bidButtonE.setBackgroundResource(R.drawable.btn_no);
            }
            playing.infoText.setText(String.valueOf("Select your bid \n" + PreferenceManager.getBidHint()));
            playing.overlayFrame.setVisibility(View.VISIBLE);
            playing.overlayFrame.bringToFront();
            playing.bidLayout.setVisibility(View.VISIBLE);
            playing.bidLayout.bringToFront();
            // Ordering matters here. actionLayout is raised last so it stays above the overlay and
            // bid panel.
            playing.actionLayout.bringToFront();
            return;
        }
        Handler handler = uiHandler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playing.placeBotBid(seat);
                }
            }, 1500L);
        }
    }

    /**
     * Handles a played card message for one seat and schedules the next turn.
     */
    private void handleRemoteMove(String s) {
        try {
            // A card state of "N" marks a new trick, so the previous trick's visuals are cleared
            // first.
            if (gameState.cardState.equals("N")) {
                resetRoundVisuals();
            }
            gameState.isLocked = false;
            JSONObject json = new JSONObject(s);
            JSONObject dataObject = json.getJSONObject("data");

            int seat = dataObject.getInt("seat");
            String card = dataObject.getString("card");
            String cardState = dataObject.getString("cs");
            gameState.cardState = cardState;
            if (dataObject.has("hs")) {
                dataObject.getInt("hs");
            }

            if (seat == 1) {
                // A seat 1 move is applied only once per turn. isBidding is set here, so a
                // repeated message for the user's card is ignored.
                if (!isBidding) {
                    int pos = 0;
                    // Finds the last position of the card in the user's hand. If the card is
                    // absent, position 0 is animated.
                    for (int i = 0; i < gameState.myCards.size(); i++) {

                        if (card.equals(gameState.myCards.get(i))) {
                            pos=i;
                        }
                    }


                    isBidding = true;
                    firstCardDone=true;
                    isMyTurn = false;
                    animatePlayedCard(pos);
                    gameState.seat1Card = card;
                    gameState.handCards.add(card);
                }
            } else if (seat == 4) {
                animateRightPlay(card);
                gameState.seat4Card = card;
                gameState.handCards.add(card);
            } else if (seat == 2) {
                animateLeftPlay(card);
                gameState.seat2Card = card;
                gameState.handCards.add(card);
            } else if (seat == 3) {
                animateTopPlay(card);
                gameState.seat3Card = card;
                gameState.handCards.add(card);
            }
            if (!isFinishing()) {
                if (animationsEnabled) {
                    boardView.playThrow();
                }
                gameState.playedCards.add(card);
                // While a result is pending, the card is still recorded, but no next turn is
                // scheduled.
                if (isAwaitingResult) return;
                int delay = PreferenceManager.isPlayFast() ? 400 : 1000;
                    // The card "N" is recorded but advances nothing.
                    if (!card.equals("N")){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new StringBuilder().append(">>>>>>  in handler checking is last turn....= isLastTurn() = ").append(isLastTurn(Playing.this));
                                    // After the last card of a trick, the turn is reset and passed
                                    // to the trick winner, who becomes the new lead. gameState is
                                    // locked until that seat acts.
                                    if (isLastTurn(Playing.this)) {
                                        resetTurn(Playing.this,0);
                                        int n = getLeadSeat(Playing.this);
                                        if (!isFinishing()) {
                                            forwardPlayingTurn(Playing.this, n);
                                        }
                                        gameState.leadSeat = n;
                                        gameState.isLocked = true;
                                    } else {
                                        if (!isFinishing()) {
                                            // Otherwise the turn passes in play order 1 -> 4 -> 3
                                            // -> 2 -> 1. determineWinnerSeat relies on this same
                                            // order.
                                            if (seat == 1) {
                                                forwardSeatPlay(Playing.this, 4);
                                            } else if (seat == 2) {
                                                forwardSeatPlay(Playing.this, 1);
                                            } else if (seat == 3) {
                                                forwardSeatPlay(Playing.this, 2);
                                            } else if (seat == 4) {
                                                forwardSeatPlay(Playing.this, 3);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                         },delay);
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits a deck of "suit-value" strings into two hands of 26 cards, each dealt alternately to
     * two seats. Every entry must contain a '-' followed by an integer, or parseInt throws.
     */
    private void dealCards(ArrayList<String> deck) {
        ArrayList<String> sarakCards2 = new ArrayList<>();
        ArrayList<String> halkaCards = new ArrayList<String>();
        ArrayList<String> apdaCard = new ArrayList<String>();
        ArrayList<String> dushmanCard = new ArrayList<String>();



        // Cards with value 11 or more form the high pool. Its first 16 cards are used, so the deck
        // needs at least 16 of them or get() throws IndexOutOfBoundsException.
        for (int i = 0; i<deck.size(); i++) {
            String[] card = deck.get(i).split("-");
            int cardVal = Integer.parseInt(card[1]);
            if (cardVal >= 11) {
                sarakCards2.add(deck.get(i));
            }
        }


//        halka cards
        for (int i = 0; i<deck.size(); i++) {

            String[] card = deck.get(i).split("-");
            int cardVal = Integer.parseInt(card[1]);


            if (cardVal < 11) {
                halkaCards.add(deck.get(i));
            }
        }

//        apda cards
        for (int i = 0; i < 10; i++) {
            apdaCard.add(sarakCards2.get(i));
        }

//        dushman cards
        for (int i = 0; i < 6; i++) {
            dushmanCard.add(sarakCards2.get(i + 10));
        }

        for (int i = 0; i < 16; i++) {
            apdaCard.add(halkaCards.get(i));
        }
        for (int i = 0; i < 20; i++) {
            dushmanCard.add(halkaCards.get(i + 16));
        }


        // add cards in array
        for (int i = 0; i < dushmanCard.size(); i++) {
            if (i % 2 == 0) {
                gameState.rightCards.add(dushmanCard.get(i));
            } else {
                gameState.leftCards.add(dushmanCard.get(i));
            }
        }
        // The same alternation gives myCards and topCards 13 cards each, so every seat holds 13.
        for (int i = 0; i < apdaCard.size(); i++) {
            if (i % 2 == 0) {
                gameState.myCards.add(apdaCard.get(i));
            } else {
                gameState.topCards.add(apdaCard.get(i));
            }
        }
    }


    /**
     * Picks the winning card of the current trick and returns the seat that played it. handCards
     * holds the trick in play order starting with the lead, so index 0 is the lead's card.
     */
    private int determineWinnerSeat(String trick) {
        int index = 0;

        String utterCard = "N";
        ArrayList<String> utterCards = new ArrayList<>();
        // Every card of this trick is logged into thrownCards before the winner is decided,
        // whatever the outcome.
        for (int i = 0; i < gameState.handCards.size(); i++) {
            gameState.thrownCards.add(gameState.handCards.get(i));
        }
        if (config.avatarName.equals("bidwhist_mode")) {
        DebugLog.logDebug("11440 >>>>>>> BIDWHIST_MODE >>>>> ");

            for (int i = 0; i < gameState.handCards.size(); i++) {
            // In this mode, jokers ("J") count as cards of the led suit.
            if (gameState.handCards.get(i).contains(trick) || gameState.handCards.get(i).contains("J")) {

                    utterCards.add(gameState.handCards.get(i));
                    DebugLog.logDebug("11443 >>>>>>> Card Add of Same Color >>>>> " + gameState.handCards.get(i));

            }
        }

            // get(0) throws if no card matched the led suit or joker, so at least one such card
            // must be in the trick.
            index = parseIndex(utterCards.get(0));
            if (gameState.orderMode.equals(gameState.ORDER_UP)) {
                DebugLog.logDebug("11452 >>>>>>> sosyo.ORDER_UP >>>>> ");

                for (int i = 0; i < utterCards.size(); i++) {

                    new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  sosyo.ThrowedCard :  ").append(gameState.thrownCards);
                    // Uses >=, so when two cards tie on index the later one in play order wins.
                    if (parseIndex(utterCards.get(i)) >= index) {
                        index = parseIndex(utterCards.get(i));
                        utterCard = utterCards.get(i);
                    }
                }
            } else if (gameState.orderMode.equals(gameState.ORDER_DOWN)) {
                DebugLog.logDebug("11462 >>>>>>> sosyo.ORDER_DOWN >>>>> ");

                new StringBuilder().append(" +LOGGERERER  JOKER   ").append(gameState.handCards).append(" ... ").append(GameState.findSuitCard(gameState.handCards, gameState.suitCards, "14")).append(" ... ").append(GameState.containsCard(gameState.handCards, "J-15"));
                // A "J-16" joker wins over a "J-15" joker, but only when a suit card of value 14
                // is also in the trick. Otherwise the descending scan below decides.
                if (GameState.containsCard(gameState.handCards, "J-16") && GameState.hasSuitCard(gameState.handCards, gameState.suitCards, "14")) {
                    new StringBuilder().append(" +LOGGERERER  JOKER   ").append(gameState.handCards).append(" ... ").append(GameState.findSuitCard(gameState.handCards, gameState.suitCards, "14"));

                    utterCard = (GameState.findJokerCard(gameState.handCards, "J", "16"));
                } else if (GameState.containsCard(gameState.handCards, "J-15") && GameState.hasSuitCard(gameState.handCards, gameState.suitCards, "14")) {
                    utterCard = (GameState.findJokerCard(gameState.handCards, "J", "15"));

                } else {

                    for (int i = 0; i < utterCards.size(); i++) {
                        // This is a descending rank rule. While the best index is below 14, a
                        // lower card or any card of 14 or more takes over. Once the best is 14 or
                        // more, only another card of 14 or more can replace it. For example,
                        // starting at 5: a 3 replaces it, then a 15 replaces that, and a later 2
                        // is ignored.
                        if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));

                        }
                    }

                    // If both jokers are in the trick, "J-16" wins regardless of the scan result.
                    int count = 0;
                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (gameState.handCards.get(i).contains("J")) {
                            count += 1;
                        }
                    }
                    if (count == 2) {
                        for (int i = 0; i < gameState.handCards.size(); i++) {
                            if (gameState.handCards.get(i).contains("J-16")) {
                                utterCard = (gameState.handCards.get(i));
                            }
                        }
                    }
                }

            } else if (gameState.orderMode.equals(gameState.ORDER_NO_TRUMP)) {
                DebugLog.logDebug("11502 >>>>>>> sosyo.ORDER_NO_TRUMP >>>>> ");


                new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  1 ").append(utterCards).append(" .. ").append(gameState.handCards);

                // In no-trump mode a joker cannot set the suit. The led suit becomes that of the
                // first non-joker card, and only non-joker cards of that suit compete.
                if (GameState.containsCard(gameState.handCards, "J")) {
                    DebugLog.logDebug("11506 >>>>>>> Contain joker in Utter acrds >>>>> ");

                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (!gameState.handCards.get(i).contains("J")) {
                            DebugLog.logDebug("11512 >>>>>>> No Contain joker >>>>> ");

                            trick=(GameState.getCardSuit(gameState.handCards.get(i)));
                            break;
                        }
                        else{
                            DebugLog.logDebug("11509 >>>>>>> Contain joker >>>>> ");

                        }
                    }
                    utterCards.clear();
                    for (int i = 0; i < gameState.handCards.size(); i++) {
                        if (!gameState.handCards.get(i).contains("J")&&gameState.handCards.get(i).contains(trick)) {
                            utterCards.add(gameState.handCards.get(i));
                            new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  1 ").append(utterCards);
                        }
                    }
                }
                // trumpMode picks the ranking used in no-trump: ascending for "order_up" and
                // descending (as above) for "order_down".
                if (gameState.trumpMode.equals("order_up")) {

                    new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards).append(" .. ").append(gameState.handCards);

                    // When a joker led the trick, index is reset to the first competing card
                    // before scanning. In the other case the scan starts from the index set
                    // earlier.
                    if (gameState.handCards.get(0).contains("J")) {
                        index = parseIndex(utterCards.get(0));
                        new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editingER_UP  ").append(index).append(" / / / ").append(utterCards.size());

                        for (int i = 0; i < utterCards.size(); i++) {
                            new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards.get(i));
                            if (parseIndex(utterCards.get(i)) >= index) {
                                index = parseIndex(utterCards.get(i));
                                utterCard = (utterCards.get(i));
                            }
                        }

                    }
                    for (int i = 0; i < utterCards.size(); i++) {
                        new StringBuilder().append(">>>>>>>  getHighCardIndex..WINNINGNGNGNGNNNN...before ,,,,editing uttrcard 2..=  ORDER_UP  ").append(utterCards.get(i));
                        if (parseIndex(utterCards.get(i)) >= index) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));
                        }
                    }

                } else if (gameState.trumpMode.equals("order_down")) {
                    if (gameState.handCards.get(0).contains("J")) {

                        index = parseIndex(utterCards.get(0));
                        for (int i = 0; i < utterCards.size(); i++) {
                            if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                                index = parseIndex(utterCards.get(i));
                                utterCard = (utterCards.get(i));
                            }
                        }
                    }
                    for (int i = 0; i < utterCards.size(); i++) {
                        if (index < 14 ? ((parseIndex(utterCards.get(i)) <= index) || (parseIndex(utterCards.get(i)) >= 14)) : (parseIndex(utterCards.get(i)) >= 14)) {
                            index = parseIndex(utterCards.get(i));
                            utterCard = (utterCards.get(i));
                        }
                    }

                }
            }
        } else {
            // Outside the bid whist mode, only cards containing the led suit compete and the
            // highest index wins. Ties go to the later card. At least one match is required, or
            // get(0) throws.
            for (int i = 0; i < gameState.handCards.size(); i++) {
                if (gameState.handCards.get(i).contains(trick)) {
                    utterCards.add(gameState.handCards.get(i));
                }
            }
            utterCard = "N";
            index = parseIndex(utterCards.get(0));

            for (int i = 0; i < utterCards.size(); i++) {
                if (parseIndex(utterCards.get(i)) >= index) {
                    index = parseIndex(utterCards.get(i));
                    utterCard = (utterCards.get(i));
                }
            }
        }
        // remainingCards is filled once from the first trick. After that, its leading slots are
        // overwritten with the current trick. It grows to four entries if it holds exactly three.
        if (gameState.remainingCards.size()==0){
            for (int i = 0; i < gameState.handCards.size(); i++) {
                gameState.remainingCards.add(gameState.handCards.get(i));
            }
        }
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (gameState.remainingCards.size() == 3) {
                gameState.remainingCards.add(gameState.handCards.get(i));
            }
            gameState.remainingCards.set(i, gameState.handCards.get(i));

        }
        new StringBuilder().append(">>>>>>>  getHighCardIndex.....before remoiving....uttarcards.size =").append(gameState.remainingCards.size()).append(" and that array = ").append(gameState.remainingCards);
        // remove(Object) drops only the first equal entry, and does nothing if utterCard is still
        // "N".
        gameState.remainingCards.remove(utterCard);
        new StringBuilder().append(">>>>>>>  getHighCardIndex.....after remoiving....uttarcards.size =").append(gameState.remainingCards.size()).append(" and that array = ").append(gameState.remainingCards);

        // map the winning card's position in the trick to a seat, relative to the lead seat
        if (gameState.leadSeat == 1) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 2;
            }
            else
                return 1;
        } else if (gameState.leadSeat == 4) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 2;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 4;
            }

            else
                return 1;
        } else if (gameState.leadSeat == 3) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 2;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 3;
            }
            else
                return 1;
        } else if (gameState.leadSeat == 2) {
            if (gameState.handCards.get(1).equals(utterCard)) {
                return 1;
            } else if (gameState.handCards.get(2).equals(utterCard)) {
                return 4;
            } else if (gameState.handCards.get(3).equals(utterCard)) {
                return 3;
            } else if (gameState.handCards.get(0).equals(utterCard)) {
                return 2;
            }
            else
                return 1;
        }
        // Seat 1 is returned for a lead seat outside 1..4.
        return 1;
    }


    /**
     * Assigning initial attributes on view
     */
    private void setupViews() {
        backButton.setOnClickListener(this);
        try {
            bottomAvatar.setOnClickListener(this);
            centerSlot.setOnClickListener(this);
            dropButton.setOnClickListener(this);
            bottomCardView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ImageView card : cardViews) {
            card.setOnClickListener(cardClickListener2);
        }
        for (ImageView card : bidCardViews) {
            card.setOnClickListener(bottomCardClickListener);
        }
        overlayFrame.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // maxBid and minBid are shown both in the score panel and in the header.
        scoreLeftView.setText("" + maxBid);
        bidText2.setText("" + minBid);

        headerScoreOne.setText(maxBid + "");
        headerScoreTwo.setText(minBid + "");

menuButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        boardView.playClick();
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.bringToFront();
        }

    }
});
playButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
        }

        // Round state is persisted before the last score row is removed, so the saved state still
        // includes it.
        persistRoundState(Playing.this);
        // This removal throws if roundScores is empty. The list is trimmed before being serialized
        // for Scoreboard.
        roundScores.remove(roundScores.size() - 1);
        boardView.playClick();

        Intent intent = new Intent(getApplicationContext(), Scoreboard.class);

        biddingEnabled = true;

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<RoundScore>>() {
        }.b_3;

        String json = gson.a(roundScores, type);

        intent.putExtra("DATA", json);

        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        // A second row is removed after the Scoreboard intent has been built. The guard keeps an
        // empty list from throwing.
        if (roundScores.size() > 0) {
            roundScores.remove(roundScores.size() - 1);
        }
    }
});
        // Card index selections are cleared before the score list adapter is attached.
        cardIndices.clear();
        cardIndices2.clear();

        new StringBuilder().append("position of rounds : : : 11111   ").append(roundScores.size());

        scoreAdapter = new ScoreAdapter();
        scoreList.setAdapter(scoreAdapter);
    }
}
