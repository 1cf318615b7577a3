package com.brivovia.twoplayerwhist;

import android.view.View;

final class PrivateTable$2 implements View.OnClickListener {
   final PrivateTable table;

   PrivateTable$2(PrivateTable table) {
      this.table = table;
   }

   /**
    * Only closes the out-of-chips dialog; the player stays on this screen.
    */
   public final void onClick(View view) {
      this.table.dialog.dismiss();
   }
}
