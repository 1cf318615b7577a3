/*
 * Click listener that dismisses whichever dialog the PrivateTable's dialog field holds at the
 * moment of the click.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
   final PrivateTable table;

   DialogCloseListener(PrivateTable table) {
      this.table = table;
   }

   public final void onClick(View view) {
      this.table.dialog.dismiss();
   }
}
