package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Applies a no-trump choice for the given seat. Only seat 1's no-trump bid sets trump "N"; for
 * other seats the flag is cleared.
 */
final class Playingtwo$58 implements Runnable {
    final Playingtwo game;
    final int seat;

    Playingtwo$58(final Playingtwo game, final int i) {
        this.game = game;
        this.seat = i;
    }

    @Override
    public void run() {
        if (this.game.bids.get(this.seat).noTrump) {
            if (this.seat == 1) {
                this.game.gameState.trump = "N";
                this.game.gameState.noTrump = true;
                // highBidder must already hold a bid in the map, or this throws.
                this.game.gameState.winningOrder = this.game.bids.get(this.game.gameState.highBidder).order;
            } else {
                this.game.bids.get(this.seat).noTrump = false;
                this.game.gameState.noTrump = false;
                this.game.getPeerIdFromSeat(this.seat);
            }
        } else {
            this.game.gameState.noTrump = false;
            this.game.getPeerIdFromSeat(this.seat);
            if (this.seat == 1) {
                this.game.bidControls.setVisibility(View.VISIBLE);
            }
        }
        // Seats other than 1 continue straight into placingBet; seat 1 waits for input from the
        // bid controls.
        if (this.seat != 1) {
            try {
                this.game.placingBet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
