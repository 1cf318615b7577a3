/*
 * Once an animation ends, this listener clears any animation left on the bid card view at the
 * stored index, re-enables and hides it, then passes that index and the stored flag to
 * Playing.onCardPicked.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;

final class SlotAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Playing playing;
    final int index;
    final boolean flag;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The null check skips clearAnimation when nothing is attached to the view.
        if (playing.bidCardViews[index].getAnimation() != null)
            playing.bidCardViews[index].clearAnimation();
        playing.bidCardViews[index].setEnabled(true);
        // GONE takes no layout space, unlike the INVISIBLE used above.
        playing.bidCardViews[index].setVisibility(View.GONE);
        // The same index that was animated is reported, whereas SwapAnimationListener reports a
        // separate next index.
        Playing.onCardPicked(playing, flag, index);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    SlotAnimationListener(Playing playing1, int i, boolean flag1)
    {
        playing = playing1;
        index = i;
        flag = flag1;
    }
}
