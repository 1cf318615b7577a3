/*
 * On every global layout pass, stores cardsBunchFrame's screen position in kittyOffset, so the
 * point follows layout changes.
 */
package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

final class PileLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    PileLayoutListener(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void onGlobalLayout()
    {
        // x goes to index 0 and y to index 1.
        playing.cardsBunchFrame.getLocationOnScreen(playing.kittyOffset);
    }

    final Playing playing;
}
