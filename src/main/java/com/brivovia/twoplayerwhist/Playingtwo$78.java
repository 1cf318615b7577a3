package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$78 implements ViewTreeObserver.OnGlobalLayoutListener {
   final int index;
   final Playingtwo playingtwo;

   Playingtwo$78(Playingtwo playingtwo, int index) {
      this.playingtwo = playingtwo;
      this.index = index;
   }

   /**
    * Runs on every layout pass and writes the on-screen x,y of card index into
    * cardStartPos[index], which must hold at least two ints.
    */
   public final void onGlobalLayout() {
      this.playingtwo.cardImages2[this.index].getLocationOnScreen(this.playingtwo.cardStartPos[this.index]);
   }
}
