/*
 * Applies the server's trump choice. It parses the JSON message, shows the matching trump icon and
 * slides the bid icon in from a direction chosen by seat. It then schedules the staggered board,
 * header and score-row updates on Playing.uiHandler. isDiscarding is set before parsing, so it
 * stays true even when the message is bad. A JSON failure ends the run before any of the timed
 * callbacks are posted.
 */
package com.brivovia.twoplayerwhist;

import android.view.View;
import com.model.RoundScore;

import org.json.JSONObject;

final class TrumpChoiceTask
    implements Runnable
{

    TrumpChoiceTask(Playing playing1, String s, int i)
    {
        playing = playing1;
        json = s;
        position = i;
    }

    @Override
    public final void run()
    {
        playing.isDiscarding = true;
        try
        {
            // Expects an object holding a "data" object with a "hukam" string; a missing key
            // throws JSONException, which is caught at the bottom.
            JSONObject jsonobject = (new JSONObject(json)).getJSONObject("data");
            String s = jsonobject.getString("hukam");
            // show the trump suit icon picked by the server
            String as[] = playing.nameTags;
            // nameTags and handScores are parallel: a match at index j picks handScores[j], so
            // handScores needs at least as many entries as nameTags.
            int i = as.length;
            int j = 0;
            do
            {
                if(j >= i)
                    break;
                String s1 = as[j];
                // The loop does not stop at a match. For "NT" the no-trump icon is set on each
                // non-matching pass. A value that matches nothing and is not "NT" leaves the icon
                // unchanged.
                if(s.equals(s1))
                {
                    playing.hukumMiddleIcon.setImageResource(playing.handScores[j]);
                } else
                if(s.equals("NT"))
                    playing.hukumMiddleIcon.setImageResource(R.drawable.icn_nt_color);
                j++;
            } while(true);
            // The board frame is hidden before the bid icon slides in.
            playing.boardFrame.setVisibility(View.GONE);
            // slide the bid icon in from the bidder's seat
            if(position == 4)
            {
                // Seat 4 uses slideAnimA, seat 2 slideAnimD, seat 1 slideAnimC and seat 3
                // slideAnimB. Any other position gets no slide, and the icon keeps its current
                // visibility.
                playing.bidIcon.setVisibility(View.VISIBLE);
                playing.bidIcon.startAnimation(playing.slideAnimA);
            } else
            if(position == 2)
            {
                if(playing.bidIcon != null)
                {
                    playing.bidIcon.setVisibility(View.VISIBLE);
                    playing.bidIcon.startAnimation(playing.slideAnimD);
                }
            } else
            if(position == 1)
            {
                playing.bidIcon.setVisibility(View.VISIBLE);
                playing.bidIcon.startAnimation(playing.slideAnimC);
            } else
            if(position == 3)
            {
                playing.bidIcon.setVisibility(View.VISIBLE);
                playing.bidIcon.startAnimation(playing.slideAnimB);
            }
            // The hand shows its trump faces from the first turn. The callbacks are staggered at
            // 1000, 1500 and 2000 ms: the first trick starts and the trump icon grows in the middle,
            // the icon slides to the header, then the banner shows and the score row is added.
            playing.updateHandCards();
            // Posts that share a delay run in posting order on the handler. At 1000 ms,
            // BoardGrowTask precedes initBoard; at 1500 ms, BoardSlideTask precedes
            // refreshRootLayout.
            Playing.uiHandler.postDelayed(new BoardGrowTask(this), 1000L);
            Playing.uiHandler.postDelayed(new BoardSlideTask(this), 1500L);
            Playing.uiHandler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    playing.initBoard();
                }
            }, 1000L);
            Playing.uiHandler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    playing.refreshRootLayout();
                }
            }, 1500L);
            Playing.uiHandler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    // This step hops to the UI thread itself, whatever thread uiHandler delivers
                    // on.
                    playing.runOnUiThread(new Runnable() {

                        @Override
                        public final void run()
                        {
                            try
                            {
                                playing.gameState.trumpSuit.equals("NT");
                                playing.infoFrame.setVisibility(View.VISIBLE);
                                // Animations are cleared before the views are hidden, so the GONE
                                // views do not keep drawing their animations.
                                if(playing.boardFrame.getAnimation() != null)
                                    playing.boardFrame.clearAnimation();
                                if(playing.bidIcon.getAnimation() != null)
                                    playing.bidIcon.clearAnimation();
                                playing.bidIcon.setVisibility(View.GONE);
                                playing.boardFrame.setVisibility(View.GONE);
                                // The whist score is updated only when avatarName is "whist_mode";
                                // other modes skip it.
                                if(playing.config.avatarName.equals("whist_mode"))
                                    Playing.updateWhistScore(playing);
                                // add an empty score row for the new round
                                if(playing.roundScores.size() == 0)
                                {
                                    // An empty list always gets the round's row, whatever
                                    // roundNumber and isDrawn are.
                                    RoundScore roundscore1 = new RoundScore();
                                    roundscore1.trumpSuit = playing.gameState.trumpSuit;
                                    roundscore1.playerScore = 0;
                                    roundscore1.opponentScore = 0;
                                    String s2;
                                    // Bid text example: with tableLevel 5, "bidwhist_mode" gives
                                    // "(-5/5)" and every other mode gives "5".
                                    if(playing.config.avatarName.equals("bidwhist_mode"))
                                        s2 = (new StringBuilder("(-")).append(playing.bidInfo.tableLevel).append("/").append(playing.bidInfo.tableLevel).append(")").toString();
                                    else
                                        s2 = String.valueOf(playing.bidInfo.tableLevel);
                                    roundscore1.bidText = s2;
                                    playing.roundScores.add(roundscore1);
                                    // A new ScoreAdapter is built and set each time a row is
                                    // added, so the list redraws with the new row.
                                    playing.scoreAdapter = playing.new ScoreAdapter();
                                    playing.scoreList.setAdapter(playing.scoreAdapter);
                                } else
                                if(playing.roundNumber > 1 && !playing.isDrawn)
                                {
                                    // isDrawn is set before the row is added, so while it stays
                                    // true a later run adds no row. Round 1 with a non-empty list
                                    // adds none either.
                                    playing.isDrawn = true;
                                    RoundScore roundscore = new RoundScore();
                                    String s1;
                                    if(playing.config.avatarName.equals("bidwhist_mode"))
                                        s1 = (new StringBuilder("(-")).append(playing.bidInfo.tableLevel).append("/").append(playing.bidInfo.tableLevel).append(")").toString();
                                    else
                                        s1 = String.valueOf(playing.bidInfo.tableLevel);
                                    roundscore.bidText = s1;
                                    roundscore.trumpSuit = playing.gameState.trumpSuit;
                                    roundscore.playerScore = 0;
                                    roundscore.opponentScore = 0;
                                    playing.roundScores.add(roundscore);
                                    playing.scoreAdapter = playing.new ScoreAdapter();
                                    playing.scoreList.setAdapter(playing.scoreAdapter);
                                    return;
                                }
                            }
                            catch(Exception exception)
                            {
                                // Exceptions are printed, so a failure partway leaves the earlier
                                // steps applied.
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }, 2000L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final Playing playing;
    /**
     * The seat that made the bid; it selects the slide animation, and values outside 1 to 4 skip
     * the slide.
     */
    final int position;
    /**
     * Raw server message, parsed only when run executes.
     */
    final String json;
}
