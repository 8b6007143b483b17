/*
 * EasyHttp request object for the product/list path; ProductData describes one listed product.
 */
package com.sytaZo.gLL.http.api;

import com.hjq.http.config.IRequestApi;

/** The loan products offered to an account of the given mobileType. */
public final class ProductListApi implements IRequestApi {
    /**
     * Stays 0 unless setMobileType is called.
     */
    private int mobileType;
    private String phone;

    @Override
    public String getApi() {
        return "product/list";
    }

    public ProductListApi setMobileType(int mobileType) {
        this.mobileType = mobileType;
        return this;
    }

    public ProductListApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Gson fills these fields by JSON key name; maxAmount is a long, so amounts beyond the int
     * range still parse.
     */
    public static final class ProductData {
        public int id;
        public String productName;
        public String productLogo;
        public long maxAmount;
        public String des;
        public String tag;
        public String url;
    }
}
