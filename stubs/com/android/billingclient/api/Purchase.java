/*
 * Stand-in for com.android.billingclient.api.Purchase of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

/**
 * The stand-in client never returns a purchase, so nothing creates one.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final int mPurchaseState;
    private final boolean mAcknowledged;
    private final String mPurchaseToken;

    private Purchase(String originalJson, String signature, int purchaseState, boolean acknowledged, String purchaseToken) {
        mOriginalJson = originalJson;
        mSignature = signature;
        mPurchaseState = purchaseState;
        mAcknowledged = acknowledged;
        mPurchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
