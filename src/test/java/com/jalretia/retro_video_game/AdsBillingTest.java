/*
 * Robolectric tests of the ad and purchase logic: the app-open ad, the rewarded-ad source list and
 * the order in which its sources are tried, the home banner, and the billing screen's agreement
 * gate and purchase states. Several pieces of static state outlive a single test, namely the
 * manager's source list, GameFlags.adsEnabled, the products BillingClient reports as held and the
 * billing helper, so setUp and tearDown reset each one. Loads and purchase queries answer through
 * posted work, so most checks come after idle() drains the main looper.
 */
package com.jalretia.retro_video_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.core.base.dialog.billing.NetworkSettingsHelper;
import app.dialog.GameFlags;
import app.dialog.NoticeDialogHelper;
import app.dialog.UiHelper;
import app.dialog.ads.AdCallback;
import app.dialog.ads.RewardedAdConfig;
import app.dialog.ads.RewardedAdManager;
import app.dialog.ads.RewardedParams;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.jalretia.retro_video_game.ps2.ps11.CCSBillingActivity;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Ads over the ad SDK stand-in, billing over the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

    /** The app as a user who has paid starts it. */
    public static class PaidApp extends MyApplication {
        @Override
        public void onCreate() {
            // Cleared before super.onCreate so that a non-null value after start could only come
            // from this start; paidUserGetsNoAdWorkAtAll expects it to stay null.
            MyApplication.appOpenManager = null;
            // commit writes synchronously, unlike apply, so the premium flag is stored before
            // super.onCreate runs.
            NetworkSettingsHelper.purchasePrefs(this).edit().putBoolean(CommonUtils.KEY_PREMIUM, true).commit();
            super.onCreate();
        }
    }

    /**
     * Every rewarded-ad answer in the order received: index 0 is the answer from the dialog run,
     * index 1 the answer from the custom sources.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onResult(boolean rewarded) {
            results.add(rewarded);
        }
    };

    @Before
    public void setUp() {
        // The manager is a singleton, so sources added by home screens in earlier tests would
        // otherwise still be there.
        RewardedAdManager.getInstance().sources.clear();
        // Called with no products, so nothing is held and each test starts as an unpaid user.
        BillingClient.setHeldProducts();
        // The agreement is accepted by default so screens go straight to their content; the
        // billing-screen test turns it off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(CommonUtils.KEY_AGREEMENT, true).commit();
    }

    @After
    public void tearDown() {
        // Reset because the switch is static and a test that turned it on would otherwise affect
        // the next one.
        GameFlags.adsEnabled = false;
        BillingClient.setHeldProducts();
        // Releases the billing helper so nothing from this test carries into the next.
        NetworkSettingsHelper.release(null);
    }

    private static void idle() {
        // Robolectric runs posted work only when asked, so this runs every task pending on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenAdIsAskedForAtStartAndOnTheScreen() {
        // The default application starts the app-open load in its onCreate, so a load is already
        // under way before any activity exists.
        assertNotNull(MyApplication.appOpenManager);
        assertTrue(MyApplication.appOpenManager.loading);
        idle();
        // the stand-in answers no fill: nothing to show, nothing loading
        assertFalse(MyApplication.appOpenManager.loading);
        assertNull(MyApplication.appOpenManager.appOpenAd);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initAds starts a second load, showing that a screen can ask again after the first
        // attempt has ended.
        CommonUtils.initAds(activity);
        assertTrue(MyApplication.appOpenManager.loading);
        idle();
        assertFalse(MyApplication.appOpenManager.loading);
    }

    @Test
    @Config(application = PaidApp.class)
    public void paidUserGetsNoAdWorkAtAll() {
        assertNull(MyApplication.appOpenManager);
        // Ads are switched on so that only the paid state can explain why no ad work happens.
        GameFlags.adsEnabled = true;
        CCSHomeActivity home = Robolectric.buildActivity(CCSHomeActivity.class).setup().get();
        idle();
        assertTrue(RewardedAdManager.getInstance().sources.isEmpty());
        FrameLayout banner = home.findViewById(R.id.banner_container);
        // Neither a banner view is added nor is the container left visible.
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void homeAddsFirstRewardedSourceOnlyWhenSwitchIsOn() {
        // With the switch off the home screen registers only RewardedParams; with it on,
        // RewardedAdConfig comes first, and the list order decides which source is tried first.
        GameFlags.adsEnabled = false;
        Robolectric.buildActivity(CCSHomeActivity.class).setup();
        List<RewardedAdManager.Source> sources = RewardedAdManager.getInstance().sources;
        assertEquals(1, sources.size());
        assertTrue(sources.get(0) instanceof RewardedParams);

        sources.clear();
        GameFlags.adsEnabled = true;
        Robolectric.buildActivity(CCSHomeActivity.class).setup();
        assertEquals(2, sources.size());
        assertTrue(sources.get(0) instanceof RewardedAdConfig);
        assertTrue(sources.get(1) instanceof RewardedParams);
    }

    @Test
    public void watchVideoTriesSourcesInOrderAndStandInHasNoAd() {
        GameFlags.adsEnabled = true;
        CCSHomeActivity home = Robolectric.buildActivity(CCSHomeActivity.class).setup().get();
        idle();
        UiHelper.showWatchVideoDialog(home, callback, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog asks the sources; none has an ad ready, so the callback gets a
        // single false.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, results.size());
        assertFalse(results.get(0));

        // the first source with an ad ready shows it; later ones are not asked
        final List<String> asked = new ArrayList<>();
        RewardedAdManager manager = RewardedAdManager.getInstance();
        manager.sources.clear();
        // Returning false makes the manager move on without any result being reported.
        manager.addSource(new RewardedAdConfig() {
            @Override
            public boolean show(Activity activity, AdCallback cb) {
                asked.add("config");
                return false;
            }
        });
        manager.addSource(new RewardedParams() {
            @Override
            public boolean show(Activity activity, AdCallback cb) {
                asked.add("params");
                // The source reports the reward itself, and returning true ends the search.
                cb.onResult(true);
                return true;
            }
        });
        // Would record third if asked, so its absence from asked shows the search stopped at the
        // second source.
        manager.addSource(new RewardedAdManager.Source() {
            @Override
            public boolean show(Activity activity, AdCallback cb) {
                asked.add("third");
                return true;
            }
        });
        manager.showRewardedAd(home, callback);
        // These sources never post, so the check needs no idle first.
        assertEquals("[config, params]", asked.toString());
        assertTrue(results.get(1));
    }

    @Test
    public void bannerShownForUnpaidUserAndHiddenOnceThePurchaseIsKnown() {
        GameFlags.adsEnabled = true;
        ActivityController<CCSHomeActivity> controller = Robolectric.buildActivity(CCSHomeActivity.class).setup();
        FrameLayout banner = controller.get().findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Holding a subscription product and querying purchases again marks the user as paid; the
        // pause and resume let the screen check the paid state again before the banner is read.
        BillingClient.setHeldProducts("classic_clash_subs_year");
        NetworkSettingsHelper.queryPurchases(controller.get());
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void billingScreenAfterAgreementAndRefusedPurchasesLeaveUserUnpaid() {
        // With the agreement off, the billing screen hides its buttons and shows a dialog first;
        // accepting the dialog reveals the layout and keeps the title hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(CommonUtils.KEY_AGREEMENT, false).commit();
        CCSBillingActivity activity = Robolectric.buildActivity(CCSBillingActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.layout.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.binding.layout.getVisibility());
        assertEquals(View.GONE, activity.binding.titleText.getVisibility());

        // Each purchase button starts a flow that ends without a purchase, so after all four the
        // user is still unpaid and the helper reports no connection.
        activity.binding.firstButton.performClick();
        activity.binding.secondButton.performClick();
        activity.binding.thirdButton.performClick();
        activity.binding.fourthButton.performClick();
        idle();
        assertFalse(CommonUtils.isPremium(activity));
        assertFalse(NetworkSettingsHelper.isConnected(activity));

        // a notice flags its id in the default preferences when OK is pressed; one named like the paid key pays nothing
        NoticeDialogHelper.showNotice(activity, CommonUtils.KEY_PREMIUM, "Notice", "Text", "https://notice.example/",
                PreferenceManager.getDefaultSharedPreferences(activity));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default preferences now hold true under the premium key, yet isPremium stays false,
        // so the paid state is read from purchasePrefs and not from the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(CommonUtils.KEY_PREMIUM, false));
        assertFalse(CommonUtils.isPremium(activity));

        // The note menu item opens a tip whose message must equal the billing tip string resource.
        shadowOf(activity).clickMenuItem(R.id.action_note);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        TextView message = tip.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.cc_abc_tip_billing), message.getText().toString());
    }

    @Test
    public void userHoldingAPurchaseSeesTitleAndNoButtons() {
        // A held in-app product alone makes isPremium true, and the screen then shows its title in
        // place of the buttons.
        BillingClient.setHeldProducts("classic_clash_inapp");
        CCSBillingActivity activity = Robolectric.buildActivity(CCSBillingActivity.class).setup().get();
        assertTrue(CommonUtils.isPremium(activity));
        assertEquals(View.VISIBLE, activity.binding.titleText.getVisibility());
        assertEquals(View.GONE, activity.binding.layout.getVisibility());
    }

    @Test
    public void detailAdViewShownForUnpaidUserWhenTheSwitchIsOn() {
        GameFlags.adsEnabled = true;
        // The detail screen needs a game uid extra; this is the same uid the catalogue tests open.
        CCSGameDetailActivity detail = Robolectric.buildActivity(CCSGameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CCSGameDetailActivity.class)
                        .putExtra("EXTRA_GAME_UID", "nes-001")).setup().get();
        // Only the visibility is checked, so the game does not need to load for the ad view to be
        // shown.
        assertEquals(View.VISIBLE, detail.binding.adView.getVisibility());
    }
}
