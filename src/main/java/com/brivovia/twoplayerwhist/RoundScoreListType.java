/*
 * Gson type token whose subclass keeps the generic type ArrayList<RoundScore>, so getType() can
 * drive list deserialization.
 */
package com.brivovia.twoplayerwhist;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.model.RoundScore;

final class RoundScoreListType extends TypeToken<ArrayList<RoundScore>>
{

    RoundScoreListType(Playing playing1)
    {
        playing = playing1;
    }

    final Playing playing;
}
