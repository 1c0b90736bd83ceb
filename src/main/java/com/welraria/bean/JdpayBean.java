package com.welraria.bean;

/** 京东支付参数（jdzfPayApp），flag 为 2 时可用 */
public class JdpayBean {
    private int flag;
    private String orderid;
    private String merchant;
    private String appid;
    private String signData;

    public int getFlag() {
        return flag;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAppid() {
        return appid;
    }

    public String getSignData() {
        return signData;
    }
}
