/*
 * Builds the Help screen under Robolectric, checks its title and the rows its rule list adapter
 * builds, then taps the close button and expects the screen to finish.
 */
package com.brivovia.twoplayerwhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void listsItsRulesAndCloses() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals("Help", help.titleView.getText().toString());
        ListAdapter rules = help.listView.getAdapter();
        assertEquals(16, rules.getCount());
        // Passing null as the recycled view makes the adapter build a new row, so each check sees
        // that row's own heading and text.
        View first = rules.getView(0, null, help.listView);
        assertEquals("Introduction", ((TextView) first.findViewById(R.id.heading)).getText().toString());
        assertEquals(help.helpStr[0], ((TextView) first.findViewById(R.id.text)).getText().toString());
        View third = rules.getView(2, null, help.listView);
        // The third row's heading is hidden (GONE), unlike the first row's, which reads
        // Introduction.
        assertEquals(View.GONE, third.findViewById(R.id.heading).getVisibility());

        help.closeButton.performClick();
        // The screen counts as closed once isFinishing turns true after the close tap.
        assertTrue(help.isFinishing());
    }
}
