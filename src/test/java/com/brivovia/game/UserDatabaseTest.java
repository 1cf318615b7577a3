/*
 * Tests UserDatabase on the Robolectric application: reading rows by id, listing the other users,
 * changing chips, and counting games, wins and big wins per mode. Rows are maps from GameConfig
 * key names to string values. setUp inserts the player with 1000 chips and the opponent "bot1"
 * with 5000 before each test.
 */
package com.brivovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utils.GameConfig;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    private final GameConfig config = GameConfig.getInstance();
    private UserDatabase database;

    /**
     * Builds a complete row: the id, "Name " plus the id, image "1", the given chips, and "0" for
     * each of the six game counters.
     */
    private HashMap<String, String> user(String id, String chips) {
        HashMap<String, String> user = new HashMap<>();
        user.put(config.idSuffix, id);
        user.put(config.nameKey, "Name " + id);
        user.put(config.imageKey, "1");
        user.put(config.chipsKey, chips);
        for (String key : new String[] {config.playedWhistKey, config.winWhistKey, GameConfig.bigWonWhistKey,
                config.playedBidWhistKey, config.winBidWhistKey, GameConfig.bigWonBidWhistKey}) {
            user.put(key, "0");
        }
        return user;
    }

    @Before
    public void setUp() {
        database = new UserDatabase(RuntimeEnvironment.getApplication());
        database.insertUser(user(PreferenceManager.getPlayerId(), "1000"));
        database.insertUser(user("bot1", "5000"));
    }

    @Test
    public void usersAreReadBackByIdAndListedWithoutThePlayer() {
        // getAllUsers leaves out the player's own row, so only bot1 is listed; an unknown id gives
        // an empty map, not null.
        assertEquals("Name bot1", database.getUser("bot1").get(config.nameKey));
        ArrayList<HashMap<String, String>> others = database.getAllUsers();
        assertEquals(1, others.size());
        assertEquals("bot1", others.get(0).get(config.idSuffix));
        assertTrue(database.getUser("nobody").isEmpty());
    }

    @Test
    public void chipsAreAddedTakenAndRefilledBelowZero() {
        // bot1 goes 5000 + 500 = 5500, then 5500 - 1500 = 4000; taking 9000 more would go below
        // zero, so the chips are refilled to a value from 100000 to 1000000.
        database.updateChips("bot1", 500, true);
        assertEquals("5500", database.getUser("bot1").get(config.chipsKey));
        database.updateChips("bot1", 1500, false);
        assertEquals("4000", database.getUser("bot1").get(config.chipsKey));
        database.updateChips("bot1", 9000, false);
        long refilled = Long.parseLong(database.getUser("bot1").get(config.chipsKey));
        assertTrue(refilled >= 100000L && refilled <= 1000000L);
    }

    @Test
    public void gamesWinsAndBigWinsAreCountedPerMode() {
        String id = PreferenceManager.getPlayerId();
        // The flag picks the mode, false for whist and true for bid whist: one whist game and two
        // bid whist games, a bid whist win and a whist big win.
        database.incrementGamesPlayed(id, false);
        database.incrementGamesPlayed(id, true);
        database.incrementGamesPlayed(id, true);
        database.incrementWins(id, true);
        database.incrementBigWins(id, false);
        HashMap<String, String> row = database.getUser(id);
        assertEquals("1", row.get(config.playedWhistKey));
        assertEquals("2", row.get(config.playedBidWhistKey));
        assertEquals("0", row.get(config.winWhistKey));
        assertEquals("1", row.get(config.winBidWhistKey));
        assertEquals("1", row.get(GameConfig.bigWonWhistKey));
        assertEquals("0", row.get(GameConfig.bigWonBidWhistKey));
    }
}
