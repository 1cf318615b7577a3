/*
 * Picks the card string an AI seat plays into the current trick by reading and partly updating the
 * shared GameState. getCard is the entry point: it works out the seat's position in the trick
 * (first to fourth) from the lead seat, merges chosen seats' flag arrays into four per-suit closed
 * flags, and hands off to one of four position selectors. Each selector runs an ordered chain of
 * rules and returns the first card that matches; GameState helpers do the actual card lookups. The
 * closed flags live on this instance and carry over between calls, so a choice can depend on
 * earlier calls.
 */
package com.brivovia.game;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Chooses the card an AI seat plays into the current trick.
 */
public final class CardPlayer {

    /**
     * These four flags only ever go from false to true through updateClosed, and only resetClosed
     * sets them back. getFirstTurnCard is the only selector that reads them, to decide whether a
     * suit may be led.
     */
    private boolean kClosed = false;
    private boolean lClosed = false;
    private boolean sClosed = false;
    private boolean fClosed = false;

    /**
     * Every selector reads this object when it is called rather than keeping copies, so changes
     * made to it between calls take effect. getCard also writes state.forceLead.
     */
    GameState state;

    /**
     * Keeps the given reference. The closed flags start false, not at GameState.initialClosed(),
     * and stay that way until the first reset.
     */
    public CardPlayer(GameState s) {
        this.state = s;
    }

    /**
     * Gives all four flags the same value from GameState.initialClosed(), so after a reset the
     * suits are either all closed or all open.
     */
    private void resetClosed() {
        boolean closed = GameState.initialClosed();
        kClosed = closed;
        lClosed = closed;
        fClosed = closed;
        sClosed = closed;
    }

    // Flag order in seatFlags: K, L, F, S
    private boolean updateClosed(boolean[] seatFlags) {
        // Each flag is ORed with its seat entry, so once a flag is true it stays true. Example:
        // kClosed false with seatFlags[0] true sets kClosed true, and a later call with
        // seatFlags[0] false leaves it true. The array needs at least four entries.
        if (!kClosed) kClosed = seatFlags[0];
        if (!lClosed) lClosed = seatFlags[1];
        if (!fClosed) fClosed = seatFlags[2];
        if (!sClosed) sClosed = seatFlags[3];
        return false;
    }

    private boolean isCurrentColorClosed(boolean[] seatFlags) {
        // Uses the same K, L, F, S index order as updateClosed. Any other currentColor, such as
        // "J" or "N", gives false.
        if (state.currentColor.equals("K")) return seatFlags[0];
        if (state.currentColor.equals("L")) return seatFlags[1];
        if (state.currentColor.equals("F")) return seatFlags[2];
        if (state.currentColor.equals("S")) return seatFlags[3];
        return false;
    }

    // ==================== Turn-specific card selection ====================

