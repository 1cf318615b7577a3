/*
 * Chooses which card a computer-controlled seat plays in a four-seat trick-taking game, reading
 * hands, trick cards, trump and seat data from a shared GameState. getCard works out the seat's
 * position in the current trick from leadSeat and passes the seat's hand to one of four
 * position-specific choosers, each of which walks ordered rules and returns the first card that
 * fits. Before choosing, getCard folds per-seat suit flag arrays into four instance flags that the
 * first, third and fourth choosers consult; these flags persist across calls until resetFlags
 * overwrites them. The fourth chooser also clears the static GameState.isOpenHukamRound flag, so
 * its special branch runs only once each time that flag is set.
 */
package com.brivovia.game;

import java.util.ArrayList;

public final class RobotPlayer {
		/**
		 * There is one flag for each suit letter K, L, F and S. mergeFlags never turns a true flag
		 * back to false, so only resetFlags can change a raised flag.
		 */
		private boolean kExhausted = false;
		private boolean lExhausted = false;
		private boolean sExhausted = false;
		private boolean fExhausted = false;
		/**
		 * This is the shared game state passed to the constructor. getCard calls it first and
		 * every chooser reads from it, so it must be non-null before getCard is used.
		 */
		GameState table = null;

	public RobotPlayer( GameState t ) {
		table = t;
	}

