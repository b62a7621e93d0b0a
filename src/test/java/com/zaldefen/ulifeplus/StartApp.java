package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: launches the app from the manifest's launcher as a home screen would, lets it run its
 * own navigation on the stand-ins, and prints each screen it shows (class and visible texts), with
 * a PNG of each under target/screens/. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity screen = AppDriver.launch();
        for (int n = 1; screen != null && n <= 10; n++) {
            // A second for the screen to load its pictures and data.
            AppDriver.waitFor(1000, () -> false);
            show(n, screen);
            AppDriver.allowPermissions(screen);
            screen = AppDriver.next(15000);
        }
    }

    private static void show(int n, Activity screen) throws IOException {
        System.out.println("Screen " + n + ": " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("    " + text);
        }
        View root = screen.getWindow().getDecorView().getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(
                    new File(dir, String.format("%02d_%s.png", n, screen.getClass().getSimpleName())))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
