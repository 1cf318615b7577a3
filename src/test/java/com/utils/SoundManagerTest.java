package com.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivovia.twoplayerwhist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void clickPlaysOnlyWhenTheSoundSettingIsOn() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        SoundManager sounds = SoundManager.getInstance();
        ShadowLooper.idleMainLooper();
        Robolectric.flushBackgroundThreadScheduler();
        ShadowLooper.idleMainLooper();

        PreferenceManager.setSound(false);
        sounds.playClick();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));

        PreferenceManager.setSound(true);
        sounds.playClick();
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));
    }
}
