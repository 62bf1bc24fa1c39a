/*
 * Stand-in for com.android.billingclient.api.ProductDetails of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * The stand-in client never returns product details, so nothing creates one.
 */
public class ProductDetails {

    /**
     * In this stub the nested classes have only private constructors and nothing calls them, so no
     * pricing or offer object can exist. The Play Billing Library instead returns them from a
     * queried product through getSubscriptionOfferDetails and getOneTimePurchaseOfferDetails.
     */
    public static final class PricingPhase {
        private final long mPriceAmountMicros;
        private final String mFormattedPrice;

        private PricingPhase(long priceAmountMicros, String formattedPrice) {
            mPriceAmountMicros = priceAmountMicros;
            mFormattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            mPricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            mOfferToken = offerToken;
            mPricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            mFormattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }

    private final String mProductId;
    private final List<SubscriptionOfferDetails> mSubscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails mOneTimePurchaseOfferDetails;

    private ProductDetails(String productId, List<SubscriptionOfferDetails> subscriptionOfferDetails, OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        mProductId = productId;
        mSubscriptionOfferDetails = subscriptionOfferDetails;
        mOneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    public String getProductId() {
        return mProductId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOneTimePurchaseOfferDetails;
    }
}
