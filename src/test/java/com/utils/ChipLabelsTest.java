/*
 * Checks, with one worked value per case, how GameConfig labels chip counts and how
 * PreferenceManager shortens names and formats chip strings.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChipLabelsTest {

    @Test
    public void chipsAreLabelledGroupedBelowAMillionAndCompactAbove() {
        GameConfig config = GameConfig.getInstance();
        // formatChips switches form at one million: 999999 is grouped, while 1234567 becomes 1.23M
        // with two decimals.
        assertEquals("999,999", config.formatChips(999999L));
        assertEquals("1.23M", config.formatChips(1234567L));
        // formatChipsCompact uses one decimal with the M, B and T steps, and still groups values
        // below a million, such as 5000 as 5,000.
        assertEquals("3.0M", config.formatChipsCompact(3000000L));
        assertEquals("2.5B", config.formatChipsCompact(2500000000L));
        assertEquals("1.2T", config.formatChipsCompact(1200000000000L));
        assertEquals("5,000", config.formatChipsCompact(5000L));
    }

    @Test
    public void namesAreShortenedToFirstNameAndInitial() {
        // Keeps the first word and the initial of the second, and drops the third. A single word
        // is kept as it is.
        assertEquals("Ann B.", PreferenceManager.abbreviateName("Ann Bell Carr"));
        assertEquals("Ann", PreferenceManager.abbreviateName("Ann"));
    }

    @Test
    public void chipStringsAreGroupedAndMissingValuesShowZero() {
        assertEquals("2,500", PreferenceManager.formatChipsString("2500"));
        // Both null and the text "null" show 0.
        assertEquals("0", PreferenceManager.formatChipsString(null));
        assertEquals("0", PreferenceManager.formatChipsString("null"));
    }
}
