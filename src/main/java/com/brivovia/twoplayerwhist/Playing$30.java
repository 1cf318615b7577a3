package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Shows the game-over panel; meant to be posted so it appears later.
 */
final class Playing$30 implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        playing.gameOverPanel.setVisibility(View.VISIBLE);
    }

    Playing$30(Playing activity) {
        this.playing = activity;
    }
}
