package com.brivovia.twoplayerwhist;

/**
 * Posts onRoundEnd to the UI thread so it can run safely from a timer or background thread.
 */
final class Playing$39 implements Runnable {
    final Playing playing;

    Playing$39(Playing playing) {
        this.playing = playing;
    }

    @Override
    public final void run() {
        try {
            playing.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playing.onRoundEnd(Playing$39.this.playing);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
