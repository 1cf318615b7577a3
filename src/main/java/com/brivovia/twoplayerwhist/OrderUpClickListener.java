/*
 * Click handler that records an "order_up" bid. It clears bidding state, hides the game-over
 * panel, plays a click, shows the UPTOWN label and up arrows, then submits.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class OrderUpClickListener implements View.OnClickListener {
    final Playing playing;

    OrderUpClickListener(Playing activity) {
        this.playing = activity;
    }

    @Override
    public final void onClick(View view) {
        playing.gameState.selectedBidType = "order_up";
        Playing.clearBiddingState(playing);
        playing.gameOverPanel.setVisibility(View.GONE);
        playing.soundManager.playClick();
        playing.bidLabel.setText(String.valueOf("UPTOWN : "));
        playing.kittyIconSeat1.setImageResource(R.drawable.uparrow);
        playing.handCardSlot1.setImageResource(R.drawable.uparrow);
        playing.handCardSlot1.setVisibility(View.VISIBLE);
        // confirmBid comes last, so the bid type and arrow views are in place when it runs.
        playing.confirmBid();
    }
}
