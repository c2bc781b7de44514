// Stand-in for anjlab's Android In-App Billing v3 library (com.anjlab.android.iab.v3:library), which no
// registry here serves. There is no Play billing service on this host: the processor reports billing as
// unavailable, owns nothing, and every purchase, subscription or consume attempt answers false (unpaid).
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** No Play billing service is installed here. */
    public static boolean isAvailable(Context context) {
        return false;
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public List<String> listOwnedProducts() {
        return Collections.emptyList();
    }

    public List<String> listOwnedSubscriptions() {
        return Collections.emptyList();
    }

    public boolean purchase(Activity activity, String productId, String developerPayload) {
        return false;
    }

    public boolean subscribe(Activity activity, String productId, String developerPayload) {
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    /** No billing flow is ever started here, so no activity result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
