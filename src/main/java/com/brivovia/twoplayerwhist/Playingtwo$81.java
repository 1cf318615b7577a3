package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$81 implements ViewTreeObserver.OnGlobalLayoutListener {
   final int index;
   final Playingtwo playingtwo;

   Playingtwo$81(Playingtwo playingtwo, int index) {
      this.playingtwo = playingtwo;
      this.index = index;
   }

   /**
    * Keeps cardPositions[index] in step with the screen location of the discard pile image.
    */
   public final void onGlobalLayout() {
      this.playingtwo.discardPileImages[this.index].getLocationOnScreen(this.playingtwo.cardPositions[this.index]);
   }
}
