package com.brivovia.twoplayerwhist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Flips a player's card face down and, when done, hands off to CardToPileListener to fly it to the
 * pile.
 */
final class RevealCardTask
    implements Runnable
{

    RevealCardTask(Playing playing1, int i)
    {
        playing = playing1;
        index = i;
    }

    @Override
    public final void run()
    {
        Playing playing1 = playing;
        // Both names point to the same view: the face turns to its edge, the back is put in
        // there (setImageResource through the "imageResource" property) and turns back to flat.
        ImageView imageview = playing1.playerImageViews[index];
        ImageView imageview1 = playing.playerImageViews[index];
        // flip the card face down, then fly it to the pile
        AnimatorSet animatorset = new AnimatorSet();
        // Turns to 90 degrees in 200 ms, jumps to -90, then turns back to 0 in 200 ms: about 400
        // ms in total.
        animatorset.playSequentially(new Animator[] {
            ObjectAnimator.ofFloat(imageview, "rotationY", new float[] {
                90F
            }).setDuration(200L), ObjectAnimator.ofInt(imageview, "visibility", new int[] {
                View.VISIBLE
            }).setDuration(0L), ObjectAnimator.ofFloat(imageview1, "rotationY", new float[] {
                -90F
            }).setDuration(0L), ObjectAnimator.ofInt(imageview1, "imageResource", new int[] {
                R.drawable.back_card, R.drawable.back_card
            }).setDuration(0L), ObjectAnimator.ofFloat(imageview1, "rotationY", new float[] {
                0.0F
            }).setDuration(200L)
        });
        // The instant steps between the turns show the view, set -90 and load back_card while the
        // card is edge-on; imageResource takes two equal values since ImageView has no getter to
        // read a start value from.
        animatorset.start();
        // The listener is added after start, which still works because the set starts on a later
        // frame.
        animatorset.addListener(new CardToPileListener(playing1, index));
    }

    final Playing playing;
    /**
     * Index into playerImageViews; the same value tells CardToPileListener which card to move.
     */
    final int index;
}
