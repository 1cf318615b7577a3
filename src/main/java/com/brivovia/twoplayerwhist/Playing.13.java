package com.brivovia.twoplayerwhist;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo2;
import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.GameConfig;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener
{
    public static boolean gameRunning;
    public static int currentRound;
    public static TextView infoText;
    public static int activeSeat;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    BidInfo2 bidInfo;
    UserDatabase userDatabase;
    ImageView trumpIcon;
    ConstraintLayout firstOrderPanel;
    ConstraintLayout secondOrderPanel;
    ConstraintLayout thirdOrderPanel;
    ImageView firstOrderToggle;
    ImageView secondOrderToggle;
    ImageView thirdOrderToggle;
    ConstraintLayout overlayPanel;
    ImageView infoFrame;
    ImageView animatedCardView;
    final String playerName;
    GameConfig config;
    GameState gameState;
    int dealerSeat;
    boolean cardsDealt;
    boolean roundStarted;
    int myScore;
    int opponentScore;
    ImageView[] playerCards;
    ImageView[] opponentCards;
    boolean isMyTurn;
    String[] handCards;
    int bidMinimum;
    int backDrawable;
    boolean frameToggle;
    boolean offlineMode;

    // Picks the card the given seat plays and sends it to the server as a "TOC" event.
    static void sendTransferCard(Playing playing, int seat)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("seat", seat);
            new StringBuilder(">>>>>>...  @send Transffer ...current color of card = ").append(playing.gameState.leadSuit);
            // The void flag is read before the picked card is recorded, so it reflects the seat's
            // hand ahead of this play.
            int voidFlag = playing.getVoidFlag(playing.gameState.leadSuit, seat);
            String card = "N";
            // Bid-whist mode chooses the picker by direction: "order_up" uses uptownPicker,
            // "order_down" uses downtownPicker. Any other mode always uses classicPicker.
            if (playing.config.gameMode.equals("bidwhist_mode")) {
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.selectedOrder ").append(playing.gameState.selectedOrder);
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.selectedOrder_notrump ").append(playing.gameState.noTrumpOrder);
                new StringBuilder("<<<<<<<<<<<<< @@ sosyo.isNoTrump ").append(playing.gameState.isNoTrump);
                // The order of these checks matters. A settled selectedOrder wins first, then the
                // no-trump order, and only then the visible order panel. Reordering them changes
                // which picker is used when several conditions hold.
                if (playing.gameState.selectedOrder.equals("order_up")) {
                    card = playing.gameState.uptownPicker.pickCard(seat);
                } else if (playing.gameState.selectedOrder.equals("order_down")) {
                    card = playing.gameState.downtownPicker.pickCard(seat);
                } else if (playing.gameState.noTrumpOrder.equals("order_up") && playing.gameState.isNoTrump) {
                    card = playing.gameState.uptownPicker.pickCard(seat);
                } else if (playing.gameState.noTrumpOrder.equals("order_down") && playing.gameState.isNoTrump) {
                    card = playing.gameState.downtownPicker.pickCard(seat);
                } else if (playing.gameState.isNoTrump && playing.gameState.selectedOrder.equals("order_up")) {
                    card = playing.gameState.uptownPicker.pickCard(seat);
                } else if (playing.gameState.isNoTrump && playing.gameState.selectedOrder.equals("order_down")) {
                    card = playing.gameState.downtownPicker.pickCard(seat);
                } else if (playing.thirdOrderPanel.getVisibility() == View.VISIBLE) {
                    // getTag() must be non-null on a visible toggle. A null tag throws here, the
                    // outer catch swallows it, and no card is sent.
                    if (playing.thirdOrderToggle.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.pickCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.pickCard(seat);
                    }
                } else if (playing.firstOrderPanel.getVisibility() == View.VISIBLE) {
                    if (playing.firstOrderToggle.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.pickCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.pickCard(seat);
                    }
                } else if (playing.secondOrderPanel.getVisibility() == View.VISIBLE) {
                    if (playing.secondOrderToggle.getTag().toString().equalsIgnoreCase("up")) {
                        playing.gameState.selectedOrder = "order_up";
                        card = playing.gameState.uptownPicker.pickCard(seat);
                    } else {
                        playing.gameState.selectedOrder = "order_down";
                        card = playing.gameState.downtownPicker.pickCard(seat);
                    }
                }
            } else {
                card = playing.gameState.classicPicker.pickCard(seat);
            }
            new StringBuilder(">>>>>>  XOXOXOXO result card = ").append(card).append("      ").append(playing.gameState.isNoTrump)
                    .append("     ").append(playing.gameState.hukam);
            // A trump played on another lead suit means the seat has run out of that suit.
            if (!playing.gameState.leadSuit.equals(getSuit(card)) && getSuit(card).equals(playing.gameState.hukam)) {
                // Each seat number 1 to 4 has its own void-suit set. Any other seat value records
                // nothing.
                if (seat == 1) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat1, playing.gameState.leadSuit);
                } else if (seat == 4) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat4, playing.gameState.leadSuit);
                } else if (seat == 2) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat2, playing.gameState.leadSuit);
                } else if (seat == 3) {
                    playing.markSuitVoid(playing.gameState.voidSuitsSeat3, playing.gameState.leadSuit);
                }
            }
            object.put("card", card);
            String hukamSuit;
            // The "hs" and "hukam" fields only carry data while no trump is set (hukam "N"). With
            // a void flag of 1, the card's suit is reported as the trump candidate. Once a trump
            // exists, they are always 0 and "N".
            if (playing.gameState.hukam.equals("N")) {
                object.put("hs", voidFlag);
                hukamSuit = voidFlag == 1 ? getSuit(card) : "N";
            } else {
                object.put("hs", 0);
                hukamSuit = "N";
            }
            object.put("hukam", hukamSuit);
            new StringBuilder("_NULL CARD THROWED . . . . . .1 ").append(playing.gameState.leadSuit).append(" . . . ").append(card);
            StringBuilder logBuilder;
            // A lead suit of "N" means this card opens the trick, so its own suit becomes the
            // current suit "cs". Otherwise the existing lead suit is sent.
            if (playing.gameState.leadSuit.equals("N")) {
                object.put("cs", getSuit(card));
                logBuilder = new StringBuilder("     RIGHT CARDS AFTER CHOOSING KITTY CARDS:::::hehehehehehehehehe ");
                logBuilder.append(playing.gameState.leadSuit);
                logBuilder.append(" . . . ");
            } else {
                object.put("cs", playing.gameState.leadSuit);
                logBuilder = new StringBuilder("_NULL CARD THROWED . . . . . .2 ");
                logBuilder.append(playing.gameState.leadSuit);
                logBuilder.append(" . . . ");
            }
            logBuilder.append(card);
            JSONObject message = new JSONObject();
            message.put("data", object);
            message.put("en", "TOC");
            new StringBuilder(">>>>>>>>>>>>>>>>>>>>>>>>.. SEND TRANSFER CARD::: ").append(message.toString());
            // In offline mode the card is still picked, and void suits and selectedOrder still
            // update, but no message leaves the device.
            if (!playing.offlineMode) {
                playing.sendToServer(message.toString());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Pulses the trump indicator and picks two images to alternate between: bidMinimum is the main
     * image and backDrawable is the alternate frame. If no branch matches, both keep their values
     * from the previous call.
     */
    final void animateTrumpCard()
    {
        // The scale runs from 60% to 100% around the view's centre. Both pivots are
        // RELATIVE_TO_SELF at 0.5.
        ScaleAnimation ca = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, 1, 0.5F, 1, 0.5F);
        ca.setDuration(1000);
        ca.setFillAfter(false);
        // Six repeats in REVERSE mode (2) give seven one-second passes, about 7 s in total. They
        // alternate growing and shrinking.
        ca.setRepeatCount(6);
        ca.setRepeatMode(2);
        animatedCardView.setVisibility(View.VISIBLE);
        animatedCardView.startAnimation(ca);
        infoFrame.setVisibility(View.GONE);
        // The letters "K", "L", "S" and "F" map in turn to the spade, heart, diamond and club
        // images. A no-trump bid counts as uptown or downtown according to noTrumpOrder.
        if (gameState.hukam.equalsIgnoreCase("K")) {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_spade;
                backDrawable = R.drawable.uptown_s;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_spade;
                backDrawable = R.drawable.downtown_s;
            }
        }
        else if (gameState.hukam.equalsIgnoreCase("L"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_heart;
                backDrawable = R.drawable.uptown_h;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_heart;
                backDrawable = R.drawable.downtown_h;
            }
        }
        else if (gameState.hukam.equalsIgnoreCase("S"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_diamond;
                backDrawable = R.drawable.uptown_d;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_diamond;
                backDrawable = R.drawable.downtown_d;
            }
        }
        else if (gameState.hukam.equalsIgnoreCase("F"))
        {
            if (gameState.selectedOrder.equals("order_up") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up"))) {
                bidMinimum = R.drawable.uptown_club;
                backDrawable = R.drawable.uptown_c;
            } else if (gameState.selectedOrder.equals("order_down") ||
                    (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))) {
                bidMinimum = R.drawable.downtown_club;
                backDrawable = R.drawable.downtown_c;
            }
        }
        else if (gameState.isNoTrump &&
                (gameState.selectedOrder.equals("order_up") || gameState.selectedOrder.equals("order_down")))
        {
            if (gameState.selectedOrder.equals("order_up"))
            {
                bidMinimum = R.drawable.nt_uptown;
                backDrawable = R.drawable.nt_uptown_anim;
            }
            else if (gameState.selectedOrder.equals("order_down"))
            {
                bidMinimum = R.drawable.nt_downtown;
                backDrawable = R.drawable.nt_down_anim;
            }
        }
        else
        {
            new StringBuilder("_HUKAM CARD : . . . . ").append(gameState.selectedOrder).append(" . . . . ").append(gameState.noTrumpOrder);
            if (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_up")) {
                bidMinimum = R.drawable.nt_uptown;
                backDrawable = R.drawable.nt_uptown_anim;
            }
            else if (gameState.selectedOrder.equals("order_no_trump") && gameState.noTrumpOrder.equals("order_down"))
            {
                bidMinimum = R.drawable.nt_downtown;
                backDrawable = R.drawable.nt_down_anim;
            }
        }
        // Starting on bidMinimum with frameToggle true means the first repeat switches to
        // backDrawable.
        animatedCardView.setBackgroundResource(bidMinimum);
        frameToggle = true;
        // Each repeat swaps between the two trump images; the end leaves the first one shown.
        ca.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public final void onAnimationEnd(Animation animation)
            {
                // Whatever the toggle state, the end always resets to bidMinimum, so the view
                // never stays on the alternate frame.
                Playing.this.animatedCardView.setBackgroundResource(Playing.this.bidMinimum);
            }

            @Override
            public final void onAnimationRepeat(Animation animation)
            {
                ImageView localImageView;
                int cr;
                if (Playing.this.frameToggle)
                {
                    Playing.this.frameToggle = false;
                    localImageView = Playing.this.animatedCardView;
                    cr = Playing.this.backDrawable;
                }
                else
                {
                    Playing.this.frameToggle = true;
                    localImageView = Playing.this.animatedCardView;
                    cr = Playing.this.bidMinimum;
                }
                localImageView.setBackgroundResource(cr);
            }

            @Override
            public final void onAnimationStart(Animation animation)
            {
            }
        });
    }

    /**
     * This does nothing when the panel is already hidden.
     */
    static void hideOverlayPanel(Playing playing)
    {
        if (playing.overlayPanel.getVisibility() == View.VISIBLE) {
            playing.overlayPanel.setVisibility(View.GONE);
        }
    }
}
