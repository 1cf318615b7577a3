/*
 * Serves as the launch screen. It attaches Firebase Analytics to the shared config and logs a
 * start event. While the shared config's isFirstRun is false, it sets the flag, computes the
 * display size, gets the sound controller, stores the install date if none is saved, and after 500
 * ms opens Dashboard and finishes. When isFirstRun is already true, it finishes at once. The
 * static instance points at the live splash and is cleared in finish.
 */
package com.brivovia.twoplayerwhist;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.BaseActivity;
import com.utils.DebugLog;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.Date;

public class Splash extends BaseActivity {
    @SuppressLint("StaticFieldLeak")
    public static Activity instance;
    SoundManager controller;
    FontProvider fontLoader;
    GameConfig app = GameConfig.getInstance();

    /**
     * Back is ignored so the timed hand-off to Dashboard cannot be cut short.
     */
    @Override
    public void onBackPressed() {
        // DO nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        instance = this;
        app.analytics = FirebaseAnalytics.getInstance(this);
        fontLoader = new FontProvider(getAssets());

        app.logSelectContent("Splash", "Oncreate", "StartScreen");

        try {
            // Asks itself to trim memory at TRIM_MEMORY_RUNNING_LOW before setup; any exception is
            // printed.
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new StringBuilder("RRRRR: FOR RESUME GAME WHEN GAME IS IN BACKGROUND AND USER OPEN FROM PLAY STORE").append(app.isFirstRun);
        if (!app.isFirstRun) {
            app.isFirstRun = true;
            app.calculateDisplaySize(this);
            getApplicationContext();
            controller = SoundManager.getInstance();
            Date installDate = PreferenceManager.getCurrentDate();
            try {
                // Stores the current date only when none is saved, so the date from the first
                // launch is kept on later runs.
                if (PreferenceManager.getInstallDate() == null) {
                    PreferenceManager.setInstallDate(installDate);
                    DebugLog.logTagged("DATE", "SET INSTALL DATE: " + installDate.toString());
                } else {
                    DebugLog.logTagged("DATE", "GET INSTALL DATE: " + PreferenceManager.getInstallDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The handler is created on the main thread, so the hand-off to Dashboard runs there
            // 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Splash.this,
                            Dashboard.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.from_righttoleft, 0);
                    finish();
                }
            }, 500);
        } else {
            finish();
        }
    }

    @Override
    @TargetApi(14)
    protected void onDestroy() {
        super.onDestroy();

        // Once the splash has handed over to the lobby (whose handler is then set), the sound pool
        // and the shared config are the lobby's, so they are torn down only while no lobby is up.
        try {
            if (Dashboard.messageHandler == null)
                SoundManager.releaseSoundPool();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            findViewById(R.id.main_frame).setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.main_frame);
        if (Dashboard.messageHandler == null)
            GameConfig.reset();

        try {
            // Trims all memory it can at TRIM_MEMORY_COMPLETE as the last step of teardown.
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(14)
    public void onStop() {
        super.onStop();

        try {
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears instance on both exits: after the hand-off and on the early finish when setup is
     * skipped.
     */
    @Override
    public void finish() {
        super.finish();
        instance = null;
    }
}
