/*
 * Stand-in for com.android.billingclient.api.BillingResult of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
