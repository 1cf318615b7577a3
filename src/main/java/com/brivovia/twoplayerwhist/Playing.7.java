package com.brivovia.twoplayerwhist;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.PreferenceManager;
import com.utils.SoundManager;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playing extends BaseActivity implements View.OnClickListener
{

	public static boolean isPaused;

	final String[] cardNames;
	final String screenTag;
	final int fixedValue;

	Button playButton ,bidButtonA2,bidButtonB2,bidButtonC,confirmButton;
	ImageView bottomUserGlow,cardSlotThree,cardSlotFour,trumpIcon;
	ImageView  playerTwoMarker,northCardB,leftUserDealer,bottomUserDealer;
	private ImageView backButton;
	TextView infoText , hintText;
	boolean hasLoaded;
	boolean isReady;
	int normalColor;

	ImageView[] cardSlots;
	ImageView[] tableCardViews;
	ImageView[] pendingCardViews;
	ImageView[] cardViews;
	ImageView[] bidIconsA, bidIconsB, bidIconsC;
	GameState gameState;
	SoundManager soundManager;

	public static int dealerIndex;
	public static boolean biddingEnabled;
	public static int playerCount;

	public static TextView statusText;

	private void setSortEnabled(boolean b)
	{
		bottomUserFrame.setEnabled(b);
		backButton.setEnabled(b);
	}

	// Images for each entry of cardCodes; the trump set is used for cards of the trump suit
	int[] cardImageIds;
	int[] trumpCardImageIds;
	int[][] cardRotations;

	String[] cardCodes;

	int bidCountUser4;

	ImageView infoFrame;
	ImageView highlightView;
	ImageView animatedCardView;


	/**
	 * Stores the seat and shows its marker. Markers for other seats are not hidden, and seats
	 * outside 1 to 4 show nothing.
	 */
	private void showPlayerMarker(int i)
	{
		bidCountUser4=i;
		if(i==1)
			bottomUserDealer.setVisibility(View.VISIBLE);
		if(i==4)
			leftUserDealer.setVisibility(View.VISIBLE);
		if(i==2)
			playerTwoMarker.setVisibility(View.VISIBLE);
		if(i==3)
			northCardB.setVisibility(View.VISIBLE);
	}

	static void reloadDisplay()
	{
		notifyScoreboard();
	}

	static void savePreferences()
	{
		PreferenceManager.save();
	}


	/**
	 * Clears the hint and toggles all three bid buttons together, with their background matching
	 * the enabled state.
	 */
	private void setOptionsEnabled(boolean val)
	{
		hintText.setVisibility(View.GONE);
		hintText.setText("");
		if(val)
		{
			bidButtonA2.setBackgroundResource(R.drawable.btn_yes);
			bidButtonB2.setBackgroundResource(R.drawable.btn_yes);
			bidButtonC.setBackgroundResource(R.drawable.btn_yes);
		}
		else
		{
			bidButtonA2.setBackgroundResource(R.drawable.btn_no);
			bidButtonB2.setBackgroundResource(R.drawable.btn_no);
			bidButtonC.setBackgroundResource(R.drawable.btn_no);
		}
		bidButtonA2.setEnabled(val);
		bidButtonB2.setEnabled(val);
		bidButtonC.setEnabled(val);

	}

	int cycleIndex;
	boolean awaitingDeal=false;

	/**
	 * For type 0, returns the next name in cardNames and wraps to the start. For type 1, shows the
	 * art for gameState.trumpSuit, with any unlisted letter using the no-trump art. Other types
	 * return "" and only hide the info views.
	 */
	private String selectTrump(int playerType)
	{
		String selectedCard="";
		String selectedSuit;
		if(playerType==0)
		{
			selectedCard=cardNames[cycleIndex];
			cycleIndex++;
			if(cycleIndex==cardNames.length)
				cycleIndex=0;
		}
		if(playerType==1)
		{
			highlightView.setVisibility(View.VISIBLE);
			selectedSuit=gameState.trumpSuit;
			switch(selectedSuit)
			{
			case "S":
				animatedCardView.setBackgroundResource(R.drawable.trump_diamond);
				highlightView.setBackgroundResource(R.drawable.icn_diamond_color);
				infoFrame.setBackgroundResource(R.drawable.trump_diamond);
				break;
			case "F":
				animatedCardView.setBackgroundResource(R.drawable.trump_club);
				highlightView.setBackgroundResource(R.drawable.icn_club_color);
				infoFrame.setBackgroundResource(R.drawable.trump_club);
				break;
			case "K":
				animatedCardView.setBackgroundResource(R.drawable.trump_spade);
				highlightView.setBackgroundResource(R.drawable.icn_spade_color);
				infoFrame.setBackgroundResource(R.drawable.trump_spade);
				break;
			case "L":
				animatedCardView.setBackgroundResource(R.drawable.trump_heart);
				highlightView.setBackgroundResource(R.drawable.icn_heart_color);
				infoFrame.setBackgroundResource(R.drawable.trump_heart);
				break;
			default:
				animatedCardView.setBackgroundResource(R.drawable.trump_no);
				highlightView.setBackgroundResource(R.drawable.icn_nt_color);
				infoFrame.setBackgroundResource(R.drawable.trum_noo);
				break;
			}
		}

		infoFrame.setVisibility(View.INVISIBLE);
		infoText.setVisibility(View.GONE);

		return selectedCard;
	}



	String[] playedCards;

	ArrayList<String> selectedCards;


	/**
	 * Adds a card to the selection. A card taken from the hand is replaced there by the
	 * first pending card; afterwards the first empty slot shows the last selected card.
	 */
	static void onCardPicked(Playing playing, boolean fromHand, int index)
	{
		// A hand card is moved to the selection and its hand position is refilled from the first
		// non-null pending card, whose slot is then cleared and tagged "empty".
		if(fromHand)
		{
			playing.selectedCards.add(playing.gameState.player1Cards.get(index));
			for(int slot=0;slot<playing.pendingCardViews.length;slot++)
			{
				if(playing.playedCards[slot]!=null)
				{
					playing.pendingCardViews[slot].setImageResource(0);
					playing.pendingCardViews[slot].setTag("empty");
					playing.gameState.player1Cards.set(index, playing.playedCards[slot]);
					for(int code=0;code<playing.cardCodes.length;code++)
					{
						if(playing.playedCards[slot].contains(playing.cardCodes[code]))
						{
							playing.cardViews[index].setImageResource(playing.cardImageIds[code]);
							// Every cardCodes entry the card text contains sets the image, so when
							// several codes match, the last matching one wins.
							playing.cardViews[index].setRotation(playing.cardRotations[0][index]);
						}
					}
					playing.playedCards[slot]=null;
					break;
				}
			}
			// Runs even when no pending card was found; in that case the chosen card stays in
			// player1Cards as well as in selectedCards.
			playing.arrangeCards();
		}
		else
		{
			playing.selectedCards.add(playing.playedCards[index]);
			playing.playedCards[index]=null;
		}
		playing.refreshSelection();
		// The confirm button is enabled only once at least six cards are selected.
		if(playing.selectedCards.size()>=6)
		{
			playing.confirmButton.setBackgroundResource(R.drawable.btn_yes);
			playing.confirmButton.setEnabled(true);
		}
		else
		{
			playing.confirmButton.setBackgroundResource(R.drawable.btn_no);
			playing.confirmButton.setEnabled(false);
		}
		// Only the first slot tagged "empty" gets the new image; the method returns after it, even
		// if nothing matched.
		for(ImageView view : playing.cardSlots)
		{
			// Every slot must carry a non-null tag, or toString throws here.
			if(view.getTag().toString().equals("empty"))
			{
				for(int i=0;i<playing.cardCodes.length;i++)
				{
					String lastCard=playing.selectedCards.get(playing.selectedCards.size()-1);
					if(lastCard!=null && lastCard.contains(playing.cardCodes[i]))
					{
						for(int j=0;j<playing.selectedCards.size();j++)
						{
							// Index k runs over trumpCardImageIds but is also used to read
							// cardCodes, so cardCodes must be at least as long as
							// trumpCardImageIds.
							for(int k=0;k<playing.trumpCardImageIds.length;k++)
							{
								if(playing.selectedCards.get(j).contains(playing.cardCodes[k]))
								{
									if(playing.selectedCards.get(j).contains(playing.gameState.trumpSuit))
									{
										try
										{
											// The tag stores the trump image for index i while the
											// background uses index k; the two can differ.
											view.setTag(lastCard+"@"+playing.trumpCardImageIds[i]);
											view.setBackgroundResource(playing.trumpCardImageIds[k]);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
									else
									{
										view.setTag(lastCard+"@"+playing.cardImageIds[i]);
										view.setBackgroundResource(playing.cardImageIds[i]);
									}
								}
							}
						}
					}
				}
				new StringBuilder("Playing Screen :::: ").append(playing.selectedCards.toString()).append(" **")
						.append(view.getTag()).append(" :::").append(playing.gameState.trumpSuit);
				// Also ends the method when the slot's tag was not changed, so later empty slots
				// are never filled in the same call.
				return;
			}
		}
	}




	private void loadHandFromJson(String jsonStr)
	{
		try
		{
			for (ImageView selectedCard : cardViews) {
				selectedCard.setColorFilter(normalColor);
			}
			JSONObject obj = new JSONObject(jsonStr);
			obj = obj.getJSONObject("data");
			JSONArray array = obj.getJSONArray("card");
			// The hand is rebuilt only from data.card; any exception aborts the load, leaving the
			// hand cleared or partly filled and hasLoaded unchanged.
			gameState.player1Cards.clear();;
			for(int i = 0; i < array.length(); i++) {
				String myCard = array.getString(i);
				gameState.player1Cards.add(myCard);
			}
			hasLoaded = true;
			awaitingDeal = false;
			// A 12-card hand is padded to 13 with the "U-0-0" card.
			if(gameState.player1Cards.size() == 12)
				gameState.player1Cards.add("U-0-0");
			arrangeCards();
			// When an extra turn is pending, all four seats are redrawn, seat 4 first and the
			// user's seat 1 last.
			if(extraTurnPending)
			{
				showCardsForSeat(4, gameState.player4Cards);
				showCardsForSeat(3, gameState.player3Cards);
				showCardsForSeat(2, gameState.player2Cards);
				showCardsForSeat(1, gameState.player1Cards);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	ImageView bottomUserFrame;


	/**
	 * Adds each ancestor's top until the parent is the root view, so the result is relative to the
	 * root's content and ignores scrolling and translation.
	 */
	private int getAbsoluteTop(View view) {
		if (view.getParent()==view.getRootView())
			return view.getTop();
		else
			return view.getTop() + getAbsoluteTop((View)view.getParent());
	}

	private int getAbsoluteLeft(View view) {
		if (view.getParent()==view.getRootView())
			return view.getLeft();
		else
			return view.getLeft() + getAbsoluteLeft((View)view.getParent());
	}

	private int getTopInWindow(View v){
		if(v.getParent() == v.getRootView())
			return v.getTop();
		else return
				v.getTop() + getTopInWindow((View) v.getParent());
	}


	/**
	 * Maps the suit letter to a flag index: K→0, L→1, F→2, S→3. Other letters set nothing. Expects
	 * booths to have at least four entries.
	 */
	private void applySuit(boolean[] booths, String s)
	{
		switch (s) {
		case "K":
			booths[0] = true;
			break;
		case "L":
			booths[1] = true;
			break;
		case "F":
			booths[2] = true;
			break;
		case "S":
			booths[3] = true;
			break;
		}

		// The closed-suit arrays for all four sides are read with the left array's length, so they
		// must be at least as long.
		for (int i = 0; i < gameState.leftClosed.length; i++) {
			new StringBuilder().append("LEFt KAPAT ARRAY : ").append(gameState.leftClosed[i]);
			new StringBuilder().append("right KAPAT ARRAY : ").append(gameState.rightClosed[i]);
			new StringBuilder().append("top KAPAT ARRAY : ").append(gameState.topClosed[i]);
			new StringBuilder().append("bottom KAPAT ARRAY : ").append(gameState.bottomClosed[i]);
		}
	}

	/**
	 * Shuffles the caller's list in place, so among cards tied at the lowest index the winner is
	 * random and the caller's order is lost. Throws if the list is empty.
	 */
	private static String pickLowestCard(ArrayList<String> arrayList)
	{
		Collections.shuffle(arrayList);
		String toRet=arrayList.get(0);
		int lowest=parseIndex(toRet);
		for(int i=0;i<arrayList.size();i++)
		{
			if(parseIndex(arrayList.get(i))<lowest)
			{
				toRet=arrayList.get(i);
				lowest=parseIndex(toRet);
			}
		}
		return toRet;
	}

	/**
	 * Returns the card with the highest parsed index; because the comparison is >=, a tie goes to
	 * the last such card in list order. On an empty list it calls findLowestCard, which throws, so
	 * "N" is only the initial value and is never returned.
	 */
	private static String pickHighestCard(ArrayList<String> arrayList)
	{
		ArrayList<String> notPlayedCards=new ArrayList<>();
		for(int i=0;i<arrayList.size();i++)
			notPlayedCards.add(arrayList.get(i));

		String toRet="N";


		if(notPlayedCards.size()==0){

			toRet=findLowestCard(arrayList);

		}else {
			int lowest=parseIndex(notPlayedCards.get(0));


			for (int i=0;i<notPlayedCards.size();i++)
			{
				if(parseIndex(notPlayedCards.get(i))>=lowest)
				{
					lowest=parseIndex(notPlayedCards.get(i));
					toRet=notPlayedCards.get(i);
				}
			}
		}

		return toRet;
	}



	/**
	 * Returns the first card with the smallest parsed index; ties keep the earliest card. Throws
	 * on an empty list.
	 */
	private static String findLowestCard(ArrayList<String> arrayList)
	{
		int min = parseIndex(arrayList.get(0));
		String toRet=arrayList.get(0);
		for(int i=0;i<arrayList.size();i++)
		{
			if (parseIndex(arrayList.get(i)) < min) {
				min = parseIndex(arrayList.get(i));
				toRet = arrayList.get(i);
			}
		}
		return toRet;
	}


	/**
	 * Returns the text before the first "-", e.g. "U" for "U-0-0". Only a null input reaches the
	 * catch, and then inputArray is empty, so the return throws ArrayIndexOutOfBoundsException.
	 */
	private static String getCardPrefix(String input)
	{
		String[] inputArray = new String[0];
		try
		{
			inputArray = input.split("-");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return inputArray[0];
	}


	/**
	 * Hides every turn marker, then pulses the one for startPlayer. Seats 1 to 4 map to
	 * bottomUserGlow, trumpIcon, cardSlotThree and cardSlotFour.
	 */
	private void showTrickSlot(int startPlayer)
	{
		try
		{

			for (int i = 0; i < bidIconsA.length; i++)
			{
				bidIconsA[i].setVisibility(View.GONE);
				bidIconsB[i].setVisibility(View.GONE);
				bidIconsC[i].setVisibility(View.GONE);
			}
			// The marker grows to 1.3x and shrinks back around its centre. It repeats forever
			// until cleared, which is why old animations are removed first.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);

			if (bottomUserGlow.getAnimation() != null)
				bottomUserGlow.clearAnimation();
			if (trumpIcon.getAnimation() != null)
				trumpIcon.clearAnimation();
			if (cardSlotFour.getAnimation() != null)
				cardSlotFour.clearAnimation();
			if (cardSlotThree.getAnimation() != null)
				cardSlotThree.clearAnimation();
			bottomUserGlow.setVisibility(View.GONE);

			trumpIcon.setVisibility(View.GONE);
			cardSlotFour.setVisibility(View.GONE);
			cardSlotThree.setVisibility(View.GONE);

			if (startPlayer == 1)
			{
				// With one card left, play is disabled; if the scoreboard is in the foreground,
				// message 770077 is sent to its finish handler.
				if (gameState.player1Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player1Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
				bottomUserGlow.setVisibility(View.VISIBLE);
				bottomUserGlow.startAnimation(scaleAnimation);
			}
			else if (startPlayer == 2)
			{
				trumpIcon.setVisibility(View.VISIBLE);
				trumpIcon.startAnimation(scaleAnimation);

				if (gameState.player2Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player2Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}
			else if (startPlayer == 4)
			{
				cardSlotFour.setVisibility(View.VISIBLE);
				cardSlotFour.startAnimation(scaleAnimation);

				if (gameState.player4Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player4Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}
			else if (startPlayer == 3)
			{
				cardSlotThree.setVisibility(View.VISIBLE);
				cardSlotThree.startAnimation(scaleAnimation);
				if (gameState.player3Cards.size() == 1)
				{
					playButton.setEnabled(false);
					if (Scoreboard.foreground)
					{
						if (gameState.player3Cards.size() == 1)
						{
							Message message = new Message();
							message.what = 770077;
							if (Scoreboard.finishHandler != null)
								Scoreboard.finishHandler.sendMessage(message);
						}
					}
				}
			}


		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	boolean extraTurnPending;

}
