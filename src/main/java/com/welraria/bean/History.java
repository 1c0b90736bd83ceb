package com.welraria.bean;

import java.util.List;

/** 我的足迹（getMyLookHistory） */
public class History {
    private List<LooksBean> looks;

    public List<LooksBean> getLooks() {
        return looks;
    }

    public static class LooksBean {
        private int gid;
        private GoodBean good;

        public int getGid() {
            return gid;
        }

        public GoodBean getGood() {
            return good;
        }

        public static class GoodBean {
            private String imageUrl;
            private String gname;
            private String price;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGname() {
                return gname;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
