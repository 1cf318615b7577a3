// Stand-in for Leonids' AlphaModifier under its obfuscated name (not served).
package com.g.a.b;

import android.view.animation.Interpolator;

public class a {
    public a() {
    }

    public a(long startMillis, long endMillis, Interpolator interpolator) {
    }
}
