package com.brivovia.twoplayerwhist;

import android.view.View;

import com.brivovia.game.GameState;

final class Playingtwo$73 implements View.OnClickListener {
   final Playingtwo playingtwo;

   Playingtwo$73(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onClick(View view) {
      GameState gameState = this.playingtwo.gameState;
      // Sets the downtown order before applyBidChoice, which runs with this value.
      gameState.bidOrder = "order_down";
      Playingtwo.applyBidChoice(this.playingtwo);
      // 8 is View.GONE; the popup closes once the choice is made.
      this.playingtwo.rankSelectionPopup.setVisibility(8);
      this.playingtwo.deck.hide();
      this.playingtwo.bidLabelA.setText(String.valueOf("DOWNTOWN : "));
      this.playingtwo.bidArrowImage.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setImageResource(R.drawable.downarrow);
      this.playingtwo.bidImageA.setVisibility(0);
      this.playingtwo.animateTrumpCard();
   }
}
