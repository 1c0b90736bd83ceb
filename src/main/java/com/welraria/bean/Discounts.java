package com.welraria.bean;

import java.util.List;

/** 可领取的优惠券（getCouponList） */
public class Discounts {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public static class CouponsBean {
        private int id;
        private double price;
        private int scope;
        private String typeTwoName;
        private String typeThreeName;
        private String brandName;
        private String validTime;
        private String couponImage;

        public int getId() {
            return id;
        }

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

        public String getCouponImage() {
            return couponImage;
        }
    }
}
