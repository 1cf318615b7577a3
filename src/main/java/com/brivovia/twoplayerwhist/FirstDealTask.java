/*
 * Runnable that posts the Playing activity's dealCards call to the UI thread.
 */
package com.brivovia.twoplayerwhist;

final class FirstDealTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        // Only posting errors are caught here; dealCards itself runs later on the UI thread,
        // outside this try.
        try {
            playing.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    FirstDealTask.this.playing.dealCards();
                }

            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    FirstDealTask(Playing playing) {
        this.playing = playing;
    }
}
