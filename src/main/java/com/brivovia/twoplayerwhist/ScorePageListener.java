/*
 * Keeps the scoreboard in step with its ViewPager. Each page selection records the page, refreshes
 * the navigation buttons and relabels the round.
 */
package com.brivovia.twoplayerwhist;

import android.support.v4.view.ViewPager;

final class ScorePageListener implements ViewPager.OnPageChangeListener {
    final Scoreboard activity;

    ScorePageListener(Scoreboard scoreboard) {
        this.activity = scoreboard;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.currentPage = i;
        this.activity.updateNavButtons();
        // Pages are zero-based and rounds one-based: page 0 shows "Round 1" and page 2 shows
        // "Round 3".
        this.activity.roundText.setText(String.format("Round %s", new Object[]{String.valueOf(i + 1)}));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
