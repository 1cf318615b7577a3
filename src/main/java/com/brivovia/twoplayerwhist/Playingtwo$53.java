package com.brivovia.twoplayerwhist;

/**
 * Redraws the player's hand when run.
 */
final class Playingtwo$53 implements Runnable {
    final Playingtwo game;

    Playingtwo$53(final Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
        this.game.renderHand();
    }
}
