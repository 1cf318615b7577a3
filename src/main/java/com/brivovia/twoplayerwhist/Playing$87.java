package com.brivovia.twoplayerwhist;

import android.view.ViewTreeObserver;

/**
 * Stores the pile frame's screen position in kittyOffset; it is the target of card flights.
 */
final class Playing$87
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    Playing$87(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void onGlobalLayout()
    {
        playing.cardsBunchFrame.getLocationOnScreen(playing.kittyOffset);
    }

    final Playing playing;
}
