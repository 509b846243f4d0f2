package com.galvirex.ui;

import android.view.KeyEvent;
import android.view.View;

import com.galvirex.app.EventDelegateResult;

/**
 * A screen that a view stack holds on top of its other layers.
 */
public interface ScreenViewInterface {
    int countViews();

    void setViewStack(ViewStackInterface viewStack);

    /**
     * @return true when key presses go to {@link #delegateOnKeyDown} first
     */
    boolean overrideOnKeyDown();

    EventDelegateResult delegateOnKeyDown(int keyCode, KeyEvent event);

    /**
     * Answering NO_BUBBLE keeps the press from the activity, which would otherwise finish.
     */
    EventDelegateResult handleBackButton();

    String getScreenId();

    void setParentScreen(ScreenViewInterface parent);

    ScreenViewInterface getParentScreen();

    void destroy();

    void destroy(boolean root);

    /**
     * The view that the stack adds and slides away for this screen.
     */
    View asView();
}
