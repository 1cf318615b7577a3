package com.brivovia.twoplayerwhist;

final class Playingtwo$48 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$48(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        try {
            this.this$0.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
