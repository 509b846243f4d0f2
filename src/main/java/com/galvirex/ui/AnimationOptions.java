/*
 * Holds an animation's name, duration in seconds and curve; ViewStack.removeScreen turns the
 * duration into milliseconds and the curve into an interpolator.
 */
package com.galvirex.ui;

public class AnimationOptions {

    private final String mName;
    private final double mDuration;
    private final String mCurve;

    /**
     * @param duration in seconds
     */
    public AnimationOptions(String name, double duration, String curve) {
        mName = name;
        mDuration = duration;
        mCurve = curve;
    }

    public double getDuration() {
        return mDuration;
    }

    public String getCurve() {
        return mCurve;
    }
}
