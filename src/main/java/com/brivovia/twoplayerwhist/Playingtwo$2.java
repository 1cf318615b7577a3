package com.brivovia.twoplayerwhist;

import com.utils.PreferenceManager;

/**
 * End-of-round step that runs on the UI thread and is skipped once the activity is finishing.
 */
final class Playingtwo$2 implements Runnable
{
    final Playingtwo this$0;
    
    Playingtwo$2(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (!Playingtwo$2.this.this$0.isFinishing()) {
                        Playingtwo.showCards(Playingtwo$2.this.this$0, false, false);
                        Playingtwo$2.this.this$0.animPanel.setVisibility(4);
                        // The condition reduces to aiBooks == 13; only then are delayMillis coins
                        // taken from the player both remotely and locally.
                        if ((Playingtwo$2.this.this$0.bidTeamScore == 13 || Playingtwo$2.this.this$0.aiBooks == 13) && Playingtwo$2.this.this$0.aiBooks == 13) {
                            Playingtwo$2.this.this$0.cardDealer.updateCoins(PreferenceManager.getPlayerId(), Playingtwo.delayMillis, false);
                            PreferenceManager.setCoins(PreferenceManager.getCoins() - Playingtwo.delayMillis);
                        }
                        // The next round is prepared before bidding starts, and biddingOpen is set
                        // only after startBidding returns.
                        Playingtwo.prepareNextRound(Playingtwo$2.this.this$0);
                        Playingtwo$2.this.this$0.startBidding();
                        Playingtwo$2.this.this$0.biddingOpen = true;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
