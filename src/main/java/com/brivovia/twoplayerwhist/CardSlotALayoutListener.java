/*
 * On every global layout pass, copies the on-screen position of one back-card view into the
 * tempPositions entry with the same index, which is fixed at construction.
 */
package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class CardSlotALayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    CardSlotALayoutListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onGlobalLayout()
    {
        playing.backCardViews[index].getLocationOnScreen(playing.tempPositions[index]);
    }

    final Playing playing;
    final int index;
}
