// Stand-in for Leonids' ParticleSystem under the obfuscated names the code calls (not served): it keeps the settings and draws no particles.
package com.g.a;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** Time to live of a particle, in ms. */
    public long a = 1000L;
    /** Modifiers. */
    public List<Object> c = new ArrayList<>();
    /** Initializers. */
    public List<Object> d_3 = new ArrayList<>();

    /**
     * Ignores its arguments and draws nothing, unlike Leonids' ParticleSystem.
     */
    public d(Activity activity, int maxParticles, int drawableResId) {
    }

    /** Speed range by components. */
    public d a(float minX, float maxX, float minY, float maxY) {
        return this;
    }

    /** Acceleration. */
    public d a(float acceleration, int angle) {
        return this;
    }

    /** Initial rotation range. */
    public d a() {
        return this;
    }

    /** Adds a modifier. */
    public d a(Object modifier) {
        c.add(modifier);
        return this;
    }

    /** One shot from the emitter view. */
    public void a(View emitter, int numParticles) {
    }
}
