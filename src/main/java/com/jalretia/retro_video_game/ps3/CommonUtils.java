/*
 * Static helpers shared across the app: one OkHttp client with a host-mapping interceptor, a
 * blocking GET wrapper, intent launchers for links and sharing, window colouring, and reads of the
 * agreement and purchase flags. The client is built once when the class loads, and every caller
 * shares it and its connection pool through httpClient and httpGet. The intent helpers swallow any
 * failure, so when no app can handle an intent the screen stays as it is.
 */
package com.jalretia.retro_video_game.ps3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import app.core.base.dialog.billing.NetworkSettingsHelper;
import app.dialog.RateDialogHelper;
import app.style.colors.ColorConfig;

import com.jalretia.retro_video_game.MyApplication;
import com.jalretia.retro_video_game.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonUtils {
    /**
     * isPremium reads this from the billing helper's preferences, and isAgreementAccepted reads
     * the next key from the default preferences. An unset key counts as false in both.
     */
    public static final String KEY_PREMIUM = "com.jalretia.retro_video_game.premium";
    public static final String KEY_AGREEMENT = "com.jalretia.retro_video_gameagreem";
    /**
     * The one host-mapping setting: when this system property holds a base URL (e.g.
     * http://127.0.0.1:8080), every request of the app's HTTP clients goes there instead, same path
     * and query. The code's fixed URLs stay as they are.
     */
    public static final String HOST_MAPPING_PROPERTY = "retro.server";

    /**
     * Connects within 15 s and waits up to 30 s between reads. These limits apply to every request
     * made through this client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The property is read on every request, so setting it at runtime redirects
                    // the next call. An empty or unparseable value parses to null, and the request
                    // then goes out unchanged.
                    HttpUrl server = HttpUrl.parse(System.getProperty(HOST_MAPPING_PROPERTY, ""));
                    if (server != null) {
                        HttpUrl url = request.url().newBuilder().scheme(server.scheme())
                                .host(server.host()).port(server.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    public static OkHttpClient httpClient() {
        return client;
    }

    /**
     * The body of a successful GET, or "" when the request fails or is not answered with 2xx.
     */
    public static String httpGet(String url) {
        // execute blocks the calling thread, so this must run off the main thread. On Android a
        // main-thread call throws, is caught here and returns "". The try-with-resources closes
        // the response and its body.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception | Error e) {
        }
        return "";
    }

    public static void openUrl(Context context, String url) {
        try {
            // When no installed app can open the URL, startActivity throws
            // ActivityNotFoundException. It is caught, so nothing happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception | Error e) {
        }
    }

    public static void shareApp(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            // The chooser lets the user pick any app that takes plain-text shares. Any failure is
            // swallowed.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share)));
        } catch (Exception | Error e) {
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so the view must be attached to a window for
        // the keyboard to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Colours the status and navigation bars with the app's accent colour. */
    public static void setupWindow(Activity activity) {
        // A colour of 0 leaves the theme's bar colours unchanged.
        if (ColorConfig.getColor() != 0) {
            activity.getWindow().setStatusBarColor(ColorConfig.getColor());
            activity.getWindow().setNavigationBarColor(ColorConfig.getColor());
        }
    }

    public static boolean isAgreementAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AGREEMENT, false);
    }

    /** The purchase state the billing helper stores. */
    public static boolean isPremium(Context context) {
        return NetworkSettingsHelper.purchasePrefs(context).getBoolean(KEY_PREMIUM, false);
    }

    public static void initAds(Activity activity) {
        MyApplication.showAppOpenAdOnActivity(activity);
    }

    /** Counts home openings; the rate dialog shows on every 3rd. */
    public static void initHome(Activity activity) {
        RateDialogHelper.countAndShowRate(activity, activity.getString(R.string.app_name), 3);
    }
}
