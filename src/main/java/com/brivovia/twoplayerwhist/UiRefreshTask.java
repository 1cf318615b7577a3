/*
 * Posts Playing.onUiRefresh onto the UI thread, so a refresh can be triggered from any thread.
 * There is no try here, so a failure while posting propagates.
 */
package com.brivovia.twoplayerwhist;

final class UiRefreshTask implements Runnable {
    final Playing playing;

    UiRefreshTask(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void run() {
        playing.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Playing.onUiRefresh(UiRefreshTask.this.playing);
            }
        });
    }
}
