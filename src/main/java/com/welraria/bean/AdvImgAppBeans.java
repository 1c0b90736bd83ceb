package com.welraria.bean;

/** 广告位中的一条广告 */
public class AdvImgAppBeans {
    private String id;
    private String pic;
    private String price;
    private String title;
    private String titleSubOne;
    private String titleSubTwo;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubOne(String titleSubOne) {
        this.titleSubOne = titleSubOne;
    }

    public void setTitleSubTwo(String titleSubTwo) {
        this.titleSubTwo = titleSubTwo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
