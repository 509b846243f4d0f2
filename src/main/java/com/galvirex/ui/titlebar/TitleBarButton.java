/*
 * A plain button type that title bars hold as left buttons.
 */
package com.galvirex.ui.titlebar;

import android.content.Context;
import android.widget.Button;

public class TitleBarButton extends Button {

    public TitleBarButton(Context context) {
        super(context);
    }
}
