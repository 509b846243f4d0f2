/*
 * Adapts Crosswalk resource-client callbacks to the shared web-view client base. The constructor
 * builds an anonymous resource client bound to the given XWalkView. That client serves localhost
 * requests from local resources instead of the network and keeps callback and certain local-file
 * URLs from loading. It also passes load-finished and load-error events on to onPageFinished and
 * onReceivedError after the default handling runs.
 */
package com.galvirex.webview;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.galvirex.android.application.AGAndroidApplication;
import com.galvirex.app.AGContextAwareInterface;
import com.galvirex.app.AGWebViewClientBase;

import java.io.InputStream;

import org.apache.cordova.CordovaWebViewInterface;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class AGWebViewClient extends AGWebViewClientBase {

    private final static String TAG = AGWebViewClient.class.getName();

    private AGXWalkResourceClient mResourceClient;

    public AGWebViewClient(AGContextAwareInterface contextAware,
                           CordovaWebViewInterface cordovaWebView,
                           XWalkView webView) {

        // The cast requires the application context to be an AGAndroidApplication; any other
        // context makes construction throw ClassCastException.
        super(contextAware,
                ((AGAndroidApplication) contextAware.getApplicationContext()).getSteroidsApplication(),
                cordovaWebView);

        mResourceClient = new AGXWalkResourceClient(webView) {

            @Override
            public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
                // Null lets the view load the URL normally. It stays null for non-localhost URLs
                // and whenever a throwable is caught, so a failure falls back to a normal load.
                WebResourceResponse interceptedResponse = null;
                try {
                    Uri resourceUri = Uri.parse(url);
                    if (isLocalhostRequest(resourceUri)) {
                        InputStream localResourceStream = getResource(resourceUri);

                        if (localResourceStream != null) {
                            interceptedResponse = respondWith(localResourceStream, getContentType(resourceUri.getPath()));
                        } else {
                            Log.wtf(TAG, "No content for intercepted request, expected at least 404 Not Found: " + url);
                            // A missing stream still gets an empty text/plain response, so the
                            // localhost request is answered here rather than loaded normally.
                            interceptedResponse = respondWith(null, "text/plain");
                        }
                    }
                } catch (Throwable e) {
                    Log.wtf(TAG, "Exception trying to get resource for intercepted request: " + url, e);
                }
                return interceptedResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                return url.startsWith("https://localhost/callback")
                        || ((url.startsWith("file://") || url.startsWith("data:")) && url.contains("app_webview"));
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                super.onLoadFinished(view, url);
                onPageFinished(view, url);
            }

            @Override
            public void onReceivedLoadError(XWalkView xWalkView, int errorCode, String description, String failingUrl) {
                super.onReceivedLoadError(xWalkView, errorCode, description, failingUrl);
                onReceivedError(xWalkView, errorCode, description, failingUrl);
            }

            private WebResourceResponse respondWith(InputStream stream, String mimeType) {
                // Every intercepted response is labelled UTF-8, whatever the resource's actual
                // encoding.
                return new WebResourceResponse(mimeType, "UTF-8", stream);
            }
        };
    }

    public XWalkResourceClient getResourceClient() {
        return mResourceClient;
    }

    public Activity getActivity() {
        return mContextAware.getCurrentActivity();
    }
}
