// Stand-in for Pixate Freestyle's CSS styling, which no registry serves: no styling engine, the
// view keeps its own look.
package com.pixate.freestyle;

import android.view.View;

public class PixateFreestyle {

    public static void setStyleClass(View view, String styleClass) {
    }
}
