package com.brivovia.twoplayerwhist;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bidding.BidInfo;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener {
	public static long animationDelay = 100L;
	public static boolean isGameOver;
	public static int playerCount;
	public static TextView statusText;
	public static int currentTurn;
	public static int currentTurn2;
	public static boolean isPaused;
	public static boolean biddingEnabled;
	public static int bidPhase;
	FontProvider fonts;
	SoundManager boardView;
	TextView bottomUserHands,bidText,eastScoreLabel, handText;
	ImageView bottomUserDealer, northCardB, leftUserDealer, playerTwoMarker, bidArrow, player2Card;
	ConstraintLayout bottomUserBidLinear,orderPanel1,leftPanel2,orderPanel3;
	Button playButton;
	ImageView playerCard1,playerCard2,playerCard3,playerCard4,playerCard5,playerCard6,playerCard7;
	// Screen positions the trick cards fly to, per winning seat
	int centerYNorth, bottomTargetX, bottomTargetY, centerXNorth;
	long animDelay;
	int leftOffsetX, leftOffsetY;
	int posX2, posY2;
	ImageView trumpIcon;
	ImageView highlightView;
	private TextView messageText;
	TextView deckRedCounterText, deckGreenCounterText;
	final String playerName;
	final int leftSeat;
	final int topSeat;
	final int handLimit;
	final int bottomHandIndex;
	GameConfig config;
	GameState gameState;
	ImageView[] cardViews;
	ArrayList<String> selectedCards;
	boolean isMyTurn, isReady;
	int bidLevel;
	HashMap<Integer, BidInfo> bidsByPlayer;
	int lastTrickSeat,oppoTricks;
	ImageView[] bidIconsA, bidIconsB, bidIconsC, bidIconsD;
	boolean isNewGame;
	int handNumber;
	boolean isDiscarding;
	boolean isBidding;
	int selectedCardIndex;
	private boolean isAnimating2;

	static void onTrickWon(final Playing playing, int trickWinner) {
		try {
			JSONObject data = new JSONObject();
			data.put("w", trickWinner);
			JSONArray moves;
			// Seats 1 and 3 are the bottom player's team, so their tricks count into
			// lastTrickSeat; any other winner, including a value outside 1..4, counts as an
			// opponent trick in oppoTricks.
			if (trickWinner != 1 && trickWinner != 3) {
				playing.oppoTricks++;
				data.put("hc", playing.oppoTricks);
				moves = new JSONArray();
			} else {
				playing.lastTrickSeat++;
				data.put("hc", playing.lastTrickSeat);
				moves = new JSONArray();
			}
			data.put("m", moves);
			JSONObject event = new JSONObject();
			event.put("data", data);
			event.put("en", "WOR");
			String eventJson = event.toString();
			playing.handNumber++;
			// When one card remains in the bottom hand and the scoreboard is showing, message
			// 770077 goes to its handler; the handler may be null if the scoreboard has not set
			// it.
			if (playing.gameState.playerOneCards.size() == 1 && Scoreboard.isOpen) {
				Message message = new Message();
				message.what = 770077;
				if (Scoreboard.handler != null) {
					Scoreboard.handler.sendMessage(message);
				}
			}
			// Table state is cleared before the animation starts so that a card played during the
			// sweep starts a fresh trick; leadSuit "N" marks that no suit has been led.
			playing.gameState.cardsOnTable = 0;
			playing.gameState.trickCards.clear();
			playing.isDiscarding = false;
			playing.isMyTurn = true;
			playing.isReady = false;
			playing.isBidding = false;
			playing.gameState.leadSuit = "N";
			playing.gameState.playedCard1 = "";
			playing.gameState.playedCard2 = "";
			playing.gameState.playedCard3 = "";
			playing.gameState.playedCard4 = "";
			GameState.trickLocked = false;
			playing.refreshBoard();
			try {
				// The event built above is parsed back here, so "w" and "hc" read the same values
				// just written; a key missing from the event lands in the inner catch after the
				// counters and table state have already been reset.
				JSONObject received = new JSONObject(eventJson).getJSONObject("data");
				final int winner = received.getInt("w");
				received.getJSONArray("m");
				final int trickCount = received.getInt("hc");
				playing.showTurn(0);
				playing.selectedCardIndex = -1;
				playing.gameState.cardsOnTable = 0;
				if (winner >= 1 && winner <= 4) {
					// Sweep the four trick cards towards the winner's seat
					int targetX;
					int targetY;
					if (winner == 1) {
						targetX = playing.bottomTargetX;
						targetY = playing.bottomTargetY;
					} else if (winner == 3) {
						targetX = playing.centerXNorth;
						targetY = playing.centerYNorth;
					} else if (winner == 4) {
						targetX = playing.leftOffsetX;
						targetY = playing.leftOffsetY;
					} else {
						targetX = playing.posX2;
						targetY = playing.posY2;
					}
					// Each card gets its own rotation (0, 90, -90 or 180 degrees) plus a
					// translation from its own left/top to the winner's point. Rotation starts 50
					// ms late and ends with the move, so animDelay must stay above 50 ms or the
					// rotation duration goes negative.
					AnimationSet card4Set = new AnimationSet(true);
					RotateAnimation card4Rotate = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card4Rotate.setStartOffset(50L);
					card4Rotate.setDuration(playing.animDelay - 50L);
					card4Set.addAnimation(card4Rotate);
					TranslateAnimation card4Move = new TranslateAnimation(0.0F, targetX - playing.playerCard4.getLeft(), 0.0F, targetY - playing.playerCard4.getTop());
					card4Move.setDuration(playing.animDelay);
					card4Set.addAnimation(card4Move);
					card4Set.setFillAfter(false);
					AnimationSet card3Set = new AnimationSet(true);
					RotateAnimation card3Rotate = new RotateAnimation(0.0F, 90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card3Rotate.setStartOffset(50L);
					card3Rotate.setDuration(playing.animDelay - 50L);
					card3Set.addAnimation(card3Rotate);
					TranslateAnimation card3Move = new TranslateAnimation(0.0F, targetX - playing.playerCard3.getLeft(), 0.0F, targetY - playing.playerCard3.getTop());
					card3Move.setDuration(playing.animDelay);
					card3Set.addAnimation(card3Move);
					card3Set.setFillAfter(false);
					TranslateAnimation card1Move = new TranslateAnimation(0.0F, targetX - playing.playerCard1.getLeft(), 0.0F, targetY - playing.playerCard1.getTop());
					card1Move.setDuration(playing.animDelay);
					card1Move.setFillAfter(false);
					AnimationSet card2Set = new AnimationSet(true);
					RotateAnimation card2Rotate = new RotateAnimation(0.0F, -90.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					card2Rotate.setStartOffset(50L);
					card2Rotate.setDuration(playing.animDelay - 50L);
					card2Set.addAnimation(card2Rotate);
					TranslateAnimation card2Move = new TranslateAnimation(0.0F, targetX - playing.playerCard2.getLeft(), 0.0F, targetY - playing.playerCard2.getTop());
					card2Move.setDuration(playing.animDelay);
					card2Set.addAnimation(card2Move);
					card2Set.setFillAfter(false);
					playing.playerCard4.startAnimation(card4Set);
					playing.playerCard3.startAnimation(card3Set);
					playing.playerCard1.startAnimation(card1Move);
					playing.playerCard2.startAnimation(card2Set);
					// Fill-after is off, so the cards snap back when the animation ends; clearing
					// their backgrounds after the same delay hides them at their original spots.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playing.playerCard1.setBackgroundResource(0);
							playing.playerCard2.setBackgroundResource(0);
							playing.playerCard3.setBackgroundResource(0);
							playing.playerCard4.setBackgroundResource(0);
						}
					}, playing.animDelay);
				}
				playing.boardView.playTrickSound();
				// The trick counter updates after 600 ms, once the sweep is under way; seats 1 and
				// 3 write to the red counter, the others to the green one.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (winner == 1 || winner == 3) {
							playing.deckRedCounterText.setText(String.valueOf(trickCount));
						} else {
							playing.deckGreenCounterText.setText(String.valueOf(trickCount));
						}
					}
				}, 600L);
				new StringBuilder(">>>>>>>>>>.....GAME TYPE::::").append(currentTurn);
				boolean gameOver = false;
				boolean decided = false;
				if (playing.config.gameMode.equals("bidwhist_mode")) {
					// currentTurn picks the bidding side here: 1 or 3 means the bottom player's
					// team holds the bid, 2 or 4 the opponents.
					if (currentTurn == 1 || currentTurn == 3) {
						StringBuilder tricksNeeded = new StringBuilder(">>>>>>>>>>.....total tricks to be done::::");
						// Required books are bidLevel plus the six-trick base, e.g. bidLevel 3
						// needs 9 of the 13 tricks.
						tricksNeeded.append(playing.bidLevel + 6);
						// Making the bid only ends the hand once both seat 1 and seat 3 hands are
						// empty; before that, play continues even if the count is already reached.
						if (playing.lastTrickSeat >= playing.bidLevel + 6 && playing.gameState.playerOneCards.size() == 0
								&& playing.gameState.playerThreeCards.size() == 0) {
							playing.messageText.setText(String.valueOf(" Your team made \n" + playing.lastTrickSeat
									+ " book(s) Opponents lose! "));
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						} else if (playing.oppoTricks > 13 - (playing.bidLevel + 6)) {
							playing.messageText.setText(String.valueOf("You lost, bid cannot be\n obtained! Opponents made\n "
									+ playing.oppoTricks + " book(s)\n"));
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						}
					} else if (currentTurn == 4 || currentTurn == 2) {
						if (playing.oppoTricks >= playing.bidLevel + 6 && playing.gameState.playerFourCards.size() == 0
								&& playing.gameState.playerTwoCards.size() == 0) {
							debugLog();
							playing.playButton.setEnabled(false);
							gameOver = true;
							decided = true;
						} else if (playing.lastTrickSeat > 13 - (playing.bidLevel + 6)) {
							debugLog();
							playing.playButton.setEnabled(false);
							playing.messageText.setText(String.valueOf(" Your team made \n" + playing.lastTrickSeat
									+ " book(s) Opponents lose! "));
							gameOver = true;
							decided = true;
						}
					}
				} else {
					// Outside bid whist mode the hand ends early only when seats 2 and 4 are out
					// of cards and both teams have taken at least one trick.
					if (playing.oppoTricks >= 6 && playing.lastTrickSeat > 0 && playing.gameState.playerFourCards.size() == 0
							&& playing.gameState.playerTwoCards.size() == 0) {
						debugLog();
						playing.playButton.setEnabled(false);
						gameOver = true;
						decided = true;
					} else if (playing.lastTrickSeat > 6 && playing.oppoTricks > 0 && playing.gameState.playerFourCards.size() == 0
							&& playing.gameState.playerTwoCards.size() == 0) {
						debugLog();
						playing.playButton.setEnabled(false);
						gameOver = true;
						decided = true;
					}
				}
				// When no bid rule has decided the hand, it ends only when the bottom player's
				// hand is empty.
				if (!decided) {
					// Otherwise the hand ends once the bottom player has no cards left
					if (playing.gameState.playerOneCards.size() > 0) {
						gameOver = false;
					} else {
						debugLog();
						gameOver = true;
					}
				}
				if (gameOver) {
					debugLog();
					// isAnimating2 is set and card clicks are disabled before the scoreboard opens
					// 2 s later, so no card can be played in that gap.
					playing.isAnimating2 = true;
					playing.setCardsClickable(false);
					// In bid whist all four hands are revealed at the end; the trump icon is
					// cleared first so the message text can sit on top.
					if (playing.config.gameMode.equals("bidwhist_mode")) {
						debugLog();
						playing.trumpIcon.setImageResource(0);
						playing.trumpIcon.setVisibility(View.INVISIBLE);
						playing.messageText.bringToFront();
						playing.showHand(4, playing.gameState.playerFourCards);
						playing.showHand(3, playing.gameState.playerThreeCards);
						playing.showHand(2, playing.gameState.playerTwoCards);
						playing.showHand(1, playing.gameState.playerOneCards);
					}
					// This return skips the nextTurn call below, so only one of the scoreboard or
					// the next turn is ever scheduled.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openScoreboard();
						}
					}, 2000L);
					return;
				}
				// The next turn waits 1 s so the sweep and sound can finish before play resumes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						playing.nextTurn();
					}
				}, 1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns counters, bids, seat markers and card views to a fresh-hand state; any exception is
	 * only printed, which can leave the reset half done.
	 */
	final void resetBoard() {
		try {
			deckRedCounterText.setText("0");
			deckGreenCounterText.setText("0");
			bottomUserHands.setText("0");
			bidText.setText("0");
			eastScoreLabel.setText("0");
			handText.setText("0");
			handNumber = 0;
			lastTrickSeat = 0;
			oppoTricks = 0;
			gameState.leadSuit = "N";
			gameState.trumpSuit = "N";
			bidArrow.setVisibility(View.GONE);
			isNewGame = true;
			leftPanel2.setVisibility(View.GONE);
			orderPanel3.setVisibility(View.GONE);
			orderPanel1.setVisibility(View.GONE);
			bottomUserBidLinear.setVisibility(View.GONE);
			bidsByPlayer.clear();

			selectedCards.clear();
			bidLevel = 0;
			currentTurn = 0;;
			// The loop bound is the length of bidIconsB, so cardViews and the other three icon
			// arrays must be at least that long.
			for (int i = 0; i < bidIconsB.length; i++) {
				cardViews[i].setVisibility(View.GONE);
				bidIconsB[i].setVisibility(View.GONE);
				bidIconsA[i].setVisibility(View.GONE);
				bidIconsC[i].setVisibility(View.GONE);
				bidIconsD[i].setVisibility(View.GONE);
			}
			// Running animations are cleared first, so clearing backgrounds right after cannot be
			// undone by an unfinished sweep.
			if (playerCard1.getAnimation() != null) {
				playerCard1.clearAnimation();
			}
			if (playerCard2.getAnimation() != null) {
				playerCard2.clearAnimation();
			}
			if (playerCard3.getAnimation() != null) {
				playerCard3.clearAnimation();
			}
			if (playerCard4.getAnimation() != null) {
				playerCard4.clearAnimation();
			}
			highlightView.setBackgroundResource(0);
			playerCard1.setBackgroundResource(0);
			playerCard2.setBackgroundResource(0);
			playerCard3.setBackgroundResource(0);
			playerCard4.setBackgroundResource(0);
			if (playerCard5.getAnimation() != null) {
				playerCard5.clearAnimation();
			}
			if (playerCard6.getAnimation() != null) {
				playerCard6.clearAnimation();
			}
			if (playerCard7.getAnimation() != null) {
				playerCard7.clearAnimation();
			}
			playerCard5.setBackgroundResource(0);
			playerCard6.setBackgroundResource(0);
			playerCard7.setBackgroundResource(0);
			bottomUserDealer.setVisibility(View.GONE);
			leftUserDealer.setVisibility(View.GONE);
			playerTwoMarker.setVisibility(View.GONE);
			northCardB.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the keyguard restricts input; if the KeyguardManager service is
	 * unavailable it returns false.
	 */
	private boolean isKeyguardLocked() {
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (  myKM != null ) {
			return ( myKM.inKeyguardRestrictedInputMode()  );
		} else {
			return false;
		}
	}

	/**
	 * A card matches when its string contains trumpSuit as a substring; while trumpSuit is still
	 * "N", the test checks for the letter N in the card names.
	 */
	static boolean hasTrumpInHand(Playing playing) {
		for (int i = 0; i < playing.gameState.playerOneCards.size(); i++) {
			if (playing.gameState.playerOneCards.get(i).contains(playing.gameState.trumpSuit)) {
				return true;
			}
		}
		return false;
	}
}
