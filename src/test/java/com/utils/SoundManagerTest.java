/*
 * Checks that SoundManager plays its click sound only while the stored sound setting is on, using
 * Robolectric's SoundPool shadow to see which resource was played.
 */
package com.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.brivovia.twoplayerwhist.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void clickPlaysOnlyWhenTheSoundSettingIsOn() throws InterruptedException {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Lists the activity's task as the one in front, as on a device where the app is showing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        SoundManager sounds = SoundManager.getInstance();
        // Polls up to 100 times, 20 ms apart (about 2 s), until clickSound is non-zero. The main
        // looper is idled on each pass so posted load work can run; if the limit is reached, the
        // asserts still run.
        for (int i = 0; i < 100 && sounds.clickSound == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // The off case must come first: the shadow remembers every resource played, so once the
        // click has played, wasResourcePlayed stays true and a later off check would prove
        // nothing.
        PreferenceManager.setSound(false);
        sounds.playClick();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));

        PreferenceManager.setSound(true);
        sounds.playClick();
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));
    }
}
