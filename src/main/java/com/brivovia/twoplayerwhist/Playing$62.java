package com.brivovia.twoplayerwhist;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import com.model.RoundScore;

/**
 * Gson type token for reading a list of RoundScore, keeping the generic type at runtime.
 */
final class Playing$62 extends TypeToken<ArrayList<RoundScore>>
{

    Playing$62(Playing playing1)
    {
        playing = playing1;
    }

    final Playing playing;
}
