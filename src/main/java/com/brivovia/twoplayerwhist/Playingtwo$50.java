package com.brivovia.twoplayerwhist;

import android.view.View;

/**
 * Runs one computer seat's bid (2, 3 or 4), records it, updates the seat's bid panel and hands the
 * turn on. Any other seat value does nothing.
 */
final class Playingtwo$50 implements Runnable {
    final Playingtwo game;
    final int seat;

    Playingtwo$50(final Playingtwo game, final int i) {
        this.game = game;
        this.seat = i;
    }

    public final void run() {
        int bid;
        // Seat 2 passes the turn to seat 1; once seat 1 already has a bid, the round ends with
        // moveToBid.
        if (this.seat == 2) {
            try {
                Playingtwo.seat2Bidding = true;
                // computeBid gets the current highest bid, so the seat's choice can depend on what
                // it must beat.
                this.game.bids.put(2, this.game.gameState.computeBid(this.game.gameState.seat2Hand, this.game.highestBid));
                this.game.bids.get(2).showUpArrow = false;
                // The all-pass check only fires when this seat opened the round and seats 1, 3 and
                // 4 already have entries; a missing entry skips it instead of throwing.
                if (this.game.firstBidder == 2 && this.game.bids != null && this.game.bids.get(4) != null && this.game.bids.get(3) != null && this.game.bids.get(1) != null && this.game.bids != null && this.game.bids.get(4).passed && this.game.bids.get(3).passed && this.game.bids.get(1).passed && this.game.bids.get(2).passed) {
                    this.game.onAllPass(2);
                }
                bid = this.game.bids.get(2).amount;
                this.game.lastBidNoTrump = this.game.bids.get(2).noTrump;
                this.game.renderBid(bid);
                this.game.seat2BidPanel.setVisibility(View.VISIBLE);
                // Only a strictly higher bid takes the lead. An equal bid leaves the earlier
                // bidder in front, and its order is cleared so a losing order never becomes the
                // winning one.
                if (bid > this.game.highestBid) {
                    this.game.highestBid = bid;
                    this.game.gameState.winningOrder = this.game.bids.get(2).order;
                    this.game.gameState.highBidder = 2;
                } else {
                    this.game.bids.get(2).order = "";
                }
                Playingtwo.seat2Bid = bid;
                // Seat 1 having an entry means every seat has bid this round. An empty winning
                // order then counts as all pass before moveToBid runs.
                if (this.game.bids.containsKey(1) && this.game.bids.get(1) != null) {
                    if (this.game.gameState.winningOrder.equals("")) {
                        this.game.onAllPass(2);
                    }
                    this.game.moveToBid(this.game.gameState.highBidder);
                } else {
                    this.game.getPeerIdFromSeat(1);
                    try {
                        // Hands the turn to the bottom (local) player. A failure here is only
                        // printed, and the panel updates below still run.
                        this.game.statusText.setText(String.valueOf("Select your bid \n" + ((String) this.game.playerNames.get("bottom_user_name"))));
                        this.game.setDAC(1);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flag is cleared only on the normal path. If an exception reaches the outer
                // catch, seat2Bidding stays true.
                Playingtwo.seat2Bidding = false;
                if (this.game.bids.get(2).passed) {
                    this.game.seat2BidText.setText(String.valueOf("Pass"));
                    this.game.seat2BidArrow.setVisibility(View.GONE);
                } else {
                    // A zero bid that is not marked as a pass leaves the previous text in place.
                    if (bid != 0) {
                        this.game.seat2BidText.setText(String.valueOf("Bid" + " " + bid + " : "));
                    }
                    this.game.seat2BidArrow.setVisibility(View.VISIBLE);
                }
                // This builder is never used, so the line has no effect apart from calling equals.
                new StringBuilder("NO TRUMP SELECTION  : ").append(this.game.gameState.winningOrder).append(" ... ").append(this.game.gameState.winningOrder.equals("order_no_trump"));
                if (this.game.bids.get(2).showUpArrow) {
                    this.game.seat2BidArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat2OrderArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat2BidArrow.setVisibility(View.VISIBLE);
                } else if (this.game.bids.get(2).noTrump) {
                    this.game.seat2BidArrow.setImageResource(0);
                    this.game.seat2BidArrow.setVisibility(View.GONE);
                    if (bid != 0) {
                        this.game.seat2BidText.setText(String.valueOf("Bid" + " " + bid + " : (NT)"));
                    }
                } else {
                    // Returning early here skips nothing, because this is the last branch anyway.
                    if (this.game.bids.get(2).order.equals("order_up")) {
                        this.game.seat2BidArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat2OrderArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat2BidArrow.setVisibility(View.VISIBLE);
                        return;
                    } else if (this.game.bids.get(2).order.equals("order_down")) {
                        this.game.seat2BidArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat2OrderArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat2BidArrow.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.game.seat2BidArrow.setImageResource(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.seat == 3) {
            try {
                // seat3Bidding is set only while the seat 1 text is not "Pass", which is unlike
                // seats 2 and 4.
                if (!this.game.seat1BidText.getText().equals("Pass")) {
                    Playingtwo.seat3Bidding = true;
                }
                this.game.bids.put(3, this.game.gameState.computeBid(this.game.gameState.seat3Hand, this.game.highestBid));
                this.game.bids.get(3).showUpArrow = false;
                // This check, unlike seat 2's, has no null checks on the other entries. A missing
                // entry throws here, and the outer catch then abandons the whole update.
                if (this.game.firstBidder == 3 && this.game.bids != null && this.game.bids.get(2).passed && this.game.bids.get(4).passed && this.game.bids.get(1).passed && this.game.bids.get(3).passed) {
                    this.game.onAllPass(3);
                }
                bid = this.game.bids.get(3).amount;
                this.game.lastBidNoTrump = this.game.bids.get(3).noTrump;
                this.game.renderBid(bid);
                // seat3Bidding is cleared before the turn hand-off, whereas seat 2 clears its flag
                // after it.
                Playingtwo.seat3Bidding = false;
                this.game.seat3BidPanel.setVisibility(View.VISIBLE);
                if (bid > this.game.highestBid) {
                    this.game.highestBid = bid;
                    this.game.gameState.winningOrder = this.game.bids.get(3).order;
                    this.game.gameState.highBidder = 3;
                } else {
                    this.game.bids.get(3).order = "";
                }
                if (this.game.bids.containsKey(2) && this.game.bids.get(2) != null) {
                    if (this.game.gameState.winningOrder.equals("")) {
                        this.game.onAllPass(3);
                    }
                    this.game.moveToBid(this.game.gameState.highBidder);
                } else {
                    try {
                        this.game.getPeerIdFromSeat(2);
                        this.game.statusText.setText(String.valueOf("Select your bid \n" + ((String) this.game.playerNames.get("right_user_name"))));
                        this.game.setDAC(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.game.bids.get(3).passed) {
                    this.game.seat3BidText.setText(String.valueOf("Pass"));
                    this.game.seat3BidArrow.setVisibility(View.GONE);
                } else {
                    if (bid != 0) {
                        this.game.seat3BidText.setText(String.valueOf("Bid" + " " + bid + " : "));
                    }
                    this.game.seat3BidArrow.setVisibility(View.VISIBLE);
                }
                new StringBuilder("NO TRUMP SELECTION  : ").append(this.game.gameState.winningOrder).append(" ... ").append(this.game.gameState.winningOrder.equals("order_no_trump"));
                if (this.game.bids.get(3).showUpArrow) {
                    this.game.seat3BidArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat3OrderArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat3BidArrow.setVisibility(View.VISIBLE);
                    // This early return skips nothing; the text and visibility were already set
                    // above.
                    return;
                } else if (this.game.bids.get(3).noTrump) {
                    this.game.seat3BidArrow.setImageResource(0);
                    this.game.seat3BidArrow.setVisibility(View.GONE);
                    if (bid != 0) {
                        // Seat 3 formats the no-trump label as "Bid 5(NT)", while seats 2 and 4
                        // write "Bid 5 : (NT)".
                        this.game.seat3BidText.setText(String.valueOf("Bid " + bid + "(NT)"));
                    }
                } else {
                    // This repeats the showUpArrow check above, so it can never be true here.
                    if (this.game.bids.get(3).showUpArrow) {
                        this.game.seat3BidArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat3OrderArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat3BidArrow.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (this.game.bids.get(3).order.equals("order_up")) {
                        this.game.seat3BidArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat3OrderArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat3BidArrow.setVisibility(View.VISIBLE);
                        return;
                    } else if (this.game.bids.get(3).order.equals("order_down")) {
                        this.game.seat3BidArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat3OrderArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat3BidArrow.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.game.seat3BidArrow.setImageResource(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.seat == 4) {
            try {
                Playingtwo.seat4Bidding = true;
                this.game.bids.put(4, this.game.gameState.computeBid(this.game.gameState.seat4Hand, this.game.highestBid));
                this.game.bids.get(4).showUpArrow = false;
                if (this.game.firstBidder == 4 && this.game.bids != null && this.game.bids.get(2).passed && this.game.bids.get(3).passed && this.game.bids.get(1).passed && this.game.bids.get(4).passed) {
                    this.game.onAllPass(4);
                }
                bid = this.game.bids.get(4).amount;
                // highBidSeat compares seat 4 with seat 1 only. It is set to 4 when seat 1 has no
                // entry and bid > 0, or when the bid beats seat 1's amount. A lookup failure falls
                // back to the bid > 0 rule.
                try {
                    if (this.game.bids == null || this.game.bids.get(Integer.valueOf(1)) == null) {
                        if (bid > 0) {
                            Playingtwo.highBidSeat = 4;
                        }
                    } else if (bid > this.game.bids.get(Integer.valueOf(1)).amount) {
                        Playingtwo.highBidSeat = 4;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bid > 0) {
                        Playingtwo.highBidSeat = 4;
                    }
                }
                this.game.lastBidNoTrump = this.game.bids.get(4).noTrump;
                this.game.renderBid(bid);
                this.game.seat4BidPanel.setVisibility(View.VISIBLE);
                Playingtwo.seat4Bidding = false;
                Playingtwo.seat4Bid = bid;
                if (bid > this.game.highestBid) {
                    this.game.highestBid = bid;
                    this.game.gameState.winningOrder = this.game.bids.get(4).order;
                    this.game.gameState.highBidder = 4;
                } else {
                    this.game.bids.get(4).order = "";
                }
                // Seat 3 having an entry ends the round here; otherwise the turn goes to seat 3
                // (the top player).
                if (this.game.bids.containsKey(3) && this.game.bids.get(3) != null) {
                    if (this.game.gameState.winningOrder.equals("")) {
                        this.game.onAllPass(4);
                    }
                    this.game.moveToBid(this.game.gameState.highBidder);
                } else {
                    this.game.getPeerIdFromSeat(3);
                    try {
                        this.game.statusText.setText(String.valueOf("Select your bid \n" + ((String) this.game.playerNames.get("top_user_name"))));
                        this.game.setDAC(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.game.bids.get(4).passed) {
                    this.game.seat4BidText.setText(String.valueOf("Pass"));
                    this.game.seat4BidArrow.setVisibility(View.GONE);
                } else {
                    if (bid != 0) {
                        this.game.seat4BidText.setText(String.valueOf("Bid" + " " + bid + " : "));
                    }
                    this.game.seat4BidArrow.setVisibility(View.VISIBLE);
                }
                new StringBuilder("NO TRUMP SELECTION  : ").append(this.game.gameState.winningOrder).append(" ... ").append(this.game.gameState.winningOrder.equals("order_no_trump"));
                if (this.game.bids.get(4).showUpArrow) {
                    this.game.seat4BidArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat4OrderArrow.setImageResource(R.drawable.uparrow);
                    this.game.seat4BidArrow.setVisibility(View.VISIBLE);
                } else if (this.game.bids.get(4).noTrump) {
                    this.game.seat4BidArrow.setImageResource(0);
                    this.game.seat4BidArrow.setVisibility(View.GONE);
                    if (bid != 0) {
                        this.game.seat4BidText.setText(String.valueOf("Bid" + " " + bid + " : (NT)"));
                    }
                } else {
                    if (this.game.bids.get(4).order.equals("order_up")) {
                        this.game.seat4BidArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat4OrderArrow.setImageResource(R.drawable.uparrow);
                        this.game.seat4BidArrow.setVisibility(View.VISIBLE);
                        return;
                    } else if (this.game.bids.get(4).order.equals("order_down")) {
                        this.game.seat4BidArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat4OrderArrow.setImageResource(R.drawable.downarrow);
                        this.game.seat4BidArrow.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.game.seat4BidArrow.setImageResource(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
