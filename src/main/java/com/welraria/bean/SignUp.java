/*
 * Holds a response as plain data: a SignUp carries int counters, a status string and a list of
 * Qiandaos entries. Accessors only store and return values. Nothing derives one counter from
 * another or checks them against the list, so qiandaoDays, qiandaoLianxuNow and qiandaoLianxuMax
 * hold whatever was set.
 */
package com.welraria.bean;

import java.io.Serializable;
import java.util.List;

public class SignUp implements Serializable {
    private int flag;
    private int nowday;
    private int qiandaoDays;
    private int qiandaoLianxuMax;
    private int qiandaoLianxuNow;
    private int ifnowdaysign;
    private List<Qiandaos> qiandaos;
    private int score;
    /**
     * This status is a String, while Qiandaos.status is an int; they are separate fields of
     * different types.
     */
    private String status;
    private int usernowday;

    public void setFlag(int flag) {
        this.flag = flag;
    }
    public int getFlag() {
        return flag;
    }

    public void setNowday(int nowday) {
        this.nowday = nowday;
    }
    public int getNowday() {
        return nowday;
    }

    public void setQiandaoDays(int qiandaoDays) {
        this.qiandaoDays = qiandaoDays;
    }
    public int getQiandaoDays() {
        return qiandaoDays;
    }

    public void setQiandaoLianxuMax(int qiandaoLianxuMax) {
        this.qiandaoLianxuMax = qiandaoLianxuMax;
    }
    public int getQiandaoLianxuMax() {
        return qiandaoLianxuMax;
    }

    public void setQiandaoLianxuNow(int qiandaoLianxuNow) {
        this.qiandaoLianxuNow = qiandaoLianxuNow;
    }
    public int getQiandaoLianxuNow() {
        return qiandaoLianxuNow;
    }

    /**
     * This accessor keeps the field's lowercase first letter (setifnowdaysign, not
     * setIfnowdaysign), unlike most accessors in this class. Callers must use this exact spelling,
     * and the same holds for seticon and setimageUrlSign below.
     */
    public void setifnowdaysign(int ifnowdaysign) {
        this.ifnowdaysign = ifnowdaysign;
    }
    public int getifnowdaysign() {
        return ifnowdaysign;
    }

    /**
     * Stores the list reference as given, and getQiandaos returns that same object. The field is
     * null until this is called.
     */
    public void setQiandaos(List<Qiandaos> qiandaos) {
        this.qiandaos = qiandaos;
    }
    public List<Qiandaos> getQiandaos() {
        return qiandaos;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public int getScore() {
        return score;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setUsernowday(int usernowday) {
        this.usernowday = usernowday;
    }
    public int getUsernowday() {
        return usernowday;
    }

    /**
     * Inner, not static: each instance holds a hidden reference to an enclosing SignUp and must be
     * created through one, as signUp.new Qiandaos(). Java serialization of an entry therefore also
     * writes that SignUp, which is Serializable.
     */
    public class Qiandaos implements Serializable {
        private String appCode;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        private String createTime;
        private int days;
        private int id;
        private int ifqiandao;
        private String imageUrl;
        private String icon;
        private String imageUrlSign;
        private int kaiguan;
        private int sort;
        private int status;
        private int type;

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }
        public String getAppCode() {
            return appCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public String getCreateTime() {
            return createTime;
        }

        public void setDays(int days) {
            this.days = days;
        }
        public int getDays() {
            return days;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setIfqiandao(int ifqiandao) {
            this.ifqiandao = ifqiandao;
        }
        public int getIfqiandao() {
            return ifqiandao;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getImageUrl() {
            return imageUrl;
        }

        public void seticon(String icon) {
            this.icon = icon;
        }
        public String geticon() {
            return icon;
        }

        public void setimageUrlSign(String imageUrlSign) {
            this.imageUrlSign = imageUrlSign;
        }
        public String getimageUrlSign() {
            return imageUrlSign;
        }

        public void setKaiguan(int kaiguan) {
            this.kaiguan = kaiguan;
        }
        public int getKaiguan() {
            return kaiguan;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
        public int getSort() {
            return sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }

        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }

    }
}
