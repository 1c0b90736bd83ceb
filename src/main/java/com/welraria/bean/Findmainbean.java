package com.welraria.bean;

import java.util.List;

/** 发现页分类（adrshop/v4/getAllTypes） */
public class Findmainbean {
    private List<GoodsTypesBean> goodsTypes;

    public List<GoodsTypesBean> getGoodsTypes() {
        return goodsTypes;
    }

    public static class GoodsTypesBean {
        private int id;
        private List<GoodsTypesthreeBean> goodsTypesthree;

        public int getId() {
            return id;
        }

        public List<GoodsTypesthreeBean> getGoodsTypesthree() {
            return goodsTypesthree;
        }

        public static class GoodsTypesthreeBean {
            private int id;
            private String name;
            private String imageUrl;
            private int belong;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getBelong() {
                return belong;
            }
        }
    }
}
