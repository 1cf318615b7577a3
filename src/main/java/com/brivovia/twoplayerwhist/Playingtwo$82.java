package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class Playingtwo$82 implements ViewTreeObserver.OnGlobalLayoutListener {
   final Playingtwo playingtwo;

   Playingtwo$82(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void onGlobalLayout() {
      // Writes the background image's screen x,y into scores, which must be two or more ints long.
      this.playingtwo.backgroundImage.getLocationOnScreen(this.playingtwo.scores);
   }
}
