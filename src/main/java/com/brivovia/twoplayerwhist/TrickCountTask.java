/*
 * Updates the trick counters on the UI thread after a seat takes a trick. For seats 1 and 3, count
 * is written to the red deck counter; for any other seat it goes to the green counter. Then that
 * seat's own numeric label goes up by one.
 */
package com.brivovia.twoplayerwhist;

final class TrickCountTask
    implements Runnable
{

    TrickCountTask(Playing playing1, int i, int j)
    {
        playing = playing1;
        seat = i;
        count = j;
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
                    // Nothing is updated once the activity is finishing.
                    if(!playing.isFinishing())
                        if(seat == 1 || seat == 3)
                        {
                            // The shared counter is set before the seat label is parsed, so a
                            // parse failure still leaves it updated.
                            playing.deckRedCounterText.setText(String.valueOf((new StringBuilder()).append(count).toString()));
                            if(seat == 1)
                            {
                                // The label must hold an integer: "3" becomes "4". Empty or
                                // non-numeric text throws NumberFormatException, which the catch
                                // prints.
                                int i1 = Integer.parseInt(playing.bottomUserHands.getText().toString());
                                playing.bottomUserHands.setText(String.valueOf((new StringBuilder()).append(i1 + 1).toString()));
                            } else
                            {
                                // The partner's (seat 3, top) counter.
                                int k = Integer.parseInt(playing.handText.getText().toString());
                                playing.handText.setText(String.valueOf((new StringBuilder()).append(k + 1).toString()));
                            }
                        } else
                        {
                            playing.deckGreenCounterText.setText(String.valueOf((new StringBuilder()).append(count).toString()));
                            // Any seat other than 1, 2 or 3, including values outside 1 to 4,
                            // reaches seat 4's counter through the else branch.
                            if(seat == 2)
                            {
                                int j = Integer.parseInt(playing.eastScoreLabel.getText().toString());
                                playing.eastScoreLabel.setText(String.valueOf((new StringBuilder()).append(j + 1).toString()));
                            } else
                            {
                                // Seat 4's (left) counter.
                                int l = Integer.parseInt(playing.bidText.getText().toString());
                                playing.bidText.setText(String.valueOf((new StringBuilder()).append(l + 1).toString()));
                            }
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
    final int seat;
    /**
     * Written as-is to the shared deck counter, not added to it.
     */
    final int count;
}
