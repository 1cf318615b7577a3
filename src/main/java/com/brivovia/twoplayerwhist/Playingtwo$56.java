package com.brivovia.twoplayerwhist;

/**
 * An empty task; posting it has no effect.
 */
final class Playingtwo$56 implements Runnable {
    final Playingtwo game;

    Playingtwo$56(final Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
    }
}
