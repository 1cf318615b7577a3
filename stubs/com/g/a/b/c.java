// Stand-in for Leonids' ScaleModifier under its obfuscated name (not served).
package com.g.a.b;

public class c {
    public c(float initialValue, float finalValue, long endMillis) {
    }
}
