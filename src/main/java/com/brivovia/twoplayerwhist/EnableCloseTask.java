/*
 * Runnable that only sets the Scoreboard's close button enabled when it runs.
 */
package com.brivovia.twoplayerwhist;

final class EnableCloseTask implements Runnable {
    final Scoreboard activity;

    EnableCloseTask(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final void run() {
        this.activity.closeButton.setEnabled(true);
    }
}
