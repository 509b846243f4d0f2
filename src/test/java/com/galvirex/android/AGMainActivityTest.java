/*
 * Starts the activity under Robolectric, once as a launcher start and once with a view intent for
 * a temporary file. It checks what the view stack holds and where back presses go. With no screen
 * pushed, a back press finishes the activity; with the document viewer on top, the press stays
 * with the viewer.
 */
package com.galvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.galvirex.android.application.AGAndroidApplication;
import com.galvirex.event.EventService;
import com.galvirex.ui.DocumentViewerScreen;
import com.galvirex.ui.ScreenViewInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class AGMainActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void startLoadsTheBundledAppInTheViewStack() {
        final List<Object> pageLoads = new ArrayList<Object>();
        // clear() first drops listeners other tests left on the shared instance, so only this
        // recorder is notified.
        EventService.getInstance().clear();
        EventService.getInstance().addEventListener(EventService.PAGE_LOAD_ENDED, new EventService.EventHandler() {
            @Override
            public void call(Object eventContext) {
                pageLoads.add(eventContext);
            }
        });

        // setup() runs onCreate, whose load of the start page has reported its end by the time
        // this returns, so the list can be checked at once.
        AGMainActivity activity = Robolectric.buildActivity(AGMainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof AGAndroidApplication);
        // Index 0 is the first view added to the stack, the web view, which stays under any pushed
        // screens.
        assertTrue(activity.getViewStack().getChildAt(0) instanceof XWalkView);
        assertEquals(Collections.singletonList("https://localhost/index.html"), pageLoads);

        assertNull(activity.getViewStack().getTopScreen());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void documentIntentPushesViewerThatKeepsBackPress() throws Exception {
        // An empty temporary file; this test checks only which screen ends up on top and what back
        // does, not the document's content.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(mFolder.newFile("doc.pdf")),
                RuntimeEnvironment.getApplication(), AGMainActivity.class);
        AGMainActivity activity = Robolectric.buildActivity(AGMainActivity.class, intent).setup().get();

        ScreenViewInterface screen = activity.getViewStack().getTopScreen();
        assertTrue(screen instanceof DocumentViewerScreen);
        pressBack(activity);
        // The viewer answers back with NO_BUBBLE, so the activity skips its default back action
        // and does not finish.
        assertSame(screen, activity.getViewStack().getTopScreen());
        assertFalse(activity.isFinishing());
    }

    private static void pressBack(AGMainActivity activity) {
        // Both down and up are sent as a real press does; Activity's default key handling calls
        // onBackPressed on the up event of a tracked back key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
