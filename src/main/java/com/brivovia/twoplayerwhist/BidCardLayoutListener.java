/*
 * Whenever a global layout pass runs, stores one bid card view's on-screen position in the Playing
 * slot with the same index.
 */
package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class BidCardLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    BidCardLayoutListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onGlobalLayout()
    {
        // getLocationOnScreen writes x then y, so bidPositions[index] needs at least two entries.
        playing.bidCardViews[index].getLocationOnScreen(playing.bidPositions[index]);
    }

    final Playing playing;
    final int index;
}
