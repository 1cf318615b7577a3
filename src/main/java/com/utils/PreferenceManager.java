/*
 * Opens a private SharedPreferences file when the application is created, keeps it in static
 * fields, and exposes static getters and setters over fixed string keys for chips, counters,
 * dates, sound and tip settings, and purchase flags. Most setters write through a fresh editor
 * with apply(), while setRestored, setRemoveAdPackPurchased and save go through one shared editor
 * with commit(). Dates are stored as Date.toString() text and read back with a formatter that uses
 * the same pattern. The rest are stateless helpers for number and name formatting, day
 * differences, connectivity and billing checks, and guarded dialog show and dismiss, plus
 * lifecycle hooks that clear the app's notifications.
 */
package com.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivovia.twoplayerwhist.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every static accessor reads prefs, which only onCreate assigns, so calling one before the
 * application object is created throws a NullPointerException.
 */
public class PreferenceManager extends MultiDexApplication {
    /**
     * Shared by all accessors; missing keys fall back to each getter's own default, and 0 or false
     * usually means the key was never written.
     */
    static SharedPreferences prefs;
    /**
     * A single editor made once in onCreate; anything put on it stays pending until a commit()
     * through save, setRestored or setRemoveAdPackPurchased writes it.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * The application context, held so code with no Activity at hand can still reach system
     * services and resources.
     */
    public static Context appContext;
    public static SoundManager helper;

    /**
     * Mirrors the layout of Date.toString(), which always uses English names, and Locale.US keeps
     * parsing independent of the device language; one instance is shared by every date method
     * here.
     */
    public final static DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

    /**
     * Android creates Application subclasses through a public no-argument constructor, so this
     * must stay.
     */
    public PreferenceManager() {
    }

    public static int getDate() {
        return prefs.getInt("DATE", 0);
    }

    public static void setDate(int date) {
        prefs.edit().putInt("DATE", date).apply();
    }

