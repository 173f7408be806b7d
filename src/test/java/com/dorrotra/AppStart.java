/*
 * Robolectric test that finds the launcher activity from the package manager's launch intent
 * instead of naming a class. It starts that activity through the full lifecycle and expects it to
 * be PremissionActivity. It then draws the window's decor view into a bitmap and writes it out as
 * a PNG. Finally it checks that the file is not empty and that the next view is visible. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package com.dorrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrotra.Views.Activity.PremissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does: the launcher activity the manifest names, with the launch
 * intent, and saves a picture of its screen to target/launcher-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startTheLauncherAndSaveItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume, then makes the window visible, so the
        // decor view is laid out and has a size.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(PremissionActivity.class, screen.getClass());

        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The target directory must already exist, because FileOutputStream does not create parent
        // directories.
        File file = new File("target", "launcher-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next).getVisibility());
    }
}
