package com.brivovia.twoplayerwhist;

import android.view.animation.Animation;

import com.utils.PreferenceManager;

/**
 * Hides the coin icon of each seat as its animation ends; only seat 0 finishes the deal and
 * refreshes the balance.
 */
final class Playingtwo$45 implements Animation.AnimationListener
{
    final Playingtwo this$0;
    final int val$dealerPosition;
    
    Playingtwo$45(final Playingtwo this$0, final int val$dealerPosition) {
        this.this$0 = this$0;
        this.val$dealerPosition = val$dealerPosition;
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        try {
            this.this$0.coinIcons[this.val$dealerPosition].setVisibility(8);
            // The animation for seat 0 ends the deal animation, so the deal is treated as done
            // when it ends.
            if (this.val$dealerPosition == 0) {
                Playingtwo.finishDealAnimation(this.this$0);
                // These two return values are discarded, so they change no state here.
                PreferenceManager.getCoins();
                PreferenceManager.getCoins();
                this.this$0.refreshBalance();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
