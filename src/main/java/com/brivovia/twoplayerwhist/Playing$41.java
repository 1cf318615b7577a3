package com.brivovia.twoplayerwhist;

/**
 * Shows all four hands, seat 4 down to seat 1, only when an extra turn is pending.
 */
final class Playing$41 implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        if (playing.extraTurnPending) {
            Playing.showSeatHand(playing, 4, playing.gameState.seat4Hand);
            Playing.showSeatHand(playing, 3, playing.gameState.seat3Hand);
            Playing.showSeatHand(playing, 2, playing.gameState.seat2Hand);
            Playing.showSeatHand(playing, 1, playing.gameState.seat1Hand);
        }
    }

    Playing$41(Playing activity) {
        this.playing = activity;
    }
}
