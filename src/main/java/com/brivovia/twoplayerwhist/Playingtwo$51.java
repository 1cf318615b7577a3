package com.brivovia.twoplayerwhist;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

/**
 * Runs when a hand card's animation ends. It collapses that slot to zero size, marks it "empty",
 * hides it, then resumes play with the flag and value.
 */
final class Playingtwo$51 implements Animation.AnimationListener {
    final Playingtwo game;
    final boolean flag;
    final int index;
    final int value;

    Playingtwo$51(final Playingtwo game, final int i, final boolean z, final int i2) {
        this.game = game;
        this.index = i;
        this.flag = z;
        this.value = i2;
    }

    public final void onAnimationEnd(Animation animation) {
        LayoutParams layoutParams = (LayoutParams) this.game.handCards[this.index].getLayoutParams();
        // ImageView.VISIBLE is 0, so width, height, margin and image resource all become 0.
        layoutParams.width = ImageView.VISIBLE;
        layoutParams.height = ImageView.VISIBLE;
        layoutParams.leftMargin = ImageView.VISIBLE;
        this.game.handCards[this.index].setImageResource(ImageView.VISIBLE);
        this.game.handCards[this.index].setTag("empty");
        this.game.handCards[this.index].setVisibility(ImageView.INVISIBLE);
        // value is passed on, not the slot index; $52 passes the index instead.
        this.game.continueAfterCard(this.flag, this.value);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
