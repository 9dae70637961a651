/*
 * Renders the app's first real screen to a PNG under Robolectric. The launcher activity is set up,
 * and the activity it started is read back from the shadow application and built with that same
 * intent. That screen's decor view is then drawn into a bitmap. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.selvivo.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selvivo.browser.main.AppEnterActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (the Application, then the launcher activity and the screen it
 * opens) and writes that screen to target/screen.png. Run it alone: mvn -B test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppEnterActivity.class).setup();
        // The next started activity is only there after setup() has run the launcher's lifecycle.
        // Its class is resolved by reflection, so the test follows whichever screen the launcher
        // picks.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With the w360dp-h640dp-xhdpi qualifiers
        // and a density factor of 2, that is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Start screen " + screenClass.getSimpleName() + " written to target/screen.png");
    }
}
