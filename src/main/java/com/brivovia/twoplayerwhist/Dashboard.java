/*
 * Runs the game's main menu screen. onCreate wires up the buttons, records the install day and
 * re-arms the daily reminder alarms. It also decides whether to open the daily bonus screen,
 * starts an in-app billing inventory check and may ask for a rating. onResume refreshes the chip
 * count, the profile picture and the result of the last game. Taps go through onClick, which drops
 * repeats within a second and, for the two play buttons, picks the highest table the player can
 * afford three times over before starting Playing. Other screens post to the static
 * messageHandler, which onResume also stores in the shared GameConfig instance; every dialog
 * reuses the alert_dialog1 layout and is shown unfocusable, given the activity's system UI
 * visibility, then made focusable again.
 */
package com.brivovia.twoplayerwhist;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.billing.util.BillingHelper;
import com.billing.util.BillingResult;
import com.billing.util.PurchaseInventory;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.brivovia.game.UserDatabase;
import com.model.BidInfo2;
import com.utils.AlarmReceiver;
import com.utils.BaseActivity;
import com.utils.CircularImageView;
import com.utils.DebugLog;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends BaseActivity implements View.OnClickListener {
	/**
	 * Set when Profile is opened from this screen; no code in this class sets it back to false.
	 */
	public static boolean profileOpened = false;
	/**
	 * Built in onCreate around handleMessage; it is static so other screens can post to it, and
	 * onResume also stores it in gameState.handler.
	 */
	public static Handler messageHandler = null;
	/**
	 * Mirror of PreferenceManager.getChips(), refreshed in onCreate and again in onResume.
	 */
	public static long chips = 0;
	/**
	 * Gate for loadProfileImage: while true, the next call decodes the stored picture and sets
	 * this to false, so later calls only refresh the name. onCreate sets it back to true.
	 */
	public static boolean profileImageLoaded = true;
	static CircularImageView profileImage;
	static UserDatabase chipDatabase;
	static Context appContext = null;
	static HashMap<String, String> sessionData = new HashMap<String, String>();
	String fishMode = "Fish";
	String singleSirMode = "SingleSir";
	DisplayImageOptions imageOptions = null;
	/**
	 * Holds the dated records that shouldShowBonus matches against today and that StatsSaveTask
	 * appends to.
	 */
	BonusDateStore recordStore;
	FancyCoverFlow tableCoverFlow;
	TextView versionLabel;
	String shareAppLabel;
	Button chipButton;
	FontProvider fontHolder = null;
	ConstraintLayout mainFrame = null;
	TextView profileName;
	CheckBox editNameCheckBox;
	EditText nameEditText;
	/**
	 * Started when a share target is picked and cancelled by onResume when the player comes back.
	 */
	Timer bonusTimer;
	ImageView chipsIcon;
	ImageView chipsBuyIcon;
	private ImageView playWhistButton;
	private ImageView playNowButton;
	private ImageView privateTableButton;
	ImageView settingButton;
	Animation lolakAnim;
	Animation lolakAnim1;
	Animation lolakAnim2;
	Dialog rateUsDialog;
	Dialog rateNowDialog;
	Dialog spareDialog;
	Dialog extraDialog;
	/**
	 * Built on the first back press and reused by later ones, so it stays null until then.
	 */
	Dialog exitDialog = null;
	Dialog outOfChipsDialog;
	Dialog messageDialog;
	ImageView rateButton;
	ImageView shareButton;
	BillingHelper billingHelper;
	CountDownTimer countDn;
	GameConfig gameState = GameConfig.getInstance();
	SoundManager soundPlayer;
	AlarmManager bonusAlarm;
	/**
	 * Recomputed in onCreate and onResume from minChipsByRank and the chip balance.
	 */
	long maxBet = 0;
	String gameResult = null;
	/**
	 * Receives GameConfig.lastTimestamp, cast to int, when onResume processes a finished game.
	 */
	int pendingChips = 0;
	/**
	 * While true, a back press made before any exit dialog exists does nothing.
	 */
	boolean busy = false;
	/**
	 * Product ids checked by purchaseListener; owning any one of them is enough to mark ads as
	 * removed.
	 */
	String[] productSkus = {"bidremoveads"};
	int[] productCounts = {0};
	/**
	 * Loaded from recordStore in onCreate before shouldShowBonus reads it; records that
	 * StatsSaveTask adds later are not reloaded until the activity is created again.
	 */
	ArrayList<HashMap<String, String>> savedRecords = new ArrayList<HashMap<String, String>>();
	/**
	 * Receives the inventory once billing setup succeeds; a failed result shows an error dialog
	 * and stores nothing.
	 */
	BillingHelper.InventoryListener purchaseListener = new BillingHelper.InventoryListener() {
		@Override
		public final void onQueryInventoryFinished(BillingResult result, PurchaseInventory inventory) {
			// A null result is not treated as a failure and falls through to the inventory scan.
			if (result != null && result.isFailure()) {
				showError("Failed to query inventory: " + result);
				return;
			} else try {
				// Walks productSkus and stops at the first owned id, so the preference is written
				// at most once per query; an empty array or no owned id leaves it unchanged.
				String[] arrayOfString = productSkus;
				int j = arrayOfString.length;
				int i = 0;
				while (true) {
					if (i >= j) return;
					else {
						String id = arrayOfString[i];
						if (inventory.hasPurchase(id)) {
							PreferenceManager.setRemoveAdPurchased1();
							return;
						}
					}
					i += 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Factor applied to a table's minimum chips to get the join fee used by
	 * scrollToAffordableTable.
	 */
	private int tableMultiplier = 5;
	/**
	 * Set half a second after onBackPressed builds the exit dialog or shows it again.
	 */
	boolean resumeFlag = false;
	/**
	 * Chooses which GameConfig arrays buildTableList copies from; both play buttons set it to
	 * true.
	 */
	boolean useWhistTable = true;
	boolean whistStarting = false;
	/**
	 * Set by openDailyBonus; when true, onCreate skips its rating prompt for this launch.
	 */
	boolean bonusShown = false;
	/**
	 * Marks that the rating check has run for this instance, or was skipped because the daily
	 * bonus opened.
	 */
	boolean rateChecked = false;
	Date lastRateDate = new Date();
	long totalGamesPlayed = 0;
	Animation buttonClickAnim;
	boolean chipsPending = false;
	boolean rateNowClicked = false;
	boolean clickHandled = false;
	TranslateAnimation hold;
	Handler hc = new Handler();
	/**
	 * Shared by the buttons of both rating dialogs, so a second tap on either of them within one
	 * second is ignored.
	 */
	long lastRateClickTime = 0;
	/**
	 * True from picking a share target until the next onResume, which then stops bonusTimer.
	 */
	private boolean shareInProgress = false;
	/**
	 * Time of the last accepted tap, used by onClick's one-second debounce; handleMessage can set
	 * it in the future to block taps for longer.
	 */
	private long lastClickTime = 0;

	/**
	 * Callback for messageHandler, dispatching on message.what; it returns false on every path.
	 */
	private boolean handleMessage(Message message) {
		// This check is not part of the else chain below, so a 2045 message also runs through
		// those checks, none of which match it.
		if (message.what == 2045) {
			showRateUsDialog();
		}
		if (message.what == 7777) {
			// Saves today's date as a record off the main thread; once the records are reloaded in
			// onCreate, shouldShowBonus returns true for the rest of that day.
			new StatsSaveTask().execute();
			// arg1 carries the chip amount shown to the player.
			final int chipsWon = message.arg1;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showChipsCollected(chipsWon);

				}
			});
			// Cleared only on this path.
			whistStarting = false;
		} else {
			if (message.what == 2009) {
				// Only an arg1 of 1 opens the dialog; other values are ignored.
				if (message.arg1 == 1) {
					showOutOfChipsDialog();
					// Placing the last click two seconds ahead blocks onClick for about three
					// seconds. Example: shown at 10000 ms, taps stay ignored until 13000 ms.
					lastClickTime = SystemClock.elapsedRealtime() + 2000;
				}
			} else {
				if (message.what == 1018) {
					// obj must render as JSON with an int "deck" and a string "mode"; on a parse
					// error the earlier values stay, and the screen is still brought forward.
					JSONObject soloConfig = null;
					try {
						soloConfig = new JSONObject(message.obj.toString());
						gameState.defaultLevel = soloConfig.getInt("deck");
						gameState.hand = soloConfig.getString("mode");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Intent introIntent = new Intent(getApplicationContext(), Dashboard.class);
					// CLEAR_TOP closes any activities stacked above an existing Dashboard in the
					// task.
					introIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(introIntent);
					overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

				} else if (message.what == 10004) {
					// Runs once: the tooltip flag is cleared at once, and the five-second
					// countdown clears it again when it ends.
					if (PreferenceManager.isFirstTimeToolTips()) {

						PreferenceManager.setFirstTimeToolTips(false);
						TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 10);
						anim.setFillAfter(false);
						anim.setDuration(500);
						anim.setInterpolator(new LinearInterpolator());
						anim.setRepeatCount(Animation.INFINITE);
						anim.setRepeatMode(Animation.REVERSE);
						countDn = new CountDownTimer(5000, 1000) {

							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {
								PreferenceManager.setFirstTimeToolTips(false);
							}
						}.start();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Called for the 7777 message; the "Daily Rewards" title is what lets the OK button in
	 * showMessageDialog consider a rating prompt.
	 */
	private void showChipsCollected(int value) {
		showMessageDialog("You have collected " + value + " Chips. Come Back Tomorrow for More..!", "Daily Rewards");

	}

	/**
	 * Type 1 forwards the chips saved in preferences as PendingChips; type 0 and any other value
	 * send 0. Both flags set here make onCreate skip its own rating check, so it does not run in
	 * the same launch as the bonus screen.
	 */
	private void openDailyBonus(int dialogType) {


		bonusShown = true;
		rateChecked = true;

		int bonusChips = 0;
		if (dialogType == 0) bonusChips = 0;
		else if (dialogType == 1) {
			bonusChips = PreferenceManager.getPendingChips();
		}
		Intent intent = new Intent(Dashboard.this, Dailybonus.class);
		intent.putExtra("PendingChips", bonusChips);
		startActivity(intent);
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}

	/**
	 * Asks whether the player enjoys the game. button1 is labelled "Not, really" and passes false
	 * to handleRateAnswer; button2 is labelled "Yes" and passes true.
	 */
	private void showEnjoyingGameDialog() {
		try {
			rateUsDialog = new Dialog(Dashboard.this, R.style.Theme_Transparent);
			rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rateUsDialog.setContentView(R.layout.alert_dialog1);
			// Not cancelable, so the dialog closes only through one of its two buttons.
			rateUsDialog.setCancelable(false);
			if (rateUsDialog.getWindow() != null) {
				rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			}
			TextView titleText = (TextView) rateUsDialog.findViewById(R.id.title);
			TextView messageText = (TextView) rateUsDialog.findViewById(R.id.message);
			Button yesButton = (Button) rateUsDialog.findViewById(R.id.button1);
			Button noButton = (Button) rateUsDialog.findViewById(R.id.button2);
			noButton.setVisibility(View.VISIBLE);
			titleText.setTypeface(fontHolder.poetsenFont);
			messageText.setTypeface(fontHolder.poetsenFont);
			yesButton.setTypeface(fontHolder.poetsenFont);
			noButton.setTypeface(fontHolder.poetsenFont);
			titleText.setText(String.format("%s", "Rate Us"));
			messageText.setText(String.format("%s", "Enjoying Bid Whist ??"));
			yesButton.setText(String.format("%s", "Not, really"));
			noButton.setText(String.format("%s", "Yes"));
			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Each button returns early if the activity is finishing or a rating
						// button was accepted less than a second ago, and records the time before
						// acting.
						if (isFinishing()) return;
						if (SystemClock.elapsedRealtime() - lastRateClickTime < 1000) {
							return;
						}
						lastRateClickTime = SystemClock.elapsedRealtime();
						soundPlayer.playClick();
						rateUsDialog.dismiss();
						handleRateAnswer(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			noButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isFinishing()) return;
						if (SystemClock.elapsedRealtime() - lastRateClickTime < 1000) {
							return;
						}
						lastRateClickTime = SystemClock.elapsedRealtime();
						soundPlayer.playClick();
						rateUsDialog.dismiss();
						handleRateAnswer(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// shown unfocusable first so the dialog keeps the activity's system UI visibility
			if (!isFinishing()) {
				rateUsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				rateUsDialog.show();
				rateUsDialog.getWindow().getDecorView().setSystemUiVisibility(
						getWindow().getDecorView().getSystemUiVisibility());
				rateUsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// A liked game opens the store page, otherwise a feedback mail is offered
	private void handleRateAnswer(boolean liked) {
		// With no connected network, nothing happens for either answer and the preferences are
		// left untouched.
		try {
			if (isNetworkAvailable()) {
				if (liked) {
					soundPlayer.playClick();
					// Marks the game as rated, so the later prompts, which check isRate, are not
					// shown again.
					PreferenceManager.setRate();
					String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					return;
				}
				soundPlayer.playClick();
				try {
					// The message/rfc822 type makes the chooser list apps that accept mail for
					// sending.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "two player whist Android Feedback(Android V1)");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "");
					emailIntent.setType("message/rfc822");
					startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "There no app installed to perform this action.",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generic one-button notice. A notice that is already showing is dismissed and replaced, so
	 * this field tracks only one of them on screen at a time.
	 */
	private void showMessageDialog(final String text, final String title) {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		messageDialog = new Dialog(this, R.style.Theme_Transparent);
		messageDialog.setContentView(R.layout.alert_dialog1);
		messageDialog.setCancelable(false);

		if (messageDialog.getWindow() != null) {
			messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		}
		TextView titleText = (TextView) messageDialog.findViewById(R.id.title);
		TextView messageText = (TextView) messageDialog.findViewById(R.id.message);
		Button okButton = (Button) messageDialog.findViewById(R.id.button1);
		titleText.setTypeface(fontHolder.poetsenFont);
		messageText.setTypeface(fontHolder.poetsenFont);
		okButton.setTypeface(fontHolder.poetsenFont);
		okButton.setText("OK");
		messageText.setText(String.format("%s", text));
		titleText.setText(String.format("%s", title));
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playClick();
				// Only this button clears chipsPending.
				if (chipsPending) {
					chipsPending = false;
				}
				// After a daily reward, an unrated player sees the rating dialog when the stored
				// daily bonus count is 1, 3 or 5, and at no other count.
				if (title.equalsIgnoreCase("Daily Rewards")) {
					if (!PreferenceManager.isRate()) {
						if (PreferenceManager.getDbCount() == 1 || PreferenceManager.getDbCount() == 3 || PreferenceManager.getDbCount() == 5) {
							showRateUsDialog();
						}
					}
				}


				messageDialog.dismiss();
			}
		});

		if (!isFinishing()) {
			// The dialog shows without focus while it copies the activity's system UI visibility,
			// and then focus is allowed again.
			messageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			messageDialog.show();
			messageDialog.getWindow().getDecorView().setSystemUiVisibility(
					getWindow().getDecorView().getSystemUiVisibility());
			messageDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	/**
	 * Returns true in three cases, checked in order. First, the year in gameState.scoreTarget is
	 * before the install year. Second, the years match and gameState.turnIndex is below the stored
	 * install day. Third, a saved record matches today on all four date fields. onCreate must fill
	 * those gameState fields before calling.
	 */
	private boolean shouldShowBonus() {
		if (gameState.scoreTarget < PreferenceManager.getInstallYear()) {
			return true;
		}
		if (gameState.scoreTarget == PreferenceManager.getInstallYear()) {
			if (gameState.turnIndex < PreferenceManager.getInstallDay()) {
				return true;
			}
		}
		if (savedRecords.size() > 0) {
			for (int i = 0; i < savedRecords.size(); i++) {
				HashMap<String, String> record = savedRecords.get(i);
				// Every record must hold all four keys as integer strings; a missing key or a
				// non-number makes Integer.valueOf throw NumberFormatException out of this method.
				int day = Integer.valueOf(record.get(gameState.dateSuffix));
				int month = Integer.valueOf(record.get(gameState.monthSuffix));
				int year = Integer.valueOf(record.get(gameState.yearSuffix));
				int dayOfYear = Integer.valueOf(record.get(gameState.daySuffix));
				// All four fields must match, so a record for the same day number in another month
				// or year does not count.
				if (gameState.roundCount == day && gameState.currentMonth == month
						&& gameState.scoreTarget == year && gameState.turnIndex == dayOfYear) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Selects the last table whose join fee, minChips times tableMultiplier, is strictly below the
	 * chip balance, or index 0 when none qualifies. Example: minimums 100, 500 and 2000 with 3000
	 * chips give fees 500, 2500 and 10000, so the selection lands on index 1.
	 */
	private void scrollToAffordableTable() {
		int spot = 0;
		// Needs playerList filled by buildTableList first; onCreate calls the two in that order.
		for (int i = 0; i < gameState.playerList.size(); i++) {
			long joinFee = gameState.playerList.get(i).minChips * tableMultiplier;
			if (joinFee < PreferenceManager.getChips()) {
				spot = i;
				continue;
			}
		}
		tableCoverFlow.setSelection(spot, true);
	}

	/**
	 * Rebuilds playerList with one BidInfo2 per entry in rankNames; each array it copies from must
	 * be at least that long, or the copy throws ArrayIndexOutOfBoundsException.
	 */
	private void buildTableList() {
		gameState.playerList.clear();
		for (int i = 0; i < gameState.rankNames.length; i++) {
			BidInfo2 info = new BidInfo2();
			if (useWhistTable) {
				info.minChips = gameState.minChipsByRank[i];
				info.rankName = gameState.rankNames[i];
				info.maxChips = gameState.maxChipsByRank[i];
				info.tableLevel = gameState.rankLevels[i];
			} else {
				info.minChips = gameState.chipThresholds[i];
				info.rankName = gameState.rankNames[i];
				info.maxChips = gameState.betAmounts[i];
				info.tableLevel = gameState.tableSizes[i];
			}
			gameState.playerList.add(info);
		}
	}

	/**
	 * Offers the Store, replacing any copy of this dialog that is already showing. Buy closes it
	 * through PreferenceManager.dismissDialog and starts Store; the close icon only closes it.
	 */
	private void showOutOfChipsDialog() {
		if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
			outOfChipsDialog.dismiss();
			outOfChipsDialog = null;
		}
		outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
		outOfChipsDialog.setContentView(R.layout.alert_dialog1);
		// Not cancelable, so back does not close it; the close icon, made visible below, is the
		// way out without buying.
		outOfChipsDialog.setCancelable(false);
		if (outOfChipsDialog.getWindow() != null) {
			outOfChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		}
		TextView titleText = (TextView) outOfChipsDialog.findViewById(R.id.title);
		TextView messageText = (TextView) outOfChipsDialog.findViewById(R.id.message);
		Button buyButton = (Button) outOfChipsDialog.findViewById(R.id.button1);
		ImageView cancelButton = (ImageView) outOfChipsDialog.findViewById(R.id.img_close);

		cancelButton.setVisibility(View.VISIBLE);
		titleText.setTypeface(fontHolder.poetsenFont);
		messageText.setTypeface(fontHolder.poetsenFont);
		buyButton.setTypeface(fontHolder.poetsenFont);
		buyButton.setText("Buy Now");
		buyButton.setBackgroundResource(R.drawable.btn_yes);
		messageText.setText(String.format("%s", "You don't have enough chips!\nBuy Now ..!"));
		titleText.setText(String.format("%s", "Out of Chips"));
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				PreferenceManager.dismissDialog(outOfChipsDialog);
				Intent intent = new Intent(getApplicationContext(), Store.class);
				startActivity(intent);

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				PreferenceManager.dismissDialog(outOfChipsDialog);
			}
		});

		if (!isFinishing()) {
			outOfChipsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			outOfChipsDialog.show();
			outOfChipsDialog.getWindow().getDecorView().setSystemUiVisibility(
					getWindow().getDecorView().getSystemUiVisibility());
			outOfChipsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}


	}

	/**
	 * Always refreshes the name; the picture is decoded only while profileImageLoaded is true.
	 */
	private void loadProfileImage() {

		profileName.setText(PreferenceManager.getUserName());
		if (!profileImageLoaded)
			return;
		// Cleared before the decode, so a failure below still counts as loaded and is not retried
		// until the flag is set again.
		profileImageLoaded = false;
		try {
			String imagePath;
			// An empty stored path means the default picture from
			// PreferenceManager.getProfilePic().
			if (PreferenceManager.getUserPicture().equals("")) {
				profileImage.setImageResource(PreferenceManager.getProfilePic());
				return;
			}
			imagePath = PreferenceManager.getUserPicture();
			File imgFile = new File(imagePath);
			if (imgFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at full size in ARGB_8888 and then scales to 256 by 256 without
				// filtering. A file that does not decode gives null, which makes
				// createScaledBitmap throw into the outer catch.
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap myBitmap = null;
				// try-with-resources closes the stream on every exit, including the early return.
				try (FileInputStream imgStream = new FileInputStream(imgFile)) {
					myBitmap = BitmapFactory.decodeStream(imgStream, null, options);
					myBitmap = Bitmap.createScaledBitmap(myBitmap, 256, 256, false);
					profileImage.setImageBitmap(myBitmap);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			// A stored path whose file is gone is cleared, so later calls go straight to the
			// default picture.
			PreferenceManager.setUserPicture("");
			profileImage.setImageResource(PreferenceManager.getProfilePic());

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the player share an invitation through an allowed app. Only activities that take
	 * plain-text ACTION_SEND and whose label matches GameConfig.appNames, ignoring case, are
	 * offered. Picking one starts a one-second timer and launches that app with request code 5.
	 */
	private void shareApp() {

		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String msg = "Join me on twop layer whist..https://play.google.com/store/apps/details?id=com.brivovia.twoplayerwhist";
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		PackageManager packageManager2 = getPackageManager();
		List<ResolveInfo> email2 = packageManager2.queryIntentActivities(shareIntent, 0);
		List<Object> appComponents = new ArrayList<Object>();

		for (ResolveInfo info : email2) {
			String appLabel = info.loadLabel(getPackageManager()).toString();

			// The break adds an app once, even if its label matches several names.
			for (int i = 0; i < GameConfig.appNames.length; i++) {
				if (GameConfig.appNames[i].equalsIgnoreCase(appLabel)) {
					appComponents.add(info);
					break;
				}
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Share Via...");

		// The adapter gets the matched ResolveInfo list; if none matched, the dialog opens with an
		// empty list.
		final ShareAppAdapter adapter = new ShareAppAdapter(this, appComponents.toArray());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				final ResolveInfo item1 = (ResolveInfo) adapter.getItem(item);
				if (item1 != null) {
					shareAppLabel = item1.activityInfo.loadLabel(getPackageManager()).toString();
				}

				try {
					// shareInProgress lets onResume stop the timer when the player returns.
					shareInProgress = true;
					bonusTimer = new Timer();
					// gameState.dealerIndex is zeroed here and then raised by one each second on
					// the main thread through hc, so on return it holds roughly the seconds spent
					// in the other app; twelve seconds away gives about 12.
					gameState.dealerIndex = 0;
					// counts the seconds spent in the share target
					TimerTask task = new TimerTask() {

						@Override
						public void run() {
							hc.post(new Runnable() {
								public void run() {
									gameState.dealerIndex = gameState.dealerIndex + 1;
								}
							});
						}
					};
					// First tick after 1 ms, then every 1000 ms, on the Timer's own thread until
					// onResume cancels it.
					bonusTimer.schedule(task, 1, 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (item1 != null) {

					// Restricts the intent to the chosen app's package, so no system chooser
					// appears.
					shareIntent.setPackage(item1.activityInfo.packageName);
				}

				// The result comes back through onActivityResult, which offers it to billingHelper
				// first.
				startActivityForResult(shareIntent, 5);

			}
		});
		if (isFinishing()) return;

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Asks for a store rating. Rate Now dismisses the dialog and sets rateNowClicked; only with a
	 * connected network does it open the store page and record the rating. The close icon just
	 * dismisses.
	 */
	private void showRateUsDialog() {

		try {
			rateNowDialog = new Dialog(this, R.style.Theme_Transparent);
			rateNowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rateNowDialog.setContentView(R.layout.alert_dialog1);
			rateNowDialog.setCancelable(false);
			if (rateNowDialog.getWindow() != null) {
				rateNowDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			}
			TextView titleText = (TextView) rateNowDialog.findViewById(R.id.title);
			TextView messageText = (TextView) rateNowDialog.findViewById(R.id.message);
			Button rateButton1 = (Button) rateNowDialog.findViewById(R.id.button1);
			ImageView cancelButton = (ImageView) rateNowDialog.findViewById(R.id.img_close);
			cancelButton.setVisibility(View.VISIBLE);
			titleText.setTypeface(fontHolder.poetsenFont);
			messageText.setTypeface(fontHolder.poetsenFont);
			rateButton1.setTypeface(fontHolder.poetsenFont);

			titleText.setText(String.format("%s", "Rate Us"));
			messageText.setText(String.format("%s", "If you love our game, please take a moment to Rate it in the Play Store."));
			rateButton1.setText(String.format("%s", "Rate Now"));
			rateButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isFinishing()) return;
						if (SystemClock.elapsedRealtime() - lastRateClickTime < 1000) {
							return;
						}
						lastRateClickTime = SystemClock.elapsedRealtime();
						soundPlayer.playClick();
						rateNowDialog.dismiss();
						String str = "com.brivovia.twoplayerwhist";
						// Set before the network check, so it is true even when no page could be
						// opened.
						rateNowClicked = true;
						if (isNetworkAvailable()) {
							try {
								// Tries the market: scheme first; if starting it throws, for
								// example when no store app is installed, the store's web page is
								// opened instead.
								Uri uri = Uri.parse("market://details?id=" + str);
								startActivity(new Intent(Intent.ACTION_VIEW, uri));
							} catch (Exception e) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
							}
							// Recorded after either launch attempt; if the fallback also throws,
							// control goes to the outer catch and the rating is not recorded.
							PreferenceManager.setRate();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						if (isFinishing()) return;
						soundPlayer.playClick();
						rateNowDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (!isFinishing()) {
				rateNowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				rateNowDialog.show();
				rateNowDialog.getWindow().getDecorView().setSystemUiVisibility(
						getWindow().getDecorView().getSystemUiVisibility());
				rateNowDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeds UserDatabase from the bundled leader list, then adds a row for the local player with
	 * zero game counts. Each JSON object needs all ten string fields; the first missing one
	 * throws, the exception is logged, and no further rows, including the local player's, are
	 * inserted.
	 */
	private void syncLeaderboard() {
		try {
			// A null text from readLeaderJson makes the JSONArray constructor throw into the catch
			// below, so nothing is inserted.
			String hUserDetails = readLeaderJson();
			JSONArray json = new JSONArray(hUserDetails);
			for (int i = 0; i < json.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(gameState.idSuffix, json.getJSONObject(i).getString("_id"));
				map.put(gameState.nameKey, json.getJSONObject(i).getString("un"));
				map.put(gameState.imageKey, json.getJSONObject(i).getString("pp"));
				map.put(gameState.chipsKey, json.getJSONObject(i).getString("chip"));
				map.put(gameState.playedWhistKey,
						json.getJSONObject(i).getString("WGP"));
				map.put(gameState.winWhistKey, json.getJSONObject(i).getString("WGW"));
				map.put(GameConfig.bigWonWhistKey,
						json.getJSONObject(i).getString("WBGW"));
				map.put(gameState.playedBidWhistKey, json.getJSONObject(i)
						.getString("BWGP"));
				map.put(gameState.winBidWhistKey, json.getJSONObject(i).getString("BWGW"));
				map.put(GameConfig.bigWonBidWhistKey,
						json.getJSONObject(i).getString("BWBGW"));

				chipDatabase.insertUser(map);
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(gameState.idSuffix, PreferenceManager.getPlayerId());
			map.put(gameState.nameKey, PreferenceManager.getUserName());
			map.put(gameState.imageKey, PreferenceManager.getUserPicture());
			// The chip count is stored as its decimal string.
			map.put(gameState.chipsKey, ""
					+ PreferenceManager.getChips());
			map.put(gameState.playedWhistKey, "0");
			map.put(gameState.winWhistKey, "0");
			map.put(GameConfig.bigWonWhistKey, "0");
			map.put(gameState.playedBidWhistKey, "0");
			map.put(gameState.winBidWhistKey, "0");
			map.put(GameConfig.bigWonBidWhistKey, "0");
			chipDatabase.insertUser(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the asset's text decoded as UTF-8, or null when it cannot be opened or read.
	 */
	private String readLeaderJson() {
		String text = null;
		try {
			InputStream is = getAssets().open("tutorial/leader.json");
			// Sizes the buffer from available() and fills it with one read call, which relies on
			// the asset stream reporting its full length and delivering it in one read.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			text = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return text;
	}

	/**
	 * Plain AlertDialog with the message prefixed by "Error: ", used by the billing callbacks;
	 * nothing is shown while the activity is finishing.
	 */
	final void showError(String message) {
		final String texts = "Error: " + message;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(texts);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (isFinishing()) return;
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * True as soon as any network listed by getAllNetworkInfo is CONNECTED; false when the service
	 * or the list is missing. The share button checks the active network instead.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * billingHelper consumes purchase results first; only requests it does not handle reach the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Back toggles an exit dialog instead of leaving at once. The first press builds the dialog,
	 * but only while busy is false; later presses dismiss it when it is showing and show it again
	 * when it is hidden.
	 */
	@Override
	public void onBackPressed() {
		if (exitDialog == null) {
			if (!busy) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						resumeFlag = true;
					}
				}, 500);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						exitDialog = new Dialog(Dashboard.this, R.style.Theme_Transparent);
						exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						exitDialog.setContentView(R.layout.alert_dialog1);
						exitDialog.setCancelable(true);
						if (exitDialog.getWindow() != null) {
							exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
						}
						TextView titleText = (TextView) exitDialog.findViewById(R.id.title);
						TextView messageText = (TextView) exitDialog.findViewById(R.id.message);
						Button yesButton = (Button) exitDialog.findViewById(R.id.button1);
						Button noButton = (Button) exitDialog.findViewById(R.id.button2);
						noButton.setVisibility(View.VISIBLE);
						titleText.setTypeface(fontHolder.poetsenFont);
						messageText.setTypeface(fontHolder.poetsenFont);
						yesButton.setTypeface(fontHolder.poetsenFont);
						noButton.setTypeface(fontHolder.poetsenFont);
						titleText.setText(String.format("%s", "Exit Game"));
						messageText.setText(String.format("%s", "Are you sure, want to quit game?"));
						yesButton.setText(String.format("%s", "Yes"));
						noButton.setText(String.format("%s", "No"));
						yesButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Yes finishes the activity and then arms reminders through
								// AlarmReceiver: request code 14 two hours ahead and, with push
								// notifications enabled, request code 15 one hour ahead.
								exitDialog.dismiss();
								Dashboard.this.finish();
								soundPlayer.playClick();

								// remind about the daily bonus two hours after leaving
								AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
								Calendar calendar = Calendar.getInstance();
								calendar.setTimeInMillis(System.currentTimeMillis());
								// From 23:00 on the hour wraps: at 23:40 it becomes 25 - 24 = 1
								// and a day is added, giving 01:40 tomorrow. Earlier hours just
								// gain two, so 21:40 becomes 23:40 today. Minutes and seconds keep
								// their current values.
								if (calendar.get(Calendar.HOUR_OF_DAY) > 22) {
									calendar.set(Calendar.HOUR_OF_DAY, ((calendar.get(Calendar.HOUR_OF_DAY) + 2) - 24));
									calendar.add(Calendar.DATE, 1);
								} else {
									calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 2);
								}
								Intent servicedaily = new Intent(getApplicationContext(), AlarmReceiver.class);
								servicedaily.putExtra("for", "DailyBonus2hour");
								// The same component and request code identify one PendingIntent,
								// so the FLAG_NO_CREATE lookup only tests whether it already
								// exists; an existing alarm is cancelled before being set again.
								PendingIntent pendingdaily = PendingIntent.getBroadcast(getApplicationContext(), 14, servicedaily, PendingIntent.FLAG_UPDATE_CURRENT);
								boolean isAlarmUp = false;
								isAlarmUp = PendingIntent.getBroadcast(getApplicationContext(), 14, servicedaily, PendingIntent.FLAG_NO_CREATE) != null ? true : false;
								if (isAlarmUp) {
									if (am != null) {
										am.cancel(pendingdaily);
									}

								}
								PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 14, servicedaily, PendingIntent.FLAG_UPDATE_CURRENT);
								if (am != null) {
									am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 0, pendingIntent);
								}
								if (PreferenceManager.isPushNotificationsEnabled()) {
									am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
									calendar = Calendar.getInstance();
									calendar.setTimeInMillis(System.currentTimeMillis());
									// At 23:xx the hour is set to 24, which the lenient Calendar
									// turns into 00:xx of the next day.
									if (calendar.get(Calendar.HOUR_OF_DAY) > 23) {
										calendar.set(Calendar.HOUR_OF_DAY, ((calendar.get(Calendar.HOUR_OF_DAY) + 1) - 24));
									} else {
										calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
									}
									servicedaily = new Intent(getApplicationContext(), AlarmReceiver.class);
									servicedaily.putExtra("for", "Quest");
									// Request code 15 and the "Quest" extra keep this alarm apart
									// from the two-hour one.
									pendingdaily = PendingIntent.getBroadcast(getApplicationContext(), 15, servicedaily, PendingIntent.FLAG_UPDATE_CURRENT);
									isAlarmUp = false;
									isAlarmUp = PendingIntent.getBroadcast(getApplicationContext(), 15, servicedaily, PendingIntent.FLAG_NO_CREATE) != null ? true : false;
									if (isAlarmUp) {
										if (am != null) {
											am.cancel(pendingdaily);
										}
									}
									pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 15, servicedaily, PendingIntent.FLAG_UPDATE_CURRENT);
									if (am != null) {
										am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 0, pendingIntent);
									}
								}
							}
						});
						// No only closes the dialog; exitDialog is kept for the next back press.
						noButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								exitDialog.dismiss();
							}
						});

						if (!isFinishing()) {
							exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
									WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
							exitDialog.show();
							exitDialog.getWindow().getDecorView().setSystemUiVisibility(
									Dashboard.this.getWindow().getDecorView().getSystemUiVisibility());
							exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
						}
					}
				});
			}
		} else {
			// Back while the dialog is showing closes it; back while it is hidden shows the same
			// dialog again.
			if (exitDialog.isShowing()) {
				exitDialog.dismiss();
			} else {
				if (isFinishing()) return;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						resumeFlag = true;
					}
				}, 500);
				if (exitDialog.getWindow() != null) {
					exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				}
				exitDialog.show();
				exitDialog.getWindow().getDecorView().setSystemUiVisibility(
						getWindow().getDecorView().getSystemUiVisibility());
				exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		}
	}

	/**
	 * Dispatches taps from every registered view. A tap within one second of the last accepted one
	 * is dropped before any branch runs.
	 */
	@Override
	public void onClick(View view) {
		clickHandled = false;
		long timeInMilliseconds = SystemClock.elapsedRealtime();
		if (timeInMilliseconds - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if (view == playNowButton) {
			// Bid whist: sets the bidwhist_mode name and picks the table from chipThresholds,
			// betAmounts and tableSizes.
			useWhistTable = true;
			GameConfig.soundEnabled = true;
			gameState.avatarName = "bidwhist_mode";

			// highest table the player can afford three times over
			int chipAmount = -1;

			// Scans from the highest rank down and stops at the first table whose threshold times
			// three fits the balance; 3L makes the product a long. Example: thresholds 100, 1000
			// and 5000 with 4000 chips: 15000 is too much and 3000 fits, so index 1 is chosen.
			for (int i = gameState.rankNames.length - 1; i >= 0; i--) {
				if ((gameState.chipThresholds[i] * 3L) <= PreferenceManager.getChips()) {
					chipAmount = i;
					break;
				}
			}

			// When not even the lowest table fits, the Store offer is shown instead of a game.
			if (chipAmount < 0) {
				showOutOfChipsDialog();
				return;
			}

			// The list is cleared on every pass and only the chosen table is added, so Playing
			// receives a one-entry list and tablePosition 0 points at it.
			for (int i = 0; i < gameState.rankNames.length; i++) {
				gameState.playerList.clear();
				BidInfo2 info = new BidInfo2();
				if (chipAmount == i) {
					info.minChips = gameState.chipThresholds[i];
					info.rankName = gameState.rankNames[i];
					info.maxChips = gameState.betAmounts[i];
					info.tableLevel = gameState.tableSizes[i];
					gameState.entryFee = gameState.chipThresholds[i];
					gameState.playerList.add(info);
					// Saved so onResume can compare the balance after the game against it.
					PreferenceManager.setStartingGameChips(PreferenceManager.getChips());

					Intent in = new Intent(getApplicationContext(), Playing.class);
					in.putExtra("tablePosition", 0);
					startActivity(in);
					break;
				}
			}

		} else if (view == playWhistButton) {
			// Whist: the same selection, using minChipsByRank, maxChipsByRank and rankLevels.
			useWhistTable = true;
			GameConfig.soundEnabled = true;
			gameState.avatarName = "whist_mode";

			int chipAmount = -1;

			for (int i = gameState.rankNames.length - 1; i >= 0; i--) {
				if ((gameState.minChipsByRank[i] * 3L) <= PreferenceManager.getChips()) {
					chipAmount = i;
					break;
				}
			}

			if (chipAmount < 0) {
				showOutOfChipsDialog();
				return;
			}

			for (int i = 0; i < gameState.rankNames.length; i++) {
				// Blank entries added before the match are cleared on the next pass, so again only
				// the chosen table remains when Playing starts.
				gameState.playerList.clear();
				BidInfo2 info = new BidInfo2();
				if (chipAmount == i) {
					info.minChips = gameState.minChipsByRank[i];
					info.rankName = gameState.rankNames[i];
					info.maxChips = gameState.maxChipsByRank[i];
					info.tableLevel = gameState.rankLevels[i];
					gameState.entryFee = gameState.minChipsByRank[i];
					gameState.playerList.add(info);
					PreferenceManager.setStartingGameChips(PreferenceManager.getChips());

					Intent in = new Intent(getApplicationContext(), Playing.class);
					in.putExtra("tablePosition", 0);
					startActivity(in);
					break;
				}else{
					gameState.playerList.add(info);
				}
			}

		} else if (view == privateTableButton) {
			Intent in = new Intent(getApplicationContext(), PrivateTable.class);
			startActivity(in);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (view == profileImage || view == profileName) {
			soundPlayer.playClick();
			// Tapping either the picture or the name opens Profile.
			gameState.logSelectContent("Dashboard", "onclick", "Profile Image");
			Intent in = new Intent(getApplicationContext(), Profile.class);
			profileOpened = true;
			startActivity(in);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (view == chipButton) {
			soundPlayer.playClick();
			Intent in = new Intent(getApplicationContext(), Store.class);
			startActivity(in);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (view == shareButton) {
			soundPlayer.playClick();
			// Sharing needs an active, connected network; without one, a no-internet notice is
			// shown and nothing is shared.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = null;
			if (connectivityManager != null) {
				activeNetwork = connectivityManager.getActiveNetworkInfo();
			}
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

			if (!isConnected) {
				showMessageDialog(getApplicationContext().getResources()
						.getString(R.string.NoInternetDetails), getApplicationContext().getResources()
						.getString(R.string.NoInternetAvailable));
				return;
			}

			shareApp();
		} else if (view == rateButton) {
			soundPlayer.playClick();
			gameState.logSelectContent("Dashboard", "ONCLICK", "Rate Button click");
			// Opens the store page over https; a launch failure is only logged.
			try {
				String str = getApplicationContext().getPackageName();
				String link = "https://play.google.com/store/apps/details?id=" + str;
				Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intent2);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (view == settingButton) {
			soundPlayer.playClick();
			gameState.logSelectContent("Dashboard", "onclick", "settingButton");
			Intent in = new Intent(getApplicationContext(), Setting.class);
			startActivity(in);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
	}

	/**
	 * Builds the screen and runs the once-per-day checks in a fixed order. Today's date goes into
	 * gameState before shouldShowBonus reads it. The bonus decision comes before the rating check
	 * because opening the bonus sets bonusShown. The table list is built before it is scrolled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		gameState.calculateDisplaySize(Dashboard.this);

		// Images are cached in memory and on disk; the memory cache holds weak references, so
		// bitmaps can be dropped under memory pressure.
		DisplayImageOptions.Builder bio = new DisplayImageOptions.Builder();
		bio.cacheInMemory(true);
		bio.cacheOnDisk(true);
		bio.displayer(new SimpleBitmapDisplayer());
		imageOptions = bio.build();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
		config.defaultDisplayImageOptions(imageOptions);
		ImageLoaderConfiguration li = config.memoryCache(new WeakMemoryCache()).build();
		ImageLoader.getInstance().init(li);

		// The splash screen is closed once the menu exists.
		if (Splash.instance != null) {
			Splash.instance.finish();
		}

		try {
			this.onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The static appContext holds this activity instance.
		appContext = Dashboard.this;
		fontHolder = new FontProvider(getAssets());
		soundPlayer = SoundManager.getInstance();
		SoundManager.resumeMusic();
		chipDatabase = new UserDatabase(getApplicationContext());
		gameState.typeface = fontHolder.poetsenFont;
		recordStore = new BonusDateStore(getApplicationContext());
		savedRecords = recordStore.getRecords();
		// Reset so the loadProfileImage call further down decodes the picture for this instance.
		profileImageLoaded = true;
		playNowButton = (ImageView) findViewById(R.id.play_now_Btn);
		playWhistButton = (ImageView) findViewById(R.id.play_whist_Btn);
		privateTableButton = (ImageView) findViewById(R.id.private_table_Btn);
		playNowButton.setOnClickListener(this);
		playWhistButton.setOnClickListener(this);
		privateTableButton.setOnClickListener(this);
		chipsBuyIcon = (ImageView) findViewById(R.id.chips_icon_buy);
		mainFrame = (ConstraintLayout) findViewById(R.id.main_frame);
		tableCoverFlow = (FancyCoverFlow) findViewById(R.id.db_scroll);
		// The cover flow stays hidden, though scrollToAffordableTable still moves its selection.
		tableCoverFlow.setVisibility(View.GONE);
		profileName = (TextView) findViewById(R.id.profile_name);

		try {
			profileImage = (CircularImageView) findViewById(R.id.profile_image);
			profileImage.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		editNameCheckBox = (CheckBox) findViewById(R.id.btn_edit_name);
		nameEditText = (EditText) findViewById(R.id.edit_name_txt);

		// Checking the box swaps the name label for an editor filled with the current name.
		// Unchecking swaps back and saves the typed text, except that an empty field keeps the old
		// name.
		editNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					nameEditText.setVisibility(View.GONE);
					profileName.setVisibility(View.VISIBLE);
					if (nameEditText.getText().toString().equalsIgnoreCase("")) {
						profileName.setText(PreferenceManager.getUserName());
					} else {
						PreferenceManager.setUserName(nameEditText.getText().toString());
						profileName.setText(PreferenceManager.getUserName());
					}
				} else {
					nameEditText.setVisibility(View.VISIBLE);
					nameEditText.setText(PreferenceManager.getUserName());
					profileName.setVisibility(View.GONE);

				}
			}
		});
		nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// && binds before ||, so either an Enter key event or the IME Done action unchecks
				// the box, which saves the name; returning false lets the editor's default
				// handling run too.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					editNameCheckBox.setChecked(false);
				}

				return false;
			}
		});
		chipsIcon = (ImageView) findViewById(R.id.chips_icon_buy);
		chipButton = (Button) findViewById(R.id.chip_btn);
		settingButton = (ImageView) findViewById(R.id.setting_btn);
		PackageInfo pinfo = null;
		versionLabel = (TextView) findViewById(R.id.version);
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionLabel.setText(String.format("%s", pinfo.versionName));
		profileName.setTypeface(fontHolder.poetsenFont);
		chipButton.setTypeface(fontHolder.poetsenFont);
		versionLabel.setTypeface(fontHolder.poetsenFont);
		rateButton = (ImageView) findViewById(R.id.rate_bg);

		shareButton = (ImageView) findViewById(R.id.share_bg);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		lolakAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lolak_anim);
		lolakAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lolak_anim1);
		lolakAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lolak_anim2);

		try {
			profileImage.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		profileName.setOnClickListener(this);
		chipButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		loadProfileImage();
		chipButton.setText(String.format("%s", gameState.formatChipsCompact(PreferenceManager.getChips())));
		chips = PreferenceManager.getChips();
		busy = false;
		profileImage.setEnabled(true);
		profileName.setEnabled(true);
		chipButton.setEnabled(true);
		settingButton.setEnabled(true);

		// Created on the main thread, so handleMessage runs there.
		messageHandler = new Handler(message -> handleMessage(message));

		boolean bonusShouldBeShown = false;
		// Walking from the last rank down to 0 and overwriting on every match leaves maxBet at the
		// lowest index whose minimum times five fits the chips; it stays 0 when none fits.
		// Example: minimums 100, 500 and 2000 with 3000 chips: 2000 fails, 500 and 100 fit, so
		// maxBet ends at 100.
		for (int i = gameState.minChipsByRank.length - 1; i >= 0; i--) {
			long bet = gameState.minChipsByRank[i];
			if ((bet * 5) <= PreferenceManager.getChips()) {
				maxBet = bet;
			}
		}

		// gameState holds today's date in four fields: roundCount is the day of the month,
		// currentMonth the 1-based month (Calendar.MONTH counts from 0), scoreTarget the year and
		// turnIndex the day of the year. shouldShowBonus and StatsSaveTask read them.
		Calendar myCalendar = Calendar.getInstance();
		int currentDay = myCalendar.get(Calendar.DAY_OF_MONTH);
		int currentYear = myCalendar.get(Calendar.YEAR);
		gameState.playerCount = PreferenceManager.getDbCount();
		gameState.roundCount = myCalendar.get(Calendar.DAY_OF_MONTH);
		gameState.currentMonth = myCalendar.get(Calendar.MONTH) + 1;
		gameState.scoreTarget = myCalendar.get(Calendar.YEAR);
		gameState.turnIndex = myCalendar.get(Calendar.DAY_OF_YEAR);
		try {
			// A stored install day of 0 means first launch, so the day of the month and the year
			// are recorded once.
			if (PreferenceManager.getInstallDay() == 0) {
				PreferenceManager.setInstallDay(currentDay);
				PreferenceManager.setInstallYear(currentYear);
				PreferenceManager.setCollectDbDate(currentDay);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Must run after the date fields above are set.
		bonusShouldBeShown = shouldShowBonus();
		try {
			// once a day, re-arm the daily reminders at 13:00 and 21:00
			if (gameState.roundCount != PreferenceManager.getDate()) {
				// Storing today's day of the month first means the alarms are re-armed at most
				// once per day.
				PreferenceManager.setDate(gameState.roundCount);

				// Request codes 13 and 21 keep the two alarms apart; each is looked up with
				// FLAG_NO_CREATE, cancelled if present and set again to repeat daily. Example:
				// opened at 15:30, the 13:00 alarm starts tomorrow and the 21:00 one today.
				bonusAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.set(Calendar.HOUR_OF_DAY, 13);
				calendar.set(Calendar.MINUTE, 0);
				// An hour already gone today starts the reminder tomorrow, not at once.
				if (calendar.getTimeInMillis() < System.currentTimeMillis())
					calendar.add(Calendar.DATE, 1);
				Intent service = new Intent(Dashboard.this, AlarmReceiver.class);
				PendingIntent pending = PendingIntent.getBroadcast(Dashboard.this, 13, service, PendingIntent.FLAG_UPDATE_CURRENT);
				boolean isAlarmUp = (PendingIntent.getBroadcast(Dashboard.this, 13, service, PendingIntent.FLAG_NO_CREATE) != null);
				if (isAlarmUp) {
					bonusAlarm.cancel(pending);
				}
				PendingIntent pendingIntent = PendingIntent.getBroadcast(Dashboard.this, 13, service, PendingIntent.FLAG_UPDATE_CURRENT);
				bonusAlarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
				bonusAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.set(Calendar.HOUR_OF_DAY, 21);
				calendar.set(Calendar.MINUTE, 0);
				// An hour already gone today starts the reminder tomorrow, not at once.
				if (calendar.getTimeInMillis() < System.currentTimeMillis())
					calendar.add(Calendar.DATE, 1);
				Intent service1 = new Intent(Dashboard.this, AlarmReceiver.class);
				PendingIntent pending1 = PendingIntent.getBroadcast(Dashboard.this, 21, service1, PendingIntent.FLAG_UPDATE_CURRENT);
				boolean isAlarmUp1 = (PendingIntent.getBroadcast(Dashboard.this, 21, service1, PendingIntent.FLAG_NO_CREATE) != null);
				if (isAlarmUp1) {
					bonusAlarm.cancel(pending1);
				}
				PendingIntent pendingIntent1 = PendingIntent.getBroadcast(Dashboard.this, 21, service1, PendingIntent.FLAG_UPDATE_CURRENT);
				bonusAlarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A bonus date of 0 means first launch: today is stored and marked as collected.
			if (PreferenceManager.getDbDate() == 0) {
				PreferenceManager.setDbDate(currentDay);
				PreferenceManager.setSetDbCollected();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			// The bonus screen opens with no chips when today differs from the stored bonus day
			// and shouldShowBonus found nothing for today. Otherwise it opens with the pending
			// chips while the last bonus is still uncollected.
			if (gameState.roundCount != PreferenceManager.getDbDate() && !bonusShouldBeShown) {
				openDailyBonus(0);
			} else if (!PreferenceManager.isSetDbCollected()) {
				openDailyBonus(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hold = new TranslateAnimation(0, 0, 0, 40);
		hold.setDuration(500);
		hold.setRepeatCount(Animation.INFINITE);
		hold.setRepeatMode(Animation.REVERSE);
		hold.setFillAfter(false);
		buttonClickAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

		try {
			// A setup failure, or an exception while starting the inventory query, shows an error
			// dialog; success queries purchases through purchaseListener. An exception from the
			// constructor or from startSetup is only logged.
			String inappBase = getResources().getString(R.string.inapp_key);
			billingHelper = new BillingHelper(this, inappBase);
			billingHelper.enableDebugLogging();
			billingHelper.startSetup(new BillingHelper.SetupListener() {
				@Override
				public final void onSetupFinished(BillingResult result) {
					if (!result.isSuccess()) {
						showError("Problem setting up in-app billing: " + result);
						return;
					} else try {
						billingHelper.queryInventoryAsync(purchaseListener);
						return;
					} catch (Exception e) {
						showError("Problem setting up In-App Billing");
						return;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tables come from the whist arrays here, since useWhistTable still holds its initial
		// true.
		buildTableList();
		scrollToAffordableTable();

		try {
			// Clears every notification this app has posted, reminders included, as soon as the
			// menu opens.
			NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (nMgr != null) {
				nMgr.cancelAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageLoaderConfiguration.Builder config2 = new ImageLoaderConfiguration.Builder(getApplicationContext());
		config2.defaultDisplayImageOptions(imageOptions);
		ImageLoaderConfiguration.Builder cachedConfig2 = config2.memoryCache(new WeakMemoryCache());
		cachedConfig2.writeDebugLogs();
		ImageLoaderConfiguration li2 = cachedConfig2.build();
		ImageLoader.getInstance().init(li2);
		lastRateDate = PreferenceManager.getCurrentDate();
		// The rating check runs only when the daily bonus did not open during this onCreate.
		if (!bonusShown) {

			final Date lastRateUsDialogDate = PreferenceManager.getLastRateUsDialogDate();
			try {
				// With no stored date, today is stored and no prompt is shown.
				if (lastRateUsDialogDate == null) {
					PreferenceManager.setLastRateUsDialogDate(lastRateDate);
					DebugLog.logTagged("DATE", "SET LAST RATE US DATE: " + lastRateDate.toString());
				} else {
					DebugLog.logTagged("DATE", "GET LAST RATE US DATE: " + lastRateUsDialogDate);
					// The stored date is parsed back from its toString form before the day count.
					Date lrd = PreferenceManager.parseDate(lastRateUsDialogDate.toString());
					Calendar lastRateCalendar = Calendar.getInstance();
					lastRateCalendar.setTime(lrd);
					Calendar currentDateCalendar = Calendar.getInstance();
					currentDateCalendar.setTime(lastRateDate);

					Calendar installDateCalendar = Calendar.getInstance();
					installDateCalendar.setTime(PreferenceManager.getInstallDate());
					int days = PreferenceManager.daysBetween(lastRateCalendar, currentDateCalendar);
					// Within a week, and also at one day when the stored date is the install day,
					// the prompt may show without moving the stored date. Example: days 3, 30
					// games played and not yet rated opens the enjoyment dialog.
					if (days < 7 && (days != 1 || lastRateCalendar.get(Calendar.DAY_OF_YEAR)
							== installDateCalendar.get(Calendar.DAY_OF_YEAR))) {
						// rateChecked is still false whenever this block is reached, since
						// openDailyBonus sets it together with bonusShown.
						if (!rateChecked || days >= 0 && lastRateCalendar.get(Calendar.DAY_OF_YEAR)
								!= installDateCalendar.get(Calendar.DAY_OF_YEAR)) {
							rateChecked = true;
							HashMap<String, String> values = chipDatabase.getUser(PreferenceManager.getPlayerId());
							// When either count key is missing, totalGamesPlayed stays 0, so no
							// prompt is shown.
							if (values.containsKey("played_whist") && values.containsKey("played_bidwhist")) {
								totalGamesPlayed = Long.parseLong(values.get("played_whist")) + Long.parseLong(values.get("played_bidwhist"));
							}
							if (totalGamesPlayed >= 25) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (!PreferenceManager.isRate()) {
											showEnjoyingGameDialog();
										}
									}
								});
							}
						}
					} else {
						// Seven days or more, or one day when the stored date is not the install
						// day, move the stored date to today. The prompt then also requires a
						// daily bonus count other than 3; for example, days 10, 25 games and a
						// count of 2 shows it.
						PreferenceManager.setLastRateUsDialogDate(lastRateDate);
						if (!PreferenceManager.isRate() && !rateChecked) {
							rateChecked = true;
							HashMap<String, String> values = chipDatabase.getUser(PreferenceManager.getPlayerId());
							if (values.containsKey("played_whist") && values.containsKey("played_bidwhist")) {
								totalGamesPlayed = Long.parseLong(values.get("played_whist")) + Long.parseLong(values.get("played_bidwhist"));
							}
							if (!PreferenceManager.isRate() && PreferenceManager.getDbCount() != 3 && totalGamesPlayed >= 25) {
								runOnUiThread(new Runnable() {
									public void run() {
										showEnjoyingGameDialog();
									}
								});
							}
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// On the very first run, the leaderboard is seeded once.
		if (PreferenceManager.getFirstTime() == 0) {
			PreferenceManager.setFirstTime();
			syncLeaderboard();
		}

	}

	/**
	 * Releases billing and nulls it, clears background drawables, and dismisses any dialog still
	 * showing so none stays attached to the destroyed window; then the shared GameConfig state is
	 * reset.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (billingHelper != null) billingHelper.dispose();
			billingHelper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			gameState.isFirstRun = false;
			// Backgrounds and the settings image are cleared so the views drop their drawable
			// references.
			findViewById(R.id.chip_btn).setBackgroundResource(0);
			chipsBuyIcon = (ImageView) findViewById(R.id.chips_icon_buy);
			chipsBuyIcon.setBackgroundResource(0);
			findViewById(R.id.main_frame).setBackgroundResource(0);
			settingButton.setImageResource(0);

			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			if (rateUsDialog != null && rateUsDialog.isShowing()) {
				rateUsDialog.dismiss();
			}

			if (extraDialog != null && extraDialog.isShowing()) {
				extraDialog.dismiss();
			}
			if (messageDialog != null && messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
			if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
				outOfChipsDialog.dismiss();
			}
			if (rateNowDialog != null && rateNowDialog.isShowing()) {
				rateNowDialog.dismiss();
			}
			if (spareDialog != null && spareDialog.isShowing()) {
				spareDialog.dismiss();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// GameConfig.reset runs every time this screen is destroyed.
			GameConfig.reset();

			this.onTrimMemory(TRIM_MEMORY_COMPLETE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Music is paused while the menu is hidden and resumed in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.pauseMusic();
	}

	/**
	 * Runs on each return to the menu: re-selects a table, reloads the picture, settles the last
	 * game's result and recomputes the chip label and maxBet.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SoundManager.resumeMusic();

		try {
			scrollToAffordableTable();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		loadProfileImage();
		// Unlike loadProfileImage, this runs on every resume regardless of profileImageLoaded, so
		// the picture shown follows the stored path each time; a missing file clears that path.
		try {
			if (PreferenceManager.getUserPicture().equals("")) {
				profileImage.setImageResource(PreferenceManager.getProfilePic());
			} else {
				String imagePath = PreferenceManager.getUserPicture();
				File imgFile = new File(imagePath);
				if (imgFile.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap myBitmap = null;
					try (FileInputStream imgStream = new FileInputStream(imgFile)) {
						myBitmap = BitmapFactory.decodeStream(imgStream, null, options);
						myBitmap = Bitmap.createScaledBitmap(myBitmap, 256, 256, false);
						profileImage.setImageBitmap(myBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					PreferenceManager.setUserPicture("");
					profileImage.setImageResource(PreferenceManager.getProfilePic());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// From here on, other screens reach this activity through gameState.handler.
		gameState.handler = messageHandler;

		// A finished game is reported through these flags plus a non-zero lastTimestamp: isOffline
		// marks a win and debugEnabled a loss. The flag is cleared and the timestamp zeroed, so
		// each result is handled once.
		if (GameConfig.isOffline || GameConfig.debugEnabled) {
			if (GameConfig.lastTimestamp != 0) {
				if (GameConfig.isOffline) {
					GameConfig.isOffline = false;
					gameResult = "Win";
				} else if (GameConfig.debugEnabled) {
					GameConfig.debugEnabled = false;
					gameResult = "Lost";
				}
				pendingChips = (int) GameConfig.lastTimestamp;
				GameConfig.lastTimestamp = 0;
				long value = 0;
				String sValue = "0";
				// The balance minus magic chips is compared with the starting balance. Example:
				// started with 1000, now 1300 of which 100 are magic: 1000 < 1200, so the won
				// branch computes 200 and resets the magic chips. Equal balances reset nothing.
				if (PreferenceManager.getStartingGameChips() > (PreferenceManager.getChips() - PreferenceManager.getMagicChips())) {
					// the stake was lost
					try {
						// In the lost branch the value is negative: started with 1000, now 700
						// with no magic chips gives -300.
						value = PreferenceManager.getChips() - PreferenceManager.getStartingGameChips() - PreferenceManager.getMagicChips();
						sValue = gameState.formatChipsCompact(value);
					} catch (Exception e) {
						value = PreferenceManager.getChips() - PreferenceManager.getStartingGameChips() - PreferenceManager.getMagicChips();
					}
					PreferenceManager.resetMagicChips();
				} else if (PreferenceManager.getStartingGameChips() < (PreferenceManager.getChips() - PreferenceManager.getMagicChips())) {
					// stakes have been won
					try {
						value = PreferenceManager.getChips() - PreferenceManager.getStartingGameChips() - PreferenceManager.getMagicChips();
						sValue = gameState.formatChipsCompact(value);
					} catch (Exception e) {
						value = PreferenceManager.getChips() - PreferenceManager.getStartingGameChips() - PreferenceManager.getMagicChips();
					}
					PreferenceManager.resetMagicChips();
				}
			}
		}

		chips = PreferenceManager.getChips();

		chipButton.setText(String.format("%s", gameState.formatChipsCompact(chips)));

		PreferenceManager.setChips(chips);
		Log.e("KKKKKKKKKKKKK", "111111111111" + chips);
		// Reset before the scan, so a lower balance cannot keep an old value. With no fitting
		// table it falls back to 500 above 500 chips and to 100 otherwise; 800 chips with no fit
		// gives 500.
		maxBet = 0;
		for (int i = gameState.minChipsByRank.length - 1; i >= 0; i--) {
			long bet = gameState.minChipsByRank[i];
			if ((bet * 5) <= PreferenceManager.getChips()) {
				maxBet = bet;
			}
		}

		if (maxBet == 0) {
			if (PreferenceManager.getChips() > 500) maxBet = 500;
			else maxBet = 100;
		}

		// Coming back from a share target stops the seconds timer, and purge drops its cancelled
		// tasks.
		if (shareInProgress) {
			shareInProgress = false;

			if (bonusTimer != null) {
				bonusTimer.cancel();
				bonusTimer.purge();
			}
		}
	}

	/**
	 * Checks whether the top activity of the first running task belongs to this package and keeps
	 * the answer only in the local isFront; the lookup expects getRunningTasks to return at least
	 * one task.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		boolean isFront = false;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		if (taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(this.getPackageName())) {
			isFront = true;
		}
	}

	/**
	 * Trims memory each time the screen stops being visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			this.onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves today's date fields from gameState as one record in recordStore on a background
	 * thread; exceptions are logged and the task returns null. As an inner class it keeps the
	 * activity reachable until it finishes, which is what the lint suppression covers.
	 */
	@SuppressLint("StaticFieldLeak")
	final class StatsSaveTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(gameState.dateSuffix, "" + gameState.roundCount);
				map.put(gameState.monthSuffix, "" + gameState.currentMonth);
				map.put(gameState.yearSuffix, "" + gameState.scoreTarget);
				map.put(gameState.daySuffix, "" + gameState.turnIndex);
				recordStore.addRecord(map);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}
}
