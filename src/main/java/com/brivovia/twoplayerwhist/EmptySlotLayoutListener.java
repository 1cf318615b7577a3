package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

/**
 * On every global layout pass, copies the on-screen position of one empty slot into the
 * slotPositions entry with the same index, which is fixed at construction.
 */
final class EmptySlotLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    EmptySlotLayoutListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onGlobalLayout()
    {
        playing.emptySlots[index].getLocationOnScreen(playing.slotPositions[index]);
    }

    final Playing playing;
    final int index;
}
