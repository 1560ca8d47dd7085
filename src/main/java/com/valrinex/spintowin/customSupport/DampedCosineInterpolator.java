/*
 * An animation curve that starts at 0 and settles on 1 through a cosine oscillation that decays
 * exponentially; a smaller damping settles faster and a larger frequency oscillates more often.
 */
package com.valrinex.spintowin.customSupport;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    private double damping = 1.0d;
    private double frequency = 10.0d;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // 1 - e^(-t / damping) * cos(frequency * t)
    public float getInterpolation(float input) {
        return (float) ((Math.pow(Math.E, -input / this.damping) * -1.0d * Math.cos(this.frequency * input)) + 1.0d);
    }
}
