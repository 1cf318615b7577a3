package com.brivovia.twoplayerwhist;

final class Playingtwo$47 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$47(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        try {
            this.this$0.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.beginNextRound(Playingtwo$47.this.this$0);
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
