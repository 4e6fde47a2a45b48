/*
 * Acts as the startup gate before the home screen. Without an accepted agreement it opens
 * CCSLandActivity and finishes; otherwise it shows the app-open ad, builds the layout and waits
 * for the storage permission result. prepareAsync then runs on a background executor: it loads the
 * remote host config, starts an asynchronous proxy check and arms a nine-second timer. Either the
 * proxy callback or the timer sets isReady and calls tryOpenHome, which opens CCSHomeActivity and
 * finishes this screen.
 */
package com.jalretia.retro_video_game.ps2.ps4;

import app.dialog.AgreementCallback;
import app.dialog.AppExecutors;
import app.dialog.GameFlags;
import app.dialog.PlatformSettings;
import app.dialog.UiHelper;
import app.dialog.network.NetworkSettingsHelper;

import logging.core.Logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.jalretia.retro_video_game.MyApplication;
import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps3.CCSLandActivity;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CCSMainActivity extends AppCompatActivity{
    /**
     * Single-entry array: hasStoragePermission checks every entry, while
     * onRequestPermissionsResult asks for a rationale on element 0 only.
     */
    public static final String[]  storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set to true by both the proxy callback and the timer; tryOpenHome does nothing until then.
     */
    public boolean isReady=false;
    public boolean hasNavigated=false;
    /**
     * Created inside the background task, so it can still be null when onDestroy runs, hence the
     * null check there.
     */
    public Timer timer;
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkSettingsHelper.unregister(this);
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips the layout, the network registration and the whole preparation.
        if(! CommonUtils.isAgreementAccepted(this)){//没有同意协议
            startActivity( new Intent(this, CCSLandActivity.class));
            finish();
            return;
        }
        // Both flags are reset so each creation of this screen starts with no navigation done.
        isReady=false;
        hasNavigated=false;
        MyApplication.showAppOpenAd();
        setContentView(R.layout.ccs_activity_main);
        NetworkSettingsHelper.register(this);
        UiHelper.setupToolbar(this,findViewById(R.id.toolbar),false);
        // prepareAsync starts here only when permission is already held; otherwise it waits for
        // onRequestPermissionsResult.
        if(hasStoragePermission()){
            prepareAsync();
        }else{
            requestStoragePermission();
        }



    }

    public final void prepareAsync() {

        AppExecutors.execute(new Runnable() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void run() {
                // Runs first on the background thread, so the game host it may set is in place
                // before the log line and the proxy check read it.
                loadRemoteConfig();
                // 启动异步检查代理状态
                Logger.log("MainActivity openEmu DownloadUtils.GAME_HOST = %s", PlatformSettings.gameHost);
                NetworkSettingsHelper.checkProxy(CCSMainActivity.this, new AgreementCallback() {
                    @Override
                    public void onAccepted() {
                        isReady=true;
                        tryOpenHome(CCSMainActivity.this);
                    }
                });

                // 超时后无论检查结果如何都进入主页
                timer=new Timer();
                // Fallback after 9000 ms, or 9 seconds; whichever caller comes second finds
                // hasNavigated true and returns.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isReady=true;
                        tryOpenHome(CCSMainActivity.this);
                    }
                },9000);
            }
        });

    }

    /**
     * This is synchronized because the proxy callback and the timer thread can both reach it.
     * hasNavigated guarantees only one startActivity, and a destroyed screen opens nothing.
     */
    public final synchronized void tryOpenHome(Activity activity) {

        try {

            // A destroyed check covers the timer firing after the user has left this screen.
            if(hasNavigated||activity.isDestroyed()){
                return;
            }
            if(!isReady){
                return;
            }

            activity.startActivity(new Intent(activity, CCSHomeActivity.class));
            activity.finish();
            hasNavigated =true;
        }catch (Exception | Error e){

        }
    }

    /**
     * 从服务器读取主机配置（失败时使用缓存），并设置游戏主机、模式和广告开关。
     */
    @SuppressLint("ApplySharedPref")
    public final void loadRemoteConfig() {
        try {
            SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);

            // A non-empty response is cached under the host key once gb_mode and gb_host read from
            // it. An empty one falls back to the last cached value. If neither exists, the settings
            // stay unchanged.
            String configJson =CommonUtils.httpGet("https://config.example/cfg/n/h");
            Logger.log("MainActivity openEmu currentHost.Json = %s", configJson);
            // Tells a fresh response from a cached one, so only a fresh one is written back.
            boolean fetched=!TextUtils.isEmpty(configJson);
            if(!fetched){
                configJson=sharedPreferences.getString("com.jalretia.retro_video_game.host",null);
            }

            Logger.log("MainActivity openEmu currentHost = %s", configJson);
            if(!TextUtils.isEmpty(configJson)){

                JSONObject config=new JSONObject(configJson);
                int gb_mode=config.getInt("gb_mode");
                String gb_host=config.getString("gb_host");
                if(fetched){
                    sharedPreferences.edit().putString("com.jalretia.retro_video_game.host",configJson).commit();
                }
                // An empty gb_host leaves both host and mode unchanged, while the ads flag below
                // is still applied.
                if(!TextUtils.isEmpty(gb_host)){
                    PlatformSettings.setGameHost(gb_host);
                    PlatformSettings.setGameMode(gb_mode);
                }
                // Enabled only when gb_gg is exactly 1, so 0 or 2 disable it; a missing gb_gg
                // throws here, after host and mode were already set, leaving the flag at its
                // previous value.
                GameFlags.adsEnabled = config.getInt("gb_gg")==1;

            }
        } catch (Exception | Error e) {

        }

    }

    public final boolean hasStoragePermission() {
        // Starts true and ANDs each check, so a single denied permission makes the result false.
        boolean granted=true;
        for(String permission:storagePermissions){
            granted=granted&& ContextCompat.checkSelfPermission(this, permission)== PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }
    public final void requestStoragePermission(){
        // Request code 1111 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this,storagePermissions,1111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result array, as from an interrupted request, is ignored. A denial asks again
        // while the system still shows the request; once it denies at once, the start goes on.
        if(1111==requestCode && grantResults.length>0){
            // Every returned result must be granted for the request to count as granted.
            boolean granted=true;
            for(int grantResult:grantResults){
                granted=granted&&grantResult==PackageManager.PERMISSION_GRANTED;
            }
            if(granted||!ActivityCompat.shouldShowRequestPermissionRationale(this,storagePermissions[0])){
                prepareAsync();
            }else{
                requestStoragePermission();
            }

        }
    }
}
