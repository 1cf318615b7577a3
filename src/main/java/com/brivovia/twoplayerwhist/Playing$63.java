package com.brivovia.twoplayerwhist;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.model.RoundScore;

/**
 * Gson type token for a RoundScore list; same role as Playing$62.
 */
final class Playing$63 extends TypeToken<ArrayList<RoundScore>>
{

    Playing$63(Playing playing1)
    {
        playing = playing1;
    }

    final Playing playing;
}
