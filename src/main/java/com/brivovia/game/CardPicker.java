/*
 * Chooses which card a computer-played seat plays in a four-seat trick game, reading the hands,
 * table cards, hukamColor, led suit (currentColor) and the played and gone card lists from a
 * shared GameState. getCard is the public entry point: from the seat asked for and the trick's
 * startSeat it finds the seat's place in the trick, merges per-seat gone-suit flags into this
 * object's four suit flags, and calls one of four private pickers, one per place. Each picker is
 * an ordered chain of checks in which the first match returns a card string, so reordering
 * branches changes which rule wins. The suit flags persist between calls until resetSuitFlags
 * replaces them. fourthTurnCard also clears the static GameState.isOpenHukamRound flag the first
 * time it takes that branch.
 */
package com.brivovia.game;

import java.util.ArrayList;

public final class CardPicker {

    /**
     * One flag per suit K, L, F and S, filled by updateSuitFlags from a seat's boolean array at
     * indexes 0 to 3 in that order. Once true, a flag is never cleared by updateSuitFlags, only by
     * resetSuitFlags, so flags build up across getCard calls. leadCard, thirdTurnCard and
     * fourthTurnCard skip some plays of a suit whose flag is set.
     */
    private boolean kSuitGone = false;
    private boolean lSuitGone = false;
    private boolean sSuitGone = false;
    private boolean fSuitGone = false;

    /**
     * Held by reference from the constructor, so changes made to the game between calls are seen
     * here; getCard also writes eastThirdTurn on it.
     */
    GameState game;

    public CardPicker(GameState game) {
        this.game = game;
    }

    // Picks the card to lead a new trick with.
    private String leadCard(ArrayList<String> currentCards) {
        currentCards.get(0);

        // The J-16 card is the first choice on a lead, only when jokers are not treated as a suit;
        // getValueCard fetches it by suit J and value 16.
        if (GameState.containsCard(currentCards, "J-16") && !game.jokersAsSuit) {
            new StringBuilder("FFFFFFFFFFFFF _JOKER THROWED : : ").append(GameState.getCardContaining(currentCards, "J"));
            return GameState.getValueCard(currentCards, "J", "16");

        } else if (GameState.containsCard(currentCards, "J-15") && !game.jokersAsSuit && GameState.hasValueCard(game.playedCards, "J", "16")) {

            new StringBuilder("FFFFFFFFFFFFF _JOKER THROWED : : ").append(GameState.getCardContaining(currentCards, "J"));

            // J-15 is led only once J-16 is already in playedCards; while J-16 is still out, a
            // held J-15 is kept and the checks below decide.
            return GameState.getValueCard(currentCards, "J", "15");
        } else if (this.game.hasWinningCard(currentCards)) {
            // The winning card is led only if its suit flag is clear, and when its suit is
            // hukamColor, both J-15 and J-16 must already be in playedCards. Example: a winning S
            // card with hukamColor S and only J-16 played is kept. A failed test, or a winning
            // card outside K, L, F and S, drops to the fallbacks at the end, skipping the
            // second-card branch because that is an else-if.
            String suit_4 = GameState.getSuit(this.game.getWinningCard(currentCards));
            if (suit_4.equals("S") && !sSuitGone) {
                if (this.game.hukamColor.equals("S") && GameState.hasValueCard(this.game.playedCards, "J", "15")
                        && GameState.hasValueCard(this.game.playedCards, "J", "16")) {
                    return this.game.getWinningCard(currentCards);
                } else if (!this.game.hukamColor.equals("S")) {
                    return this.game.getWinningCard(currentCards);
                }
            }
            if (suit_4.equals("F") && !fSuitGone) {
                if (this.game.hukamColor.equals("F") && GameState.hasValueCard(this.game.playedCards, "J", "15")
                        && GameState.hasValueCard(this.game.playedCards, "J", "16")) {
                    return this.game.getWinningCard(currentCards);
                } else if (!this.game.hukamColor.equals("F")) {
                    return this.game.getWinningCard(currentCards);
                }

            }
            if (suit_4.equals("K") && !kSuitGone) {
                if (this.game.hukamColor.equals("K") && GameState.hasValueCard(this.game.playedCards, "J", "15")
                        && GameState.hasValueCard(this.game.playedCards, "J", "16")) {
                    return this.game.getWinningCard(currentCards);
                } else if (!this.game.hukamColor.equals("K")) {
                    return this.game.getWinningCard(currentCards);
                }

            }
            if (suit_4.equals("L") && !lSuitGone) {
                if (this.game.hukamColor.equals("L") && GameState.hasValueCard(this.game.playedCards, "J", "15")
                        && GameState.hasValueCard(this.game.playedCards, "J", "16")) {
                    return this.game.getWinningCard(currentCards);
                } else if (!this.game.hukamColor.equals("L")) {
                    return this.game.getWinningCard(currentCards);
                }
            }

        } else if (GameState.hasSecondCard(currentCards)) {
            // Each suit block first tests hasSuitCard on playedCards, then the suit flag and
            // goneCardsArray; a block that fails does not return, so control reaches the fallbacks
            // below.
            String theSuit = GameState.getSuit(GameState.getSecondCard(currentCards));

            // only lead it once the ace of that suit is gone
            if (theSuit.equals("S") && GameState.hasSuitCard(this.game.playedCards, "S")) {
                new StringBuilder(".....  !isSKapat = ").append(!sSuitGone).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = ").append(GameState.hasValueCard(this.game.goneCardsArray, "S", "14"));
                if (!sSuitGone && GameState.hasValueCard(this.game.goneCardsArray, "S", "14")) {
                    return GameState.getSecondCard(currentCards);
                }
            }
            if (theSuit.equals("F") && GameState.hasSuitCard(this.game.playedCards, "F")) {
                new StringBuilder(".....  !isFKapat = ").append(!fSuitGone).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = ").append(GameState.hasValueCard(this.game.goneCardsArray, "F", "14"));
                if (!fSuitGone && GameState.hasValueCard(this.game.goneCardsArray, "F", "14")) {
                    return GameState.getSecondCard(currentCards);
                }
            }
            if (theSuit.equals("K") && GameState.hasSuitCard(this.game.playedCards, "K")) {
                new StringBuilder(".....  !isKKapat = ").append(!kSuitGone).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = ").append(GameState.hasValueCard(this.game.goneCardsArray, "K", "14"));
                if (!kSuitGone && GameState.hasValueCard(this.game.goneCardsArray, "K", "14")) {
                    return GameState.getSecondCard(currentCards);
                }
            }
            if (theSuit.equals("L") && GameState.hasSuitCard(this.game.playedCards, "L")) {
                new StringBuilder(".....  !isLKapat = ").append(!lSuitGone).append(" && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = ").append(GameState.hasValueCard(this.game.goneCardsArray, "L", "14"));

                if (!lSuitGone && GameState.hasValueCard(this.game.goneCardsArray, "L", "14")) {
                    return GameState.getSecondCard(currentCards);
                }
            }
        }
        // Fallbacks when nothing above returned: a card outside hukamColor, then with jokersAsSuit
        // the highest J card, and last the lowest hukamColor card.
        if (GameState.hasCardOutside(currentCards, this.game.hukamColor)) {
            return GameState.getCardOutside(currentCards, this.game.hukamColor);
        } else if (this.game.jokersAsSuit
                && GameState.hasSuit(currentCards, "J")) {
            return this.game.getHighestCard(currentCards, "J");
        }

        return this.game.getLowestCard(currentCards, this.game.hukamColor);
    }

