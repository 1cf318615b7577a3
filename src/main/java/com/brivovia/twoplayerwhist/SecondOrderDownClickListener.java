package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Second "order_down" click handler; its steps match OrderDownClickListener, so a change to one should go to
 * the others.
 */
final class SecondOrderDownClickListener implements View.OnClickListener {
    final Playing playing;

    SecondOrderDownClickListener(Playing activity) {
        this.playing = activity;
    }

    @Override
    public final void onClick(View view) {
        // Set before clearBiddingState and confirmBid so both act on the down bid.
        playing.gameState.selectedBidType = "order_down";
        Playing.clearBiddingState(playing);
        // GONE removes gameOverPanel from the layout while the bid is shown.
        playing.gameOverPanel.setVisibility(View.GONE);
        playing.soundManager.playClick();
        playing.bidLabel.setText(String.valueOf("DOWNTOWN : "));
        // Same two views and arrow as the other down handlers, so the display is identical
        // whichever control is tapped.
        playing.kittyIconSeat1.setImageResource(R.drawable.downarrow);
        playing.handCardSlot1.setImageResource(R.drawable.downarrow);
        playing.handCardSlot1.setVisibility(View.VISIBLE);
        // Submits only once the label and both down-arrow images are shown.
        playing.confirmBid();
    }
}
