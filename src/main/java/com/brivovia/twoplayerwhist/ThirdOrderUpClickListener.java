package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * A third "order_up" click handler; its steps match OrderUpClickListener and SecondOrderUpClickListener, so a change to one
 * should go to all three.
 */
final class ThirdOrderUpClickListener implements View.OnClickListener {
    /**
     * Holds the activity whose game state and views the click updates.
     */
    final Playing playing;

    ThirdOrderUpClickListener(Playing activity) {
        this.playing = activity;
    }

    @Override
    public final void onClick(View view) {
        // Set first so the following calls see the up bid already chosen.
        playing.gameState.selectedBidType = "order_up";
        // Runs after selectedBidType is set, so the cleared state keeps the up bid.
        Playing.clearBiddingState(playing);
        playing.gameOverPanel.setVisibility(View.GONE);
        playing.soundManager.playClick();
        playing.bidLabel.setText(String.valueOf("UPTOWN : "));
        playing.kittyIconSeat1.setImageResource(R.drawable.uparrow);
        // The arrow image is set before the slot is shown, so the old image never appears.
        playing.handCardSlot1.setImageResource(R.drawable.uparrow);
        playing.handCardSlot1.setVisibility(View.VISIBLE);
        // Confirms only after the UPTOWN label and up arrows are in place.
        playing.confirmBid();
    }
}
