package com.jalretia.retro_video_game;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import app.dialog.PlatformSettings;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import java.io.File;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DlDebugTest {
    @Test
    public void debug() throws Exception {
        File root = java.nio.file.Files.createTempDirectory("www").toFile();
        DownloadsTest.serve(root, "roms/nes/alpha-quest.zip", 30000);
        LocalServer server = new LocalServer(root, 0).start();
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, server.url());
        PlatformSettings.setGameHost("https://games.example/");
        CCSGameDetailActivity detail = Robolectric.buildActivity(CCSGameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001")).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (i == 20) { System.out.println("CLICK game=" + detail.binding.getGame()); detail.binding.downloadButton.performClick(); }
            if (i % 10 == 0) System.out.println("i=" + i + " text=" + detail.binding.downloadButton.getText() + " req=" + (detail.request == null ? null : detail.request.getUrl() + " " + detail.request.getFile())
              + " play=" + detail.binding.playButton.getVisibility() + " ol=" + detail.binding.downloadButton.hasOnClickListeners());
        }
    }
}
