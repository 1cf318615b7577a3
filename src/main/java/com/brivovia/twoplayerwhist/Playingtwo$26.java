package com.brivovia.twoplayerwhist;

/**
 * Reapplies round and trick state from gameState.roundData on the UI thread, round state first.
 */
final class Playingtwo$26 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$26(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Playingtwo.applyRoundState(Playingtwo$26.this.this$0, Playingtwo$26.this.this$0.gameState.roundData);
                Playingtwo.applyTrickState(Playingtwo$26.this.this$0, Playingtwo$26.this.this$0.gameState.roundData);
            }
        });
    }
}
