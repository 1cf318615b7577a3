package com.brivovia.twoplayerwhist;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * At the end of a card animation, this re-enables the card, removes it from layout and continues
 * play with its index.
 */
final class Playingtwo$52 implements Animation.AnimationListener {
    final Playingtwo game;
    final boolean flag;
    final int index;

    Playingtwo$52(final Playingtwo game, final int i, final boolean z) {
        this.game = game;
        this.index = i;
        this.flag = z;
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.game.handCards[this.index].getAnimation() != null) {
            this.game.handCards[this.index].clearAnimation();
        }
        this.game.handCards[this.index].setEnabled(true);
        // GONE frees the space the card took up in the layout, unlike $51, which uses INVISIBLE
        // with zero size.
        this.game.handCards[this.index].setVisibility(ImageView.GONE);
        this.game.continueAfterCard(this.flag, this.index);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
