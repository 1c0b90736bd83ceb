// Stand-in backend: checkout, order payment, my orders, guest order lookup, logistics, reviews, refunds.
package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;
import static com.seldetia.stub.State.*;

import com.google.gson.*;
import java.util.*;

class OrderApi {
    static State st() { return StubServer.state; }

    static void register() {
        on("/interface/newShopCart", OrderApi::checkCart);
        on("/appshop/getMyDefaultAddr /interface/myDefaultAddr", r -> {
            JsonObject a = AccountApi.defaultAddr(r.user());
            return o("flag", a == null ? 2 : 1, "bean", a == null ? o("addr", "", "consignee", "", "phone", "", "name", "")
                    : o("id", n(a, "id"), "addr", s(a, "addr"), "consignee", s(a, "consignee"), "name", s(a, "consignee"), "phone", s(a, "phone")));
        });
        on("/appshop/bringGood", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : list(st().seed.get("bring"))) {
                JsonObject g = st().goods(n(b, "gid"));
                if (g != null && n(g, "num") > 0) l.add(o("id", n(b, "id"), "gid", n(g, "id"), "price", dbl(b, "price"), "marketPrice", dbl(b, "marketPrice"), "gname", s(g, "gname"), "imageUrl", img("g" + s(g, "id"))));
            }
            return o("flag", 1, "beanlist", l);
        });
        on("/interface/goodsSpecial", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : usable(r.user(), r.d("price"))) l.add(o("id", n(c, "id"), "name", s(c, "name"), "price", dbl(c, "price")));
            JsonObject m = st().set.getAsJsonObject("minusCash");
            return o("goodsCouponBean", l, "minusCashSpecial", r.d("price") >= dbl(m, "over") ? o("creditAmount", n(m, "minus"), "title", s(m, "title")) : null);
        });
        on("/interface/getOrderCoupon", r -> {
            JsonObject best = null;
            for (JsonObject c : usable(r.user(), r.d("price"))) if (best == null || dbl(c, "price") > dbl(best, "price")) best = c;
            return des(best == null ? o("flag", 1) : o("flag", 2, "coupon", o("couponId", n(best, "id"), "name", s(best, "name"), "price", dbl(best, "price"))));
        });
        on("/appshop/checkUhCode", r -> {
            JsonObject codes = st().set.getAsJsonObject("promoCodes");
            String c = r.p("uhpart").trim().toUpperCase();
            return codes.has(c) ? o("flag", 1, "uhpartPrice", dbl(codes, c), "status", "优惠码可用") : o("flag", 2, "status", "优惠码无效");
        });
        on("/interface/addRechargeShopCarOrder /interface/addRechargeShopCarOrderSpecial", OrderApi::submit);
        // pay
        on("/interface/changeOrderPayType", r -> {
            JsonObject o = st().order(r.p("orderId"));
            if (o == null || n(o, "state") != 0 || (r.i("payType") != 2 && r.i("payType") != 3)) return des(o("flag", 1, "status", "修改失败"));
            o.addProperty("payType", r.i("payType"));
            return des(o("flag", 2, "status", "成功"));
        });
        on("/interface/getWeixinPayCode", r -> {
            JsonObject o = st().order(r.p("orderNo"));
            if (o == null || n(o, "state") != 0) return des(o("status", "订单不存在或已支付"));
            return des(o("status", "成功", "codeUrl", "weixin://wxpay/bizpayurl?pr=" + s(o, "orderId")));
        });
        on("/interface/getOrderApp", r -> {
            JsonObject o = st().order(r.p("orderId"));
            return des(o == null ? o("flag", 1, "status", "订单不存在") : o("flag", 2, "order", view(o)));
        });
        on("/interface/jdzfPayApp", r -> {
            JsonObject o = st().order(r.p("orderNo")), pay = st().set.getAsJsonObject("pay");
            if (o == null || n(o, "state") != 0) return des(o("flag", 1, "status", "订单不存在或已支付"));
            String sign = Integer.toHexString((s(o, "orderId") + s(o, "amount") + s(pay, "jdMerchant")).hashCode());
            return des(o("flag", 2, "orderid", s(o, "orderId"), "merchant", s(pay, "jdMerchant"), "appid", s(pay, "jdAppId"), "signData", sign));
        });
        // my orders
        on("/interface/newMyOrder", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : mine(st().orders, u))
                if (shown(o) && (r.i("state") == 0 || tab(o) == r.i("state"))) l.add(0, view(o));
            JsonObject res = o("flag", l.isEmpty() ? 4 : 5, "status", l.isEmpty() ? "暂无订单" : "success", "myOrderList", page(l, r.i("curP"), r.i("size")));
            for (Map.Entry<String, Integer> e : st().orderCounts(u).entrySet()) res.addProperty(e.getKey(), e.getValue());
            return des(res);
        });
        on("/interface/newMyOrderCount", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            Map<String, Integer> c = st().orderCounts(u);
            int all = 0;
            for (JsonObject o : mine(st().orders, u)) if (shown(o)) all++;
            return des(o("flag", 2, "all", all, "nopay", c.get("nopay"), "waitSend", c.get("confirmedNum"), "waitGet", c.get("takeGoodsNum"), "praise", c.get("evaluateNum")));
        });
        on("/interface/closeOrderApp", r -> des(cancel(mineOrder(r, r.p("oid")))));
        on("/appshop/closeOrder", r -> cancel(mineOrder(r, r.p("orderId"))));
        on("/interface/userDeleteOrder", r -> {
            JsonObject o = mineOrder(r, r.p("oid"));
            if (o == null || !Arrays.asList(2, 3, 4, 6).contains(n(o, "isConfirm"))) return des(o("flag", 0, "status", "该订单不能删除"));
            o.addProperty("deleted", 1);
            return des(o("flag", 1, "status", "删除成功"));
        });
        on("/interface/sureOrderApp", r -> des(receive(mineOrder(r, r.p("oid")))));
        on("/appshop/sureGoods", r -> receive(mineOrder(r, r.p("orderId").isEmpty() ? orderOfLine(r.p("sorderId")) : r.p("orderId"))));
        on("/appshop/closeSoders", r -> cancel(mineOrder(r, orderOfLine(r.p("sorderId")))));
        on("/appshop/queryOrder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st().orders) {
                if (!shown(o) || !s(o, "phone").equals(r.p("phone").trim()) || !s(o, "consignee").equals(r.p("name").trim())) continue;
                List<JsonObject> ls = new ArrayList<>();
                for (JsonObject x : list(o.get("goodsSorders"))) {
                    JsonObject g = x.getAsJsonObject("goodsInfo");
                    ls.add(o("id", n(x, "id"), "gname", s(g, "gname"), "price", dbl(x, "price"), "num", n(x, "number"), "number", n(x, "number"), "solderId", n(x, "id"), "imageUrl", s(g, "imageUrl"), "states", n(x, "states")));
                }
                l.add(0, o("createTime", s(o, "createTime"), "orderId", s(o, "orderId"), "id", n(o, "id"), "paytype", n(o, "payType"), "amount", dbl(o, "amount"),
                        "state", n(o, "state"), "isConfirm", n(o, "isConfirm"), "activeId", n(o, "activeId"), "goodSorderBean", ls));
            }
            return o("status", l.isEmpty() ? "没有查到相关订单" : "success", "appOrderlist", l);
        });
        on("/frontshop/examineLogisticsResultApp", r -> {
            JsonObject o = st().order(orderOfLine(r.p("sid")));
            if (o == null) o = st().order(r.p("sid"));
            if (o == null || !o.has("shipTime")) return "1";
            JsonObject lg = st().set.getAsJsonObject("logistics"), line = list(o.get("goodsSorders")).get(0);
            long t0 = o.get("shipTime").getAsLong();
            List<JsonObject> steps = new ArrayList<>();
            JsonArray names = lg.getAsJsonArray("steps");
            for (int i = 0; i < names.size(); i++) {
                long t = t0 + i * 6 * 3600000L;
                if (i == 0 || t <= System.currentTimeMillis() || n(o, "isConfirm") != 5) steps.add(0, o("time", fmt("yyyy-MM-dd HH:mm:ss", Math.min(t, System.currentTimeMillis())), "content", names.get(i).getAsString()));
            }
            if (n(o, "isConfirm") == 4 || n(o, "isConfirm") == 6) steps.add(0, o("time", s(o, "receiveTime"), "content", "已签收"));
            return o("id", s(o, "orderId"), "name", s(line, "logisticsCompany"), "order", s(line, "logisticsNumber"), "message", "ok", "errcode", "0",
                    "status", n(o, "isConfirm") == 5 ? "0" : "1", "data", steps).toString();
        });
        on("/interface/evaluateGoodByImage", r -> {
            JsonObject u = r.user(), x = line(r.p("sorderId"), r.i("goodsId"));
            if (u == null) return o("flag", "0", "status", "请重新登录");
            if (x == null || n(x, "states") != 2) return o("flag", "0", "status", "该商品暂不能评价");
            if (dec(r.p("comment")).trim().isEmpty()) return o("flag", "0", "status", "请填写评价内容");
            JsonObject c = o("id", ++st().seq, "aid", n(u, "id"), "gid", n(x, "gid"), "sorderId", n(x, "id"), "memName", s(u, "nickname"), "head", s(u, "head"),
                    "comment", dec(r.p("comment")).trim(), "creattime", time(0), "levelPost", Math.max(1, r.i("levelPost")), "levelBuz", Math.max(1, r.i("levelBuz")), "levelGood", Math.max(1, r.i("levelGood")));
            int i = 0;
            for (String f : new String[]{"imageOne", "imageTwo", "imageThr"}) if (r.files.containsKey(f))
                c.addProperty(new String[]{"imageOne", "imageTwo", "imageThree"}[i++], upload(r.files.get(f)));
            st().comments.add(0, c);
            x.addProperty("states", 3);
            return o("flag", "1", "status", "评价成功");
        });
        on("/appshop/applyRefund /interface/applyRefund", r -> {
            JsonObject u = r.user(), x = line(r.p("sorderId"), r.i("goodsId"));
            if (u == null) return o("flag", "0", "status", "请重新登录");
            JsonObject o = x == null ? null : st().order(orderOfLine(s(x, "id")));
            if (o == null || n(o, "isConfirm") == 2 || n(o, "state") == 0 && n(o, "payType") != 1) return o("flag", "0", "status", "该商品不能退款");
            if (find(st().refunds, "sorderId", n(x, "id")) != null) return o("flag", "0", "status", "已申请过退款");
            List<String> pics = new ArrayList<>();
            for (byte[] b : r.files.values()) pics.add(upload(b));
            st().refunds.add(o("id", ++st().seq, "aid", n(u, "id"), "sorderId", n(x, "id"), "gid", n(x, "gid"), "content", r.p("content"), "pics", pics, "state", 1, "createTime", time(0)));
            x.addProperty("states", 4);
            return o("flag", "1", "status", "退款申请已提交");
        });
        on("/appshop/wReturnLog", r -> {
            JsonObject x = line(r.p("sorderId"), r.i("goodsId")), f = x == null ? null : find(mine(st().refunds, r.user()), "sorderId", n(x, "id"));
            if (r.user() == null) return o("flag", "0", "status", "请重新登录");
            if (f == null || r.p("logisticsReturnNumber").trim().isEmpty()) return o("flag", "0", "status", "提交失败");
            f.addProperty("returnName", r.p("logisticsReturnName"));
            f.addProperty("returnNumber", r.p("logisticsReturnNumber").trim());
            f.addProperty("state", 2);
            return o("flag", "1", "status", "退货信息已提交");
        });
        on("/appshop/closeRefund", r -> {
            JsonObject f = find(mine(st().refunds, r.user()), "sorderId", r.p("sorderId"));
            if (f == null) return o("flag", "0", "status", r.user() == null ? "请重新登录" : "没有退款申请");
            st().refunds.remove(f);
            JsonObject x = line(r.p("sorderId"), 0);
            if (x != null) x.addProperty("states", 2);
            return o("flag", "1", "status", "已撤销退款");
        });
    }

    static String upload(byte[] b) {
        String path = "/upload/u" + (++st().seq) + ".png";
        st().uploads.put(path, b);
        return "http://www.shop.example" + path;
    }

    static List<JsonObject> usable(JsonObject u, double total) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject mc : st().usableCoupons(u)) { JsonObject c = st().couponView(mc); if (total >= dbl(c, "scope")) l.add(c); }
        return l;
    }

    /** The app's order tab: 1 to ship, 2 to receive, 3 done, 4 closed or refused; 0 unpaid (only under "all"). */
    static int tab(JsonObject o) {
        int c = n(o, "isConfirm"), st = orderStage(o);
        return st == 2 ? 1 : st == 3 ? 2 : c == 4 || c == 6 ? 3 : c == 2 || c == 3 ? 4 : 0;
    }

    /** Orders with goods (shop, gift and prize orders) that the user has not deleted. */
    static boolean shown(JsonObject o) { return o.getAsJsonArray("goodsSorders").size() > 0 && n(o, "deleted") == 0; }

    static JsonObject mineOrder(Req r, String id) {
        JsonObject o = st().order(id), u = r.user();
        return o == null || u == null || n(o, "aid") != n(u, "id") ? null : o;
    }

    static String orderOfLine(String lineId) {
        for (JsonObject o : st().orders) for (JsonObject l : list(o.get("goodsSorders"))) if (s(l, "id").equals(lineId)) return s(o, "orderId");
        return lineId;
    }

    /** A line by its own id, or by its order's id plus goods id. */
    static JsonObject line(String id, int gid) {
        for (JsonObject o : st().orders) for (JsonObject l : list(o.get("goodsSorders")))
            if (s(l, "id").equals(id) || (s(o, "id").equals(id) || s(o, "orderId").equals(id)) && (gid == 0 || n(l, "gid") == gid)) return l;
        return null;
    }

    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("kind");
        v.addProperty("goodsNumbers", n(o, "number"));
        return v;
    }

    static JsonObject cancel(JsonObject o) {
        if (o == null) return o("flag", "0", "status", "订单不存在");
        if (n(o, "isConfirm") != 0 || n(o, "state") != 0 && n(o, "payType") != 1) return o("flag", "0", "status", "该订单不能取消");
        o.addProperty("isConfirm", 2);
        for (JsonObject l : list(o.get("goodsSorders"))) {
            JsonObject g = st().goods(n(l, "gid"));
            if (g != null) { g.addProperty("num", n(g, "num") + n(l, "number")); g.addProperty("sales", n(g, "sales") - n(l, "number")); }
        }
        JsonObject u = st().user(n(o, "aid")), mc = find(st().myCoupons, "orderId", s(o, "orderId"));
        if (u != null && dbl(o, "balance") > 0) st().inout(u, dbl(o, "balance"), "取消订单退回余额", 4, s(o, "orderId"));
        if (mc != null) mc.addProperty("used", 0);
        return o("flag", "1", "status", "订单已取消");
    }

    static JsonObject receive(JsonObject o) {
        if (o == null || n(o, "isConfirm") != 5) return o("flag", "0", "status", "该订单不能确认收货");
        o.addProperty("isConfirm", 4);
        o.addProperty("state", 1);
        o.addProperty("receiveTime", time(0));
        for (JsonObject l : list(o.get("goodsSorders"))) l.addProperty("states", 2);
        return o("flag", "1", "status", "确认收货成功");
    }

    // ---- checkout ----
    static Object checkCart(Req r) {
        if (r.dj == null || !r.dj.isJsonArray()) return o("flag", 0, "status", "数据错误");
        List<JsonObject> out = new ArrayList<>();
        double total = 0;
        for (JsonObject it : list(r.dj)) {
            JsonObject g = st().goods(n(it, "id"));
            int qty = n(it, "goodsNum");
            if (g == null) return o("flag", 0, "status", "商品已下架");
            if (qty < 1 || qty > n(g, "num")) return o("flag", 0, "status", s(g, "gname") + " 库存不足");
            double p = st().unitPrice(g, n(it, "tgid"), n(it, "tmid"));
            total += p * qty;
            JsonObject cl = find(mine(st().cart, r.user()), "id", s(it, "shopCarId"));
            out.add(o("gid", n(g, "id"), "id", n(it, "shopCarId"), "goodsPrice", p, "goodsNumber", qty, "goodsName", s(g, "gname"), "goodsImg", img("g" + s(g, "id")),
                    "nums", s(it, "nums"), "goodsDetails", s(it, "format"), "goodsNum", cl == null ? s(it, "nums") : s(cl, "nums"), "tmid", n(it, "tmid"), "tgid", n(it, "tgid")));
        }
        return o("flag", 1, "status", "success", "ifFreight", total >= dbl(st().set, "freeShipping") ? "yes" : "no", "shopcarts", out);
    }

    static Object submit(Req r) {
        JsonObject u = r.user(), set = st().set;
        List<JsonObject> items = list(r.dj == null || !r.dj.isJsonObject() ? null : r.dj.getAsJsonObject().get("jsonSorder"));
        int payType = r.i("payType");
        if (items.isEmpty()) return des(o("flag", 2, "status", "请选择商品"));
        if (r.p("addr").trim().isEmpty() || r.p("name").trim().isEmpty() || r.p("phone").trim().isEmpty()) return des(o("flag", 3, "status", "请填写收货地址"));
        if (payType < 1 || payType > 3) return des(o("flag", 5, "status", "请选择支付方式"));
        boolean special = r.path.endsWith("Special");
        List<JsonObject> lines = new ArrayList<>();
        double goodsTotal = 0;
        int count = 0;
        for (JsonObject it : items) {
            JsonObject g = st().goods(n(it, "id"));
            int qty = n(it, "goodsNum");
            if (g == null) return des(o("flag", 9, "status", "商品已下架"));
            if (qty < 1 || qty > n(g, "num")) return des(o("flag", 7, "status", s(g, "gname") + " 库存不足"));
            double p = st().unitPrice(g, n(it, "tgid"), n(it, "tmid"));
            if (special) {
                JsonObject sp = find(list(st().seed.get("specials")), "type", s(it, "type"));
                if (u == null || sp == null || n(sp, "gid") != n(g, "id")) return des(o("flag", 10, "status", "活动商品不存在"));
                p = dbl(sp, "price");
            } else if (n(it, "qdid") > 0 && it.has("qdid")) {
                JsonObject sign = find(mine(st().signs, u), "id", n(it, "qdid"));
                if (sign == null || n(sign, "type") != 1 || n(sign, "used") == 1 || n(sign, "gid") != n(g, "id")) return des(o("flag", 11, "status", "签到奖品已失效"));
                sign.addProperty("used", 1);
                p = dbl(sign, "luckPrice");
                qty = 1;
            }
            goodsTotal += p * qty;
            count += qty;
            lines.add(newLine(g, p, qty, s(it, "format"), n(it, "tgid"), n(it, "tmid")));
        }
        for (String b : r.p("bringIds").split(";")) {
            JsonObject br = find(list(st().seed.get("bring")), "id", b.trim()), g = br == null ? null : st().goods(n(br, "gid"));
            if (g != null && n(g, "num") > 0) { goodsTotal += dbl(br, "price"); count++; lines.add(newLine(g, dbl(br, "price"), 1, "加价购", 0, 0)); }
        }
        double freight = goodsTotal >= dbl(set, payType == 1 ? "freeShipping" : "freeShippingOnline") ? 0 : dbl(set, "postage"), minus = 0, couponPrice = 0, uh = 0, bal = 0;
        JsonObject m = set.getAsJsonObject("minusCash");
        if (goodsTotal >= dbl(m, "over")) minus = dbl(m, "minus");
        JsonObject mc = null;
        if (u != null && !r.p("cid").isEmpty() && !r.p("cid").equals("0")) {
            for (JsonObject c : usable(u, goodsTotal)) if (s(c, "id").equals(r.p("cid"))) { couponPrice = dbl(c, "price"); mc = find(st().myCoupons, "id", s(c, "id")); }
            if (mc == null) return des(o("flag", 12, "status", "优惠券不可用"));
        }
        JsonObject codes = set.getAsJsonObject("promoCodes");
        String code = r.p("uhpart").trim().toUpperCase();
        if (!code.isEmpty()) { if (!codes.has(code)) return des(o("flag", 13, "status", "优惠码无效")); uh = dbl(codes, code); }
        double due = Math.max(0, goodsTotal + freight - minus - couponPrice - uh);
        if (r.p("balance").equals("1")) {
            if (u == null || dbl(u, "balance") <= 0) return des(o("flag", 17, "status", "余额不足"));
            bal = Math.min(due, dbl(u, "balance"));
            due -= bal;
        }
        if (payType == 1 && due > dbl(set, "codMax")) return des(o("flag", 8, "status", "500元以上暂不支持货到付款"));
        int id = ++st().seq;
        String orderId = "SS" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + id;
        JsonObject o = o("id", id, "orderId", orderId, "aid", u == null ? 0 : n(u, "id"), "kind", "goods", "state", due == 0 ? 1 : 0, "isConfirm", 0, "payType", payType,
                "activeId", 0, "createTime", time(0), "addr", r.p("addr"), "consignee", r.p("name").trim(), "phone", r.p("phone").trim(), "mark", r.p("remark"),
                "amount", Math.round(due * 100) / 100.0, "balance", bal, "freight", freight, "specialMinus", minus, "couponId", mc == null ? 0 : n(mc, "id"), "couponPrice", couponPrice,
                "uhcodePrice", uh, "number", count, "sjpp", r.p("sjpp"), "sjjx", r.p("sjjx"), "deleted", 0, "goodsSorders", lines);
        for (JsonObject l : lines) {
            l.addProperty("solderId", n(l, "id"));
            JsonObject g = st().goods(n(l, "gid"));
            g.addProperty("num", n(g, "num") - n(l, "number"));
            g.addProperty("sales", n(g, "sales") + n(l, "number"));
        }
        st().orders.add(o);
        if (mc != null) { mc.addProperty("used", 1); mc.addProperty("orderId", orderId); }
        if (bal > 0) st().inout(u, -bal, "订单消费", 3, orderId);
        for (JsonObject it : items) st().cart.remove(find(mine(st().cart, u), "id", s(it, "shopCarId")));
        return des(o("flag", due == 0 ? 14 : payType == 1 ? 15 : 16, "status", "下单成功", "orderId", orderId, "amount", Math.round(due * 100) / 100.0));
    }

    static JsonObject newLine(JsonObject g, double p, int qty, String format, int tgid, int tmid) {
        return o("id", ++st().seq, "gid", n(g, "id"), "price", p, "number", qty, "amount", p * qty, "format", format, "states", 0, "tgid", tgid, "tmid", tmid,
                "expressInfo", 0, "logisticsCompany", "", "logisticsNumber", "",
                "goodsInfo", o("id", n(g, "id"), "gname", s(g, "gname"), "imageUrl", img("g" + s(g, "id")), "num", n(g, "num"), "price", dbl(g, "price"), "marketPrice", dbl(g, "marketPrice")));
    }
}
