package com.brivovia.twoplayerwhist;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import java.util.HashMap;

/**
 * Game screen for one hand of whist. Seats are numbered 1 (bottom, the user), 2 (right), 3 (top)
 * and 4 (left), and bidsByPlayer is keyed by those numbers.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are static, so every Playing instance shares them and they outlive any one
     * activity.
     */
    public static boolean biddingEnabled;
    public static int currentTurn, currentTurn2, playerCount, dealerIndex;
    public static Handler uiHandler;
    public static boolean isPaused;

    // Top seat (3)
    TextView topTrumpText;
    ImageView topTrumpIcon;
    ConstraintLayout topBidPanel;
    TextView topBidText;
    ImageView topOrderImage;

    // Left seat (4)
    TextView leftTrumpText;
    ImageView leftTrumpIcon;
    ConstraintLayout leftBidPanel;
    TextView leftBidText;
    ImageView leftOrderImage;

    // Right seat (2)
    TextView rightTrumpText;
    ImageView rightTrumpIcon;
    ConstraintLayout rightBidPanel;
    TextView rightBidText;
    ImageView rightOrderImage;

    // Bottom seat (1), the user
    ConstraintLayout bottomUserBidLinear;
    TextView bottomBidText;
    ImageView bottomOrderImage;

    FrameLayout boardFrame;
    ImageView hukumSideBackground;
    ImageView hukumBackground;
    ImageView hukumTargetIcon;
    ImageView hukumMiddleIcon;
    ImageView animatedCardView;

    final String playerName;
    GameState gameState;
    ImageView[] handSlots;
    String[] suitNames;
    HashMap<Integer, BidInfo> bidsByPlayer;
    /**
     * Amount of the winning bid most recently shown by showPlayerBid.
     */
    int currentBid;

    /**
     * Shows the winning bid of the given seat (1 = bottom, 2 = right, 3 = top, 4 = left),
     * sets the trump and animates the board towards the trump icon.
     */
    static void showPlayerBid(Playing playing, int i) {
        // Seat 1 never sets trumpSuit here, so whatever trumpSuit already held is what the later
        // trump checks and the round start see. For seats 2 to 4 the map must hold an entry for
        // the seat, or the lookup fails with a NullPointerException.
        if (i != 1) {
            playing.gameState.trumpSuit = playing.bidsByPlayer.get(i).suit;
        }
        TranslateAnimation animation;
        if (i == 4) {
            playing.leftBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(4).bidAmount + " : "));
            playing.currentBid = playing.bidsByPlayer.get(4).bidAmount;
            if (playing.bidsByPlayer.get(4).order.equals("order_up")) {
                playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                playing.leftOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(4).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(4).noTrump) {
                    new StringBuilder("CASE NAI AVTO : LEFT  ").append(playing.bidsByPlayer.get(4).order);
                    if (playing.bidsByPlayer.get(4).order.equals("order_up")) {
                        playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                        playing.leftOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(4).order.equals("order_down")) {
                        playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                        playing.leftOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(4).bidAmount != 0) {
                    playing.leftTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(4).bidAmount + " : "));
                }
            } else {
                playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                playing.leftOrderImage.setTag("down");
            }
            playing.leftBidPanel.setVisibility(View.VISIBLE);
            // This block runs after the order arrow is set, so for a no-trump bid it resets the
            // arrow image to match the trump icon. The tag set above is not touched.
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.leftTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.leftTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.leftOrderImage.setImageResource(R.drawable.uparrow);
                    playing.leftTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.leftTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.leftTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.leftOrderImage.setImageResource(R.drawable.downarrow);
                    playing.leftTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.leftTrumpText.setText(String.valueOf("TRUMP "));
                // A switch on a String throws a NullPointerException if trumpSuit is null. A code
                // other than K, L, S or F leaves the icon as it was.
                switch (playing.gameState.trumpSuit) {
                    case "K":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_spade);
                        break;
                    case "L":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_heart);
                        break;
                    case "S":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_diamond);
                        break;
                    case "F":
                        playing.leftTrumpIcon.setImageResource(R.drawable.icn_club);
                        break;
                    default:
                        break;
                }
            }
            // The board is coloured from trumpSuit. The no-trump icon is used only when trumpSuit
            // matches none of the four codes and gameState.noTrump is set. Otherwise the board
            // keeps its previous look.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrump) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // The offset is measured from the board to the target icon, in whatever coordinates
            // getViewX and getViewY return. For example, with the board at x 100 and the icon at x
            // 340, the board slides 240 px right.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            // TranslateAnimation deltas are relative to the view's own position, so the move runs
            // from 0 to the offset.
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            // With fill-after off, the board jumps back to its laid-out position once the 500 ms
            // have passed, so only the motion is seen.
            animation.setFillAfter(false);
            // Any running animation on the board or the flying card is cleared first, so the new
            // slide starts from the board's resting position and does not fight an earlier one.
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        } else if (i == 2) {
            // The right seat shows its bid panel before the arrow is chosen, while left and top
            // show it after. Either way everything is set within the same call, before the next
            // frame is drawn.
            playing.rightBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(2).bidAmount + " : "));
            playing.currentBid = playing.bidsByPlayer.get(2).bidAmount;
            playing.rightBidPanel.setVisibility(View.VISIBLE);
            if (playing.bidsByPlayer.get(2).order.equals("order_up")) {
                playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                playing.rightOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(2).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(2).noTrump) {
                    new StringBuilder("CASE NAI AVTO : RIGHT  ").append(playing.bidsByPlayer.get(2).order);
                    if (playing.bidsByPlayer.get(2).order.equals("order_up")) {
                        playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                        playing.rightOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(2).order.equals("order_down")) {
                        playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                        playing.rightOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(2).bidAmount != 0) {
                    playing.rightTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(2).bidAmount + " : "));
                }
            } else {
                playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                playing.rightOrderImage.setTag("down");
            }
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.rightTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.rightTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.rightOrderImage.setImageResource(R.drawable.uparrow);
                    playing.rightTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.rightTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.rightTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.rightOrderImage.setImageResource(R.drawable.downarrow);
                    playing.rightTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.rightTrumpText.setText(String.valueOf("TRUMP "));
                switch (playing.gameState.trumpSuit) {
                    case "K":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_spade);
                        break;
                    case "L":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_heart);
                        break;
                    case "S":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_diamond);
                        break;
                    case "F":
                        playing.rightTrumpIcon.setImageResource(R.drawable.icn_club);
                        break;
                    default:
                        break;
                }
            }
            // Same colouring rules as for the left seat. A null trumpSuit throws a
            // NullPointerException here.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrump) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // Same slide toward the target icon as for the left seat: 500 ms, snapping back
            // afterwards.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        } else if (i != 3) {
            // Seats outside 1 to 4 reach this point and draw nothing. Seat 1 animates only for a
            // no-trump bid, so a suited user bid shows the panel without moving the board.
            if (i == 1) {
                playing.bottomBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(1).bidAmount + " : "));
                playing.currentBid = playing.bidsByPlayer.get(1).bidAmount;
                if (playing.bidsByPlayer.get(1).order.equals("order_up")) {
                    playing.bottomOrderImage.setImageResource(R.drawable.uparrow);
                } else if (playing.bidsByPlayer.get(1).order.equals("order_down")) {
                    playing.bottomOrderImage.setImageResource(R.drawable.downarrow);
                } else {
                    // An order that is neither up nor down hides the user's arrow, while the other
                    // seats leave their arrow as it was.
                    playing.bottomOrderImage.setVisibility(View.GONE);
                }
                playing.bottomUserBidLinear.setVisibility(View.VISIBLE);
                if (playing.bidsByPlayer.get(i).noTrump) {
                    // onNoTrumpBid runs before the middle icon and the animation are set, so
                    // whatever it changes is in place before the board moves.
                    playing.onNoTrumpBid(i);
                    playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
                    float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
                    float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
                    TranslateAnimation animation1 = new TranslateAnimation(0.0F, f1, 0.0F, f2);
                    animation1.setDuration(500L);
                    animation1.setFillAfter(false);
                    if (playing.boardFrame.getAnimation() != null) {
                        playing.boardFrame.clearAnimation();
                    }
                    if (playing.animatedCardView.getAnimation() != null) {
                        playing.animatedCardView.clearAnimation();
                    }
                    playing.boardFrame.startAnimation(animation1);
                    // 800 ms is 300 ms longer than the 500 ms board animation, so the task runs
                    // after the slide has ended. This handler is also bound to the calling
                    // thread's Looper.
                    new Handler().postDelayed(new AfterNoTrumpBidTask(playing), 800L);
                }
            }
        } else {
            // currentBid is set from each seat's own entry, so showing a later seat replaces the
            // earlier value.
            playing.topBidText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
            playing.currentBid = playing.bidsByPlayer.get(3).bidAmount;
            // Trump text written here can be replaced further down by "UPTOWN : ", "DOWNTOWN : "
            // or "TRUMP ", so the last write wins.
            if (playing.bidsByPlayer.get(3).bidAmount != 0) {
                playing.topTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
            }
            playing.topBidPanel.setVisibility(View.VISIBLE);
            if (playing.bidsByPlayer.get(3).order.equals("order_up")) {
                playing.topOrderImage.setImageResource(R.drawable.uparrow);
                playing.topOrderImage.setTag("up");
            } else if (!playing.bidsByPlayer.get(3).order.equals("order_down")) {
                if (playing.bidsByPlayer.get(3).noTrump) {
                    new StringBuilder("CASE NAI AVTO : TOP  ").append(playing.bidsByPlayer.get(3).order);
                    if (playing.bidsByPlayer.get(3).order.equals("order_up")) {
                        playing.topOrderImage.setImageResource(R.drawable.uparrow);
                        playing.topOrderImage.setTag("up");
                    } else if (playing.bidsByPlayer.get(3).order.equals("order_down")) {
                        playing.topOrderImage.setImageResource(R.drawable.downarrow);
                        playing.topOrderImage.setTag("down");
                    }
                }
                if (playing.bidsByPlayer.get(3).bidAmount != 0) {
                    playing.topTrumpText.setText(String.valueOf("Bid " + playing.bidsByPlayer.get(3).bidAmount + " : "));
                }
            } else {
                playing.topOrderImage.setImageResource(R.drawable.downarrow);
                playing.topOrderImage.setTag("down");
            }
            if (playing.bidsByPlayer.get(i).noTrump) {
                if (playing.bidsByPlayer.get(i).order.equals("order_up")) {
                    playing.topTrumpText.setText(String.valueOf("UPTOWN : "));
                    playing.topTrumpIcon.setImageResource(R.drawable.uparrow);
                    playing.topOrderImage.setImageResource(R.drawable.uparrow);
                    playing.topTrumpIcon.setVisibility(View.VISIBLE);
                } else if (playing.bidsByPlayer.get(i).order.equals("order_down")) {
                    playing.topTrumpText.setText(String.valueOf("DOWNTOWN : "));
                    playing.topTrumpIcon.setImageResource(R.drawable.downarrow);
                    playing.topOrderImage.setImageResource(R.drawable.downarrow);
                    playing.topTrumpIcon.setVisibility(View.VISIBLE);
                }
            } else {
                playing.topTrumpText.setText(String.valueOf("TRUMP "));
                // The top seat compares codes ignoring case, but the board background below uses
                // exact equals. A lowercase code would get a top-seat icon but no board colours.
                if (playing.gameState.trumpSuit.equalsIgnoreCase("K")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_spade);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("L")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_heart);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("S")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_diamond);
                } else if (playing.gameState.trumpSuit.equalsIgnoreCase("F")) {
                    playing.topTrumpIcon.setImageResource(R.drawable.icn_club);
                }
            }
            // Exact-case matching. See the top-seat icon check above for how the two checks
            // differ.
            if (playing.gameState.trumpSuit.equals("L")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_heart_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_heart);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_heart_color);
            } else if (playing.gameState.trumpSuit.equals("K")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_spade_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_spade);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_spade_color);
            } else if (playing.gameState.trumpSuit.equals("S")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_diamond_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_diamond);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_diamond_color);
            } else if (playing.gameState.trumpSuit.equals("F")) {
                playing.hukumBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumTargetIcon.setBackgroundResource(R.drawable.icn_club_color);
                playing.hukumSideBackground.setBackgroundResource(R.drawable.trump_club);
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_club_color);
            } else if (playing.gameState.noTrump) {
                playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
            }
            // Same slide toward the target icon: 500 ms with no fill-after.
            float f1 = playing.getViewX(playing.hukumTargetIcon) - playing.getViewX(playing.boardFrame);
            float f2 = playing.getViewY(playing.hukumTargetIcon) - playing.getViewY(playing.boardFrame);
            animation = new TranslateAnimation(0.0F, f1, 0.0F, f2);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            if (playing.boardFrame.getAnimation() != null) {
                playing.boardFrame.clearAnimation();
            }
            if (playing.animatedCardView.getAnimation() != null) {
                playing.animatedCardView.clearAnimation();
            }
            playing.boardFrame.startAnimation(animation);
        }
        // When playMode is 1 no round is started here. Otherwise any trumpSuit containing "N"
        // picks the no-trump round. A null trumpSuit throws here.
        if (playing.gameState.playMode != 1) {
            // contains, not equals, so any suit code with an "N" in it counts as no-trump.
            if (playing.gameState.trumpSuit.contains("N")) {
                playing.startNoTrumpRound();
            } else {
                playing.startTrumpRound();
            }
        }
        // Posted for every seat value, including ones that match no branch above, so the follow-up
        // task always runs 2500 ms later. new Handler() binds to the calling thread's Looper, so
        // this method must run on a thread that has one, normally the UI thread.
        new Handler().postDelayed(new AfterBidShownTask(playing, i), 2500L);
    }
}
