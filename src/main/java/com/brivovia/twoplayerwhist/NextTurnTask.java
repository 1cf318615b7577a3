/*
 * Switches to the UI thread and sends the turn for gameState.turnPlayer, as read when the inner
 * task runs. Nothing is sent once the activity is finishing, and exceptions are printed rather
 * than thrown.
 */
package com.brivovia.twoplayerwhist;

final class NextTurnTask
    implements Runnable
{

    NextTurnTask(Playing playing1)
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
                try
                {
                    if(!playing.isFinishing())
                    {
                        StringBuilder stringbuilder = new StringBuilder(">>>>>>.  player turn after winner declared = ");
                        stringbuilder.append(playing.gameState.turnPlayer);
                        stringbuilder.append("------------------------------->>>>>.....");
                        // turnPlayer is read at this point, so any change made before the post
                        // runs is what gets sent.
                        playing.sendPlayingTurn(playing.gameState.turnPlayer);
                    }
                    return;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
    }

    final Playing playing;
}
