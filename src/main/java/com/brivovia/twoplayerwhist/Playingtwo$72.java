package com.brivovia.twoplayerwhist;

import android.view.View;

import com.brivovia.game.GameState;

final class Playingtwo$72 implements View.OnClickListener {
   final Playingtwo playingtwo;

   Playingtwo$72(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onClick(View view) {
      GameState gameState = this.playingtwo.gameState;
      // Same as the other uptown handler: the order is set before applyBidChoice so it sees the
      // new value.
      gameState.bidOrder = "order_up";
      Playingtwo.applyBidChoice(this.playingtwo);
      // Hides the popup (8 = GONE) and then shows the bid marker (0 = VISIBLE).
      this.playingtwo.rankSelectionPopup.setVisibility(8);
      this.playingtwo.deck.hide();
      this.playingtwo.bidLabelA.setText(String.valueOf("UPTOWN : "));
      this.playingtwo.bidArrowImage.setImageResource(R.drawable.uparrow);
      this.playingtwo.bidImageA.setImageResource(R.drawable.uparrow);
      this.playingtwo.bidImageA.setVisibility(0);
      this.playingtwo.animateTrumpCard();
   }
}
