/*
 * Runs the app in Robolectric as a launcher start, or as a view of a PDF when the document system
 * property names a file, then lets the main looper finish pending work. It prints each page-load
 * event and the text of every visible text view found by walking the window's view tree. It also
 * draws the window into a bitmap written as a PNG.
 */
package com.galvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvirex.event.EventService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, with Robolectric as its host (not one of the tests):
 * {@code mvn test -Dtest=StartApp [-Ddocument=PATH]}. Prints what the screen shows and saves a
 * picture of the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registered before the activity starts, so the start page's load event is printed; the
        // listener then stays on the shared event service.
        EventService.getInstance().addEventListener(EventService.PAGE_LOAD_ENDED, new EventService.EventHandler() {
            @Override
            public void call(Object eventContext) {
                System.out.println("Event " + EventService.PAGE_LOAD_ENDED + ": " + eventContext);
            }
        });

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String document = System.getProperty("document");
        if (document != null) {
            // The path is made absolute before it becomes a file URI, because the activity opens
            // only the URI's path.
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                    Uri.fromFile(new File(document).getAbsoluteFile()), "application/pdf");
        }
        intent.setClass(RuntimeEnvironment.getApplication(), AGMainActivity.class);
        AGMainActivity activity = Robolectric.buildActivity(AGMainActivity.class, intent).setup().get();
        // Runs everything queued on the main looper, so work posted during start is done before
        // the window is read.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // The bitmap matches the decor view's size; in native graphics mode, drawing into it
        // yields real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 is ignored for PNG, which is lossless; the path is relative to
            // the working directory, the project root under mvn.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void printTexts(View view) {
        // Visible text views are printed and not descended into; any other view group is walked
        // depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Screen shows: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
