package com.welraria.bean;

/** 签到奖品（signAppDay）：type 1 商品，2 优惠券，3 充值，4 红包 */
public class Gift {
    private String status;
    private int type;
    private int gid;
    private String goodImageUrl;
    private String format;
    private String gname;
    private String price;
    private int qdid;
    private String luckPrice;
    private int couponId;
    private String couponImage;
    private int rechargeId;
    private String rechargeAmount;
    private String rechargeTitle;
    private String rechargeImageUrl;
    private String hongbao;

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getGid() {
        return gid;
    }

    public String getGoodImageUrl() {
        return goodImageUrl;
    }

    public String getformat() {
        return format;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public int getQdid() {
        return qdid;
    }

    public String getLuckPrice() {
        return luckPrice;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeTitle() {
        return rechargeTitle;
    }

    public String getRechargeImageUrl() {
        return rechargeImageUrl;
    }

    public String getHongbao() {
        return hongbao;
    }
}
