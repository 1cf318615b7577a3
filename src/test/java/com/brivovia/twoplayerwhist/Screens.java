package com.brivovia.twoplayerwhist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.utils.SoundManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** What the screen tests share: a fresh sound manager, the app in front, clicks, dialogs, the network. */
final class Screens {

    /**
     * Runs before each screen: no sound manager left from an earlier test, this app's task in
     * front, and no music (its player has no data source, which Robolectric's player refuses).
     */
    static void freshStart() {
        SoundManager.releaseSoundPool();
        // AsyncTasks run on the calling thread, so their work is done when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("bidwhistPreference", Context.MODE_PRIVATE).edit().putBoolean("MUSIC", false).commit();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Store.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Runs after each screen: the next test builds its own sound manager and runs its own tasks. */
    static void cleanUp() {
        SoundManager.releaseSoundPool();
        // Undoes the executor override of freshStart.
        ShadowPausedAsyncTask.reset();
    }

    /** A click past the screens' 1000 ms guard against double taps. */
    static void click(Activity activity, int id) {
        // The fake clock moves first so that this click is not taken as a double tap.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        // Runs what the click posted, such as a dialog or a message.
        ShadowLooper.idleMainLooper();
    }

    static void goOffline(Activity activity) {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both are cleared, so the device reads as offline through either check.
        network.setDefaultNetworkActive(false);
        network.setActiveNetworkInfo(null);
    }

    /** "title / message" of the latest game dialog, which is then closed with its first button. */
    static String answer(int messageId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.title)).getText() + " / "
                + ((TextView) dialog.findViewById(messageId)).getText();
        // Closing it leaves the screen ready for the next click.
        dialog.findViewById(R.id.button1).performClick();
        return text;
    }

    /** An installed share target with the given label, as the share chooser lists it. */
    static void installShareTarget(String label) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "com.example.chat.Share";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.chat";
        app.activityInfo.nonLocalizedLabel = label;
        // The label is set on both objects, so the chooser shows it whichever one it reads.
        app.nonLocalizedLabel = label;
        // Only a text/plain ACTION_SEND finds this target.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(share, app);
    }
}
