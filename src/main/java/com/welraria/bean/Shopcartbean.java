/*
 * Holds one cart payload as plain data. A Shopcartbean pairs an AccountInfoBean with a list of
 * GoodsShopcartsBean items, and each item may carry its own list of ZengsongsBean entries. No
 * method computes or checks anything: every accessor only reads or writes its field, so values are
 * exactly what a caller set, and unset fields keep Java defaults (0, 0.0 or null). Every class in
 * the tree implements Serializable, so a whole Shopcartbean can go through Java serialization as
 * long as the List objects set into it are themselves serializable.
 */
package com.welraria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the JVM computes one from each
 * class's shape. Adding, removing or retyping a field changes it, and bytes written with the
 * earlier shape then fail to deserialize.
 */
public class Shopcartbean implements Serializable {

    /**
     * Null until setAccountInfo is called, so code reading account data must handle a missing
     * AccountInfoBean.
     */
    private AccountInfoBean accountInfo;
    /**
     * Stored by reference: getGoodsShopcarts returns this same List, so adding or removing items
     * through the returned list changes this bean. The field is null until set, which is distinct
     * from an empty list.
     */
    private List<GoodsShopcartsBean> goodsShopcarts;

    /**
     * Returns the stored object itself, so changes made to the returned AccountInfoBean show in
     * this cart as well.
     */
    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public List<GoodsShopcartsBean> getGoodsShopcarts() {
        return goodsShopcarts;
    }

    public void setGoodsShopcarts(List<GoodsShopcartsBean> goodsShopcarts) {
        this.goodsShopcarts = goodsShopcarts;
    }

    /**
     * One cart line. It is static nested, so it can be created without a Shopcartbean instance and
     * holds no reference to one.
     */
    public static class GoodsShopcartsBean implements Serializable {

        /**
         * aid, gid, tgid, thid, tmid and partnersId are plain ints with no link enforced to any
         * other object in this tree. An unset one reads as 0, so 0 cannot tell unset from a real
         * zero.
         */
        private int aid;
        /**
         * A stored figure, not a derived one: no setter here recomputes it from goodsPrice or
         * goodsNumber. After setGoodsNumber changes the count, allprice keeps its old value until
         * it is set again.
         */
        private double allprice;
        private int delivery;
        private int gid;
        private int goodsBianhao;
        private String goodsDetails;
        private String goodsImg;
        private String goodsName;
        private int goodsNumber;
        private double goodsPrice;
        private int id;
        private int ifFreight;
        private int nopayother;
        /**
         * Held as text, unlike the int goodsNumber; nothing in this class converts between the two
         * or keeps them in step.
         */
        private String nums;
        private int partnersId;
        private int state;
        private int tgid;
        private int thid;
        private int tmid;
        /**
         * Starts null, so code iterating the entries must check for null before looping.
         */
        private List<ZengsongsBean> zengsongs;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public double getAllprice() {
            return allprice;
        }

