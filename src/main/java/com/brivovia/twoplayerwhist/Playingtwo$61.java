package com.brivovia.twoplayerwhist;

/**
 * Clears the players from the table and redraws the hand, in that order.
 */
final class Playingtwo$61 implements Runnable {
    final Playingtwo game;

    Playingtwo$61(Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
        this.game.removePlayersFromTable();
        this.game.renderHand();
    }
}
