/*
 * Stand-in for com.android.billingclient.api.BillingClient of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Answers "unpaid": setup succeeds, every purchase or product query finds nothing, and a purchase
 * flow is refused, so nothing is ever granted. Callbacks come later on the main thread, as Play
 * delivers them, and none comes after endConnection().
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener mPurchasesUpdatedListener;
    private boolean mReady;
    private boolean mEnded;

    private BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here, while the real builder keeps it to bind the Play billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup succeeds here without any service, and onBillingServiceDisconnected is never called,
     * unlike the real client when the Play connection drops.
     */
    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
        mEnded = true;
        mPurchasesUpdatedListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>());
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<ProductDetails>());
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<SkuDetails>());
            }
        });
    }

    /**
     * Refuses twice: both the returned result and a later onPurchasesUpdated with a null list
     * carry BILLING_UNAVAILABLE, and no purchase screen opens as it would with Play.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mPurchasesUpdatedListener != null)
                    mPurchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), null);
            }
        });
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    /**
     * Answers ERROR here, whereas Play acknowledges a valid purchase token with OK.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ERROR));
            }
        });
    }

    private void post(final Runnable runnable) {
        if (mEnded) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEnded) runnable.run();
            }
        });
    }
}
