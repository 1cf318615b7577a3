package com.brivovia.twoplayerwhist;

import android.view.View;
import android.widget.ImageView;

import com.brivovia.game.GameState;

/**
 * Handles the uptown order choice. It records "order_up", hides the choice panel, marks seat 1
 * with up arrows and then animates the trump card.
 */
final class Playingtwo$70 implements View.OnClickListener {
    final Playingtwo game;

    Playingtwo$70(final Playingtwo game) {
        this.game = game;
    }

    public void onClick(View view) {
        GameState gameState = this.game.gameState;
        gameState.selectedOrder = "order_up";
        // The table is cleared before the trump card animation starts.
        this.game.removePlayersFromTable();
        this.game.orderChoicePanel.setVisibility(ImageView.GONE);
        this.game.soundManager.playClick();
        this.game.seat1BidText.setText(String.valueOf("UPTOWN : "));
        this.game.seat1BidArrow.setImageResource(R.drawable.uparrow);
        this.game.seat1OrderArrow.setImageResource(R.drawable.uparrow);
        this.game.seat1OrderArrow.setVisibility(ImageView.VISIBLE);
        this.game.animateTrumpCard();
    }
}
