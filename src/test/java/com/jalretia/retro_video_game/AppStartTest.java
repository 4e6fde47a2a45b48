/*
 * Covers the launcher's two routes in one test: a user without the agreement is sent to the land
 * screen, and a user with the agreement, storage permission and a reachable host ends on the home
 * screen. A local server answers the host requests through the host-mapping system property, which
 * is set back to a closed port afterwards even if the check fails.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.ps2.ps3.CCSLandActivity;
import com.jalretia.retro_video_game.ps2.ps4.CCSMainActivity;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.io.File;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher job: the app starts and CCSMainActivity sends the user on by the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newUserGoesToLandScreenAndAgreedUserToHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        CCSMainActivity first = Robolectric.buildActivity(CCSMainActivity.class).setup().get();
        Intent land = shadowOf(first).getNextStartedActivity();
        assertEquals(CCSLandActivity.class.getName(), land.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Serves the files under stubs/sample-server; the property then points the app's host at
        // this server's url.
        LocalServer server = new LocalServer(new File("stubs/sample-server"), 0).start();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        try {
            agreedUserGoesHome();
        } finally {
            // Set back to the closed local port the other tests use, so later requests fail
            // quickly instead of reaching this stopped server.
            System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
            server.stop();
        }
    }

    private void agreedUserGoesHome() throws Exception {
        // The agreement flag is written directly so that CCSMainActivity takes the agreed route.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("com.jalretia.retro_video_gameagreem", true).commit();
        // Granted so the start does not stop to ask for storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CCSMainActivity main = Robolectric.buildActivity(CCSMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        Intent home = null;
        // Polls up to 200 times with a 50 ms sleep in between, about 10 seconds, because the route
        // to home waits on work done off the main thread that idle alone does not finish.
        for (int i = 0; i < 200 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadow.getNextStartedActivity();
            if (home == null) {
                Thread.sleep(50);
            }
        }
        assertEquals(CCSHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
