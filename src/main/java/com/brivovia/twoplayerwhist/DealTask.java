/*
 * Switches to the UI thread through runOnUiThread and deals the cards there, so it can be run from
 * any thread; exceptions from scheduling are printed and dropped.
 */
package com.brivovia.twoplayerwhist;

final class DealTask
    implements Runnable
{

    DealTask(Playing playing1)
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
                    playing.dealCards();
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
