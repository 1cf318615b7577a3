/*
 * When the activity's extraTurnPending flag is set, redraws all four seats' hands from gameState,
 * from seat 4 down to seat 1. With the flag clear, running it changes nothing.
 */
package com.brivovia.twoplayerwhist;

final class ExtraTurnTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        if (playing.extraTurnPending) {
            playing.showCardsForSeat(4, playing.gameState.seat4Hand);
            playing.showCardsForSeat(3, playing.gameState.seat3Hand);
            playing.showCardsForSeat(2, playing.gameState.seat2Hand);
            playing.showCardsForSeat(1, playing.gameState.seat1Hand);
        }
    }

    ExtraTurnTask(Playing activity) {
        this.playing = activity;
    }
}
