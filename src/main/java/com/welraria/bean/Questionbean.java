/*
 * Holds one nested data record made of a single goods entry, an untyped extra value, a time string
 * and four lists of nested records, with no logic beyond storing and returning values. The outer
 * class points to a GoodsAppBeanBean, which owns typed lists of BgImgListBean and
 * GoodsDetailsBean, and to lists of DetailListBean, GoodsCommentsBean, GoodsConsultingsBean and
 * GoodsYouLoveBean. Every setter stores the reference it is given and every getter hands back that
 * same reference, so a caller that edits a returned list or object changes this bean. Nothing is
 * validated and no call order is required; unset reference fields read as null and unset numbers
 * as zero.
 */
package com.welraria.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled one setter at a time; any field never set stays null, and readers must check for
 * null before iterating the lists.
 */
public class Questionbean {

    /**
     * The single goods entry; its own bgImgList and goodsDetails are typed lists, unlike the
     * same-named fields of GoodsYouLoveBean, which are declared as plain Object.
     */
    private GoodsAppBeanBean goodsAppBean;
    /**
     * Typed as Object, so it accepts any value, such as a list, a map or a string; a reader must
     * test the runtime type with instanceof before casting, or the cast throws ClassCastException.
     */
    private Object goodsAppBeanList;
    /**
     * Kept as raw text; nothing here parses it or checks its format, so any conversion into a date
     * or time value happens in the calling code.
     */
    private String nowTime;
    /**
     * Elements are DetailListBean, whose nums is a String, while the GoodsDetailsBean elements
     * inside goodsAppBean hold nums as Object, so moving values between the two lists needs an
     * explicit conversion.
     */
    private List<DetailListBean> detailList;
    /**
     * Each list field may hold null, an empty list or a list containing null elements; none of
     * these cases is told apart or rejected by this class.
     */
    private List<GoodsCommentsBean> goodsComments;
    private List<GoodsConsultingsBean> goodsConsultings;
    /**
     * Its elements are GoodsYouLoveBean, which has no typed image or detail lists, so the only
     * record in this bean with typed BgImgListBean and GoodsDetailsBean lists is goodsAppBean.
     */
    private List<GoodsYouLoveBean> goodsYouLove;

    /**
     * Returns the stored reference, not a copy, so setter calls on the returned GoodsAppBeanBean
     * change the entry this bean holds.
     */
    public GoodsAppBeanBean getGoodsAppBean() {
        return goodsAppBean;
    }

    /**
     * Replaces the reference outright; passing null clears it, and one object passed to two
     * Questionbean instances is then shared by both.
     */
    public void setGoodsAppBean(GoodsAppBeanBean goodsAppBean) {
        this.goodsAppBean = goodsAppBean;
    }

    public Object getGoodsAppBeanList() {
        return goodsAppBeanList;
    }

