package com.galvirex.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's layers on top of each other: views added directly stay at the bottom, pushed
 * screens lie above them, the last one on top.
 */
public class ViewStack extends FrameLayout implements ViewStackInterface {

    private final List<ScreenViewInterface> mScreens = new ArrayList<ScreenViewInterface>();

    public ViewStack(Context context) {
        super(context);
    }

    public void pushScreen(ScreenViewInterface screen) {
        // Set first, so the screen can call removeScreen on this stack.
        screen.setViewStack(this);
        mScreens.add(screen);
        // A new child is drawn above all earlier ones, so the last pushed screen is on top.
        addView(screen.asView());
    }

    public ScreenViewInterface getTopScreen() {
        // Null when only directly added views remain, since those are not screens.
        return mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
    }

    /**
     * Slides the screen down out of sight; it leaves the stack when the slide ends.
     */
    @Override
    public void removeScreen(final ScreenViewInterface screen, AnimationOptions animation) {
        final View view = screen.asView();
        // The slide covers the stack's height, so a full-height screen ends just below it. Any
        // curve but "easeInOut" runs linearly.
        view.animate()
                .translationY(getHeight())
                .setDuration(Math.round(animation.getDuration() * 1000))
                .setInterpolator("easeInOut".equals(animation.getCurve())
                        ? new AccelerateDecelerateInterpolator() : new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Until the slide ends, the screen stays at the top of the stack and keeps
                        // receiving keys.
                        mScreens.remove(screen);
                        removeView(view);
                    }
                });
    }
}
