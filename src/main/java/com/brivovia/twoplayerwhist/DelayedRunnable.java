package com.brivovia.twoplayerwhist;

/**
 * Redraws the table a while after the message handler was set up.
 */
final class DelayedRunnable implements Runnable {

    DelayedRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void run() {
        // Holds no state of its own; each run redraws the current root layout.
        playing.refreshRootLayout();
    }

    final Playing playing;
}
