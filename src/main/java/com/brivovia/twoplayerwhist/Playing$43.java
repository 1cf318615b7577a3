package com.brivovia.twoplayerwhist;

/**
 * Posts onUiRefresh to the UI thread, so it can be run from any thread.
 */
final class Playing$43 implements Runnable {
    final Playing playing;

    Playing$43(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void run() {
        playing.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Playing.onUiRefresh(Playing$43.this.playing);
            }
        });
    }
}
