package com.brivovia.twoplayerwhist;

import android.view.View;

import com.brivovia.game.GameState;

final class Playingtwo$71 implements View.OnClickListener {
   final Playingtwo playingtwo;

   Playingtwo$71(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onClick(View view) {
      GameState gameState = this.playingtwo.gameState;
      // Stores the uptown bid before applyBidChoice runs, so the choice is applied with the order
      // already set.
      gameState.bidOrder = "order_up";
      Playingtwo.applyBidChoice(this.playingtwo);
      // 8 is View.GONE and 0 is View.VISIBLE; the popup closes once a rank is picked.
      this.playingtwo.rankSelectionPopup.setVisibility(8);
      this.playingtwo.deck.hide();
      this.playingtwo.bidLabelA.setText(String.valueOf("UPTOWN : "));
      this.playingtwo.bidArrowImage.setImageResource(R.drawable.uparrow);
      this.playingtwo.bidImageA.setImageResource(R.drawable.uparrow);
      this.playingtwo.bidImageA.setVisibility(0);
      this.playingtwo.animateTrumpCard();
   }
}
