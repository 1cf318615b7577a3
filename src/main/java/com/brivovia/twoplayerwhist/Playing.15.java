package com.brivovia.twoplayerwhist;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo2;
import com.brivovia.game.CardSlot;
import com.brivovia.game.GameState;
import com.brivovia.game.UserDatabase;
import com.utils.BaseActivity;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity controlling a Whist or Bid Whist hand between four seats.
 */
public class Playing extends BaseActivity implements View.OnClickListener {
	public static boolean isGameOver;
	public static int playerCount;
	public static TextView scoreLeftView;
	public static TextView statusText;
	public static Handler uiHandler;
	public static int currentTurn;
	public static boolean isPaused;
	public static boolean isAnimating;
	public static boolean biddingEnabled;
	public static int bidPhase;
	SoundManager boardView;
	int screenWidth;
	int screenHeight;
	BidInfo2 bidInfo;
	UserDatabase adHelper;
	ConstraintLayout bidInfoLayout;
	ConstraintLayout kittyLayoutSeat3;
	ConstraintLayout eastPanel;
	ConstraintLayout bottomLayout;
	ImageView cardSlotThree;
	ImageView trumpIcon;
	ImageView bottomAvatar;
	String[] kittyCards;
	Button actionButton;
	ConstraintLayout rootLayout;
	final String playerName;
	final int handLimit;
	final int bottomHandIndex;
	final int rightHandIndex;
	final int topSeat;
	GameConfig config;
	GameState gameState;
	boolean animationsEnabled;
	boolean bidOrderUp;
	ImageView[] cardImageViews;
	String[] playedCards;
	String[] jokerCards;
	int[][] offsets;
	int cardSpacing;

