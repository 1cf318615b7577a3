package com.brivovia.twoplayerwhist;

import com.ui.anim.ViewHighlighter;

/**
 * Adds one to a seat's trick counter and shows a value for that seat's team; seats 1 and 3 form
 * one side and the other seats the other.
 */
final class Playingtwo$5 implements Runnable
{
    final Playingtwo this$0;
    final int val$seatNumber;
    final int val$suit;
    
    Playingtwo$5(final Playingtwo this$0, final int val$seatNumber, final int val$suit) {
        this.this$0 = this$0;
        this.val$seatNumber = val$seatNumber;
        this.val$suit = val$suit;
    }
    
    @Override
    public final void run() {
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (!Playingtwo$5.this.this$0.isFinishing()) {
                        // Seats 1 and 3 share bidCountText and seatLabel2; every other seat,
                        // including 2 and 4, goes to bottomLeftLabel and seatLabel3.
                        if (Playingtwo$5.this.val$seatNumber == 1 || Playingtwo$5.this.val$seatNumber == 3) {
                            Playingtwo$5.this.this$0.bidCountText.setText(String.valueOf("" + Playingtwo$5.this.val$suit));
                            Playingtwo$5.this.this$0.seatLabel2.setText(String.valueOf("" + Playingtwo$5.this.val$suit));
                            new ViewHighlighter(Playingtwo$5.this.this$0.bidCountText).start();
                            if (Playingtwo$5.this.val$seatNumber == 1) {
                                // The counter is read back from the label text, so it must hold a
                                // whole number; otherwise parseInt throws and the catch leaves
                                // that label as it was. For example, "3" becomes "4".
                                final int int1 = Integer.parseInt(Playingtwo$5.this.this$0.bottomHandsText.getText().toString());
                                Playingtwo$5.this.this$0.bottomHandsText.setText(String.valueOf("" + (int1 + 1)));
                            }
                            else {
                                final int int2 = Integer.parseInt(Playingtwo$5.this.this$0.leftTrickText.getText().toString());
                                Playingtwo$5.this.this$0.leftTrickText.setText(String.valueOf("" + (int2 + 1)));
                            }
                        }
                        else {
                            Playingtwo$5.this.this$0.bottomLeftLabel.setText(String.valueOf("" + Playingtwo$5.this.val$suit));
                            Playingtwo$5.this.this$0.seatLabel3.setText(String.valueOf("" + Playingtwo$5.this.val$suit));
                            new ViewHighlighter(Playingtwo$5.this.this$0.bottomLeftLabel).start();
                            // Only seat 4 is checked here; any other seat number on this side, 2
                            // included, bumps fourthTricksView.
                            if (Playingtwo$5.this.val$seatNumber == 4) {
                                final int int3 = Integer.parseInt(Playingtwo$5.this.this$0.leftHandsText.getText().toString());
                                Playingtwo$5.this.this$0.leftHandsText.setText(String.valueOf("" + (int3 + 1)));
                            }
                            else {
                                final int int4 = Integer.parseInt(Playingtwo$5.this.this$0.fourthTricksView.getText().toString());
                                Playingtwo$5.this.this$0.fourthTricksView.setText(String.valueOf("" + (int4 + 1)));
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
