/*
 * Posts resetRoundVisuals onto the UI thread, so the task can be queued from a handler or another
 * thread.
 */
package com.brivovia.twoplayerwhist;

final class FourthResetRoundVisualsTask
    implements Runnable
{

    FourthResetRoundVisualsTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        // Only a failure while posting is caught here; an exception inside resetRoundVisuals
        // happens later, outside this try.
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
