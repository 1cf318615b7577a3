package com.brivovia.twoplayerwhist;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.model.RoundScore;

/**
 * Gson type token for a RoundScore list; same role as RoundScoreListType.
 */
final class SecondRoundScoreListType extends TypeToken<ArrayList<RoundScore>>
{

    /**
     * Each instance yields the ArrayList<RoundScore> type for Gson to read into.
     */
    SecondRoundScoreListType(Playing playing1)
    {
        playing = playing1;
    }

    final Playing playing;
}
