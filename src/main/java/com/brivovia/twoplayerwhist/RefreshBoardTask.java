/*
 * Queues Playing.refreshBoard onto the UI thread. Only a failure while posting is caught here,
 * because the refresh itself runs later.
 */
package com.brivovia.twoplayerwhist;

final class RefreshBoardTask
    implements Runnable
{

    RefreshBoardTask(Playing playing1)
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
                    Playing.refreshBoard(playing);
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
