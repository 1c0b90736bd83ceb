package com.welraria.bean;

import java.util.List;

/** 我的优惠券（getMyCouponList） */
public class MyDiscounts {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public static class CouponsBean {
        private double price;
        private int scope;
        private String typeTwoName;
        private String typeThreeName;
        private String brandName;
        private String validTime;
        private String imageUrl;

        public double getPrice() {
            return price;
        }

        public int getScope() {
            return scope;
        }

        public String getTypeTwoName() {
            return typeTwoName;
        }

        public String getTypeThreeName() {
            return typeThreeName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