    private void resetSuitFlags() {
        // All four flags take the single value GameState.initialGoneFlag() returns; getCard calls
        // this when the trick leader's flag for the led suit is set, discarding everything merged
        // so far.
        kSuitGone = lSuitGone = fSuitGone = sSuitGone = GameState.initialGoneFlag();
    }

    // Merges a player's gone-suit flags (K, L, F, S) into this picker's flags.
    private boolean updateSuitFlags(boolean[] suitGoneFlags) {
        // Only a false flag is overwritten, so a set flag survives any later array. The array
        // needs at least four entries in K, L, F, S order, or indexing throws
        // ArrayIndexOutOfBoundsException.
        if (!kSuitGone) kSuitGone = suitGoneFlags[0];
        if (!lSuitGone) lSuitGone = suitGoneFlags[1];
        if (!fSuitGone) fSuitGone = suitGoneFlags[2];
        if (!sSuitGone) sSuitGone = suitGoneFlags[3];
        return false;
    }

    // Picks the card when playing second in a trick.
    private String secondTurnCard(ArrayList<String> currentCards) {
        // get_open_card starts as the hand's first card and is reused for the J lookup and the
        // highest-card pick below; tableCards.get(0) is the led card, so one table card must be
        // present.
        String get_open_card = currentCards.get(0);
        new StringBuilder("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound ").append(GameState.isOpenHukamRound);
        new StringBuilder("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound ").append(this.game.currentColor);

        // J-16 led with jokers not a suit: the lowest hukamColor card is given; without a
        // hukamColor card this rule is skipped.
        if (this.game.tableCards.get(0).contains("J-16") && GameState.hasSuit(currentCards, this.game.hukamColor) && !this.game.jokersAsSuit) {
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        } else if (this.game.tableCards.get(0).contains(this.game.hukamColor)
                && GameState.containsCard(currentCards, "J")
                && !this.game.jokersAsSuit) {
            // A led card whose text contains the hukamColor letter draws a J card from the hand;
            // if getCardContaining yields null, the suit-following logic below runs instead.
            get_open_card = GameState.getCardContaining(currentCards, "J");
            if (get_open_card != null) return get_open_card;
        }
        // Following the led suit, getSuitCard is used whenever hasSuitCard is true. Otherwise the
        // highest card of the suit is played if its value beats the led card, else the lowest.
        // Example: led value 9 and highest held 12 gives the 12; led 13 and highest 12 gives the
        // lowest.
        if (GameState.hasSuit(currentCards, this.game.currentColor)) {
            if (GameState.hasSuitCard(currentCards, this.game.currentColor)) {
                return GameState.getSuitCard(currentCards, this.game.currentColor);
            } else {
                get_open_card = this.game.getHighestCard(currentCards, this.game.currentColor);
                // When both the led card and that highest card contain J and jokers are not a
                // suit, the lowest card of the suit is played without the value comparison.
                if (this.game.tableCards.get(0).contains("J") && get_open_card.contains("J") && !this.game.jokersAsSuit)
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
                if (GameState.getValue(get_open_card) > GameState.getValue(this.game.tableCards.get(0))) {
                    return get_open_card;
                } else {
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
                }
            }
        } else if ((this.game.currentColor.equals(this.game.hukamColor)
                && GameState.containsCard(currentCards, "J")) && this.game.jokersAsSuit
                && this.game.hukamColor.equals("N")) {
            // Void in the led suit, currentColor equal to hukamColor, jokersAsSuit set and
            // hukamColor N: any J card goes out first.
            return GameState.getCardContaining(currentCards, "J");
        } else if (this.game.currentColor.equals(this.game.hukamColor)) {
            // Void in a led hukamColor suit: the highest J card if the hand has that suit, else
            // getThrowawayCard.
            if (GameState.hasSuit(currentCards, "J")) return this.game.getHighestCard(currentCards, "J");
            else return GameState.getThrowawayCard(currentCards);
        } else {
            // Void in a led suit other than hukamColor: lowest hukamColor card, then highest J
            // card, then a throwaway, in that order.
            if (GameState.hasSuit(currentCards, this.game.hukamColor)) {
                return this.game.getLowestCard(currentCards, this.game.hukamColor);
            } else if (GameState.hasSuit(currentCards, "J"))
                return this.game.getHighestCard(currentCards, "J");
            else return GameState.getThrowawayCard(currentCards);
        }

    }

