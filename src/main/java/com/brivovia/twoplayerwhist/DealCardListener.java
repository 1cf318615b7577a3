/*
 * Listens to one dealing animation, identified by the count given at construction. Every start
 * redraws the root layout. The end of an animation whose count is 12 or more hides every animated
 * card and score-icon copy and stops any of them still animating. It then shows all the real card
 * views and resets dealCount to 0.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.PrintStream;

final class DealCardListener
    implements Animation.AnimationListener
{

    DealCardListener(Playing playing1, int i)
    {
        playing = playing1;
        count = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Animations with a lower count end without cleanup; e.g. count 11 leaves the temporary
        // views as they are, while 12 or more clears them.
        if(count >= 12)
        {
            PrintStream printstream = System.out;
            StringBuilder stringbuilder = new StringBuilder("animation called times  333 :: ");
            stringbuilder.append(count);
            // The loop bound is leftAnimCards.length, so scoreIconsB, playedCardViews and
            // bottomAnimCards must have at least that many entries.
            for(int i = 0; i < playing.leftAnimCards.length; i++)
            {
                playing.scoreIconsB[i].setVisibility(View.GONE);
                playing.leftAnimCards[i].setVisibility(View.GONE);
                playing.playedCardViews[i].setVisibility(View.GONE);
                playing.bottomAnimCards[i].setVisibility(View.GONE);
                if(playing.bottomAnimCards[i].getAnimation() != null)
                    playing.bottomAnimCards[i].clearAnimation();
                if(playing.scoreIconsB[i].getAnimation() != null)
                    playing.scoreIconsB[i].clearAnimation();
                if(playing.playedCardViews[i].getAnimation() != null)
                    playing.playedCardViews[i].clearAnimation();
                if(playing.leftAnimCards[i].getAnimation() != null)
                    playing.leftAnimCards[i].clearAnimation();
            }

            // Every real card view is shown only after all the temporary copies are gone.
            ImageView aimageview[] = playing.cardViews;
            int j = aimageview.length;
            for(int k = 0; k < j; k++)
                aimageview[k].setVisibility(View.VISIBLE);
            // dealCount goes back to 0 once the cards are on show.
            playing.dealCount = 0;

        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Runs on every dealing animation's start, whatever its count.
        playing.refreshRootLayout();
    }

    final Playing playing;
    final int count;
}
