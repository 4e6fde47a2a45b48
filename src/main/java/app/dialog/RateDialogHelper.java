/*
 * Asks the user to rate the app once every count calls of countAndShowRate, until a rated flag is
 * stored. Accepting the dialog stores that flag when save is true and then starts the Google Play
 * in-app review through requestReviewFlow. markRated and rateApp are thin forwards to the save and
 * review methods.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateDialogHelper {

    public static void markRated(Activity activity, boolean rated) {
        saveRatedFlag(activity, rated);
    }

    public static void rateApp(Activity activity) {
        requestReviewFlow(activity);
    }

    /**
     * The dialog cannot be closed by back or an outside touch; cancel closes it without storing
     * anything, so the prompt returns on the next cycle.
     */
    public static void showRateDialog(final Activity activity, String appName, final boolean save) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.dialog_rate_title, appName))
                    .setMessage(R.string.dialog_rate_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (save) {
                                markRated(activity, true);
                            }
                            rateApp(activity);
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, null)
                    .setCancelable(false)
                    .create()
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SuppressLint("ApplySharedPref")
    public static void saveRatedFlag(Activity activity, boolean rated) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putBoolean("ratecom.classic_game.retro_video_game", rated).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void countAndShowRate(Activity activity, String appName, int count) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        if (prefs.getBoolean("ratecom.classic_game.retro_video_game", false)) {
            return;
        }

        int value = prefs.getInt("com.jalretia.retro_video_gametrue" + count, 1);

        if (value == count) {
            showRateDialog(activity, appName, true);
            // 计数从头开始
            value = 1;
        } else {
            value++;
        }

        prefs.edit().putInt("com.jalretia.retro_video_gametrue" + count, value).commit();
    }

    public static void requestReviewFlow(final Activity activity) {
        try {
            // Any failure in the review flow, including an unsuccessful request, is swallowed and
            // nothing is shown.
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(request -> {
                try {
                    if (request.isSuccessful()) {
                        // The review UI is launched only with the result of a successful request,
                        // and its completion is ignored.
                        manager.launchReviewFlow(activity, request.getResult())
                                .addOnCompleteListener(task -> {
                                });
                    }
                }catch (Exception | Error e){
                }
            });
        }catch (Error | Exception e){

        }
    }
}
