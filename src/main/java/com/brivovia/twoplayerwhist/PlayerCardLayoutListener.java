/*
 * On each global layout pass, copies the screen position of one player view into the matching
 * pointMatrix entry, keeping that point current.
 */
package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class PlayerCardLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    PlayerCardLayoutListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onGlobalLayout()
    {
        playing.playerImageViews[index].getLocationOnScreen(playing.pointMatrix[index]);
    }

    final Playing playing;
    /**
     * Must be a valid index into both playerImageViews and pointMatrix.
     */
    final int index;
}
