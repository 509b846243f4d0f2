/*
 * Lets a screen ask the stack that holds it to remove it.
 */
package com.galvirex.ui;

public interface ViewStackInterface {
    void removeScreen(ScreenViewInterface screen, AnimationOptions animation);
}
