/*
 * Plays short game effects through a static SoundPool and keeps one static looping MediaPlayer for
 * background music, with the shared instance held in PreferenceManager.helper. Construction
 * releases any earlier pool and player, then a background task builds a new pool and, on the main
 * thread afterwards, loads the ten effect clips and stores their sound IDs. Each play method plays
 * only when the app is in the foreground, the pool exists and the sound preference is on, at the
 * music stream's volume. getInstance builds a new manager whenever the pool has been released.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;

import com.brivovia.twoplayerwhist.R;

import java.util.List;

public final class SoundManager {

    /**
     * Static so pauseMusic and resumeMusic work without an instance; each construction releases
     * the previous player and creates a new one.
     */
    private static MediaPlayer musicPlayer;

    /**
     * Shared by all instances; while it is null, every play method stays silent and getInstance
     * builds a new manager.
     */
    public static SoundPool soundPool;

    Context context;
    /**
     * Sound IDs returned by SoundPool.load; they stay 0 until onPostExecute assigns them.
     */
    public int winSound, loseSound;
    int clickSound, dealSound, throwSound, hukumSound, magicCollectSound,turnSound,hathSound,magicFullSound;

    private AudioManager audioManager;

    public SoundManager() {
        try {

            // The previous manager's pool is released before this one takes over the shared static
            // fields.
            if (PreferenceManager.helper != null) {
                SoundManager soundManager = PreferenceManager.helper;
                SoundManager.releaseSoundPool();
            }
            // appContext must already be set; if it is null, the audio-service lookup throws, the
            // catch prints it, and no new pool is loaded.
            this.context = PreferenceManager.appContext;
            if (soundPool != null) {
                soundPool.release();
            }

            if (musicPlayer != null) {
                musicPlayer.release();
            }

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            musicPlayer = new MediaPlayer();
            musicPlayer.setLooping(true);

            // The pool is built off the main thread and the clips are loaded later in
            // onPostExecute, so a play call right after construction can find soundPool null or a
            // clip not yet loaded.
            SoundLoadTask loadTask = new SoundLoadTask();
            loadTask.execute();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Legacy fallback: at most five simultaneous streams, on the music stream.
     */
    static void initSoundPool() {
        // Initialize with maxStreams, streamType and srcQuality
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Checking soundPool as well as helper means a call after releaseSoundPool rebuilds the
     * manager, so sounds work again.
     */
    public static SoundManager getInstance() {
        if (PreferenceManager.helper == null || soundPool == null)
            PreferenceManager.helper = new SoundManager();
        return PreferenceManager.helper;
    }


    @SuppressLint("StaticFieldLeak")
    final class SoundLoadTask extends AsyncTask {

        @Override
        protected final Object doInBackground(final Object[] parms) {
            boolean loaded;
            // AudioAttributes and SoundPool.Builder are only available from API 21; older devices
            // use the legacy constructor.
            if (Build.VERSION.SDK_INT >= 21) {
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
            } else {
                initSoundPool();
            }

            // This result reaches onPostExecute, where false triggers the legacy fallback.
            loaded = SoundManager.soundPool != null;
            return loaded;
        }


        @Override
        protected final void onPostExecute(final Object o) {
            Boolean loaded = (Boolean) o;
            super.onPostExecute(loaded);
            if (!loaded) {
                SoundManager.initSoundPool();
            }

            // Each load returns the ID that the matching play method passes to soundPool.play;
            // every clip uses priority 1.
            if (SoundManager.soundPool != null) {
                clickSound = SoundManager.soundPool.load(context, R.raw.button_click, 1);
                dealSound = soundPool.load(context, R.raw.dealt_card, 1);
                throwSound = soundPool.load(context, R.raw.throw_card, 1);
                hukumSound = soundPool.load(context, R.raw.hukum_open, 1);
                winSound = soundPool.load(context, R.raw.win_sound, 1);
                loseSound = soundPool.load(context, R.raw.lose_sound, 1);
                magicCollectSound = soundPool.load(context, R.raw.magic_collect, 1);
                turnSound= soundPool.load(context,R.raw.user_turns_come,1);
                hathSound=soundPool.load(context,R.raw.hath_coming,1);
                magicFullSound = soundPool.load(context, R.raw.magic_full, 1);
            }
        }

    }

    public static void resumeMusic() {
        try {
            // Starts only when the music preference is on and the player is idle; an
            // IllegalStateException from a player in the wrong state is caught and printed.
            if (PreferenceManager.isMusic()) {
                if (musicPlayer != null && !musicPlayer.isPlaying()) {

                    musicPlayer.start();

                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void pauseMusic() {
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the static pool after releasing it, which makes the next getInstance build a new
     * manager.
     */
    public static void releaseSoundPool() {
        try {
            if (soundPool != null)
                soundPool.release();
            soundPool = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ratio of current to maximum music-stream volume, from 0.0 to 1.0, e.g. 9 of 15 gives 0.6,
     * used for both channels by every play method.
     */
    public final float getVolume() {
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * True only when the first entry in the running-task list has this package's activity on top;
     * a null or empty list, or a missing top activity, gives false.
     */
    public final boolean isAppForeground() {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> l = null;

        if (activityManager != null) {
            l = activityManager.getRunningTasks(Integer.MAX_VALUE);
        }

        boolean isForeground = false;
        if (l != null) {
            try {
                final ActivityManager.RunningTaskInfo ruTaskInfo = l.get(0);
                final String componentInfo = ruTaskInfo.topActivity.getPackageName();
                if (componentInfo.equalsIgnoreCase(context.getPackageName())) {
                    isForeground = true;
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return isForeground;
    }

    /** The background music pauses while the trump is announced, so the announcement is heard. */
    public final void showHukumOverlay() {
        pauseMusic();
    }

    public final void hideHukumOverlay() {
        resumeMusic();
    }

    /**
     * Plays once at normal rate with priority 1 and no loop; any exception, such as audioManager
     * being null after a failed construction, is caught and printed.
     */
    public final void playClick() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(clickSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playDeal() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(dealSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playThrow() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(throwSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playHukum() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(hukumSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playMagicCollect() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(magicCollectSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playTurn() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(turnSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playHath() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(hathSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * winSound and loseSound are public, while the other sound IDs are package-private, so code in
     * other packages can read only these two.
     */
    public final void playWinner() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(winSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void playLoss() {
        try {
            if (isAppForeground() && soundPool != null && PreferenceManager.isSound()) {
                float vol = getVolume();
                soundPool.play(loseSound, vol, vol, 1, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
