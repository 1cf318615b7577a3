/*
 * Runs the player profile screen, showing avatar, name, chip count and, for whist and bid whist,
 * games played, wins, a third stored count and a win percentage. onCreate sizes every view against
 * a 1280x720 design, wires the three buttons and picks two temp photo files; refreshProfile fills
 * the views from UserDatabase and PreferenceManager and runs again on each resume. An avatar
 * change goes from the source dialog through methodRequiresTwoPermission to a gallery pick
 * (request 1) or camera shot (request 2), then startCropActivity (request 3), after which
 * onActivityResult stores the cropped path and pushes the bitmap to Dashboard. Name edits go
 * straight to PreferenceManager and notify Dashboard through its handler.
 */
package com.brivovia.twoplayerwhist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovia.game.UserDatabase;
import com.utils.CircularImageView;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.LoaderDialog;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.a.g;
import pub.devrel.easypermissions.a_2;

/**
 * Acts as the click listener for the close, avatar and name buttons, and implements the
 * easypermissions c.a interface; its overrides onPermissionsGranted and a(List) are further down.
 */
public class Profile extends AppCompatActivity implements OnClickListener, pub.devrel.easypermissions.c.a {
	/**
	 * Opened in onCreate with the application context; getUser, keyed by PreferenceManager's
	 * player id, returns the string map of stats that refreshProfile reads.
	 */
	UserDatabase profileData;
	/**
	 * Crop input path, sent to CropImage as image-path; it sits in external storage when that is
	 * mounted, else in the app files directory, as chosen at the end of onCreate.
	 */
	private File tempPhotoFile;
	/**
	 * Receives the copied gallery image and, when external storage is mounted, the camera shot; it
	 * is also sent to the crop screen as image-path1.
	 */
	private File tempPhotoOutputFile;
	LoaderDialog preferenceHelper;
	FontProvider fontLoader;
	SoundManager soundManager;
	
	ImageView closeButton;
	
	TextView titleText;
	CircularImageView userImage;
	
	FrameLayout userFrame;
	
	TextView bidWhistTitle;
	TextView whistTitle;
	TextView userName;
	ImageView changeNameButton;
	
	TextView bidWhistGame;
	TextView bidWhistGameCom;
	TextView bidWhistGameGet;
	
	TextView whistGame;
	TextView whistGameCom;
	TextView whistGameGet;
	

	
	TextView bidWhistWin;
	TextView bidWhistWinCom;
	TextView bidWhistWinGet;
	
	TextView whistWin;
	TextView whistWinCom;
	TextView whistWinGet;
	
	

	
	TextView bidWhistBoston;
	TextView bidWhistBostonCom;
	TextView bidWhistBostonGet;
	
	TextView whistBoston;
	TextView whistBostonCom;
	TextView whistBostonGet;
	
	TextView bidWhistSuccessRatio;
	TextView bidWhistSuccessRatioCom;
	TextView bidWhistSuccessRatioGet;
	
	TextView whistSuccessRatio;
	TextView whistSuccessRatioCom;
	TextView whistSuccessRatioGet;
	
	TextView chipsText;
	TextView chipsValue;
	
	TextView countryLabel;
	TextView countryCompLabel;
	TextView countryValue;
	
	Button changeProfileButton;
	
	LinearLayout detailsLayout;
	Animation clickAnimation;
	/**
	 * Shared GameConfig singleton that supplies the screen width and height for every
	 * design-to-screen scaling, plus the stat keys that refreshProfile reads.
	 */
	GameConfig screenMetrics = GameConfig.getInstance();
	ImageView chipsIcon;
	
	/**
	 * Checked by the avatar button after its click sound and animation have already run; when
	 * false, no source dialog opens.
	 */
	boolean allowAvatarChange = true;
	
	static String sharedText = "";
	/**
	 * Set from the FromWhere intent extra; when true, onCreate hides both edit buttons so the
	 * profile can only be viewed.
	 */
	boolean openedFromWhere = false;
	/**
	 * Copies input to output in 1024-byte chunks until read returns -1; neither stream is closed
	 * here, so the caller must close both.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
        	output.write(buffer, 0, bytesRead);
        }

    }
	/**
	 * Uses the live display width rather than GameConfig and truncates at each integer step: at
	 * 1920 px, 1920*84/1280 is 126, and 126*83/84 is 124, so 83 maps to 124 and 14 maps to
	 * 14*124/83 = 20.
	 */
	private int scaleToScreenWidth(int input) {
		return input
				* (getResources().getDisplayMetrics().widthPixels * 84 / 1280 * 83 / 84) / 83;
	}

	/**
	 * Maps a length in the 1280-wide design to the GameConfig screen width, truncating the result:
	 * at 1920 wide, 84 becomes 84*1920/1280 = 126 and 18 becomes 27.
	 */
	private int scaleToDesignWidth(int input) {
		return (input * screenMetrics.screenWidth / 1280);
	}

