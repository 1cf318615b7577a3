/*
 * Shows the result board on top of the other views and redraws the root. It touches views directly
 * without switching threads, so it must be run on the UI thread.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class ResultAnimationTask
    implements Runnable
{

    ResultAnimationTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        try
        {
            if(!playing.isFinishing())
            {
                playing.boardLayout.setVisibility(View.VISIBLE);
                // Moves the board to the top of its parent's drawing order, so it covers the
                // cards.
                playing.boardLayout.bringToFront();
                playing.rootLayout.invalidate();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final Playing playing;
}