    public final String getCard(int player) {
        // syncNames runs before any seat comparison, so the seat and hand fields read below are
        // refreshed first.
        state.syncNames();
        new StringBuilder(".....get_card DOWN TOWN seat  =  ").append(player).append(" sosyo.current color =").append(state.currentColor);
        // Seats play in the cycle A, D, C, B, so the trick position follows from the lead seat.
        // For seat A: lead A is first, lead B is second (B, A), lead C is third (C, B, A) and lead
        // D is fourth (D, C, B, A). Each seat block below uses the same mapping.
        if (player == state.seatA) {
            if (state.leadSeat == state.seatA) {
                // As leader, the seat merges two flag arrays before getFirstTurnCard reads the
                // closed flags. Only the leading paths merge two arrays.
                updateClosed(state.flagsA);
                updateClosed(state.flagsB);
                return getFirstTurnCard(state.handA);
            } else if (state.leadSeat == state.seatB) {
                // The second-position paths in every block leave the closed flags untouched.
                return getSecondTurnCard(state.handA);
            } else if (state.leadSeat == state.seatC) {
                updateClosed(state.flagsA);
                return getThirdTurnCard(state.handA);
            } else if (state.leadSeat == state.seatD) {
                updateClosed(state.flagsA);
                // In fourth position, if the current color is flagged in the other seat's array,
                // all flags are reset, which also drops what flagsA just added. getFourthTurnCard
                // does not read the flags, so the reset only affects later leads.
                if (isCurrentColorClosed(state.flagsD)) resetClosed();
                return getFourthTurnCard(state.handA);
            }
        } else if (player == state.seatD) {
            if (state.leadSeat == state.seatC) {
                updateClosed(state.flagsC);
                if (isCurrentColorClosed(state.flagsA)) resetClosed();
                return getFourthTurnCard(state.handD);
            } else if (state.leadSeat == state.seatD) {
                updateClosed(state.flagsC);
                updateClosed(state.flagsD);
                return getFirstTurnCard(state.handD);
            } else if (state.leadSeat == state.seatA) {
                return getSecondTurnCard(state.handD);
            } else if (state.leadSeat == state.seatB) {
                updateClosed(state.flagsC);
                // This is the only path that sets forceLead, and it sets it to true. Nothing in
                // this class clears it.
                state.forceLead = true;
                return getThirdTurnCard(state.handD);
            }
        } else if (player == state.seatC) {
            if (state.leadSeat == state.seatA) {
                updateClosed(state.flagsA);
                return getThirdTurnCard(state.handC);
            } else if (state.leadSeat == state.seatB) {
                updateClosed(state.flagsB);
                if (isCurrentColorClosed(state.flagsC)) resetClosed();
                return getFourthTurnCard(state.handC);
            } else if (state.leadSeat == state.seatC) {
                updateClosed(state.flagsA);
                updateClosed(state.flagsB);
                return getFirstTurnCard(state.handC);
            } else if (state.leadSeat == state.seatD) {
                return getSecondTurnCard(state.handC);
            }
        } else if (player == state.seatB) {
            if (state.leadSeat == state.seatD) {
                return getThirdTurnCard(state.handB);
            } else if (state.leadSeat == state.seatA) {
                updateClosed(state.flagsD);
                if (isCurrentColorClosed(state.flagsB)) resetClosed();
                return getFourthTurnCard(state.handB);
            } else if (state.leadSeat == state.seatB) {
                updateClosed(state.flagsC);
                updateClosed(state.flagsD);
                return getFirstTurnCard(state.handB);
            } else if (state.leadSeat == state.seatC) {
                return getSecondTurnCard(state.handB);
            }
        }
        // "N" is returned when player matches none of the four seats, or when leadSeat matches
        // none of them for that player.
        return "N";
    }

    // ==================== First turn (leading) ====================