    // Returns the given player's gone flag for the suit currently played.
    private boolean currentSuitFlag(boolean[] suitGoneFlags) {
        // Indexes follow the updateSuitFlags order (0 K, 1 L, 2 F, 3 S); a currentColor outside
        // those four gives false, so getCard then keeps its flags.
        if (game.currentColor.equals("K")) return suitGoneFlags[0];
        if (game.currentColor.equals("L")) return suitGoneFlags[1];
        if (game.currentColor.equals("F")) return suitGoneFlags[2];
        if (game.currentColor.equals("S")) return suitGoneFlags[3];
        return false;
    }

    // Picks the card when playing third in a trick.
    private String thirdTurnCard(ArrayList<String> currentCards) {

        new StringBuilder("......third turn ....thinking        XOXOXOXOXOXOX    ").append(this.game.tableCards.get(0).contains("J")).append(" .. ").append(this.game.tableCards.get(0)).append("    ").append(GameState.containsCard(currentCards, "J"));
        // get_card holds the hand's first card unless the J lookup below replaces it; later checks
        // test its text for J. tableCards index 1 is read below, so two table cards are expected.
        String get_card = currentCards.get(0);
        new StringBuilder("TTTTTTTT extra get(new card get Card 555  hukamColor  ").append(this.game.hukamColor);
        new StringBuilder("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound ").append(GameState.isOpenHukamRound);

        // With jokersAsSuit and a J card led, the second table card decides: if it is also J,
        // getTopCard of the hand; otherwise getFollowCard for the second card's suit. Both paths
        // return, so no later rule runs in this case.
        if (this.game.jokersAsSuit && this.game.tableCards.get(0).contains("J")) {
            if (this.game.jokersAsSuit && this.game.tableCards.get(1).contains("J"))
                return this.game.getTopCard(currentCards);
            else {
                new StringBuilder("TTTTTTTT extra get(2).contains()) else 11   ").append(currentCards).append(" ").append(GameState.getSuit(this.game.tableCards.get(1)));
                return this.game.getFollowCard(currentCards, GameState.getSuit(this.game.tableCards.get(1)));
            }

        } else if ((this.game.tableCards.get(0).contains("J-16") || GameState.getValue(this.game.tableCards.get(0)) == 14)
                && (GameState.getSuit(this.game.tableCards.get(0)).equalsIgnoreCase(this.game.hukamColor))
                && GameState.hasSuit(currentCards, this.game.hukamColor) && !this.game.jokersAsSuit) {
            new StringBuilder("TTTTTTTT extra get(new card  22222222222 ").append(GameState.getSuit(this.game.tableCards.get(0))).append(" ").append(this.game.hukamColor);
            // Led J-16, or a value-14 card of the hukamColor suit (suit compared ignoring case),
            // while holding hukamColor with jokers not a suit: the lowest hukamColor card is given
            // up.
            return this.game.getLowestCard(currentCards, this.game.hukamColor);

        }
        else if (this.game.tableCards.get(1).contains("J-16") && GameState.hasSuit(currentCards, this.game.hukamColor) && !GameState.hasSuit(currentCards, this.game.currentColor)
                && !this.game.jokersAsSuit) {
            // J-16 played second while this hand is void in the led suit but holds hukamColor:
            // again the lowest hukamColor card.
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        } else if (this.game.tableCards.get(0).contains(this.game.hukamColor)
                && GameState.containsCard(currentCards, "J")
                && !this.game.jokersAsSuit) {
            // Same J response to a led hukamColor card as in secondTurnCard; a null result falls
            // through to the checks below.
            get_card = GameState.getCardContaining(currentCards, "J");
            if (get_card != null) return get_card;
        }
        // A J card first or second on the table, with the hand's first card text containing J and
        // jokers not a suit, gives the lowest card of the led suit.
        if (this.game.tableCards.get(0).contains("J") && get_card.contains("J") && !this.game.jokersAsSuit)
            return this.game.getLowestCard(currentCards, this.game.currentColor);
        else if (this.game.tableCards.get(1).contains("J") && get_card.contains("J") && !this.game.jokersAsSuit)
            return this.game.getLowestCard(currentCards, this.game.currentColor);
        else if (this.game.tableCards.get(0).contains("J")
                && GameState.containsCard(currentCards, "J") && this.game.jokersAsSuit
                && this.game.hukamColor.equals("N")) {
            new StringBuilder("IIIIIIIIIIIII getThirdTurnCard  Joker ::isOpenHukamRound ").append(this.game.tableCards.get(0));
            return GameState.getCardContaining(currentCards, "J");
        } else if (this.game.tableCards.get(0).contains("J") && GameState.containsCard(currentCards, this.game.hukamColor)) {
            // A led J card with a hukamColor card in hand gives the lowest hukamColor card; this
            // check has no jokersAsSuit condition.
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        }

        // From here the hand follows the led suit if it can, and the branches split on whether
        // that suit is hukamColor.
        if (GameState.hasSuit(currentCards, this.game.currentColor)) {

            // Led suit is hukamColor: with isOurCardBig the lowest card; else a card under
            // getHighCardValue() if one exists; else the lowest. The value is turned into text by
            // concatenation because hasCardUnder and getCardUnder take a string.
            if (this.game.currentColor.equals(this.game.hukamColor)) {
                if (this.game.isOurCardBig()) {
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
                } else if (this.game.hasCardUnder(currentCards,
                        this.game.currentColor, this.game.getHighCardValue() + "")) {
                    return this.game.getCardUnder(currentCards, this.game.currentColor,
                            this.game.getHighCardValue() + "");
                } else
                    return this.game.getLowestCard(currentCards, this.game.currentColor);

            } else {
                new StringBuilder("CCCCCCCCCCCCCC33333333 33333333333:: MY CARD IS BIG ").append(this.game.isOurCardBig());
                // With isOurCardBig on a suit other than hukamColor: a led card whose text
                // contains 14 gets the lowest card; a led value under 11 with a lower held card
                // gets getSuitCard when hasSuitCard holds, else getCardUnder for the led value;
                // anything else gets the lowest. Example: led 9, a held 5 of the suit, hasSuitCard
                // false: getCardUnder for 9.
                if (this.game.isOurCardBig()) {

                    if (this.game.tableCards.get(0).contains("14")) {
                        return this.game.getLowestCard(currentCards, this.game.currentColor);
                    } else if (GameState.getValue(this.game.tableCards.get(0)) < 11
                            && this.game.hasCardUnder(currentCards, this.game.currentColor,
                            GameState.getValue(this.game.tableCards.get(0))
                                    + "")) {
                        if (GameState.hasSuitCard(currentCards, this.game.currentColor))
                            return GameState.getSuitCard(currentCards, this.game.currentColor);

                        return this.game.getCardUnder(currentCards, this.game.currentColor,
                                GameState.getValue(this.game.tableCards.get(0)) + "");
                    } else
                        return this.game.getLowestCard(currentCards, this.game.currentColor);

                } else if (this.game.isTrickLost()) {
                    // When isTrickLost is true, the lowest card of the suit is given up.
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
                } else {
                    new StringBuilder(">>>>> sosyo.currentColor =").append(this.game.currentColor).append("  ");
                    // Otherwise, if some held card is under getHighCardValue(), the highest card
                    // of the suit is played, not that lower card; with none under it, the lowest.
                    if (this.game.hasCardUnder(currentCards, this.game.currentColor, this.game.getHighCardValue() + "")) {
                        String highCard = this.game
                                .getHighestCard(currentCards, this.game.currentColor);

                        new StringBuilder(">>>>. all uttar card  = ").append(this.game.tableCards).append(" high card in chaal = ").append(this.game.getHighCardValue());
                        new StringBuilder("TTTTTTTT 27222..user all cards = ").append(currentCards);
                        return highCard;
                    } else {

                        return this.game.getLowestCard(currentCards, this.game.currentColor);
                    }
                }
            }
        } else if (this.game.currentColor.equals(this.game.hukamColor) &&

                GameState.containsCard(currentCards, "J") && this.game.jokersAsSuit) {
            // Void in a led hukamColor suit with jokersAsSuit: any J card.
            return GameState.getCardContaining(currentCards, "J");
        }

        else if (this.game.hukamColor.equals("N")) {
            // hukamColor N: getBestSuit names a suit and its lowest card is played, unless a J
            // card can be used under jokersAsSuit.
            String hitCheck = GameState.getBestSuit(currentCards);

            if (GameState.containsCard(currentCards, "J")
                    && this.game.jokersAsSuit && this.game.hukamColor.equals("N")) {
                return GameState.getCardContaining(currentCards, "J");
            }

            return this.game.getLowestCard(currentCards, hitCheck);

        } else {
            // Void in the led suit with hukamColor not N. If the led suit is hukamColor, a led
            // card whose text holds 13 gets a card outside hukamColor; with 12 led and the 14 and
            // 13 of the suit gone, getSafeCard is used when the suit's flag is clear and
            // isOurCardBig holds.
            if (this.game.currentColor.equals(this.game.hukamColor)) {
                if (this.game.tableCards.get(0).contains("14")
                        && this.game.tableCards.get(0).contains("13"))
                    return GameState.getCardOutside(currentCards, this.game.hukamColor);

                else if (this.game.tableCards.get(0).contains("13"))
                    return GameState.getCardOutside(currentCards, this.game.hukamColor);

                else if (this.game.tableCards.get(0).contains("12")
                        && this.game.isCardGone(this.game.currentColor, "14")
                        && this.game.isCardGone(this.game.currentColor, "13")) {
                    // The four suit tests differ only in which flag they read; any other suit, a
                    // set flag or isOurCardBig false leads to getCardOutside.
                    if (this.game.currentColor.equals("K") && !kSuitGone
                            && this.game.isOurCardBig())
                        return this.game.getSafeCard(currentCards);

                    else if (this.game.currentColor.equals("L") && !lSuitGone
                            && this.game.isOurCardBig())
                        return this.game.getSafeCard(currentCards);

                    else if (this.game.currentColor.equals("F") && !fSuitGone
                            && this.game.isOurCardBig())
                        return this.game.getSafeCard(currentCards);
                    else if (this.game.currentColor.equals("S") && !sSuitGone
                            && this.game.isOurCardBig())
                        return this.game.getSafeCard(currentCards);
                    else
                        return GameState.getCardOutside(currentCards, this.game.hukamColor);
                } else
                    return GameState.getCardOutside(currentCards, this.game.hukamColor);
            } else {
                // Led suit is not hukamColor: with isOurCardBig a card outside hukamColor is
                // discarded where possible, so a hukamColor card is spent only from a hand without
                // one.
                if (this.game.isOurCardBig()) {
                    if (GameState.hasCardOutside(currentCards, this.game.hukamColor))
                        return GameState.getCardOutside(currentCards, this.game.hukamColor);
                    else
                        return this.game.getLowestCard(currentCards, this.game.hukamColor);
                }

                else if (GameState.hasSuit(currentCards,
                        this.game.hukamColor)) {
                    // Holding hukamColor while isTrickLost: a hukamColor card under
                    // getHighCardValue() if one exists, otherwise a throwaway; when the trick is
                    // not marked lost, the lowest hukamColor card.
                    if (this.game.isTrickLost()) {
                        if (this.game.hasCardUnder(currentCards, this.game.hukamColor,
                                this.game.getHighCardValue() + ""))
                            return this.game
                                    .getCardUnder(currentCards, this.game.hukamColor,
                                            this.game.getHighCardValue() + "");
                        else
                            return GameState.getThrowawayCard(currentCards);
                    } else
                        return this.game.getLowestCard(currentCards, this.game.hukamColor);
                } else if (GameState.hasSuit(currentCards,
                        this.game.hukamColor)
                        && this.game.hasCardUnder(currentCards, this.game.hukamColor,
                        GameState.getValue(this.game.getTopCard(currentCards))
                                + "")) {

                    return this.game.getHighestCard(currentCards, this.game.hukamColor);
                } else {

                    // No hukamColor card in hand: a J card under jokersAsSuit with hukamColor N,
                    // else a throwaway.
                    if (GameState.containsCard(currentCards, "J")
                            && this.game.jokersAsSuit
                            && this.game.hukamColor.equals("N")) {
                        return GameState.getCardContaining(currentCards, "J");
                    } else
                        return GameState.getThrowawayCard(currentCards);
                }

            }
        }
    }

