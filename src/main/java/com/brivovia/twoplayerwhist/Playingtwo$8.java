package com.brivovia.twoplayerwhist;

final class Playingtwo$8 implements Runnable {
   final Playingtwo playingtwo;

   Playingtwo$8(Playingtwo playingtwo) {
      this.playingtwo = playingtwo;
   }

   public final void run() {
      // Posts the work to the UI thread because notifyNextTurn changes views and this runnable may
      // run off it.
      this.playingtwo.runOnUiThread(new Runnable() {
         public final void run() {
            try {
               // Skips the turn notice once the activity is finishing, so no views are touched
               // while it closes.
               if (!Playingtwo$8.this.playingtwo.isFinishing()) {
                  StringBuilder log = new StringBuilder(">>>>>>.  player turn after winner declared = ");
                  log.append(Playingtwo$8.this.playingtwo.gameState.nextPlayer);
                  log.append("------------------------------->>>>>.....");
                  Playingtwo.notifyNextTurn(Playingtwo$8.this.playingtwo, Playingtwo$8.this.playingtwo.gameState.nextPlayer);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }
}
