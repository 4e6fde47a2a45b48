/*
 * Decides whether the emulator for a console key can run, builds the Intent that starts it, and
 * offers a download dialog when it is missing. isEmulatorAvailable and getLaunchIntent branch on
 * the same case-insensitive keys. Consoles served by another app are checked through
 * isAppInstalled against one or two package names, while other keys count as available and are
 * launched as an activity inside this app. openDownloadPage picks a store or website address and
 * hands it to showInstallDialog. That method posts an InstallDialogRunnable to the UI thread, and
 * its OK button opens the address.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.dialog.network.NetworkSettingsHelper;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.io.File;

public class EmulatorLauncher {
    /**
     * Returns false for an empty name or when the package manager lookup fails; getPackageInfo
     * throws for a package that is not installed, which lands in the catch. Only com.dsemu.drastic
     * gets an extra label test through isNotPlugin, so a package with that name whose label
     * carries the plugin marker is treated as absent.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) return false;
            if ("com.dsemu.drastic".equalsIgnoreCase(packageName)) {
                return isNotPlugin(context, packageInfo);
            }
            return true;
        } catch (Exception | Error error) {
            error.printStackTrace();
            return false;
        }
    }

    /**
     * A key with an external emulator is available if any one of its listed packages is installed,
     * e.g. PSP passes with either the plain or the gold package. Any other key returns true, even
     * one that EmulatorRegistry does not know.
     */
    public static boolean isEmulatorAvailable(Context context, String emulatorName) {
        if ("NDS".equalsIgnoreCase(emulatorName)) {
            return isAppInstalled(context, "com.dsemu.drastic") || isAppInstalled(context, "com.NewDsemu.FreeDraStic");
        }
        if ("PSP".equalsIgnoreCase(emulatorName)) {
            return isAppInstalled(context, "org.ppsspp.ppsspp") || isAppInstalled(context, "org.ppsspp.ppssppgold");
        }
        if ("DC".equalsIgnoreCase(emulatorName)) {
            return isAppInstalled(context, "io.recompiled.redream");
        }
        if ("Wii".equalsIgnoreCase(emulatorName) || "GameCube".equalsIgnoreCase(emulatorName)) {
            return isAppInstalled(context, "org.dolphinemu.dolphinemu");
        }
        if ("PS".equalsIgnoreCase(emulatorName)) {
            // Before the ePSXe check, an asset is copied to ClassicClash/PS/SCPH1001.bin on
            // external storage if that file does not exist yet. The copy result is ignored, so the
            // return value depends only on the package check.
            File biosFile = new File(Environment.getExternalStorageDirectory() + File.separator + "ClassicClash" + File.separator + "PS" + File.separator + "SCPH1001.bin");
            if (!biosFile.exists()) {
                FileUtils.copyAssets(context, "O0O0O10OlO0O.so", biosFile.getAbsolutePath());
            }
            return isAppInstalled(context, "com.epsxe.ePSXe");
        }
        if ("N64".equalsIgnoreCase(emulatorName)) {
            return isAppInstalled(context, "org.mupen64plusae.v3.fzurita") || isAppInstalled(context, "org.mupen64plusae.v3.fzurita.pro");
        }
        return true;
    }

    /**
     * Loads the app's visible label and returns false only when it contains the fixed marker text.
     * An empty label, or any failure while loading it, counts as not a plugin.
     */
    public static boolean isNotPlugin(Context context, PackageInfo packageInfo) {
        try {
            CharSequence applicationLabel = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
            if (TextUtils.isEmpty(applicationLabel) || !applicationLabel.toString().contains("插件")) {
                return true;
            }
            return false;
        } catch (Exception | Error error) {
            error.printStackTrace();
            return true;
        }
    }

    /**
     * A key that findByKey does not know yields an empty Intent with no component. Where two
     * packages can serve a console, one is preferred if installed: the pro N64 build, the gold PSP
     * build and com.dsemu.drastic for NDS. Otherwise the other package name is used without
     * checking that it is installed.
     */
    public static Intent getLaunchIntent(Activity activity, String emulatorName) {
        Intent intent = new Intent();
        if (EmulatorRegistry.findByKey(emulatorName) == null) {
            return intent;
        }

        if ("N64".equalsIgnoreCase(emulatorName)) {
            String packageName = "org.mupen64plusae.v3.fzurita";

            if (isAppInstalled(activity, "org.mupen64plusae.v3.fzurita.pro")) {
                packageName = "org.mupen64plusae.v3.fzurita.pro";
            }
            intent.setComponent(new ComponentName(packageName, "paulscode.android.mupen64plusae.SplashActivity"));
            return intent;
        }
        if ("Wii".equalsIgnoreCase(emulatorName) || "GameCube".equalsIgnoreCase(emulatorName)) {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, so
            // this branch and the PS branch can hand null to the caller.
            return activity.getPackageManager().getLaunchIntentForPackage("org.dolphinemu.dolphinemu");
        }
        if ("PSP".equalsIgnoreCase(emulatorName)) {
            String packageName = "org.ppsspp.ppsspp";
            if (isAppInstalled(activity, "org.ppsspp.ppssppgold")) {
                packageName = "org.ppsspp.ppssppgold";
            }
            intent.setComponent(new ComponentName(packageName, "org.ppsspp.ppsspp.PpssppActivity"));
            return intent;
        }
        if ("DC".equalsIgnoreCase(emulatorName)) {
            intent.setComponent(new ComponentName("io.recompiled.redream", "io.recompiled.redream.MainActivity"));
            return intent;
        }
        if ("NDS".equalsIgnoreCase(emulatorName)) {
            String packageName = "com.NewDsemu.FreeDraStic";
            if (isAppInstalled(activity, "com.dsemu.drastic")) {
                packageName = "com.dsemu.drastic";
            }
            intent.setComponent(new ComponentName(packageName, "com.dsemu.drastic.DraSticActivity"));
            return intent;
        }
        if ("PS".equalsIgnoreCase(emulatorName)) {
            return activity.getPackageManager().getLaunchIntentForPackage("com.epsxe.ePSXe");
        }

        // The remaining keys map to a built-in activity named CC plus a suffix, and several keys
        // share one activity: "GB" gives CCGBCActivity, "SMS" gives CCMDActivity and "MSX 2" gives
        // CCMSXActivity.
        String consoleSuffix = null;
        if ("GBA".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "GBA";
        } else if ("GBC".equalsIgnoreCase(emulatorName) || "GB".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "GBC";
        } else if ("Genesis".equalsIgnoreCase(emulatorName) || "SMS".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "MD";
        } else if ("NES".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "NES";
        } else if ("SNES".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "SNES";
        } else if ("NGP".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "NGP";
        } else if ("PCE".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "PCE";
        } else if ("2600".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "A2600";
        } else if ("MSX".equalsIgnoreCase(emulatorName) || "MSX 2".equalsIgnoreCase(emulatorName)) {
            consoleSuffix = "MSX";
        }

        // Passing the activity as the context makes the component point at this app's own package.
        intent.setClassName(activity, "com.jalretia.retro_video_game.ps2.CC" + consoleSuffix + "Activity");
        return intent;
    }

    /**
     * runOnUiThread lets callers on any thread use this, because the dialog is always built and
     * shown on the UI thread.
     */
    public static void showInstallDialog(Activity activity, String displayName, String downloadUrl) {
        activity.runOnUiThread(new InstallDialogRunnable(activity, displayName, downloadUrl));
    }

    /**
     * For PSP, DC, Wii/GameCube and N64, NetworkSettingsHelper.shouldUsePlayStore decides between
     * a store page and a website; NDS and PS always use the website. Wii and GameCube share the
     * WII display name, and any other key shows no dialog.
     */
    public static void openDownloadPage(Activity activity, String emulatorName) {
        if ("PSP".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.PSP.displayName,
                    NetworkSettingsHelper.shouldUsePlayStore(activity) ? "https://play.google.com/store/apps/details?id=org.ppsspp.ppsspp" : "https://www.emulator-site.example/psp-emulator/");
            return;
        }
        if ("DC".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.DC.displayName,
                    NetworkSettingsHelper.shouldUsePlayStore(activity) ? "https://play.google.com/store/apps/details?id=io.recompiled.redream" : "https://www.emulator-site.example/dreamcast-emulator/");
            return;
        }
        if ("Wii".equalsIgnoreCase(emulatorName) || "GameCube".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.WII.displayName,
                    NetworkSettingsHelper.shouldUsePlayStore(activity) ? "https://play.google.com/store/apps/details?id=org.dolphinemu.dolphinemu" : "https://www.emulator-site.example/dolphin-emulator/");
            return;
        }
        if ("NDS".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.NDS.displayName, "https://www.emulator-site.example/ds-emulator/");
            return;
        }
        if ("PS".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.PS.displayName, "https://www.emulator-site.example/psx-emulator/");
            return;
        }
        if ("N64".equalsIgnoreCase(emulatorName)) {
            showInstallDialog(activity, EmulatorRegistry.N64.displayName,
                    NetworkSettingsHelper.shouldUsePlayStore(activity) ? "https://play.google.com/store/apps/details?id=org.mupen64plusae.v3.fzurita" : "https://www.emulator-site.example/n64-emulator/");
        }
    }

    /**
     * Captures the activity, display name and address so that the dialog can be created later on
     * the UI thread. The display name fills the title and is passed twice into the message format.
     */
    private static final class InstallDialogRunnable implements Runnable {
        final String url;
        final String displayName;
        final Activity activity;

        public InstallDialogRunnable(Activity activity, String displayName, String url) {
            this.activity = activity;
            this.displayName = displayName;
            this.url = url;
        }

        @Override
        public void run() {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.cc_abc_emulator_install_title, this.displayName))
                    .setMessage(activity.getString(R.string.cc_abc_emulator_install_message, this.displayName, this.displayName))
                    .setPositiveButton(R.string.cc_abc_emulator_install_ok, new OkClickListener(this)).create().show();
        }

        /**
         * Keeps an explicit reference to the outer runnable and opens its url through
         * CommonUtils.openUrl when the positive button is pressed. The dialog sets no other
         * button.
         */
        private class OkClickListener implements DialogInterface.OnClickListener {
            final InstallDialogRunnable runnable;

            OkClickListener(InstallDialogRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.openUrl(this.runnable.activity, this.runnable.url);
            }
        }
    }
}
