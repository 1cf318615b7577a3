package com.brivovia.twoplayerwhist;

import android.view.animation.TranslateAnimation;

/**
 * Slides boardFrame toward highlightView on the UI thread, hiding bidIcon first.
 */
final class Playing$44$2 implements Runnable {
    final Playing$44 outer;

    Playing$44$2(Playing$44 parent) {
        this.outer = parent;
    }

    @Override
    public final void run() {
        this.outer.playing.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The move is the offset difference between the two views. E.g. highlight left 300
                // and board left 100 gives a 200 px shift right; top works the same way.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, Playing$44$2.this.outer.playing.getOffsetLeft(Playing$44$2.this.outer.playing.highlightView) - Playing$44$2.this.outer.playing.getOffsetLeft(Playing$44$2.this.outer.playing.boardFrame), 0.0f, Playing.getOffsetTopOf(Playing$44$2.this.outer.playing, Playing$44$2.this.outer.playing.highlightView) - Playing.getOffsetTopOf(Playing$44$2.this.outer.playing, Playing$44$2.this.outer.playing.boardFrame));
                translateAnimation.setDuration(500);
                // fillAfter false returns boardFrame to its layout position once the 500 ms slide
                // ends.
                translateAnimation.setFillAfter(false);
                // Earlier animations on both views are cleared so they do not fight the new slide.
                if (Playing$44$2.this.outer.playing.boardFrame.getAnimation() != null) {
                    Playing$44$2.this.outer.playing.boardFrame.clearAnimation();
                }
                if (Playing$44$2.this.outer.playing.bidIcon.getAnimation() != null) {
                    Playing$44$2.this.outer.playing.bidIcon.clearAnimation();
                }
                Playing$44$2.this.outer.playing.bidIcon.setVisibility(8);
                Playing$44$2.this.outer.playing.boardFrame.startAnimation(translateAnimation);
            }
        });
    }
}
