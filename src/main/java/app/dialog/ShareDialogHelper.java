/*
 * Periodically prompts the user to share the app, using a persisted counter per count value and a
 * shared flag that stops further prompts. setup drives countAndShowShare; accepting the dialog
 * stores the flag when save is true and then calls CommonUtils.shareApp.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps3.CommonUtils;

public class ShareDialogHelper {

    /** Counts home openings; the share dialog shows on every 5th. */
    public static void setup(Activity activity) {
        countAndShowShare(activity, 5);
    }

    public static void markShared(Activity activity, boolean shared) {
        saveSharedFlag(activity, shared);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveSharedFlag(Activity activity, boolean shared) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putBoolean("sharecom.classic_game.retro_video_game", shared).commit();
    }

    /**
     * Not cancelable by back or an outside touch; cancel stores nothing, so the prompt returns
     * after another full cycle.
     */
    public static void showShareDialog(final Activity activity, final boolean save) {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.text_share)
                    .setMessage(R.string.dialog_share_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (save) {
                                markShared(activity, true);
                            }
                            CommonUtils.shareApp(activity);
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
    public static void countAndShowShare(Activity activity, int count) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        if (prefs.getBoolean("sharecom.classic_game.retro_video_game", false)) {
            return;
        }

        int value = prefs.getInt("com.jalretia.retro_video_gameshare" + count, 1);

        if (value == count) {
            showShareDialog(activity, true);
            // 计数从头开始
            value = 1;
        } else {
            value++;
        }

        // commit is synchronous, so the counter is persisted before returning, even when the
        // dialog failed to show.
        prefs.edit().putInt("com.jalretia.retro_video_gameshare" + count, value).commit();
    }
}