    // Picks the card when playing last in a trick.
    private String fourthTurnCard(ArrayList<String> currentCards) {
        // As in thirdTurnCard, get_card is the hand's first card unless the J lookup replaces it;
        // table indexes 0 to 2 are read, so three table cards are expected.
        String get_card = currentCards.get(0);
        new StringBuilder("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound ").append(GameState.isOpenHukamRound);

        // jokersAsSuit with a J card led: second table card J gives the highest card of the third
        // card's suit; third card J gives the highest of the second card's suit; else the highest
        // of the second card's suit when the hand holds it. If none matches, nothing returns here
        // and the checks after this chain run.
        if (this.game.jokersAsSuit && this.game.tableCards.get(0).contains("J")) {
            if (this.game.jokersAsSuit && this.game.tableCards.get(1).contains("J"))
                return this.game.getHighestCard(currentCards,
                        GameState.getSuit(this.game.tableCards.get(2)));
            else if (this.game.jokersAsSuit && this.game.tableCards.get(2).contains("J"))
                return this.game.getHighestCard(currentCards,
                        GameState.getSuit(this.game.tableCards.get(1)));
            else if (this.game.jokersAsSuit
                    && GameState.containsCard(currentCards,
                    GameState.getSuit(this.game.tableCards.get(1))))
                return this.game.getHighestCard(currentCards,
                        GameState.getSuit(this.game.tableCards.get(1)));
        } else if (this.game.tableCards.get(0).contains("J-16")
                && GameState.hasSuit(currentCards, this.game.hukamColor)
                && !this.game.jokersAsSuit) {
            // J-16 at any of the three table places, with hukamColor in hand, gives the lowest
            // hukamColor card; for the second and third places the hand must also be void in the
            // led suit.
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        } else if (this.game.tableCards.get(1).contains("J-16") && !GameState.hasSuit(currentCards, this.game.currentColor)
                && GameState.hasSuit(currentCards, this.game.hukamColor)
                && !this.game.jokersAsSuit) {
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        } else if (this.game.tableCards.get(2).contains("J-16") && !GameState.hasSuit(currentCards, this.game.currentColor)
                && GameState.hasSuit(currentCards, this.game.hukamColor)
                && !this.game.jokersAsSuit) {
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        } else if (this.game.tableCards.get(0).contains(this.game.hukamColor)
                && GameState.containsCard(currentCards, "J")
                && !this.game.jokersAsSuit) {
            // Same J response to a led hukamColor card as in the other pickers; a null result
            // falls through.
            get_card = GameState.getCardContaining(currentCards, "J");
            if (get_card != null) return get_card;
        }
        // The three J tests on table places 0, 1 and 2 share one outcome, the lowest card of the
        // led suit, and differ only in which table card they read; each also needs the hand's
        // first card text to contain J.
        if (this.game.tableCards.get(0).contains("J") && get_card.contains("J") && !this.game.jokersAsSuit)
            return this.game.getLowestCard(currentCards, this.game.currentColor);
        else if (this.game.tableCards.get(1).contains("J")
                && get_card.contains("J") && !this.game.jokersAsSuit)
            return this.game.getLowestCard(currentCards, this.game.currentColor);
        else if (this.game.tableCards.get(2).contains("J")
                && get_card.contains("J") && !this.game.jokersAsSuit)
            return this.game.getLowestCard(currentCards, this.game.currentColor);
        else if (this.game.tableCards.get(0).contains("J")
                && GameState.containsCard(currentCards, "J") && this.game.jokersAsSuit) {
            new StringBuilder("IIIIIIIIIIIII getThirdTurnCard  Joker ::isOpenHukamRound ").append(this.game.tableCards.get(0));
            return GameState.getCardContaining(currentCards, "J");
        } else if (this.game.tableCards.get(0).contains("J")
                && GameState.containsCard(currentCards, this.game.hukamColor)) {
            return this.game.getLowestCard(currentCards, this.game.hukamColor);
        }

        // Led suit equal to hukamColor and a J card in hand: the J card goes out, with no
        // jokersAsSuit test.
        if (this.game.currentColor.equals(this.game.hukamColor)
                && GameState.containsCard(currentCards, "J")) {

            return GameState.getCardContaining(currentCards, "J");

        } else if (GameState.isOpenHukamRound) {
            // The static flag is cleared before choosing, so only the first fourthTurnCard call
            // that reaches this branch takes it, for any seat, until the flag is set to true
            // again.
            GameState.isOpenHukamRound = false;
            if (GameState.hasSuit(currentCards, this.game.hukamColor)) {
                // With hukamColor held: its 10 card first; else the highest hukamColor card if it
                // beats the highest hukamColor card on the table, otherwise the lowest. Example:
                // table best 11, our best 13 gives the 13; table best 13, our best 12 gives the
                // lowest.
                if (GameState.hasValueCard(currentCards, this.game.hukamColor,
                        "10"))
                    return GameState.getValueCard(currentCards, this.game.hukamColor,
                            "10");

                else if (GameState.getValue(
                        this.game.getHighestCard(this.game.tableCards, this.game.hukamColor)) < GameState
                        .getValue(this.game.getHighestCard(currentCards, this.game.hukamColor)))
                    return this.game.getHighestCard(currentCards, this.game.hukamColor);
                else
                    return this.game.getLowestCard(currentCards, this.game.hukamColor);
            } else if (this.game.currentColor.equals(this.game.hukamColor)
                    && GameState.containsCard(currentCards, "J") && this.game.jokersAsSuit) {
                return GameState.getCardContaining(currentCards, "J");
            } else if (GameState.containsCard(currentCards, "J")
                    && this.game.jokersAsSuit && this.game.hukamColor.equals("N")) {
                return GameState.getCardContaining(currentCards, "J");
            } else
                return GameState.getThrowawayCard(currentCards);

        }
        else if (GameState.hasSuit(currentCards, this.game.currentColor)) {
            // Following suit as last player: with isOurCardBig the lowest card of the suit is
            // played.
            if (this.game.isOurCardBig()) {
                return this.game.getLowestCard(currentCards, this.game.currentColor);
            } else if (this.game.hukamColor.equals("N")) {
                // hukamColor N: when shouldDuck holds, a card under getHighCardValue() or the
                // lowest; otherwise a 10 of the led suit when the table's best card in that suit
                // is under 10 and hasTenCard holds.
                if (this.game.shouldDuck()) {
                    if (this.game.hasCardUnder(currentCards,
                            this.game.currentColor, this.game.getHighCardValue() + ""))
                        return this.game.getCardUnder(currentCards,
                                this.game.currentColor, this.game.getHighCardValue() + "");
                    else
                        return this.game.getLowestCard(currentCards,
                                this.game.currentColor);
                } else if (GameState.getValue(this.game
                        .getHighestCard(this.game.tableCards, this.game.currentColor)) < 10 && this.game.hasTenCard(currentCards)) {
                    GameState.getValueCard(currentCards, this.game.currentColor, "10");

                    // True only when currentColor is K, L, F or S and that suit's flag is false.
                    // Example: led K, table best K value 9, hand holds the K 10 and kSuitGone is
                    // false: the 10 is played; with kSuitGone true, the lowest K card.
                    if (((this.game.currentColor.equals("K") && !kSuitGone || this.game
                            .currentColor.equals("L")
                            && !lSuitGone || this.game.currentColor.equals("F")
                            && !fSuitGone) || this.game.currentColor.equals("S")
                            && !sSuitGone))
                        return GameState.getValueCard(currentCards, this.game.currentColor,
                                "10");
                    else
                        return this.game.getLowestCard(currentCards,
                                this.game.currentColor);
                } else
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
            }

            else if (this.game.isTrickLost()) {

                return this.game.getLowestCard(currentCards, this.game.currentColor);
            } else {
                // Neither isOurCardBig nor isTrickLost: getTopCard of the table sets the value to
                // stay under; a held card under it is played, else the lowest.
                String topTableCard = this.game
                        .getTopCard(this.game.tableCards);
                if (this.game.hasCardUnder(currentCards, this.game.currentColor,
                        GameState.getValue(topTableCard) + ""))

                    return this.game.getCardUnder(currentCards, this.game.currentColor,
                            GameState.getValue(topTableCard) + "");
                else
                    return this.game.getLowestCard(currentCards, this.game.currentColor);
            }
        } else {
            // With the led suit not held, the partner's winning trick is kept with a non-trump
            // discard, or the lowest trump from a hand of trump only. A lost trick uses
            // getCardUnder against the highest trump on the table, or otherwise a throwaway card.
            if (this.game.isOurCardBig()) {
                if (GameState.hasCardOutside(currentCards, this.game.hukamColor))
                    return GameState.getCardOutside(currentCards, this.game.hukamColor);
                return this.game.getLowestCard(currentCards, this.game.hukamColor);
            } else if (GameState.hasSuit(currentCards, this.game.hukamColor)) {
                if (this.game.isTrickLost()) {
                    // The bound here is the highest hukamColor card already on the table, not
                    // getHighCardValue() as in thirdTurnCard.
                    String highTrumpOnTable = this.game
                            .getHighestCard(this.game.tableCards, this.game.hukamColor);
                    if (this.game.hasCardUnder(currentCards, this.game.hukamColor,
                            GameState.getValue(highTrumpOnTable) + ""))

                        return this.game.getCardUnder(currentCards, this.game.hukamColor,
                                GameState.getValue(highTrumpOnTable) + "");
                    else
                        return GameState.getThrowawayCard(currentCards);
                } else {
                    if (GameState.hasSuit(currentCards, this.game.hukamColor))
                        return this.game.getLowestCard(currentCards, this.game.hukamColor);
                    else
                        return GameState.getThrowawayCard(currentCards);
                }
            } else
            if (GameState.containsCard(currentCards, "J") && this.game.jokersAsSuit && this.game.hukamColor.equals("N")) {
                return GameState.getCardContaining(currentCards, "J");
            } else {
                return GameState.getThrowawayCard(currentCards);
            }
        }
    }

