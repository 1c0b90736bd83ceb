package com.welraria.bean;

import java.util.List;

/** 已领取的优惠券状态（getMyCouponListActive） */
public class MyCouponId {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public static class CouponsBean {
        private int couponId;
        private int status;
        private int state;
        private String createTime;

        public int getCouponId() {
            return couponId;
        }

        public int getStatus() {
            return status;
        }

        public int getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
