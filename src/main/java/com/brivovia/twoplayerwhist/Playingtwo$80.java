package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$80 implements ViewTreeObserver.OnGlobalLayoutListener {
   final int index;
   final Playingtwo playingtwo;

   Playingtwo$80(Playingtwo playingtwo, int index) {
      this.playingtwo = playingtwo;
      this.index = index;
   }

   /**
    * Copies the screen position of cardImages[index] into cardEndPos[index] after each layout.
    */
   public final void onGlobalLayout() {
      this.playingtwo.cardImages[this.index].getLocationOnScreen(this.playingtwo.cardEndPos[this.index]);
   }
}
