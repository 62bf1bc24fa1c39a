/*
 * Stand-in for com.android.billingclient.api.QueryProductDetailsParams of the Google Play Billing Library (com.android.billingclient:billing 5.x/6.x),
 * which no registry reachable here serves. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> mProductList;

    private QueryProductDetailsParams(List<Product> productList) {
        mProductList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> mProductList;

        private Builder() {
        }

        /**
         * Takes any list here, while the library's setProductList throws IllegalArgumentException
         * for an empty list or for mixed product types.
         */
        public Builder setProductList(List<Product> productList) {
            mProductList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProductList);
        }
    }

    public static final class Product {
        private final String mProductId;
        private final String mProductType;

        private Product(String productId, String productType) {
            mProductId = productId;
            mProductType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String mProductId;
            private String mProductType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            /**
             * There is no check here, while the library's build() throws when the product id or
             * type is missing.
             */
            public Product build() {
                return new Product(mProductId, mProductType);
            }
        }
    }
}
