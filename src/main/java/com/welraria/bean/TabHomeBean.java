/*
 * Models a paged layout response as nested plain data. TabHomeBean wraps an int error, a message
 * and a DataBean; the DataBean names the page and holds a list of ZonesBean, and each zone holds a
 * list of BlocksBean. The one method with logic is ZonesBean.getItemType, which turns a zone's
 * zone_code string into one of the int constants, so a multi-type list built on MultiItemEntity
 * can tell zones apart. Unlike Shopcartbean and SignUp, none of these classes implements
 * Serializable.
 */
package com.welraria.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TabHomeBean {

    /**
     * Null until setData is called, so a caller must check it before reading zones.
     */
    private DataBean data;
    /**
     * Stored as given; nothing here decides what a nonzero value means or checks it against data
     * or message.
     */
    private int error;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * All four page fields are Strings, page_id included. ZonesBean.page_id is a separate
         * String, and no link to this one is enforced.
         */
        private String page_code;
        private String page_id;
        private String page_name;
        private String solution_id;
        /**
         * Zones stay in the order they were put into this list; nothing here sorts them by
         * zone_sort. The field is null until setZones is called.
         */
        private List<ZonesBean> zones;

        public String getPage_code() {
            return page_code;
        }

        public void setPage_code(String page_code) {
            this.page_code = page_code;
        }

        public String getPage_id() {
            return page_id;
        }

        public void setPage_id(String page_id) {
            this.page_id = page_id;
        }

        public String getPage_name() {
            return page_name;
        }

        public void setPage_name(String page_name) {
            this.page_name = page_name;
        }

        public String getSolution_id() {
            return solution_id;
        }

        public void setSolution_id(String solution_id) {
            this.solution_id = solution_id;
        }

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        /**
         * Each zone is one list item. MultiItemEntity, from the imported list-adapter library,
         * requires getItemType, and this class answers it from zone_code.
         */
        public static class ZonesBean implements MultiItemEntity {

            private String page_id;
            /**
             * Kept as text. Nothing in this class parses these or compares them with the current
             * time, so getItemType returns a type whatever they hold.
             */
            private String zone_avaiable_from;
            private String zone_avaiable_to;
            private String zone_code;
            private String zone_column;
            private String zone_icon;
            private String zone_id;
            private String zone_more_icon;
            private String zone_more_link;
            private String zone_name;
            /**
             * zone_show_header and zone_status are Strings, not booleans, and nothing here
             * interprets their values.
             */
            private String zone_show_header;
            /**
             * Numbers here are Strings, so comparing them as text misorders them:
             * "10".compareTo("9") is negative, which puts 10 before 9. Convert them with
             * Integer.parseInt before a numeric sort.
             */
            private String zone_sort;
            private String zone_status;
            private String zone_type;
            /**
             * Null until set. getBlocks returns the stored list itself, so changes made through it
             * show in this zone.
             */
            private List<BlocksBean> blocks;

            /**
             * Item type values returned by getItemType, each named after the zone_code text that
             * yields it. They run from 0 to 17 and no two are equal; a duplicate would make two
             * codes share one view type. Changing a value changes what every caller gets for that
             * code, and BANNER (1) is also the result for unmatched codes.
             */
            public final static int SEARCH=0;
            public final static int BANNER=1;
            public final static int ICON=2;
            public final static int ONEPIC =3;
            public final static int NOTICE =4;
            public final static int GRAB =5;
            public final static int TWOPICONE =6;
            public final static int MENUFOUR =7;
            public final static int TITLE =8;
            public final static int GOODSTHREE =9;
            public final static int TWOPICTWO =10;
            public final static int LIST =11;
            public final static int ONEPICTWO =12;
            public final static int TWOPIC =13;
            public final static int THREEPIC =14;
            public final static int FOURPIC =15;
            public final static int FIVEPIC =16;
            public final static int BANNER2 =17;

            public String getPage_id() {
                return page_id;
            }

            public void setPage_id(String page_id) {
                this.page_id = page_id;
            }

            public String getZone_avaiable_from() {
                return zone_avaiable_from;
            }

            public void setZone_avaiable_from(String zone_avaiable_from) {
                this.zone_avaiable_from = zone_avaiable_from;
            }

            public String getZone_avaiable_to() {
                return zone_avaiable_to;
            }

            public void setZone_avaiable_to(String zone_avaiable_to) {
                this.zone_avaiable_to = zone_avaiable_to;
            }

            public String getZone_code() {
                return zone_code;
            }

            public void setZone_code(String zone_code) {
                this.zone_code = zone_code;
            }

            public String getZone_column() {
                return zone_column;
            }

            public void setZone_column(String zone_column) {
                this.zone_column = zone_column;
            }

            public String getZone_icon() {
                return zone_icon;
            }

            public void setZone_icon(String zone_icon) {
                this.zone_icon = zone_icon;
            }

            public String getZone_id() {
                return zone_id;
            }

            public void setZone_id(String zone_id) {
                this.zone_id = zone_id;
            }

            public String getZone_more_icon() {
                return zone_more_icon;
            }

            public void setZone_more_icon(String zone_more_icon) {
                this.zone_more_icon = zone_more_icon;
            }

            public String getZone_more_link() {
                return zone_more_link;
            }

            public void setZone_more_link(String zone_more_link) {
                this.zone_more_link = zone_more_link;
            }

            public String getZone_name() {
                return zone_name;
            }

            public void setZone_name(String zone_name) {
                this.zone_name = zone_name;
            }

            public String getZone_show_header() {
                return zone_show_header;
            }

            public void setZone_show_header(String zone_show_header) {
                this.zone_show_header = zone_show_header;
            }

            public String getZone_sort() {
                return zone_sort;
            }

            public void setZone_sort(String zone_sort) {
                this.zone_sort = zone_sort;
            }

            public String getZone_status() {
                return zone_status;
            }

            public void setZone_status(String zone_status) {
                this.zone_status = zone_status;
            }

            public String getZone_type() {
                return zone_type;
            }

            public void setZone_type(String zone_type) {
                this.zone_type = zone_type;
            }

            public List<BlocksBean> getBlocks() {
                return blocks;
            }

            public void setBlocks(List<BlocksBean> blocks) {
                this.blocks = blocks;
            }

            // Maps the zone code to a list item type; unknown codes are shown as BANNER.
            @Override
            public int getItemType() {
                // Writes the trimmed code back into the field, so every call also changes
                // zone_code, and getZone_code afterwards returns the trimmed text. A null
                // zone_code becomes "" and so falls back to BANNER.
                zone_code=zone_code == null ? "" : zone_code.trim();
                // Matching uses equals, so it is exact and case-sensitive after the trim. " TWOPIC
                // " becomes "TWOPIC" and returns 13, while "twopic" matches nothing and falls
                // through to 1.
                if (zone_code.equals("SEARCH")){
                    return SEARCH;
                }else if(zone_code.equals("BANNER")){
                    return BANNER;
                }else if(zone_code.equals("ICON")){
                    return ICON;
                }else if(zone_code.equals("ONEPIC")){
                      return ONEPIC;
                }else if (zone_code.equals("NOTICE")){
                      return NOTICE;
                }else if (zone_code.equals("GRAB")){
                      return GRAB;
                }else if (zone_code.equals("TWOPICONE")) {
                    return TWOPICONE;
                }else if (zone_code.equals("MENUFOUR")){
                    return MENUFOUR;
                }else if (zone_code.equals("TITLE")){
                    return TITLE;
                }else if (zone_code.equals("GOODSTHREE")){
                    return GOODSTHREE;
                }else if (zone_code.equals("TWOPICTWO")){
                    return TWOPICTWO;
                }else if (zone_code.equals("LIST")){
                    return LIST;
                }else if (zone_code.equals("ONEPICTWO")){
                    return ONEPICTWO;
                }else if (zone_code.equals("TWOPIC")){
                    return TWOPIC;
                }else if (zone_code.equals("ONEPICTWO")){
                    return ONEPICTWO;
                }else if (zone_code.equals("THREEPIC")){
                    return THREEPIC;
                }else if (zone_code.equals("FOURPIC")){
                    return FOURPIC;
                }else if (zone_code.equals("FIVEPIC")){
                    return FIVEPIC;
                }else if (zone_code.equals("BANNER2")){
                    // Each test compares the whole string, so "BANNER2" does not match the earlier
                    // "BANNER" test; it returns 17 here, while "BANNER" returns 1 from its own
                    // test.
                    return BANNER2;
                }
                // A code such as "VIDEO" reaches this line and gets 1, the same value as "BANNER".
                // A new code therefore needs its own constant and its own test above to get a
                // distinct type.
                return BANNER;
            }

            /**
             * One entry inside a zone. Its zone_id is a separate field that nothing here ties to
             * the enclosing ZonesBean's zone_id, so the two agree only if whoever fills them sets
             * both.
             */
            public static class BlocksBean {

                private String block_avaiable_from;
                private String block_avaiable_to;
                private String block_comment_count;
                private String block_id;
                private String block_link;
                private String block_pic;
                /**
                 * Price, sales and comment count are Strings, so arithmetic needs parsing first.
                 * Double.parseDouble, for example, throws NumberFormatException on empty or
                 * non-numeric text.
                 */
                private String block_price;
                private String block_sales;
                private String block_sort;
                private String block_status;
                private String block_title;
                private String block_title2;
                private String block_title3;
                private String zone_id;

                public String getBlock_avaiable_from() {
                    return block_avaiable_from;
                }

                public void setBlock_avaiable_from(String block_avaiable_from) {
                    this.block_avaiable_from = block_avaiable_from;
                }

                public String getBlock_avaiable_to() {
                    return block_avaiable_to;
                }

                public void setBlock_avaiable_to(String block_avaiable_to) {
                    this.block_avaiable_to = block_avaiable_to;
                }

                public String getBlock_comment_count() {
                    return block_comment_count;
                }

                public void setBlock_comment_count(String block_comment_count) {
                    this.block_comment_count = block_comment_count;
                }

                public String getBlock_id() {
                    return block_id;
                }

                public void setBlock_id(String block_id) {
                    this.block_id = block_id;
                }

                public String getBlock_link() {
                    return block_link;
                }

                public void setBlock_link(String block_link) {
                    this.block_link = block_link;
                }

                public String getBlock_pic() {
                    return block_pic;
                }

                public void setBlock_pic(String block_pic) {
                    this.block_pic = block_pic;
                }

                public String getBlock_price() {
                    return block_price;
                }

                public void setBlock_price(String block_price) {
                    this.block_price = block_price;
                }

                public String getBlock_sales() {
                    return block_sales;
                }

                public void setBlock_sales(String block_sales) {
                    this.block_sales = block_sales;
                }

                public String getBlock_sort() {
                    return block_sort;
                }

                public void setBlock_sort(String block_sort) {
                    this.block_sort = block_sort;
                }

                public String getBlock_status() {
                    return block_status;
                }

                public void setBlock_status(String block_status) {
                    this.block_status = block_status;
                }

                public String getBlock_title() {
                    return block_title;
                }

                public void setBlock_title(String block_title) {
                    this.block_title = block_title;
                }

                public String getBlock_title2() {
                    return block_title2;
                }

                public void setBlock_title2(String block_title2) {
                    this.block_title2 = block_title2;
                }

                public String getBlock_title3() {
                    return block_title3;
                }

                public void setBlock_title3(String block_title3) {
                    this.block_title3 = block_title3;
                }

                public String getZone_id() {
                    return zone_id;
                }

                public void setZone_id(String zone_id) {
                    this.zone_id = zone_id;
                }
            }
        }
    }


}
