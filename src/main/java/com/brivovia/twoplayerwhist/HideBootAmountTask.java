/*
 * Hides the bottom player's boot amount and three card slots, then clears the trick slots. All of
 * this is skipped once the activity is finishing.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

final class HideBootAmountTask
    implements Runnable
{

    HideBootAmountTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        try
        {
            // A finishing activity is left alone, and any exception from these view calls is
            // printed rather than thrown.
            if(!playing.isFinishing())
            {
                // INVISIBLE keeps the views' layout space.
                playing.bottomUserBootAmount.setVisibility(View.INVISIBLE);
                playing.cardSlotC.setVisibility(View.INVISIBLE);
                playing.cardSlotB.setVisibility(View.INVISIBLE);
                playing.cardSlotD.setVisibility(View.INVISIBLE);
                // clearTrickSlots is static and takes the activity as an argument, after the
                // single slots are hidden.
                Playing.clearTrickSlots(playing);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final Playing playing;
}
