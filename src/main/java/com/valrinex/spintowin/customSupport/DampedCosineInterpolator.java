package com.valrinex.spintowin.customSupport;

import android.view.animation.Interpolator;

/**
 * Overshoots and settles on 1: starts at 0 and oscillates with shrinking amplitude.
 */
public class DampedCosineInterpolator implements Interpolator {
    private double damping = 1.0d;
    private double frequency = 10.0d;

    public DampedCosineInterpolator(double d, double d2) {
        this.damping = d;
        this.frequency = d2;
    }

    // 1 - e^(-t / damping) * cos(frequency * t)
    public float getInterpolation(float f) {
        // At t = 1 with damping 0.2, e^-5 is about 0.0067, so the result is within 1% of 1.
        return (float) ((Math.pow(2.718281828459045d, (double) (-f) / this.damping) * -1.0d * Math.cos(this.frequency * ((double) f))) + 1.0d);
    }
}