    private String getFirstTurnCard(ArrayList<String> myHand) {
        // get(0) throws IndexOutOfBoundsException on an empty hand, so a lead needs at least one
        // card. The result itself is not used.
        myHand.get(0);

        // Lead a joker while the hukam is still closed
        if (GameState.containsCard(myHand, "J-16") && !state.isOpenHukam) {
            new StringBuilder("FFFFFFFFFFFFF _JOKER THROWED : : ").append(GameState.findCard(myHand, "J"));
            return GameState.pickCard(myHand, "J", "16");
        }

        // The branch above returns whenever myHand contains "J-16" and hukam is closed, so this
        // branch runs only when myHand lacks it, yet it still needs state.myCards to hold J 16.
        if (GameState.containsCard(myHand, "J-15") && !state.isOpenHukam && GameState.hasCard(state.myCards, "J", "16")) {
            new StringBuilder("FFFFFFFFFFFFF _JOKER THROWED : : ").append(GameState.findCard(myHand, "J"));
            return GameState.pickCard(myHand, "J", "15");
        }

        // The suit of the lowest card decides. That card is led only if its suit is not closed,
        // and, when that suit is the hukam color, only if myCards hold both J 15 and J 16.
        // Example: lowest card in F, fClosed false, hukam K gives the lowest card. With hukam F
        // and only J 16 held, nothing returns and control skips the high-card branch and goes to
        // the canTrump check at the end.
        if (GameState.hasSafeLead(myHand)) {
            String suit = GameState.suitOf(GameState.lowestCard(myHand));
            // suit has exactly one value, so at most one of these four blocks can apply. They
            // differ only in the suit letter and its flag.
            if (suit.equals("S") && sClosed == false) {
                if (state.hukamColor.equals("S") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                    return GameState.lowestCard(myHand);
                } else if (!state.hukamColor.equals("S")) {
                    return GameState.lowestCard(myHand);
                }
            }
            if (suit.equals("F") && fClosed == false) {
                if (state.hukamColor.equals("F") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                    return GameState.lowestCard(myHand);
                } else if (!state.hukamColor.equals("F")) {
                    return GameState.lowestCard(myHand);
                }
            }
            if (suit.equals("K") && kClosed == false) {
                if (state.hukamColor.equals("K") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                    return GameState.lowestCard(myHand);
                } else if (!state.hukamColor.equals("K")) {
                    return GameState.lowestCard(myHand);
                }
            }
            if (suit.equals("L") && lClosed == false) {
                if (state.hukamColor.equals("L") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                    return GameState.lowestCard(myHand);
                } else if (!state.hukamColor.equals("L")) {
                    return GameState.lowestCard(myHand);
                }
            }
        } else if (GameState.hasHighCard(myHand)) {
            // The high-card lead uses the suit of the highest card. myCards must hold a card of
            // that suit, the suit must not be closed, goneCards must contain that suit's 14, and
            // the same hukam rule applies. Example: highest in L, lClosed false, goneCards holding
            // L 14 and hukam S gives the highest card.
            String suit = GameState.suitOf(GameState.highestCard(myHand));
            if (suit.equals("S") && GameState.hasSuitCard(state.myCards, "S")) {
                new StringBuilder(".....  !isSKapat = ").append(!sClosed).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = ").append(GameState.hasCard(state.goneCards, "S", "14"));
                if (sClosed == false && GameState.hasCard(state.goneCards, "S", "14")) {
                    if (state.hukamColor.equals("S") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                        return GameState.highestCard(myHand);
                    } else if (!state.hukamColor.equals("S")) {
                        return GameState.highestCard(myHand);
                    }
                }
            }
            if (suit.equals("F") && GameState.hasSuitCard(state.myCards, "F")) {
                new StringBuilder(".....  !isFKapat = ").append(!fClosed).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = ").append(GameState.hasCard(state.goneCards, "F", "14"));
                if (fClosed == false && GameState.hasCard(state.goneCards, "F", "14")) {
                    if (state.hukamColor.equals("F") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                        return GameState.highestCard(myHand);
                    } else if (!state.hukamColor.equals("F")) {
                        return GameState.highestCard(myHand);
                    }
                }
            }
            if (suit.equals("K") && GameState.hasSuitCard(state.myCards, "K")) {
                new StringBuilder(".....  !isKKapat = ").append(!kClosed).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = ").append(GameState.hasCard(state.goneCards, "K", "14"));
                if (kClosed == false && GameState.hasCard(state.goneCards, "K", "14")) {
                    if (state.hukamColor.equals("K") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                        return GameState.highestCard(myHand);
                    } else if (!state.hukamColor.equals("K")) {
                        return GameState.highestCard(myHand);
                    }
                }
            }
            if (suit.equals("L") && GameState.hasSuitCard(state.myCards, "L")) {
                new StringBuilder(".....  !isLKapat = ").append(!lClosed).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = ").append(GameState.hasCard(state.goneCards, "L", "14"));
                if (lClosed == false && GameState.hasCard(state.goneCards, "L", "14")) {
                    if (state.hukamColor.equals("L") && GameState.hasCard(state.myCards, "J", "15") && GameState.hasCard(state.myCards, "J", "16")) {
                        return GameState.highestCard(myHand);
                    } else if (!state.hukamColor.equals("L")) {
                        return GameState.highestCard(myHand);
                    }
                }
            }
        }

        // Reached when no lead rule returned: playSafe when the hand can trump in the hukam color,
        // otherwise lowOfSuitFallback for the hukam color.
        if (GameState.canTrump(myHand, state.hukamColor)) {
            return state.playSafe(myHand);
        }
        return state.lowOfSuitFallback(myHand, state.hukamColor);
    }

    // ==================== Second turn ====================