        public void setAllprice(double allprice) {
            this.allprice = allprice;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getGoodsBianhao() {
            return goodsBianhao;
        }

        public void setGoodsBianhao(int goodsBianhao) {
            this.goodsBianhao = goodsBianhao;
        }

        public String getGoodsDetails() {
            return goodsDetails;
        }

        public void setGoodsDetails(String goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfFreight() {
            return ifFreight;
        }

        public void setIfFreight(int ifFreight) {
            this.ifFreight = ifFreight;
        }

        public int getNopayother() {
            return nopayother;
        }

        public void setNopayother(int nopayother) {
            this.nopayother = nopayother;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public int getPartnersId() {
            return partnersId;
        }

        public void setPartnersId(int partnersId) {
            this.partnersId = partnersId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTgid() {
            return tgid;
        }

        public void setTgid(int tgid) {
            this.tgid = tgid;
        }

        public int getThid() {
            return thid;
        }

        public void setThid(int thid) {
            this.thid = thid;
        }

        public int getTmid() {
            return tmid;
        }

        public void setTmid(int tmid) {
            this.tmid = tmid;
        }

        public List<ZengsongsBean> getZengsongs() {
            return zengsongs;
        }

        public void setZengsongs(List<ZengsongsBean> zengsongs) {
            this.zengsongs = zengsongs;
        }

        /**
         * Static nested like its enclosing class, so instances stand alone. sort is a plain int
         * and no ordering is applied here, so a list of these keeps whatever order it was built
         * in.
         */
        public static class ZengsongsBean implements Serializable {
            private String content;
            private int id;
            private String picName;
            private int sort;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicName() {
                return picName;
            }

            public void setPicName(String picName) {
                this.picName = picName;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }

    /**
     * None of these setters validate ranges, so fields such as age, sex or balance accept any int
     * or double, negatives included.
     */
    public static class AccountInfoBean implements Serializable {

        private int activation;
        private int age;
        private String appCode;
        /**
         * balance, cash, goldCoins, siyuScore and zcmoney are doubles, so sums of them follow
         * binary floating point: adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double balance;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        private String birthday;
        private double cash;
        private int discuz;
        private int discuzUid;
        private int experience;
        private int flag;
        private double goldCoins;
        private String head;
        private int height;
        private int id;
        private int ifgq;
        private int ifpc;
        private int married;
        private int menid;
        private String name;
        private String nickname;
        private int othersId;
        private int parentId;
        private int partners;
        /**
         * A plain String field like the others, so it is written out with the rest whenever the
         * bean is serialized.
         */
        private String password;
        private String phone;
        private int phonecheck;
        private int sex;
        private int siyuClose;
        private int siyuLevel;
        private double siyuScore;
        private int supplierId;
        /**
         * version is a String, so compareTo orders it by characters: "10" sorts before "9".
         */
        private String version;
        private int zcLevel;
        private int zccheck;
        private double zcmoney;

        public int getActivation() {
            return activation;
        }

        public void setActivation(int activation) {
            this.activation = activation;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public double getCash() {
            return cash;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public int getDiscuz() {
            return discuz;
        }

        public void setDiscuz(int discuz) {
            this.discuz = discuz;
        }

        public int getDiscuzUid() {
            return discuzUid;
        }

        public void setDiscuzUid(int discuzUid) {
            this.discuzUid = discuzUid;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public double getGoldCoins() {
            return goldCoins;
        }

        public void setGoldCoins(double goldCoins) {
            this.goldCoins = goldCoins;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfgq() {
            return ifgq;
        }

        public void setIfgq(int ifgq) {
            this.ifgq = ifgq;
        }

        public int getIfpc() {
            return ifpc;
        }

        public void setIfpc(int ifpc) {
            this.ifpc = ifpc;
        }

        public int getMarried() {
            return married;
        }

        public void setMarried(int married) {
            this.married = married;
        }

        public int getMenid() {
            return menid;
        }

        public void setMenid(int menid) {
            this.menid = menid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getOthersId() {
            return othersId;
        }

        public void setOthersId(int othersId) {
            this.othersId = othersId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getPartners() {
            return partners;
        }

        public void setPartners(int partners) {
            this.partners = partners;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPhonecheck() {
            return phonecheck;
        }

        public void setPhonecheck(int phonecheck) {
            this.phonecheck = phonecheck;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSiyuClose() {
            return siyuClose;
        }

        public void setSiyuClose(int siyuClose) {
            this.siyuClose = siyuClose;
        }

        public int getSiyuLevel() {
            return siyuLevel;
        }

        public void setSiyuLevel(int siyuLevel) {
            this.siyuLevel = siyuLevel;
        }

        public double getSiyuScore() {
            return siyuScore;
        }

        public void setSiyuScore(double siyuScore) {
            this.siyuScore = siyuScore;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getZcLevel() {
            return zcLevel;
        }

        public void setZcLevel(int zcLevel) {
            this.zcLevel = zcLevel;
        }

        public int getZccheck() {
            return zccheck;
        }

        public void setZccheck(int zccheck) {
            this.zccheck = zccheck;
        }

        public double getZcmoney() {
            return zcmoney;
        }

        public void setZcmoney(double zcmoney) {
            this.zcmoney = zcmoney;
        }
    }
}
