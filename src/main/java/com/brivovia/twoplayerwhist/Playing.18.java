package com.brivovia.twoplayerwhist;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.BidInfo2;
import com.model.RoundScore;
import com.brivovia.game.GameState;
import com.utils.BaseActivity;
import com.utils.CardAnimator;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Playing extends BaseActivity implements View.OnClickListener {
	GameConfig config;
	GameState gameState;
	FontProvider fonts;
	ImageView dropButton;
	SoundManager soundManager;
	ImageView playerCard1;
	ImageView playerCard2;
	ImageView playerCard3;
	ImageView playerCard4;
	ImageView playerCard5;
	ImageView playerCard6;
	ImageView playerCard7;
	ImageView centerSlot;
	ImageView bottomCardView;
	TextView deckRedCounterText;
	TextView deckGreenCounterText;
	private ImageView cardBackA;
	private ImageView cardBackB;
	private ImageView cardBackC;
	private ImageView cardBackD;
	private ImageView backButton;
	ImageView bidIcon;
	ImageView bottomUserBootAmount;
	ImageView cardSlotB;
	ImageView cardSlotC;
	ImageView cardSlotD;
	ImageView hukumMiddleIcon;
	ImageView bottomAvatar;
	FrameLayout boardFrame;
	ConstraintLayout rootLayout;
	TextView infoTextA;
	boolean canBid;
	boolean bidOrderUp;
	CardAnimator cardAnimator;
	HashMap<String, String> userNames;
	boolean animationsEnabled;
	TranslateAnimation slideAnimA;
	TranslateAnimation slideAnimB;
	TranslateAnimation slideAnimC;
	TranslateAnimation slideAnimD;
	Dialog exitDialog;
	Dialog rulesDialog;
	Dialog confirmDialog;
	private ImageView chipsBuyIcon;
	ImageView[] cardViews;
	ImageView[] cardSlots;
	ImageView[] trickCards;
	ImageView[] bidIconsA;
	ImageView[] bidIconsB;
	ImageView[] bidIconsC;
	ImageView[] bidIconsD;
	ArrayList<HashMap<String, String>> historyRecords;
	ArrayList<RoundScore> roundScores;
	ListView scoreList;
	ScoreAdapter scoreAdapter;
	public static boolean biddingEnabled;
	public static TextView statusText;
	public static int playerCount;
	public static int dealerIndex;
	public static int currentTurn;
	BidInfo2 bidInfo;

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onDestroy() {
		super.onDestroy();
		// The launch counter is bumped on each destroy of this screen, not on each start.
		PreferenceManager.setLaunchCount(PreferenceManager.getLaunchCount() + 1);
		// Each release step sits in a try so that one missing view does not stop the rest of the
		// cleanup.
		try {
			bottomAvatar.setImageBitmap(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drawables and animations are released from every view so the bitmaps can be freed; a
		// failure part way through skips the remaining views in this block.
		try {
			rootLayout.setBackgroundResource(0);
			ImageView[] cardcollection = cardViews;
			int length = cardcollection.length;
			for (int i = 0; i < length; i++) {
				cardcollection[i].setImageResource(0);
			}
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

			try {
				bottomAvatar.setImageResource(0);
				dropButton.setImageResource(0);
				centerSlot.setImageResource(0);
				bottomCardView.setImageResource(0);
				bottomAvatar.setImageDrawable(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bottomUserBootAmount.getAnimation() != null) {
				bottomUserBootAmount.clearAnimation();
			}
			if (cardSlotB.getAnimation() != null) {
				cardSlotB.clearAnimation();
			}
			if (cardSlotC.getAnimation() != null) {
				cardSlotC.clearAnimation();
			}
			if (cardSlotD.getAnimation() != null) {
				cardSlotD.clearAnimation();
			}
			bottomUserBootAmount.setBackgroundResource(0);
			cardSlotB.setBackgroundResource(0);
			cardSlotC.setBackgroundResource(0);
			cardSlotD.setBackgroundResource(0);
			cardBackA.setBackgroundResource(0);
			cardBackC.setBackgroundResource(0);
			cardBackB.setBackgroundResource(0);
			cardBackD.setBackgroundResource(0);
			deckRedCounterText.setBackgroundResource(0);
			deckGreenCounterText.setBackgroundResource(0);
			backButton.setImageResource(0);
			chipsBuyIcon.setBackgroundResource(0);
			userNames = null;
			infoTextA.setBackgroundResource(0);
			slideAnimA = null;
			slideAnimB = null;
			slideAnimC = null;
			slideAnimD = null;
			if (bidIcon.getAnimation() != null) {
				bidIcon.clearAnimation();
			}
			bidIcon.setImageResource(0);
			cardAnimator = null;
			for (ImageView arrayCardPlayed : trickCards) {
				if (arrayCardPlayed.getAnimation() != null) {
					arrayCardPlayed.clearAnimation();
				}
				arrayCardPlayed.setImageResource(0);
			}
			// The four bid icon arrays are indexed with bidIconsA's length, so B, C and D must be
			// at least as long.
			for (int i = 0; i < bidIconsA.length; i++) {
				bidIconsA[i].setImageResource(0);
				bidIconsB[i].setImageResource(0);
				bidIconsC[i].setImageResource(0);
				bidIconsD[i].setImageResource(0);
				bidIconsA[i].setBackgroundResource(0);
				bidIconsB[i].setBackgroundResource(0);
				bidIconsC[i].setBackgroundResource(0);
				bidIconsD[i].setBackgroundResource(0);
			}
			historyRecords = null;
			boardFrame.setBackgroundResource(0);
			hukumMiddleIcon.setImageResource(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Shared game settings are reset after the views are released, whether or not that release
		// threw.
		GameConfig.reset();
		try {
			// 80 is the platform's TRIM_MEMORY_COMPLETE level, passed here by hand so the
			// activity's own trim handling runs once more on teardown, after the views have been
			// stripped.
			onTrimMemory(80);
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			if (rulesDialog != null && rulesDialog.isShowing()) {
				rulesDialog.dismiss();
			}
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Bidding and animations are both off while paused and onResume turns animations back on;
		// canBid stays false until other code sets it.
		canBid = false;
		animationsEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		animationsEnabled = true;
		// Cards are laid out again on resume only when bidOrderUp is set.
		if (bidOrderUp) {
			arrangeCards();
		}
		// The flag is static, so another screen can arm it; it is cleared first so the new round
		// row is added at most once per arming.
		if (biddingEnabled){
			biddingEnabled = false;
			RoundScore newRound = new RoundScore();
			// In "bidwhist_mode" the bid is shown as a loss/gain pair, e.g. a bid of 4 reads
			// "(-4/4)"; any other avatar name shows only the number, "4".
			newRound.bidText = config.avatarName.equals("bidwhist_mode") ? "(-" + bidInfo.bidAmount + "/" + bidInfo.bidAmount + ")" : String.valueOf(bidInfo.bidAmount);
			newRound.trump = gameState.trumpSuit;
			newRound.myScore = 0;
			newRound.opponentScore = 0;
			// Each new round starts at 0 to 0 with the trump current at resume time; the adapter
			// is rebuilt so the list picks up the added row.
			roundScores.add(newRound);
			scoreAdapter = new ScoreAdapter();
			scoreList.setAdapter(scoreAdapter);
		}
		try {
			// Every notification posted by this app is cleared whenever the game comes to the
			// foreground.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try{
			// 20 is TRIM_MEMORY_UI_HIDDEN, the level the platform uses when the UI stops being
			// visible; it is raised directly on every stop.
			onTrimMemory(20);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per entry in roundScores, in insertion order.
	 */
	final class ScoreAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return roundScores.size();
		}

		@Override
		public final Object getItem(int position) {
			// Rows are read straight from roundScores by position, so no item object or stable id
			// is exposed.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ScoreHolder holder;
			View view = convertView;
			// Rows are inflated once and recycled; the holder stored in the tag saves repeated
			// findViewById calls.
			if (view == null) {
				holder = new ScoreHolder();
				view = getLayoutInflater().inflate(R.layout.scorepopup, parent, false);
				holder.myScoreText = view.findViewById(R.id.txtMyScoreNumber);
				holder.opponentScoreText = view.findViewById(R.id.txtOpponentScoreNumber);
				holder.mainLayout = view.findViewById(R.id.mainLayout);
				holder.trumpImage = view.findViewById(R.id.imgTrump);
				// The typeface is set only when a row is first inflated, so recycled rows keep it.
				holder.myScoreText.setTypeface(fonts.poetsenFont);
				holder.opponentScoreText.setTypeface(fonts.poetsenFont);
				view.setTag(holder);
			} else {
				holder = (ScoreHolder) view.getTag();
			}
			holder.myScoreText.setText("" + roundScores.get(position).myScore);
			holder.opponentScoreText.setText("" + roundScores.get(position).opponentScore);
			new StringBuilder("_Hukam ............  round ").append(position).append(" ...... ")
					.append(roundScores.get(position).trump).append("  .....  ").append(roundScores.get(position).opponentScore);
			// Trump suit code selects the icon; anything else shows no-trump
			switch (roundScores.get(position).trump){
				case "K" : holder.trumpImage.setImageResource(R.drawable.icn_spade_color);
					break;
				case "L" : holder.trumpImage.setImageResource(R.drawable.icn_heart_color);
					break;
				case "F" : holder.trumpImage.setImageResource(R.drawable.icn_club_color);
					break;
				case "S" : holder.trumpImage.setImageResource(R.drawable.icn_diamond_color);
					break;
				default: holder.trumpImage.setImageResource(R.drawable.icn_nt_color);
			}
			return view;
		}

		/**
		 * Caches the child views of one score row.
		 */
		final class ScoreHolder {
			TextView opponentScoreText;
			TextView myScoreText;
			ConstraintLayout mainLayout;
			ImageView trumpImage;

		}
	}
}