    public static int getInstallDay() {
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static void setInstallDay(int day) {
        prefs.edit().putInt("INSTALL_DAY", day).apply();
    }

    public static int getInstallYear() {
        return prefs.getInt("INSTALL_YEAR", 0);
    }

    public static void setInstallYear(int year) {
        prefs.edit().putInt("INSTALL_YEAR", year).apply();
    }

    public static int getLaunchCount() {
        return prefs.getInt("LAUNCH_COUNT", 0);
    }

    public static void setLaunchCount(int count) {
        prefs.edit().putInt("LAUNCH_COUNT", count).apply();
    }

    public static int getTotalLaunchCount() {
        return prefs.getInt("TOTAL_LAUNCH_COUNT", 0);
    }

    public static void setTotalLaunchCount(int count) {
        prefs.edit().putInt("TOTAL_LAUNCH_COUNT", count).apply();
    }

    public static long getGamePlayed() {
        return prefs.getLong("GAME_PLAYED", 0);
    }

    public static void setGamePlayed(long gamePlayed) {
        prefs.edit().putLong("GAME_PLAYED", gamePlayed).apply();
    }

    /**
     * Stored text only keeps whole seconds, so a date read back through getInstallDate loses its
     * milliseconds; a null date throws inside the try, and nothing is stored.
     */
    public static void setInstallDate(Date date) {
        try {
            prefs.edit().putString("InstallDate", date.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Date getInstallDate() {
        // Returns null when no install date has been stored yet or the stored text no longer
        // parses.
        return parseDate(prefs.getString("InstallDate", null));
    }

    // Round-trips the current time through dateFormat so it matches stored dates
    public static Date getCurrentDate() {
        // For example 12:00:00.750 comes back as 12:00:00.000, so comparisons against stored dates
        // are not skewed by sub-second remainders; if parsing fails the unrounded time is
        // returned.
        Date date = new Date();
        try {
            date = dateFormat.parse(date.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String date) {
        Date parsedDate = null;
        // Null input skips parsing; unparseable text prints the exception and also yields null, so
        // callers must handle null either way.
        if (date != null) {
            try {
                parsedDate = dateFormat.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parsedDate;
    }

    public static void setLastRateUsDialogDate(Date date) {
        try {
            prefs.edit().putString("LastRateUsDialogDate", date.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Date getLastRateUsDialogDate() {
        // Null until setLastRateUsDialogDate has stored a date.
        return parseDate(prefs.getString("LastRateUsDialogDate", null));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtains the analytics instance early; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        // Must happen before anything else in the app calls a static accessor, since prefs is null
        // until here.
        prefs = getSharedPreferences("bidwhistPreference", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // On runtimes that read this property, object sorts use the legacy merge sort instead of
        // TimSort, which means an inconsistent comparator no longer makes the sort throw.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            // Registering inside try means a failure here is printed and the rest of startup still
            // completes.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {}

                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        // Whenever any activity is destroyed, all notifications this app has
                        // posted are cancelled.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {
                    try {
                        // Same clearing when any activity stops, so notifications go away as soon
                        // as the app leaves the foreground.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setChips(long chips) {
        prefs.edit().putLong("CHIPS", chips).apply();
    }

    public static long getChips() {
        // A player with no stored value starts with 10,000 chips.
        return prefs.getLong("CHIPS", 10000L);
    }

    public static long getStartingGameChips() {
        return prefs.getLong("StartingGameChips", 0);
    }

    public static void setStartingGameChips(long startingGameChips) {
        prefs.edit().putLong("StartingGameChips", startingGameChips).apply();
    }

    public static long getMagicChips() {
        return prefs.getLong("MagicChips", 0);
    }

    public static void resetMagicChips() {
        prefs.edit().putLong("MagicChips", 0).apply();
    }

    public static int getPendingChips() {
        return prefs.getInt("PendingChips", 0);
    }

    public static void clearPendingChips() {
        prefs.edit().putInt("PendingChips", 0).apply();
    }

    public static String formatNumber(int num) {
        // Groups digits with commas, e.g. 1234567 becomes "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(num);
    }

    public static void setFirstTime() {
        // Stores 1, so getFirstTime returns 0 until this has run once.
        prefs.edit().putInt("FIRST_TIME", 1).apply();
    }

    public static int getFirstTime() {
        return prefs.getInt("FIRST_TIME", 0);
    }

    public static boolean isMusic() {
        return prefs.getBoolean("MUSIC", true);
    }

    public static boolean isSound() {
        return prefs.getBoolean("SOUND", true);
    }

    public static boolean isVibrate() {
        return prefs.getBoolean("VIBRATE", false);
    }

    public static void setSound(boolean value) {
        prefs.edit().putBoolean("SOUND", value).apply();
    }

    public static void setVibrate(boolean value) {
        prefs.edit().putBoolean("VIBRATE", value).apply();
    }

    public static void setUserName(String name) {
        prefs.edit().putString("USER_NAME", name).apply();
    }

    public static String getPlayerId() {
        return prefs.getString("ID", "selfID");
    }

    public static String getUserName() {
        return prefs.getString("USER_NAME", "Guest");
    }

    public static void setUserPicture(String url) {
        prefs.edit().putString("USER_PICTURE", url).apply();
    }

    public static String getUserPicture() {
        return prefs.getString("USER_PICTURE", "");
    }

    public static int getProfilePic() {
        // Defaults to the resource id of the default avatar drawable, so the stored value is a
        // drawable id, not an image.
        return prefs.getInt("profilepic", R.drawable.default_avatar);
    }

    public static void setFirstTimeToolTips(Boolean isFirst) {
        prefs.edit().putBoolean("isFirstTime_toolTips", isFirst).apply();
    }

    public static Boolean isFirstTimeToolTips() {
        return prefs.getBoolean("isFirstTime_toolTips", true);
    }

    public static void setRate() {
        prefs.edit().putBoolean("RATE", true).apply();
    }

    public static boolean isRate() {
        return prefs.getBoolean("RATE", false);
    }

    public static boolean isPlayFast() {
        return prefs.getBoolean("PlayFast", false);
    }

    public static void incrementWinCount() {
        // Read and write happen as separate steps, so a missing key counts as 0 and the first call
        // stores 1.
        prefs.edit().putInt("WinCount", prefs.getInt("WinCount", 0) + 1).apply();
    }

    /** Writes out what was put through prefsEditor. */
    public static void save() {
        prefsEditor.commit();
    }

    /** The line under "Select your bid" while the first-time tips are still shown. */
    public static String getBidHint() {
        // Returns an empty string once setFirstTimeToolTips(false) has been stored, since
        // isFirstTimeToolTips defaults to true.
        return isFirstTimeToolTips() ? "Bid the tricks over six your side will take" : "";
    }

    public static boolean isPushNotificationsEnabled() {
        return prefs.getBoolean("PushNotifications", true);
    }

    public static void setPushNotifications(boolean enable) {
        prefs.edit().putBoolean("PushNotifications", enable).apply();
    }

    public static int daysBetween(Calendar c1, Calendar c2) {
        // Difference of local calendar days, e.g. January 1 to January 3 gives 2 and December 30
        // to January 2 gives 3.
        long day1 = (c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET)) / 86400000L;
        // Adding each calendar's zone and daylight offsets turns UTC millis into local wall-clock
        // millis before dividing by 86,400,000 ms per day; the result is negative when c2 falls
        // before c1.
        long day2 = (c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET)) / 86400000L;
        return (int) (day2 - day1);
    }

    public static void setDailyNotiCount(int count) {
        prefs.edit().putInt("daily_noti_count", count).apply();
    }

    public static int getDailyNotiCount() {
        return prefs.getInt("daily_noti_count", 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a null context throws.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void setRemoveAdPurchased() {
        prefs.edit().putBoolean("removeAdPurchased", true).apply();
    }

    public static boolean isRemoveAdPurchased() {
        return prefs.getBoolean("removeAdPurchased", false);
    }

    public static void setRemoveAdPurchased1() {
        prefs.edit().putBoolean("removeAdPurchased1", true).apply();
    }

    public static boolean isRemoveAdPurchased1() {
        return prefs.getBoolean("removeAdPurchased1", false);
    }

    public static void setSetDbCollected() {
        prefs.edit().putBoolean("SetDBcollected", true).apply();
    }

    public static boolean isSetDbCollected() {
        return prefs.getBoolean("SetDBcollected", false);
    }

    public static void setRestored() {
        // commit() writes synchronously and also flushes any other change pending on the shared
        // editor.
        prefsEditor.putBoolean("restored", true).commit();
    }

    public static boolean isRemoveAdPackPurchased() {
        return prefs.getBoolean("removeAdPackPurchased", false);
    }

    public static void setRemoveAdPackPurchased() {
        // Same shared-editor commit as setRestored, so it blocks until the write completes.
        prefsEditor.putBoolean("removeAdPackPurchased", true).commit();
    }

    public static int getDbDate() {
        return prefs.getInt("DB_DATE", 0);
    }

    public static void setDbDate(int date) {
        prefs.edit().putInt("DB_DATE", date).apply();
    }

    public static int getCollectDbDate() {
        return prefs.getInt("COLLECT_DB_DATE", 0);
    }

    public static void setRemoveAdClaim() {
        prefs.edit().putBoolean("get_remove_ad_claim", true).apply();
    }

    public static void setCollectDbDate(int date) {
        prefs.edit().putInt("COLLECT_DB_DATE", date).apply();
    }

    public static void setDbCount(int date) {
        prefs.edit().putInt("DB_COUNT", date).apply();
    }

    public static int getDbCount() {
        return prefs.getInt("DB_COUNT", 0);
    }

    public static void setDbCollectDay(int day) {
        prefs.edit().putInt("DB_COLLECT_DAY", day).apply();
    }

    public static int getDbCollectDay() {
        return prefs.getInt("DB_COLLECT_DAY", 0);
    }

    /**
     * Keeps the first word and the first letter of the second, e.g. "John Smith Jr" becomes "John
     * S." and "Ann" stays "Ann".
     */
    public static String abbreviateName(String name) {
        try {
            // Leading whitespace yields an empty first element, so " Ann Lee" becomes " A."; a
            // null name throws here and the catch returns null.
            String[] words = name.split("\\s+");
            String abbreviatedName = words[0];
            if (words.length >= 2) {
                abbreviatedName = abbreviatedName.concat(" " + words[1].charAt(0) + ".");
            }
            return abbreviatedName;
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }
    }

    public static String formatChipsString(String chips) {
        // Treats both null and the literal text "null" as zero chips.
        if (chips == null || chips.equals("null")) {
            return "0";
        }

        // "2500" becomes "2,500"; non-numeric text throws NumberFormatException to the caller,
        // since nothing here catches it.
        return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(chips));
    }

    public static void showDialog(final Dialog dialog) {
        try {
            // The dialog's context is normally a wrapper around the Activity; if it is not a
            // ContextWrapper the cast throws and the outer catch swallows it, so nothing is shown.
            Context context = ((ContextWrapper) (dialog.getContext())).getBaseContext();
            // isDestroyed() exists only from API 17, so older devices get the branch below, which
            // checks only isFinishing().
            if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Showing a dialog on a finishing or destroyed Activity throws, and the isShowing
                // test keeps a repeated call from showing it twice.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && !dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A base context that is not an Activity has no lifecycle to check, so only the
                // showing state gates the call.
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(final Dialog dialog) {
        try {
            // Same unwrapping and cast as in showDialog, with the same silent outcome on failure.
            Context context = ((ContextWrapper) (dialog.getContext())).getBaseContext();
            if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Skips dismissal once the Activity is finishing or destroyed, and when the dialog
                // is not showing.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void placeholder() {
    }

    /**
     * Whether the Play billing service is there to bind: some installed app answers its bind
     * intent.
     */
    public static boolean isBillingAvailable(Context context) {
        android.content.Intent intent = new android.content.Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Limiting the intent to the Play Store package means only its billing service can match;
        // an empty result means nothing will accept the bind.
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