	/**
	 * Picks a card when this seat opens the trick, trying candidates from GameState in a fixed
	 * order: top lead, second lead, third lead, low lead, fallback lead, a non-trump card, the
	 * highest joker, then the lowest trump. A lead in suit K, L, F or S is taken only while that
	 * suit's flag is still false, so merged flags can steer the lead away from a suit.
	 */
	private String getFirstTurnCard(ArrayList<String> allCards)
	{
		// Throws on an empty hand
		allCards.get(0);
		// The top lead is returned as soon as its suit flag is false. A top lead whose suit is
		// none of K, L, F or S fails all four tests and falls through to the later steps.
		if (table.hasTopLead(allCards))
		{
			String suit = GameState.getSuit(table.getTopLead(allCards));
			if (suit.equals("S") && !sExhausted)
			{
				return table.getTopLead(allCards);
			}
			else if (suit.equals("F") && !fExhausted)
			{
				return table.getTopLead(allCards);
			}
			else if (suit.equals("K") && !kExhausted)
			{
				return table.getTopLead(allCards);
			}
			else if (suit.equals("L") && !lExhausted)
			{
				return table.getTopLead(allCards);
			}

		}
		else if (GameState.hasSecondLead(allCards))
		{
			// This block runs only when there is no top lead. The second lead is played if the
			// unplayed cards still hold a high card of its suit and the gone cards already hold
			// that suit's 14.
			String suit = GameState.getSuit(GameState.getSecondLead(allCards));
			if (suit.equals("S") && GameState.containsHighCard(table.remainingCards,"S") )
			{
				System.out.println(".....  !isSKapat = " + (!sExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = " + GameState.hasValueCard(table.goneCardsArray,"S","14"));
				if (!sExhausted && GameState.hasValueCard(table.goneCardsArray,"S","14") )
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("F") && GameState.containsHighCard(table.remainingCards,"F"))
			{
				System.out.println(".....  !isFKapat = " + (!fExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = " + GameState.hasValueCard(table.goneCardsArray,"F","14"));
				if (!fExhausted && GameState.hasValueCard(table.goneCardsArray,"F","14"))
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("K") && GameState.containsHighCard(table.remainingCards,"K") )
			{
				System.out.println(".....  !isKKapat = " + (!kExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = " + GameState.hasValueCard(table.goneCardsArray,"K","14"));
				if (!kExhausted && GameState.hasValueCard(table.goneCardsArray,"K","14"))
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("L") && GameState.containsHighCard(table.remainingCards,"L") )
			{
				System.out.println(".....  !isLKapat = " + (!lExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = " + GameState.hasValueCard(table.goneCardsArray,"L","14"));
				if (!lExhausted && GameState.hasValueCard(table.goneCardsArray,"L","14"))
				{
					return GameState.getSecondLead(allCards);
				}
			}
		}



		// This check also runs after a top lead was found but rejected by its flag. It repeats the
		// second-lead test without the gone-14 condition, so a second lead can be chosen even
		// while the 14 of its suit is still out.
		if (GameState.hasSecondLead(allCards))
		{
			String suit = GameState.getSuit(GameState.getSecondLead(allCards));
			if (suit.equals("S") && GameState.containsHighCard(table.remainingCards,"S") )
			{
				System.out.println(".....  !isSKapat = " + (!sExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = " + GameState.hasValueCard(table.goneCardsArray,"S","14"));
				if (!sExhausted)
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("F") && GameState.containsHighCard(table.remainingCards,"F"))
			{
				System.out.println(".....  !isFKapat = " + (!fExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = " + GameState.hasValueCard(table.goneCardsArray,"F","14"));
				if (!fExhausted )
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("K") && GameState.containsHighCard(table.remainingCards,"K") )
			{
				System.out.println(".....  !isKKapat = " + (!kExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = " + GameState.hasValueCard(table.goneCardsArray,"K","14"));
				if (!kExhausted)
				{
					return GameState.getSecondLead(allCards);
				}
			}
			if (suit.equals("L") && GameState.containsHighCard(table.remainingCards,"L") )
			{
				System.out.println(".....  !isLKapat = " + (!lExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = " + GameState.hasValueCard(table.goneCardsArray,"L","14"));
				if (!lExhausted)
				{
					return GameState.getSecondLead(allCards);
				}
			}
		}


		// A third lead needs both a remaining high card of its suit and the 13 of that suit among
		// the remaining cards.
		if (GameState.hasThirdLead(allCards))
		{
			String suit = GameState.getSuit(GameState.getThirdLead(allCards));
			if (suit.equals("S") && GameState.containsHighCard(table.remainingCards,"S") && GameState.hasValueCard(table.remainingCards,"S", "13"))
			{
				System.out.println(".....  !isSKapat = " + (!sExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = " + GameState.hasValueCard(table.goneCardsArray,"S","14"));
				if (!sExhausted)
				{
					return GameState.getThirdLead(allCards);
				}
			}
			if (suit.equals("F") && GameState.containsHighCard(table.remainingCards,"F") && GameState.hasValueCard(table.remainingCards,"F", "13"))
			{
				System.out.println(".....  !isFKapat = " + (!fExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = " + GameState.hasValueCard(table.goneCardsArray,"F","14"));
				if (!fExhausted)
				{
					return GameState.getThirdLead(allCards);
				}
			}
			if (suit.equals("K") && GameState.containsHighCard(table.remainingCards,"K") && GameState.hasValueCard(table.remainingCards,"K", "13"))
			{
				System.out.println(".....  !isKKapat = " + (!kExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = " + GameState.hasValueCard(table.goneCardsArray,"K","14"));
				if (!kExhausted)
				{
					return GameState.getThirdLead(allCards);
				}
			}
			if (suit.equals("L") && GameState.containsHighCard(table.remainingCards,"L") && GameState.hasValueCard(table.remainingCards,"L", "13"))
			{
				System.out.println(".....  !isLKapat = " + (!lExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = " + GameState.hasValueCard(table.goneCardsArray,"L","14"));
				if (!lExhausted)
				{
					return GameState.getThirdLead(allCards);
				}
			}
		}
		// The low lead is gated only by its suit flag, with no checks on the remaining cards.
		if (GameState.hasLowLead(allCards))
		{
			String suit = GameState.getSuit(GameState.getLowLead(allCards));
			if (suit.equals("S"))
			{
				System.out.println(".....  !isSKapat = " + (!sExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.s_14) = " + GameState.hasValueCard(table.goneCardsArray,"S","14"));
				if (!sExhausted)
				{
					return GameState.getLowLead(allCards);
				}
			}
			if (suit.equals("F") )
			{
				System.out.println(".....  !isFKapat = " + (!fExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.F_14) = " + GameState.hasValueCard(table.goneCardsArray,"F","14"));
				if (!fExhausted)
				{
					return GameState.getLowLead(allCards);
				}
			}
			if (suit.equals("K") )
			{
				System.out.println(".....  !isKKapat = " + (!kExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.K_14) = " + GameState.hasValueCard(table.goneCardsArray,"K","14"));
				if (!kExhausted)
				{
					return GameState.getLowLead(allCards);
				}
			}
			if (suit.equals("L") )
			{
				System.out.println(".....  !isLKapat = " + (!lExhausted) + " && sosyo.hasValueCard(sosyo.goneCardsArray.L_14) = " + GameState.hasValueCard(table.goneCardsArray,"L","14"));
				if (!lExhausted)
				{
					return GameState.getLowLead(allCards);
				}
			}
		}

		// From here on the suit flags are no longer consulted, and the remaining steps run
		// strictly in priority order.
		if ( GameState.hasFallbackLead(allCards) )
		{
			return GameState.getFallbackLead(allCards);
		}

		if ( GameState.hasOtherSuitCard(allCards,table.trumpSuit) )
		{
			return GameState.getOtherSuitCard(allCards,table.trumpSuit);
		}


		// Jokers are looked up under the suit letter J and are considered only when the table
		// enables them.
		if ( table.jokerEnabled && GameState.hasSuit(allCards, "J")){
			return table.getHighestOfSuit(allCards, "J");

		}
		return table.getLowestOfSuit(allCards,table.trumpSuit);
	}

	/**
	 * Sets all four suit flags to the single value returned by GameState.getResetFlag(). getCard
	 * calls this on a fourth turn when the seat that played just before has the current suit
	 * flagged.
	 */
	private void resetFlags() {
		kExhausted = lExhausted = fExhausted = sExhausted = GameState.getResetFlag();
	}

	// Raises each suit flag that is set in the given array, in K, L, F, S order
	private boolean mergeFlags( boolean flags[]) {
		// A flag that is already true is left alone, so merging two arrays in a row ORs them. For
		// example, merging {true,false,false,false} and then {false,false,true,false} leaves K and
		// F raised. The array must have at least four slots.
		if (!kExhausted)
		{ kExhausted = flags[0]; }
		if (!lExhausted)
		{ lExhausted = flags[1]; }
		if (!fExhausted)
		{ fExhausted = flags[2]; }
		if (!sExhausted)
		{ sExhausted = flags[3]; }
		return false;
	}

	/**
	 * Chooses a card when this seat plays second. When following suit, it plays the GameState high
	 * card if it holds one; otherwise it plays its highest card only if that outranks the first
	 * table card, and its lowest card of the suit if not.
	 */
	private String getSecondTurnCard(ArrayList<String> allCards)
	{
		allCards.get(0);

		System.out.println("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound);
		if ( GameState.hasSuit( allCards, table.currentColor )) {
			if ( GameState.containsHighCard( allCards, table.currentColor )) {
				return GameState.getHighCard( allCards, table.currentColor );
			}
			String cardName2 = table.getHighestOfSuit(allCards, table.currentColor);
			// The highest held card is compared with the first card on the table. For example, a
			// led 9 against a held 12 plays the 12, while a led 13 against a held 12 falls through
			// to the lowest card.
			if ( GameState.getValue(cardName2) > GameState.getValue(table.tableCards.get(0))) {
				return cardName2;
			}
			return table.getLowestOfSuit( allCards, table.currentColor );

		}
		else if (table.currentColor.equals(table.trumpSuit))
		{
			// When void in a led trump suit, the seat plays its highest joker if it has one, and
			// otherwise a discard chosen by GameState.
			if (GameState.hasSuit(allCards, "J"))
			{
				return table.getHighestOfSuit(allCards, "J");
			}
			return GameState.getDiscardCard(allCards);
		}
		else if (GameState.hasSuit(allCards, table.trumpSuit))
		{

			// When void in a non-trump led suit but holding trump, the seat plays its lowest
			// trump.
			return table.getLowestOfSuit(allCards,table.trumpSuit);
		}
		else if (GameState.hasSuit(allCards, "J"))
		{
			// With neither the led suit nor trump in hand, the seat plays its highest joker, or
			// else a discard.
			return table.getHighestOfSuit(allCards, "J");
		}
		return GameState.getDiscardCard(allCards);
	}

	/**
	 * Reads the flag slot for the current suit using the same layout as mergeFlags (K=0, L=1, F=2,
	 * S=3). Any other current suit letter returns false, so no reset happens for it.
	 */
	private boolean isCurrentSuitExhausted(boolean flags[]) {
		if (table.currentColor.equals("K"))
			return flags[0];

		if (table.currentColor.equals("L"))
			return flags[1];

		if (table.currentColor.equals("F"))
			return flags[2];

		if (table.currentColor.equals("S"))
			return flags[3];

		return false;
	}

			/**
			 * Chooses a card when this seat plays third. The branch depends on whether it can
			 * follow suit, whether the led suit is trump, whether the trump letter is N, and what
			 * isPartnerWinning and isTrumpPlayed report.
			 */
			private String getThirdTurnCard(ArrayList <String> allCards)
			{

				String select_card;
				System.out.println("......third turn ....thinking        XOXOXOXOXOXOX    " + table.tableCards.get(0).contains("J") + " .. " + table.tableCards.get(0) + "    " +
						GameState.getSuitCards(allCards, "J"));
				allCards.get(0);
				System.out.println("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound + " ...." + table.currentColor + " . . " + table.trumpSuit);
				if ( GameState.hasSuit(allCards,table.currentColor) ) {
					// When following a trump lead, the seat throws its lowest trump if the partner
					// is winning; otherwise it overtakes the highest card in the trick when it
					// can, and throws its lowest trump when it cannot.
					if ( table.currentColor.equals(table.trumpSuit) ) {
						if ( table.isPartnerWinning() ) {
							return table.getLowestOfSuit(allCards,table.currentColor);

						}
						else if( table.hasHigherCard(allCards,table.currentColor, table.getHighCardInChaal()+"")) {
							return table.getHigherCard(allCards,table.currentColor, table.getHighCardInChaal()+"");
						}
						else {
							return table.getLowestOfSuit(allCards,table.currentColor);
						}
					}
					else if( table.isPartnerWinning() ) {
						// When the partner is winning a non-trump trick and the led card contains
						// 14, the seat throws its lowest card of the suit.
						if ( table.tableCards.get(0).contains("14") ) {

							return table.getLowestOfSuit(allCards,table.currentColor);
						}
						else if ( GameState.getValue(table.tableCards.get(0)) < 11 && table.hasHigherCard(allCards,table.currentColor,GameState.getValue(table.tableCards.get(0))+"")) {
							if ( GameState.containsHighCard( allCards, table.currentColor )) {
								System.out.println("TTTTTTTT 200   : IsContainHigh   " + GameState.getHighCard( allCards, table.currentColor ));
								return GameState.getHighCard( allCards, table.currentColor );
							}
							return table.getHigherCard( allCards,table.currentColor,GameState.getValue(table.tableCards.get(0))+"");
						}
						else
							return table.getLowestOfSuit(allCards,table.currentColor);


					}
					else if( table.isTrumpPlayed() ) {
						// When isTrumpPlayed reports a trump in the trick, the seat throws its
						// lowest card of the led suit.
						return table.getLowestOfSuit(allCards,table.currentColor);

					}
					else {
						System.out.println(">>>>> sosyo.currentColor =" + table.currentColor + "  ");
						if ( table.hasHigherCard(allCards,table.currentColor, table.getHighCardInChaal()+"") ) {
							// When the seat can beat the current high card of the trick, it starts
							// from its highest card of the suit.
							select_card = table.getHighestOfSuit(allCards, table.currentColor);

							// The seat switches to its lowest card when the first table card is
							// the 13 of the current suit and the chosen card contains the seat's
							// GameState high card.
							if ( table.tableCards.get(0).contains("13") && table.tableCards.get(0).contains(table.currentColor) && select_card.contains(GameState.getHighCard( allCards, table.currentColor ))) {
								select_card = table.getLowestOfSuit(allCards, table.currentColor);
							}
							System.out.println(">>>>. all uttar card  = " + table.tableCards + " high card in chaal = " + table.getHighCardInChaal());

							System.out.println("TTTTTTTT 27222..user all cards = " + allCards);
							return select_card;
						}
						return table.getLowestOfSuit(allCards,table.currentColor);

					}

				}
				else if ( table.trumpSuit.equals("N") ) {
					// With trump letter N and no cards of the led suit, GameState.chooseSuit picks
					// the suit from which the lowest card is thrown.
					String suit = GameState.chooseSuit(allCards);
					return table.getLowestOfSuit(allCards, suit);

				}
				else if ( table.currentColor.equals(table.trumpSuit) ) {

					// When void in a led trump suit and the first table card contains 13, with or
					// without 14, the seat throws a non-trump card.
					if ( table.tableCards.get(0).contains("14") && table.tableCards.get(0).contains("13")) {
						return GameState.getOtherSuitCard(allCards,table.trumpSuit);

					}
					else if ( table.tableCards.get(0).contains("13")) {

						return GameState.getOtherSuitCard(allCards,table.trumpSuit);
					}
					else if ( table.tableCards.get(0).contains("12") && table.hasCard(table.currentColor,"14") && table.hasCard(table.currentColor,"13")) {
						if ( table.currentColor.equals("K") && !kExhausted && table.isPartnerWinning() ) {
							return table.getSafeCard(allCards);
						}

						if ( table.currentColor.equals("L") && !lExhausted && table.isPartnerWinning() ) {
							return table.getSafeCard(allCards);
						}

						if ( table.currentColor.equals("F") && !fExhausted && table.isPartnerWinning() ) {
							return table.getSafeCard(allCards);
						}
						if ( table.currentColor.equals("S") && !sExhausted && table.isPartnerWinning() ) {

							return table.getSafeCard(allCards);


						}
						else {
							// This else pairs only with the S test, so every case that the four
							// tests do not return from ends with a non-trump card.
							return GameState.getOtherSuitCard(allCards,table.trumpSuit);
						}

					}
					else {
						return GameState.getOtherSuitCard(allCards,table.trumpSuit);
					}

				}
				else if ( table.isPartnerWinning() ) {
					// When void in the led suit while the partner is winning, the seat discards a
					// non-trump card if it has one, and otherwise its lowest trump.
					if ( GameState.hasOtherSuitCard(allCards,table.trumpSuit) ) {
						return GameState.getOtherSuitCard(allCards,table.trumpSuit);
					}

					return table.getLowestOfSuit(allCards,table.trumpSuit);
				}


				else if ( GameState.hasSuit(allCards,table.trumpSuit) ) {
					// When holding trump, the seat overtakes a trump already in the trick if it
					// can and discards if it cannot; with no trump yet played, it plays its lowest
					// trump.
					if ( table.isTrumpPlayed() ) {
						if ( table.hasHigherCard(allCards,table.trumpSuit, table.getHighCardInChaal()+"")) {
							return table.getHigherCard(allCards,table.trumpSuit, table.getHighCardInChaal()+"");

						}
						else {
							return GameState.getDiscardCard(allCards);
						}

					}
					else {
						return table.getLowestOfSuit(allCards,table.trumpSuit);
					}

				}
				else {
					if ( GameState.hasSuit(allCards,table.trumpSuit) ) {
						if ( table.hasHigherCard(allCards,table.trumpSuit, GameState.getValue(table.getTopCard(allCards))+"")) {
							return table.getHighestOfSuit(allCards,table.trumpSuit);

						}
						else {
							return GameState.getDiscardCard(allCards);
						}

					}
					else {
						// This is reached when the seat holds neither the led suit nor trump and
						// the partner is not winning; it returns a discard chosen by GameState.
						return GameState.getDiscardCard(allCards);
					}

				}
			}

			/**
			 * Chooses a card when this seat plays fourth, after every other card of the trick is
			 * on the table.
			 */
			private String getFourthTurnCard(ArrayList<String> allCards)
			{
				String card;
				allCards.get(0);
				System.out.println("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound);
				// The static open-round flag is cleared before any branch runs, so only the first
				// fourth-turn call after it is set takes this path, whatever the seat holds.
				if( GameState.isOpenHukamRound ) {
					GameState.isOpenHukamRound = false;
					if ( GameState.hasSuit(allCards,table.trumpSuit) ) {

						// A trump 10 in hand is played at once. Otherwise the seat's highest trump
						// is compared with the highest trump on the table; for example, a table 9
						// against a held 12 enters the winning branch.
						if ( GameState.hasValueCard(allCards,table.trumpSuit,"10")) {
							return GameState.getValueCard(allCards,table.trumpSuit,"10");
						}

						if( GameState.getValue(table.getHighestOfSuit(table.tableCards,table.trumpSuit)) < GameState.getValue(table.getHighestOfSuit(allCards,table.trumpSuit))) {

							System.out.println("FFFFFOUTH 1111   : IsContainHigh  " + table.isContainHigh());
							// When table.isContainHigh() is true, the seat throws its lowest card
							// of the led suit instead of its highest trump.
							if ( table.isContainHigh() ) {
								card = table.getLowestOfSuit(allCards,table.currentColor);
							}
							else {
								card = table.getHighestOfSuit(allCards,table.trumpSuit);
							}

						} 
						else {
							card = table.getLowestOfSuit(allCards,table.trumpSuit);
						}

					}
					else {
						card = GameState.getDiscardCard(allCards);
					}

					return card;


				}
				else if ( GameState.hasSuit(allCards,table.currentColor) ) {

					// When the partner is already winning, the seat throws its lowest card of the
					// led suit.
					if ( table.isPartnerWinning() ) {
						return table.getLowestOfSuit(allCards,table.currentColor);

					}
					else if ( table.trumpSuit.equals("N") ) {
						// With trump letter N and an opponent winning, the seat overtakes with the
						// card getHigherCard picks, unless isContainHigh is true.
						if ( table.isOpponentWinning() ) {

							if ( table.hasHigherCard(allCards,table.currentColor, table.getHighCardInChaal()+"")) {
								System.out.println("FFFFFOUTH 2   : IsContainHigh  " + table.isContainHigh());
								if ( table.isContainHigh() ) {
									return table.getLowestOfSuit(allCards,table.currentColor);
								}
								else {
									return table.getHigherCard(allCards,table.currentColor, table.getHighCardInChaal()+"");
								}

							}
							else {
								return table.getLowestOfSuit(allCards,table.currentColor);
							}

						}                      

						else if ( GameState.getValue(table.getHighestOfSuit(table.tableCards,table.currentColor)) < 10 && table.hasTenCard(allCards)) {

							GameState.getValueCard(allCards,table.currentColor,"10");

							// Because && binds tighter than ||, this condition reads as four
							// suit-and-flag pairs. The 10 is played only when the current suit's
							// flag is false; for example, current suit F requires fExhausted to be
							// false.
							if ( table.currentColor.equals("K") && !kExhausted || table.currentColor.equals("L") && !lExhausted || table.currentColor.equals("F") && !fExhausted || table.currentColor.equals("S") && !sExhausted ) {
								card = GameState.getValueCard(allCards,table.currentColor,"10");
								return card;

							}
							card = table.getLowestOfSuit(allCards,table.currentColor);
							return card;

						}
						else {
							card = table.getLowestOfSuit(allCards,table.currentColor);
							return card;

						}

					}
					else if ( table.isTrumpPlayed() ) {
						// When a trump is already in the trick, the seat plays its lowest card of
						// the led suit.
						return table.getLowestOfSuit(allCards,table.currentColor);

					}
					else {
						// With no trump played and the partner not winning, the seat beats the top
						// table card when it can and otherwise plays its lowest card; the chosen
						// card leaves through the final return.
						String cardName2 = table.getTopCard(table.tableCards);
						if ( table.hasHigherCard(allCards,table.currentColor, GameState.getValue(cardName2)+"")) {
							card = table.getHigherCard(allCards,table.currentColor, GameState.getValue(cardName2)+"");
						}
						else {
							card = table.getLowestOfSuit(allCards,table.currentColor);
						}

					}

				}
				else if( table.isPartnerWinning() ) {
					// When void in the led suit with the partner winning, the seat plays a
					// non-trump card if it has one, and otherwise its lowest trump.
					if ( GameState.hasOtherSuitCard(allCards,table.trumpSuit) ) {
						return GameState.getOtherSuitCard(allCards,table.trumpSuit);
					}
					return table.getLowestOfSuit(allCards,table.trumpSuit);
				}
				else if ( GameState.hasSuit(allCards,table.trumpSuit) ) {

					// The seat overtakes the highest trump on the table when it can. Otherwise
					// card is set to a discard, which is returned at the end of the method.
					if ( table.isTrumpPlayed() ) {
						String cardName2 = table.getHighestOfSuit(table.tableCards,table.trumpSuit);
						if ( table.hasHigherCard(allCards,table.trumpSuit, GameState.getValue(cardName2)+"")) {

							return table.getHigherCard(allCards,table.trumpSuit, GameState.getValue(cardName2)+"");
						}
						else {
							card = GameState.getDiscardCard(allCards);
						}

					}
					else if( GameState.hasSuit(allCards,table.trumpSuit) ) {
						return table.getLowestOfSuit(allCards,table.trumpSuit);

					}
					else {
						card = GameState.getDiscardCard(allCards);
					}

				}
				else {
					// When void in both the led suit and trump, the seat plays a discard.
					card = GameState.getDiscardCard(allCards);

				}

				return card;
			}

			/**
			 * Entry point for choosing a card. It refreshes names through table.syncNames, then
			 * maps the seat and the lead seat to a trick position, with seats playing in the order
			 * seatOne, seatTwo, seatThree, seatFour and back around. For example, with leadSeat
			 * seatTwo, seatOne plays fourth, and with leadSeat seatFour, seatOne plays second.
			 */
			public final String getCard(int gamePlayer) {
			table.syncNames();

			System.out.println(".....get_card seat  = " + "RobotOneDeck   xoxoxoxxo " + gamePlayer + " sosyo.current color =" + table.currentColor );
			if ( gamePlayer == table.seatOne ) {
				// When leading, the seat merges its own flags with seatThree's flags, so a suit
				// raised in either array blocks leads of that suit.
				if ( table.leadSeat == table.seatOne ) {

					mergeFlags(table.seatOneFlags);
					mergeFlags(table.seatThreeFlags);
					return getFirstTurnCard( table.seatOneCards );
				}
				else if ( table.leadSeat == table.seatFour ) {
					return getSecondTurnCard( table.seatOneCards );
				}
				// When playing third, the seat merges only its own flags before choosing.
				if ( table.leadSeat == table.seatThree ) {
					mergeFlags(table.seatOneFlags);
					return getThirdTurnCard( table.seatOneCards );
				}

				if ( table.leadSeat == table.seatTwo ) {

					// When playing fourth, the seat merges its own flags, then resets all four
					// flags if seatFour, which played just before, has the current suit flagged.
					mergeFlags( table.seatOneFlags );
					if(isCurrentSuitExhausted(table.seatFourFlags))
						resetFlags();
					return getFourthTurnCard( table.seatOneCards );
				}


			}
			else if ( gamePlayer == table.seatTwo ) {
				if ( table.leadSeat == table.seatThree ) {
					mergeFlags(table.seatTwoFlags);
					// For seatTwo playing fourth, seatOne is the seat that played just before, so
					// its flags decide whether to reset.
					if( isCurrentSuitExhausted(table.seatOneFlags) )
						resetFlags();

					return getFourthTurnCard( table.seatTwoCards );
				}
				else if ( table.leadSeat == table.seatTwo ) {
					mergeFlags( table.seatTwoFlags );
					mergeFlags( table.seatFourFlags );
					return getFirstTurnCard( table.seatTwoCards );
				}
				if ( table.leadSeat == table.seatOne ) {
					return getSecondTurnCard( table.seatTwoCards );
				}
				if ( table.leadSeat == table.seatFour ) {

					mergeFlags(table.seatTwoFlags);
					return getThirdTurnCard( table.seatTwoCards );
				}

			}
			else if ( gamePlayer == table.seatThree ) {
				if ( table.leadSeat == table.seatOne ) {

					// When seatOne leads, seatThree plays third and merges seatOne's flags rather
					// than its own.
					mergeFlags( table.seatOneFlags );
					return getThirdTurnCard( table.seatThreeCards );
				}
				if ( table.leadSeat == table.seatFour ) {
					mergeFlags( table.seatThreeFlags );

					// For seatThree playing fourth, seatTwo is the seat that played just before.
					if( isCurrentSuitExhausted( table.seatTwoFlags ))
						resetFlags();

					return getFourthTurnCard( table.seatThreeCards );
				}
				if ( table.leadSeat == table.seatThree ) {
					mergeFlags(table.seatOneFlags);
					mergeFlags(table.seatThreeFlags);
					return getFirstTurnCard( table.seatThreeCards );


				}
				if ( table.leadSeat == table.seatTwo ) {

					return getSecondTurnCard( table.seatThreeCards );
				}

			}
			else if ( gamePlayer == table.seatFour ) {
				// When seatFour plays third, no flags are merged, so the values left from earlier
				// calls are used.
				if ( table.leadSeat == table.seatTwo ) {

					return getThirdTurnCard( table.seatFourCards );
				}

				if ( table.leadSeat == table.seatOne ) {

					mergeFlags( table.seatFourFlags );

					// For seatFour playing fourth, seatThree is the seat that played just before.
					if( isCurrentSuitExhausted( table.seatThreeFlags ))
						resetFlags();

					return getFourthTurnCard( table.seatFourCards );
				}

				if ( table.leadSeat == table.seatFour ) {
					// When seatFour leads, it merges seatTwo's flags and its own before choosing.
					mergeFlags(table.seatTwoFlags);
					mergeFlags(table.seatFourFlags);
					return getFirstTurnCard( table.seatFourCards );

				}
				if ( table.leadSeat == table.seatThree ) {

					return getSecondTurnCard( table.seatFourCards );
				}

			}

			// Returned only when gamePlayer matches no seat or leadSeat matches none of the four
			// seats, because every seat-and-lead pairing above returns.
			return "N";
		}
	}
