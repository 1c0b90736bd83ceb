// Stand-in backend: start-up settings, ad slots, home page, categories, search, lists, detail, reviews, Q&A, flash sale, cart.
package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;
import static com.seldetia.stub.State.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

class ShopApi {
    static State st() { return StubServer.state; }

    static void register() {
        on("/api/notices_show.php", ShopApi::notices);
        on("/mapi/fetch.php", ShopApi::fetch);
        on("/interface/getAdvsMap", r -> des(ads(r.p("advsStr"))));
        on("/interface/getPostMoney", r -> des(o("flag", 1, "data", dbl(st().set, "postage"))));
        on("/interface/getNowKillV2", r -> des(killSale()));
        on("/interface/getAppGoodsSearchListV2 /adrshop/v2/searchGoods", ShopApi::search);
        on("/adrshop/v4/getAllTypes", r -> o("goodsTypes", types(true)));
        on("/interface/getShowControls", r -> des(st().seed.get("controls")));
        on("/interface/getGoodsType", r -> {
            List<JsonObject> l = types(false);
            for (JsonObject t : types(false)) if (s(t, "id").equals(r.p("belong"))) l = list(t.get("goodsTypesthree"));
            return o("goodsTypeInfoList", l);
        });
        on("/interface/appTagInfo", r -> {
            List<String> words = new ArrayList<>(st().searches.keySet());
            words.sort((a, b) -> st().searches.get(b) - st().searches.get(a));
            for (JsonElement t : st().seed.getAsJsonArray("tags")) if (!words.contains(t.getAsString())) words.add(t.getAsString());
            List<JsonObject> l = new ArrayList<>();
            for (String w : words) l.add(o("keyr", w));
            return o("goodskeyworklist", page(l, 1, r.i("size")));
        });
        on("/crzm/getCrzmIntroGoods", r -> goodsList(7, 0, r.i("size") > 0 ? r.i("size") : 6));
        on("/interface/getGoodsPage /interface/getZhekouPage /interface/getGoodsPageSpecial /interface/getKillPage", ShopApi::goodsPage);
        on("/appshop/goodsDetail", r -> {
            JsonObject g = st().goods(r.i("id"));
            if (g == null) return o("status", "商品不存在");
            JsonObject b = st().goodsBean(g);
            return o("status", "success", "bean", b, "detailList", specs(g));
        });
        on("/interface/getALLCommentByUptop", r -> {
            JsonObject top = null;
            for (JsonObject c : st().commentsOf(r.i("gid"))) if (top == null || n(c, "uptop") > n(top, "uptop")) top = c;
            return o("goodsComment", top == null ? null : comment(top));
        });
        on("/interface/getALLComments", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st().commentsOf(r.i("gid"))) l.add(comment(c));
            l.sort((a, b) -> s(b, "creattime").compareTo(s(a, "creattime")));
            return o("goodsComments", page(l, r.i("curpage"), r.i("size")));
        });
        on("/interface/saveLookLog", r -> {
            JsonObject u = r.user();
            if (u == null || st().goods(r.i("gid")) == null) return des(o("flag", 1, "status", "请重新登录"));
            JsonObject old = null;
            for (JsonObject l : mine(st().looks, u)) if (n(l, "gid") == r.i("gid")) old = l;
            st().looks.remove(old);
            st().looks.add(0, o("id", ++st().seq, "aid", n(u, "id"), "gid", r.i("gid"), "createTime", time(0)));
            return des(o("flag", 2, "status", "成功"));
        });
        on("/interface/getPeopleInfo", r -> {
            JsonObject u = st().user(r.i("aid"));
            if (u == null) return des(o("flag", 1, "status", "用户不存在"));
            return des(o("flag", 2, "account", o("nickname", s(u, "nickname"), "sex", n(u, "sex"), "age", 0, "sexlike", s(u, "sexlike"),
                    "married", s(u, "married"), "createTime", s(u, "createTime"), "myword", s(u, "myword"), "head", s(u, "head"))));
        });
        on("/interface/addUserQuestion", r -> {
            JsonObject u = r.user();
            if (u == null) return o("status", "请重新登录");
            if (r.p("question").trim().isEmpty() || st().goods(r.i("goodsId")) == null) return o("status", "提问失败");
            st().questions.add(o("id", ++st().seq, "aid", n(u, "id"), "gid", r.i("goodsId"), "question", r.p("question").trim(), "answer", "", "createtime", time(0)));
            return o("status", "提问成功，请等待回复");
        });
        on("/interface/myGoodQuestions", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : mine(st().questions, r.user())) l.add(0, q);
            return des(o("flag", r.user() == null ? 1 : 2, "consultings", page(l, r.i("page"), r.i("size"))));
        });
        on("/interface/getActivityGoodsList", r -> {
            JsonObject a = ads("(753,754,780,776)");
            a.add("goodsList", el(goodsList(7, r.i("page"), 10)));
            return des(a);
        });
        on("/appshop/getGoodsInfoOut", r -> {
            JsonObject g = st().goods(r.i("goodsInfoId"));
            if (g == null) return "<html><body>商品不存在</body></html>";
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(g, "gname") + "</h3><p>" + s(g, "advertising") + "</p>");
            for (int i = 1; i <= 3; i++) b.append("<img width=\"100%\" src=\"").append(img("g" + s(g, "id") + "_d" + i)).append("\"/>");
            return b.append("</body></html>").toString();
        });
        // cart
        on("/interface/addShopCar", ShopApi::addCart);
        on("/interface/shopCar /appshop/shopcarList", ShopApi::cart);
        on("/interface/updateShopCar /appshop/updateShopCarNums", r -> {
            JsonObject u = r.user(), l = line(r);
            if (u == null) return o("flag", 0, "status", "请重新登录");
            if (l == null || r.i("nums") < 1) return o("flag", 0, "status", "修改失败", "shopCarNums", st().cartCount(u));
            JsonObject g = st().goods(n(l, "gid"));
            if (g != null && r.i("nums") > n(g, "num")) return o("flag", 0, "status", "库存不足", "shopCarNums", st().cartCount(u));
            l.addProperty("goodsNumber", r.i("nums"));
            return o("flag", 1, "status", "修改成功", "shopCarNums", st().cartCount(u));
        });
        on("/interface/deleteShopcar /appshop/deleteShopCar", r -> {
            JsonObject u = r.user();
            if (u == null) return o("flag", 0, "status", "请重新登录");
            for (String id : r.p("shopCarId").split(",")) { JsonObject l = find(mine(st().cart, u), "id", id.trim()); st().cart.remove(l); }
            return o("flag", 1, "status", "删除成功", "shopCarNums", st().cartCount(u));
        });
    }

    // ---- start-up ----
    static Object notices(Req r) {
        JsonObject d;
        if (r.p("action").equals("get_splash_ad")) d = o("enabled", n(st().set, "splashEnabled"));
        else if (r.p("action").equals("get_notices_data")) {
            List<JsonObject> users = new ArrayList<>(), msgs = new ArrayList<>(), icons = new ArrayList<>();
            for (JsonObject u : st().users) users.add(o("username", mask(s(u, "nickname"))));
            List<JsonObject> bought = new ArrayList<>(st().orders);
            Collections.reverse(bought);
            for (JsonObject o : bought) for (JsonObject l : list(o.get("goodsSorders")))
                if (msgs.size() < 10) msgs.add(o("msg_content", mask(s(o, "consignee")) + " 刚刚购买了 " + s(l.getAsJsonObject("goodsInfo"), "gname")));
            for (JsonObject g : goodsList(3, 0, 5)) {
                if (msgs.size() < 5) msgs.add(o("msg_content", "已有 " + s(g, "sales") + " 人购买了 " + s(g, "gname")));
                icons.add(o("icon_url", s(g, "imageUrl")));
            }
            d = o("app", st().set.get("notices"), "users", users, "messages", msgs, "icons", icons, "res_cdn_prefix", IMG);
        } else return o("error", 1, "message", "unknown action");
        return o("error", 0, "message", "", "data", Base64.getEncoder().encodeToString(d.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static String mask(String s) { return s.isEmpty() ? "***" : s.substring(0, 1) + "**"; }

    static Object fetch(Req r) {
        String a = r.p("_action");
        if (a.equals("getpublicsettings"))
            return des(o("error", 0, "message", "", "data", o("auto_pop_flashlogin", s(st().set, "auto_pop_flashlogin"), "appcode", r.p("appcode"))));
        if (a.equals("getpagedata")) {
            JsonArray page = st().seed.getAsJsonObject("pages").getAsJsonArray(r.p("pagecode"));
            if (page == null) return des(o("error", 1, "message", "页面不存在"));
            List<JsonObject> zones = new ArrayList<>();
            int i = 0;
            for (JsonObject z : list(page)) {
                JsonObject x = o("page_id", "1", "zone_id", String.valueOf(++i), "zone_sort", String.valueOf(i), "zone_status", "1", "zone_show_header", "1",
                        "zone_type", "LAYOUT", "zone_column", "0", "zone_icon", "", "zone_name", "", "zone_more_link", "", "blocks", new JsonArray());
                for (String k : z.keySet()) if (!k.equals("goods")) x.add(k, z.get(k));
                if (z.has("goods")) {
                    JsonArray b = new JsonArray();
                    for (JsonElement id : z.getAsJsonArray("goods")) {
                        JsonObject g = st().goods(id.getAsInt());
                        if (g != null) b.add(o("block_id", s(g, "id"), "block_pic", img("g" + s(g, "id")), "block_title", s(g, "gname"), "block_title2", s(g, "advertising"),
                                "block_price", s(g, "price"), "block_sales", s(g, "sales"), "block_link", "meiqu.meiqu://?goodid=" + s(g, "id")));
                    }
                    x.add("blocks", b);
                }
                int k = 0;
                for (JsonObject b : list(x.get("blocks"))) { b.addProperty("zone_id", String.valueOf(i)); if (!b.has("block_id")) b.addProperty("block_id", String.valueOf(++k)); }
                zones.add(x);
            }
            return des(o("error", 0, "message", "", "data", o("page_code", r.p("pagecode"), "page_id", "1", "page_name", r.p("pagecode"), "solution_id", "1", "zones", zones)));
        }
        return des(o("error", 1, "message", "unknown action"));
    }

    /** Ad slots by id, e.g. "(762)"; the contact (2851/2854) and payment (1027/1028) slots are made from the settings. */
    static JsonObject ads(String ids) {
        JsonObject advs = new JsonObject(), seedAds = st().seed.getAsJsonObject("ads"), pay = st().set.getAsJsonObject("pay");
        for (String id : ids.replaceAll("[()\\s]", "").split(",")) {
            List<JsonObject> l = new ArrayList<>();
            if (id.equals("2851") || id.equals("2854")) {
                StringBuilder u = new StringBuilder("meiqu.contacts:?");
                for (Map.Entry<String, JsonElement> e : st().seed.getAsJsonObject("contacts").entrySet()) u.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
                l.add(o("title", "联系方式", "url", u.toString()));
            } else if (id.equals("1027")) l.add(o("title", "微信支付", "url", s(pay, "wxAppId"), "titleSubOne", s(pay, "mchId"), "titleSubTwo", s(pay, "apiKey")));
            else if (id.equals("1028")) l.add(o("title", "支付宝", "url", s(pay, "partner"), "titleSubOne", s(pay, "seller")));
            else if (seedAds.has(id)) l = list(seedAds.get(id));
            if (l.isEmpty()) continue;
            List<JsonObject> beans = new ArrayList<>();
            int k = 0;
            for (JsonObject a : l) {
                JsonObject b = o("id", String.valueOf(Integer.parseInt(id) * 100 + ++k), "pic", "", "url", "", "title", "", "titleSubOne", "", "titleSubTwo", "", "price", "");
                for (String f : a.keySet()) b.add(f, a.get(f));
                beans.add(b);
            }
            advs.add(id, o("id", id, "advImgAppBeans", beans));
        }
        return o("flag", 1, "advs", advs);
    }

    static JsonObject killSale() {
        JsonObject k = st().killSale();
        if (k == null) return o("flag", 1, "nowTime", time(0));
        List<JsonObject> det = new ArrayList<>();
        for (JsonObject d : list(k.get("details"))) {
            JsonObject g = st().goods(n(d, "gid"));
            if (g == null) continue;
            det.add(o("id", n(d, "id"), "promo", dbl(d, "promo"), "number", n(d, "number"), "gb_num", soldInSale(n(k, "id"), n(g, "id")),
                    "goodsInfo", o("id", n(g, "id"), "gname", s(g, "gname"), "marketPrice", dbl(g, "price"), "imageUrl", img("g" + s(g, "id")), "price", dbl(g, "price"))));
        }
        JsonObject ks = o("id", n(k, "id"), "details", det);
        for (String f : new String[]{"beginHour", "beginMinute", "endHour", "endMinite"}) ks.add(f, k.get(f));
        return o("flag", 2, "killSale", ks, "nowTime", time(0));
    }

    static int soldInSale(int saleId, int gid) {
        int c = 0;
        for (JsonObject o : st().orders) if (n(o, "isConfirm") != 2) for (JsonObject l : list(o.get("goodsSorders"))) if (n(l, "tgid") == saleId && n(l, "gid") == gid) c += n(l, "number");
        return c;
    }

    // ---- categories, lists ----
    static List<JsonObject> types(boolean withThree) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : list(st().seed.get("types"))) {
            List<JsonObject> sub = new ArrayList<>();
            for (JsonObject x : list(t.get("sub")))
                sub.add(o("id", n(x, "id"), "name", s(x, "name"), "imageUrl", img("t" + s(x, "id")), "belong", n(t, "id"), "level", 3, "introduce", s(x, "name"), "order", 0, "goodsTypesthree", ""));
            l.add(o("id", n(t, "id"), "name", s(t, "name"), "imageUrl", img("t" + s(t, "id")), "belong", 49, "level", 2, "introduce", s(t, "name"), "order", 0, "goodsTypesthree", sub));
        }
        return l;
    }

    static List<JsonObject> goodsList(int sort, int page, int size) { return filter(null, sort, page, size); }

    static List<JsonObject> filter(Req r, int sort, int page, int size) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : st().goods) {
            if (r != null) {
                String kw = r.p("keyword").trim();
                if (!r.p("typetwo").isEmpty() && !r.p("typetwo").equals(s(g, "two"))) continue;
                if (!r.p("typethree").isEmpty() && !r.p("typethree").equals(s(g, "three"))) continue;
                if (!r.p("brandid").isEmpty() && !r.p("brandid").equals(s(g, "brandid"))) continue;
                if (!r.p("styleid").isEmpty() && !r.p("styleid").equals(s(g, "styleid"))) continue;
                if (!r.p("money").isEmpty() && dbl(g, "price") < r.d("money")) continue;
                if (!r.p("money2").isEmpty() && dbl(g, "price") > r.d("money2")) continue;
                if (!kw.isEmpty() && !(s(g, "gname") + s(g, "advertising") + typeName(g)).contains(kw)) continue;
            }
            l.add(st().goodsBean(g));
        }
        Comparator<JsonObject> c = sort == 1 ? Comparator.comparingDouble(g -> -dbl(g, "price")) : sort == 2 ? Comparator.comparingDouble(g -> dbl(g, "price"))
                : sort == 3 || sort == 7 ? Comparator.comparingInt(g -> -n(g, "sales")) : sort == 4 ? Comparator.comparingInt(g -> n(g, "sales"))
                : sort == 5 ? Comparator.comparingInt(g -> -n(g, "id")) : Comparator.comparingInt(g -> n(g, "id"));
        l.sort(c);
        if (sort == 6) Collections.shuffle(l, st().rnd);
        return page(l, page, size);
    }

    static String typeName(JsonObject g) {
        for (JsonObject t : list(st().seed.get("types"))) for (JsonObject x : list(t.get("sub")))
            if (n(x, "id") == n(g, "three")) return s(t, "name") + s(x, "name");
        return "";
    }

    static Object search(Req r) {
        if (!r.p("keyword").trim().isEmpty()) st().searches.merge(r.p("keyword").trim(), 1, Integer::sum);
        if (!r.p("presentid").isEmpty()) {
            JsonObject p = find(list(st().seed.get("presents")), "id", r.p("presentid"));
            if (p != null) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement id : p.getAsJsonArray("goods")) if (st().goods(id.getAsInt()) != null) l.add(st().goodsBean(st().goods(id.getAsInt())));
                return o("gp", o("id", n(p, "id"), "title", s(p, "title"), "introduce", s(p, "introduce"), "label1", s(p, "label1"),
                        "label2", s(p, "label2"), "pic", img("gp" + s(p, "id")), "picAd", img("gpad" + s(p, "id")), "picAdOne", img("gpad" + s(p, "id")), "state", 1, "createTime", time(0), "appPresents", l));
            }
        }
        List<JsonObject> l = filter(r, r.i("sort"), r.i("curpage"), r.i("size") > 0 ? r.i("size") : 20);
        return l.isEmpty() ? o() : o("goodsAppBeanList", l);
    }

    // ---- detail ----
    static List<JsonObject> specs(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        int i = 0;
        for (JsonObject sp : list(g.get("specs"))) l.add(o("gid", n(g, "id"), "id", n(g, "id") * 10 + ++i, "name", s(sp, "name"), "model", s(sp, "model"), "nums", s(sp, "nums")));
        return l;
    }

    static JsonObject comment(JsonObject c) {
        JsonObject x = o("id", n(c, "id"), "goodsId", n(c, "gid"), "memid", n(c, "aid"), "memName", s(c, "memName"), "head", s(c, "head"), "comment", s(c, "comment"),
                "creattime", s(c, "creattime"), "levelBuz", n(c, "levelBuz"), "levelGood", n(c, "levelGood"), "levelPost", n(c, "levelPost"), "uptop", n(c, "uptop"), "sorderId", n(c, "sorderId"));
        for (String f : new String[]{"imageOne", "imageTwo", "imageThree"}) x.addProperty(f, s(c, f));
        return x;
    }

    static Object goodsPage(Req r) {
        int gid = r.i("gid") > 0 ? r.i("gid") : r.i("id");
        JsonObject g = st().goods(gid);
        if (g == null) return o("status", "商品不存在", "nowTime", time(0));
        JsonObject b = st().goodsBean(g);
        b.addProperty("labels", s(g, "label").isEmpty() ? "" : img("label"));
        JsonArray bg = new JsonArray();
        for (int i = 0; i < 3; i++) bg.add(o("id", gid * 10 + i, "goodsId", gid, "imageUrl", img("g" + gid + "_" + i), "sort", i, "type", 1));
        b.add("bgImgList", bg);
        b.add("goodsDetails", el(specs(g)));
        JsonObject p = null;
        for (JsonObject x : list(st().seed.get("presents"))) for (JsonElement id : x.getAsJsonArray("goods")) if (id.getAsInt() == gid) p = x;
        b.add("goodsPresent", p == null ? JsonNull.INSTANCE : o("title", s(p, "title"), "introduce", s(p, "introduce"), "label1", s(p, "label1"), "label2", s(p, "label2")));
        List<JsonObject> qs = new ArrayList<>(), love = new ArrayList<>(), cs = new ArrayList<>();
        for (JsonObject q : st().questions) if (n(q, "gid") == gid && !s(q, "answer").isEmpty()) qs.add(o("id", n(q, "id"), "gid", gid, "question", s(q, "question"), "answer", s(q, "answer"), "createtime", s(q, "createtime")));
        for (JsonObject x : filter(null, 3, 1, 6)) if (n(x, "id") != gid) love.add(x);
        for (JsonObject c : st().commentsOf(gid)) cs.add(comment(c));
        JsonObject res = o("status", "success", "goodsAppBean", b, "detailList", specs(g), "goodsConsultings", qs.isEmpty() ? null : qs, "goodsYouLove", love, "goodsComments", page(cs, 1, 3), "nowTime", time(0));
        if (r.path.endsWith("getKillPage")) {
            JsonObject d = st().killDetail(r.i("tgid"), gid);
            JsonObject k = d == null ? null : find(list(st().seed.get("kill")), "id", r.i("tgid"));
            if (k != null) {
                JsonObject ks = o("id", n(k, "id"), "groupGoodsDetailAppBean", o("id", n(d, "id"), "promo", dbl(d, "promo"), "number", n(d, "number"), "gb_num", soldInSale(n(k, "id"), gid)));
                for (String f : new String[]{"beginHour", "beginMinute", "endHour", "endMinite"}) ks.add(f, k.get(f));
                res.add("killSale", ks);
                b.addProperty("price", dbl(d, "promo"));
            }
        } else if (r.path.endsWith("getZhekouPage") && r.i("tmid") > 0) b.addProperty("price", st().unitPrice(g, 0, r.i("tmid")));
        else if (r.path.endsWith("getGoodsPageSpecial")) {
            res.addProperty("type", r.p("type"));
            JsonObject sp = find(list(st().seed.get("specials")), "type", r.p("type"));
            if (sp != null && n(sp, "gid") == gid) b.addProperty("price", dbl(sp, "price"));
        }
        return res;
    }

    // ---- cart ----
    static JsonObject line(Req r) { return find(mine(st().cart, r.user()), "id", r.p("shopCarId")); }

    static Object addCart(Req r) {
        JsonObject u = r.user();
        if (u == null) return o("flag", 0, "status", "请重新登录");
        List<JsonObject> items = new ArrayList<>();
        if (!r.p("goodsJson").isEmpty()) {
            try { items = list(JsonParser.parseString(r.p("goodsJson")).getAsJsonObject().get("data")); }
            catch (Exception e) { return o("flag", 0, "status", "数据错误"); }
        } else items.add(o("gid", r.p("gid"), "nums", r.p("nums"), "goodsNum", r.p("goodsNum"), "format", r.p("format"), "tmid", r.p("tmid"), "tgid", r.p("tgid")));
        for (JsonObject it : items) {
            JsonObject g = st().goods(n(it, "gid"));
            if (g == null) return o("flag", 0, "status", "商品不存在", "shopCarNums", st().cartCount(u));
            int qty = Math.max(1, n(it, "nums"));
            String sku = s(it, "goodsNum"), format = s(it, "format");
            int tmid = n(it, "tmid"), tgid = n(it, "tgid");
            JsonObject same = null;
            for (JsonObject l : mine(st().cart, u))
                if (n(l, "gid") == n(g, "id") && s(l, "nums").equals(sku) && s(l, "goodsDetails").equals(format) && n(l, "tmid") == tmid && n(l, "tgid") == tgid) same = l;
            int total = qty + (same == null ? 0 : n(same, "goodsNumber"));
            if (total > n(g, "num")) return o("flag", 0, "status", "库存不足", "shopCarNums", st().cartCount(u));
            if (same != null) same.addProperty("goodsNumber", total);
            else st().cart.add(o("id", ++st().seq, "aid", n(u, "id"), "gid", n(g, "id"), "goodsNumber", qty, "nums", sku, "goodsDetails", format, "tmid", tmid, "tgid", tgid));
        }
        return o("flag", 1, "status", "加入购物车成功", "shopCarNums", st().cartCount(u));
    }

    static JsonObject cartLine(JsonObject l) {
        JsonObject g = st().goods(n(l, "gid"));
        return o("id", n(l, "id"), "aid", n(l, "aid"), "gid", n(l, "gid"), "goodsPrice", st().unitPrice(g, n(l, "tgid"), n(l, "tmid")), "goodsNumber", n(l, "goodsNumber"),
                "goodsName", s(g, "gname"), "goodsImg", img("g" + s(g, "id")), "goodsDetails", s(l, "goodsDetails"), "nums", s(l, "nums"),
                "goodsBianhao", toInt(s(l, "nums")), "tmid", n(l, "tmid"), "tgid", n(l, "tgid"), "delivery", 1, "state", 1,
                "zengsongs", g.has("zengsongs") ? g.get("zengsongs") : new JsonArray());
    }

    static Object cart(Req r) {
        JsonObject u = r.user();
        if (u == null) return o("status", "未登录", "goodsShopcarts", new JsonArray());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : mine(st().cart, u)) if (st().goods(n(c, "gid")) != null) l.add(cartLine(c));
        return o("status", "success", "goodsShopcarts", l, "accountInfo", o("id", n(u, "id"), "nickname", s(u, "nickname"), "phone", s(u, "phone"), "balance", dbl(u, "balance"),
                "head", s(u, "head"), "sex", n(u, "sex"), "married", n(u, "married"), "birthday", s(u, "birthday"), "cash", dbl(u, "cash"), "phonecheck", n(u, "phonecheck")));
    }
}
