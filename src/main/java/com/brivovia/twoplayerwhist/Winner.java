/*
 * Shows the end-of-game result board for a four-seat whist game. onCreate reads a JSON result
 * passed as the "DATA" intent extra and fills in avatars and names for the local user and the
 * left, top and right seats. It then decides which side won, shows prizes and points, and animates
 * that side's trophy through startTrophyAnimation. It also updates the win counter in the shared
 * GameConfig, which can bring up a rating dialog. The two buttons start disabled; Continue sends a
 * timed message to the Playing screen and closes, Leave returns to the Dashboard, and the finish
 * override stops the trophy animations.
 */
package com.brivovia.twoplayerwhist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen that listens for clicks itself; onClick tells the two buttons apart by comparing
 * the clicked view with continueButton and leaveButton.
 */
public class Winner extends BaseActivity implements android.view.View.OnClickListener
{
	ImageView myBlockFrame;
	ImageView opponentBlockFrame;

	// player ImageView declaration
	ImageView player1Avatar;
	ImageView player2Avatar;
	ImageView player3Avatar;
	ImageView player4Avatar;
	ImageView youTag;
	ImageView versusIcon;

	// player name TextView declaration
	TextView player1Name;
	TextView player2Name;
	TextView player3Name;
	TextView player4Name;

	// Trophy ImageView declaration
	ImageView myGlow;
	ImageView myCup;
	ImageView opponentGlow;
	ImageView opponentCup;

	// coin images declaration
	ImageView coin1;
	ImageView coin2;
	ImageView coin3;
	ImageView coin4;
	TextView myPrizeText;
	TextView partnerPrizeText;
	TextView opponentPrize1Text;
	TextView opponentPrize2Text;

	// textView declaration for TOTAL SCORE
	TextView myTotalScoreText;
	TextView opponentTotalScoreText;

	// heading line text
	TextView titleText;
	ImageView titleLine;

	Button continueButton;
	Button leaveButton;

	FontProvider fontLoader;
	SoundManager soundManager;

	/**
	 * Static so other screens can reach this screen through the class. onCreate sets it on every
	 * creation and onDestroy nulls it, so callers must check for null before sending.
	 */
	public static Handler messageHandler;

	final String whistModeName = "whist_mode";
	final String bidWhistModeName = "bidwhist_mode";
	/**
	 * Shared singleton: scoreCounter, the mode name, avatar drawables and the first-run and ad
	 * flags read or written here outlive this activity.
	 */
	GameConfig gameState = GameConfig.getInstance();

	/**
	 * Set only inside the winner branches of onCreate; it stays false when the mode name matches
	 * neither mode, which then resets the win counter.
	 */
	boolean myTeamWon = false;
	int prize = 0;
	ObjectAnimator rotationAnimator;

	ScaleAnimation scaleAnimation;
	boolean paused = false;

	// time in seconds sent with the continue message
	int continueTime = 15;

	@Override
	public void onBackPressed()
	{
		// back is disabled on this screen
	}

	@Override
	protected void onDestroy()
	{
		// The rating dialog is dismissed here if it is still showing, because a dialog left open
		// when its activity is destroyed leaks its window.
		super.onDestroy();
		if (ratingDialog != null && ratingDialog.isShowing())
		{
			ratingDialog.dismiss();
		}
		// Clearing the static reference stops other screens from posting to the handler of a
		// destroyed activity.
		messageHandler = null;
	}

	// rating dialog
	Dialog ratingDialog;
	/**
	 * Set when Rate Now is pressed. It is an instance field, so it starts false again for each new
	 * Winner screen.
	 */
	boolean ratingDismissed = false;
	/**
	 * Timestamp of the last accepted Rate Now press, from SystemClock.elapsedRealtime, used to
	 * drop repeated taps.
	 */
	long lastClickTime = 0;

