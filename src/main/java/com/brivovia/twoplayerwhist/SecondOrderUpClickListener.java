package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Click handler for a second control that places the same "order_up" bid as OrderUpClickListener, with
 * identical label, arrow and submit steps.
 */
final class SecondOrderUpClickListener implements View.OnClickListener {
    final Playing playing;

    SecondOrderUpClickListener(Playing activity) {
        this.playing = activity;
    }

    @Override
    public final void onClick(View view) {
        // Must be set before clearBiddingState and confirmBid, which run against the chosen bid
        // type.
        playing.gameState.selectedBidType = "order_up";
        Playing.clearBiddingState(playing);
        // gameOverPanel is hidden with GONE so it frees its layout space.
        playing.gameOverPanel.setVisibility(View.GONE);
        playing.soundManager.playClick();
        // The label text matches OrderUpClickListener exactly, keeping both controls' displays the
        // same.
        playing.bidLabel.setText(String.valueOf("UPTOWN : "));
        playing.kittyIconSeat1.setImageResource(R.drawable.uparrow);
        playing.handCardSlot1.setImageResource(R.drawable.uparrow);
        playing.handCardSlot1.setVisibility(View.VISIBLE);
        // Submitting comes after the up arrow is shown in both the kitty icon and the hand slot.
        playing.confirmBid();
    }
}
