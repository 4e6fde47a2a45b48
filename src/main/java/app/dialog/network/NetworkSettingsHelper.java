/*
 * Answers connectivity questions, opens system settings screens, and records whether the game host
 * answers. checkProxy sends a HEAD request to PlatformSettings.gameHost on the background pool and
 * writes the result to default preferences, which shouldHideProxyMenu reads. register ties a
 * connectivity receiver to an activity, so each change repeats that check and redraws the options
 * menu. receivers maps each activity to its receiver so unregister can find it.
 */
package app.dialog.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import app.dialog.AgreementCallback;
import app.dialog.AppExecutors;
import app.dialog.PlatformSettings;

import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Network state, the system settings screens, and the game-host check: when the game host answers,
 * no proxy is needed and the proxy menu entry is hidden.
 */
public class NetworkSettingsHelper {
    /**
     * Kept in the default preferences, not in the billing helper's own file.
     */
    public static final String KEY_HOST_REACHABLE = "com.jalretia.retro_video_game.host_reachable";
    /**
     * Guarded by its own monitor. It holds a strong reference to each registered activity until
     * unregister runs, so every register needs a matching unregister.
     */
    private static final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile network gives false; only TYPE_WIFI counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which both callers treat as offline.
        return manager.getActiveNetworkInfo();
    }

    public static void openWifiSettings(Context context) {
        openSettings(context, Settings.ACTION_WIFI_SETTINGS);
    }

    public static void openNetworkSettings(Context context) {
        openSettings(context, Settings.ACTION_WIRELESS_SETTINGS);
    }

    public static void openProxySettings(Context context) {
        openSettings(context, Settings.ACTION_VPN_SETTINGS);
    }

    private static void openSettings(Context context, String action) {
        // A device without the requested screen throws ActivityNotFoundException; it is ignored,
        // so the call then does nothing.
        try {
            Intent intent = new Intent(action);
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception | Error e) {
        }
    }

    /**
     * Asks the game host on a background thread, stores whether it answered, then calls back on the
     * main thread (whatever the answer).
     */
    public static void checkProxy(final Activity activity, final AgreementCallback callback) {
        AppExecutors.execute(new Runnable() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void run() {
                boolean reachable;
                try (Response response = CommonUtils.httpClient()
                        .newCall(new Request.Builder().url(PlatformSettings.gameHost).head().build()).execute()) {
                    // Any HTTP status, even 404 or 500, counts as reachable. Only a failure to get
                    // a response, such as a timeout or DNS error, counts as unreachable.
                    reachable = response.code() > 0;
                } catch (Exception | Error e) {
                    reachable = false;
                }
                // commit writes synchronously on this background thread, so the value is stored
                // before the callback is posted and reads made from the callback see it.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean(KEY_HOST_REACHABLE, reachable).commit();
                // The callback is switched back to the main thread so it can touch the UI, as
                // register's menu redraw does.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAccepted();
                    }
                });
            }
        });
    }

    public static boolean shouldHideProxyMenu(Context context) {
        // False until the first successful check, so the proxy entry shows by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_HOST_REACHABLE, false);
    }

    /** Store links go to Google Play only when its app is installed. */
    public static boolean shouldUsePlayStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** While registered, a change of connectivity repeats the host check and redraws the menu. */
    public static void register(final Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Changes that leave the device offline are ignored, so the stored flag keeps its
                // last value until a network returns.
                if (isNetworkAvailable(activity)) {
                    checkProxy(activity, new AgreementCallback() {
                        @Override
                        public void onAccepted() {
                            // Asks the framework to rebuild the activity's options menu with the
                            // new flag.
                            activity.invalidateOptionsMenu();
                        }
                    });
                }
            }
        };
        synchronized (receivers) {
            // A second register for the same activity first drops the old receiver, so one
            // activity never has two.
            unregister(activity);
            receivers.put(activity, receiver);
        }
        // The connectivity broadcast is sticky, so registering delivers the current state at once
        // and a check runs right away when online.
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregister(Activity activity) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(activity);
        }
        if (receiver != null) {
            // Unregistering a receiver the system no longer knows throws; that is ignored here.
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception | Error e) {
            }
        }
    }
}
