/*
 * Holds process-wide game settings, layout scale factors and chip formatting in one lazily created
 * instance reached through getInstance. calculateDisplaySize reads the real display size, forces
 * landscape and trims it to 16:9. The scaleWidth, scaleHeight and applyLayout helpers then map
 * values authored against a 1280x720 reference onto that area; until it has run, screenWidth and
 * screenHeight are 0 and the int scale helpers return 0. formatChips uses the grouped format below
 * one million and formatChipsCompact above it. Also carries preference key names, per-rank tables
 * and a Firebase Analytics handle used by logSelectContent.
 */
package com.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.model.BidInfo2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivovia.twoplayerwhist.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class GameConfig {

    public boolean isNewUser;
    public static int counter = 0;
    public static String bigWonBidWhistKey = "big_won_bidwhist";
    public static String bigWonWhistKey = "big_won_whist";
    public int scoreCounter;
    public int trickCount;
    public static boolean debugEnabled = false;
    public int levelIndex = 1;
    /**
     * betAmounts, tableSizes, minChipsByRank, maxChipsByRank, rankLevels and chipThresholds each
     * have ten slots, eight filled and the last two zero, while rankNames has eight entries, so an
     * index of 8 or 9 reads zero from the numeric tables but throws on rankNames.
     */
    public final long[] betAmounts = {1000, 2000, 10000, 20000, 50000, 100000, 200000, 500000, 0, 0};
    public final int[] tableSizes = {4, 4, 5, 5, 6, 6, 7, 7, 0, 0};
    public final long[] minChipsByRank = {500, 1000, 5000, 10000, 25000, 50000, 100000, 250000, 0, 0};
    public final long[] maxChipsByRank = {1000, 2000, 10000, 20000, 50000, 100000, 200000, 500000, 0, 0};
    public final int[] rankLevels = {7, 7, 7, 7, 7, 7, 7, 7, 0, 0};
    public final String[] rankNames = {"BEGINNERS", "ROOKIES", "SHARKS", "AMATEARS", "STARS", "ELITE", "PRO", "HIGH ROLLERS"};
    public final long[] chipThresholds = {500, 1000, 5000, 10000, 25000, 50000, 100000, 250000, 0, 0};
    public long entryFee = 100L;
    public int playerCount;
    public final String whistModeKey = "whist_mode";
    public final String bidWhistModeKey = "bidwhist_mode";
    public int selectedMode = 0;
    private int selectedIndex = -1;
    public Handler handler;
    public String dateSuffix = "_date";
    public String monthSuffix = "_month";
    public String yearSuffix = "_year";
    public String daySuffix = "_day";
    public String idSuffix = "_id";
    public String nameKey = "name";
    public String imageKey = "image";
    public String appVersion = "4";
    public String winWhistKey = "win_whist";
    public String playedWhistKey = "played_whist";
    public String winBidWhistKey = "win_bidwhist";
    public String playedBidWhistKey = "played_bidwhist";
    public boolean isFirstRun = false;
    public String gender = "N";
    public int defaultLevel = 2;
    public String hand = "H";
    public static boolean soundEnabled = true;
    public int difficulty;
    public String defaultName = "Fish";
    public String sortOrder = "H";
    public boolean isSoundOn;
    public Typeface typeface;
    public final ArrayList<BidInfo2> playerList = new ArrayList<>();
    public int dealerIndex;
    public final int playerLimit = 5;
    public static final String[] appNames = new String[]{"Messaging", "Gmail", "WhatsApp", "Hangouts", "Messenger", "Snapchat", "Instagram", "hike messenger", "Facebook"};
    private ArrayList<Integer> cardIndexes = new ArrayList<>();
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Created by the first getInstance call and kept for the life of the process; reset clears
     * only its handler, never the instance itself.
     */
    private static GameConfig instance = null;
    /**
     * baseWidth and baseHeight start at the 1280x720 reference and are overwritten by
     * calculateDisplaySize with the uncropped landscape size, while screenWidth and screenHeight
     * are further trimmed to 16:9.
     */
    public int baseHeight = 720;
    public int baseWidth = 1280;
    public boolean adShown;
    public long startTime;
    public static boolean isOffline = false;
    public FirebaseAnalytics analytics;
    public String avatarName = "";

    public static long lastTimestamp = 0;

    public String chipsKey = "chips";
    public int turnIndex;
    public int roundCount;
    public int avatarIndex;

    public String pendingMessage = "";
    /**
     * Fifty avatar drawables, u1 to u50 in order, so an index into this array must stay within 0
     * to 49.
     */
    public int avatarDrawables[] = {
            R.drawable.u1,
            R.drawable.u2,
            R.drawable.u3,
            R.drawable.u4,
            R.drawable.u5,
            R.drawable.u6,
            R.drawable.u7,
            R.drawable.u8,
            R.drawable.u9,
            R.drawable.u10,
            R.drawable.u11,
            R.drawable.u12,
            R.drawable.u13,
            R.drawable.u14,
            R.drawable.u15,
            R.drawable.u16,
            R.drawable.u17,
            R.drawable.u18,
            R.drawable.u19,
            R.drawable.u20,
            R.drawable.u21,
            R.drawable.u22,
            R.drawable.u23,
            R.drawable.u24,
            R.drawable.u25,
            R.drawable.u26,
            R.drawable.u27,
            R.drawable.u28,
            R.drawable.u29,
            R.drawable.u30,
            R.drawable.u31,
            R.drawable.u32,
            R.drawable.u33,
            R.drawable.u34,
            R.drawable.u35,
            R.drawable.u36,
            R.drawable.u37,
            R.drawable.u38,
            R.drawable.u39,
            R.drawable.u40,
            R.drawable.u41,
            R.drawable.u42,
            R.drawable.u43,
            R.drawable.u44,
            R.drawable.u45,
            R.drawable.u46,
            R.drawable.u47,
            R.drawable.u48,
            R.drawable.u49,
            R.drawable.u50,
    };

    public int defaultIndex = 0;

    /**
     * Grouping-only pattern with no fraction digits: 1234567 becomes 1,234,567 where the default
     * locale groups with commas.
     */
    public NumberFormat chipFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    public boolean needsRefresh = false;

    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * Sets the view's width (scaled to the 1280 reference width unless WRAP_CONTENT or
     * MATCH_PARENT) with a wrap-content height, and its top, right and bottom margins
     * scaled to the screen. The left margin is reset to 0.
     */
    public static void applyLayout(View view, int width, float topPx, float rightPx, float bottomPx) {
        try {
            // WRAP_CONTENT and MATCH_PARENT are negative sentinels and must pass through unscaled;
            // any other width is in reference pixels, e.g. 640 on a 1920-wide screen gives
            // 1920*640/1280 = 960, multiplying before dividing to keep integer precision.
            if (width != ViewGroup.LayoutParams.WRAP_CONTENT
                    && width != ViewGroup.LayoutParams.MATCH_PARENT) {
                width = (GameConfig.getInstance().screenWidth * width) / 1280;
            }

            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.getLayoutParams().width = width;

            float px = 0.0f;

            try {
                // Zero stays exactly zero; other values scale against 720 for vertical margins and
                // 1280 for horizontal ones, e.g. topPx 36 on a 1080-high screen gives 54.
                px = (topPx == 0.0f) ? 0.0f : GameConfig.getInstance().screenHeight * topPx / 720.0f;

                rightPx = (rightPx == 0.0f) ? 0.0f : GameConfig.getInstance().screenWidth * rightPx / 1280.0f;

                bottomPx = (bottomPx == 0.0f) ? 0.0f : GameConfig.getInstance().screenHeight * bottomPx / 720.0f;

                // Throws ClassCastException when the parent's layout params carry no margins; the
                // inner catch then keeps the width and height already set and leaves the margins
                // as they were.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.topMargin = (int) px;
                marginLayoutParams.rightMargin = (int) rightPx;
                marginLayoutParams.bottomMargin = (int) bottomPx;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns (0,0) when the window service or its display is unavailable, and
     * calculateDisplaySize copies that straight into the screen size.
     */
    private static Point getRealDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }

        // To get the actual screen resolution with System UI (fully immersive mode)
        Point size = new Point();
        if (display != null) {
            display.getRealSize(size);
        }
        return size;
    }


    /**
     * Unlike the int overload, this one stores a 1280 fallback in screenWidth when none has been
     * measured, so before calculateDisplaySize it returns value unchanged.
     */
    public final float scaleWidth(final float value) {
        if (screenWidth == 0) {
            screenWidth = 1280;
        }
        return (screenWidth * value) / 1280.0F;

    }

    /**
     * Integer division truncates: on a 1080-high screen 38 gives 57 exactly but 37 gives 55, not
     * 55.5.
     */
    public final int scaleHeight(final int value) {
        return (screenHeight * value) / 720;
    }


    /**
     * False for a null context or no active network; only the CONNECTED state counts, so a network
     * still connecting reads as offline.
     */
    public static boolean isNetworkConnected(final Context context) {
        if (context == null) {
            return false;
        }

        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public static void init() {
    }


    /**
     * Formats chips into compact notation (e.g. 1.5M, 2.1B, 4.8T); values below one million
     * use the grouped format.
     */
    public final String formatChipsCompact(long chips) {
        String label;
        try {
            double inN = 0.0;
            // Thresholds are tested from largest down, so each amount takes the biggest suffix it
            // reaches, e.g. 2,500,000,000 gives inN 2.5 with "B".
            if (chips >= 1000000000000L) {
                label = "T";
                inN = (double) chips / (double) 1000000000000L;
            } else if (chips >= 1000000000L) {
                label = "B";
                inN = (double) chips / (double) 1000000000L;
            } else if (chips >= 1000000L) {
                inN = (double) chips / (double) 1000000L;
                long remaining = 1000000000L - chips;
                // debug message is built but not printed
                new StringBuilder("_CHIPS FORMAT CHECK >>>> M  ").append(chips).append(".......").append(remaining);
                if (remaining < 10000L) {
                    // just below one billion: shown with a "B" suffix
                    double places = inN * 10.0 / 10.0;
                    if (places < 0.0) {
                        throw new IllegalArgumentException();
                    }
                    double factor = (long) Math.pow(10.0, places);
                    long roundedValue = Math.round(2.0 * factor);
                    return ((double) roundedValue / factor) + "B";
                }
                label = "M";
            } else {
                // Below one million there is no suffix, only the grouped format.
                return chipFormat.format(chips);
            }

            // Whole multiples are printed by double concatenation, so 3,000,000 gives inN 3.0,
            // rounded 30.0, and the result "3.0M".
            double rounded = inN * 10;
            if (rounded % 10 == 0.0d) {
                return (rounded / 10) + label;
            }

            // Other values keep at most two fraction digits and are parsed back with
            // Double.valueOf, which needs a '.' separator, hence the forced symbol; 1,234,567
            // becomes 1.23M and 1,500,000 becomes 1.5M.
            DecimalFormat df = new DecimalFormat("###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            return Double.valueOf(df.format(inN)) + label;

        } catch (Exception e) {
            // Any failure falls back to the plain digits of chips.
            e.printStackTrace();
            return String.valueOf(chips);
        }
    }

    /**
     * analytics must be assigned before this is called; otherwise the NullPointerException is
     * caught, printed, and no event is sent.
     */
    public final void logSelectContent(String groupId, String itemLocationId, String contentType) {
        try {
            Bundle params;
            (params = new Bundle()).putString("group_id", groupId);
            params.putString("item_location_id", itemLocationId);
            params.putString("content_type", contentType);
            analytics.logEvent("select_content", params);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    public final int scaleWidth(final int value) {
        return (screenWidth * value) / 1280;

    }

    /**
     * formatChipsCompact also handles amounts below one million, so both routes give the same
     * grouped text for them.
     */
    public final String formatChips(final long chips) {
        return (chips < 1000000L) ? chipFormat.format(chips) : formatChipsCompact(chips);
    }

    public final void calculateDisplaySize(Context context) {

        // screenWidth, screenHeight, baseWidth and baseHeight are all taken from this one
        // measurement before any swap or trim.
        Point realSize = getRealDisplaySize(context);
        screenWidth = realSize.x;
        screenHeight = realSize.y;
        baseWidth = realSize.x;
        baseHeight = realSize.y;

        // debug message is built but not printed
        new StringBuilder("<<<<<<<<<<<< CalculateDisplaySize 11 ").append(screenWidth).append("  >>>> h >> ").append(screenHeight);

        // Swap to landscape if portrait
        if (screenHeight > screenWidth) {
            screenHeight = realSize.x;
            screenWidth = realSize.y;
            baseHeight = realSize.x;
            baseWidth = realSize.y;
        }

        // Fit to 16:9
        int maxHeight = (int) (screenWidth * 0.5625);
        if (maxHeight > screenHeight) {
            screenWidth = (int) (screenHeight * 1.7777777777777777);
        } else {
            screenHeight = maxHeight;
        }
        new StringBuilder("<<<<<<<<<<<< CalculateDisplaySize ").append(screenWidth).append("  >>>> h >> ").append(screenHeight);
    }

    /** Today's month (1-based) and year, set by Dashboard beside roundCount and turnIndex. */
    public int currentMonth;
    public int scoreTarget;

    /**
     * Called as each screen is destroyed, also between rounds while a game goes on, so the game's
     * settings stay: only the handler a screen published here is dropped.
     */
    public static void reset() {
        if (instance != null) {
            instance.handler = null;
        }
    }
}
