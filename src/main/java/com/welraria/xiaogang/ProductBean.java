package com.welraria.xiaogang;

/** 猜你喜欢中的一个商品 */
public class ProductBean {
    private String name;
    private String id;
    private String imageUrl;
    private String price;

    public ProductBean(String name, String id, String imageUrl, String price) {
        this.name = name;
        this.id = id;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getid() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
