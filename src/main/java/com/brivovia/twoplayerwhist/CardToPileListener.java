/*
 * When an animator ends, shows the pile frame and slides one player's card image from its recorded
 * point to the kitty position over 400 ms. It then swaps that image for the back-card view at the
 * same index. Only onAnimationEnd does anything.
 */
package com.brivovia.twoplayerwhist;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class CardToPileListener
    implements Animator.AnimatorListener
{

    CardToPileListener(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        playing.cardsBunchFrame.setVisibility(View.VISIBLE);
        if(playing.playerImageViews[index].getAnimation() != null)
            playing.playerImageViews[index].clearAnimation();
        // Each delta is the kitty position minus this card's point; e.g. kittyOffset (500, 300)
        // and pointMatrix[index] (200, 900) move the card by (300, -600).
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, playing.kittyOffset[0] - playing.pointMatrix[index][0], 0.0F, playing.kittyOffset[1] - playing.pointMatrix[index][1]);
        translateanimation.setDuration(400L);
        // Without fill-after the view springs back to its laid-out place when the animation ends,
        // and at that same moment the runnable below hides it.
        translateanimation.setFillAfter(false);
        playing.playerImageViews[index].setRotation(0.0F);
        playing.playerImageViews[index].startAnimation(translateanimation);
        (new Handler()).postDelayed(new Runnable() {

            @Override
            public final void run()
            {
                // Runs after 400 ms, the animation's length: the moving image is hidden and the
                // back card at the same index takes its place.
                playing.playerImageViews[index].setVisibility(View.INVISIBLE);
                playing.backCardViews[index].setVisibility(View.VISIBLE);
            }
        }, 400L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }

    final Playing playing;
    final int index;
}
