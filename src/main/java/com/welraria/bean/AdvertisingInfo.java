package com.welraria.bean;

/** 广告图：图片地址、标题、链接、id */
public class AdvertisingInfo {
    private String icon;
    private String title;
    private String linkAddress;
    private String id;

    public AdvertisingInfo(String icon, String title, String linkAddress, String id) {
        this.icon = icon;
        this.title = title;
        this.linkAddress = linkAddress;
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkAddress() {
        return linkAddress;
    }
}
