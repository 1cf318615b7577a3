package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$79 implements ViewTreeObserver.OnGlobalLayoutListener {
   final int index;
   final Playingtwo playingtwo;

   Playingtwo$79(Playingtwo playingtwo, int index) {
      this.playingtwo = playingtwo;
      this.index = index;
   }

   /**
    * Records the screen position of back card index into cardMidPos[index] after each layout.
    */
   public final void onGlobalLayout() {
      this.playingtwo.handBackCards[this.index].getLocationOnScreen(this.playingtwo.cardMidPos[this.index]);
   }
}
