package com.brivovia.twoplayerwhist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Flips dealt card index to its back: it rotates to 90°, snaps to -90° and turns back to 0° over
 * 400 ms in total.
 */
final class Playingtwo$55 implements Runnable {
    final Playingtwo game;
    final int index;

    Playingtwo$55(final Playingtwo game, final int i) {
        this.game = game;
        this.index = i;
    }

    @Override
    public void run() {
        final ImageView frontCard = this.game.dealtCards[this.index];
        // Both names point to the same view, so the back image is set before the flip starts.
        final ImageView backcard = this.game.dealtCards[this.index];
        backcard.setImageResource(R.drawable.back_card);
        final AnimatorSet set = new AnimatorSet();

        final ObjectAnimator flipOut = ObjectAnimator.ofFloat(frontCard, "rotationY", new float[]{90f}).setDuration(200L);
        final ObjectAnimator showFront = ObjectAnimator.ofInt(frontCard, "visibility", new int[]{View.VISIBLE}).setDuration(0L);
        final ObjectAnimator turnBack = ObjectAnimator.ofFloat(backcard, "rotationY", new float[]{-90f}).setDuration(0L);
        final ObjectAnimator showBack = ObjectAnimator.ofInt(backcard, "visibility", new int[]{View.VISIBLE}).setDuration(0L);
        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(backcard, "rotationY", new float[]{0f}).setDuration(200L);
        set.playSequentially(new Animator[]{flipOut, showFront, turnBack, showBack, flipIn});
        set.start();
        // The listener is added after start(). Its end callback still fires because the 400 ms set
        // is still running.
        set.addListener(new Playingtwo$63(this.game, this.index));
    }
}
