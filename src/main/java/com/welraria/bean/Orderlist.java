/*
 * Holds order data as a tree of mutable, serializable objects. The outer Orderlist carries order
 * counts by status and a list of MyOrderListBean orders. Each order carries a list of
 * GoodsSordersBean entries, and each entry may point to one GoodsInfoBean, which in turn points to
 * a SupplierBean and to TypeOneBean, TypeTwoBean and TypeThreeBean objects of identical shape. No
 * method computes anything: every accessor reads or overwrites exactly one field, so values go in
 * through the setters (or field-level mechanisms such as Java serialization) and come out through
 * the getters. Nothing here ties a count to a list, an id to the nested object it names, or one
 * amount to another; any consistency must come from the code that fills these objects.
 */
package com.welraria.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree and the only top-level type; it has just the implicit no-argument constructor,
 * so a new instance starts with every count at 0 and status and myOrderList at null. No
 * serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes that value, and copies serialized before the change then fail to
 * deserialize. equals and hashCode are not overridden, so two instances with identical field
 * values are still unequal and hash differently.
 */
public class Orderlist implements Serializable{

    private int confirmedNum;//待审核订单数目
    private int evaluateNum; //待评价订单数目
    /**
     * Nothing in this file reads flag or gives meaning to its values; any int is accepted and an
     * unset flag reads as 0.
     */
    private int flag;
    private int refundNum; //退款订单数目
    /**
     * Held as a String rather than a number, so callers must compare it with equals; using ==
     * compares references and can fail for equal text. It is null until setStatus is called.
     */
    private String status;
    private int takeGoodsNum; //待收货订单数目
    /**
     * Null until setMyOrderList is called, so code that iterates it must check for null first. The
     * four counts above are never derived from this list: a list holding 3 orders alongside
     * takeGoodsNum set to 5 is stored as given, and changing the list does not update any count.
     */
    private List<MyOrderListBean> myOrderList;

    /**
     * Each int getter returns 0 for a count that was never set, which cannot be told apart from a
     * count that was explicitly set to 0.
     */
    public int getConfirmedNum() {
        return confirmedNum;
    }

