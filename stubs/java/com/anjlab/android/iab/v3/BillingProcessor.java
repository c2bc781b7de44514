// Stand-in for com.anjlab.android.iab.v3.BillingProcessor (anjlab android-inapp-billing-v3, served by no
// registry here; Google Play billing cannot run under Robolectric): a device without in-app billing.
// Billing is reported unavailable, nothing is owned, and every purchase fails with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
// so the app's purchase checks (Hudl Select) answer "not purchased".
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class BillingProcessor {
    /** Google Play's response code for "billing unavailable on this device". */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        // The real processor binds Play's billing service and then reports it ready.
        this.initialized = true;
        if (handler != null) {
            handler.onBillingInitialized();
        }
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean purchase(Activity activity, String productId, String developerPayload) {
        return fail();
    }

    public boolean subscribe(Activity activity, String productId, String developerPayload) {
        return fail();
    }

    private boolean fail() {
        if (handler != null) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        }
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public List<String> listOwnedProducts() {
        return Collections.emptyList();
    }

    public List<String> listOwnedSubscriptions() {
        return Collections.emptyList();
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        initialized = false;
    }
}
