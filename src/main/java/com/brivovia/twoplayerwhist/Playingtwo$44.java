package com.brivovia.twoplayerwhist;

final class Playingtwo$44 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$44(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Touches views directly, so it must be posted to the UI thread; nothing runs after the
     * activity is finishing.
     */
    @Override
    public final void run() {
        try {
            if (!this.this$0.isFinishing()) {
                this.this$0.bootCardOne.setVisibility(4);
                this.this$0.bootCardTwo.setVisibility(4);
                this.this$0.bootCardThree.setVisibility(4);
                this.this$0.bootCardFour.setVisibility(4);
                // The four boot cards are made invisible before hideBootCards runs.
                Playingtwo.hideBootCards(this.this$0);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
