/*
 * Runnable that applies a shown bid for one seat to the shared Playing state, then advances the
 * turn unless the seat is 1.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class AfterBidShownTask implements Runnable {
    final Playing playing;
    final int seat;

    @Override
    public final void run() {
        // Only seat 1 keeps a no-trump bid; for any other seat the flag is reset and that seat
        // becomes the active bidder.
        if (playing.bidsByPlayer.get(seat).noTrump) {
            if (seat == 1) {
                playing.gameState.dealMode = "N";
                playing.gameState.noTrumpSet = true;
                // Trump comes from the bid winner's bidType, not from this seat's bid.
                playing.gameState.trumpSuit = playing.bidsByPlayer.get(playing.gameState.bidWinnerSeat).bidType;
            } else {
                playing.bidsByPlayer.get(seat).noTrump = false;
                playing.gameState.noTrumpSet = false;
                Playing.setActiveBidder(playing, seat);
            }
        } else {
            playing.gameState.noTrumpSet = false;
            Playing.setActiveBidder(playing, seat);
            if (seat == 1) {
                playing.dealPanel.setVisibility(View.VISIBLE);
            }
        }
        if (seat != 1) {
            try {
                Playing.advanceTurn(playing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    AfterBidShownTask(Playing activity, int seat) {
        this.playing = activity;
        this.seat = seat;
    }
}
