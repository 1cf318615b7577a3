/*
 * On every global layout pass, writes the card-back image's current on-screen x and y into
 * Playing's scoreHistoryA array, overwriting the previous values.
 */
package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class CardBackLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    CardBackLayoutListener(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void onGlobalLayout()
    {
        playing.cardBackSideImage.getLocationOnScreen(playing.scoreHistoryA);
    }

    final Playing playing;
}
