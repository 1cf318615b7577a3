package com.brivovia.twoplayerwhist;

/**
 * Refreshes the scoreboard and then starts a friend match on the UI thread, unless the activity is
 * finishing.
 */
final class Playingtwo$7 implements Runnable {
    final Playingtwo game;

    Playingtwo$7(Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
        this.game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs before the isFinishing check, so the scoreboard is notified even while
                // the activity is closing.
                Playingtwo.notifyScoreboard();
                try {
                    if (Playingtwo$7.this.game.isFinishing())
                        return;
                    Playingtwo$7.this.game.playFriendMatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
