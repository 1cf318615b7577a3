package com.brivovia.twoplayerwhist;

import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.PrintStream;

final class Playingtwo$91 implements Animation.AnimationListener {
   final int animationCount;
   final Playingtwo playingtwo;

   Playingtwo$91(Playingtwo playingtwo, int animationCount) {
      this.playingtwo = playingtwo;
      this.animationCount = animationCount;
   }

   public final void onAnimationEnd(Animation animation) {
      // Clean-up runs only from the twelfth animation call onward; earlier calls change nothing.
      if (this.animationCount >= 12) {
         PrintStream out = System.out;
         StringBuilder log = new StringBuilder("animation called times  333 :: ");
         log.append(this.animationCount);

         int i;
         // The loop goes by the length of actionImagesA, so the B, C and D arrays must be at least
         // that long.
         for(i = 0; i < this.playingtwo.actionImagesA.length; ++i) {
            this.playingtwo.actionImagesB[i].setVisibility(8);
            this.playingtwo.actionImagesA[i].setVisibility(8);
            this.playingtwo.actionImagesD[i].setVisibility(8);
            this.playingtwo.actionImagesC[i].setVisibility(8);
            if (this.playingtwo.actionImagesC[i].getAnimation() != null) {
               this.playingtwo.actionImagesC[i].clearAnimation();
            }

            if (this.playingtwo.actionImagesB[i].getAnimation() != null) {
               this.playingtwo.actionImagesB[i].clearAnimation();
            }

            if (this.playingtwo.actionImagesD[i].getAnimation() != null) {
               this.playingtwo.actionImagesD[i].clearAnimation();
            }

            if (this.playingtwo.actionImagesA[i].getAnimation() != null) {
               this.playingtwo.actionImagesA[i].clearAnimation();
            }
         }

         if (this.playingtwo.cardImageD.getAnimation() != null) {
            this.playingtwo.cardImageD.clearAnimation();
         }

         this.playingtwo.cardImageD.setVisibility(8);
         this.playingtwo.cardImageE.setVisibility(8);
         // Resets the deal counter for the next deal, then shows every hand card (0 = VISIBLE).
         this.playingtwo.dealCount = 0;
         this.playingtwo.chatLabel.setVisibility(8);
         ImageView[] views = this.playingtwo.handCardViews;
         int count = views.length;

         for(i = 0; i < count; ++i) {
            views[i].setVisibility(0);
         }
      }

   }

   public final void onAnimationRepeat(Animation animation) {
   }

   /**
    * The deck is shown as soon as any of these animations starts.
    */
   public final void onAnimationStart(Animation animation) {
      this.playingtwo.deck.show();
   }
}
