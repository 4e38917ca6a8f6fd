/*
 * Runs the app from its launcher screen against the stub server, following each started screen
 * until none follows. Native graphics mode lets the final window be drawn into a real bitmap,
 * which is saved as a PNG.
 */
package gartetor.com.br.nufitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import gartetor.com.br.nufitness.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start command (see README): the stub server, then SplashActivity under GartetorApp, each
 * screen it opens followed until the app settles; prints the screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // There are at most 20 hops. Each idles the main looper 2 s for delayed tasks, sleeps 200
        // ms so network threads can answer, then idles 100 ms to deliver their results.
        for (int i = 0; i < 20; i++) {
            Drive.idleFor(2000);
            Thread.sleep(200);
            Drive.idleFor(100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // If nothing was started and the screen is still alive, the app has settled. If it is
            // finishing without starting anything, another round is spent waiting on it.
            if (next == null || next.getComponent() == null) {
                if (!screen.isFinishing()) {
                    break;
                }
                continue;
            }
            // The started intent only carries the class name, so the class is loaded by name. It
            // is built with that intent so its extras reach the new screen.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        // Each size is clamped to at least 1 pixel, since a window not yet laid out can report
        // zero and createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen showing: " + screen.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
    }
}