    private String getSecondTurnCard(ArrayList<String> myHand) {
        // A non-empty hand is needed here too.
        myHand.get(0);

        new StringBuilder("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound ").append(GameState.roundInfo);
        // tableCards.get(0) is the card that was led. The order matters: "J-15" and "J-16" both
        // contain "J", so the "J-15" raise test must come before the general "J" test. The raise
        // is also skipped when seat D led.
        if (state.tableCards.get(0).contains("J-15") && state.isOpenHukam == false && GameState.canRaise(myHand) && state.leadSeat != state.seatD) {
            return GameState.raiseCard(myHand);
        } else if (state.tableCards.get(0).contains("J") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false) {
            return state.lowCard(myHand, state.hukamColor);
        } else if (state.tableCards.get(0).contains("J-16") && state.isOpenHukam == true) {
            if (GameState.containsCard(myHand, state.hukamColor)) {
                return state.lowCard(myHand, state.hukamColor);
            }
        } else if (state.tableCards.get(0).contains("J-16") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false) {
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && state.isOpenHukam == false) {
            String joker = GameState.findCard(myHand, "J");
            if (joker != null) {
                return joker;
            }
        }

        // When following suit, a card found by hasSuitCard is played at once. Otherwise the hand's
        // highest card in the suit is compared with the led card. Example: led 9 and highest held
        // 7 gives 7. Led 9 and highest 12 goes on to the hukam or lowCard rules.
        if (GameState.hasSuit(myHand, state.currentColor)) {
            if (GameState.hasSuitCard(myHand, state.currentColor)) {
                return GameState.pickSuitCard(myHand, state.currentColor);
            } else {
                String highest = state.highestOfSuit(myHand, state.currentColor);
                if (GameState.cardValue(state.tableCards.get(0)) < 14 && GameState.cardValue(highest) < GameState.cardValue(state.tableCards.get(0))) {
                    return highest;
                } else if (state.currentColor.equals(state.hukamColor)) {
                    // When following the hukam suit against a led value of 14 or more, cardAtValue
                    // is used at that value if hasCardAbove allows it. Example: led 14 gives
                    // cardAtValue(hand, hukam, "14"). Values are passed as decimal strings built
                    // with "" +.
                    if (GameState.cardValue(state.tableCards.get(0)) >= 14 && state.hasCardAbove(myHand, state.currentColor, "" + GameState.cardValue(state.tableCards.get(0)))) {
                        return state.cardAtValue(myHand, state.currentColor, "" + GameState.cardValue(state.tableCards.get(0)));
                    }
                    return state.lowCard(myHand, state.currentColor);
                } else {
                    return state.lowCard(myHand, state.currentColor);
                }
            }
        } else if (state.currentColor.equals(state.hukamColor) && GameState.containsCard(myHand, "J") && state.isOpenHukam == true) {
            // Void in the current color, the rules run in this order: a J when hukam was led and
            // is open; a J when the led card names hukam, the hand has no hukam and hukam is
            // closed; low current color when that color is hukam; low hukam when one is held; a J
            // when open with hukam "N".
            return GameState.findCard(myHand, "J");
        } else if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && !GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false) {
            return GameState.findCard(myHand, "J");
        } else if (state.currentColor.equals(state.hukamColor)) {
            return state.lowCard(myHand, state.currentColor);
        } else if (GameState.hasSuit(myHand, state.hukamColor)) {
            return state.lowCard(myHand, state.hukamColor);
        } else if (GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
            return GameState.findCard(myHand, "J");
        }

