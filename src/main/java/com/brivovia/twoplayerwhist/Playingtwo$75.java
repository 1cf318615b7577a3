package com.brivovia.twoplayerwhist;

import android.view.View;

import com.brivovia.game.GameState;

final class Playingtwo$75 implements View.OnClickListener {
   final Playingtwo playingtwo;

   Playingtwo$75(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onClick(View view) {
      GameState gameState = this.playingtwo.gameState;
      // Downtown handler like the others; the order is set before applyBidChoice runs.
      gameState.bidOrder = "order_down";
      Playingtwo.applyBidChoice(this.playingtwo);
      // 8 = GONE for the popup; 0 = VISIBLE for bidImageA below.
      this.playingtwo.rankSelectionPopup.setVisibility(8);
      this.playingtwo.deck.hide();
      this.playingtwo.bidLabelA.setText(String.valueOf("DOWNTOWN : "));
      this.playingtwo.bidArrowImage.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setVisibility(0);
      this.playingtwo.animateTrumpCard();
   }
}
