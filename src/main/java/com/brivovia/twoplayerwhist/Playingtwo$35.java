package com.brivovia.twoplayerwhist;

/**
 * Posts resetRound2 to the UI thread; an exception from posting is printed, not rethrown.
 */
final class Playingtwo$35 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$35(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        try {
            this.this$0.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo$35.this.this$0.resetRound2();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
