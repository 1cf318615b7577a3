/*
 * On the UI thread, reloads the display and then refreshes the scores, unless the activity is
 * finishing.
 */
package com.brivovia.twoplayerwhist;

final class ReloadDisplayTask
    implements Runnable
{

    ReloadDisplayTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        playing.runOnUiThread(new Runnable() {

            @Override
            public final void run()
            {
                // reloadDisplay runs even for a finishing activity and sits outside the try, so
                // its exceptions are not caught here.
                Playing.reloadDisplay();
                try
                {
                    // The score refresh is skipped once the activity is finishing, and its
                    // exceptions are printed.
                    if(!playing.isFinishing())
                        Playing.refreshScores(playing);
                    else
                        return;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                    return;
                }
            }
        });
    }

    final Playing playing;
}
