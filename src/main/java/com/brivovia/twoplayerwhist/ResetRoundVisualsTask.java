/*
 * Hands resetRoundVisuals to the UI thread, so the reset can be scheduled from a handler or a
 * background thread.
 */
package com.brivovia.twoplayerwhist;

final class ResetRoundVisualsTask
    implements Runnable
{

    ResetRoundVisualsTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        // The try covers only the post; errors in the reset itself occur later and are not caught
        // here.
        try
        {
            playing.runOnUiThread(new Runnable() {

                @Override
                public final void run()
                {
                    playing.resetRoundVisuals();
                }
            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final Playing playing;
}
