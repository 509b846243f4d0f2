// Stand-in for Crosswalk's web view, which no registry serves: a plain view that draws no page.
// load() asks its resource client what the real runtime would ask and reports the outcome to it.
package org.xwalk.core;

import android.content.Context;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {

    private XWalkResourceClient mResourceClient = new XWalkResourceClient(this);

    public XWalkView(Context context) {
        super(context);
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public void load(String url, String content) {
        if (mResourceClient.shouldOverrideUrlLoading(this, url)) {
            return;
        }
        if (mResourceClient.shouldInterceptLoadRequest(this, url) != null) {
            mResourceClient.onLoadFinished(this, url);
        } else {
            mResourceClient.onReceivedLoadError(this, XWalkResourceClient.ERROR_CONNECT,
                    "This stand-in cannot load from the network", url);
        }
    }
}
