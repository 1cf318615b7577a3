/*
 * Drives the private-table screen under Robolectric and checks what it writes into GameConfig and
 * the preferences before it starts Playing. Each test sets the chip balance, builds the activity
 * with setup(), ticks checkboxes or moves the seek bar, and then clicks create_table. The
 * assertions read the mode name, the chosen table and the entry fee back from GameConfig, and
 * inspect the next started activity or the latest dialog.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.BidInfo2;
import com.utils.GameConfig;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivateTableTest {
    /**
     * No test resets this object. Each test that asserts on playerList clicks create_table first,
     * so it reads the entry written by its own click.
     */
    private final GameConfig config = GameConfig.getInstance();

    @Test
    public void modePointsAndBetSetWhatPlayingPlays() {
        PreferenceManager.setChips(100000);
        PrivateTable table = Robolectric.buildActivity(PrivateTable.class).setup().get();
        // A fresh screen opens in bid whist mode, and ticking mode_whist changes avatarName at
        // once, before any table exists.
        assertEquals("bidwhist_mode", config.avatarName);

        ((CheckBox) table.findViewById(R.id.mode_whist)).setChecked(true);
        assertEquals("whist_mode", config.avatarName);
        assertEquals("9", ((TextView) table.findViewById(R.id.point_valueTxt5)).getText().toString());
        ((CheckBox) table.findViewById(R.id.point_value3)).setChecked(true);
        ((SeekBar) table.findViewById(R.id.seek_bar)).setProgress(3);
        // The third point value with the bar at step 3 shows a bet of 1,500.
        assertEquals("1,500", ((TextView) table.findViewById(R.id.bet_value)).getText().toString());

        table.findViewById(R.id.create_table).performClick();
        // The entry fee equals the shown bet, and only one table goes into playerList. With a
        // 1,500 bet its range runs from 1,500 to 3,000 chips, twice the bet, at level 7.
        assertEquals(1500, config.entryFee);
        BidInfo2 chosen = config.playerList.get(0);
        assertEquals(1, config.playerList.size());
        assertEquals(1500, chosen.minChips);
        assertEquals(3000, chosen.maxChips);
        assertEquals(7, chosen.tableLevel);
        // The recorded starting chips equal the 100,000 set before the screen opened.
        assertEquals(100000, PreferenceManager.getStartingGameChips());
        Intent next = shadowOf(table).getNextStartedActivity();
        assertEquals(Playing.class.getName(), next.getComponent().getClassName());
        // Playing receives the index of the chosen table, 0, and this screen finishes behind it.
        assertEquals(0, next.getIntExtra("tablePosition", -1));
        assertTrue(table.isFinishing());
    }

    @Test
    public void aBetTheChipsDoNotCoverShowsTheOutOfChipsDialog() {
        // 800 chips do not cover the bet the screen opens with, so create_table shows the dialog
        // and starts no activity.
        PreferenceManager.setChips(800);
        PrivateTable table = Robolectric.buildActivity(PrivateTable.class).setup().get();
        table.findViewById(R.id.create_table).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Out of Chips", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(null, shadowOf(table).getNextStartedActivity());

        // The dialog's first button leads to the Store.
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(Store.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModeSwitchTicksThePointsTheTableIsCreatedWith() {
        PreferenceManager.setChips(100000);
        PrivateTable table = Robolectric.buildActivity(PrivateTable.class).setup().get();
        ((CheckBox) table.findViewById(R.id.point_value5)).setChecked(true);
        ((CheckBox) table.findViewById(R.id.mode_whist)).setChecked(true);
        // Switching mode resets the ticked point value to the first one. The earlier choice of
        // point_value5 is lost, and the table is created at level 5.
        assertTrue(((CheckBox) table.findViewById(R.id.point_value1)).isChecked());
        assertFalse(((CheckBox) table.findViewById(R.id.point_value5)).isChecked());
        table.findViewById(R.id.create_table).performClick();
        assertEquals(5, config.playerList.get(0).tableLevel);
    }

    @Test
    public void opensWithTheTablesDefaultsTicked() {
        // No chip balance is set here, because only the opening ticks are checked.
        PrivateTable table = Robolectric.buildActivity(PrivateTable.class).setup().get();
        assertTrue(((CheckBox) table.findViewById(R.id.mode_bidWhist)).isChecked());
        assertTrue(((CheckBox) table.findViewById(R.id.point_value1)).isChecked());
    }
}
