// Plain stand-in for the Play billing service (not served by Maven Central; a small surface of its own): there is no
// store here, so the user holds no purchases and every purchase is refused. Only a test's own call to
// setHeldProducts makes it answer that the user holds products.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesListener {
        void onPurchases(int responseCode, List<String> productIds);
    }

    private static final List<String> heldProducts = new ArrayList<>();

    public PurchasesListener purchasesUpdated;

    /** For tests only: the products the user holds from now on (none to reset). */
    public static synchronized void setHeldProducts(String... productIds) {
        heldProducts.clear();
        Collections.addAll(heldProducts, productIds);
    }

    public BillingClient(Context context, PurchasesListener purchasesUpdated) {
        this.purchasesUpdated = purchasesUpdated;
    }

    public void queryPurchases(PurchasesListener listener) {
        List<String> held;
        synchronized (BillingClient.class) {
            held = new ArrayList<>(heldProducts);
        }
        listener.onPurchases(OK, held);
    }

    /** No store to buy from: the purchase is refused through the purchases-updated listener. */
    public void launchBillingFlow(Activity activity, String productId) {
        // Product and activity are ignored and the refusal comes at once; the real client opens
        // Play's purchase screen instead.
        if (purchasesUpdated != null) {
            purchasesUpdated.onPurchases(BILLING_UNAVAILABLE, Collections.<String>emptyList());
        }
    }

    public void endConnection() {
        purchasesUpdated = null;
    }
}
