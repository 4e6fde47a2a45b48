/*
 * Sets up the process when the app starts. onCreate initialises the plugin runtime with a
 * signature check on plugin files. When the user is not premium, it also initialises mobile ads
 * and creates the shared AppOpenManager. It then sets the primary colour and installs the default
 * download configuration. Activities reach the app-open ad through the static helpers, which do
 * nothing when no manager was created. handleLaunchIntent forwards a game uid to the detail
 * screen.
 */
package com.jalretia.retro_video_game;

import app.fetch.core.DownloadClient;
import app.fetch.core.DownloadConfig;
import app.fetch.http.HttpClientDownloader;
import app.style.colors.ColorConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.jalretia.retro_video_game.ps3.ps2.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tonyodev.fetch2core.Downloader;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.whatx.corex.PluginRuntime;
import org.whatx.corex.PluginRuntimeListener;
import org.whatx.corex.ctx.Plugin;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned only in onCreate and only for non-premium users; otherwise it stays null for the
     * life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppOpenManager appOpenManager;

    /**
     * Both show helpers check for null, so premium users can call them without effect.
     */
    public static void showAppOpenAdOnActivity(Activity activity) {
        if (appOpenManager != null) {
            appOpenManager.showAdOnActivity(activity);
        }
    }

    public static void showAppOpenAd() {
        if (appOpenManager != null) {
            appOpenManager.showAd();
        }
    }

    /** Opens the game detail screen when the launching intent names a game by "EXTRA_GAME_UID". */
    public static void handleLaunchIntent(Activity activity) {
        String uid = activity.getIntent().getStringExtra("EXTRA_GAME_UID");
        // getStringExtra gives null when the extra is absent. TextUtils.isEmpty treats null and an
        // empty string the same, so neither one starts the detail screen.
        if (!TextUtils.isEmpty(uid)) {
            activity.startActivity(new Intent(activity, CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", uid));
        }
    }

    public final HttpClientDownloader createDownloader() {
        // The download client is built from CommonUtils.httpClient()'s builder and paired with the
        // PARALLEL downloader type.
        return new HttpClientDownloader(CommonUtils.httpClient().newBuilder().build(), Downloader.FileDownloaderType.PARALLEL);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        PluginRuntime.init(this, new PluginRuntimeListener() {
            public boolean isDebug() {
                return true;
            }

            // Only a plugin file signed with the app's own certificate is loaded.
            public boolean verifyPluginFile(File file) {
                PackageManager packageManager = getPackageManager();
                // getPackageArchiveInfo can return null for a file that cannot be parsed, and that
                // case is rejected below.
                PackageInfo plugin = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
                try {
                    PackageInfo host = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                    // Arrays.equals compares the signature arrays element by element in order, so
                    // the plugin must carry the same signatures as the host in the same order.
                    return plugin != null && plugin.signatures != null && Arrays.equals(plugin.signatures, host.signatures);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            // Load results, load errors and host initialisation are received but not acted on.
            public void onPluginsLoaded(Map<String, Plugin> plugins) {

            }

            public void onPluginsLoadError(Throwable e, boolean first) {

            }

            public void onHostInitialised(boolean first) {

            }

            @Override
            public String getRuntimePkg() {
                return "";

            }

            @Override
            public Class<?> getHostPluginEntry() {
                return null;
            }
        });
        // Ads and the app-open manager are set up only for non-premium users, which leaves
        // appOpenManager null for premium ones.
        if (!CommonUtils.isPremium(this)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            appOpenManager = new AppOpenManager(this);
        }
        // Any Exception or Error while reading or applying the colour is caught and ignored, so
        // startup continues past this step.
        try {
            ColorConfig.setColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {

        } catch (Error e) {

        }
        // Downloads retry up to 14 attempts, with at most 6 running at once, through the
        // downloader from createDownloader. Application.onCreate runs before any activity, so this
        // default is in place before screens start downloads.
        DownloadConfig.Builder fetchBuilder = new DownloadConfig.Builder(this);
        fetchBuilder.setRetryEnabled(true);
        fetchBuilder.setConcurrentLimit(6);
        fetchBuilder.setMaxAttempts(14);
        fetchBuilder.setDownloader(createDownloader());
        DownloadClient.Companion.setDefaultConfiguration(fetchBuilder.build());
    }
}
