package com.welraria.bean;

/** 推荐商品 */
public class GoodsInfo {
    private String id;
    private String gname;
    private String price;
    private String sales;
    private String imageUrl;
    private String linkUrl;

    public GoodsInfo(String id, String gname, String price, String sales, String imageUrl, String linkUrl) {
        this.id = id;
        this.gname = gname;
        this.price = price;
        this.sales = sales;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
