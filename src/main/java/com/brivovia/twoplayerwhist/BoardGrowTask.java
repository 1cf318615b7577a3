/*
 * Hides the bid icon and resets its constraints, then shows the board frame growing from its
 * center over 500 ms. All views come from the Playing instance reached through the owning
 * TrumpChoiceTask.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class BoardGrowTask implements Runnable {
    final TrumpChoiceTask outer;

    BoardGrowTask(TrumpChoiceTask parent) {
        this.outer = parent;
    }

    @Override
    public final void run() {
        // Stops any animation still running on the icon before the icon is hidden.
        if (this.outer.playing.bidIcon.getAnimation() != null) {
            this.outer.playing.bidIcon.clearAnimation();
        }
        this.outer.playing.bidIcon.setVisibility(View.GONE);
        android.support.constraint.ConstraintSet constraintSet = new android.support.constraint.ConstraintSet();
        constraintSet.clone(this.outer.playing.rootLayout);
        // 3 and 1 are ConstraintSet.TOP and LEFT. The icon's top and left are tied to its own id,
        // and both biases are set to 0 below.
        constraintSet.connect(this.outer.playing.bidIcon.getId(), 3, this.outer.playing.bidIcon.getId(), 3);
        constraintSet.connect(this.outer.playing.bidIcon.getId(), 1, this.outer.playing.bidIcon.getId(), 1);
        constraintSet.setHorizontalBias(this.outer.playing.bidIcon.getId(), 0.0f);
        constraintSet.setVerticalBias(this.outer.playing.bidIcon.getId(), 0.0f);
        // The edited constraints take effect only once they are applied to rootLayout.
        constraintSet.applyTo(this.outer.playing.rootLayout);
        this.outer.playing.bidIcon.setVisibility(View.GONE);
        // Scale 0 to 1 on both axes. The pivot is relative to the view itself, so 0.5f is its
        // center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // With fillAfter false, the frame falls back to its laid-out state at the end, which is
        // full size because the scale ends at 1.
        scaleAnimation.setFillAfter(false);
        // The frame is made visible before the animation starts, so the growth can be seen.
        this.outer.playing.boardFrame.setVisibility(View.VISIBLE);
        this.outer.playing.boardFrame.startAnimation(scaleAnimation);
    }
}