    // Picks the card for the given seat, depending on which seat started the trick.
    public final String getCard(int uttarPosition) {
        // syncNames runs before any seat field, hand or flag array is read.
        this.game.syncNames();


        new StringBuilder(".....get_card UP TOWN seat  =  ").append(uttarPosition).append(" sosyo.current color =").append(this.game.currentColor);

        // The dispatch fixes the turn cycle north, west, south, east. Example: with startSeat
        // west, south is second and gets secondTurnCard; with startSeat east, south is fourth and
        // gets fourthTurnCard.
        if (uttarPosition == this.game.southSeat) {
            if (this.game.startSeat == this.game.southSeat) {
                // A leading seat merges its own flags and the opposite seat's flags (north with
                // south, east with west) before leadCard reads them.
                updateSuitFlags(this.game.northGoneSuits);
                updateSuitFlags(this.game.southGoneSuits);
                return leadCard(this.game.southHand);

            } else if (this.game.startSeat == this.game.westSeat) {
                return secondTurnCard(this.game.southHand);
            }
            else if (this.game.startSeat == this.game.northSeat) {
                // South and east in third place merge the opposite seat's flags, north merges its
                // own and west none; no second-place call merges any.
                updateSuitFlags(this.game.northGoneSuits);
                return thirdTurnCard(this.game.southHand);
            } else if (this.game.startSeat == this.game.eastSeat) {
                // As fourth player the opposite seat's flags are merged first; if the leader's
                // flag for the led suit is set, all flags are then reset before fourthTurnCard
                // reads them, so that merge is discarded.
                updateSuitFlags(this.game.northGoneSuits);
                if (currentSuitFlag(this.game.eastGoneSuits)) {
                    resetSuitFlags();

                }
                return fourthTurnCard(this.game.southHand);
            }
        } else if (uttarPosition == this.game.eastSeat) {
            if (this.game.startSeat == this.game.northSeat) {
                updateSuitFlags(this.game.westGoneSuits);
                if (currentSuitFlag(this.game.northGoneSuits)) {
                    resetSuitFlags();
                }
                return fourthTurnCard(this.game.eastHand);
            } else if (this.game.startSeat == this.game.eastSeat) {
                updateSuitFlags(this.game.westGoneSuits);
                updateSuitFlags(this.game.eastGoneSuits);
                return leadCard(this.game.eastHand);
            } else if (this.game.startSeat == this.game.southSeat) {
                return secondTurnCard(this.game.eastHand);
            } else if (this.game.startSeat == this.game.westSeat) {
                updateSuitFlags(this.game.westGoneSuits);
                // eastThirdTurn is set on GameState only on this path and is never cleared in this
                // class.
                this.game.eastThirdTurn = true;
                return thirdTurnCard(this.game.eastHand);
            }
        } else if (uttarPosition == this.game.northSeat) {
            if (this.game.startSeat == this.game.southSeat) {
                updateSuitFlags(this.game.northGoneSuits);

                return thirdTurnCard(this.game.northHand);
            } else if (this.game.startSeat == this.game.westSeat) {
                updateSuitFlags(this.game.southGoneSuits);
                if (currentSuitFlag(this.game.westGoneSuits)) {
                    resetSuitFlags();
                }
                return fourthTurnCard(this.game.northHand);
            } else if (this.game.startSeat == this.game.northSeat) {
                updateSuitFlags(this.game.northGoneSuits);
                updateSuitFlags(this.game.southGoneSuits);

                return leadCard(this.game.northHand);
            } else if (this.game.startSeat == this.game.eastSeat) {

                return secondTurnCard(this.game.northHand);

            }

        } else if (uttarPosition == this.game.westSeat) {
            if (this.game.startSeat == this.game.eastSeat) {

                return thirdTurnCard(this.game.westHand);

            } else if (this.game.startSeat == this.game.southSeat) {
                updateSuitFlags(this.game.eastGoneSuits);
                if (currentSuitFlag(this.game.southGoneSuits)) {
                    resetSuitFlags();
                }
                return fourthTurnCard(this.game.westHand);
            } else if (this.game.startSeat == this.game.westSeat) {
                updateSuitFlags(this.game.westGoneSuits);
                updateSuitFlags(this.game.eastGoneSuits);
                return leadCard(this.game.westHand);

            } else if (this.game.startSeat == this.game.northSeat) {

                return secondTurnCard(this.game.westHand);
            }

        }
        // Reached when uttarPosition or startSeat matches no seat field; the string N is returned
        // instead of a card from any hand.
        return "N";


    }

}
