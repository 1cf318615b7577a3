/*
 * Stores player profiles in a local SQLite table named User and converts rows to and from string
 * maps keyed by fields of GameConfig. Each read scans every row with SELECT * and matches the user
 * id at column index 1 in Java rather than in SQL. The increment and chip methods share one
 * read-modify-write pattern: find the stored value, parse it, add to it, then write it back with
 * an update filtered on user_id. All stats live in text columns and are parsed on each read, so
 * rows written by insertUser need numeric strings in those fields.
 */
package com.brivovia.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.utils.GameConfig;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class UserDatabase
  extends SQLiteOpenHelper
{
  private final String tableName = "User";
  private final String userBigWonBidwhistColumn = "user_big_won_bidwhist";
  private final String userBigWonWhistColumn = "user_big_won_whist";
  private final String userChipColumn = "user_chip";
  private final String userIdColumn = "user_id";
  private final String userImageColumn = "user_image";
  private final String userNameColumn = "user_name";
  private final String userPlayedBidwhistColumn = "user_played_bidwhist";
  private final String userPlayedWhistColumn = "user_played_whist";
  private final String userWinBidwhistColumn = "user_win_bidwhist";
  private final String userWinWhistColumn = "user_win_whist";
  /**
   * Supplies the map key for every field when rows are copied into or out of a HashMap.
   */
  private GameConfig settings;
  /**
   * Source of the refill amount in updateChips when a balance would drop below zero.
   */
  private Random random;
  
  public UserDatabase(Context context)
  {
    // Opens BidWhist.db at schema version 1; onUpgrade does nothing, so raising this number leaves
    // an existing table as it is.
    super(context, "BidWhist.db", null, 1);
    this.settings = GameConfig.getInstance();
    this.random = new Random();
  }
  
  /**
   * Returns one map per stored profile other than the local player's, and rows sharing a user_id
   * collapse to the first one read. Any exception, such as a missing table or a null user_id
   * hitting equals, is swallowed and the list built so far is returned, which may be empty.
   */
  public final ArrayList<HashMap<String, String>> getAllUsers()
  {
    ArrayList<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
    try
    {
      SQLiteDatabase database = getReadableDatabase();
      // SELECT * yields columns in schema order: index 0 is the autoincrement id, 1 user_id, 2
      // name, 3 image, 4 chips, 5 to 7 whist played, wins and big wins, 8 to 10 the same for bid
      // whist.
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      if (cursor.moveToFirst()) {
        do
        {
          // The local player's own row is left out
          if (!cursor.getString(1).equals(PreferenceManager.getPlayerId()))
          {
            // Linear search of the maps already added, so the cost grows with rows times distinct
            // users; with three rows sharing one id only the first is kept.
            boolean alreadyAdded = false;
            int i = 0;
            while (i < users.size())
            {
              if (users.get(i).get(this.settings.idSuffix).equals(cursor.getString(1))) {
                alreadyAdded = true;
              }
              i += 1;
            }
            if (!alreadyAdded)
            {
              HashMap<String, String> user = new HashMap<String, String>();
              user.put(this.settings.idSuffix, cursor.getString(1));
              user.put(this.settings.nameKey, cursor.getString(2));
              user.put(this.settings.imageKey, cursor.getString(3));
              user.put(this.settings.chipsKey, cursor.getString(4));
              user.put(this.settings.playedWhistKey, cursor.getString(5));
              user.put(this.settings.winWhistKey, cursor.getString(6));
              user.put(GameConfig.bigWonWhistKey, cursor.getString(7));
              user.put(this.settings.playedBidWhistKey, cursor.getString(8));
              user.put(this.settings.winBidWhistKey, cursor.getString(9));
              user.put(GameConfig.bigWonBidWhistKey, cursor.getString(10));
              users.add(user);
            }
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
      database.close();
    }
    catch (Exception e) {}
    return users;
  }
  
  /**
   * Returns the profile for userId, or an empty map when no row matches or the read fails. If
   * several rows share the id, each later match overwrites the same keys, so the last row read
   * wins.
   */
  public final HashMap<String, String> getUser(String userId)
  {
    HashMap<String, String> user = new HashMap<String, String>();
    try
    {
      SQLiteDatabase database = getReadableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      Log.e("KKKKKKKKK2111111111111", "KK       " + cursor + "        SELECT * FROM User");
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.getString(1).equals(userId))
          {
            user.put(this.settings.idSuffix, cursor.getString(1));
            user.put(this.settings.nameKey, cursor.getString(2));
            user.put(this.settings.imageKey, cursor.getString(3));
            user.put(this.settings.chipsKey, cursor.getString(4));
            user.put(this.settings.playedWhistKey, cursor.getString(5));
            user.put(this.settings.winWhistKey, cursor.getString(6));
            user.put(GameConfig.bigWonWhistKey, cursor.getString(7));
            user.put(this.settings.playedBidWhistKey, cursor.getString(8));
            user.put(this.settings.winBidWhistKey, cursor.getString(9));
            user.put(GameConfig.bigWonBidWhistKey, cursor.getString(10));
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
      database.close();
    }
    catch (Exception e) {}
    return user;
  }
  
  /**
   * Adds one to the whist or bid whist big-win count for userId. The database is opened outside
   * the try, so a failure to open reaches the caller, while query and parse errors are swallowed
   * and nothing is written.
   */
  public final void incrementBigWins(String userId, boolean isBidWhist)
  {
    SQLiteDatabase database = getWritableDatabase();
    try
    {
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      long bigWins = 0L;
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.getString(1).equals(userId)) {
            // A stored "4" gives 4 here and 5 is written below; a null or non-numeric cell throws
            // and skips the update. With no matching row the count stays 0 and the update changes
            // no rows.
            bigWins = Long.valueOf(isBidWhist ? cursor.getString(10) : cursor.getString(7));
          }
        } while (cursor.moveToNext());
      }
      ContentValues values = new ContentValues();
      // The Long goes into a column declared text, where SQLite's TEXT affinity stores it as the
      // string "5".
      values.put(isBidWhist ? "user_big_won_bidwhist" : "user_big_won_whist", Long.valueOf(bigWins + 1L));
      database.update("User", values, "user_id=?", new String[] { userId });
      cursor.close();
      database.close();
    }
    catch (Exception e) {}
  }
  
  /**
   * Adds one to the games-played count for userId, read from index 8 for bid whist or 5 for whist;
   * opening the database sits inside the try here, so every failure is printed and swallowed.
   */
  public final void incrementGamesPlayed(String userId, boolean isBidWhist)
  {
    try
    {
      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      int i = 0;
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.getString(1).equals(userId))
          {
            new StringBuilder("WWWW incrementGamePlayed:: INSIDE:: ").append(cursor.getString(5));
            if (isBidWhist) {
              i = Integer.valueOf(cursor.getString(8)).intValue();
            }
            else {
              i = Integer.valueOf(cursor.getString(5)).intValue();
            }
          }
        } while (cursor.moveToNext());
      }
      // Example: a stored "7" becomes the string "8"; a missing row leaves i at 0 and the update
      // touches nothing.
      String gamesPlayed = String.valueOf(i + 1);
      ContentValues values = new ContentValues();
      values.put(isBidWhist ? "user_played_bidwhist" : "user_played_whist", gamesPlayed);
      database.update("User", values, "user_id=?", new String[] { userId });
      cursor.close();
      database.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Adds one to the win count for userId, read from index 9 for bid whist or 6 for whist, and
   * writes the result back as a string.
   */
  public final void incrementWins(String userId, boolean isBidWhist)
  {
    SQLiteDatabase database = getWritableDatabase();
    try
    {
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      int i = 0;
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.getString(1).equals(userId))
          {
            if (isBidWhist)
            {
              i = Integer.valueOf(cursor.getString(9)).intValue();
            }
            else
            {
              new StringBuilder("..profile screen : ").append(cursor.getString(6));
              i = Integer.valueOf(cursor.getString(6)).intValue();
              new StringBuilder("..profile screen...all my..data =   ").append(Integer.valueOf(cursor.getString(6))).append(" my variable = ").append(i);
            }
          }
        } while (cursor.moveToNext());
      }
      String wins = String.valueOf(1 + i);
      ContentValues values = new ContentValues();
      if (isBidWhist) {
        values.put("user_win_bidwhist", wins);
      }
      else {
        values.put("user_win_whist", wins);
      }
      database.update("User", values, "user_id=?", new String[] { userId });
      cursor.close();
      database.close();
    }
    catch (SQLiteDatabaseLockedException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Inserts a new row from the map without checking for an existing user_id, so repeated calls
   * create duplicates that getAllUsers collapses and getUser resolves to the last one. Keys absent
   * from the map are stored as null, which later makes the increment parses throw.
   */
  public final void insertUser(HashMap<String, String> user)
  {
    SQLiteDatabase database = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("user_id", user.get(this.settings.idSuffix));
    values.put("user_name", user.get(this.settings.nameKey));
    values.put("user_image", user.get(this.settings.imageKey));
    values.put("user_chip", user.get(this.settings.chipsKey));
    values.put("user_played_whist", user.get(this.settings.playedWhistKey));
    values.put("user_win_whist", user.get(this.settings.winWhistKey));
    values.put("user_big_won_whist", user.get(GameConfig.bigWonWhistKey));
    values.put("user_played_bidwhist", user.get(this.settings.playedBidWhistKey));
    values.put("user_win_bidwhist", user.get(this.settings.winBidWhistKey));
    values.put("user_big_won_bidwhist", user.get(GameConfig.bigWonBidWhistKey));
    database.insert("User", null, values);
  }
  
  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    // Every stat column is declared text, so counters and chip totals are parsed from strings on
    // each read.
    database.execSQL("create table User(id integer primary key autoincrement, user_id text, user_name text, user_image text, user_chip text, user_played_whist text, user_win_whist text, user_big_won_whist text, user_played_bidwhist text, user_win_bidwhist text, user_big_won_bidwhist text)");
  }
  
  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
  
  /**
   * Adds amount to, or subtracts it from, the stored chip total for userId and writes the new
   * total back.
   */
  public final void updateChips(String userId, long amount, boolean add)
  {
    try
    {
      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor = database.rawQuery("SELECT * FROM User", null);
      long currentChips = 0L;
      if (cursor.moveToFirst()) {
        do
        {
          if (cursor.getString(1).equals(userId)) {
            // A null or non-numeric cell throws here, jumping to the catch and leaving the balance
            // unchanged; with no matching row the total starts at 0.
            currentChips = Long.parseLong(cursor.getString(4));
          }
        } while (cursor.moveToNext());
      }
      long newChips;
      if (add)
      {
        newChips = currentChips + amount;
      }
      else
      {
        // Example: 500 chips minus 800 gives -300, so the branch below replaces it, since
        // nextInt(900001) returns 0 to 900000 before the 100000 is added.
        newChips = currentChips - amount;
        // A player who would go negative gets a random refill of 100000 to 1000000 chips
        if (newChips < 0L) {
          newChips = this.random.nextInt(900001) + 100000L;
        }
      }
      ContentValues values = new ContentValues();
      values.put("user_chip", Long.valueOf(newChips));
      database.update("User", values, "user_id=?", new String[] { userId });
      cursor.close();
      database.close();
    }
    catch (SQLiteDatabaseLockedException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
