package com.brivovia.twoplayerwhist;

import android.view.View;

import com.brivovia.game.GameState;

final class Playingtwo$74 implements View.OnClickListener {
   final Playingtwo playingtwo;

   Playingtwo$74(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onClick(View view) {
      GameState gameState = this.playingtwo.gameState;
      // Downtown handler; the order is written first so applyBidChoice sees the new value.
      gameState.bidOrder = "order_down";
      Playingtwo.applyBidChoice(this.playingtwo);
      // 8 hides the popup and the later 0 shows the downtown marker image.
      this.playingtwo.rankSelectionPopup.setVisibility(8);
      this.playingtwo.deck.hide();
      this.playingtwo.bidLabelA.setText(String.valueOf("DOWNTOWN : "));
      this.playingtwo.bidArrowImage.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setVisibility(0);
      this.playingtwo.animateTrumpCard();
   }
}
