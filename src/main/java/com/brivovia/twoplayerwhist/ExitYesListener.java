/*
 * Click listener that, unless the Scoreboard is finishing, plays the click sound, dismisses its
 * dialog, sends message code 2009 to Playing's static uiHandler and finishes the Scoreboard.
 */
package com.brivovia.twoplayerwhist;

import android.os.Message;
import android.view.View;

final class ExitYesListener implements View.OnClickListener {
    final Scoreboard activity;

    ExitYesListener(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!this.activity.isFinishing()) {
                this.activity.soundManager.playClick();
                this.activity.dialog.dismiss();
                Message message = new Message();
                // The message is sent before finish. When uiHandler is null, sending is skipped
                // quietly and the activity still finishes.
                message.what = 2009;
                if (Playing.uiHandler != null) {
                    Playing.uiHandler.sendMessage(message);
                }
                this.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
