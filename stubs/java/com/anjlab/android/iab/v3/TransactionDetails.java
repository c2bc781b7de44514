// Stand-in for com.anjlab.android.iab.v3.TransactionDetails (anjlab android-inapp-billing-v3, served by no
// registry here): the details of a completed purchase. The billing stand-in never completes one.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final Date purchaseTime;

    public TransactionDetails(String productId, String orderId, String purchaseToken, Date purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        return productId + ": " + orderId;
    }
}
