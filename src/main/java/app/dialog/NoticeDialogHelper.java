/*
 * Fetches a remote notice configuration on a background thread and, when it is current and not yet
 * acknowledged, shows it as a dialog on the UI thread. The notice id doubles as a
 * SharedPreferences key: checkNotice skips ids stored as true, and tapping OK in the dialog stores
 * it, so each notice is acknowledged once. showNotice only forwards to showNoticeDialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.ps3.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialogHelper {

    public static void showNotice(Activity activity, String id, String title, String msg, String url, SharedPreferences prefs) {
        showNoticeDialog(activity, id, title, msg, url, prefs);
    }

    /**
     * Network I/O runs on a new thread; any exception or Error, including a missing JSON key, is
     * printed and no dialog appears.
     */
    public static void checkNotice(Activity activity) {
        new Thread(new Runnable() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void run() {
                try {
                    String config = CommonUtils.httpGet("https://notice.example/cfg/n/a");
                    JSONObject jsonObject = new JSONObject(config) ;

                    String no = jsonObject.getString("no") ;
                    String url = jsonObject.getString("url") ;

                    // A notice whose no or url field contains the app's own package name is
                    // skipped entirely.
                    if((!TextUtils.isEmpty(no) && no.contains("com.jalretia.retro_video_game")) || (!TextUtils.isEmpty(url) && url.contains("com.jalretia.retro_video_game"))){
                        return;
                    }

                    String id = jsonObject.getString("id") ;
                    long exp = jsonObject.getLong("end") ;

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

                    // end is compared with System.currentTimeMillis, so it is an epoch time in
                    // milliseconds; an end already passed, or an id already stored as true,
                    // suppresses the notice.
                    if(exp > System.currentTimeMillis() && !prefs.getBoolean(id, false)){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog is built on the UI thread; title and msg are read
                                    // only here, so a missing key just prints a stack trace.
                                    showNotice(activity, id, jsonObject.getString("title"),
                                            jsonObject.getString("msg"), url, prefs);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }

                }catch (Exception | Error e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void showNoticeDialog(Activity activity, String id, String title, String msg, String url, SharedPreferences prefs) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint("ApplySharedPref")
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtils.openUrl(activity, url);
                    dialog.dismiss();
                    // commit writes synchronously, so the acknowledgment is stored before the
                    // handler returns; closing the dialog by back or an outside touch stores
                    // nothing and the notice can reappear.
                    prefs.edit().putBoolean(id, true).commit();
                }
            });
            builder.show();
        }catch (Exception | Error ignore){
        }

    }

}
