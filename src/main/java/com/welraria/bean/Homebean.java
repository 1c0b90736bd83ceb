package com.welraria.bean;

import java.util.List;

/** 一个专题：广告列表和显示样式字母 */
public class Homebean {
    private List<AdvImgAppBeans> advImgAppBeans;
    private String order;

    public List<AdvImgAppBeans> getAdvImgAppBeans() {
        return advImgAppBeans;
    }

    public void setAdvImgAppBeans(List<AdvImgAppBeans> advImgAppBeans) {
        this.advImgAppBeans = advImgAppBeans;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
