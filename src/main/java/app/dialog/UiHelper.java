/*
 * Static UI helpers for dialogs, toasts, loading popups and toolbar setup. Most dialog methods
 * wrap building and showing in try/catch, so a failure is logged or ignored instead of thrown.
 * Several flows gate an action behind a dialog: checkNetworkAndRun before launching a game,
 * showAgreementDialog before the AgreementCallback, and showWatchVideoDialog before a rewarded ad
 * reported through AdCallback. SharedPreferences hold the agreement flag, and
 * CommonUtils.isPremium bypasses the ad prompt.
 */
package app.dialog;

import logging.core.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import app.dialog.ads.AdCallback;
import app.dialog.ads.RewardedAdManager;
import app.dialog.network.NetworkSettingsHelper;
import app.game.entity.GameEntity;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class UiHelper {

    /**
     * Shows text under the system alert title; the positive button runs clickListener and cancel
     * just closes. Any Exception or Error is only logged.
     */
    public static void showAlertDialog(Context context,
                                       int buttonTextId, String text,
                                       DialogInterface.OnClickListener clickListener) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(text)
                    .setPositiveButton(buttonTextId, clickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        }catch (Exception | Error e){
            Logger.log("showAlertDialog Error %s", e.getMessage());
        }

    }

    /**
     * The warning appears only when all three hold: no network, the console is in
     * NETWORK_CONSOLES, and the game's uuid is not in OFFLINE_GAME_IDS. Otherwise the game
     * launches at once; after the warning it is not launched, even if the user then connects.
     */
    public static void checkNetworkAndRun(Activity activity, GameEntity game) {
        if (!NetworkSettingsHelper.isNetworkAvailable(activity)
            && GameLauncher.NETWORK_CONSOLES.contains(game.getConsole())
            && !GameLauncher.OFFLINE_GAME_IDS.contains(game.getUuid())) {
            showAlertDialog(
                    activity, R.string.text_settings,
                    activity.getString(R.string.dialog_network_not_connected),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkSettingsHelper.openNetworkSettings(activity);
                        }
                    });
        } else {
            GameLauncher.launchGame(activity, game);
        }
    }

    public static float dpToPx(Context context, float dp) {
        // Converts with the display density, so 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void showToast(final Context context, final int stringId) {
        // Posted to the main-thread executor, so this may be called from any thread; the toast
        // appears later and failures are dropped.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
                }catch (Exception | Error e){
                }

            }
        });
    }

    public static void updateChipSelection(ChipGroup group) {
        Chip chip = group.findViewById(group.getCheckedChipId());

        // If no chip is found for the checked id, clickability stays as it was.
        if (chip != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every child becomes clickable first, then only the checked chip is locked, so
                // the selected chip cannot be toggled by tapping it again.
                group.getChildAt(i).setClickable(true);
            }

            chip.setClickable(false);
        }
    }

    @SuppressLint("ApplySharedPref")
    public static void showAgreementDialog(Context context, final AgreementCallback callback) {
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Until the agreement key is stored as true, the dialog is shown and the method
            // returns; the callback then runs only from the agree button, and declining or
            // dismissing calls nothing.
            if (!prefs.getBoolean("com.jalretia.retro_video_gameagreem", false)) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.policy_title)
                        .setMessage(R.string.policy_text)
                        .setPositiveButton(R.string.policy_button_agree,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The flag is committed synchronously before the callback,
                                        // so later calls skip the dialog.
                                        prefs.edit().putBoolean("com.jalretia.retro_video_gameagreem", true).commit();
                                        callback.onAccepted();
                                    }
                                }
                        )
                        .setNegativeButton(R.string.policy_button_decline, null)
                        .create()
                        .show();
                return;
            }
        }catch (Exception | Error e){
            Logger.log("showAgreementDialog Error %s", e.getMessage());
        }
        // Reached when the agreement was already given, or when reading prefs or showing the
        // dialog threw; either way the callback runs at once.
        callback.onAccepted() ;

    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, boolean backHome) {
        // The toolbar is installed first, since getSupportActionBar returns the action bar backed
        // by it.
        activity.setSupportActionBar(toolbar);

        if (backHome && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * message is a string resource, and buttonTextId labels the positive button. The title is
     * always the system alert title.
     */
    public static void showAlertDialog(Context context,
                                       @StringRes int buttonTextId, int message,
                                       DialogInterface.OnClickListener clickListener) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(message)
                    .setPositiveButton(buttonTextId, clickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        }catch (Exception | Error e){
            Logger.log("showAlertDialog Error %s", e.getMessage());
        }

    }

    public static void showConfirmDialog(Context context,
                                          @StringRes int message,
                                          DialogInterface.OnClickListener clickListener) {
        // Same dialog as showAlertDialog with the positive button fixed to OK.
        showAlertDialog(context, android.R.string.ok,
                message, clickListener);
    }

    public static void showWifiSettingsDialog(Context context, boolean needWait) {
        // needWait picks the message; OK opens Wi-Fi settings, and a failure to start that screen
        // is ignored.
        showConfirmDialog(
            context, needWait
                ? R.string.dialog_wlan_download_update
                : R.string.dialog_wlan_notification,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        context.startActivity(
                                new Intent(Settings.ACTION_WIFI_SETTINGS)) ;

                    }catch (Error | Exception e){
                    }
                }
            }
        );
    }

    public static BasePopupView showLoading(Context context, boolean cancelable) {
        return createLoadingPopup(context, cancelable, R.string.text_loading);
    }
    /**
     * Returns the shown popup so the caller can dismiss it, or null if building or showing failed,
     * so callers must check for null. cancelable only controls dismissal by touching outside.
     */
    public static BasePopupView createLoadingPopup(Context context, boolean cancelable, @StringRes int stringId) {
        try {
            XPopup.Builder builder = new XPopup.Builder(context);

            builder.hasShadowBg(true);
            builder.dismissOnTouchOutside(cancelable);

            LoadingPopupView popup = builder.asLoading(context.getString(stringId));
            // The custom layout is bound before show so the popup renders with it.
            popup.bindLayout(R.layout.widget_loading);
            popup.show() ;
            return popup;
        }catch (Exception | Error e){
            return null ;
        }
    }

    public static void showTipDialog(Context context, String text) {
        try {
            // Only an OK button, which just closes; errors are logged.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_tip_title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }catch (Exception | Error e){
            Logger.log("showTipAlertDialog Error %s", e.getMessage());
        }
    }

    /**
     * messageId is shown as the message. The title is always the tip title.
     */
    public static void showTipDialogRes(Context context, int messageId) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_tip_title)
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }catch (Exception | Error e){
            Logger.log("showTipAlertDialog Error %s", e.getMessage());
        }

    }

    public static void showLongToast(Context context, @StringRes int stringId) {
        try {
            // Unlike showToast, this runs directly on the calling thread instead of being posted;
            // failures are dropped.
            Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
        }catch (Exception | Error e){
        }

    }

    public static void showWatchVideoDialog(final Activity activity, final AdCallback callback, boolean isPlayStationGame) {
        // Premium users skip the prompt and get onResult(false) at once.
        if (CommonUtils.isPremium(activity)) {
            callback.onResult(false);
            return;
        }

        try {
            new AlertDialog.Builder(activity)
                    .setMessage(isPlayStationGame ? R.string.dialog_video_ps : R.string.dialog_video)
                    .setNegativeButton(R.string.dialog_video_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkSettingsHelper.openNetworkSettings(activity);
                        }
                    })
                    .setPositiveButton(R.string.dialog_video_watch, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The rewarded ad receives the same callback, which reports the
                            // outcome.
                            RewardedAdManager.getInstance().showRewardedAd(activity, callback);
                        }
                    })
                    .create()
                    .show();
        }catch (Exception | Error e){
            // If the dialog cannot be shown, the caller still gets onResult(false).
            callback.onResult(false);
            Logger.log("showWatchVideoDialog Error %s", e.getMessage());
        }
    }

}
