package com.welraria.ui;

import java.util.List;

/**
 * 商品规格大类（如“尺码”）及其可选的小类，供 ShoppingSelectView 显示。
 */
public class BigClassification {
    private String title;
    private List<SmallClassification> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SmallClassification> getList() {
        return list;
    }

    public void setList(List<SmallClassification> list) {
        this.list = list;
    }

    public static class SmallClassification {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
