/*
 * Click handler that records an "order_down" bid. It clears bidding state, hides the game-over
 * panel, plays a click, shows the DOWNTOWN label and down arrows, then submits.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class OrderDownClickListener implements View.OnClickListener {
    final Playing playing;

    OrderDownClickListener(Playing activity) {
        this.playing = activity;
    }

    @Override
    public final void onClick(View view) {
        playing.gameState.selectedBidType = "order_down";
        Playing.clearBiddingState(playing);
        playing.gameOverPanel.setVisibility(View.GONE);
        playing.soundManager.playClick();
        playing.bidLabel.setText(String.valueOf("DOWNTOWN : "));
        playing.kittyIconSeat1.setImageResource(R.drawable.downarrow);
        playing.handCardSlot1.setImageResource(R.drawable.downarrow);
        playing.handCardSlot1.setVisibility(View.VISIBLE);
        // confirmBid runs last, after selectedBidType and the arrow views are already set.
        playing.confirmBid();
    }
}
