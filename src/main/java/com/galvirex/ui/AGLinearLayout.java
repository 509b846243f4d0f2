/*
 * A LinearLayout with the two-argument constructor the layout inflater calls for XML.
 */
package com.galvirex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AGLinearLayout extends LinearLayout {

    public AGLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
