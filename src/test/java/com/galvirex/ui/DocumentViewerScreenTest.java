/*
 * Opens PDFs through the activity's view intent and checks the document viewer through its
 * children: a title bar at index 0 whose last child shows the title, and a scroll view at index 1
 * holding one child per page. The title counts the page at the top of the scrolled area, and an
 * unreadable file shows an error title. The title bar's first child closes the screen with a
 * slide, and the screen id joins the parent's id and its own.
 */
package com.galvirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvirex.android.AGMainActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewerScreenTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** Writes a PDF of tall blank pages, so that each page can be scrolled to the top. */
    private static File writePdf(File file, int pageCount) throws IOException {
        PDDocument document = new PDDocument();
        for (int i = 0; i < pageCount; i++) {
            // PDRectangle takes width then height in PDF points, so each page is 100 wide and 800
            // tall.
            document.addPage(new PDPage(new PDRectangle(100, 800)));
        }
        document.save(file);
        document.close();
        return file;
    }

    private AGMainActivity mActivity;

    private DocumentViewerScreen open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file),
                RuntimeEnvironment.getApplication(), AGMainActivity.class);
        mActivity = Robolectric.buildActivity(AGMainActivity.class, intent).setup().get();
        // Runs whatever the start left queued on the main looper, so the screen's posted work is
        // done before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (DocumentViewerScreen) mActivity.getViewStack().getTopScreen();
    }

    private static String title(DocumentViewerScreen screen) {
        ViewGroup titleBar = (ViewGroup) screen.getChildAt(0);
        // The title is the bar's last child, after any left buttons, in the order
        // TitleBarView.updateItemsInLayout adds them.
        return ((TextView) titleBar.getChildAt(titleBar.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void showsEveryPageAndCountsTheOneAtTheTop() throws Exception {
        DocumentViewerScreen screen = open(writePdf(mFolder.newFile("two.pdf"), 2));
        assertEquals("Page 1 of 2", title(screen));

        ScrollView scrollView = (ScrollView) screen.getChildAt(1);
        ViewGroup pages = (ViewGroup) scrollView.getChildAt(0);
        assertEquals(2, pages.getChildCount());

        // With page 2's top exactly at the scroll position the title reads page 2; one pixel
        // short, page 1 is still the one at the top.
        scrollView.scrollTo(0, pages.getChildAt(1).getTop());
        assertEquals("Page 2 of 2", title(screen));
        scrollView.scrollTo(0, pages.getChildAt(1).getTop() - 1);
        assertEquals("Page 1 of 2", title(screen));
    }

    @Test
    public void unreadableFileShowsErrorAndCloseSlidesTheScreenAway() throws Exception {
        File notPdf = mFolder.newFile("notes.pdf");
        try (FileWriter writer = new FileWriter(notPdf)) {
            // A .pdf name with plain text content, so reading it as a PDF fails.
            writer.write("not a PDF");
        }
        DocumentViewerScreen screen = open(notPdf);
        assertEquals("Could not open document", title(screen));

        long clickTime = SystemClock.uptimeMillis();
        ((ViewGroup) screen.getChildAt(0)).getChildAt(0).performClick();
        // Just after the click the screen is still on top, since ViewStack removes it only in the
        // slide's end action.
        assertSame(screen, mActivity.getViewStack().getTopScreen());
        // Robolectric advances the clock frame by frame until the slide has ended.
        shadowOf(Looper.getMainLooper()).idle();
        // At least 800 ms of clock pass before the end action has removed the screen from the
        // stack's list and its view from the stack.
        assertTrue(SystemClock.uptimeMillis() - clickTime >= 800);
        assertNull(mActivity.getViewStack().getTopScreen());
        assertNull(screen.getParent());
    }

    @Test
    public void screenIdFollowsTheParentScreen() {
        DocumentViewerScreen screen = new DocumentViewerScreen(RuntimeEnvironment.getApplication());
        // Without a parent the id is the class's simple name; with one, the parent's id comes
        // first, joined by a hyphen.
        assertEquals("DocumentViewerScreen", screen.getScreenId());
        screen.setParentScreen(new DocumentViewerScreen(RuntimeEnvironment.getApplication()));
        assertEquals("DocumentViewerScreen-DocumentViewerScreen", screen.getScreenId());
    }
}