	/**
	 * Called from onCreate and again in every onResume, so changes made while this screen was
	 * covered show up when it returns.
	 */
	private void refreshProfile() {
		HashMap<String, String> allUserData = profileData
				.getUser(PreferenceManager.getPlayerId());

		userName.setText("" + PreferenceManager.getUserName());
		
		try {
			// The shown chips are getChips() plus GameConfig.startTime, turned into a string and
			// formatted; if formatting throws NumberFormatException, the previous text stays.
			chipsValue.setText( ""
				+ PreferenceManager.formatChipsString((String.valueOf(PreferenceManager.getChips()
							+  screenMetrics.startTime))));
		} catch (NumberFormatException e) {

		}
		
		// An empty stored path shows the default avatar; a stored path whose file is gone is
		// cleared from preferences, so later refreshes skip the file check.
		if (!PreferenceManager.getUserPicture().equals("")) {
			String imgPath = PreferenceManager.getUserPicture();
			File file = new File(imgPath);
			if (file.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// try-with-resources closes the stream; an IOException is only printed, leaving
				// whatever image the view already had.
				try (FileInputStream fis = new FileInputStream(file)) {
					Bitmap pFile = BitmapFactory.decodeStream(fis, null, opts);
					// The avatar is always shown at 256x256 whatever the source size; passing
					// false turns off filtering when scaling. A file that is no picture shows the
					// default avatar.
					if (pFile == null) {
						userImage.setImageResource(R.drawable.default_avatar);
					} else {
						Bitmap pScaledFile = Bitmap.createScaledBitmap(pFile, 256,
								256, false);
						userImage.setImageBitmap(pScaledFile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				PreferenceManager.setUserPicture("");
				userImage.setImageResource(R.drawable.default_avatar);
			}
		} else {
			userImage.setImageResource(R.drawable.default_avatar);
		}
		
		// Each stat view shows the raw stored string for its key, with separate keys for whist and
		// bid whist; the third column uses the bigWon keys.
		whistGameGet.setText(allUserData.get(screenMetrics.playedWhistKey));
		whistWinGet.setText(allUserData.get(screenMetrics.winWhistKey));
		whistBostonGet.setText(allUserData.get(GameConfig.bigWonWhistKey));
		
		bidWhistGameGet.setText(allUserData.get(screenMetrics.playedBidWhistKey));
		bidWhistWinGet.setText(allUserData.get(screenMetrics.winBidWhistKey));
		bidWhistBostonGet.setText(allUserData.get(GameConfig.bigWonBidWhistKey));
		
		// Both rates are whole percentages from integer division and stay 0 unless computed below.
		long whistRate=0;
		long bidWhistRate=0;
		
		long we=0,me=0;
		
		// For whist, a blank trimmed count is skipped instead of parsed, and a failed parse is
		// only printed, leaving that count at 0.
		try{
			if(!allUserData.get(screenMetrics.playedWhistKey).trim().equalsIgnoreCase(""))
				me = Long.parseLong(allUserData.get(screenMetrics.playedWhistKey).trim());
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		try{
			if(!allUserData.get(screenMetrics.winWhistKey).trim().equalsIgnoreCase(""))
				we = Long.parseLong(allUserData.get(screenMetrics.winWhistKey).trim());
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		
		// With no wins the rate stays 0 without any division; with wins but 0 played, the
		// ArithmeticException is caught and the rate stays 0. Example: 7 wins of 20 gives 700/20 =
		// 35%, and 2 of 3 gives 66%, not 67.
		if(we!=0){
			try{	
				whistRate = (we*100)/me;
				
			}
			catch(ArithmeticException e){
				e.printStackTrace();
			}
		}
		whistSuccessRatioGet.setText(""+whistRate+"%");
		// A blank or missing bid whist count leaves the rate at 0, as for whist.
		me = 0;
		we = 0;
		// If the played count fails to parse, the win count is never read, so both stay 0.
		try{
			me = Long.parseLong(allUserData.get(screenMetrics.playedBidWhistKey));
			we = Long.parseLong(allUserData.get(screenMetrics.winBidWhistKey));
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		// Wins are scaled before dividing so that integer division gives a percent: 5 wins of 8
		// gives 500/8 = 62%. A played count of 0 throws ArithmeticException, which is caught, so
		// the rate stays 0.
		we = we*100;
		try{	
			bidWhistRate = (we/me);
			
		}
		catch(ArithmeticException e){
			e.printStackTrace();
		}
		bidWhistSuccessRatioGet.setText(""+bidWhistRate+"%");
		
	}

	/**
	 * Pauses music and closes with the same exit animation the close button uses.
	 */
	@Override
	public void onBackPressed() {
		SoundManager.pauseMusic();
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	/**
	 * One timestamp shared by all three buttons, so a click on any of them also blocks the other
	 * two for a second; listeners inside the dialogs do not use it.
	 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		// Ignore clicks that follow the previous one within a second
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		// The close branch mirrors onBackPressed, after the press animation and click sound.
		if (v == closeButton) {
			closeButton.startAnimation(clickAnimation);
			if (soundManager != null)
				soundManager.playClick();
			SoundManager.pauseMusic();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		} else if (v == changeProfileButton) {
			if (soundManager != null)
				soundManager.playClick();
			changeProfileButton.startAnimation(clickAnimation);
			if (!allowAvatarChange)
				return;
			// Builds the avatar source dialog from the shared alert2 layout, which holds a title,
			// a line, a message and three buttons; it cannot be cancelled by back or by an outside
			// touch, so one of its buttons must dismiss it.
			final Dialog dialog = new Dialog(Profile.this,
					R.style.Theme_Transparent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert2);
			dialog.setCancelable(false);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

			FrameLayout main_frame = (FrameLayout) dialog
					.findViewById(R.id.main_frame);

			LinearLayout main_linear = (LinearLayout) dialog
					.findViewById(R.id.main_linear);

			TextView title = (TextView) dialog.findViewById(R.id.title);
			ImageView line = (ImageView) dialog.findViewById(R.id.line);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			Button gallery = (Button) dialog.findViewById(R.id.button1);
			Button camera = (Button) dialog.findViewById(R.id.button2);
			Button close = (Button) dialog.findViewById(R.id.button3);

			// Text sizes go through GameConfig.scaleWidth and are applied as raw pixels, so they
			// follow the screen width.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 40));
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 35));

			gallery.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));

			camera.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));
			close.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));

			title.setTypeface(fontLoader.poetsenFont);
			message.setTypeface(fontLoader.poetsenFont);
			gallery.setTypeface(fontLoader.poetsenFont);
			camera.setTypeface(fontLoader.poetsenFont);
			close.setTypeface(fontLoader.poetsenFont);

			close.setText("" + "Cancel");
			gallery.setText("" + "Gallery");
			camera.setText("" + "Camera");

			title.setText("Profile Pic!");
			message.setText("Select Avatar from");

			gallery.setVisibility(View.VISIBLE);
			camera.setVisibility(View.VISIBLE);
			close.setVisibility(View.VISIBLE);

			// The frame spans the whole screen, since 1280*w/1280 is exactly w; the inner panel is
			// 650/1280 of the width, for example 975 px on a 1920 screen.
			int fmwidth = (1280 * screenMetrics.screenWidth) / 1280;
			int fmheight = (720 * screenMetrics.screenHeight) / 720;

			FrameLayout.LayoutParams main_frame_params = new FrameLayout.LayoutParams(
					fmwidth, fmheight, Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);

			main_frame.setLayoutParams(main_frame_params);

			int mainLinearWidth = (650 * screenMetrics.screenWidth) / 1280;

			FrameLayout.LayoutParams main_linear_params = new FrameLayout.LayoutParams(
					mainLinearWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			main_linear.setLayoutParams(main_linear_params);

			// The divider keeps its 160:6 ratio: at 1920 wide it is 240 by 9 px.
			int lineimgWidth = (160 * screenMetrics.screenWidth) / 1280;

			int lineimgHeight = (6 * lineimgWidth) / 160;

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					lineimgWidth, lineimgHeight);

			lineParams.bottomMargin = 15;
			lineParams.topMargin = 15;
			line.setLayoutParams(lineParams);

			int mtxtWidth = (int) (LinearLayout.LayoutParams.WRAP_CONTENT);
			int mInsets = ((15 * screenMetrics.screenHeight) / 720);

			LinearLayout.LayoutParams mTextParam = new LinearLayout.LayoutParams(
					mtxtWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

			mTextParam.topMargin = mTextParam.bottomMargin = mInsets;

			message.setLayoutParams(mTextParam);

			// Buttons keep a 210:80 ratio; at 1920 wide they are 315 by 120 px with a 24 px top
			// gap, and the camera button gets its own params with a 30 px top gap and a 31 px left
			// margin.
			int buttonWidth = (210 * screenMetrics.screenWidth) / 1280;
			int buttonHeight = (80 * buttonWidth) / 210;
			int insetsButton = buttonHeight / 5;
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					buttonWidth, buttonHeight);
			buttonParams.topMargin = insetsButton;

			gallery.setLayoutParams(buttonParams);
			close.setLayoutParams(buttonParams);

			LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
					buttonWidth, buttonHeight);
			buttonParams2.topMargin = buttonHeight / 4;
			buttonParams2.leftMargin = buttonWidth / 10;
			camera.setLayoutParams(buttonParams2);

			// useGallery is a field that methodRequiresTwoPermission reads, so it has to be set
			// before that call; any exception in this listener is swallowed.
			gallery.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						soundManager.playClick();
						useGallery = true;
						dialog.dismiss();
						methodRequiresTwoPermission();
					} catch (Exception e) {

					}
				}
			});
			// The camera button clears the flag and makes the request before dismissing, while the
			// gallery button dismisses first; both reach the same method.
			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						soundManager.playClick();
						useGallery = false;
						methodRequiresTwoPermission();
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					soundManager.playClick();
					dialog.dismiss();
				}
			});

			// The dialog is not shown once the activity is finishing, because its window would
			// then have no live activity to attach to.
			if (!Profile.this.isFinishing()) {
				dialog.show();
			}
		} else if (v == changeNameButton) {
			if (soundManager != null)
				soundManager.playClick();
			changeNameButton.startAnimation(clickAnimation);
			// Reuses alert2 with the message hidden and the edit field shown, prefilled with the
			// current name; only button1 is used, as OK.
			final Dialog dialog = new Dialog(Profile.this,
					R.style.Theme_Transparent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert2);
			dialog.setCancelable(false);
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

			FrameLayout main_frame = (FrameLayout) dialog
					.findViewById(R.id.main_frame);

			LinearLayout main_linear = (LinearLayout) dialog
					.findViewById(R.id.main_linear);

			TextView title = (TextView) dialog.findViewById(R.id.title);
			ImageView line = (ImageView) dialog.findViewById(R.id.line);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			final Button ok = (Button) dialog.findViewById(R.id.button1);
			final EditText nameEdit = (EditText) dialog
					.findViewById(R.id.edit_name);

			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 40));
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));

			nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));

			ok.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenMetrics .scaleWidth( 30));

			title.setTypeface(fontLoader.poetsenFont);
			nameEdit.setTypeface(fontLoader.poetsenFont);
			ok.setTypeface(fontLoader.poetsenFont);

			message.setVisibility(View.GONE);
			nameEdit.setVisibility(View.VISIBLE);

			title.setText("Edit Name");
			ok.setText("OK");
			nameEdit.setText("" + PreferenceManager.getUserName());

			int fmwidth = (1280 * screenMetrics.screenWidth) / 1280;
			int fmheight = (720 * screenMetrics.screenHeight) / 720;

			FrameLayout.LayoutParams main_frame_params = new FrameLayout.LayoutParams(
					fmwidth, fmheight, Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);

			main_frame.setLayoutParams(main_frame_params);

			int mainLinearWidth = (650 * screenMetrics.screenWidth) / 1280;

			FrameLayout.LayoutParams main_linear_params = new FrameLayout.LayoutParams(
					mainLinearWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			main_linear.setLayoutParams(main_linear_params);

			int lineimgWidth = (160 * screenMetrics.screenWidth) / 1280;

			int lineimgHeight = (6 * lineimgWidth) / 160;

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					lineimgWidth, lineimgHeight);

			lineParams.bottomMargin = 15;
			lineParams.topMargin = 15;
			line.setLayoutParams(lineParams);

			// The edit field is 550/1280 of the width at a 550:60 ratio, 825 by 90 px on a 1920
			// screen; the OK button is 177:77, which gives 265 by 115 px there.
			int mtxt1sWidth = (550 * screenMetrics.screenWidth) / 1280;
			int mtxt1sHeight = (60 * mtxt1sWidth) / 550;
			LinearLayout.LayoutParams mTextsParam = new LinearLayout.LayoutParams(
					mtxt1sWidth, mtxt1sHeight);

			mTextsParam.topMargin = mTextsParam.bottomMargin = 15;

			nameEdit.setLayoutParams(mTextsParam);

			int PaddingLeft = (15 * screenMetrics.screenWidth) / 1280;
			nameEdit.setPadding(PaddingLeft, 0, PaddingLeft, 0);

			int buttonWidth = (177 * screenMetrics.screenWidth) / 1280;
			int buttonHeight = (77 * buttonWidth) / 177;
			int ok_insets = buttonHeight / 5;
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					buttonWidth, buttonHeight);
			buttonParams.topMargin = ok_insets;

			ok.setLayoutParams(buttonParams);

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (soundManager != null)
						soundManager.playClick();
					ok.startAnimation(clickAnimation);
					// An unchanged name just closes the dialog. Otherwise the editor closes before
					// validation, so an empty name opens a separate error dialog instead of
					// leaving the editor open.
					String name = nameEdit.getText().toString();
					if (name.equals(PreferenceManager.getUserName())) {
						dialog.dismiss();
						return;
					}
					dialog.dismiss();
					// Only empty or whitespace-only input is rejected; a valid name is stored
					// untrimmed, so " Bob " keeps its spaces.
					if (name.trim().equals("")) {

						final String title = "Error!";
						final String message = "You Can't leave Empty Name";
						final String ok = "Ok";
						// This error dialog shadows the outer dialog, title, message and ok names,
						// and its single button only dismisses it.
						final Dialog dialog = new Dialog(Profile.this,
								R.style.Theme_Transparent);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.alert2);
						dialog.setCancelable(false);
						dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

						FrameLayout main_frame = (FrameLayout) dialog
								.findViewById(R.id.main_frame);

						LinearLayout main_linear = (LinearLayout) dialog
								.findViewById(R.id.main_linear);

						TextView title_tv = (TextView) dialog
								.findViewById(R.id.title);
						ImageView line = (ImageView) dialog
								.findViewById(R.id.line);
						TextView message_tv = (TextView) dialog
								.findViewById(R.id.message);
						Button ok_button = (Button) dialog
								.findViewById(R.id.button1);

						title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								screenMetrics .scaleWidth( 40));
						message_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								screenMetrics .scaleWidth( 30));

						ok_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								screenMetrics .scaleWidth( 30));

						title_tv.setTypeface(fontLoader.poetsenFont);
						message_tv.setTypeface(fontLoader.poetsenFont);
						ok_button.setTypeface(fontLoader.poetsenFont);

						title_tv.setText("" + title);
						message_tv.setText("" + message);
						ok_button.setText("" + ok);

						int fmwidth = (1280 * screenMetrics.screenWidth) / 1280;
						int fmheight = (720 * screenMetrics.screenHeight) / 720;

						FrameLayout.LayoutParams main_frame_params = new FrameLayout.LayoutParams(
								fmwidth, fmheight, Gravity.CENTER_HORIZONTAL
										| Gravity.CENTER_VERTICAL);

						main_frame.setLayoutParams(main_frame_params);

						int mainLinearWidth = (650 * screenMetrics.screenWidth) / 1280;

						FrameLayout.LayoutParams main_linear_params = new FrameLayout.LayoutParams(
								mainLinearWidth,
								LinearLayout.LayoutParams.WRAP_CONTENT,
								Gravity.CENTER_HORIZONTAL
										| Gravity.CENTER_VERTICAL);

						main_linear.setLayoutParams(main_linear_params);

						int lineimgWidth = (160 * screenMetrics.screenWidth) / 1280;

						int lineimgHeight = (6 * lineimgWidth) / 160;

						LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
								lineimgWidth, lineimgHeight);

						lineParams.bottomMargin = 15;
						lineParams.topMargin = 15;
						line.setLayoutParams(lineParams);

						int mtxtWidth = (int) (LinearLayout.LayoutParams.WRAP_CONTENT);
						int mInsets = ((15 * screenMetrics.screenHeight) / 720);

						LinearLayout.LayoutParams mTextParam = new LinearLayout.LayoutParams(
								mtxtWidth,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						mTextParam.topMargin = mTextParam.bottomMargin = mInsets;

						message_tv.setLayoutParams(mTextParam);

						// Uses the same 177:77 button sizing as the OK button in the name dialog.
						int Width = (177 * screenMetrics.screenWidth) / 1280;
						int Height = (77 * Width) / 177;
						int insetsButton = Height / 5;
						LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(
								Width, Height);
						buttonParams1.topMargin = insetsButton;

						ok_button.setLayoutParams(buttonParams1);

						ok_button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (soundManager != null)
									soundManager.playClick();
								dialog.dismiss();
							}
						});

						dialog.show();
					} else {
						// Stores the name, sends a message to Dashboard and updates this screen's
						// label directly, without a full refreshProfile.
						PreferenceManager.setUserName(name);
						notifyDashboard();
						userName.setText("" + name);
					}

				}
			});
			dialog.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws; the
        // full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
        .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profile);
		
		// Font provider, sound singleton and database are set up before any view lookup; music
		// resumes here and in onResume and pauses in onPause and on exit.
		preferenceHelper = new LoaderDialog(Profile.this);
		
		fontLoader = new FontProvider(getAssets());
		soundManager = SoundManager.getInstance();
		SoundManager.resumeMusic();
		profileData = new UserDatabase(getApplicationContext());
		
		openedFromWhere = getIntent().getBooleanExtra("FromWhere", false);
		
		closeButton = (ImageView)findViewById(R.id.close);
		chipsIcon = (ImageView)findViewById(R.id.chips_icon);
		titleText = (TextView)findViewById(R.id.title);
		userImage = (CircularImageView)findViewById(R.id.user_image);
		
		bidWhistTitle = (TextView)findViewById(R.id.bid_whist_title);
		whistTitle = (TextView)findViewById(R.id.whist_title);
		userName = (TextView)findViewById(R.id.user_name);
		
		bidWhistGame = (TextView)findViewById(R.id.bid_whist_game);
		bidWhistGameCom = (TextView)findViewById(R.id.bid_whist_game_com);
		bidWhistGameGet = (TextView)findViewById(R.id.bid_whist_game_get);
		
		whistGame = (TextView)findViewById(R.id.whist_game);
		whistGameCom = (TextView)findViewById(R.id.whist_game_com);
		whistGameGet = (TextView)findViewById(R.id.whist_game_get);
		

		bidWhistWin = (TextView)findViewById(R.id.bid_whist_win);
		bidWhistWinCom = (TextView)findViewById(R.id.bid_whist_win_com);
		bidWhistWinGet = (TextView)findViewById(R.id.bid_whist_win_get);
		
		whistWin = (TextView)findViewById(R.id.whist_win);
		whistWinCom = (TextView)findViewById(R.id.whist_win_com);
		whistWinGet = (TextView)findViewById(R.id.whist_win_get);
		
		bidWhistBoston = (TextView)findViewById(R.id.bid_whist_boston);
		bidWhistBostonCom = (TextView)findViewById(R.id.bid_whist_boston_com);
		bidWhistBostonGet = (TextView)findViewById(R.id.bid_whist_boston_get);
		
		whistBoston = (TextView)findViewById(R.id.whist_boston);
		whistBostonCom = (TextView)findViewById(R.id.whist_boston_com);
		whistBostonGet = (TextView)findViewById(R.id.whist_boston_get);
		
		bidWhistSuccessRatio = (TextView)findViewById(R.id.bid_whist_success_ratio);
		bidWhistSuccessRatioCom = (TextView)findViewById(R.id.bid_whist_success_ratio_com);
		bidWhistSuccessRatioGet = (TextView)findViewById(R.id.bid_whist_success_ratio_get);
		
		whistSuccessRatio = (TextView)findViewById(R.id.whist_success_ratio);
		whistSuccessRatioCom = (TextView)findViewById(R.id.whist_success_ratio_com);
		whistSuccessRatioGet = (TextView)findViewById(R.id.whist_success_ratio_get);
		
		changeProfileButton= (Button)findViewById(R.id.change_profile);
		changeNameButton=(ImageView)findViewById(R.id.change_name);

		chipsText = (TextView)findViewById(R.id.txt_chips);
		chipsValue = (TextView)findViewById(R.id.txt_chips_get);
		
		countryLabel=(TextView)findViewById(R.id.txt_country);
		countryCompLabel=(TextView)findViewById(R.id.txt_country_com);
		countryValue=(TextView)findViewById(R.id.txt_country_get);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.getNetworkCountryIso();
		try{
            getSystemService(Context.LOCATION_SERVICE);
        
		}catch(Exception e){
			countryValue.setText("India");
		}
		detailsLayout = (LinearLayout)findViewById(R.id.lin_datails1);
		
		// One animation instance is shared by every button press, including the OK button in the
		// name dialog.
		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext() ,
				R.anim.button_click);
		
        // Every label gets a pixel size from GameConfig.scaleWidth and the same typeface; all stat
        // rows use 25.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 40));
        titleText.setTypeface(fontLoader.poetsenFont);
        
        userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 30));
        userName.setTypeface(fontLoader.poetsenFont);
        
        chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        chipsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 55));
        

        countryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        countryCompLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        countryValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        chipsText.setTypeface(fontLoader.poetsenFont);
        chipsValue.setTypeface(fontLoader.poetsenFont);
        
        countryLabel.setTypeface(fontLoader.poetsenFont);
        countryCompLabel.setTypeface(fontLoader.poetsenFont);
        countryValue.setTypeface(fontLoader.poetsenFont);
        
        bidWhistTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistTitle.setTypeface(fontLoader.poetsenFont);
        
        whistTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistTitle.setTypeface(fontLoader.poetsenFont);
        
        bidWhistGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistGameCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistGameGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        whistGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistGameCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistGameGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        bidWhistWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistWinCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistWinGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        whistWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistWinCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistWinGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        bidWhistBoston.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistBostonCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistBostonGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        whistBoston.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistBostonCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistBostonGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        bidWhistSuccessRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistSuccessRatioCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        bidWhistSuccessRatioGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        whistSuccessRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistSuccessRatioCom.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        whistSuccessRatioGet.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics .scaleWidth( 25));
        
        bidWhistGame.setTypeface(fontLoader.poetsenFont);
        bidWhistGameCom.setTypeface(fontLoader.poetsenFont);
        bidWhistGameGet.setTypeface(fontLoader.poetsenFont);
        
        whistGame.setTypeface(fontLoader.poetsenFont);
        whistGameCom.setTypeface(fontLoader.poetsenFont);
        whistGameGet.setTypeface(fontLoader.poetsenFont);
        
        bidWhistWin.setTypeface(fontLoader.poetsenFont);
        bidWhistWinCom.setTypeface(fontLoader.poetsenFont);
        bidWhistWinGet.setTypeface(fontLoader.poetsenFont);
        
        bidWhistBostonGet.setTypeface(fontLoader.poetsenFont);
        
        whistWin.setTypeface(fontLoader.poetsenFont);
        whistWinCom.setTypeface(fontLoader.poetsenFont);
        whistWinGet.setTypeface(fontLoader.poetsenFont);
        
        bidWhistBoston.setTypeface(fontLoader.poetsenFont);
        bidWhistBostonCom.setTypeface(fontLoader.poetsenFont);
        bidWhistBostonGet.setTypeface(fontLoader.poetsenFont);
        
        whistBoston.setTypeface(fontLoader.poetsenFont);
        whistBostonCom.setTypeface(fontLoader.poetsenFont);
        whistBostonGet.setTypeface(fontLoader.poetsenFont);
        
        bidWhistSuccessRatio.setTypeface(fontLoader.poetsenFont);
        bidWhistSuccessRatioCom.setTypeface(fontLoader.poetsenFont);
        bidWhistSuccessRatioGet.setTypeface(fontLoader.poetsenFont);
        
        whistSuccessRatio.setTypeface(fontLoader.poetsenFont);
        whistSuccessRatioCom.setTypeface(fontLoader.poetsenFont);
        
        whistSuccessRatioGet.setTypeface(fontLoader.poetsenFont);
        
		// Width and right margin scale by GameConfig width, but height and top margin go through
		// scaleToScreenWidth: at 1920 wide the button is 126 wide by 124 high.
		int closeButtonWidth = scaleToDesignWidth(84);
		int closeButtonHeight = scaleToScreenWidth(83);
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeButtonWidth, closeButtonHeight, 
				Gravity.RIGHT | Gravity.TOP);
		int closeButtonRightMargin = scaleToDesignWidth(18);
		int closeButtonTopMargin = scaleToScreenWidth(14);
		closeButtonParams.rightMargin =closeButtonRightMargin;
		closeButtonParams.topMargin = closeButtonTopMargin;
		closeButton.setLayoutParams(closeButtonParams);
		
		// These params are edited in place rather than reassigned, which works because the first
		// layout pass reads them after onCreate; heights scale against a 720-high design, so at
		// 1080 high screenHeight*10/720 is 15 px.
		View lin_btm = findViewById(R.id.lin_btm);
		FrameLayout.LayoutParams linheaderParams = (FrameLayout.LayoutParams)lin_btm.getLayoutParams();
		linheaderParams.topMargin = screenMetrics.screenHeight * 10/720;
		
		View lin = findViewById(R.id.lin);
		int layWidthlin = scaleToDesignWidth(700);
		LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) lin.getLayoutParams();
		layParam.topMargin = screenMetrics.screenHeight * 5/720;
		layParam.width = layWidthlin;
		
		View lin2 = findViewById(R.id.lin2);
		int layWidthlin2 = scaleToDesignWidth(700);
		LinearLayout.LayoutParams lin2Param = (LinearLayout.LayoutParams) lin2.getLayoutParams();
		lin2Param.bottomMargin = screenMetrics.screenHeight * 10/720;
		lin2Param.width = layWidthlin2;
		
		int presentChipsIconWidth = scaleToDesignWidth(48);
		int presentChipsIconHeight = screenMetrics.screenHeight * 44/720;
		
		LinearLayout.LayoutParams chipsIconPar = (LinearLayout.LayoutParams)chipsIcon.getLayoutParams();
		chipsIconPar.width = presentChipsIconWidth;
		chipsIconPar.height = presentChipsIconHeight;
		chipsIconPar.gravity = Gravity.CENTER_VERTICAL;
		chipsIconPar.rightMargin = scaleToDesignWidth(10);
		
		// lin3 gets a height of 380/720 of the screen height, which is 570 px at 1080.
		View lin3 = findViewById(R.id.lin3);
		int layWidthlin3 = screenMetrics.screenHeight * 380/720;
		
		LinearLayout.LayoutParams lin3Parametrs = (LinearLayout.LayoutParams)lin3.getLayoutParams();
		lin3Parametrs.height = layWidthlin3;
		
		
		FrameLayout.LayoutParams mainLinDetailsPar = (FrameLayout.LayoutParams) findViewById(R.id.main_lin_details).getLayoutParams();
		mainLinDetailsPar.topMargin = screenMetrics.screenHeight * 125/720;
		
		detailsLayout.setPadding(scaleToDesignWidth(20), 0, scaleToDesignWidth(20), 0);
		int datails111Width = scaleToDesignWidth(581);
		LinearLayout.LayoutParams datails111Par = (LinearLayout.LayoutParams) findViewById(R.id.lin_datails111).getLayoutParams();
		datails111Par.width = datails111Width;
		
		
		// Both tab frames share one size at a 290:63 ratio: 435 by 94 px on a 1920 screen.
		int frmwidth = scaleToDesignWidth(290);
		int frmHeight = frmwidth *63/290;
		
		LinearLayout.LayoutParams bidFrmWhiLayout = (LinearLayout.LayoutParams) findViewById(R.id.frm_bidwhist).getLayoutParams();
		bidFrmWhiLayout.width = frmwidth;
		bidFrmWhiLayout.height = frmHeight;
		
		LinearLayout.LayoutParams winFrmWhiLayout = (LinearLayout.LayoutParams) findViewById(R.id.frm_whist).getLayoutParams();
		winFrmWhiLayout.width = frmwidth;
		winFrmWhiLayout.height = frmHeight;
		
		
		// 581:252 ratio: at 1920 wide this gives 871 by 377 px.
		int datails11width = scaleToDesignWidth(581);
		int datails11Height = (datails11width*252)/581;
		LinearLayout.LayoutParams datails11Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_datails11).getLayoutParams();
		datails11Param.width = datails11width;
		datails11Param.height = datails11Height;
		
		// Each of the eight stat rows gets 62/720 of the screen height, 93 px at 1080.
		int lin_game1To2Height = screenMetrics.screenHeight * 62/720;
		LinearLayout.LayoutParams lin_game1Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_game1).getLayoutParams();
		lin_game1Param.height = lin_game1To2Height;
		LinearLayout.LayoutParams lin_game2Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_game2).getLayoutParams();
		lin_game2Param.height = lin_game1To2Height;
		
		LinearLayout.LayoutParams lin_win1Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_win1).getLayoutParams();
		lin_win1Param.height = lin_game1To2Height;
		LinearLayout.LayoutParams lin_win2Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_win2).getLayoutParams();
		lin_win2Param.height = lin_game1To2Height;
		
		LinearLayout.LayoutParams lin_boston1Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_boston1).getLayoutParams();
		lin_boston1Param.height = lin_game1To2Height;
		LinearLayout.LayoutParams lin_boston2Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_boston2).getLayoutParams();
		lin_boston2Param.height = lin_game1To2Height;
		
		LinearLayout.LayoutParams lin_sr1Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_success_ratio1).getLayoutParams();
		lin_sr1Param.height = lin_game1To2Height;
		LinearLayout.LayoutParams lin_sr2Param = (LinearLayout.LayoutParams) findViewById(R.id.lin_success_ratio2).getLayoutParams();
		lin_sr2Param.height = lin_game1To2Height;
		
		
		LinearLayout.LayoutParams lin_userParam = (LinearLayout.LayoutParams)findViewById(R.id.lin_user).getLayoutParams();
		
		int lin_userRightMargin = screenMetrics.screenWidth * 20/1280;
		lin_userParam.rightMargin = lin_userRightMargin;
		
		LinearLayout.LayoutParams lin_user1Param = (LinearLayout.LayoutParams)findViewById(R.id.lin_user1).getLayoutParams();
		lin_user1Param.gravity = Gravity.CENTER_HORIZONTAL;
		
		// The size and bottom margin set on these avatar params do not last: userImage later
		// receives new 300/1280 square params that replace them.
		int userImageWidth = screenMetrics.screenWidth * 238/1280;
		int userImageHeight = userImageWidth;
		int userImageMargin = screenMetrics.screenHeight * 3/720;
		
		FrameLayout.LayoutParams userImageParam = (FrameLayout.LayoutParams)findViewById(R.id.user_image).getLayoutParams();
		userImageParam.bottomMargin = userImageMargin;
		userImageParam.width = userImageWidth;
		userImageParam.height = userImageHeight;
		
		int chngProWidth = screenMetrics.screenWidth * 56/1280;
		int chngProHeight = chngProWidth;
		int chngProBottomMargin = screenMetrics.screenHeight * 25/720;
		int chngProRightMargin = screenMetrics.screenWidth * 15/1280;
		
		
		// cpParam below fetches this same params object, so its width, height and bottom margin
		// override the ones set here; only the right margin set here remains.
		FrameLayout.LayoutParams changeProParam = (FrameLayout.LayoutParams)findViewById(R.id.change_profile).getLayoutParams();
		changeProParam.bottomMargin = chngProBottomMargin;
		changeProParam.rightMargin = chngProRightMargin;
		changeProParam.width = chngProWidth;
		changeProParam.height = chngProHeight;
		
		
		
		// The avatar frame is a 300/1280 square, 450 px on a 1920 screen, and the avatar gets the
		// same size, centered inside it.
		int uFrmWidth = screenMetrics.screenWidth * 300/1280;
		int uFrmHeight = uFrmWidth;
		userFrame = (FrameLayout)findViewById(R.id.user_frame);
		LinearLayout.LayoutParams uFrmParam = 
				new LinearLayout.LayoutParams(uFrmWidth, uFrmHeight,51);
		userFrame.setLayoutParams(uFrmParam);
		
		FrameLayout.LayoutParams usrImgParam = 
				new FrameLayout.LayoutParams(uFrmWidth, uFrmHeight,Gravity.CENTER);
		
		
		// If this throws, the error is only printed and the avatar keeps the params edited above.
		try{
			userImage.setLayoutParams(usrImgParam);
		}
		catch(Exception e){
			
			e.printStackTrace();
		}
		
		int userNameWidth = scaleToDesignWidth(270);
		int userNameHeight = userNameWidth *60/270;
		
		LinearLayout.LayoutParams userNameParam = (LinearLayout.LayoutParams)findViewById(R.id.lin_user_name).getLayoutParams();
		userNameParam.width = userNameWidth;
		userNameParam.height = userNameHeight;
		userNameParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		
		LinearLayout.LayoutParams uNamParam = (LinearLayout.LayoutParams)findViewById(R.id.user_name).getLayoutParams();
		uNamParam.gravity = Gravity.CENTER_VERTICAL;
		
		
		// The rename button is sized twice through the same params object: 84 design pixels square
		// here, then 56 square below, and the second size is the one that stays.
		int chngNmeWidth = scaleToDesignWidth(84);
		int chngNmeHeight = chngNmeWidth * 50/50;
		
		LinearLayout.LayoutParams chngNmeParam = (LinearLayout.LayoutParams)findViewById(R.id.change_name).getLayoutParams();
		chngNmeParam.width = chngNmeWidth;
		chngNmeParam.height = chngNmeHeight;
		chngNmeParam.gravity = Gravity.CENTER_VERTICAL;
		
		
		LinearLayout.LayoutParams lin33Param = (LinearLayout.LayoutParams)findViewById(R.id.lin33).getLayoutParams();
		lin33Param.topMargin = screenMetrics.screenHeight * 3/720; 
		FrameLayout.LayoutParams cpParam = (FrameLayout.LayoutParams)findViewById(R.id.change_profile).getLayoutParams();
		cpParam.width = screenMetrics.screenWidth * 242/1280;
		cpParam.height = screenMetrics.screenHeight * 60/720;
		cpParam.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
		cpParam.leftMargin = scaleToDesignWidth(15);
		cpParam.bottomMargin = screenMetrics.screenHeight * 4/720;
		
		
		int gpluswidth = scaleToDesignWidth(56);
		int gplusHeight = gpluswidth * 56/56;
		LinearLayout.LayoutParams chaNamPar = (LinearLayout.LayoutParams)changeNameButton.getLayoutParams();
		chaNamPar.width = gpluswidth;
		chaNamPar.height = gplusHeight;
		
		// Hidden buttons cannot be clicked, so the listeners wired below never fire for them in
		// this mode.
		if(openedFromWhere){
			changeProfileButton.setVisibility(View.GONE);
			changeNameButton.setVisibility(View.GONE);
		}
		
		
		closeButton.setOnClickListener(this);
		changeProfileButton.setOnClickListener(this);
		changeNameButton.setOnClickListener(this);
		// onResume follows onCreate, so on first display the views are filled twice.
		refreshProfile();
		
		// The temp files are set here, before any button click can reach the code that reads them,
		// since clicks arrive only after onCreate returns.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
			tempPhotoOutputFile = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
    		
        } else {
        	tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        	tempPhotoOutputFile = new File(getFilesDir(), "temp_photo1.jpg");
    		
        }
	}

	/**
	 * Music is paused here and resumed in onResume, so it only plays while this screen is in
	 * front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		SoundManager.pauseMusic();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// EasyPermissions handles the request result.
		pub.devrel.easypermissions.c.a(requestCode, permissions, grantResults, this);
	}

	/**
	 * Sends an empty Message to Dashboard's static handler when one is registered, and does
	 * nothing otherwise; being static, it needs no Profile instance.
	 */
	static void notifyDashboard(){
		Message msg=new Message();
		if(Dashboard.messageHandler!=null)
			Dashboard.messageHandler.sendMessage(msg);
	}
	
	
	/**
	 * Written by the two source buttons in the avatar dialog and read by
	 * methodRequiresTwoPermission to choose gallery or camera.
	 */
	boolean useGallery=false;

	/**
	 * Asks for all three permissions together; the annotation value 123 is the same request code
	 * passed in the last branch below.
	 */
	@a_2(a = 123)
	final void methodRequiresTwoPermission() {
	    String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.CAMERA};
	    // When c.a returns true for this activity and the three permissions, the chosen source
	    // starts at once; otherwise the helper branches below run.
	    if (pub.devrel.easypermissions.c.a(this, perms)) {
	    	if(useGallery){
	    		try {
	        		Intent intent = new Intent();
	    			intent.setType("image/*");
	    			intent.setAction(Intent.ACTION_GET_CONTENT);

	    			startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	          } catch(Exception e) {
	            e.printStackTrace();
	          }
	    	}
	    	else{
	    		// The camera shot returns as request 2; EXTRA_OUTPUT points at tempPhotoOutputFile
	    		// only when external storage is mounted, and is null otherwise.
	    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            Uri photoUri = null;
	            
	            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		            photoUri = Uri.fromFile(tempPhotoOutputFile);
	            }
	    		try{
	    		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
	    		intent.putExtra("return-data", true);
	            startActivityForResult(intent, 2);
	    		}
	    		catch(Exception exx)
	    		{
	    			exx.printStackTrace();
	    		}
	    	}
	    } else {
	    	// Three outcomes: if c.a is true for helper.b() and perms, c.a(helper.a_4, perms)
	    	// runs; else, if helper.a(perms) is true, a rationale text and perms go to helper.a;
	    	// else helper.a is called with request code 123.
	    	g helper = g.a(this);
			if (pub.devrel.easypermissions.c.a(helper.b(), perms)) {
			    pub.devrel.easypermissions.c.a(helper.a_4,perms);
			    return;
			}
			
			if(helper.a(perms)) {
			    
			    helper.a("Grant permission to upload profile pic." ,perms);
			    return;
			}
			
			else{
				
				helper.a(123 ,perms);
			}
	    }
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	/**
	 * Receives a list of permissions; when helper.a(perms) is true, it builds a settings dialog
	 * object and starts its holder activity for a result.
	 */
	@Override
	public final void a(List<String> perms) {
		g helper = g.a(this);
		if(helper.a( perms)) {
		    // Situation when permission was denied and user favored "Never ask again"
		    pub.devrel.easypermissions.b.a ba = new pub.devrel.easypermissions.b.a(this);
			        	// Each blank text field of the builder falls back to a library string or
			        	// to the platform OK or Cancel string; a non-positive request code becomes
			        	// 16061, the same value onActivityResult tests.
			        	ba.d = TextUtils.isEmpty(ba.d) ? ba.b.getString(pub.devrel.easypermissions.d.a.rationale_ask_again) : ba.d ;
			        	ba.e = TextUtils.isEmpty(ba.e) ? ba.b.getString(pub.devrel.easypermissions.d.a.title_settings_dialog) : ba.e;
			        	ba.f = TextUtils.isEmpty(ba.f) ? ba.b.getString(android.R.string.ok) : ba.f;
			        	ba.g = TextUtils.isEmpty(ba.g) ? ba.b.getString(android.R.string.cancel) : ba.g;
			        	ba.h = ba.h > 0 ? ba.h : 16061;
			        	pub.devrel.easypermissions.b appSettingsDialog = new pub.devrel.easypermissions.b(ba.a, ba.c,ba.d, ba.e, ba.f, ba.g, ba.h, (byte) 0);
			        	Intent settingsIntent = AppSettingsDialogHolderActivity.a( appSettingsDialog.h, appSettingsDialog);
			        	// The intent is started from whichever host type the dialog's g holds,
			        	// checked as Activity, then support Fragment, then platform Fragment; the
			        	// first match returns.
			        	if (appSettingsDialog.g instanceof Activity) {
			        		((Activity) appSettingsDialog.g).startActivityForResult(settingsIntent, appSettingsDialog.f);
			        		return;
			        	}
			        	if (appSettingsDialog.g instanceof android.support.v4.app.Fragment) {
			        		((android.support.v4.app.Fragment) appSettingsDialog.g).startActivityForResult(settingsIntent, appSettingsDialog.f);
			        		return;
			        	}
			        	if (appSettingsDialog.g instanceof Fragment) {
			        		((Fragment) appSettingsDialog.g).startActivityForResult(settingsIntent, appSettingsDialog.f);
			        	}
	}
	}



/**
 * Resumes music and refreshes the profile, so stats, chips or a picture changed elsewhere show up
 * when the user comes back.
 */
@Override
public void onResume() {
	super.onResume();
	SoundManager.resumeMusic();

	this.refreshProfile();

	
}

/**
 * Sends both temp paths to CropImage with scaling on and a 6:6, that is square, aspect; the result
 * returns as request 3 carrying image-path, and a failure to start is only printed.
 */
private void startCropActivity() {
	try {
		Intent cropIntent = new Intent(getApplicationContext()  ,CropImage.class);
		cropIntent.putExtra("image-path", tempPhotoFile.getPath());
		cropIntent.putExtra("image-path1", tempPhotoOutputFile.getPath());
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("aspectX", 6);
		cropIntent.putExtra("aspectY", 6);
		
		startActivityForResult(cropIntent, 3);
		
	}catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Any result other than RESULT_OK is dropped before the request codes are checked, so a cancelled
 * pick, shot or crop changes nothing.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	if(resultCode !=  RESULT_OK){
		return;
	}

	if(requestCode == 16061){
		Toast.makeText(Profile.this, "", Toast.LENGTH_SHORT).show();
	}
	
	if(requestCode == 1){
		try {
			// The picked content is copied into tempPhotoOutputFile before cropping starts, with
			// the output closed before the input; any failure is printed and the crop is skipped.
			InputStream inputStream = getContentResolver().openInputStream(data.getData());
			FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoOutputFile);
			copyStream(inputStream, fileOutputStream);
			fileOutputStream.close();
			inputStream.close();
			
			startCropActivity();
			
			
		}
		catch(Exception e){
	    	e.printStackTrace();
		  }
	}
	else if(requestCode == 2){
		// The camera has already written its shot, so only the crop is started.
		startCropActivity();
	}
	else if(requestCode == 3){
		// A crop result without image-path ends here and keeps the old avatar.
		String photoPath = data.getStringExtra("image-path");
	    if (photoPath == null) {
	        return;
	    }
	    else{
	    	
	    	// The path is stored before decoding, so refreshProfile picks it up later even if this
	    	// decode fails.
	    	Dashboard.profileImageLoaded=true;

			PreferenceManager.setUserPicture(photoPath);
			
			
			try {
				// The stored file is decoded and scaled to 256x256 for both this screen and
				// Dashboard's image; a file that does not decode shows the me drawable in both,
				// unlike the default_avatar that refreshProfile uses.
				Bitmap myBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
			    if(myBitmap!=null){
			    	Bitmap newBitmap = Bitmap.createScaledBitmap(myBitmap, 256, 256, false);
			    	userImage.setImageBitmap(newBitmap);
			    	Dashboard.profileImage.setImageBitmap(newBitmap);
			    }
			    else{
			    	
			    	userImage.setImageResource(R.drawable.me);
			    	Dashboard.profileImage.setImageResource(R.drawable.me);
			    	
			    }
			   
			    // Dashboard's handler gets its message only after both image views have been
			    // updated.
			    notifyDashboard();
			}catch(Exception e){
				e.printStackTrace();
			}
	    	
	    }
	}
}

}
