package com.brivovia.twoplayerwhist;

import android.os.Vibrator;

import com.utils.PreferenceManager;

/**
 * Vibrates for 500 ms, only when the vibration preference is on.
 */
final class Playingtwo$41 implements Runnable
{
    final int duration;
    final Playingtwo this$0;
    
    Playingtwo$41(final Playingtwo this$0) {
        this.this$0 = this$0;
        this.duration = 500;
    }
    
    @Override
    public final void run() {
        if (PreferenceManager.isVibrationOn()) {
            final Vibrator vibrator = (Vibrator)this.this$0.getSystemService("vibrator");
            // getSystemService can return null on devices without a vibrator.
            if (vibrator != null) {
                vibrator.vibrate(this.duration);
            }
        }
    }
}
