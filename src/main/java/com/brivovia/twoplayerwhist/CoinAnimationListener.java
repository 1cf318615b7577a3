package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.Animation;

/**
 * One coin of the stake flying to the pot: it disappears when it lands.
 */
final class CoinAnimationListener implements Animation.AnimationListener {

    CoinAnimationListener(Playing playing, int index) {
        this.playing = playing;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only this coin is hidden; index must be valid in coinViews, and the other coins keep
        // flying.
        playing.coinViews[index].setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final Playing playing;
    final int index;
}
