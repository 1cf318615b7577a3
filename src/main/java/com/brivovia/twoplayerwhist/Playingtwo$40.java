package com.brivovia.twoplayerwhist;

/**
 * Sends message code 1017 with the payload "GS" through sendToHandler; failures are only printed.
 */
final class Playingtwo$40 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$40(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        try {
            this.this$0.sendToHandler(1017, "GS");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
