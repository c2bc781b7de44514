// Stand-in for anjlab's In-App Billing v3 purchase record (com.anjlab.android.iab.v3.TransactionDetails):
// the billing stand-in never completes a purchase, so none is ever created.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
