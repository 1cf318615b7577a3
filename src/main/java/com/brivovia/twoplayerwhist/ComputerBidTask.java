/*
 * Runs one computer seat's bid for seat 2, 3 or 4 and then passes the turn on; any other seat
 * value does nothing. Each branch asks gameState.makeBid for a bid from that seat's hand against
 * the current bidLevel and stores it in bidsByPlayer. When the bid is higher than the level, it
 * also updates bidLevel, trumpSuit and bidWinnerSeat. If the next seat (4 to 3, 2 to 1, 3 to 2)
 * has no bid yet, that seat becomes the active bidder and sees its options. Otherwise the round is
 * closed through handleBidWinner. Last, the seat's label and arrow icon are set from the bid, and
 * any exception is printed and ends the task.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class ComputerBidTask implements Runnable {
    /**
     * Activity whose bid state, static flags and views every branch reads and writes.
     */
    final Playing playing;
    /**
     * Selects the branch; it is not checked at construction.
     */
    final int seat;

    @Override
    public final void run() {
        // Seat 4 branch; it hands the prompt to seat 3, the top player.
        if (seat == 4) {
            try {
                // isGameOver stays true while seat 4's bid is made and shown, and is set back to
                // false once the east panel is visible.
                Playing.isGameOver = true;
                // The new bid replaces any earlier entry for seat 4.
                playing.bidsByPlayer.put(4, playing.gameState.makeBid(playing.gameState.seat4Hand, playing.bidLevel));
                // The up-arrow flag is cleared on every new bid, so the showUpArrow case below is
                // taken only if one of the calls in between sets it again.
                playing.bidsByPlayer.get(4).showUpArrow = false;
                // The round is closed here only when bidPassCount equals this seat's number (4)
                // and seats 1 to 4 have all passed.
                if (playing.bidPassCount == 4 && !(playing.bidsByPlayer == null || !playing.bidsByPlayer.get(2).passed || !playing.bidsByPlayer.get(3).passed || !playing.bidsByPlayer.get(1).passed || !playing.bidsByPlayer.get(4).passed)) {
                    Playing.completeBidRound(playing, 4);
                }
                int i = playing.bidsByPlayer.get(4).bidAmount;
                try {
                    // bidPhase becomes 4 when seat 4 outbids seat 1, or bids above 0 when seat 1
                    // has no entry; e.g. seat 1 at 7 and seat 4 at 8 sets it, but 7 against 7 does
                    // not.
                    if (playing.bidsByPlayer == null || playing.bidsByPlayer.get(Integer.valueOf(1)) == null) {
                        if (i > 0) {
                            Playing.bidPhase = 4;
                        }
                    } else if (i > playing.bidsByPlayer.get(Integer.valueOf(1)).bidAmount) {
                        Playing.bidPhase = 4;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading seat 1's bid throws, the no-seat-1 rule applies: any positive
                    // amount sets bidPhase.
                    if (i > 0) {
                        Playing.bidPhase = 4;
                    }
                }
                // isDealerTurn follows whether this bid is no-trump.
                playing.isDealerTurn = playing.bidsByPlayer.get(4).noTrump;
                Playing.updateBidDisplay(playing, i);
                playing.eastPanel.setVisibility(View.VISIBLE);
                Playing.isGameOver = false;
                // currentTurn2 holds seat 4's latest amount.
                Playing.currentTurn2 = i;
                // Only a strictly higher bid takes over. With bidLevel 7, a bid of 8 becomes the
                // level, names the trump and makes seat 4 the winner. A bid of 7 leaves all three
                // alone and has its bidType blanked, so the icon checks below see no suit for it.
                if (i > playing.bidLevel) {
                    playing.bidLevel = i;
                    playing.gameState.trumpSuit = playing.bidsByPlayer.get(4).bidType;
                    playing.gameState.bidWinnerSeat = 4;
                } else {
                    playing.bidsByPlayer.get(4).bidType = "";
                }
                // A missing key and a null entry both count as seat 3 not having bid yet.
                if (!playing.bidsByPlayer.containsKey(3) || playing.bidsByPlayer.get(3) == null) {
                    Playing.setActiveBidder(playing, 3);
                    // If setting the prompt or showing the options fails, the error is printed and
                    // the label and icon updates below still run.
                    try {
                        playing.infoText.setText("Select your bid \n" + ((String) playing.userNames.get("top_user_name")));
                        Playing.showBidOptions(playing, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // completeBidRound runs first while no trump has been chosen, and
                    // handleBidWinner then gets whatever bidWinnerSeat holds.
                    if (playing.gameState.trumpSuit.equals("")) {
                        Playing.completeBidRound(playing, 4);
                    }
                    Playing.handleBidWinner(playing, playing.gameState.bidWinnerSeat);
                }
                // A passed bid reads 'Pass' with the icon hidden. Otherwise the label becomes 'Bid
                // n : ', but only for a non-zero amount, so the old text stays when the amount is
                // 0.
                if (playing.bidsByPlayer.get(4).passed) {
                    playing.eastBidLabel.setText("Pass");
                    playing.kittyIconSeat4.setVisibility(View.GONE);
                } else {
                    if (i != 0) {
                        playing.eastBidLabel.setText("Bid " + i + " : ");
                    }
                    playing.kittyIconSeat4.setVisibility(View.VISIBLE);
                }
                new StringBuilder("NO TRUMP SELECTION  : ").append(playing.gameState.trumpSuit).append(" ... ").append(playing.gameState.trumpSuit.equals("order_no_trump"));
                // Icon priority: the up-arrow flag, then no-trump (icon cleared and hidden, '(NT)'
                // added to the label), then order_up or order_down, else the image is cleared.
                // Every case returns, ending the task.
                if (playing.bidsByPlayer.get(4).showUpArrow) {
                    playing.kittyIconSeat4.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot3.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat4.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(4).noTrump) {
                    playing.kittyIconSeat4.setImageResource(0);
                    playing.kittyIconSeat4.setVisibility(View.GONE);
                    if (i != 0) {
                        playing.eastBidLabel.setText("Bid " + i + " : (NT)");
                        return;
                    }
                    return;
                } else if (playing.bidsByPlayer.get(4).bidType.equals("order_up")) {
                    playing.kittyIconSeat4.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot3.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat4.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(4).bidType.equals("order_down")) {
                    playing.kittyIconSeat4.setImageResource(R.drawable.downarrow);
                    playing.handCardSlot3.setImageResource(R.drawable.downarrow);
                    playing.kittyIconSeat4.setVisibility(View.VISIBLE);
                    return;
                } else {
                    playing.kittyIconSeat4.setImageResource(0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Seat 2 branch; it follows the seat 4 steps, with its own flag and labels and the bottom
        // panel, and hands the prompt to seat 1, the bottom player.
        if (seat == 2) {
            try {
                // isAnimating3 is true from seat 2's bid until the next bidder or the winner has
                // been handled.
                Playing.isAnimating3 = true;
                playing.bidsByPlayer.put(2, playing.gameState.makeBid(playing.gameState.seat2Hand, playing.bidLevel));
                playing.bidsByPlayer.get(2).showUpArrow = false;
                // This check tests entries 4, 3 and 1 for null before reading passed, so any seat
                // without a bid simply skips closing the round.
                if (playing.bidPassCount == 2 && !(playing.bidsByPlayer == null || playing.bidsByPlayer.get(4) == null || playing.bidsByPlayer.get(3) == null || playing.bidsByPlayer.get(1) == null || playing.bidsByPlayer == null || !playing.bidsByPlayer.get(4).passed || !playing.bidsByPlayer.get(3).passed || !playing.bidsByPlayer.get(1).passed || !playing.bidsByPlayer.get(2).passed)) {
                    Playing.completeBidRound(playing, 2);
                }
                int i2 = playing.bidsByPlayer.get(2).bidAmount;
                playing.isDealerTurn = playing.bidsByPlayer.get(2).noTrump;
                Playing.updateBidDisplay(playing, i2);
                playing.bottomLayout.setVisibility(View.VISIBLE);
                if (i2 > playing.bidLevel) {
                    playing.bidLevel = i2;
                    playing.gameState.trumpSuit = playing.bidsByPlayer.get(2).bidType;
                    playing.gameState.bidWinnerSeat = 2;
                } else {
                    playing.bidsByPlayer.get(2).bidType = "";
                }
                // lastBidSeat2 keeps seat 2's amount, as currentTurn2 does for seat 4; this branch
                // leaves bidPhase unchanged.
                Playing.lastBidSeat2 = i2;
                // Seat 1 bids after seat 2; if it has no entry, the bottom player gets the prompt.
                if (!playing.bidsByPlayer.containsKey(1) || playing.bidsByPlayer.get(1) == null) {
                    Playing.setActiveBidder(playing, 1);
                    try {
                        playing.infoText.setText("Select your bid \n" + ((String) playing.userNames.get("bottom_user_name")));
                        Playing.showBidOptions(playing, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (playing.gameState.trumpSuit.equals("")) {
                        Playing.completeBidRound(playing, 2);
                    }
                    Playing.handleBidWinner(playing, playing.gameState.bidWinnerSeat);
                }
                Playing.isAnimating3 = false;
                if (playing.bidsByPlayer.get(2).passed) {
                    playing.kittyTextSeat2.setText("Pass");
                    playing.kittyIconSeat2.setVisibility(View.GONE);
                } else {
                    if (i2 != 0) {
                        playing.kittyTextSeat2.setText("Bid " + i2 + " : ");
                    }
                    playing.kittyIconSeat2.setVisibility(View.VISIBLE);
                }
                new StringBuilder("NO TRUMP SELECTION  : ").append(playing.gameState.trumpSuit).append(" ... ").append(playing.gameState.trumpSuit.equals("order_no_trump"));
                if (playing.bidsByPlayer.get(2).showUpArrow) {
                    playing.kittyIconSeat2.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot4.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat2.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(2).noTrump) {
                    playing.kittyIconSeat2.setImageResource(0);
                    playing.kittyIconSeat2.setVisibility(View.GONE);
                    if (i2 != 0) {
                        playing.kittyTextSeat2.setText("Bid " + i2 + " : (NT)");
                        return;
                    }
                    return;
                } else if (playing.bidsByPlayer.get(2).bidType.equals("order_up")) {
                    playing.kittyIconSeat2.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot4.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat2.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(2).bidType.equals("order_down")) {
                    playing.kittyIconSeat2.setImageResource(R.drawable.downarrow);
                    playing.handCardSlot4.setImageResource(R.drawable.downarrow);
                    playing.kittyIconSeat2.setVisibility(View.VISIBLE);
                    return;
                } else {
                    playing.kittyIconSeat2.setImageResource(0);
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        // Seat 3 branch; it hands the prompt to seat 2, the right player.
        if (seat == 3) {
            try {
                // isPaused is raised only when bidLabel does not already read 'Pass', and is
                // cleared right after updateBidDisplay.
                if (!playing.bidLabel.getText().equals("Pass")) {
                    Playing.isPaused = true;
                }
                playing.bidsByPlayer.put(3, playing.gameState.makeBid(playing.gameState.seat3Hand, playing.bidLevel));
                playing.bidsByPlayer.get(3).showUpArrow = false;
                // As for seat 4, the round closes here only when bidPassCount is 3 and all four
                // seats have passed.
                if (playing.bidPassCount == 3 && !(playing.bidsByPlayer == null || !playing.bidsByPlayer.get(2).passed || !playing.bidsByPlayer.get(4).passed || !playing.bidsByPlayer.get(1).passed || !playing.bidsByPlayer.get(3).passed)) {
                    Playing.completeBidRound(playing, 3);
                }
                int i3 = playing.bidsByPlayer.get(3).bidAmount;
                playing.isDealerTurn = playing.bidsByPlayer.get(3).noTrump;
                Playing.updateBidDisplay(playing, i3);
                Playing.isPaused = false;
                playing.kittyLayoutSeat3.setVisibility(View.VISIBLE);
                // Same strict rule as the other seats: an equal bid neither raises the level nor
                // takes the winner's seat.
                if (i3 > playing.bidLevel) {
                    playing.bidLevel = i3;
                    playing.gameState.trumpSuit = playing.bidsByPlayer.get(3).bidType;
                    playing.gameState.bidWinnerSeat = 3;
                } else {
                    playing.bidsByPlayer.get(3).bidType = "";
                }
                if (!playing.bidsByPlayer.containsKey(2) || playing.bidsByPlayer.get(2) == null) {
                    try {
                        // Here setActiveBidder is inside the try, so a failure in it is printed
                        // along with any prompt failure.
                        Playing.setActiveBidder(playing, 2);
                        playing.infoText.setText("Select your bid \n" + ((String) playing.userNames.get("right_user_name")));
                        Playing.showBidOptions(playing, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (playing.gameState.trumpSuit.equals("")) {
                        Playing.completeBidRound(playing, 3);
                    }
                    Playing.handleBidWinner(playing, playing.gameState.bidWinnerSeat);
                }
                if (playing.bidsByPlayer.get(3).passed) {
                    playing.kittyTextSeat3.setText("Pass");
                    playing.kittyIconSeat3.setVisibility(View.GONE);
                } else {
                    if (i3 != 0) {
                        playing.kittyTextSeat3.setText("Bid " + i3 + " : ");
                    }
                    playing.kittyIconSeat3.setVisibility(View.VISIBLE);
                }
                new StringBuilder("NO TRUMP SELECTION  : ").append(playing.gameState.trumpSuit).append(" ... ").append(playing.gameState.trumpSuit.equals("order_no_trump"));
                if (playing.bidsByPlayer.get(3).showUpArrow) {
                    playing.kittyIconSeat3.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot2.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat3.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(3).noTrump) {
                    playing.kittyIconSeat3.setImageResource(0);
                    playing.kittyIconSeat3.setVisibility(View.GONE);
                    if (i3 != 0) {
                        // Seat 3's no-trump label has no ' : ' separator, e.g. 'Bid 8(NT)'.
                        playing.kittyTextSeat3.setText("Bid " + i3 + "(NT)");
                        return;
                    }
                    return;
                } else if (playing.bidsByPlayer.get(3).showUpArrow) {
                    playing.kittyIconSeat3.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot2.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat3.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(3).bidType.equals("order_up")) {
                    playing.kittyIconSeat3.setImageResource(R.drawable.uparrow);
                    playing.handCardSlot2.setImageResource(R.drawable.uparrow);
                    playing.kittyIconSeat3.setVisibility(View.VISIBLE);
                    return;
                } else if (playing.bidsByPlayer.get(3).bidType.equals("order_down")) {
                    playing.kittyIconSeat3.setImageResource(R.drawable.downarrow);
                    playing.handCardSlot2.setImageResource(R.drawable.downarrow);
                    playing.kittyIconSeat3.setVisibility(View.VISIBLE);
                    return;
                } else {
                    playing.kittyIconSeat3.setImageResource(0);
                    return;
                }
            } catch (Exception e22) {
                e22.printStackTrace();
                return;
            }
        }
    }

    /**
     * Stores the activity and seat; nothing happens until the task is run, usually after being
     * posted to a handler.
     */
    ComputerBidTask(Playing activity, int seat) {
        this.playing = activity;
        this.seat = seat;
    }
}
