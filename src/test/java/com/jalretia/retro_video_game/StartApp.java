/*
 * Renders the screen the app ends on after a cold start: it starts LocalServer over
 * stubs/sample-server, points the host-mapping property at it, builds CCSMainActivity and then
 * follows each activity started while the current one is finishing. Once the chain settles it
 * draws the window, plus any showing dialog centred over a dimmed backdrop, into a bitmap saved as
 * a PNG. The finally block points the property at an unreachable local port and stops the server,
 * so later code in the same JVM cannot reach it.
 */
package com.jalretia.retro_video_game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.ps2.ps4.CCSMainActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way its host does (README): the real MyApplication and CCSMainActivity under Robolectric, with
 * the local stand-in server on stubs/sample-server and the host mapping pointed at it, follows the screens it opens
 * and writes the one that comes up to target/start-screen.png. -Dstart.agreed=true starts as a user who has accepted
 * the agreement and granted storage. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer(new File("stubs/sample-server"), 0).start();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        try {
            // Boolean.getBoolean reads a system property, so the flag comes from -D on the command
            // line; it seeds the agreement preference and grants storage before the first screen
            // starts.
            if (Boolean.getBoolean("start.agreed")) {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                        .putBoolean("com.jalretia.retro_video_gameagreem", true).commit();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Activity activity = Robolectric.buildActivity(CCSMainActivity.class).setup().get();
            // Follows screens only while the current one is finishing; 240 rounds with 50 ms waits
            // bound the wait at about 12 s for a screen that finishes before starting the next.
            for (int i = 0; i < 240 && activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(50);
                    continue;
                }
                // The started class is loaded by name and built with the same intent, so its
                // extras reach the next screen.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // A last idle lets pending posted work and layout run before drawing.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The decor view size follows the @Config qualifiers: 360 by 640 dp at xhdpi, twice
            // the base density, gives 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // Alpha 128 of 255 is a half-dark black fill; the translate centres the dialog,
                // e.g. a 600 px wide dialog on the 720 px screen starts at x = 60.
                canvas.drawARGB(128, 0, 0, 0);
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + png.getAbsolutePath());
        } finally {
            System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
            server.stop();
        }
    }
}
