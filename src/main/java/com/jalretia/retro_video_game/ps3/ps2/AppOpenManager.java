/*
 * Keeps at most one app-open ad ready and shows it on demand. The constructor registers for
 * activity lifecycle callbacks and starts the first load, and onActivityResumed records the
 * activity that showAd uses. showAdOnActivity hands out the held ad once and then starts loading
 * the next one. fetchAd's guard keeps loads from overlapping.
 */
package com.jalretia.retro_video_game.ps3.ps2;

import logging.core.Logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad when created and after each show; shows it on the given (or the resumed)
 * activity. MyApplication creates it only for a user who has not paid.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * Null until a load succeeds, and null again right after a show.
     */
    public AppOpenAd appOpenAd;
    /**
     * True from the start of a load until either callback runs. While it is set, fetchAd does
     * nothing.
     */
    public boolean loading;
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public final void fetchAd() {
        // A load already running or an ad already held makes this call do nothing, so repeated
        // calls never stack requests.
        if (loading || appOpenAd != null) return;
        loading = true;
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load only logs and clears the flag. The next load starts on the next
                // show request.
                Logger.log("AppOpenManager %s", error.getMessage());
                loading = false;
            }
        });
    }

    public void showAd() {
        // With no resumed activity recorded, nothing is shown and no load starts.
        if (currentActivity != null) showAdOnActivity(currentActivity);
    }

    /** Shows the loaded ad once; without one it starts a new load. */
    public void showAdOnActivity(Activity activity) {
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Clearing the field before the show keeps the same ad from showing twice. It also lets
        // the fetch that follows start, because the field is now null.
        appOpenAd = null;
        ad.show(activity);
        fetchAd();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the recorded activity clears the field, so destroying an older activity does not
        // drop a newer resumed one.
        if (currentActivity == activity) currentActivity = null;
    }

    /**
     * The remaining callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
