/*
 * Turns each move of the bet seek bar into a bet amount with PrivateTable.betAmountFor and shows
 * it with PrivateTable.showBetValue. Touch start and touch end do nothing.
 */
package com.brivovia.twoplayerwhist;

import android.widget.SeekBar;

final class BetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final PrivateTable table;

   BetSeekBarListener(PrivateTable table) {
      this.table = table;
   }

   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      StringBuilder log = new StringBuilder("******************* SEEK BAR   ");
      log.append(bar.getProgress());
      PrivateTable table = this.table;
      // The amount comes from bar.getProgress(), not from the progress argument.
      PrivateTable.showBetValue(table, PrivateTable.betAmountFor(table, bar.getProgress()));
   }

   public final void onStartTrackingTouch(SeekBar bar) {
   }

   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
