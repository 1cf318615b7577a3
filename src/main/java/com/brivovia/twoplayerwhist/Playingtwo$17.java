package com.brivovia.twoplayerwhist;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Countdown tick run by a Timer on a background thread; each tick lowers dealCountA once and then
 * updates the UI on the main thread.
 */
final class Playingtwo$17 extends TimerTask
{
    final Playingtwo this$0;
    
    Playingtwo$17(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        // Decremented off the UI thread, so the posted runnable may read a value lowered again by
        // a later tick.
        --this.this$0.dealCountA;
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Fires once the count drops below zero, so a start value of n gives n+1 ticks
                // before the next round starts.
                if (Playingtwo$17.this.this$0.dealCountA < 0) {
                    if (Playingtwo$17.this.this$0.autoTimer != null) {
                        // Cancelled and nulled so no further ticks drive the count further
                        // negative or repeat the round start.
                        Playingtwo$17.this.this$0.autoTimer.cancel();
                        Playingtwo$17.this.this$0.autoTimer = null;
                    }
                    Playingtwo$17.this.this$0.chatLabel.setVisibility(8);
                    // With autoPlay set, the round is not started here; it only shows the
                    // turn-deciding overlay and enables exit.
                    if (Playingtwo$17.this.this$0.autoPlay) {
                        Playingtwo$17.this.this$0.dealCountC = 1;
                        Playingtwo$17.this.this$0.bidOverlay2.setVisibility(0);
                        Playingtwo$17.this.this$0.exitButton.setVisibility(0);
                        Playingtwo$17.this.this$0.exitButton.setEnabled(true);
                        Playingtwo$17.this.this$0.dealLabel.setText(String.valueOf("To decide turn, All player will get 1 card."));
                    }
                    else {
                        try {
                            // biddingOpen chooses between startRound and beginNextRound, each
                            // delayed 1200 ms on a Handler bound to the main looper.
                            if (Playingtwo$17.this.this$0.biddingOpen) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            Playingtwo$17.this.this$0.runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    Playingtwo$17.this.this$0.startRound();
                                                }
                                            });
                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }, 1200L);
                            }
                            else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            Playingtwo$17.this.this$0.runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    Playingtwo.beginNextRound(Playingtwo$17.this.this$0);
                                                }
                                            });
                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }, 1200L);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Runs on every tick, including the last, so the label can briefly read a negative
                // count while it is hidden.
                Playingtwo$17.this.this$0.chatLabel.setText(String.valueOf("New round will start in " + Playingtwo$17.this.this$0.dealCountA));
            }
        });
    }
}
