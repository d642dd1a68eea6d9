package com.dalranor.fishing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the game as Android would, with Robolectric as the host: MainActivity shows the menu,
 * then a timer game opens. Each screen is saved as a PNG under target/. Native graphics draw it,
 * which Robolectric has for Linux x86_64 only, so this is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws IOException, InterruptedException {
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // bubbles come by the looper's clock and rise by the wall clock
        for (int i = 0; i < 40; i++) {
            GameTest.idle(100);
            Thread.sleep(100);
        }
        save(activity, "target/menu.png");
        activity.findViewById(R.id.timer_button).performClick();
        GameTest.idle(1000);
        save(activity, "target/game.png");
    }

    static void save(Activity activity, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