	/**
	 * Rebuilds the per-seat hand summaries from the four hands: slot 0 is the bottom hand, 1 the
	 * right, 2 the top and 3 the left. Every flag and count is cleared first, so a card that has
	 * left a hand since the last call no longer counts.
	 */
	private void resetPlayerState() {
		for (int b = 0; b < gameState.cardSlots.length; b++) {
			gameState.cardSlots[b].hasAceOfS = false;
			gameState.cardSlots[b].hasAceOfF = false;
			gameState.cardSlots[b].hasAceOfK = false;
			gameState.cardSlots[b].hasAceOfL = false;
			gameState.cardSlots[b].hasTenOfS = false;
			gameState.cardSlots[b].hasTenOfF = false;
			gameState.cardSlots[b].hasTenOfK = false;
			gameState.cardSlots[b].hasTenOfL = false;
			// The "no suit" flags start true and are cleared by the first card of that suit. An
			// empty hand leaves all four true and every count at 0.
			gameState.cardSlots[b].noS = true;
			gameState.cardSlots[b].noF = true;
			gameState.cardSlots[b].noK = true;
			gameState.cardSlots[b].noL = true;
			gameState.cardSlots[b].hasTrump = false;
			gameState.cardSlots[b].countS = 0;
			gameState.cardSlots[b].countF = 0;
			gameState.cardSlots[b].countK = 0;
			gameState.cardSlots[b].countL = 0;
		}
		for (int b = 0; b < gameState.cardSlots.length; b++) {
			if (b == 0) {
				for (int b2 = 0; b2 < gameState.bottomHand.size(); b2++) {
					// Matching is by substring, so the rank and the suit letter may appear
					// anywhere in the card string.
					if (gameState.bottomHand.get(b2).contains("14")) {
						if (gameState.bottomHand.get(b2).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.bottomHand.get(b2).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.bottomHand.get(b2).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.bottomHand.get(b2).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.bottomHand.get(b2).contains("10")) {
						if (gameState.bottomHand.get(b2).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.bottomHand.get(b2).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.bottomHand.get(b2).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.bottomHand.get(b2).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.bottomHand.get(b2).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.bottomHand.get(b2).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.bottomHand.get(b2).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.bottomHand.get(b2).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					// "N" marks a hand with no trump. In that case hasTrump stays false for every
					// seat.
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.bottomHand.get(b2).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 1) {
				for (int b3 = 0; b3 < gameState.rightHand.size(); b3++) {
					if (gameState.rightHand.get(b3).contains("14")) {
						if (gameState.rightHand.get(b3).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.rightHand.get(b3).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.rightHand.get(b3).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.rightHand.get(b3).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.rightHand.get(b3).contains("10")) {
						if (gameState.rightHand.get(b3).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.rightHand.get(b3).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.rightHand.get(b3).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.rightHand.get(b3).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.rightHand.get(b3).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.rightHand.get(b3).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.rightHand.get(b3).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.rightHand.get(b3).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.rightHand.get(b3).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 2) {
				for (int b4 = 0; b4 < gameState.topHand.size(); b4++) {
					if (gameState.topHand.get(b4).contains("14")) {
						if (gameState.topHand.get(b4).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.topHand.get(b4).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.topHand.get(b4).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.topHand.get(b4).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.topHand.get(b4).contains("10")) {
						if (gameState.topHand.get(b4).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.topHand.get(b4).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.topHand.get(b4).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.topHand.get(b4).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.topHand.get(b4).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.topHand.get(b4).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.topHand.get(b4).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.topHand.get(b4).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.topHand.get(b4).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			} else if (b == 3) {
				for (int b5 = 0; b5 < gameState.leftHand.size(); b5++) {
					if (gameState.leftHand.get(b5).contains("14")) {
						if (gameState.leftHand.get(b5).contains("S")) {
							gameState.cardSlots[b].hasAceOfS = true;
						}
						if (gameState.leftHand.get(b5).contains("F")) {
							gameState.cardSlots[b].hasAceOfF = true;
						}
						if (gameState.leftHand.get(b5).contains("K")) {
							gameState.cardSlots[b].hasAceOfK = true;
						}
						if (gameState.leftHand.get(b5).contains("L")) {
							gameState.cardSlots[b].hasAceOfL = true;
						}
					}
					if (gameState.leftHand.get(b5).contains("10")) {
						if (gameState.leftHand.get(b5).contains("S")) {
							gameState.cardSlots[b].hasTenOfS = true;
						}
						if (gameState.leftHand.get(b5).contains("F")) {
							gameState.cardSlots[b].hasTenOfF = true;
						}
						if (gameState.leftHand.get(b5).contains("K")) {
							gameState.cardSlots[b].hasTenOfK = true;
						}
						if (gameState.leftHand.get(b5).contains("L")) {
							gameState.cardSlots[b].hasTenOfL = true;
						}
					}
					if (gameState.leftHand.get(b5).contains("S")) {
						gameState.cardSlots[b].noS = false;
						gameState.cardSlots[b].countS++;
					}
					if (gameState.leftHand.get(b5).contains("F")) {
						gameState.cardSlots[b].noF = false;
						gameState.cardSlots[b].countF++;
					}
					if (gameState.leftHand.get(b5).contains("K")) {
						gameState.cardSlots[b].noK = false;
						gameState.cardSlots[b].countK++;
					}
					if (gameState.leftHand.get(b5).contains("L")) {
						gameState.cardSlots[b].noL = false;
						gameState.cardSlots[b].countL++;
					}
					if (!gameState.trumpSuit.equals("N")) {
						if (gameState.leftHand.get(b5).contains(gameState.trumpSuit)) {
							gameState.cardSlots[b].hasTrump = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a fresh deck, deals hands and kitty, then wires animations and state.
	 * Also schedules the trump announcement when running Whist, or bidding when Bid Whist.
	 */
	final void dealCards() {
		resetBoard();
		// The turn is set only after resetBoard, so the reset cannot overwrite it.
		gameState.turnSeat = gameState.startSeat;
		try {
			// The cards are shuffled in a copy, which leaves playedCards in its own order for the
			// next deal.
			ArrayList<String> tempcard = new ArrayList();
			for (int b = 0; b < playedCards.length; b++) {
				tempcard.add(playedCards[b]);
			}
			gameState.bottomHand.clear();
			gameState.rightHand.clear();
			gameState.topHand.clear();
			gameState.leftHand.clear();
			new StringBuilder(">>>>>>>>>..  gettotalcount  = ").append(PreferenceManager.getTotalCount()).append(";;easy claunch count = ").append(5);
			if (config.avatarName.equals("whist_mode")) {
				Collections.shuffle(tempcard);
				int i;
				// Deals 13 cards to each seat from 52: indices 0 to 12 go to the bottom hand, 13
				// to 25 to the right, 26 to 38 to the top and 39 to 51 to the left. While the
				// total count is below 5, dealEasyHands deals instead.
				if (PreferenceManager.getTotalCount() >= 5) {
					for (i = 0; i < 13; i++) {
						gameState.bottomHand.add(tempcard.get(i));
						gameState.rightHand.add(tempcard.get(i + 13));
						gameState.topHand.add(tempcard.get(i + 26));
						gameState.leftHand.add(tempcard.get(i + 39));
					}
				} else {
					dealEasyHands(tempcard);
				}

				HashMap<String, String> user = adHelper.getUser(PreferenceManager.getUserId());
				new StringBuilder("_TOTAL PLAYED GAMES WHIST ").append(Integer.parseInt(user.get(config.playedWhistKey))).append("   BID WHIST ").append(Integer.parseInt(user.get(config.playedBidWhistKey)));

				// New players get their weakest cards swapped for the opponents' strongest.
				if (Integer.parseInt(user.get(config.playedWhistKey)) + Integer.parseInt(user.get(config.playedBidWhistKey)) < 5) {
					swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
					swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
					swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
					swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
				}

				// Counts cards containing "14" or "13" in the bottom hand. The fewer there are,
				// the more swaps follow: 0 gives four swaps (two with the right hand, two with the
				// left), 1 gives three, 2 gives two, 3 gives one, and 4 or more gives none.
				int aceCount = 0;
				for (i = 0; i < gameState.bottomHand.size(); i++) {
					if (gameState.bottomHand.get(i).contains("14") || gameState.bottomHand.get(i).contains("13")) {
						aceCount++;
					}
				}

				String A,B;
				if (aceCount == 0) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						// The first argument of swapCard is 1 when trading with the right hand and
						// 2 when trading with the left hand.
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}
				} else if (aceCount == 1) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}
					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}


				} else if (aceCount == 2) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}


					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.leftHand, "14");

					if (GameState.hasCard(gameState.leftHand, "14")) {
						B = GameState.takeCard(gameState.leftHand, "14");
						swapCard(2, A, B);

					} else if (GameState.hasCard(gameState.leftHand, "13")) {
						B = GameState.takeCard(gameState.leftHand, "13");

						swapCard(2, A, B);
					}
				} else if (aceCount == 3) {

					A = pickLowestCard(gameState.bottomHand);
					GameState.takeCard(gameState.rightHand, "14");

					if (GameState.hasCard(gameState.rightHand, "14")) {
						B = GameState.takeCard(gameState.rightHand, "14");
						swapCard(1, A, B);

					} else if (GameState.hasCard(gameState.rightHand, "13")) {
						B = GameState.takeCard(gameState.rightHand, "13");

						swapCard(1, A, B);
					}
				}
			} else {

				// Two joker cards are added before the shuffle. With 52 played cards that makes
				// 54: twelve for each of the four seats (48), and the last six, at indices 48 to
				// 53, go to the kitty.
				tempcard.add(0, jokerCards[0]);
				tempcard.add(0, jokerCards[1]);

				Collections.shuffle(tempcard);
				for (int b2 = 0; b2 < 12; b2++) {
					gameState.bottomHand.add(tempcard.get(b2));
					gameState.rightHand.add(tempcard.get(b2 + 12));
					gameState.topHand.add(tempcard.get(b2 + 24));
					gameState.leftHand.add(tempcard.get(b2 + 36));
				}
				// The kitty holds exactly six cards. A deck of more than 54 cards would write past
				// the end of this array.
				kittyCards = new String[6];
				for (int b3 = 48; b3 < tempcard.size(); b3++) {
					new StringBuilder("IIIIIII REMAINING KITTY CARDS......").append(tempcard.get(b3));
					kittyCards[b3 - 48] = tempcard.get(b3);
				}
			}
			new StringBuilder("IIIIIII >>>>>>>> sosyo.my tempcard = ").append(gameState.bottomHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo.Right card array= ").append(gameState.rightHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo.Top card array= ").append(gameState.topHand);
			new StringBuilder("IIIIIII >>>>>>>> sosyo. Left Card Array= ").append(gameState.leftHand);

			// This block runs after both the whist and the bid whist branch, so in whist mode the
			// beginner swaps and the high-card top-ups run a second time on the hands already
			// adjusted above.
			HashMap<String, String> user2 = adHelper.getUser(PreferenceManager.getUserId());
			new StringBuilder("_TOTAL PLAYED GAMES WHIST ").append(Integer.parseInt(user2.get(config.playedWhistKey))).append("   BID WHIST ").append(Integer.parseInt(user2.get(config.playedBidWhistKey)));
			// Integer.parseInt throws if a stored played-games value is missing or not a number.
			// The outer catch then skips the rest of this block, including the rebuild of the card
			// slots and the loading of the hand.
			if (Integer.parseInt(user2.get(config.playedWhistKey)) + Integer.parseInt(user2.get(config.playedBidWhistKey)) < 5) {
				swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
				swapCard(1, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.rightHand));
				swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
				swapCard(2, pickLowestCard(gameState.bottomHand), pickHighestCard(gameState.leftHand));
			}


			int aceCount = 0;
			for (int i = 0; i < gameState.bottomHand.size(); i++) {
				if (gameState.bottomHand.get(i).contains("14") || gameState.bottomHand.get(i).contains("13")) {
					aceCount++;
				}
			}

			String A,B;
			if (aceCount == 0) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}
			} else if (aceCount == 1) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}
				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}


			} else if (aceCount == 2) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}


				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.leftHand, "14");

				if (GameState.hasCard(gameState.leftHand, "14")) {
					B = GameState.takeCard(gameState.leftHand, "14");
					swapCard(2, A, B);

				} else if (GameState.hasCard(gameState.leftHand, "13")) {
					B = GameState.takeCard(gameState.leftHand, "13");

					swapCard(2, A, B);
				}
			} else if (aceCount == 3) {

				A = pickLowestCard(gameState.bottomHand);
				GameState.takeCard(gameState.rightHand, "14");

				if (GameState.hasCard(gameState.rightHand, "14")) {
					B = GameState.takeCard(gameState.rightHand, "14");
					swapCard(1, A, B);

				} else if (GameState.hasCard(gameState.rightHand, "13")) {
					B = GameState.takeCard(gameState.rightHand, "13");

					swapCard(1, A, B);
				}
			}

			// Fresh slots replace the old ones before resetPlayerState fills them from the new
			// hands.
			for (int i = 0; i < gameState.cardSlots.length; i++) {
				gameState.cardSlots[i] = new CardSlot();
			}

			resetPlayerState();


			try {
				JSONObject data = new JSONObject();
				JSONArray cards = new JSONArray();
				for (int i = 0; i < gameState.bottomHand.size(); i++) {
					cards.put(gameState.bottomHand.get(i));
				}
				data.put("card", cards);
				JSONObject message = new JSONObject();
				message.put("data", data);
				// The bottom hand is wrapped in the same message shape that loadHandFromJson
				// reads: a "data.card" array with "en" set to "PC".
				message.put("en", "PC");
				loadHandFromJson(message.toString());
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		} catch (Exception e3) {
			e3.printStackTrace();
		}
		try {

			rootLayout.invalidate();

			if (config.avatarName.equals("bidwhist_mode")) {
				// A spacing of 48 is used for bid whist, where hands hold 12 cards; 52 is used
				// otherwise, where hands hold 13.
				cardSpacing = 48;
			} else {
				cardSpacing = 52;
			}
			playTrickAnimation(gameState.startSeat);


		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			if (config.avatarName.equals("whist_mode")) {

				// The turn seat is captured now, so the handler that runs 8.5 seconds later uses
				// the seat from dealing time even if turnSeat changes meanwhile.
				final int turnSeat = gameState.turnSeat;

				gameState.trumpSuit = selectTrump(0);


				JSONObject hukamMessage = null;

				try {
					hukamMessage = new JSONObject();
					JSONObject hukamData = new JSONObject();
					hukamData.put("hukam", gameState.trumpSuit);
					hukamMessage.put("data", hukamData);
				} catch (JSONException e) {
					e.printStackTrace();
				}


				final String cardData = hukamMessage.toString();

				// The handler is created here when it is missing, so the 8-second hide can be
				// posted on it. The later block checks for null again before posting.
				if (uiHandler == null)
					createMessageHandler();
				// Whist timeline after dealing: the trump overlay shows at 2.5 s, input is
				// re-enabled at 3.5 s, the overlay hides at 8 s, and the chosen trump is handed on
				// at 8.5 s.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						boardView.showHukumOverlay();
					}

				}, 2500);


				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						boardView.hideHukumOverlay();
					}

				}, 8000);


				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						handleTrumpChosen(cardData, turnSeat);
					}
				}, 8500);
				// The trump sound plays only while the app is in the foreground, the screen is
				// unlocked and the board exists.
				if (this.isAppInForeground() && !this.isKeyguardLocked() && this.boardView != null) {
					boardView.playHukum();
				}

				if (uiHandler != null) {
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// View changes are routed through runOnUiThread, so they run on the UI
							// thread whatever looper uiHandler is tied to.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									bidOrderUp = true;
									bottomAvatar.setEnabled(true);
								}
							});
						}

					}, 3500);
				}
			} else {

				// Bid whist has no trump announcement here. After 3.5 s the bidding and kitty
				// panels are hidden, the hand is shown and arranged, and the action button is
				// disabled. Nothing is scheduled if uiHandler is null.
				if (uiHandler != null) {
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									bidOrderUp = true;
									disableBidButtons(gameState.turnSeat);
									eastPanel.setVisibility(View.GONE);
									bottomLayout.setVisibility(View.GONE);
									kittyLayoutSeat3.setVisibility(View.GONE);
									bidInfoLayout.setVisibility(View.GONE);
									showHandCards(true, false);
									arrangeCards();
									bottomAvatar.setEnabled(true);
									setOptionsEnabled(true);
									actionButton.setBackgroundResource(R.drawable.btn_no);
									actionButton.setEnabled(false);
									playTrickAnimation(gameState.turnSeat);
								}
							});
						}

					}, 3500);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
