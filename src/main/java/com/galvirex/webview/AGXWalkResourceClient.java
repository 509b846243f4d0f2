/*
 * A Crosswalk resource client that adds nothing to its base class.
 */
package com.galvirex.webview;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class AGXWalkResourceClient extends XWalkResourceClient {

    public AGXWalkResourceClient(XWalkView view) {
        super(view);
    }
}
