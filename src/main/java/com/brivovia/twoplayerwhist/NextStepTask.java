/*
 * Runnable that calls Playing.advanceGame on whichever thread runs it, printing rather than
 * propagating any Exception it throws.
 */
package com.brivovia.twoplayerwhist;

final class NextStepTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        try {
            Playing.advanceGame(playing);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    NextStepTask(Playing activity) {
        this.playing = activity;
    }
}
