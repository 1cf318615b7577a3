package com.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the animations of a burst of coins (or cards) flying from one point to another, one per
 * view, each starting a little after the one before.
 */
public class CardAnimator {
    public Animation[] animations;

    /**
     * Must run before setTranslation, which reads this array's length.
     */
    public void prepare(int count) {
        animations = new Animation[count];
    }

    /**
     * Moves every coin from (fromX, fromY) to (toX, toY); the views are laid out at the start
     * point, so the animations move by the difference.
     */
    public void setTranslation(float fromX, float toX, float fromY, float toY) {
        for (int i = 0; i < animations.length; i++) {
            animations[i] = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);
            animations[i].setDuration(500L);
            // With count 5, the last coin starts at 240 ms and lands at 740 ms.
            animations[i].setStartOffset(i * 60L);
        }
    }
}
