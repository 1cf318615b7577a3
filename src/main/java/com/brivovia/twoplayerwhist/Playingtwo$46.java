package com.brivovia.twoplayerwhist;

final class Playingtwo$46 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$46(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        try {
            this.this$0.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo$46.this.this$0.startRound();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
