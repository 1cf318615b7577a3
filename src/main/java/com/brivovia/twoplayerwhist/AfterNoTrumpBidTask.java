/*
 * Runnable that only reveals the Playing activity's gameOverPanel and changes no game state.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class AfterNoTrumpBidTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        playing.gameOverPanel.setVisibility(View.VISIBLE);
    }

    AfterNoTrumpBidTask(Playing activity) {
        this.playing = activity;
    }
}
