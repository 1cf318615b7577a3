package com.brivovia.twoplayerwhist;

final class Playingtwo$87 implements Runnable {
   final Playingtwo playingtwo;

   Playingtwo$87(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void run() {
      try {
         // No view work once the activity is finishing.
         if (!this.playingtwo.isFinishing()) {
            this.playingtwo.animPanel.setVisibility(0);
            this.playingtwo.chatImageB.setVisibility(0);
            // Brings the panel to the front and invalidates the board so it draws above other
            // views.
            this.playingtwo.animPanel.bringToFront();
            this.playingtwo.boardLayout.invalidate();
            this.playingtwo.flipPanel.setVisibility(8);
            this.playingtwo.bottomCardSlot.setVisibility(8);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
