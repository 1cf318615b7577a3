package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Shows the panel where the player picks an order.
 */
final class Playingtwo$57 implements Runnable {
    final Playingtwo game;

    Playingtwo$57(final Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
        this.game.orderChoicePanel.setVisibility(View.VISIBLE);
    }
}
