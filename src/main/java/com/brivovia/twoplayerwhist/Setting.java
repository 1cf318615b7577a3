/*
 * Runs the settings screen. On creation it sizes text and the close button from the shared screen
 * dimensions. It loads the vibrate, sound and push-notification flags from PreferenceManager into
 * three checkboxes, and routes every tap through one onClick and one onCheckedChanged. Taps open
 * the store, a feedback email chooser, the Play listing or a filtered share chooser, or check the
 * stored remove-ads flag for a restore. Picking a share target starts a Timer that counts seconds
 * into appState.dealerIndex, and onResume stops it once the user returns. Music is resumed on
 * create and resume, and paused on pause, back and close.
 */
package com.brivovia.twoplayerwhist;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billing.util.BillingHelper;
import com.billing.util.BillingResult;
import com.billing.util.Inventory;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener for the close button and five row layouts, and as the checked
 * listener for the three checkboxes, so both callbacks tell their sources apart by reference
 * comparison.
 */
public class Setting extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	TextView titleText, vibrateText, soundText, pushNotificationText,
			feedbackText, restoreText, rateUsText, shareText;
	CheckBox vibrateCheck, soundCheck, pushNotificationCheck;
	ImageView closeButton;
	ImageView[] cardViews = new ImageView[13];
	/**
	 * Static handler copied into appState.handler on every resume and set to null in onDestroy;
	 * within this class it is only ever assigned null.
	 */
	public static Handler sharedHandler;
	/**
	 * Set when a share target is picked and cleared by onResume, which uses it to cancel the
	 * seconds timer only after a share.
	 */
	private boolean shareInProgress = false;
	FrameLayout frame;

	String selectedAppName;
	/**
	 * Created with the activity on the main thread, so runnables posted to it from the Timer
	 * thread run on the main thread.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Replaced on every share pick; onResume cancels whichever Timer was stored last.
	 */
	Timer timer;
	GameConfig appState = GameConfig.getInstance();
	/**
	 * Stays false while onCreate seeds the checkboxes from stored preferences, so those setChecked
	 * calls neither play a click nor write preferences back.
	 */
	boolean listenersReady = false;
	LinearLayout feedbackLayout, restoreLayout, removeAdsLayout,
			rateUsLayout, shareLayout;
	final String tag = "Setting";

	FontProvider fontLoader;
	SoundManager controller;
	Animation buttonClickAnimation;

	// IN-APP BILLING VARIABLE
	Bundle extras = new Bundle();
	boolean adsRemoved = false;
	/**
	 * Time from SystemClock.elapsedRealtime of the last accepted click; onClick drops taps that
	 * come within 1000 ms of it.
	 */
	private long lastClickTime = 0;

	/**
	 * Product ids checked one by one against the queried inventory.
	 */
	String[] skus = { "bidremoveads" };

	/**
	 * Inventory query callback: a failed result shows an error alert and stops, otherwise the
	 * first SKU found purchased sets adsRemoved and the stored remove-ads flag. An exception
	 * raised in the loop, such as from a null inventory, is caught and not rethrown.
	 */
	BillingHelper.InventoryQueryListener mUpdateListener = new BillingHelper.InventoryQueryListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inv) {

			// A null result does not count as a failure and goes on to the purchase loop.
			if (result != null && result.isFailure()) {
				StringBuilder str = new StringBuilder();
				str.append("Failed to query inventory: " + result);
				complain(str.toString());
				return;
			} else {
				if (inv == null)
					new StringBuilder(
							">>>>>>??????????==INVENTORY::::is null ::").append(inv);
				else
					new StringBuilder(
							">>>>>>??????????==INVENTORY: is not null:::").append(inv);
			}

			try {
				for (int i = 0; i < skus.length; i++) {
					// Returns on the first match, so the remove-ads flag is written at most once
					// per callback.
					if (inv.hasPurchase(skus[i])) {
						adsRemoved = true;
						PreferenceManager.setRemoveAdPurchased1();
						return;
					}
				}
			} catch (Exception e) {
				new StringBuilder(
						">>>>>> exception  @ mGotInventoryListener ::")
						.append(e.toString());
				new StringBuilder(
						">>>>>>??????????==INVENTORY RESULT::::is null ::")
						.append(result);
			}
		}
	};

	/**
	 * Prefixes the text with "Error: " and shows it through alert.
	 */
	private void complain(String message) {
		alert("Error: " + message);
	}

	private void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Skips showing when the activity is finishing, so no dialog is attached to a window that
		// is going away.
		if (!isFinishing())
			bld.create().show();
	}

	/**
	 * Shows a non-cancelable dialog from R.layout.alert with the given title and message. Text,
	 * the divider line, message margins and buttons are sized in proportion to the screen against
	 * a 1280x720 reference. Ok plays a click and dismisses.
	 */
	private void showMessageDialog(final String message,
			final String dialogTitle) {
		final Dialog inAppDialogBox = new Dialog(this, R.style.Theme_Transparent);
		inAppDialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inAppDialogBox.setContentView(R.layout.alert);
		inAppDialogBox.setCancelable(false);
		inAppDialogBox.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout mainFrame = (FrameLayout) inAppDialogBox
				.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) inAppDialogBox
				.findViewById(R.id.main_linear);
		TextView titleText = (TextView) inAppDialogBox.findViewById(R.id.title);
		ImageView lineText = (ImageView) inAppDialogBox.findViewById(R.id.line);
		TextView messageText = (TextView) inAppDialogBox
				.findViewById(R.id.message);

		final Button okButton = (Button) inAppDialogBox
				.findViewById(R.id.button1);
		Button buyButton = (Button) inAppDialogBox.findViewById(R.id.button2);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(45));
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(30));
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(30));
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(30));

		titleText.setTypeface(fontLoader.poetsenFont);
		messageText.setTypeface(fontLoader.poetsenFont);
		okButton.setTypeface(fontLoader.poetsenFont);
		buyButton.setTypeface(fontLoader.poetsenFont);

		// Concatenating an empty string turns a null argument into the text "null" instead of
		// passing null to setText.
		titleText.setText(dialogTitle + "");
		messageText.setText(message + "");
		okButton.setText("Ok");
		buyButton.setText("Buy Chips");

		// Multiplying and dividing by the same constant keeps the full screen size, so the frame
		// covers the whole screen; 1920 stays 1920.
		int FRAME_LYT_WIDTH = appState.screenWidth * 1280 / 1280;
		int FRAME_LYT_HEIGHT = appState.screenHeight * 720 / 720;
		mainFrame.setLayoutParams(new FrameLayout.LayoutParams(FRAME_LYT_WIDTH,
				FRAME_LYT_HEIGHT, Gravity.CENTER));

		// 650 of a 1280 reference width; on a 1920-pixel-wide screen that is 1920*650/1280 = 975
		// pixels.
		int BASE_LYT_WIDTH = appState.screenWidth * 650 / 1280;
		mainLinear.setLayoutParams(new FrameLayout.LayoutParams(BASE_LYT_WIDTH,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		int LINE_TXT_W = appState.screenWidth * 300 / 1280;
		// Keeps the line's 160:15 aspect; a width of 300 gives 300*15/160 = 28 after integer
		// division.
		int LINE_TXT_H = LINE_TXT_W * 15 / 160;
		LinearLayout.LayoutParams lineTxtLprams = new LinearLayout.LayoutParams(LINE_TXT_W,
				LINE_TXT_H);
		// A fixed 15 raw pixels above and below, not scaled with the screen.
		lineTxtLprams.topMargin = lineTxtLprams.bottomMargin = 15;
		lineText.setLayoutParams(lineTxtLprams);

		int MESSAGE_TXT_MARGIN_TB = appState.screenHeight * 15 / 720;
		LinearLayout.LayoutParams messageTxtLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageTxtLayoutParams.topMargin = messageTxtLayoutParams.bottomMargin = MESSAGE_TXT_MARGIN_TB;
		messageText.setLayoutParams(messageTxtLayoutParams);

		int buttonWidth = appState.screenWidth * 177 / 1280;
		// Keeps a 177:77 button aspect; on a 1280-wide screen the buttons are 177 by 77 with a top
		// margin of 77/5 = 15.
		int buttonHeight = buttonWidth * 77 / 177;
		LinearLayout.LayoutParams occupyBtnLpram = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		occupyBtnLpram.topMargin = buttonHeight / 5;
		okButton.setLayoutParams(occupyBtnLpram);

		LinearLayout.LayoutParams operformBtnLprams = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		operformBtnLprams.topMargin = buttonHeight / 5;
		operformBtnLprams.leftMargin = buttonWidth / 10;
		buyButton.setLayoutParams(operformBtnLprams);
		// Hidden, so Ok is the only visible action in this dialog.
		buyButton.setVisibility(View.GONE);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 controller.playClick();
				inAppDialogBox.dismiss();
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inAppDialogBox.dismiss();
				 controller.playClick();
				Intent storeIntent = new Intent(
						getApplicationContext(), Store.class);
				startActivity(storeIntent);
				overridePendingTransition(R.anim.from_righttoleft,
						R.anim.none);
			}
		});
		if (!isFinishing())
			inAppDialogBox.show();
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, and false
	 * when the service or the array is null or none is connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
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

	@Override
	public void onBackPressed() {

		// Pauses music before finishing and uses the same slide-out animation as the close button.
		SoundManager.pauseMusic();
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Ignores the callbacks fired by the initial setChecked calls in onCreate.
		if (listenersReady == false)
			return;
		if (buttonView == vibrateCheck) {
			if (controller != null) {
				 controller.playClick();
			}
			// Flips the stored vibrate flag instead of reading isChecked; because onCreate seeded
			// the box from that flag, each change keeps the box and the flag equal.
			PreferenceManager.setVibrate(!PreferenceManager.isVibrate()); // FOR VIBRATE
		} else if (buttonView == soundCheck) {
			if (controller != null) {
				 controller.playClick();
			}
			PreferenceManager.setSound(isChecked);
		} else if (buttonView == pushNotificationCheck) {
			if (controller != null) {
				 controller.playClick();
			}
			PreferenceManager.setPushNotifications(isChecked);
		}
	}

	@SuppressLint("WrongViewCast")
	@Override
	public void onClick(View view) {
		// Taps within 1000 ms of the last accepted one are dropped for every clickable view, so a
		// double tap cannot open two screens or dialogs.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		if (view == closeButton) {
			closeButton.startAnimation(buttonClickAnimation);
			controller.playClick();
			SoundManager.pauseMusic();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		} else if (view == restoreLayout) {
			 controller.playClick();
			// With a connection, restore only reports the locally stored remove-ads flag, and when
			// the flag is present it also marks the purchase restored and sets the flag again.
			if (isOnline()) {
				if (PreferenceManager.isRemoveAdPurchased1()) {
					showMessageDialog("Remove Ads Successfully", "Restore");
					PreferenceManager.setRestored();
					PreferenceManager.setRemoveAdPurchased1();
				} else {
					showMessageDialog("You have not purchased any Pack",
							"Restore");
				}
			} else {
				showMessageDialog(
						"Please check your Internet Connection.",
						"No Internet");
			}
		} else if (view == removeAdsLayout) {
			 controller.playClick();
			Intent storeIntent = new Intent(
					getApplicationContext(),
					Store.class);
			startActivity(storeIntent);
			overridePendingTransition(R.anim.from_righttoleft,
					R.anim.none);
			// Finishes after starting the store, so leaving the store does not come back to this
			// screen.
			finish();
		} else if (view == feedbackLayout) {
			 controller.playClick();

			PackageInfo manager = null;
			try {
				// The package version name read here goes into the email subject line.
				manager = getPackageManager().getPackageInfo(getPackageName(),
						0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", "feedback@studio.example", null));
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"Whist Game Android Feedback (Android V"
							+ manager.versionName + ")");
			startActivity(Intent.createChooser(intent, "Send email..."));
		} else if (view == rateUsLayout) {
			 controller.playClick();
			// Logs an analytics event before opening the app's Play listing.
			appState.logSelectContent("Dashboard", "ONCLICK",
					"Rate Button click");
			// An exception from startActivity, such as when no app can open the URL, is caught and
			// only printed.
			try {
				String url = "https://play.google.com/store/apps/details?id="
						+ getApplicationContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
			      e.printStackTrace();
			}
		} else if (view == shareLayout) {
			 controller.playClick();
			shareApp();
		}
	}

	/**
	 * Binds views, scales text through appState.scaleWidth, places the close button, attaches
	 * listeners and then seeds the checkboxes from stored preferences.
	 */
	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		fontLoader = new FontProvider(getAssets());
		getApplicationContext();
		controller = SoundManager.getInstance();
		SoundManager.resumeMusic();
		titleText = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close);
		frame = (FrameLayout) findViewById(R.id.frame1);
		vibrateText = (TextView) findViewById(R.id.vibrate_text);
		soundText = (TextView) findViewById(R.id.sound_text);
		pushNotificationText = (TextView) findViewById(R.id.push_notification_text);
		feedbackText = (TextView) findViewById(R.id.feedback_text);
		restoreText = (TextView) findViewById(R.id.restore_text);
		rateUsText = (TextView) findViewById(R.id.rateus_txt);
		shareText = (TextView) findViewById(R.id.share_txt);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_lin);
		rateUsLayout = (LinearLayout) findViewById(R.id.rateus);
		shareLayout = (LinearLayout) findViewById(R.id.share);
		restoreLayout = (LinearLayout) findViewById(R.id.restore_lin);
		removeAdsLayout = (LinearLayout) findViewById(R.id.removeads_lin);
		vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);
		soundCheck = (CheckBox) findViewById(R.id.sound_check);
		pushNotificationCheck = (CheckBox) findViewById(R.id.push_notification_check);

		buttonClickAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.button_click);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(35f));
		vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		pushNotificationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(40f));
		restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appState.scaleWidth(27f));

		titleText.setTypeface(fontLoader.poetsenFont);
		vibrateText.setTypeface(fontLoader.poetsenFont);
		soundText.setTypeface(fontLoader.poetsenFont);
		pushNotificationText.setTypeface(fontLoader.poetsenFont);
		feedbackText.setTypeface(fontLoader.poetsenFont);
		rateUsText.setTypeface(fontLoader.poetsenFont);
		shareText.setTypeface(fontLoader.poetsenFont);
		restoreText.setTypeface(fontLoader.poetsenFont);

		FrameLayout.LayoutParams titleLprams = (FrameLayout.LayoutParams) findViewById(
				R.id.title).getLayoutParams();
		titleLprams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		// The close button sits 12/720 of the screen height from the top and 30/1280 of the width
		// from the right, with a side of 80/1280 of the width; on a 1280x720 screen that is 12, 30
		// and 80 pixels.
		int QUIT_BUTTON_TOP = appState.screenHeight * 12 / 720;
		int QUIT_BUTTON_RIGHT = appState.screenWidth * 30 / 1280;
		int QUIT_BUTTON_WIDTH = appState.screenWidth * 80 / 1280;
		// Multiplying and dividing by 80 keeps the height equal to the width, so the button is
		// square.
		int QUIT_BUTTON_HEIGHT = QUIT_BUTTON_WIDTH * 80 / 80;

		FrameLayout.LayoutParams closeButtonLprams = (FrameLayout.LayoutParams) findViewById(
				R.id.close).getLayoutParams();
		closeButtonLprams.topMargin = QUIT_BUTTON_TOP;
		closeButtonLprams.rightMargin = QUIT_BUTTON_RIGHT;
		closeButtonLprams.width = QUIT_BUTTON_WIDTH;
		closeButtonLprams.height = QUIT_BUTTON_HEIGHT;

		closeButton.setOnClickListener(this);
		restoreLayout.setOnClickListener(this);
		removeAdsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		vibrateCheck.setOnCheckedChangeListener(this);
		soundCheck.setOnCheckedChangeListener(this);
		pushNotificationCheck.setOnCheckedChangeListener(this);

		// These calls fire onCheckedChanged, which returns early because listenersReady is still
		// false.
		vibrateCheck.setChecked(PreferenceManager.isVibrate());
		soundCheck.setChecked(PreferenceManager.isSound());
		pushNotificationCheck.setChecked(PreferenceManager.isPushNotificationsEnabled());

		// Set only after the three setChecked calls, so from here on user changes are saved.
		listenersReady = true;
		appState.logSelectContent("SETTING SCREEN", "ON CREATE", "START UP");
		isOnline();
	}

	@Override
	protected void onDestroy() {
		// Clears the close button image and the checkbox backgrounds and sets the static
		// sharedHandler to null; any exception is printed and not thrown.
		super.onDestroy();
		try {
			closeButton.setImageResource(0);
			vibrateCheck.setBackgroundResource(0);
			soundCheck.setBackgroundResource(0);
			pushNotificationCheck.setBackgroundResource(0);
			if (sharedHandler != null)
				sharedHandler = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.resumeMusic();
		// Hands this screen's static handler to the shared config each time the screen comes back.
		appState.handler = sharedHandler;
		// Coming back from a share target stops the seconds timer started in the share chooser.
		if (shareInProgress) {
			shareInProgress = false;
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@TargetApi(14)
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Calls onTrimMemory with TRIM_MEMORY_UI_HIDDEN itself when the screen stops, then
			// requests a garbage collection.
			onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Builds a plain-text ACTION_SEND intent and lists every activity that can handle it. It keeps
	 * only those whose label matches an entry of GameConfig.appNames, ignoring case, and shows
	 * them in a dialog backed by ShareAppAdapter. Picking one starts the seconds timer and
	 * launches the share with request code 5, aimed at the picked package.
	 */
	private void shareApp() {
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Join me on two player whist..https://play.google.com/store/apps/details?id=com.brivovia.twoplayerwhist");

		PackageManager manager = getPackageManager();
		List<ResolveInfo> shareApps = manager.queryIntentActivities(
				shareIntent, 0);
		List<ResolveInfo> targetedShareApps = new ArrayList<ResolveInfo>();

		// The break adds each app at most once; labels not in the list are dropped, so no matches
		// give an empty chooser.
		for (ResolveInfo app : shareApps) {
			String appName = app.loadLabel(getPackageManager()).toString();
			for (int i = 0; i < GameConfig.appNames.length; i++) {
				if (GameConfig.appNames[i].equalsIgnoreCase(appName)) {
					targetedShareApps.add(app);
					break;
				}
			}
		}

		AlertDialog.Builder chooser = new AlertDialog.Builder(this);
		chooser.setTitle("Share Via...");

		final ShareAppAdapter adapter = new ShareAppAdapter(
				this, targetedShareApps.toArray());

		chooser.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				ResolveInfo selectedApp = (ResolveInfo) adapter.getItem(item);
				if (selectedApp != null) {
					selectedAppName = selectedApp.activityInfo
							.loadLabel(
									Setting.this
											.getPackageManager()).toString();
				}
				try {
					shareInProgress = true;
					// Starts a repeating 1-second counter after resetting dealerIndex to 0. The
					// increment is posted to the UI handler, so dealerIndex changes only on the
					// main thread. The timer runs until onResume cancels it.
					timer = new Timer();
					appState.dealerIndex = 0;
					TimerTask delayTimerTask = new TimerTask() {
						@Override
						public void run() {
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									appState.dealerIndex++;
								}
							});
						}
					};
					// The first tick comes after 1 ms, so dealerIndex reaches 1 almost at once and
					// is about n+1 after n seconds away.
					timer.schedule(delayTimerTask, 1, 1000);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// A null pick leaves the intent without a package, so the system resolves the
				// target itself.
				if (selectedApp != null) {
					shareIntent
							.setPackage(selectedApp.activityInfo.packageName);
				}
				// The return from the share target is picked up in onResume through
				// shareInProgress.
				startActivityForResult(shareIntent, 5);
			}
		});

		// Shows the chooser only while the activity is not finishing.
		if (!isFinishing())
			chooser.create().show();
	}
};