    /**
     * Accepts any object; whatever is set here is exactly what getGoodsAppBeanList returns, with
     * no conversion or type check.
     */
    public void setGoodsAppBeanList(Object goodsAppBeanList) {
        this.goodsAppBeanList = goodsAppBeanList;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * The returned list is the live field: adding or removing elements through it changes this
     * bean, and it is null when setDetailList was never called.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that same
     * list also appear through getDetailList.
     */
    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public List<GoodsCommentsBean> getGoodsComments() {
        return goodsComments;
    }

    public void setGoodsComments(List<GoodsCommentsBean> goodsComments) {
        this.goodsComments = goodsComments;
    }

    public List<GoodsConsultingsBean> getGoodsConsultings() {
        return goodsConsultings;
    }

    public void setGoodsConsultings(List<GoodsConsultingsBean> goodsConsultings) {
        this.goodsConsultings = goodsConsultings;
    }

    public List<GoodsYouLoveBean> getGoodsYouLove() {
        return goodsYouLove;
    }

    public void setGoodsYouLove(List<GoodsYouLoveBean> goodsYouLove) {
        this.goodsYouLove = goodsYouLove;
    }

    /**
     * Declared static, so it is created with new Questionbean.GoodsAppBeanBean() and needs no
     * enclosing Questionbean instance; it carries the same scalar fields as GoodsYouLoveBean plus
     * typed lists of image and detail records.
     */
    public static class GoodsAppBeanBean {

        private String advertising;
        private Object appPresents;
        /**
         * Counters such as this are int, so an unset value and a real zero both read as 0, and
         * values above 2147483647 cannot be held.
         */
        private int articleCount;
        private int brandid;
        private int commentCount;
        private Object gdiList;
        private String gname;
        private Object goodsNum;
        private Object goodsPresent;
        /**
         * The nested BgImgListBean and GoodsDetailsBean records carry their own goodsId and gid
         * ints; nothing here checks that they equal this id.
         */
        private int id;
        private String imageUrl;
        private String label;
        private Object label1;
        private Object label2;
        private String labelShow;
        private Object labels;
        private int level;
        /**
         * marketPrice and price are binary doubles, so decimal amounts are stored approximately:
         * 0.1 + 0.2 evaluates to 0.30000000000000004, and String.format("%.2f", value) turns that
         * into "0.30" for display.
         */
        private double marketPrice;
        private int num;
        private double price;
        private int reportCount;
        private int sales;
        private int supplier;
        private int totalComment;
        /**
         * The three type fields are declared in the order one, three, two; their getters and
         * setters keep the underscore, so the bean property names are type_one, type_two and
         * type_three.
         */
        private int type_one;
        private int type_three;
        private int type_two;
        /**
         * This and the other Object fields, like label1, label2 and labels above, take any value;
         * their content type is fixed only by whatever code sets them.
         */
        private Object wapImageWord;
        private Object word;
        private Object zengsongIds;
        private Object zengsongs;
        /**
         * Image records for this entry, kept in the order the setter received them; nothing here
         * sorts them by their sort field.
         */
        private List<BgImgListBean> bgImgList;
        /**
         * Unlike GoodsYouLoveBean.goodsDetails, this is typed as a list, so its elements can be
         * read as GoodsDetailsBean without a cast.
         */
        private List<GoodsDetailsBean> goodsDetails;

        public String getAdvertising() {
            return advertising;
        }

        public void setAdvertising(String advertising) {
            this.advertising = advertising;
        }

        public Object getAppPresents() {
            return appPresents;
        }

        public void setAppPresents(Object appPresents) {
            this.appPresents = appPresents;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public int getBrandid() {
            return brandid;
        }

        public void setBrandid(int brandid) {
            this.brandid = brandid;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public Object getGdiList() {
            return gdiList;
        }

        public void setGdiList(Object gdiList) {
            this.gdiList = gdiList;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public Object getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Object goodsNum) {
            this.goodsNum = goodsNum;
        }

        public Object getGoodsPresent() {
            return goodsPresent;
        }

        public void setGoodsPresent(Object goodsPresent) {
            this.goodsPresent = goodsPresent;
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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Object getLabel1() {
            return label1;
        }

        public void setLabel1(Object label1) {
            this.label1 = label1;
        }

        public Object getLabel2() {
            return label2;
        }

        public void setLabel2(Object label2) {
            this.label2 = label2;
        }

        public String getLabelShow() {
            return labelShow;
        }

        public void setLabelShow(String labelShow) {
            this.labelShow = labelShow;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getSupplier() {
            return supplier;
        }

        public void setSupplier(int supplier) {
            this.supplier = supplier;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(int totalComment) {
            this.totalComment = totalComment;
        }

        public int getType_one() {
            return type_one;
        }

        public void setType_one(int type_one) {
            this.type_one = type_one;
        }

        public int getType_three() {
            return type_three;
        }

        public void setType_three(int type_three) {
            this.type_three = type_three;
        }

        public int getType_two() {
            return type_two;
        }

        public void setType_two(int type_two) {
            this.type_two = type_two;
        }

        public Object getWapImageWord() {
            return wapImageWord;
        }

        public void setWapImageWord(Object wapImageWord) {
            this.wapImageWord = wapImageWord;
        }

        public Object getWord() {
            return word;
        }

        public void setWord(Object word) {
            this.word = word;
        }

        public Object getZengsongIds() {
            return zengsongIds;
        }

        public void setZengsongIds(Object zengsongIds) {
            this.zengsongIds = zengsongIds;
        }

        public Object getZengsongs() {
            return zengsongs;
        }

        public void setZengsongs(Object zengsongs) {
            this.zengsongs = zengsongs;
        }

        /**
         * Returns the stored list itself; it is null until setBgImgList is called and may be
         * empty.
         */
        public List<BgImgListBean> getBgImgList() {
            return bgImgList;
        }

        public void setBgImgList(List<BgImgListBean> bgImgList) {
            this.bgImgList = bgImgList;
        }

        public List<GoodsDetailsBean> getGoodsDetails() {
            return goodsDetails;
        }

        public void setGoodsDetails(List<GoodsDetailsBean> goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        /**
         * One image record; it holds goodsId as an int of its own, with no reference back to the
         * GoodsAppBeanBean that contains it.
         */
        public static class BgImgListBean {

            /**
             * createTime is untyped while time is a String, so a timestamp may arrive in either
             * field and form; nothing here converts one into the other.
             */
            private Object createTime;
            private int goodsId;
            private int id;
            private String imageUrl;
            /**
             * sort is stored only; ordering by it is left to callers, for example
             * bgImgList.sort(Comparator.comparingInt(BgImgListBean::getSort)) turns sort values 3,
             * 1, 2 into 1, 2, 3.
             */
            private int sort;
            private String time;
            /**
             * A bare int with no constants defined in this class, so any int value is accepted and
             * its meaning lies with the code that sets and reads it.
             */
            private int type;

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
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

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Has the same five field names as DetailListBean, but nums is Object here, so the two
         * classes are not interchangeable and filling one from the other needs a cast or
         * conversion for nums.
         */
        public static class GoodsDetailsBean {

            private int gid;
            private int id;
            private String model;
            private String name;
            /**
             * May hold a String, a number or null; code reading it should check the runtime type
             * with instanceof before using it.
             */
            private Object nums;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getNums() {
                return nums;
            }

            public void setNums(Object nums) {
                this.nums = nums;
            }
        }
    }

    /**
     * Element type of the top-level detailList; it is nested in Questionbean rather than in
     * GoodsAppBeanBean and is static, so it can be built on its own.
     */
    public static class DetailListBean {

        private int gid;
        private int id;
        private String model;
        private String name;
        /**
         * Held as a String, so numeric use needs parsing: Integer.parseInt("12") gives 12, while
         * parseInt("abc") or parseInt(null) throws NumberFormatException.
         */
        private String nums;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }
    }

    /**
     * One entry of goodsComments; its level and flag-named fields are plain ints with no range
     * check, so any int value, negatives included, is stored as given.
     */
    public static class GoodsCommentsBean {

        private String comment;
        /**
         * Timestamp kept as raw text, like GoodsConsultingsBean.createtime; the two fields are
         * spelled differently, creattime versus createtime, and each accessor follows its own
         * spelling exactly.
         */
        private String creattime;
        private int goodsId;
        /**
         * Typed as Object like the three image fields below, so readers must test the runtime type
         * before casting.
         */
        private Object goodsInfo;
        private String head;
        private int id;
        private int ifAccount;
        /**
         * imageOne, imageTwo and imageThree are three separate fields rather than a list, so
         * counting or iterating the images means checking each field for null in turn.
         */
        private Object imageOne;
        private Object imageThree;
        private Object imageTwo;
        /**
         * ismain, issend, jinghua and uptop are int rather than boolean, so nothing here limits
         * them to two values; a value of 0 is also what an unset field reads as.
         */
        private int ismain;
        private int issend;
        private int jinghua;
        private int levelBuz;
        private int levelGood;
        private int levelPost;
        private String memName;
        private int memid;
        private int sorderId;
        private int times;
        private int tsid;
        private int uptop;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public Object getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(Object goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfAccount() {
            return ifAccount;
        }

        public void setIfAccount(int ifAccount) {
            this.ifAccount = ifAccount;
        }

        public Object getImageOne() {
            return imageOne;
        }

        public void setImageOne(Object imageOne) {
            this.imageOne = imageOne;
        }

        public Object getImageThree() {
            return imageThree;
        }

        public void setImageThree(Object imageThree) {
            this.imageThree = imageThree;
        }

        public Object getImageTwo() {
            return imageTwo;
        }

        public void setImageTwo(Object imageTwo) {
            this.imageTwo = imageTwo;
        }

        public int getIsmain() {
            return ismain;
        }

        public void setIsmain(int ismain) {
            this.ismain = ismain;
        }

        public int getIssend() {
            return issend;
        }

        public void setIssend(int issend) {
            this.issend = issend;
        }

        public int getJinghua() {
            return jinghua;
        }

        public void setJinghua(int jinghua) {
            this.jinghua = jinghua;
        }

        public int getLevelBuz() {
            return levelBuz;
        }

        public void setLevelBuz(int levelBuz) {
            this.levelBuz = levelBuz;
        }

        public int getLevelGood() {
            return levelGood;
        }

        public void setLevelGood(int levelGood) {
            this.levelGood = levelGood;
        }

        public int getLevelPost() {
            return levelPost;
        }

        public void setLevelPost(int levelPost) {
            this.levelPost = levelPost;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public int getMemid() {
            return memid;
        }

        public void setMemid(int memid) {
            this.memid = memid;
        }

        public int getSorderId() {
            return sorderId;
        }

        public void setSorderId(int sorderId) {
            this.sorderId = sorderId;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getTsid() {
            return tsid;
        }

        public void setTsid(int tsid) {
            this.tsid = tsid;
        }

        public int getUptop() {
            return uptop;
        }

        public void setUptop(int uptop) {
            this.uptop = uptop;
        }
    }

    /**
     * One entry of goodsConsultings; it pairs a question String with an answer String and keeps
     * gid and userid as ints, without checking that gid matches any goods id elsewhere in the
     * bean.
     */
    public static class GoodsConsultingsBean {

        private Object accountInfo;
        private int aid;
        private String anickname;
        private String answer;
        private String createtime;
        /**
         * Typed Object, not String, so it may hold a non-text value or null; code that treats it
         * as text should check its type first.
         */
        private Object email;
        private int gid;
        /**
         * Object here, while gname is a String in GoodsAppBeanBean and GoodsYouLoveBean, so the
         * same field name carries different types across these classes.
         */
        private Object gname;
        private int id;
        private int ifIndex;
        private Object qq;
        private String question;
        /**
         * A plain int with no constants; zero is both the default and a storable value, so an
         * unset state cannot be told apart from a state of 0.
         */
        private int state;
        private int userid;

        public Object getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(Object accountInfo) {
            this.accountInfo = accountInfo;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getAnickname() {
            return anickname;
        }

        public void setAnickname(String anickname) {
            this.anickname = anickname;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public Object getGname() {
            return gname;
        }

        public void setGname(Object gname) {
            this.gname = gname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfIndex() {
            return ifIndex;
        }

        public void setIfIndex(int ifIndex) {
            this.ifIndex = ifIndex;
        }

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }

    /**
     * Mirrors the scalar fields of GoodsAppBeanBean one for one, but bgImgList and goodsDetails
     * are declared Object, so copying those two fields between the classes needs a runtime type
     * check and cast.
     */
    public static class GoodsYouLoveBean {

        private String advertising;
        private Object appPresents;
        private int articleCount;
        /**
         * Because this is Object, a list assigned here keeps whatever element type it had; reading
         * it back as List<BgImgListBean> requires an unchecked cast.
         */
        private Object bgImgList;
        private int brandid;
        private int commentCount;
        private Object gdiList;
        private String gname;
        private Object goodsDetails;
        private Object goodsNum;
        private Object goodsPresent;
        private int id;
        private String imageUrl;
        private String label;
        private Object label1;
        private Object label2;
        private String labelShow;
        private Object labels;
        private int level;
        /**
         * Same double storage as in GoodsAppBeanBean; computed prices compared with == can
         * disagree with their decimal look, for example 0.1 + 0.2 == 0.3 is false.
         */
        private double marketPrice;
        private int num;
        private double price;
        private int reportCount;
        private int sales;
        private int supplier;
        private int totalComment;
        private int type_one;
        private int type_three;
        private int type_two;
        private Object wapImageWord;
        private Object word;
        private Object zengsongIds;
        private Object zengsongs;

        public String getAdvertising() {
            return advertising;
        }

        public void setAdvertising(String advertising) {
            this.advertising = advertising;
        }

        public Object getAppPresents() {
            return appPresents;
        }

        public void setAppPresents(Object appPresents) {
            this.appPresents = appPresents;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public Object getBgImgList() {
            return bgImgList;
        }

        /**
         * Accepts any object, not only a list; no check is made here, so a mismatched type
         * surfaces only when a reader casts the value returned by getBgImgList.
         */
        public void setBgImgList(Object bgImgList) {
            this.bgImgList = bgImgList;
        }

        public int getBrandid() {
            return brandid;
        }

        public void setBrandid(int brandid) {
            this.brandid = brandid;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public Object getGdiList() {
            return gdiList;
        }

        public void setGdiList(Object gdiList) {
            this.gdiList = gdiList;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public Object getGoodsDetails() {
            return goodsDetails;
        }

        /**
         * Like setBgImgList, stores any object without checking, so the element type is known only
         * to the code that assigned it.
         */
        public void setGoodsDetails(Object goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        public Object getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Object goodsNum) {
            this.goodsNum = goodsNum;
        }

        public Object getGoodsPresent() {
            return goodsPresent;
        }

        public void setGoodsPresent(Object goodsPresent) {
            this.goodsPresent = goodsPresent;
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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Object getLabel1() {
            return label1;
        }

        public void setLabel1(Object label1) {
            this.label1 = label1;
        }

        public Object getLabel2() {
            return label2;
        }

        public void setLabel2(Object label2) {
            this.label2 = label2;
        }

        public String getLabelShow() {
            return labelShow;
        }

        public void setLabelShow(String labelShow) {
            this.labelShow = labelShow;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getSupplier() {
            return supplier;
        }

        public void setSupplier(int supplier) {
            this.supplier = supplier;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(int totalComment) {
            this.totalComment = totalComment;
        }

        public int getType_one() {
            return type_one;
        }

        public void setType_one(int type_one) {
            this.type_one = type_one;
        }

        public int getType_three() {
            return type_three;
        }

        public void setType_three(int type_three) {
            this.type_three = type_three;
        }

        public int getType_two() {
            return type_two;
        }

        public void setType_two(int type_two) {
            this.type_two = type_two;
        }

        public Object getWapImageWord() {
            return wapImageWord;
        }

        public void setWapImageWord(Object wapImageWord) {
            this.wapImageWord = wapImageWord;
        }

        public Object getWord() {
            return word;
        }

        public void setWord(Object word) {
            this.word = word;
        }

        public Object getZengsongIds() {
            return zengsongIds;
        }

        public void setZengsongIds(Object zengsongIds) {
            this.zengsongIds = zengsongIds;
        }

        public Object getZengsongs() {
            return zengsongs;
        }

        /**
         * As with every setter in these classes, the value is assigned directly, so null is
         * accepted and no other field is touched.
         */
        public void setZengsongs(Object zengsongs) {
            this.zengsongs = zengsongs;
        }
    }
}
