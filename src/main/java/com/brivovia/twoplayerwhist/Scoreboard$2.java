package com.brivovia.twoplayerwhist;

/**
 * Re-enables the close button 1.5 s after onCreate.
 */
final class Scoreboard$2 implements Runnable {
    final Scoreboard activity;

    Scoreboard$2(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final void run() {
        this.activity.closeButton.setEnabled(true);
    }
}
