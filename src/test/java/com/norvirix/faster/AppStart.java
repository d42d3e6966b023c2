/*
 * Robolectric run that boots the real app and records its first screen. A single test method
 * builds and shows MainActivity, then creates and starts the service the activity requested. It
 * draws the decor view into a bitmap saved as PNG and walks the view tree, printing each visible
 * text.
 */
package com.norvirix.faster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirix.faster.service.ClipboardListenerService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on this host (README): Robolectric creates AndroidApplication and MainActivity,
 * takes it to resumed and visible, starts the service it asked for, writes target/start.png and
 * prints the texts on the screen. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, postCreate and resume; visible() attaches the window so the
        // decor view gets a real size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Robolectric records service starts without running them, so the recorded intent is taken
        // here and the service is created and started by hand on the next line.
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(ClipboardListenerService.class, service).create().startCommand(0, 1);
        // Runs the main-looper work that is already posted, so layouts and loads settle before
        // drawing.
        ShadowLooper.idleMainLooper();

        View window = activity.getWindow().getDecorView();
        // The window must be laid out with a non-zero size, because createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + activity.getApplication().getClass().getSimpleName() + ", "
                + activity.getClass().getSimpleName() + " resumed, service " + service.getComponent().getShortClassName());
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        printTexts(window);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE or has no on-screen rectangle is skipped along with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
