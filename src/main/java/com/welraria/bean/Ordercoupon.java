package com.welraria.bean;

/** 下单可用的优惠券（getOrderCoupon） */
public class Ordercoupon {
    private CouponBean coupon;

    public CouponBean getCoupon() {
        return coupon;
    }

    public static class CouponBean {
        private int couponId;
        private String name;
        private String price;

        public int getCouponId() {
            return couponId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