	// spins the glow and pulses the cup of the winning side
	private void startTrophyAnimation(ImageView glow, ImageView cup)
	{
		// The rotation animator is kept in a field so finish can cancel it. Each call replaces the
		// previous reference, but onCreate calls this at most once.
		rotationAnimator = ObjectAnimator.ofFloat(glow, "rotation", new float[] { 0.0F, 360.0F });
		rotationAnimator.setInterpolator(new LinearInterpolator());
		// repeat mode: restart
		rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
		// repeat forever
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.start();

		// Scales the cup from 1.0 to 1.2 about its own centre (0.5, 0.5 relative to self). With
		// 500 ms per pass and REVERSE repeat, one full grow-and-shrink pulse takes 1000 ms.
		scaleAnimation = new ScaleAnimation(
				1.0f, 1.2f,
				1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		cup.startAnimation(scaleAnimation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.winner);

		// Installed as the public static handler on every creation and cleared in onDestroy. The
		// callback returns false and acts on no message, so anything sent here is left to the
		// default handling.
		messageHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message arg0)
			{

				return false;
			}
		});

		soundManager = SoundManager.getInstance();

		fontLoader = new FontProvider(getAssets());

		titleText = (TextView) findViewById(R.id.winnerTitle);
		titleLine = (ImageView) findViewById(R.id.title_line);

		myBlockFrame = (ImageView) findViewById(R.id.myBlockFrame);
		opponentBlockFrame = (ImageView) findViewById(R.id.opponentBlockFrame);

		// player ImageView Initialization
		player1Avatar = (ImageView) findViewById(R.id.img_user1);
		player2Avatar = (ImageView) findViewById(R.id.img_user2);
		player3Avatar = (ImageView) findViewById(R.id.img_user3);
		player4Avatar = (ImageView) findViewById(R.id.img_user4);

		youTag = (ImageView) findViewById(R.id.tag_you1);
		versusIcon = (ImageView) findViewById(R.id.icnVS);

		player1Name = (TextView) findViewById(R.id.txt_user_name1);
		player2Name = (TextView) findViewById(R.id.txt_user_name2);
		player3Name = (TextView) findViewById(R.id.txt_user_name3);
		player4Name = (TextView) findViewById(R.id.txt_user_name4);

		// Trophy ImageView Initialization
		myGlow = (ImageView) findViewById(R.id.glow_my_winner);
		myCup = (ImageView) findViewById(R.id.cup_my_winner);

		opponentGlow = (ImageView) findViewById(R.id.glow_opponent_winner);
		opponentCup = (ImageView) findViewById(R.id.cup_opponent_winner);

		// All four trophy views start hidden; only the winning side's pair is made visible later.
		myGlow.setVisibility(View.GONE);
		myCup.setVisibility(View.GONE);

		opponentGlow.setVisibility(View.GONE);
		opponentCup.setVisibility(View.GONE);

		myPrizeText = (TextView) findViewById(R.id.txtMyPrize);
		partnerPrizeText = (TextView) findViewById(R.id.txtPartnerPrize);
		opponentPrize1Text = (TextView) findViewById(R.id.txtOpponentPrize1);
		opponentPrize2Text = (TextView) findViewById(R.id.txtOpponentPrize2);

		myTotalScoreText = (TextView) findViewById(R.id.txtMyTotalScore);
		opponentTotalScoreText = (TextView) findViewById(R.id.opponentTotalScore);

		continueButton = (Button) findViewById(R.id.btnCountinue);
		leaveButton = (Button) findViewById(R.id.btnLeave);
		// Both buttons start disabled so a tap carried over from the game screen cannot leave or
		// continue at once. The delayed runnable enables them after 1500 ms.
		leaveButton.setEnabled(false);
		continueButton.setEnabled(false);
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				leaveButton.setEnabled(true);
				continueButton.setEnabled(true);
			}
		}, 1500);

		coin1 = (ImageView) findViewById(R.id.coin1);
		coin2 = (ImageView) findViewById(R.id.coin2);
		coin3 = (ImageView) findViewById(R.id.coin3);
		coin4 = (ImageView) findViewById(R.id.coin4);

		titleText.setTypeface(fontLoader.poetsenFont);
		player1Name.setTypeface(fontLoader.poetsenFont);
		player2Name.setTypeface(fontLoader.poetsenFont);
		player3Name.setTypeface(fontLoader.poetsenFont);
		player4Name.setTypeface(fontLoader.poetsenFont);
		myPrizeText.setTypeface(fontLoader.poetsenFont);
		partnerPrizeText.setTypeface(fontLoader.poetsenFont);
		opponentPrize1Text.setTypeface(fontLoader.poetsenFont);
		opponentPrize2Text.setTypeface(fontLoader.poetsenFont);
		myTotalScoreText.setTypeface(fontLoader.poetsenFont);
		opponentTotalScoreText.setTypeface(fontLoader.poetsenFont);

		continueButton.setTypeface(fontLoader.poetsenFont);
		leaveButton.setTypeface(fontLoader.poetsenFont);

		continueButton.setOnClickListener(this);
		leaveButton.setOnClickListener(this);

		// Everything that depends on the result JSON sits in this try. A missing "DATA" key or
		// field throws JSONException, which skips the rest of the setup, but the buttons already
		// have their listeners.
		try
		{
			Intent intent = getIntent();
			Bundle b = intent.getExtras();
			String score = b.getString("DATA");
			JSONObject player1Info = new JSONObject(score);
			// Avatar fields hold 1-based numbers as strings. An empty string falls back to the
			// first drawable; otherwise the number minus one is the index, so "3" selects
			// avatarDrawables[2]. The left seat goes to player3, top to player2 and right to
			// player4.
			if (player1Info.getString("LeftImage").equals(""))
				player3Avatar.setImageResource(gameState.avatarDrawables[0]);
			else
				player3Avatar.setImageResource(gameState.avatarDrawables[Integer.valueOf(player1Info.getString("LeftImage")) - 1]);

			if (player1Info.getString("TopImage").equals(""))
				player2Avatar.setImageResource(gameState.avatarDrawables[0]);
			else
				player2Avatar.setImageResource(gameState.avatarDrawables[Integer.valueOf(player1Info.getString("TopImage")) - 1]);

			if (player1Info.getString("RightImage").equals(""))
				player4Avatar.setImageResource(gameState.avatarDrawables[0]);
			else
				player4Avatar.setImageResource(gameState.avatarDrawables[Integer.valueOf(player1Info.getString("RightImage")) - 1]);

			// The local user (player1) shows a stored picture file when a path is saved, otherwise
			// the profile picture resource.
			if (PreferenceManager.getUserPicture().equals(""))
			{
				player1Avatar.setImageResource(PreferenceManager.getProfilePic());
			}
			else
			{
				try
				{
					// The file is decoded and scaled to 256 by 256 without filtering. Any
					// exception or OutOfMemoryError while decoding falls back to the profile
					// resource, so the avatar is never left unset by a bad file.
					Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256,
							256, false);
					player1Avatar.setImageBitmap(bmp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					player1Avatar.setImageResource(PreferenceManager.getProfilePic());
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
					player1Avatar.setImageResource(PreferenceManager.getProfilePic());
				}
			}

			// Each name goes through abbreviateName and is cut to its first 7 characters when
			// longer. For example, a 10-character result keeps characters 0 to 6, while a
			// 5-character result is shown whole.
			player1Name.setText(String.valueOf(((PreferenceManager
					.abbreviateName(PreferenceManager.getUserName()).length() > 7) ? PreferenceManager
					.abbreviateName(PreferenceManager.getUserName()).substring(0, 7)
					: PreferenceManager.abbreviateName(PreferenceManager.getUserName()))));
			player2Name.setText(String.valueOf(((PreferenceManager
					.abbreviateName(player1Info.getString("TopName")).length() > 7) ? PreferenceManager
					.abbreviateName(player1Info.getString("TopName")).substring(0, 7)
					: PreferenceManager.abbreviateName(player1Info.getString("TopName")))));
			player3Name.setText(String
					.valueOf(((PreferenceManager.abbreviateName(player1Info.getString("LeftName")).length() > 7) ? PreferenceManager
							.abbreviateName(player1Info.getString("LeftName")).substring(0, 7)
							: PreferenceManager
									.abbreviateName(player1Info.getString("LeftName")))));
			player4Name.setText(String.valueOf(((PreferenceManager
					.abbreviateName(player1Info.getString("RightName")).length() > 7) ? PreferenceManager
					.abbreviateName(player1Info.getString("RightName")).substring(0, 7)
					: PreferenceManager.abbreviateName(player1Info
							.getString("RightName")))));

			// Trick counts are read before the mode check; only whist mode uses them to pick the
			// winner.
			int myTotalScore = player1Info.getInt("myTricks");
			int opponentTotalScore = player1Info.getInt("opponentTricks");

			titleText.setText("Winner Board");

			// The mode name decides how the winner is found. Bid whist trusts the "winnerGroup"
			// field and shows the SCORE_my and SCORE_oppo strings; whist compares trick counts.
			if (gameState.avatarName.equals(bidWhistModeName))
			{
				opponentTotalScoreText.setText("Points : " + player1Info.getString("SCORE_oppo"));
				myTotalScoreText.setText("Points : " + player1Info.getString("SCORE_my"));

				// On a win, player1 and player2 get the green border and the prize goes to the
				// local side's two prize texts. On a loss, player3 and player4 get the red border
				// and the prize is shown on the opponents' texts, with zeros for the local side.
				if (player1Info.getString("winnerGroup").equals("mine"))
				{
					myBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					opponentBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					player1Avatar.setBackgroundResource(R.drawable.green_broder_user);
					player2Avatar.setBackgroundResource(R.drawable.green_broder_user);
					myTeamWon = true;
					prize = player1Info.getInt("prize");

					soundManager.playWinner();

					myPrizeText.setText(String.valueOf(gameState
							.formatChipsCompact((long) player1Info.getInt("prize"))));
					partnerPrizeText.setText(String.valueOf(gameState
							.formatChipsCompact(player1Info.getInt("prize"))));
					opponentPrize1Text.setText("0");
					opponentPrize2Text.setText("0");

					myGlow.setVisibility(View.VISIBLE);
					myCup.setVisibility(View.VISIBLE);

					startTrophyAnimation(myGlow, myCup);
				}
				else
				{

					opponentBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					myBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					player3Avatar.setBackgroundResource(R.drawable.red_broder_user);
					player4Avatar.setBackgroundResource(R.drawable.red_broder_user);
					myTeamWon = false;
					prize = player1Info.getInt("prize");

					soundManager.playLoss();

					opponentPrize1Text.setText(String.valueOf(gameState
							.formatChipsCompact((long) player1Info.getInt("prize"))));
					opponentPrize2Text.setText(String.valueOf(gameState
							.formatChipsCompact(player1Info.getInt("prize"))));
					myPrizeText.setText("0");
					partnerPrizeText.setText("0");

					opponentGlow.setVisibility(View.VISIBLE);
					opponentCup.setVisibility(View.VISIBLE);

					startTrophyAnimation(opponentGlow, opponentCup);
				}
			}
			else if (gameState.avatarName.equals(whistModeName))
			{

				opponentTotalScoreText.setText("Points : " + gameState.levelIndex);
				myTotalScoreText.setText("Points : " + gameState.avatarIndex);
				// Only a strictly greater trick count counts as a win; a tie such as 6 to 6 takes
				// the else branch and shows the opponents as winners.
				if (myTotalScore > opponentTotalScore)
				{

					myBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					opponentBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					player1Avatar.setBackgroundResource(R.drawable.green_broder_user);
					player2Avatar.setBackgroundResource(R.drawable.green_broder_user);

					myPrizeText.setText(String.valueOf(gameState
							.formatChipsCompact((long) player1Info.getInt("prize"))));
					partnerPrizeText.setText(String.valueOf(gameState
							.formatChipsCompact(player1Info.getInt("prize"))));
					myTeamWon = true;
					prize = player1Info.getInt("prize");

					opponentPrize1Text.setText("0");
					opponentPrize2Text.setText("0");

					myGlow.setVisibility(View.VISIBLE);
					myCup.setVisibility(View.VISIBLE);

					startTrophyAnimation(myGlow, myCup);
				}
				else
				{
					opponentBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					myBlockFrame.setBackgroundResource(R.drawable.bgwinner);
					opponentPrize1Text.setText(String.valueOf(gameState
							.formatChipsCompact((long) player1Info.getInt("prize"))));
					opponentPrize2Text.setText(String.valueOf(gameState
							.formatChipsCompact(player1Info.getInt("prize"))));
					player3Avatar.setBackgroundResource(R.drawable.red_broder_user);
					player4Avatar.setBackgroundResource(R.drawable.red_broder_user);
					myTeamWon = false;
					prize = player1Info.getInt("prize");

					myPrizeText.setText("0");
					partnerPrizeText.setText("0");

					opponentGlow.setVisibility(View.VISIBLE);
					opponentCup.setVisibility(View.VISIBLE);

					startTrophyAnimation(opponentGlow, opponentCup);
				}
			}

			// count consecutive wins; the rating prompt appears on the first one
			if (myTeamWon)
			{
				// Counts consecutive wins across games through the shared GameConfig; any loss
				// resets it to 0, so after a loss the next win brings it back to 1.
				gameState.scoreCounter++;
			}
			else
		    {
				gameState.scoreCounter=0;
			}
			
			
			// The prompt is tried only when the counter is exactly 1, the user has not rated yet,
			// and this screen has not had Rate Now pressed. For example, win, win, loss, win gives
			// counts 1, 2, 0, 1, so the check passes on the first and fourth games.
			if (gameState.scoreCounter == 1) 
			{
				if ((PreferenceManager.isRate() == false)) {
					if (ratingDismissed == false) {
						try {
							// rating dialog popup
							final int openDashboard = 0;
							// Built inside its own try so a failure while inflating or showing the
							// dialog, including OutOfMemoryError, is logged without breaking the
							// result screen.
							ratingDialog = new Dialog(this, R.style.Theme_Transparent);
							ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							ratingDialog.setContentView(R.layout.alert_dialog1);
							// Not cancelable, so back or an outside tap cannot dismiss it; only
							// Rate Now or the close icon can.
							ratingDialog.setCancelable(false);
							ratingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

							TextView title = (TextView) ratingDialog.findViewById(R.id.title);
							TextView message = (TextView) ratingDialog.findViewById(R.id.message);
							Button rateNow = (Button) ratingDialog.findViewById(R.id.button1);

							ImageView imgClose = (ImageView) ratingDialog.findViewById(R.id.img_close);
							imgClose.setVisibility(View.VISIBLE);

							title.setTypeface(fontLoader.poetsenFont);
							message.setTypeface(fontLoader.poetsenFont);
							rateNow.setTypeface(fontLoader.poetsenFont);
							title.setText("Rate Us");
							message.setText("If you love our game, please take a moment to Rate it in the Play Store.");
							rateNow.setText("Rate Now");
							// Rate Now dismisses the dialog, then opens the store listing only
							// when some network reports CONNECTED. It marks the app as rated only
							// in that case, so the prompt can appear again after an offline press.
							rateNow.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										if (!isFinishing()) {
											// Drops a press that comes less than 1000 ms after the
											// last accepted one; a second tap 400 ms later returns
											// without doing anything.
											if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
												return;
											}
											lastClickTime = SystemClock.elapsedRealtime();
											soundManager.playClick();
											ratingDialog.dismiss();
											ratingDismissed = true;
											// Scans every NetworkInfo and stops at the first one
											// in the CONNECTED state. A null manager or null array
											// leaves isConnected false.
											ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
											boolean isConnected = false;
											if (conMgr != null) {
												NetworkInfo netInfo[] = conMgr.getAllNetworkInfo();
												if (netInfo != null) {
													for (NetworkInfo ni : netInfo) {
														if (ni.getState() == NetworkInfo.State.CONNECTED) {
															isConnected = true;
															break;
														}
													}
												}
											}
											// The market scheme is tried first; if starting it
											// throws, for example because no app handles that
											// scheme, the web store page is opened instead.
											if (isConnected) {
												try {

													Uri uri = Uri.parse("market://details?id="
																	+ "com.brivovia.twoplayerwhist");
													Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
													startActivity(myAppLinkToMarket);
												} catch (Exception e) {
													startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ "com.brivovia.twoplayerwhist")));
												}
												PreferenceManager.setRate();
											}
											if (openDashboard == 1) {
												Intent intent = new Intent(getApplicationContext(), Dashboard.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
												finish();
												gameState.logSelectContent("GAME STATUS", "On Click", "CONTINUE CLICK");
												overridePendingTransition(R.anim.none, R.anim.to_top);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							// The close icon only plays a click and dismisses the dialog; it
							// leaves the rated flag and ratingDismissed unchanged.
							imgClose.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									try {
										if (!isFinishing()) {
											soundManager.playClick();
											ratingDialog.dismiss();
											if (openDashboard == 1) {
												Intent intent = new Intent(getApplicationContext(), Dashboard.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
												finish();
												gameState.logSelectContent("GAME STATUS", "On Click", "CONTINUE CLICK");
												overridePendingTransition(R.anim.none, R.anim.to_top);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							});

							// The dialog window is made non-focusable while it is shown and copies
							// the activity's system UI visibility, then becomes focusable again.
							// This keeps the activity's fullscreen flags in force instead of
							// letting the dialog bring back the system bars.
							if (!isFinishing()) {
								ratingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
								ratingDialog.show();
								ratingDialog.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
								ratingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
							}

						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// end of rating dialog
					}
				}
			}
		}
		catch (JSONException e2)
		{
			// A parse failure is only logged; the screen stays open with whatever views were
			// filled before the exception.
			e2.printStackTrace();
		}

	}

	@Override
	public void onClick(View view)
	{
		// Continue builds {"data":{"time":<ms>},"en":"GS"}, where continueTime of 15 seconds
		// becomes 15000. It posts this to the Playing screen's static handler, then closes this
		// screen.
		if (view == continueButton)
		{
			try
			{
				soundManager.playClick();
				JSONObject time = new JSONObject();
				time.put("time", continueTime * 1000);

				JSONObject data = new JSONObject();
				data.put("data", time);
				data.put("en", "GS");
				// The what and arg1 values are the codes the receiving handler must match;
				// changing them changes which of its branches runs.
				Message msg2 = new Message();
				msg2.what = 1017;
				msg2.obj = data;
				msg2.arg1 = 11111;

				// The message is sent only if the Playing screen's handler is set, but finish runs
				// either way, so Continue always closes this screen unless an exception is thrown
				// first.
				if (Playing.uiHandler != null)
				{
					Playing.uiHandler.sendMessage(msg2);
				}
				finish();
				gameState.logSelectContent(
						"GAME STATUS", "On Click", "CONTINUE CLICK");
				overridePendingTransition(R.anim.none, R.anim.to_top);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (view == leaveButton)
		{
			soundManager.playClick();
			try
			{
				// Resets the shared first-run and ad-shown flags before going back, so the next
				// game setup starts from those defaults.
				gameState.isFirstRun = true;
				gameState.adShown = false;
				Intent intent = new Intent(getApplicationContext(),
						Dashboard.class);
				// CLEAR_TOP removes the activities above an existing Dashboard in the task instead
				// of stacking a new copy on top of them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
				// The Dashboard is notified through its static handler only when one is
				// registered; the message is posted after startActivity, so the Dashboard
				// processes it once it is resumed.
				if (Dashboard.messageHandler != null)
				{
					Message msg = new Message();
					msg.what = 147852;
					Dashboard.messageHandler.sendMessage(msg);
				}
				finish();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both buttons end in finish, so the animators are stopped here rather than in onDestroy. Each
	 * is null until a trophy animation has started, which only happens when a mode branch in
	 * onCreate ran.
	 */
	@Override
	public void finish()
	{
		// super.finish runs first; the cancel calls after it are wrapped so an exception while
		// stopping animations cannot undo the close.
		super.finish();
		try
		{
			if (rotationAnimator != null)
			{
				ValueAnimator animator = rotationAnimator;
				// stop the rotation (it only acts while running or queued to start)
				animator.cancel();
			}
			if (scaleAnimation != null)
				scaleAnimation.cancel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// paused mirrors the lifecycle: false while resumed, true after onPause.
		paused = false;

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
	}

}
