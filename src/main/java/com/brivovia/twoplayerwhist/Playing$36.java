package com.brivovia.twoplayerwhist;

/**
 * Clears the bidding state first, so the cards are rearranged without a bid in progress.
 */
final class Playing$36 implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        Playing.clearBiddingState(playing);
        playing.arrangeCards();
    }

    Playing$36(Playing activity) {
        this.playing = activity;
    }
}
