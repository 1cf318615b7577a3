/*
 * Clears bidding state and then re-lays out the cards, directly on whichever thread runs the task.
 */
package com.brivovia.twoplayerwhist;

final class RearrangeCardsTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        Playing.clearBiddingState(playing);
        playing.arrangeCards();
    }

    RearrangeCardsTask(Playing activity) {
        this.playing = activity;
    }
}
