package com.galvirex.ui;

import android.view.View;

import com.galvirex.ui.titlebar.TitleBarButton;

import java.util.List;

public interface TitleBarInterface {
    /**
     * The title shows only after updateItemsInLayout().
     */
    void setTitle(String title);

    View asView();

    List<TitleBarButton> getLeftButtons();

    /**
     * Puts the current left buttons and title into the bar.
     */
    void updateItemsInLayout();
}
