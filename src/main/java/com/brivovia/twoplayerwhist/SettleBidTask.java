/*
 * On the UI thread, settles the bid for the winning seat and then makes that seat the active
 * bidder.
 */
package com.brivovia.twoplayerwhist;

final class SettleBidTask implements Runnable {
    final Playing playing;

    @Override
    public final void run() {
        playing.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // bidWinnerSeat is read when the posted runnable runs, not when this task is
                // built.
                Playing.settleBid(playing, playing.gameState.bidWinnerSeat);
                Playing.setActiveBidder(playing, playing.gameState.bidWinnerSeat);
            }
        });
    }

    SettleBidTask(Playing activity) {
        this.playing = activity;
    }
}
