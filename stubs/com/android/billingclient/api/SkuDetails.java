/*
 * Stand-in for com.android.billingclient.api.SkuDetails of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

/**
 * The stand-in client never returns SKU details, so nothing creates one.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;
    private final long mPriceAmountMicros;

    private SkuDetails(String sku, String price, long priceAmountMicros) {
        mSku = sku;
        mPrice = price;
        mPriceAmountMicros = priceAmountMicros;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }
}
