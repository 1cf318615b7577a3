package com.brivovia.twoplayerwhist;

/**
 * Can be run from any thread; the deal itself is posted to the UI thread because it touches views.
 */
final class Playing$38 implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        try {
            playing.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playing$38.this.playing.dealCards();
                }

            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    Playing$38(Playing playing) {
        this.playing = playing;
    }
}
