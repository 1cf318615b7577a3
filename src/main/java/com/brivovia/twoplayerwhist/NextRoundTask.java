/*
 * Switches to the UI thread to close a finished round. It hides the hand cards and board, charges
 * chips when the opponent took all 13 tricks, resets trick and board state, then flags the game as
 * waiting for the next deal.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;

import com.utils.PreferenceManager;

final class NextRoundTask
    implements Runnable
{

    NextRoundTask(Playing playing1)
    {
        playing = playing1;
    }

    @Override
    public final void run()
    {
        playing.runOnUiThread(new Runnable() {

            @Override
            public final void run()
            {
                try
                {
                    // Skipped once the activity is closing, so its views are not touched.
                    if(!playing.isFinishing())
                    {
                        playing.showHandCards(false, false);
                        playing.boardLayout.setVisibility(View.INVISIBLE);
                        // The condition holds exactly when oppoTricks is 13; the charge equals
                        // Playing.animationDelay, which is sent through adHelper and subtracted
                        // from the stored chips.
                        if((playing.lastTrickSeat == 13 || playing.oppoTricks == 13) && playing.oppoTricks == 13)
                        {
                            playing.adHelper.updateChips(PreferenceManager.getPlayerId(), Playing.animationDelay, false);
                            Playing.notifyDashboard();
                            PreferenceManager.setChips(PreferenceManager.getChips() - Playing.animationDelay);
                        }
                        Playing.resetTrickState(playing);
                        playing.resetBoard();
                        // Set last, after both resets, so the next deal starts from cleared state.
                        playing.awaitingDeal = true;
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        });
    }

    final Playing playing;
}
