/*
 * Keeps one lazily built billing client and turns its purchase answers into a stored premium flag
 * in a private preferences file. getClient builds the client from the application context on first
 * use. Its listener rewrites the flag whenever the billing service answers OK. queryPurchases and
 * the two purchase methods all go through that same client, and release ends its connection so the
 * next call builds a new one. isConnected reads the flag back.
 */
package app.core.base.dialog.billing;

import app.dialog.AgreementCallback;
import app.dialog.UiHelper;
import logging.core.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.jalretia.retro_video_game.ps3.CommonUtils;

import java.util.List;

/**
 * Billing helper: keeps the purchase state (whether the user holds a purchase) in preferences of
 * its own under CommonUtils.KEY_PREMIUM, from the billing service's answers.
 */
public class NetworkSettingsHelper {
    private static final String PREFS_NAME = "com.jalretia.retro_video_game.billing";
    /**
     * Shared by every caller; null before the first getClient and again after release.
     */
    private static BillingClient client;

    /** Where the purchase state is kept, apart from the default preferences that notice ids write. */
    public static SharedPreferences purchasePrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static BillingClient getClient(Context context) {
        if (client == null) {
            // The application context outlives any one activity, so the static client and its
            // listener keep no activity alive.
            final Context appContext = context.getApplicationContext();
            client = new BillingClient(appContext, new BillingClient.PurchasesListener() {
                @Override
                public void onPurchases(int responseCode, List<String> productIds) {
                    // A failed or refused answer leaves the stored state as it was.
                    if (responseCode == BillingClient.OK) {
                        // An OK answer that lists no products sets the flag to false, and any
                        // non-empty list sets it to true, so the stored state always follows the
                        // latest OK answer.
                        purchasePrefs(appContext).edit()
                                .putBoolean(CommonUtils.KEY_PREMIUM, !productIds.isEmpty()).apply();
                    } else {
                        Logger.log("billing answered %s", responseCode);
                    }
                }
            });
        }
        return client;
    }

    public static void queryPurchases(Activity activity) {
        BillingClient billingClient = getClient(activity);
        billingClient.queryPurchases(billingClient.purchasesUpdated);
    }

    /** Runs the callback once the user has accepted the agreement (asking first if needed). */
    public static void whenAgreed(Activity activity, AgreementCallback callback) {
        UiHelper.showAgreementDialog(activity, callback);
    }

    /** Whether the user holds a purchase (the state CommonUtils.isPremium reads). */
    public static boolean isConnected(Context context) {
        // Reads the flag through CommonUtils rather than purchasePrefs directly.
        return CommonUtils.isPremium(context);
    }

    public static void purchaseSubscription(Activity activity, String productId) {
        // The outcome of the flow is not handled here. The stored flag changes only when the
        // listener built in getClient receives an OK answer.
        getClient(activity).launchBillingFlow(activity, productId);
    }

    public static void purchaseInApp(Activity activity, String productId) {
        // Makes the same call as purchaseSubscription; the billing client is given only the
        // product id.
        getClient(activity).launchBillingFlow(activity, productId);
    }

    public static void release(Activity activity) {
        if (client != null) {
            // The field is cleared after the connection ends, so a later getClient builds a fresh
            // client instead of handing out a closed one.
            client.endConnection();
            client = null;
        }
    }
}
