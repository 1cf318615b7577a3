package com.brivovia.twoplayerwhist;

import com.google.gson.reflect.TypeToken;
import com.models.RoundScore;

import java.util.ArrayList;

/**
 * Gson type token that keeps the generic ArrayList<RoundScore> type for deserialisation.
 */
final class Playingtwo$4 extends TypeToken<ArrayList<RoundScore>>
{
    final Playingtwo this$0;
    
    Playingtwo$4(final Playingtwo this$0) {
        this.this$0 = this$0;
    }
}