        // This default asks lowCard for the hukam color even when the hand may hold none. What
        // comes back then depends on lowCard.
        return state.lowCard(myHand, state.hukamColor);
    }

    // ==================== Third turn ====================

    private String getThirdTurnCard(ArrayList<String> myHand) {
        myHand.get(0);

        new StringBuilder("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound ").append(GameState.roundInfo);
        new StringBuilder("TTTTTTTT extra get(new card get Card 555  hukamColor  ").append(state.hukamColor);

        // Third position reads table slots 0 and 1, so at least two cards must be on the table. A
        // raise also needs the seat to be void in the current color, or the current color to be
        // hukam or "J".
        if ((state.tableCards.get(0).contains("J-15") || state.tableCards.get(1).contains("J-15"))
                && state.isOpenHukam == false && GameState.canRaise(myHand) && state.leadSeat != state.seatD && (!GameState.hasSuit(myHand, state.currentColor) || state.currentColor.equals(state.hukamColor) || state.currentColor.equals("J"))) {
            return GameState.raiseCard(myHand);
        } else if ((state.tableCards.get(0).contains("J") || state.tableCards.get(1).contains("J"))
                && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false && !GameState.hasSuit(myHand, state.currentColor)) {
            return state.lowCard(myHand, state.hukamColor);
        } else if (state.isOpenHukam == false && (state.tableCards.get(0).contains("J-16") || state.tableCards.get(1).contains("J-16"))) {
            if (GameState.containsCard(myHand, state.hukamColor)) {
                return state.lowCard(myHand, state.hukamColor);
            }
        } else if ((state.tableCards.get(0).contains("J-16") || GameState.cardValue(state.tableCards.get(0)) == 14)
                && GameState.suitOf(state.tableCards.get(0)).equalsIgnoreCase(state.hukamColor)
                && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false) {
            new StringBuilder("TTTTTTTT extra get(new card  22222222222 ").append(GameState.suitOf(state.tableCards.get(0))).append(" ").append(state.hukamColor);
            // Taken when the led card is a hukam card of value 14 or more, hukam is closed and the
            // hand holds hukam.
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(1).contains("J-16") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false && !GameState.hasSuit(myHand, state.currentColor)) {
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && state.isOpenHukam == false) {
            String joker = GameState.findCard(myHand, "J");
            if (joker != null) {
                return joker;
            }
        }

        // With hukam open and a J led: if the second card is also a J, lastCard is played.
        // Otherwise the seat follows the suit that suitOf gives for the second card, through
        // lowOfSuitFallback.
        if (state.isOpenHukam == true && state.tableCards.get(0).contains("J")) {
            if (state.isOpenHukam == true && state.tableCards.get(1).contains("J")) {
                return state.lastCard(myHand);
            }
            return state.lowOfSuitFallback(myHand, GameState.suitOf(state.tableCards.get(1)));
        } else if (state.tableCards.get(0).contains("J") && GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
            String joker = GameState.findCard(myHand, "J");
            if (joker != null) {
                return joker;
            }
        } else if (state.tableCards.get(0).contains("J") && GameState.containsCard(myHand, state.hukamColor)) {
            // A J was led and the hand holds hukam: the second-highest hukam card is played, or
            // lowOfSuitFallback when secondHighest returns null.
            String highest = state.secondHighest(myHand, state.hukamColor);
            if (highest != null) {
                return highest;
            }
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        }

        if (GameState.hasSuit(myHand, state.currentColor)) {
            // Following the hukam suit: play low if the suit is gone. Against a strongest table
            // card of 14 or more, play cardAtValue if hasCardAbove allows, else low. Below that,
            // play cardOfValue at highestValue() if hasSuitAbove allows, else low. Every path in
            // this block returns.
            if (state.currentColor.equals(state.hukamColor)) {
                if (state.currentSuitGone()) {
                    return state.lowCard(myHand, state.currentColor);
                }
                String strongest = state.strongestCard(state.tableCards);
                if (GameState.cardValue(strongest) >= 14) {
                    if (state.hasCardAbove(myHand, state.currentColor, "" + GameState.cardValue(strongest))) {
                        return state.cardAtValue(myHand, state.currentColor, "" + GameState.cardValue(strongest));
                    }
                    return state.lowCard(myHand, state.currentColor);
                }
                if (GameState.hasSuitAbove(myHand, state.currentColor, "" + state.highestValue())) {
                    return state.cardOfValue(myHand, state.currentColor, "" + state.highestValue());
                }
                return state.lowCard(myHand, state.currentColor);
            }
            if (state.currentColor.equals(state.hukamColor) && GameState.containsCard(myHand, "J")) {
                return GameState.findCard(myHand, "J");
            } else if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && !GameState.containsCard(myHand, state.hukamColor) && state.isOpenHukam == false) {
                return GameState.findCard(myHand, "J");
            }

            // Following a non-hukam suit: play low if the suit is gone, and also while
            // opponentsWinning() is true. Otherwise prefer a card from hasSuitCard, then the
            // highest card when one beats highestValue(), then low.
            if (state.currentSuitGone()) {
                return state.lowCard(myHand, state.currentColor);
            }

            if (state.opponentsWinning()) {
                return state.lowCard(myHand, state.currentColor);
            } else {
                new StringBuilder(">>>>> sosyo.currentColor =").append(state.currentColor).append("  ");
                if (GameState.hasSuitCard(myHand, state.currentColor)) {
                    String result = GameState.pickSuitCard(myHand, state.currentColor);
                    new StringBuilder(">>>>. all uttar card  = ").append(state.tableCards).append(" high card in chaal = ").append(state.chaalHighCard());
                    new StringBuilder("TTTTTTTT From Ace.user all cards = ").append(myHand);
                    return result;
                } else if (GameState.hasSuitAbove(myHand, state.currentColor, "" + state.highestValue())) {
                    String result = state.highestOfSuit(myHand, state.currentColor);
                    new StringBuilder(">>>>. all uttar card  = ").append(state.tableCards).append(" high card in chaal = ").append(state.chaalHighCard());
                    new StringBuilder("TTTTTTTT 27222..user all cards = ").append(myHand);
                    return result;
                }
                return state.lowCard(myHand, state.currentColor);
            }
        } else {
            // With hukam "N", a J is played when held with hukam open. Otherwise the randomCard
            // result is passed to lowCard. randomCard is called before the J check in either case.
            if (state.hukamColor.equals("N")) {
                String card = GameState.randomCard(myHand);
                if (GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
                    return GameState.findCard(myHand, "J");
                }
                return state.lowCard(myHand, card);
            }

            PrintStream ps1 = System.out;

            // The void cases that remain, in order: hukam led gives the top hukam card. A gone
            // suit gives the top hukam card if the hand can trump, else low hukam. Holding hukam
            // leads to the overtake logic below.
            if (state.currentColor.equals(state.hukamColor)) {
                return state.topCard(myHand, state.hukamColor);
            } else if (state.currentSuitGone()) {
                if (GameState.canTrump(myHand, state.hukamColor)) {
                    return state.topCard(myHand, state.hukamColor);
                }
                return state.lowCard(myHand, state.hukamColor);
            } else if (GameState.hasSuit(myHand, state.hukamColor)) {
                if (state.opponentsWinning()) {
                    String strongest = state.strongestCard(state.tableCards);
                    // The player is void in currentColor, so it can only beat the strongest card
                    // with a hukamColor card; otherwise it plays low.
                    if (GameState.cardValue(strongest) >= 14) {
                        if (state.hasCardAbove(myHand, state.hukamColor, "" + GameState.cardValue(strongest))) {
                            return state.cardAtValue(myHand, state.hukamColor, "" + GameState.cardValue(strongest));
                        }
                        return state.lowCard(myHand, state.currentColor);
                    }
                    // For a strongest card below 14, the comparison uses state.highestValue()
                    // rather than that card's value. If no hukam card is above it, the top hukam
                    // card is still played.
                    if (GameState.hasSuitAbove(myHand, state.hukamColor, "" + state.highestValue())) {
                        return state.cardOfValue(myHand, state.hukamColor, "" + state.highestValue());
                    }
                    return state.topCard(myHand, state.hukamColor);
                } else {
                    // When opponentsWinning() is false, the lowest hukam card is played rather
                    // than a high one.
                    return state.lowCard(myHand, state.hukamColor);
                }
            } else if (GameState.hasSuit(myHand, state.hukamColor) && GameState.hasSuitAbove(myHand, state.hukamColor, "" + GameState.cardValue(state.strongestOf(myHand)))) {
                return state.highestOfSuit(myHand, state.hukamColor);
            } else if (GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
                return GameState.findCard(myHand, "J");
            } else {
                // Reached when the hand holds no hukam and none of the J rules applied.
                return state.fallbackCard(myHand);
            }
        }
    }

    // ==================== Fourth turn ====================

    private String getFourthTurnCard(ArrayList<String> myHand) {
        // A non-empty hand is needed here too.
        myHand.get(0);

        new StringBuilder("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound ").append(GameState.roundInfo);
        // Fourth position reads table slots 0 to 2, so three cards must be on the table. The raise
        // rule is the same as in third position, extended to all three slots.
        if ((state.tableCards.get(0).contains("J-15") || state.tableCards.get(1).contains("J-15") || state.tableCards.get(2).contains("J-15"))
                && state.isOpenHukam == false && GameState.canRaise(myHand) && state.leadSeat != state.seatD && (!GameState.hasSuit(myHand, state.currentColor) || state.currentColor.equals(state.hukamColor) || state.currentColor.equals("J"))) {
            return GameState.raiseCard(myHand);
        } else if ((state.tableCards.get(0).contains("J") || state.tableCards.get(1).contains("J") || state.tableCards.get(2).contains("J"))
                && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false && !GameState.hasSuit(myHand, state.currentColor)) {
            return state.lowCard(myHand, state.hukamColor);
        } else if (state.isOpenHukam == true && (state.tableCards.get(0).contains("J-16") || state.tableCards.get(1).contains("J-16") || state.tableCards.get(2).contains("J-16"))) {
            if (GameState.containsCard(myHand, state.hukamColor)) {
                return state.lowCard(myHand, state.hukamColor);
            }
        } else if (state.tableCards.get(0).contains("J-16") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false) {
            // Only reached while the hand still holds the current color. If it did not, the
            // general J rule above would already have played low hukam.
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(1).contains("J-16") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false && !GameState.hasSuit(myHand, state.currentColor)) {
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(2).contains("J-16") && GameState.hasSuit(myHand, state.hukamColor) && state.isOpenHukam == false && !GameState.hasSuit(myHand, state.currentColor)) {
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && state.isOpenHukam == false) {
            String joker = GameState.findCard(myHand, "J");
            if (joker != null) {
                return joker;
            }
        }

        // With hukam open and a J led: if the second card is a J too, follow the third card's
        // suit. If the third is a J, follow the second's. Otherwise follow the second card's suit
        // when the hand has it. If none apply, fall through.
        if (state.isOpenHukam == true && state.tableCards.get(0).contains("J")) {
            if (state.isOpenHukam == true && state.tableCards.get(1).contains("J")) {
                return state.lowOfSuitFallback(myHand, GameState.suitOf(state.tableCards.get(2)));
            }
            if (state.isOpenHukam == true && state.tableCards.get(2).contains("J")) {
                return state.lowOfSuitFallback(myHand, GameState.suitOf(state.tableCards.get(1)));
            }
            if (state.isOpenHukam == true && GameState.containsCard(myHand, GameState.suitOf(state.tableCards.get(1)))) {
                return state.lowOfSuitFallback(myHand, GameState.suitOf(state.tableCards.get(1)));
            }
        }

        if (state.tableCards.get(0).contains("J") && GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
            String joker = GameState.findCard(myHand, "J");
            if (joker != null) {
                return joker;
            }
        } else if (state.tableCards.get(0).contains("J") && GameState.containsCard(myHand, state.hukamColor)) {
            // A J was led and the hand holds hukam: the second-highest hukam card is played, or
            // lowOfSuitFallback when secondHighest returns null.
            String highest = state.secondHighest(myHand, state.hukamColor);
            if (highest != null) {
                return highest;
            }
            return state.lowOfSuitFallback(myHand, state.hukamColor);
        } else if (state.currentColor.equals(state.hukamColor) && GameState.containsCard(myHand, "J")) {
            return GameState.findCard(myHand, "J");
        }

        // A J is played when the led card names hukam, the hand holds no hukam and hukam is
        // closed.
        if (state.tableCards.get(0).contains(state.hukamColor) && GameState.containsCard(myHand, "J") && !GameState.containsCard(myHand, state.hukamColor) && state.isOpenHukam == false) {
            return GameState.findCard(myHand, "J");
        }

        if (GameState.hasSuit(myHand, state.currentColor)) {
            // Following suit: once the current suit is gone, the seat always plays low.
            if (state.currentSuitGone()) {
                return state.lowCard(myHand, state.currentColor);
            }

            if (state.hukamColor.equals("N")) {
                if (GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
                    return GameState.findCard(myHand, "J");
                }
                // With hukam "N" and no J played, the seat compares with the strongest table card.
                // Example: strongest value 10 and a held card above 10 give cardOfValue(hand,
                // current, "10"). A strongest value of 14 or more needs hasCardAbove to succeed,
                // else the seat plays low.
                String strongest = state.strongestCard(state.tableCards);
                if (GameState.cardValue(strongest) >= 14) {
                    if (state.hasCardAbove(myHand, state.currentColor, "" + GameState.cardValue(strongest))) {
                        return state.cardAtValue(myHand, state.currentColor, "" + GameState.cardValue(strongest));
                    }
                    return state.lowCard(myHand, state.currentColor);
                } else if (GameState.hasSuitAbove(myHand, state.currentColor, "" + GameState.cardValue(strongest))) {
                    return state.cardOfValue(myHand, state.currentColor, "" + GameState.cardValue(strongest));
                } else {
                    return state.lowCard(myHand, state.currentColor);
                }
            }

            // When opponentsWinning() is true the seat plays low. Only when it is false does it
            // try to match or beat the strongest card on the table, then fall back to
            // pickSuitCard, then low.
            if (state.opponentsWinning()) {
                return state.lowCard(myHand, state.currentColor);
            } else {
                String strongest = state.strongestCard(state.tableCards);
                if (GameState.cardValue(strongest) >= 14) {
                    if (state.hasCardAbove(myHand, state.currentColor, "" + GameState.cardValue(strongest))) {
                        return state.cardAtValue(myHand, state.currentColor, "" + GameState.cardValue(strongest));
                    }
                    return state.lowCard(myHand, state.currentColor);
                } else if (GameState.hasSuitAbove(myHand, state.currentColor, "" + GameState.cardValue(strongest))) {
                    return state.cardOfValue(myHand, state.currentColor, "" + GameState.cardValue(strongest));
                } else if (GameState.hasSuitCard(myHand, state.currentColor)) {
                    return GameState.pickSuitCard(myHand, state.currentColor);
                }
                return state.lowCard(myHand, state.currentColor);
            }
        } else {
            // Void in the current color: once that suit is gone, lowCard is asked for the current
            // color.
            if (state.currentSuitGone()) {
                return state.lowCard(myHand, state.currentColor);
            } else if (GameState.hasSuit(myHand, state.hukamColor)) {
                if (state.opponentsWinning()) {
                    // When opponentsWinning() is true and hukam is held, the seat overtakes with
                    // hukam: cardAtValue at 14 or more, cardOfValue when a card is above a lower
                    // value. If neither works, lowCard is asked for the current color.
                    String strongest = state.strongestCard(state.tableCards);
                    if (GameState.cardValue(strongest) >= 14) {
                        if (state.hasCardAbove(myHand, state.hukamColor, "" + GameState.cardValue(strongest))) {
                            return state.cardAtValue(myHand, state.hukamColor, "" + GameState.cardValue(strongest));
                        }
                        return state.lowCard(myHand, state.currentColor);
                    } else if (GameState.hasSuitAbove(myHand, state.hukamColor, "" + GameState.cardValue(strongest))) {
                        return state.cardOfValue(myHand, state.hukamColor, "" + GameState.cardValue(strongest));
                    } else {
                        return state.lowCard(myHand, state.currentColor);
                    }
                } else if (GameState.hasSuit(myHand, state.hukamColor)) {
                    // When opponentsWinning() is false, the lowest hukam card is played.
                    return state.lowCard(myHand, state.hukamColor);
                } else if (GameState.hasSuit(myHand, state.hukamColor) || GameState.hasSuit(myHand, "J")) {
                    return state.secondHighest(myHand, state.hukamColor);
                } else {
                    return state.fallbackCard(myHand);
                }
            } else {
                // With no hukam held, a J is played only when hukam is open and is "N". Otherwise
                // fallbackCard chooses.
                if (GameState.containsCard(myHand, "J") && state.isOpenHukam == true && state.hukamColor.equals("N")) {
                    return GameState.findCard(myHand, "J");
                }
                return state.fallbackCard(myHand);
            }
        }
    }
}
