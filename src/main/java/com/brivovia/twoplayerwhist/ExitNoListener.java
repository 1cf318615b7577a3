/*
 * Click listener that, unless the Scoreboard is finishing, plays the click sound and dismisses its
 * dialog, leaving the activity open; any exception is printed.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class ExitNoListener implements View.OnClickListener {
    final Scoreboard activity;

    ExitNoListener(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!this.activity.isFinishing()) {
                this.activity.soundManager.playClick();
                this.activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
