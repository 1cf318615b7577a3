/*
 * Vibrates the device for the stored duration when the vibrate preference is on. If no Vibrator
 * service is returned, nothing happens.
 */
package com.brivovia.twoplayerwhist;

import android.os.Vibrator;

import com.utils.PreferenceManager;

final class VibrateTask
    implements Runnable
{

    VibrateTask(Playing playing1)
    {
        playing = playing1;
        duration = 500;
    }

    @Override
    public final void run()
    {
        if(PreferenceManager.isVibrate())
        {
            // "vibrator" is the Context.VIBRATOR_SERVICE name, looked up on every run.
            Vibrator vibrator = (Vibrator)playing.getSystemService("vibrator");
            if(vibrator != null)
            {
                vibrator.vibrate(duration);
            }
        }
    }

    /**
     * Milliseconds, fixed at 500 by the constructor.
     */
    final int duration;
    final Playing playing;
}