    /**
     * The int setters perform no range check, so a negative count such as -1 is stored unchanged.
     */
    public void setConfirmedNum(int confirmedNum) {
        this.confirmedNum = confirmedNum;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    /**
     * Returns the stored reference itself; null is returned until a value has been set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTakeGoodsNum() {
        return takeGoodsNum;
    }

    public void setTakeGoodsNum(int takeGoodsNum) {
        this.takeGoodsNum = takeGoodsNum;
    }

    /**
     * Returns the same List object that was stored, not a copy, so adding or removing elements
     * through the result changes what this Orderlist holds.
     */
    public List<MyOrderListBean> getMyOrderList() {
        return myOrderList;
    }

    /**
     * Keeps the caller's List reference as is: later changes to that list are visible here, and
     * null is accepted. For Java serialization of an Orderlist to succeed, the list implementation
     * passed in must itself be serializable, as ArrayList is.
     */
    public void setMyOrderList(List<MyOrderListBean> myOrderList) {
        this.myOrderList = myOrderList;
    }

    /**
     * One order in myOrderList. Being a static nested class, it can be created on its own with its
     * implicit no-argument constructor and needs no enclosing Orderlist instance. Like the outer
     * class it declares no serialVersionUID, does not override equals or hashCode, and has plain
     * non-volatile fields with no synchronization, so sharing one instance across threads needs
     * outside coordination.
     */
    public static class MyOrderListBean implements Serializable{

        /**
         * accountId and accountName are stored separately, and nothing checks that the name
         * belongs to the id.
         */
        private int accountId;
        private String accountName;
        private int activeId;
        /**
         * addr, consignee, phone and zipcode are free text stored exactly as given, with no
         * trimming, format check or null check.
         */
        private String addr;
        /**
         * The money-like fields of an order are independent doubles: setting amount to 100 and
         * couponPrice to 10 leaves payamount, needPrice and balance at whatever values they
         * already held. No rounding is applied, so values keep binary floating-point precision,
         * and 0.1 plus 0.2 read back from two fields and added gives 0.30000000000000004.
         */
        private double amount;
        private double amountOther;
        private double amountSpecial;
        private double balance;
        /**
         * The field name is all lower case, so the bean property derived from getCompanyid is
         * companyid; renaming either the field or its accessors changes the property name that any
         * name-based mapping sees.
         */
        private int companyid;
        private String consignee;
        private double cooactivePrice;
        private String cooperationId;
        private double costPrice;
        /**
         * couponId defaults to 0 and couponPrice to 0.0, so an order with no coupon information
         * looks the same as one explicitly set to zero; the two fields are not linked.
         */
        private int couponId;
        private double couponPrice;
        /**
         * Kept as text, with no parsing or validation. Sorting orders by this field compares
         * strings, which matches time order only when every value uses the same fixed-width
         * layout.
         */
        private String createTime;
        private int deltaid;
        /**
         * freight and freightReal are two separate doubles; neither is derived from the other or
         * from the freight values held on the line entries.
         */
        private double freight;
        private double freightReal;
        private double goldPrice;
        private int honest;
        /**
         * id is an int while orderId is a String; the two are separate identifiers, and setting
         * one leaves the other unchanged.
         */
        private int id;
        private int ifSpread;
        private int ifmember;
        /**
         * Although named like a boolean, isConfirm is an int, so any value, for example 2, is
         * stored unchanged. Under JavaBeans naming, getIsConfirm gives the property the name
         * isConfirm.
         */
        private int isConfirm;
        /**
         * isaddr, isdelta and issettlement are plain ints, not booleans, and issettlement is
         * independent of the settlement field declared further down.
         */
        private int isaddr;
        private int isdelta;
        private int issettlement;
        private String mark;
        private int menfid;
        private int menid;
        private double needPrice;
        private double noractivePrice;
        private String noticeText;
        /**
         * A per-order int that is separate from the number fields on GoodsSordersBean and
         * SupplierBean; nothing sums or copies between them.
         */
        private int number;
        private String orderId;
        private int payType;
        private double payamount;
        private String phone;
        private int phoneNotice;
        private int platform;
        /**
         * refund (int) and refundPrice (double) are independent of each other, and of
         * Orderlist.refundNum, which is never recomputed from the orders.
         */
        private int refund;
        private double refundPrice;
        private int separate;
        private int settlement;
        private int specialCoupon;
        private double specialMinus;
        /**
         * Like every int state field in this file, it accepts any value and defaults to 0; nothing
         * here maps values to meanings.
         */
        private int state;
        /**
         * This supplierId is independent of GoodsInfoBean.supplierId and of SupplierBean.id
         * further down, so the three can disagree without any error.
         */
        private int supplierId;
        private double uhcodePrice;
        private int uid;
        private double weixinDiscount;
        private int weixinPartner;
        private String zipcode;
        /**
         * Null until setGoodsSorders is called; the list holds this order's GoodsSordersBean
         * entries and must itself be serializable for the whole order to serialize.
         */
        private List<GoodsSordersBean> goodsSorders;

        /**
         * Every accessor pair in this class follows one pattern: the getter returns the field and
         * the setter overwrites it with no validation, conversion or side effect, so the order in
         * which setters are called never matters.
         */
        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getActiveId() {
            return activeId;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmountOther() {
            return amountOther;
        }

        public void setAmountOther(double amountOther) {
            this.amountOther = amountOther;
        }

        public double getAmountSpecial() {
            return amountSpecial;
        }

        public void setAmountSpecial(double amountSpecial) {
            this.amountSpecial = amountSpecial;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public double getCooactivePrice() {
            return cooactivePrice;
        }

        public void setCooactivePrice(double cooactivePrice) {
            this.cooactivePrice = cooactivePrice;
        }

        public String getCooperationId() {
            return cooperationId;
        }

        public void setCooperationId(String cooperationId) {
            this.cooperationId = cooperationId;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDeltaid() {
            return deltaid;
        }

        public void setDeltaid(int deltaid) {
            this.deltaid = deltaid;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getFreightReal() {
            return freightReal;
        }

        public void setFreightReal(double freightReal) {
            this.freightReal = freightReal;
        }

        public double getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(double goldPrice) {
            this.goldPrice = goldPrice;
        }

        public int getHonest() {
            return honest;
        }

        public void setHonest(int honest) {
            this.honest = honest;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfSpread() {
            return ifSpread;
        }

        public void setIfSpread(int ifSpread) {
            this.ifSpread = ifSpread;
        }

        public int getIfmember() {
            return ifmember;
        }

        public void setIfmember(int ifmember) {
            this.ifmember = ifmember;
        }

        /**
         * Because the field is an int, this accessor is spelled getIsConfirm; the JavaBeans "is"
         * prefix rule applies only to boolean getters, so this is an ordinary getter.
         */
        public int getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(int isConfirm) {
            this.isConfirm = isConfirm;
        }

        public int getIsaddr() {
            return isaddr;
        }

        public void setIsaddr(int isaddr) {
            this.isaddr = isaddr;
        }

        public int getIsdelta() {
            return isdelta;
        }

        public void setIsdelta(int isdelta) {
            this.isdelta = isdelta;
        }

        public int getIssettlement() {
            return issettlement;
        }

        public void setIssettlement(int issettlement) {
            this.issettlement = issettlement;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getMenfid() {
            return menfid;
        }

        public void setMenfid(int menfid) {
            this.menfid = menfid;
        }

        public int getMenid() {
            return menid;
        }

        public void setMenid(int menid) {
            this.menid = menid;
        }

        public double getNeedPrice() {
            return needPrice;
        }

        public void setNeedPrice(double needPrice) {
            this.needPrice = needPrice;
        }

        public double getNoractivePrice() {
            return noractivePrice;
        }

        public void setNoractivePrice(double noractivePrice) {
            this.noractivePrice = noractivePrice;
        }

        public String getNoticeText() {
            return noticeText;
        }

        public void setNoticeText(String noticeText) {
            this.noticeText = noticeText;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Returns the String identifier as stored, which may be null or empty; only getId gives
         * the int identifier.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getPayamount() {
            return payamount;
        }

        public void setPayamount(double payamount) {
            this.payamount = payamount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPhoneNotice() {
            return phoneNotice;
        }

        public void setPhoneNotice(int phoneNotice) {
            this.phoneNotice = phoneNotice;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public double getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        public int getSeparate() {
            return separate;
        }

        public void setSeparate(int separate) {
            this.separate = separate;
        }

        public int getSettlement() {
            return settlement;
        }

        public void setSettlement(int settlement) {
            this.settlement = settlement;
        }

        public int getSpecialCoupon() {
            return specialCoupon;
        }

        public void setSpecialCoupon(int specialCoupon) {
            this.specialCoupon = specialCoupon;
        }

        public double getSpecialMinus() {
            return specialMinus;
        }

        public void setSpecialMinus(double specialMinus) {
            this.specialMinus = specialMinus;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public double getUhcodePrice() {
            return uhcodePrice;
        }

        public void setUhcodePrice(double uhcodePrice) {
            this.uhcodePrice = uhcodePrice;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public double getWeixinDiscount() {
            return weixinDiscount;
        }

        public void setWeixinDiscount(double weixinDiscount) {
            this.weixinDiscount = weixinDiscount;
        }

        public int getWeixinPartner() {
            return weixinPartner;
        }

        public void setWeixinPartner(int weixinPartner) {
            this.weixinPartner = weixinPartner;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        /**
         * Returns the stored list reference directly, so edits made through the result change this
         * order's entries.
         */
        public List<GoodsSordersBean> getGoodsSorders() {
            return goodsSorders;
        }

        /**
         * Stores the caller's list reference without copying; passing null clears the entries and
         * makes getGoodsSorders return null.
         */
        public void setGoodsSorders(List<GoodsSordersBean> goodsSorders) {
            this.goodsSorders = goodsSorders;
        }

        /**
         * One entry in an order's goodsSorders list. It is a static nested class, so it can be
         * built on its own with the implicit no-argument constructor, and its goodsInfo is null
         * until set.
         */
        public static class GoodsSordersBean implements Serializable{

            private int aid;
            /**
             * amount, price, coupon, profit, returnMoney and the turnover money fields are
             * independent doubles. An entry with price 20.0 and counts 3 can hold any amount,
             * because nothing multiplies or checks them.
             */
            private double amount;
            /**
             * The name is used exactly as spelled, and the accessor spelling fixes the property
             * name as connectedUersId, so a correctly spelled key would not match it under
             * name-based mapping.
             */
            private int connectedUersId;
            /**
             * counts and number are two separate int fields; setting one leaves the other
             * unchanged.
             */
            private int counts;
            private double coupon;
            private int expressInfo;
            private int fid;
            private String format;
            /**
             * This freight is a double, while GoodsInfoBean.freight is an int, so copying from
             * here into GoodsInfoBean needs a cast that drops the fraction: 12.5 becomes 12.
             */
            private double freight;
            private int gid;
            /**
             * Null until setGoodsInfo is called, so a chained call such as
             * getGoodsInfo().getGname() throws NullPointerException on an entry without goods
             * info.
             */
            private GoodsInfoBean goodsInfo;
            /**
             * id, gid, aid, fid and tgid are separate ints, and nothing checks gid against
             * goodsInfo.getId().
             */
            private int id;
            private int ifFreight;
            private int isPartSee;
            /**
             * Both logistics fields are Strings, so long values keep every digit. A 12-digit
             * tracking value would not fit in an int, whose maximum is 2147483647, and leading
             * zeros are preserved.
             */
            private String logisticsCompany;
            private String logisticsNumber;
            /**
             * logisticsSettlement is an int that is unrelated to the settlement fields on
             * MyOrderListBean.
             */
            private int logisticsSettlement;
            private int memid;
            private int nopay;
            private int number;
            private int partnersId;
            private double price;
            private double profit;
            private double returnMoney;
            private int solderId;
            private int spreadid;
            /**
             * state and states are two distinct fields whose names differ by one letter, and their
             * accessors are getState and getStates; setting one never changes the other, so
             * callers must pick the intended one.
             */
            private int state;
            private int states;
            private int tgid;
            private int thid;
            private int tmid;
            /**
             * turnoverAmount and turnoverMoney are doubles and turnoverCount is an int; none is
             * computed from the others or from counts and price.
             */
            private double turnoverAmount;
            private int turnoverCount;
            private double turnoverMoney;
            private int userId;

            /**
             * As in MyOrderListBean, each getter here returns its field and each setter overwrites
             * it unchecked, so values pass through unchanged.
             */
            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getConnectedUersId() {
                return connectedUersId;
            }

            public void setConnectedUersId(int connectedUersId) {
                this.connectedUersId = connectedUersId;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public double getCoupon() {
                return coupon;
            }

            public void setCoupon(double coupon) {
                this.coupon = coupon;
            }

            public int getExpressInfo() {
                return expressInfo;
            }

            public void setExpressInfo(int expressInfo) {
                this.expressInfo = expressInfo;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            /**
             * Returns the nested object itself, so changing it through the result changes what
             * this entry holds.
             */
            public GoodsInfoBean getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(GoodsInfoBean goodsInfo) {
                this.goodsInfo = goodsInfo;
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

            public int getIsPartSee() {
                return isPartSee;
            }

            public void setIsPartSee(int isPartSee) {
                this.isPartSee = isPartSee;
            }

            public String getLogisticsCompany() {
                return logisticsCompany;
            }

            public void setLogisticsCompany(String logisticsCompany) {
                this.logisticsCompany = logisticsCompany;
            }

            public String getLogisticsNumber() {
                return logisticsNumber;
            }

            public void setLogisticsNumber(String logisticsNumber) {
                this.logisticsNumber = logisticsNumber;
            }

            public int getLogisticsSettlement() {
                return logisticsSettlement;
            }

            public void setLogisticsSettlement(int logisticsSettlement) {
                this.logisticsSettlement = logisticsSettlement;
            }

            public int getMemid() {
                return memid;
            }

            public void setMemid(int memid) {
                this.memid = memid;
            }

            public int getNopay() {
                return nopay;
            }

            public void setNopay(int nopay) {
                this.nopay = nopay;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getPartnersId() {
                return partnersId;
            }

            public void setPartnersId(int partnersId) {
                this.partnersId = partnersId;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public double getReturnMoney() {
                return returnMoney;
            }

            public void setReturnMoney(double returnMoney) {
                this.returnMoney = returnMoney;
            }

            public int getSolderId() {
                return solderId;
            }

            public void setSolderId(int solderId) {
                this.solderId = solderId;
            }

            public int getSpreadid() {
                return spreadid;
            }

            public void setSpreadid(int spreadid) {
                this.spreadid = spreadid;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Reads states, not state; the names are easy to confuse.
             */
            public int getStates() {
                return states;
            }

            public void setStates(int states) {
                this.states = states;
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

            public double getTurnoverAmount() {
                return turnoverAmount;
            }

            public void setTurnoverAmount(double turnoverAmount) {
                this.turnoverAmount = turnoverAmount;
            }

            public int getTurnoverCount() {
                return turnoverCount;
            }

            public void setTurnoverCount(int turnoverCount) {
                this.turnoverCount = turnoverCount;
            }

            public double getTurnoverMoney() {
                return turnoverMoney;
            }

            public void setTurnoverMoney(double turnoverMoney) {
                this.turnoverMoney = turnoverMoney;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Describes one goods item reached through GoodsSordersBean.goodsInfo. Like the other
             * nested types, it is a static nested class with an implicit no-argument constructor,
             * and its supplier and three type objects start as null.
             */
            public static class GoodsInfoBean implements Serializable{

                private int brandid;
                /**
                 * cheap is a double and ischeap an int flag-like field; nothing keeps them
                 * consistent, for example cheap can be 5.0 while ischeap is 0.
                 */
                private double cheap;
                private int classOrderss;
                private int clickCount;
                /**
                 * The comment counters are stored, not derived: commentGood 4, commentNormal 2 and
                 * commentBad 1 can sit beside a commentAll of 10 and a totalComment of 0, since no
                 * code adds them up.
                 */
                private int commentAll;
                private int commentBad;
                private int commentGood;
                private int commentNormal;
                private int delivery;
                private double discount;
                private int evaluation;
                private int flag;
                /**
                 * Unlike every other freight field in this file, this one is an int, so setFreight
                 * here only accepts whole numbers.
                 */
                private int freight;
                private String gname;
                private int id;
                /**
                 * imageUrl and imageUrlMax are stored as given, with no URL parsing or checks, and
                 * may be null.
                 */
                private String imageUrl;
                private String imageUrlMax;
                /**
                 * inventory is a plain int with no lower bound, so negative stock values are
                 * stored as given.
                 */
                private int inventory;
                private int ischeap;
                private int level;
                /**
                 * manyPrice, marketPrice, needPrice and price are independent doubles, and nothing
                 * orders or compares them.
                 */
                private double manyPrice;
                private double marketPrice;
                private double needPrice;
                private int num;
                /**
                 * The three regional freight values are doubles, kept separate from the int
                 * freight field above; none is derived from another.
                 */
                private double oprovinceFreight;
                private int orderss;
                /**
                 * partnersId here is independent of GoodsSordersBean.partnersId, and the two may
                 * hold different values.
                 */
                private int partnersId;
                private double price;
                private double provinceFreight;
                private int realSales;
                private int recommendSort;
                private double remoteFreight;
                private int returnGoods;
                /**
                 * sales and realSales are separate ints; neither is updated when the other
                 * changes.
                 */
                private int sales;
                private int showLevel;
                private int state;
                /**
                 * The supplier object and the supplierId int below are independent, so
                 * supplier.getId() may differ from supplierId, and supplier may be null while
                 * supplierId is non-zero.
                 */
                private SupplierBean supplier;
                private int supplierId;
                private int totalComment;
                /**
                 * Each object field typeOne, typeTwo and typeThree sits beside an int field whose
                 * name differs only in letter case (typeone, typetwo, typethree). Under JavaBeans
                 * naming these are distinct properties, and nothing keeps the int equal to the
                 * object's id.
                 */
                private TypeOneBean typeOne;
                private TypeThreeBean typeThree;
                private TypeTwoBean typeTwo;
                private int typeone;
                private int typethree;
                private int typetwo;

                /**
                 * As elsewhere in this file, every accessor here copies one field in or out with
                 * no checks.
                 */
                public int getBrandid() {
                    return brandid;
                }

                public void setBrandid(int brandid) {
                    this.brandid = brandid;
                }

                public double getCheap() {
                    return cheap;
                }

                public void setCheap(double cheap) {
                    this.cheap = cheap;
                }

                public int getClassOrderss() {
                    return classOrderss;
                }

                public void setClassOrderss(int classOrderss) {
                    this.classOrderss = classOrderss;
                }

                public int getClickCount() {
                    return clickCount;
                }

                public void setClickCount(int clickCount) {
                    this.clickCount = clickCount;
                }

                public int getCommentAll() {
                    return commentAll;
                }

                public void setCommentAll(int commentAll) {
                    this.commentAll = commentAll;
                }

                public int getCommentBad() {
                    return commentBad;
                }

                public void setCommentBad(int commentBad) {
                    this.commentBad = commentBad;
                }

                public int getCommentGood() {
                    return commentGood;
                }

                public void setCommentGood(int commentGood) {
                    this.commentGood = commentGood;
                }

                public int getCommentNormal() {
                    return commentNormal;
                }

                public void setCommentNormal(int commentNormal) {
                    this.commentNormal = commentNormal;
                }

                public int getDelivery() {
                    return delivery;
                }

                public void setDelivery(int delivery) {
                    this.delivery = delivery;
                }

                public double getDiscount() {
                    return discount;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }

                public int getEvaluation() {
                    return evaluation;
                }

                public void setEvaluation(int evaluation) {
                    this.evaluation = evaluation;
                }

                /**
                 * This flag belongs to the goods object and is separate from Orderlist.flag and
                 * from the flag fields of the three type beans.
                 */
                public int getFlag() {
                    return flag;
                }

                public void setFlag(int flag) {
                    this.flag = flag;
                }

                /**
                 * Takes and returns an int, so a fractional freight cannot be stored here without
                 * first truncating it.
                 */
                public int getFreight() {
                    return freight;
                }

                public void setFreight(int freight) {
                    this.freight = freight;
                }

                public String getGname() {
                    return gname;
                }

                public void setGname(String gname) {
                    this.gname = gname;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getImageUrlMax() {
                    return imageUrlMax;
                }

                public void setImageUrlMax(String imageUrlMax) {
                    this.imageUrlMax = imageUrlMax;
                }

                public int getInventory() {
                    return inventory;
                }

                public void setInventory(int inventory) {
                    this.inventory = inventory;
                }

                public int getIscheap() {
                    return ischeap;
                }

                public void setIscheap(int ischeap) {
                    this.ischeap = ischeap;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public double getManyPrice() {
                    return manyPrice;
                }

                public void setManyPrice(double manyPrice) {
                    this.manyPrice = manyPrice;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getNeedPrice() {
                    return needPrice;
                }

                public void setNeedPrice(double needPrice) {
                    this.needPrice = needPrice;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public double getOprovinceFreight() {
                    return oprovinceFreight;
                }

                public void setOprovinceFreight(double oprovinceFreight) {
                    this.oprovinceFreight = oprovinceFreight;
                }

                public int getOrderss() {
                    return orderss;
                }

                public void setOrderss(int orderss) {
                    this.orderss = orderss;
                }

                public int getPartnersId() {
                    return partnersId;
                }

                public void setPartnersId(int partnersId) {
                    this.partnersId = partnersId;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getProvinceFreight() {
                    return provinceFreight;
                }

                public void setProvinceFreight(double provinceFreight) {
                    this.provinceFreight = provinceFreight;
                }

                public int getRealSales() {
                    return realSales;
                }

                public void setRealSales(int realSales) {
                    this.realSales = realSales;
                }

                public int getRecommendSort() {
                    return recommendSort;
                }

                public void setRecommendSort(int recommendSort) {
                    this.recommendSort = recommendSort;
                }

                public double getRemoteFreight() {
                    return remoteFreight;
                }

                public void setRemoteFreight(double remoteFreight) {
                    this.remoteFreight = remoteFreight;
                }

                public int getReturnGoods() {
                    return returnGoods;
                }

                public void setReturnGoods(int returnGoods) {
                    this.returnGoods = returnGoods;
                }

                public int getSales() {
                    return sales;
                }

                public void setSales(int sales) {
                    this.sales = sales;
                }

                public int getShowLevel() {
                    return showLevel;
                }

                public void setShowLevel(int showLevel) {
                    this.showLevel = showLevel;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public SupplierBean getSupplier() {
                    return supplier;
                }

                public void setSupplier(SupplierBean supplier) {
                    this.supplier = supplier;
                }

                public int getSupplierId() {
                    return supplierId;
                }

                public void setSupplierId(int supplierId) {
                    this.supplierId = supplierId;
                }

                public int getTotalComment() {
                    return totalComment;
                }

                public void setTotalComment(int totalComment) {
                    this.totalComment = totalComment;
                }

                /**
                 * Returns the TypeOneBean object; getTypeone, which differs only in letter case,
                 * returns the separate int field.
                 */
                public TypeOneBean getTypeOne() {
                    return typeOne;
                }

                public void setTypeOne(TypeOneBean typeOne) {
                    this.typeOne = typeOne;
                }

                public TypeThreeBean getTypeThree() {
                    return typeThree;
                }

                public void setTypeThree(TypeThreeBean typeThree) {
                    this.typeThree = typeThree;
                }

                public TypeTwoBean getTypeTwo() {
                    return typeTwo;
                }

                public void setTypeTwo(TypeTwoBean typeTwo) {
                    this.typeTwo = typeTwo;
                }

                /**
                 * Returns the int typeone, not the TypeOneBean from getTypeOne; the two accessors
                 * differ only in the case of one letter.
                 */
                public int getTypeone() {
                    return typeone;
                }

                public void setTypeone(int typeone) {
                    this.typeone = typeone;
                }

                /**
                 * Reads the int typethree, not the object returned by getTypeThree.
                 */
                public int getTypethree() {
                    return typethree;
                }

                public void setTypethree(int typethree) {
                    this.typethree = typethree;
                }

                /**
                 * Reads the int typetwo, not the object returned by getTypeTwo.
                 */
                public int getTypetwo() {
                    return typetwo;
                }

                public void setTypetwo(int typetwo) {
                    this.typetwo = typetwo;
                }

                /**
                 * Holds just two ints for the supplier reached through GoodsInfoBean.supplier;
                 * both default to 0 when the object is created but never set.
                 */
                public static class SupplierBean implements Serializable{

                    private int id;
                    private int number;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getNumber() {
                        return number;
                    }

                    public void setNumber(int number) {
                        this.number = number;
                    }
                }

                /**
                 * Has the same seven int fields as TypeTwoBean and TypeThreeBean, but the three
                 * are unrelated types: a TypeOneBean cannot be assigned to typeTwo or typeThree,
                 * so sharing code across them means copying field by field.
                 */
                public static class TypeOneBean implements Serializable{

                    private int belong;
                    private int count;
                    private int flag;
                    private int id;
                    private int level;
                    /**
                     * A field named order is legal in Java, and its accessors are getOrder and
                     * setOrder, giving the bean property name order.
                     */
                    private int order;
                    /**
                     * This supplierId is independent of GoodsInfoBean.supplierId and of the
                     * supplier object's id.
                     */
                    private int supplierId;

                    public int getBelong() {
                        return belong;
                    }

                    public void setBelong(int belong) {
                        this.belong = belong;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public int getFlag() {
                        return flag;
                    }

                    public void setFlag(int flag) {
                        this.flag = flag;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public int getOrder() {
                        return order;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }

                    public int getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(int supplierId) {
                        this.supplierId = supplierId;
                    }
                }

                /**
                 * Same field layout as TypeOneBean and TypeTwoBean, declared as its own type; it
                 * is used only as the type of GoodsInfoBean.typeThree.
                 */
                public static class TypeThreeBean implements Serializable{

                    private int belong;
                    private int count;
                    private int flag;
                    private int id;
                    private int level;
                    private int order;
                    private int supplierId;

                    public int getBelong() {
                        return belong;
                    }

                    public void setBelong(int belong) {
                        this.belong = belong;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public int getFlag() {
                        return flag;
                    }

                    public void setFlag(int flag) {
                        this.flag = flag;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public int getOrder() {
                        return order;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }

                    public int getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(int supplierId) {
                        this.supplierId = supplierId;
                    }
                }

                /**
                 * Same field layout as TypeOneBean and TypeThreeBean; it is used only as the type
                 * of GoodsInfoBean.typeTwo, and like the others it starts with every field at 0.
                 */
                public static class TypeTwoBean implements Serializable{

                    private int belong;
                    private int count;
                    private int flag;
                    private int id;
                    private int level;
                    private int order;
                    private int supplierId;

                    public int getBelong() {
                        return belong;
                    }

                    public void setBelong(int belong) {
                        this.belong = belong;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public int getFlag() {
                        return flag;
                    }

                    public void setFlag(int flag) {
                        this.flag = flag;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public int getOrder() {
                        return order;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }

                    public int getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(int supplierId) {
                        this.supplierId = supplierId;
                    }
                }
            }
        }
    }
}
