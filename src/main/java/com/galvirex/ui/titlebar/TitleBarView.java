/*
 * Keeps the left buttons and title as state and shows them only when updateItemsInLayout rebuilds
 * the bar. Until that call, setTitle and changes to the button list have no visible effect.
 */
package com.galvirex.ui.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirex.ui.TitleBarInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar with the left buttons and then the title.
 */
public class TitleBarView extends LinearLayout implements TitleBarInterface {

    private final List<TitleBarButton> mLeftButtons = new ArrayList<TitleBarButton>();
    private final TextView mTitleView;
    private String mTitle;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Created once and re-added last on each update, after the buttons;
        // DocumentViewerScreenTest reads the title from the bar's last child.
        mTitleView = new TextView(context);
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public List<TitleBarButton> getLeftButtons() {
        // The live list is returned, so callers add buttons to it directly.
        return mLeftButtons;
    }

    @Override
    public void updateItemsInLayout() {
        removeAllViews();
        for (TitleBarButton button : mLeftButtons) {
            addView(button);
        }
        mTitleView.setText(mTitle);
        addView(mTitleView);
    }
}
