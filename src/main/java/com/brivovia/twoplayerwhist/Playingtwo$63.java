package com.brivovia.twoplayerwhist;

import android.animation.Animator;
import android.os.Handler;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * After the flip, this slides dealt card index back to the deck position over 400 ms. Then it
 * hides the dealt card and shows its placed card.
 */
final class Playingtwo$63 implements Animator.AnimatorListener {
    final Playingtwo game;
    final int index;

    Playingtwo$63(final Playingtwo game, final int i) {
        this.game = game;
        this.index = i;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The deck is shown before the slide so the card has a visible target.
        this.game.deckView.setVisibility(ImageView.VISIBLE);
        if (this.game.dealtCards[this.index].getAnimation() != null) {
            this.game.dealtCards[this.index].clearAnimation();
        }
        // The offset is deck minus card position, so the card moves from where it sits toward the
        // deck.
        TranslateAnimation anim = new TranslateAnimation(0.0f, this.game.deckPosition[0] - this.game.dealtCardPositions[this.index][0], 0.0f, this.game.deckPosition[1] - this.game.dealtCardPositions[this.index][1]);
        anim.setDuration(400);
        anim.setFillAfter(false);
        // This clears the leftover rotation so the card slides flat.
        this.game.dealtCards[this.index].setRotation(0.0f);
        this.game.dealtCards[this.index].startAnimation(anim);
        // The 400 ms delay matches the slide, so the swap happens as it ends. setFillAfter(false)
        // lets the view snap back, and it is hidden at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playingtwo$63.this.game.dealtCards[Playingtwo$63.this.index].setVisibility(ImageView.INVISIBLE);
                Playingtwo$63.this.game.placedCards[Playingtwo$63.this.index].setVisibility(ImageView.VISIBLE);
            }
        }, 400);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
