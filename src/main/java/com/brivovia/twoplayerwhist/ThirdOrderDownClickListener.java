/*
 * Records an "order_down" bid from one more control. It clears bidding state, hides the game-over
 * panel, plays a click, shows the DOWNTOWN label and down arrows, and submits the bid.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Third "order_down" click handler, identical to OrderDownClickListener and SecondOrderDownClickListener; keep the three in
 * step.
 */
final class ThirdOrderDownClickListener implements View.OnClickListener {
    final Playing playing;

    ThirdOrderDownClickListener(Playing activity) {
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
        // confirmBid comes last, so it runs with the bid type, label and arrows already in place.
        playing.confirmBid();
    }
}
