/*
 * Stand-in for com.android.billingclient.api.BillingFlowParams of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> mProductDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        mProductDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> mProductDetailsParamsList;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mProductDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /**
         * Builds here with a null or empty list, while the library's build() throws
         * IllegalArgumentException when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(mProductDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails mProductDetails;
        private final String mOfferToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails mProductDetails;
            private String mOfferToken;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mOfferToken = offerToken;
                return this;
            }

            /**
             * Accepts a null ProductDetails here, while the library requires one.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(mProductDetails, mOfferToken);
            }
        }
    }
}
