package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$83 implements ViewTreeObserver.OnGlobalLayoutListener {
   final Playingtwo playingtwo;

   Playingtwo$83(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onGlobalLayout() {
      // Stores the screen position of the card bunch frame in cardOffsets after layout.
      this.playingtwo.cardBunchFrame.getLocationOnScreen(this.playingtwo.cardOffsets);
   }
}
