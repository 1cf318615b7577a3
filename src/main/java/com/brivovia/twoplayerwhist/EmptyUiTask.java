/*
 * Runnable that, when run, hands an empty runnable to Playing's UI thread, so running it has no
 * visible effect; any exception from runOnUiThread is printed.
 */
package com.brivovia.twoplayerwhist;

final class EmptyUiTask
    implements Runnable
{

    EmptyUiTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        try
        {
            playing.runOnUiThread(new Runnable() {

                @Override
                public final void run()
                {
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
