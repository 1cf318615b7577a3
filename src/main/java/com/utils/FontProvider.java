/*
 * Loads two typefaces from the app's bundled font assets once, in the constructor, and exposes
 * them as public fields; if a load throws, the trace is printed and that font and any not yet
 * loaded stay null.
 */
package com.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontProvider {

    // Initialize class and load both fonts
    public Typeface poetsenFont;
    public Typeface highbinderFont;

    public FontProvider(AssetManager am) {
        try {
            poetsenFont = Typeface.createFromAsset(am, "fonts/PoetsenOne-Regular.ttf");
            highbinderFont = Typeface.createFromAsset(am, "fonts/HighbinderRough.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
