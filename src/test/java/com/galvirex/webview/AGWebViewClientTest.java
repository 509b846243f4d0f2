/*
 * Builds an AGWebViewClient's resource client for a fresh Crosswalk view and checks what it does
 * with URLs. Localhost pages come from the www assets with their MIME type and UTF-8 encoding, and
 * missing ones get a 404 text body. Other hosts are not intercepted, only callback URLs and
 * app_webview file or data URLs are overridden, and a failed load is logged under the base
 * client's tag.
 */
package com.galvirex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;

import com.galvirex.android.AGMainActivity;
import com.galvirex.app.AGWebViewClientBase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class AGWebViewClientTest {

    private AGMainActivity mActivity;
    private XWalkView mView;
    private XWalkResourceClient mClient;

    @Before
    public void setUp() {
        // The activity supplies context and assets; its own start page loads from localhost
        // without error, so it adds nothing to the error log counted below.
        mActivity = Robolectric.buildActivity(AGMainActivity.class).setup().get();
        mView = new XWalkView(mActivity);
        // Set on the view so that load() in the failure test goes through this client.
        mClient = new AGWebViewClient(mActivity, null, mView).getResourceClient();
        mView.setResourceClient(mClient);
    }

    private static String read(InputStream stream) throws Exception {
        return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servesTheBundledAppOnLocalhostOnly() throws Exception {
        WebResourceResponse page = mClient.shouldInterceptLoadRequest(mView, "https://localhost/index.html");
        assertEquals("text/html", page.getMimeType());
        assertEquals("UTF-8", page.getEncoding());
        // The body must equal the asset www/index.html, both read as UTF-8 text.
        assertEquals(read(mActivity.getAssets().open("www/index.html")), read(page.getData()));

        WebResourceResponse missing = mClient.shouldInterceptLoadRequest(mView, "https://localhost/missing.html");
        assertEquals("404 Not Found", read(missing.getData()));

        // Null means not intercepted, so other hosts are left to the web view.
        assertNull(mClient.shouldInterceptLoadRequest(mView, "https://example.org/index.html"));
    }

    @Test
    public void overridesCallbacksAndAppWebviewFilesOnly() {
        // A localhost callback path and any file or data URL containing app_webview are
        // overridden; other files, other data and ordinary localhost pages are not.
        assertTrue(mClient.shouldOverrideUrlLoading(mView, "https://localhost/callback?code=1"));
        assertTrue(mClient.shouldOverrideUrlLoading(mView, "file:///data/app_webview/x.html"));
        assertTrue(mClient.shouldOverrideUrlLoading(mView, "data:text/html,app_webview"));
        assertFalse(mClient.shouldOverrideUrlLoading(mView, "file:///sdcard/x.html"));
        assertFalse(mClient.shouldOverrideUrlLoading(mView, "data:text/html,hello"));
        assertFalse(mClient.shouldOverrideUrlLoading(mView, "https://localhost/index.html"));
    }

    @Test
    public void failedLoadIsLogged() {
        // example.org is not intercepted, so the load ends in a load error, which logs one message
        // naming the failing URL.
        mView.load("https://example.org/", null);

        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag(AGWebViewClientBase.class.getName());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).msg.contains("https://example.org/"));
    }
}
