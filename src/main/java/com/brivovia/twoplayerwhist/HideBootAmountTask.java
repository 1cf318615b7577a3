package com.brivovia.twoplayerwhist;

/**
 * Hides the boot amount and three card slots, then clears trick slots, unless the activity is
 * finishing.
 */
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
            if(!playing.isFinishing())
            {
                // 4 is View.INVISIBLE, so the views keep their layout space.
                playing.bottomUserBootAmount.setVisibility(4);
                playing.cardSlotC.setVisibility(4);
                playing.cardSlotB.setVisibility(4);
                playing.cardSlotD.setVisibility(4);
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
