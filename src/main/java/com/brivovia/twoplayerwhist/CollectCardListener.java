/*
 * Hides one collected trick card when its animation ends; only the listener created for index 0
 * then wraps up the trick by calling Playing.finishAnimation and playing.runAfterDelay. Any
 * exception is printed and swallowed, so a failed step never reaches the animation framework.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;

import com.utils.PreferenceManager;

final class CollectCardListener
    implements Animation.AnimationListener
{

    CollectCardListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        try
        {
            // GONE also removes the card from layout, so it no longer takes up space.
            playing.trickCards[index].setVisibility(View.GONE);
            // Index 0 alone carries on the flow, so with several cards animating the wrap-up runs
            // once per collect rather than once per card.
            if(index == 0)
            {
                long delay = Playing.animationDelay;
                Playing.finishAnimation(playing);
                PreferenceManager.getChips();
                long delayAfter = Playing.animationDelay;
                PreferenceManager.getChips();
                playing.runAfterDelay();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final int index;
    final Playing playing;
}
