package com.welraria.bean;

import java.util.List;

/** 品牌/专题商品列表（getAppGoodsSearchListV2 的 goodsAppBeanList） */
public class ActivityListBean {
    private List<GoodsAppBeanListBean> goodsAppBeanList;

    public List<GoodsAppBeanListBean> getGoodsAppBeanList() {
        return goodsAppBeanList;
    }

    public static class GoodsAppBeanListBean {
        private int id;
        private String gname;
        private String imageUrl;
        private String price;
        private List<ZengsongsBean> zengsongs;

        public int getId() {
            return id;
        }

        public String getGname() {
            return gname;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public List<ZengsongsBean> getZengsongs() {
            return zengsongs;
        }

        /** 商品标签（赠品） */
        public static class ZengsongsBean {
            private String picName;

            public String getPicName() {
                return picName;
            }
        }
    }
}
