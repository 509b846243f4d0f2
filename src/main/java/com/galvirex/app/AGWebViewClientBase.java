/*
 * Holds the page handling shared by the web view clients. It tells whether a request targets
 * localhost, reads the requested path from the bundled web app, and derives a MIME type from the
 * file extension. It announces finished loads through the shared event service and logs failed
 * ones.
 */
package com.galvirex.app;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.galvirex.event.EventService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.cordova.CordovaWebViewInterface;

/**
 * Serves the bundled app on https://localhost and holds the page handlers shared by both web
 * runtimes.
 */
public class AGWebViewClientBase {

    private final static String TAG = AGWebViewClientBase.class.getName();

    protected AGContextAwareInterface mContextAware;

    private SteroidsApplication mSteroidsApplication;

    public AGWebViewClientBase(AGContextAwareInterface contextAware,
                               SteroidsApplication steroidsApplication,
                               CordovaWebViewInterface cordovaWebView) {
        mContextAware = contextAware;
        mSteroidsApplication = steroidsApplication;
    }

    protected boolean isLocalhostRequest(Uri uri) {
        return "localhost".equals(uri.getHost());
    }

    protected InputStream getResource(Uri uri) {
        // The URI path keeps its leading slash, so /index.html becomes the asset www/index.html; a
        // missing file gets the text 404 Not Found as its body instead of null.
        InputStream stream = mSteroidsApplication.getFile(uri.getPath());
        if (stream == null) {
            stream = new ByteArrayInputStream("404 Not Found".getBytes(StandardCharsets.UTF_8));
        }
        return stream;
    }

    protected String getContentType(String path) {
        // Example: /index.html gives the extension html and so text/html; a path without an
        // extension gives no type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
    }

    public void onPageFinished(View view, String url) {
        // Listeners for PAGE_LOAD_ENDED receive the loaded URL as context, as AGMainActivityTest
        // checks with the start URL.
        EventService.getInstance().fireEvent(EventService.PAGE_LOAD_ENDED, url);
    }

    public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
        // AGWebViewClientTest looks up this message by the class-name tag and checks that it
        // contains the failing URL.
        Log.e(TAG, "Load error " + errorCode + " (" + description + ") for " + failingUrl);
    }
}
