/*
 * Once an animation ends, this listener empties the bid card slot at index by shrinking it,
 * removing its image, tagging it "empty" and hiding it. It then calls Playing.onCardPicked with
 * next, not index.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;

final class SwapAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Playing playing;
    final int index;
    final boolean flag;
    final int next;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The view's layout params must be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException.
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)playing.bidCardViews[index].getLayoutParams();
        // Zero width, height and left margin let the INVISIBLE slot occupy no space.
        layoutparams.width = 0;
        layoutparams.height = 0;
        layoutparams.leftMargin = 0;
        playing.bidCardViews[index].setImageResource(0);
        playing.bidCardViews[index].setTag("empty");
        playing.bidCardViews[index].setVisibility(View.INVISIBLE);
        // The pick continues at next, so the emptied slot is not the one reported.
        Playing.onCardPicked(playing, flag, next);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    SwapAnimationListener(Playing playing1, int i, boolean flag1, int j)
    {
        playing = playing1;
        index = i;
        flag = flag1;
        next = j;
    }
}
