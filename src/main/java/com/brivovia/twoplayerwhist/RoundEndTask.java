/*
 * Posts Playing.onRoundEnd to the UI thread, so round-end handling can be scheduled from any
 * thread. Exceptions while posting are printed.
 */
package com.brivovia.twoplayerwhist;

final class RoundEndTask implements Runnable {
    final Playing playing;

    RoundEndTask(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void run() {
        try {
            playing.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playing.onRoundEnd(RoundEndTask.this.playing);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
