/*
 * Runs the app's single activity. onCreate builds a view stack, puts a Crosswalk web view at its
 * bottom and loads the bundled start page. For a view intent that carries data, it then pushes a
 * document viewer on top and loads the file at the data's path. Key and back presses go first to
 * the top screen of the stack, and reach the default activity handling only when that screen does
 * not take them.
 */
package com.galvirex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galvirex.app.AGContextAwareInterface;
import com.galvirex.app.EventDelegateResult;
import com.galvirex.ui.DocumentViewerScreen;
import com.galvirex.ui.ScreenViewInterface;
import com.galvirex.ui.ViewStack;
import com.galvirex.webview.AGWebViewClient;

import java.io.File;

import org.xwalk.core.XWalkView;

/**
 * The launcher activity: a view stack with the web view at the bottom, and a document viewer on
 * top when the app is launched to view a document.
 */
public class AGMainActivity extends Activity implements AGContextAwareInterface {

    /**
     * AGWebViewClientTest expects localhost requests to be answered from the www assets, so this
     * URL serves the bundled index.html.
     */
    private static final String START_URL = "https://localhost/index.html";

    private ViewStack mViewStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewStack = new ViewStack(this);
        XWalkView webView = new XWalkView(this);
        // The client is set before load() below, so the very first load already passes through it.
        webView.setResourceClient(new AGWebViewClient(this, null, webView).getResourceClient());
        mViewStack.addView(webView);
        setContentView(mViewStack);
        webView.load(START_URL, null);

        Intent intent = getIntent();
        // Both checks are needed: a launcher start has ACTION_MAIN, and a view intent without data
        // has no path to open.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            DocumentViewerScreen documentViewer = new DocumentViewerScreen(this);
            mViewStack.pushScreen(documentViewer);
            // Only the URI's path is used, so the data is always read as a local file path.
            documentViewer.loadFile(new File(intent.getData().getPath()));
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    public ViewStack getViewStack() {
        return mViewStack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ScreenViewInterface screen = mViewStack.getTopScreen();
        // The screen takes the key only when it asks for keys and its delegate returns something
        // other than NOT_HANDLED.
        if (screen != null && screen.overrideOnKeyDown()
                && screen.delegateOnKeyDown(keyCode, event) != EventDelegateResult.NOT_HANDLED) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        ScreenViewInterface screen = mViewStack.getTopScreen();
        // With no screen, or any answer but NO_BUBBLE (NOT_HANDLED included), the default back
        // action runs, which finishes the activity as AGMainActivityTest checks.
        if (screen == null || screen.handleBackButton() != EventDelegateResult.NO_BUBBLE) {
            super.onBackPressed();
        }
    }
}
