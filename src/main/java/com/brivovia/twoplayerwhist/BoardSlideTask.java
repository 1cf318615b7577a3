/*
 * Slides the board frame toward the highlight view over 500 ms. The work is posted through
 * runOnUiThread, so run may be called from any thread.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class BoardSlideTask implements Runnable {
    final TrumpChoiceTask outer;

    BoardSlideTask(TrumpChoiceTask parent) {
        this.outer = parent;
    }

    @Override
    public final void run() {
        this.outer.playing.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The move is the gap between the two offsets. For example, a highlight left
                // offset of 300 and a frame left offset of 100 move the frame 200 px right, and
                // the top offsets give the vertical move the same way.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, BoardSlideTask.this.outer.playing.getOffsetLeft(BoardSlideTask.this.outer.playing.highlightView) - BoardSlideTask.this.outer.playing.getOffsetLeft(BoardSlideTask.this.outer.playing.boardFrame), 0.0f, Playing.getOffsetTopOf(BoardSlideTask.this.outer.playing, BoardSlideTask.this.outer.playing.highlightView) - Playing.getOffsetTopOf(BoardSlideTask.this.outer.playing, BoardSlideTask.this.outer.playing.boardFrame));
                translateAnimation.setDuration(500);
                // With fillAfter false, the frame returns to its laid-out position when the slide
                // ends.
                translateAnimation.setFillAfter(false);
                // Clears any earlier animation on the frame or icon before the new slide starts.
                if (BoardSlideTask.this.outer.playing.boardFrame.getAnimation() != null) {
                    BoardSlideTask.this.outer.playing.boardFrame.clearAnimation();
                }
                if (BoardSlideTask.this.outer.playing.bidIcon.getAnimation() != null) {
                    BoardSlideTask.this.outer.playing.bidIcon.clearAnimation();
                }
                BoardSlideTask.this.outer.playing.bidIcon.setVisibility(View.GONE);
                BoardSlideTask.this.outer.playing.boardFrame.startAnimation(translateAnimation);
            }
        });
    }
}
