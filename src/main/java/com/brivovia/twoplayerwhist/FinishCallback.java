/*
 * Handler callback that closes the scoreboard: message code 770077 always finishes it, 2012
 * finishes it only if it is not already finishing, and any other code is ignored.
 */
package com.brivovia.twoplayerwhist;

import android.os.Handler;
import android.os.Message;

final class FinishCallback implements Handler.Callback {
    final Scoreboard activity;

    FinishCallback(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 770077 || (message.what == 2012 && !this.activity.isFinishing())) {
            this.activity.finish();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
