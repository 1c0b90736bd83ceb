// Stand-in backend: balance, recharge, sign-in, gift and lottery events, free trials, academy, messages, forms,
// version check, push setting, statistics.
package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;
import static com.seldetia.stub.State.*;

import com.google.gson.*;
import java.util.*;

class MoreApi {
    static State st() { return StubServer.state; }

    static final String LOGIN = "请重新登录";

    static void register() {
        // balance & recharge
        on("/interface/getNowBalance", r -> des(r.user() == null ? o("flag", 1, "status", LOGIN) : o("flag", 5, "balance", dbl(r.user(), "balance"))));
        on("/interface/accountInoutList", r -> {
            if (r.user() == null) return des(o("flag", 1, "status", LOGIN));
            List<JsonObject> l = page(mine(st().inouts, r.user()), r.i("curpage"), r.i("size"));
            return des(o("flag", l.isEmpty() ? 4 : 3, "accountInoutList", l));
        });
        on("/interface/getNewifShouchong", r -> paidRecharges(r.user()) == 0 ? "0" : "1");
        on("/interface/getNewRechargeListV2", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : list(st().seed.get("recharges")))
                if (!s(c, "flag").equals("1") || paidRecharges(r.user()) == 0) { JsonObject x = c.deepCopy(); x.addProperty("imageUrl", img("cz" + s(c, "id"))); l.add(x); }
            return des(o("flag", 2, "rechargeSetList", l));
        });
        on("/interface/getPowerRecharge", r -> {
            JsonObject c = power();
            if (c == null) return des(o("flag", 1, "status", "活动已结束"));
            return des(o("flag", 2, "status", "success", "time", secondsLeftToday(), "rechargeSet", o("id", n(c, "id"), "amount", dbl(c, "amount"), "money", dbl(c, "money"), "realMoney", dbl(c, "realMoney"), "title", s(c, "title"))));
        });
        on("/interface/addAccountOrderNew", r -> {
            JsonObject u = r.user(), c = find(list(st().seed.get("recharges")), "id", r.p("czid"));
            if (u == null) return des(o("flag", 1, "status", LOGIN));
            if (c == null) return des(o("flag", 2, "status", "充值项不存在"));
            if (r.i("payType") != 2 && r.i("payType") != 3) return des(o("flag", 3, "status", "请选择支付方式"));
            if (s(c, "flag").equals("1") && paidRecharges(u) > 0) return des(o("flag", 4, "status", "仅限首次充值"));
            JsonObject o = payOrder(u, "recharge", dbl(c, "amount"), c.has("realMoney") ? dbl(c, "realMoney") : dbl(c, "amount") + dbl(c, "money"), r.i("payType"), 0);
            return des(o("flag", 6, "money", s(o, "amount"), "orderId", s(o, "orderId")));
        });
        // daily sign-in
        on("/interface/getQiandaoList", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("status", "fail", "flag", 1));
            List<JsonObject> signs = mine(st().signs, u), days = list(st().seed.get("qiandao"));
            boolean today = !signs.isEmpty() && s(signs.get(0), "day").equals(day(0));
            int streak = streak(u), now = today ? (streak - 1) % days.size() + 1 : streak % days.size() + 1, max = 0, run = 0;
            String prev = null;
            for (int i = signs.size() - 1; i >= 0; i--) { String d = s(signs.get(i), "day"); run = prev != null && d.equals(next(prev)) ? run + 1 : 1; prev = d; max = Math.max(max, run); }
            List<JsonObject> q = new ArrayList<>();
            for (JsonObject d : days) {
                int n = n(d, "days");
                q.add(o("id", n, "days", n, "type", n(d, "type"), "imageUrl", img("qd" + n), "imageUrlSign", img("qdok" + n), "icon", img("qdnow" + n),
                        "ifqiandao", n < now || n == now && today ? 1 : 0, "status", 1, "kaiguan", 1, "sort", n));
            }
            return des(o("status", "success", "flag", 2, "nowday", now, "usernowday", now, "qiandaoDays", signs.size(), "qiandaoLianxuMax", max,
                    "qiandaoLianxuNow", streak, "ifnowdaysign", today ? 1 : 0, "score", n(u, "score"), "qiandaos", q));
        });
        on("/interface/signAppDay", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("status", "fail", "flag", 1));
            List<JsonObject> signs = mine(st().signs, u), days = list(st().seed.get("qiandao"));
            if (!signs.isEmpty() && s(signs.get(0), "day").equals(day(0))) return des(o("status", "fail", "flag", 3));
            JsonObject rw = days.get(streak(u) % days.size()), sign = o("id", ++st().seq, "aid", n(u, "id"), "day", day(0), "type", n(rw, "type"), "createTime", time(0));
            st().signs.add(0, sign);
            u.addProperty("score", n(u, "score") + 1);
            JsonObject gift = o("status", "success", "type", n(rw, "type"), "qdid", n(sign, "id"));
            switch (n(rw, "type")) {
                case 1: {
                    JsonObject g = st().goods(n(rw, "gid"));
                    sign.addProperty("gid", n(g, "id"));
                    sign.addProperty("luckPrice", dbl(rw, "luckPrice"));
                    for (Map.Entry<String, JsonElement> e : o("gid", n(g, "id"), "goodImageUrl", img("g" + s(g, "id")), "format", s(rw, "format"), "gname", s(g, "gname"), "price", s(g, "price"), "luckPrice", s(rw, "luckPrice")).entrySet())
                        gift.add(e.getKey(), e.getValue());
                    break;
                }
                case 2: gift.addProperty("couponId", n(rw, "couponId")); gift.addProperty("couponImage", s(st().coupon(n(rw, "couponId")), "img")); break;
                case 3: {
                    JsonObject c = find(list(st().seed.get("recharges")), "id", n(rw, "rechargeId"));
                    gift.addProperty("rechargeId", n(c, "id")); gift.addProperty("rechargeAmount", s(c, "amount")); gift.addProperty("rechargeTitle", s(c, "title")); gift.addProperty("rechargeImageUrl", img("cz" + s(c, "id")));
                    break;
                }
                default: gift.addProperty("hongbao", s(rw, "hongbao")); st().inout(u, dbl(rw, "hongbao"), "签到红包", 7, "");
            }
            return des(gift);
        });
        on("/interface/getQiandaoScoreList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sg : st().signs) {
                JsonObject u = st().user(n(sg, "aid"));
                if (u != null && l.size() < 20) l.add(o("nickname", s(u, "nickname"), "head", s(u, "head"), "score", n(u, "score"), "createTime", s(sg, "createTime")));
            }
            return des(o("status", "success", "scores", l));
        });
        // events: free gift, lottery
        on("/interface/getActiveImgByid", r -> {
            JsonObject a = active(r.p("id"));
            if (a == null) return des(o("flag", 2, "status", "活动不存在"));
            JsonObject im = new JsonObject();
            for (String f : "topbackImg topbackImg2 back_android_Img1 back_android_Img2 mxx3Img childImg activeImg pop_up_Img alreadyImg outImg receive lost".split(" ")) im.addProperty(f, img("act" + s(a, "id") + f));
            return des(o("flag", 1, "activeImg", im));
        });
        on("/interface/getRechargeIndex", r -> {
            JsonObject a = null, u = r.user();
            for (JsonObject x : list(st().seed.get("actives"))) if (a == null && s(x, "kind").equals("gift")) a = x;
            if (a == null) return des(o("flag", 2));
            JsonObject mineOrder = null;
            for (JsonObject o : mine(st().orders, u)) if (s(o, "kind").equals("gift") && n(o, "activeId") == n(a, "id") && n(o, "isConfirm") != 2) mineOrder = o;
            boolean left = false;
            for (JsonObject it : list(a.get("goods"))) left |= n(it, "bashcounts") + claimed(a, it) < n(it, "counts");
            int flag = mineOrder != null ? (n(mineOrder, "state") == 1 ? 9 : 8) : left ? 1 : 3;
            List<JsonObject> comments = new ArrayList<>(), records = new ArrayList<>();
            for (JsonObject c : st().comments) if (comments.size() < Math.max(5, r.i("commentSize"))) {
                JsonObject g = st().goods(n(c, "gid"));
                comments.add(o("id", n(c, "id"), "aid", n(c, "aid"), "gid", n(c, "gid"), "gname", s(g, "gname"), "context", s(c, "comment"), "head", s(c, "head"), "username", s(c, "memName"),
                        "ip", "", "addr", "", "days", s(c, "creattime").substring(0, 10), "img1", s(c, "imageOne"), "img2", s(c, "imageTwo"), "img3", s(c, "imageThree")));
            }
            int nums = 0;
            for (JsonObject o : st().orders) if (s(o, "kind").equals("gift") && n(o, "activeId") == n(a, "id")) { nums++; records.add(0, record(o)); }
            return des(o("flag", flag, "active", o("id", n(a, "id"), "activeName", s(a, "activeName"), "rule", s(a, "rule"), "nums", nums), "nums", nums, "times", secondsLeftToday(),
                    "accountCommentsList", comments, "activeGoodsList1", activeGoods(a), "activeGoodsList2", new JsonArray(), "receiveRecord", records));
        });
        on("/interface/addActiveOrders", r -> {
            JsonObject u = r.user(), a = active(r.p("aid"));
            if (u == null) return des(o("flag", 1, "status", LOGIN));
            JsonObject item = a == null ? null : find(list(a.get("goods")), "deid", r.p("deid"));
            if (item == null || r.i("payType") < 2) return des(o("flag", 2, "status", "获取订单失败"));
            for (JsonObject o : mine(st().orders, u)) if (s(o, "kind").equals("gift") && n(o, "activeId") == n(a, "id") && n(o, "isConfirm") != 2) return des(o("flag", n(o, "state") == 1 ? 9 : 10, "status", "您已经领取了礼品"));
            if (n(item, "bashcounts") + claimed(a, item) >= n(item, "counts")) return des(o("flag", 7, "status", "该礼品已经被领光光啦"));
            JsonObject o = prizeOrder(u, "gift", a, item, r.i("payType"));
            return des(o("flag", 8, "orderId", s(o, "orderId"), "money", s(o, "amount")));
        });
        on("/interface/getMyZhuanPanCount", r -> des(String.valueOf(r.user() == null ? 0 : n(r.user(), "zp"))));
        on("/interface/getZPActiveGoods", r -> {
            JsonObject a = active(r.p("id"));
            if (a == null) return des(o("flag", 3, "status", "活动不存在"));
            List<JsonObject> rec = new ArrayList<>();
            for (JsonObject lg : st().zpLogs) if (n(lg, "prize") > 0 && rec.size() < Math.max(r.i("size"), 1)) {
                JsonObject u = st().user(n(lg, "aid")), g = st().goods(n(lg, "gid"));
                rec.add(o("completeShow", ShopApi.mask(s(u, "nickname")) + " 抽中了 " + (g == null ? "余额" : s(g, "gname"))));
            }
            return des(o("flag", 2, "active", o("id", n(a, "id"), "activeName", s(a, "activeName"), "rule", s(a, "rule")), "activeGoodsList1", activeGoods(a),
                    "images", o("activeImg", img("act" + s(a, "id") + "activeImg")), "receiveRecord", rec));
        });
        on("/interface/buyZhuanpanChance", r -> {
            JsonObject u = r.user();
            double price = dbl(st().set, "zpPrice");
            if (u == null || dbl(u, "balance") < price) return des("1");
            st().inout(u, -price, "购买抽奖机会", 5, "");
            u.addProperty("zp", n(u, "zp") + 1);
            return des("2");
        });
        on("/interface/addMyZhuanPanLog", r -> {
            JsonObject u = r.user();
            if (u == null || n(u, "zp") < 1) return des(o("flag", 1, "status", u == null ? LOGIN : "没有抽奖机会"));
            u.addProperty("zp", n(u, "zp") - 1);
            int id = r.i("id");
            JsonObject prize = null;
            for (JsonObject a : list(st().seed.get("actives"))) if (s(a, "kind").equals("lottery") && find(list(a.get("goods")), "id", id) != null) prize = find(list(a.get("goods")), "id", id);
            st().zpLogs.add(0, o("id", ++st().seq, "aid", n(u, "id"), "prize", id, "gid", prize == null ? 0 : n(prize, "gid"), "used", 0, "createTime", time(0)));
            return des(o("flag", 2, "status", "成功", "count", n(u, "zp")));
        });
        on("/interface/addActiveOrdersZhuangpan", r -> {
            JsonObject u = r.user(), a = active(r.p("aid"));
            if (u == null) return des(o("flag", 1, "status", LOGIN));
            JsonObject item = a == null ? null : find(list(a.get("goods")), "deid", r.p("deid")), won = item == null ? null : unusedWin(u, n(item, "id"));
            if (won == null || r.i("payType") < 2) return des(o("flag", 2, "status", "没有可领取的奖品"));
            won.addProperty("used", 1);
            JsonObject o = prizeOrder(u, "lottery", a, item, r.i("payType"));
            return des(o("flag", 8, "orderId", s(o, "orderId"), "money", s(o, "amount")));
        });
        on("/interface/addAccountOrderZhuangpan", r -> {
            JsonObject u = r.user(), won = u == null ? null : unusedWin(u, 0), b = st().set.getAsJsonObject("zpBalance");
            if (u == null) return des(o("flag", 1, "status", LOGIN));
            if (won == null || r.i("payType") < 2) return des(o("flag", 2, "status", "没有可领取的奖品"));
            won.addProperty("used", 1);
            JsonObject o = payOrder(u, "zpBalance", dbl(b, "amount"), dbl(b, "amount") + dbl(b, "money"), r.i("payType"), 0);
            return des(o("flag", 6, "money", s(o, "amount"), "orderId", s(o, "orderId")));
        });
        // free trial
        on("/adrshop/v2/tryGoodsNow", r -> {
            for (JsonObject t : list(st().seed.get("trials"))) if (tStage(t) == 0) return o("nowTryActiveInfo", trial(t, r.user()));
            return o("nowTryActiveInfo", null);
        });
        on("/adrshop/v2/tryGoodsFuture", r -> o("nextTryActiveInfos", trials(1, r.user())));
        on("/adrshop/v2/tryGoodsAgo", r -> o("lastTryActiveInfos", trials(-1, r.user())));
        on("/adrshop/v2/getTryRule", r -> {
            JsonObject t = find(list(st().seed.get("trials")), "id", r.p("tryid"));
            return t == null ? o("status", "活动不存在") : o("status", "success", "nowTryActiveInfo", o("id", n(t, "id"), "rule", s(t, "rule")));
        });
        on("/adrshop/v2/getTryDetail /adrshop/v2/getTryApplyGoods", r -> {
            JsonObject t = find(list(st().seed.get("trials")), "id", r.p("tryid")), c = conn(r.p("trycid"));
            if (t == null && c != null) t = trialOf(n(c, "id"));
            if (t == null || c == null) return o("status", "活动不存在");
            JsonObject info = trial(t, r.user());
            info.add("tryActiveConnInfo", connView(t, c, r.user()));
            info.addProperty("rule", s(t, "rule"));
            return o("status", "success", "nowTryActiveInfo", info, "detailList", ShopApi.specs(st().goods(n(c, "gid"))));
        });
        on("/adrshop/v2/addTryActiveOrder", r -> {
            JsonObject u = r.user(), c = conn(r.p("trycid")), t = c == null ? null : trialOf(n(c, "id"));
            if (u == null) return o("status", "2");
            if (t == null || tStage(t) != 0) return o("status", "4");
            if (u.has("blacklist")) return o("status", "3");
            if (find(mine(st().trialApps, u), "tcid", n(c, "id")) != null) return o("status", "5");
            if (r.p("addr").trim().isEmpty() || r.p("name").trim().isEmpty()) return o("status", "6");
            st().trialApps.add(o("id", ++st().seq, "aid", n(u, "id"), "tid", n(t, "id"), "tcid", n(c, "id"), "gid", n(c, "gid"), "addr", r.p("addr"), "name", r.p("name"),
                    "phone", r.p("phone"), "format", r.p("format"), "reason", "", "received", 0, "createTime", time(0)));
            return o("status", "1");
        });
        on("/adrshop/v2/addTryReason", r -> {
            JsonObject a = find(mine(st().trialApps, r.user()), "tcid", r.p("trycid"));
            if (r.user() == null) return o("status", "2");
            if (a == null || r.p("reason").trim().isEmpty()) return o("status", "3");
            a.addProperty("reason", r.p("reason").trim());
            return o("status", "1");
        });
        on("/adrshop/v2/getTryWinners", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : list(st().seed.get("trials"))) if (tStage(t) < 0) {
                List<JsonObject> cs = new ArrayList<>();
                for (JsonObject c : list(t.get("conns"))) {
                    List<JsonObject> w = new ArrayList<>();
                    for (JsonElement nm : c.has("winners") ? c.getAsJsonArray("winners") : new JsonArray()) w.add(o("accountTryActive", o("anickname", nm.getAsString())));
                    for (JsonObject a : st().trialApps) if (n(a, "tcid") == n(c, "id") && appState(a) == 2) w.add(o("accountTryActive", o("anickname", s(st().user(n(a, "aid")), "nickname"))));
                    cs.add(o("id", n(c, "id"), "goodsInfo", goodsInfo(n(c, "gid")), "tryActiveOrders", w));
                }
                l.add(o("id", n(t, "id"), "befTime", when(t, "from"), "aftTime", when(t, "to"), "tryActiveConnInfos", cs));
            }
            return o("tryActiveInfos", l);
        });
        on("/adrshop/v2/myTryOrders", r -> {
            JsonObject u = r.user();
            if (u == null) return o("status", LOGIN);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : mine(st().trialApps, u)) {
                int st = appState(a), ms = trialLineState(a), type = r.i("type");
                if (type == 1 && st != 0 || type == 2 && st != 2 || type == 3 && ms != 3) continue;
                l.add(0, o("id", n(a, "id"), "createTime", s(a, "createTime"), "tcid", n(a, "tcid"), "tid", n(a, "tid"), "state", st,
                        "tryActiveSorders", el(Collections.singletonList(o("goodsInfo", goodsInfo(n(a, "gid")), "logisticsCompany", st == 2 ? s(st().set.getAsJsonObject("logistics"), "name") : "",
                                "logisticsNumber", st == 2 ? "SF" + (2000000000L + n(a, "id")) : "", "state", ms)))));
            }
            return tryCounts(u, o("status", "success", "tryActiveOrders", l));
        });
        on("/adrshop/v2/sureTryGoods", r -> {
            JsonObject a = find(mine(st().trialApps, r.user()), "tcid", r.p("trycid"));
            if (r.user() == null) return o("status", "2");
            if (a == null || trialLineState(a) != 2) return o("status", "3");
            a.addProperty("received", 1);
            return o("status", "1");
        });
        on("/adrshop/v2/myTryReports /adrshop/v2/getTryReports", r -> {
            boolean my = r.path.contains("my");
            if (my && r.user() == null) return o("status", LOGIN);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : my ? mine(st().reports, r.user()) : st().reports)
                if (my || r.p("trycid").isEmpty() || s(p, "tcid").equals(r.p("trycid"))) l.add(0, reportView(p));
            return my ? tryCounts(r.user(), o("status", "success", "tryReContextInfos", l)) : o("status", "success", "tryReContextInfos", page(l, r.i("curpage"), 10));
        });
        on("/adrshop/v2/getTryReport", r -> {
            JsonObject p = find(st().reports, "id", r.p("reportid"));
            return p == null ? o("status", "报告不存在") : o("status", "success", "tryReContextInfo", reportView(p));
        });
        on("/adrshop/v2/addTryReport", r -> {
            JsonObject u = r.user();
            if (u == null) return o("status", "2");
            JsonObject a = find(mine(st().trialApps, u), "tcid", r.p("trycid")), p = find(mine(st().reports, u), "id", r.p("reportid"));
            if (p == null && a != null && trialLineState(a) == 4) return o("status", "3");
            if (p == null && (a == null || trialLineState(a) != 3 || dec(r.p("comment")).trim().isEmpty()
                    || Math.min(r.i("levelPost"), Math.min(r.i("levelBuz"), r.i("levelGood"))) < 1)) return o("status", "4");
            if (dec(r.p("title")).trim().isEmpty()) return o("status", "5");
            if (dec(r.p("context")).trim().isEmpty()) return o("status", "6");
            if (r.files.size() < 2) return o("status", "7");
            if (p == null) st().reports.add(p = o("id", ++st().seq, "aid", n(u, "id"), "tcid", n(a, "tcid"), "tid", n(a, "tid"), "gid", n(a, "gid"), "creattime", time(0)));
            p.addProperty("title", dec(r.p("title")).trim());
            p.addProperty("context", dec(r.p("context")).trim());
            p.addProperty("comment", dec(r.p("comment")).trim());
            p.addProperty("status", 1);
            List<String> pics = new ArrayList<>();
            for (byte[] b : r.files.values()) pics.add(OrderApi.upload(b));
            if (!pics.isEmpty()) p.add("pics", el(pics));
            return o("status", "1");
        });
        on("/adrshop/v2/addTryReportComment", r -> {
            JsonObject u = r.user(), p = find(st().reports, "id", r.p("reportid"));
            if (u == null) return o("state", LOGIN);
            if (p == null || r.p("comment").trim().isEmpty()) return o("state", "评论内容不能为空");
            st().replies.add(o("id", ++st().seq, "aid", n(u, "id"), "reportid", n(p, "id"), "nickname", s(u, "nickname"), "comment", r.p("comment").trim(), "createtime", time(0)));
            return o("state", "success");
        });
        on("/adrshop/v2/tryReportPage", r -> {
            JsonObject p = find(st().reports, "id", r.p("reportid")), v = p == null ? null : reportView(p);
            return v == null ? "<html><body>报告不存在</body></html>" : "<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(v, "title") + "</h3><p>" + s(v, "anickname")
                    + " " + s(v, "creattime") + "</p><p>" + s(v, "contextWap") + "</p><img src=\"" + s(v, "picFir") + "\"><img src=\"" + s(v, "picSec") + "\"></body></html>";
        });
        on("/adrshop/v2/getTryReportComments", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st().replies) if (s(c, "reportid").equals(r.p("reportid"))) l.add(0, c);
            return o("reportComments", page(l, r.i("curpage"), 10));
        });
        // academy
        on("/adrshop/v2/getBeautyAricleList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : list(st().seed.get("articles"))) if (r.p("gid").isEmpty() || s(a, "gid").equals(r.p("gid"))) l.add(article(a));
            if (r.i("sort") == 1) l.sort((x, y) -> n(y, "clickCount") - n(x, "clickCount"));
            return o("beautyAricleInfos", page(l, r.i("curpage"), 10));
        });
        on("/adrshop/v2/getBeautyAricle", r -> {
            JsonObject a = find(list(st().seed.get("articles")), "id", r.p("id"));
            if (a == null) return o("status", "文章不存在");
            a.addProperty("clicks", n(a, "clicks") + 1);
            JsonObject v = article(a);
            v.addProperty("content", s(a, "content"));
            return o("status", "success", "beautyAricleInfo", v);
        });
        // messages
        on("/interface/getSystemMessages /interface/getNoReadMessages", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请登录后查看消息"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : mine(st().messages, u)) if (r.path.contains("System") || n(m, "read") == 0) l.add(o("id", n(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "createTime", s(m, "createTime")));
            return des(o("flag", 2, "data", l, "count", l.size()));
        });
        on("/interface/readMessages", r -> {
            if (r.user() == null) return des(o("flag", 1, "status", LOGIN));
            Set<String> ids = new HashSet<>(Arrays.asList(r.p("messageIds").replaceAll("[\\[\\]\"\\s]", "").split(",")));
            int c = 0;
            for (JsonObject m : mine(st().messages, r.user())) if (ids.contains(s(m, "id"))) { m.addProperty("read", 1); c++; }
            return des(o("flag", 2, "status", "成功", "count", c));
        });
        // forms
        on("/interface/pushMyIdea /interface/joinBusiness /interface/joinProduct", r -> {
            String text = dec(r.p("comment")).trim();
            if (text.replace("十色用户===", "").isEmpty()) return des(o("flag", 1, "status", "请填写内容"));
            List<String> pics = new ArrayList<>();
            for (byte[] b : r.files.values()) pics.add(OrderApi.upload(b));
            JsonObject u = r.user();
            st().forms.add(o("id", ++st().seq, "form", r.path.substring(r.path.lastIndexOf('/') + 1), "aid", u == null ? 0 : n(u, "id"), "type", r.p("type"),
                    "contact", r.p("lianxi").isEmpty() ? r.p("phone") : r.p("lianxi"), "name", dec(r.p("name")), "comment", text, "pics", pics, "createTime", time(0)));
            if (u != null) st().message(u, "我们已收到您的提交", "感谢您的反馈，我们会尽快处理。");
            return des(o("flag", 2, "status", "提交成功，感谢您的支持"));
        });
        // version, push, statistics
        on("/protocol/upVer", r -> {
            JsonObject v = st().set.getAsJsonObject("version");
            String apk = "/download/shise-" + s(v, "VNUM") + ".apk";
            StringBuilder b = new StringBuilder();
            try {
                for (String k : v.keySet()) b.append(k).append('=').append(java.net.URLEncoder.encode(s(v, k), "UTF-8")).append('&');
                b.append("VSIZ=").append(StubServer.apk(apk).length).append("&VPAT=").append(java.net.URLEncoder.encode("https://www.app-server.example" + apk, "UTF-8"));
            } catch (Exception e) { throw new IllegalStateException(e); }
            return b.toString();
        });
        on("/interface/getUserIfPush", r -> des(r.user() == null ? o("flag", 1, "status", LOGIN) : o("flag", 2, "data", s(r.user(), "push"))));
        on("/interface/updateUserPush", r -> {
            if (r.user() == null) return des(o("flag", 1, "status", LOGIN));
            if (!r.p("push").matches("[12]")) return des(o("flag", 3, "status", "参数错误"));
            r.user().addProperty("push", r.p("push"));
            return des(o("flag", 2, "status", "设置成功"));
        });
        on("/protocol/pageusers /protocol/salenet /protocol/salenetsetup", r -> {
            JsonObject rec = o("path", r.path, "time", time(0));
            for (Map.Entry<String, String> e : r.q.entrySet()) if (!e.getKey().equals("TEMP")) rec.addProperty(e.getKey(), e.getValue());
            st().stats.add(rec);
            return o("status", "success", "ret", st().stats.size()).toString();
        });
            }

    // ---- helpers ----
    static int paidRecharges(JsonObject u) {
        int c = 0;
        for (JsonObject o : mine(st().orders, u)) if (s(o, "kind").equals("recharge") && n(o, "state") == 1) c++;
        return c;
    }

    static JsonObject power() { return find(list(st().seed.get("recharges")), "flag", "2"); }

    static long secondsLeftToday() {
        Calendar c = Calendar.getInstance();
        return 86400 - (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND));
    }

    /** An order paid online for something other than goods (recharge, prize balance). */
    static JsonObject payOrder(JsonObject u, String kind, double money, double credit, int payType, int activeId) {
        int id = ++st().seq;
        JsonObject o = o("id", id, "orderId", "CZ" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + id, "aid", n(u, "id"), "kind", kind, "state", 0, "isConfirm", 0,
                "payType", payType, "activeId", activeId, "amount", money, "credit", credit, "createTime", time(0), "goodsSorders", new JsonArray());
        st().orders.add(o);
        return o;
    }

    static JsonObject prizeOrder(JsonObject u, String kind, JsonObject a, JsonObject item, int payType) {
        JsonObject o = payOrder(u, kind, dbl(item, "price"), 0, payType, n(a, "id")), g = st().goods(n(item, "gid"));
        o.addProperty("orderId", "HD" + s(o, "orderId").substring(2));
        o.addProperty("deid", n(item, "deid"));
        o.addProperty("number", 1);
        JsonObject a0 = AccountApi.defaultAddr(u);
        for (String f : new String[]{"addr", "consignee", "phone"}) o.addProperty(f, a0 == null ? f.equals("consignee") ? s(u, "nickname") : f.equals("phone") ? s(u, "phone") : "" : s(a0, f));
        JsonObject l = OrderApi.newLine(g, dbl(item, "price"), 1, "", 0, 0);
        l.addProperty("solderId", n(l, "id"));
        o.getAsJsonArray("goodsSorders").add(l);
        return o;
    }

    static JsonObject unusedWin(JsonObject u, int prize) {
        for (JsonObject lg : mine(st().zpLogs, u)) if (n(lg, "prize") == prize && n(lg, "used") == 0) return lg;
        return null;
    }

    static JsonObject active(String id) { return find(list(st().seed.get("actives")), "id", id); }

    static int claimed(JsonObject a, JsonObject item) {
        int c = 0;
        for (JsonObject o : st().orders) if (n(o, "activeId") == n(a, "id") && n(o, "deid") == n(item, "deid") && n(o, "isConfirm") != 2) c++;
        return c;
    }

    static List<JsonObject> activeGoods(JsonObject a) {
        List<JsonObject> l = new ArrayList<>();
        int i = 0;
        for (JsonObject it : list(a.get("goods"))) {
            JsonObject g = st().goods(n(it, "gid"));
            int used = claimed(a, it);
            l.add(o("id", n(it, "id"), "deid", n(it, "deid"), "gid", n(it, "gid"), "gname", s(g, "gname"), "simpleName", s(g, "gname"), "price", dbl(it, "price"),
                    "goodsMoney", dbl(g, "price"), "counts", n(it, "counts"), "bashcounts", n(it, "bashcounts"), "realcounts", used, "orders", ++i,
                    "activeImg1", img("g" + n(it, "gid")), "activeImg2", img("g" + n(it, "gid") + "_0")));
        }
        return l;
    }

    static JsonObject record(JsonObject o) {
        JsonObject u = st().user(n(o, "aid")), l = list(o.get("goodsSorders")).get(0).getAsJsonObject("goodsInfo");
        String name = ShopApi.mask(s(u, "nickname"));
        return o("id", n(o, "id"), "activeId", n(o, "activeId"), "username", name, "phone", ShopApi.mask(s(o, "phone")), "address", "", "goodsName", s(l, "gname"),
                "price", dbl(o, "amount"), "creattime", s(o, "createTime"), "time", s(o, "createTime"), "isAccount", 1, "completeShow", name + " 领取了 " + s(l, "gname"));
    }

    static String day(int offset) { return fmt("yyyy-MM-dd", System.currentTimeMillis() + offset * 86400000L); }

    static String next(String d) {
        try { return fmt("yyyy-MM-dd", new java.text.SimpleDateFormat("yyyy-MM-dd").parse(d).getTime() + 86400000L + 3600000L); }
        catch (Exception e) { return ""; }
    }

    /** Consecutive sign-in days ending today (or yesterday when today is not signed yet). */
    static int streak(JsonObject u) {
        List<JsonObject> signs = mine(st().signs, u);
        int c = 0, off = !signs.isEmpty() && s(signs.get(0), "day").equals(day(0)) ? 0 : -1;
        for (JsonObject sg : signs) { if (!s(sg, "day").equals(day(off))) break; c++; off--; }
        return c;
    }

    // trials: stage 0 running, 1 future, -1 past
    static int tStage(JsonObject t) { return n(t, "from") > 0 ? 1 : n(t, "to") < 0 ? -1 : 0; }

    static String when(JsonObject t, String k) { return fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 86400000L * 86400000L + n(t, k) * 86400000L); }

    static JsonObject conn(String id) {
        for (JsonObject t : list(st().seed.get("trials"))) { JsonObject c = find(list(t.get("conns")), "id", id); if (c != null) return c; }
        return null;
    }

    static JsonObject trialOf(int connId) {
        for (JsonObject t : list(st().seed.get("trials"))) if (find(list(t.get("conns")), "id", connId) != null) return t;
        return null;
    }

    static JsonObject goodsInfo(int gid) {
        JsonObject g = st().goods(gid);
        return g == null ? o() : o("id", gid, "gname", s(g, "gname"), "price", dbl(g, "price"), "imageUrl", img("g" + gid), "advertising", s(g, "advertising"));
    }

    static JsonObject connView(JsonObject t, JsonObject c, JsonObject u) {
        int apps = 0, reps = 0;
        for (JsonObject a : st().trialApps) if (n(a, "tcid") == n(c, "id")) apps++;
        for (JsonObject p : st().reports) if (n(p, "tcid") == n(c, "id")) reps++;
        return o("id", n(c, "id"), "remainCount", n(c, "count"), "sqcount", apps, "reportCount", reps, "applied", find(mine(st().trialApps, u), "tcid", n(c, "id")) == null ? 0 : 1, "goodsInfo", goodsInfo(n(c, "gid")));
    }

    static JsonObject trial(JsonObject t, JsonObject u) {
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : list(t.get("conns"))) cs.add(connView(t, c, u));
        return o("id", n(t, "id"), "befTime", when(t, "from"), "aftTime", when(t, "to"), "tryActiveConnInfos", cs);
    }

    static List<JsonObject> trials(int stage, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : list(st().seed.get("trials"))) if (tStage(t) == stage) l.add(trial(t, u));
        return l;
    }

    /** 0 waiting for the result, 1 not chosen, 2 chosen (the first applicants up to the count, once the trial ended). */
    static int appState(JsonObject a) {
        if (n(a, "chosen") == 1) return 2;
        JsonObject t = trialOf(n(a, "tcid")), c = conn(s(a, "tcid"));
        if (t == null || tStage(t) >= 0) return 0;
        int rank = 0;
        for (JsonObject x : st().trialApps) { if (x == a) break; if (n(x, "tcid") == n(a, "tcid")) rank++; }
        return rank < n(c, "count") ? 2 : 1;
    }

    /** Trial goods: 1 to ship, 2 shipped (confirm), 3 report due, 4 report sent. */
    static int trialLineState(JsonObject a) {
        if (appState(a) != 2) return 0;
        if (find(mine(st().reports, st().user(n(a, "aid"))), "tcid", n(a, "tcid")) != null) return 4;
        return n(a, "received") == 1 ? 3 : 2;
    }

    /** The counts the trial order screen shows over both its lists: waiting, chosen, report due. */
    static JsonObject tryCounts(JsonObject u, JsonObject out) {
        int wait = 0, ok = 0, report = 0;
        for (JsonObject a : mine(st().trialApps, u)) {
            int st = appState(a);
            if (st == 0) wait++; else if (st == 2) ok++;
            if (trialLineState(a) == 3) report++;
        }
        out.addProperty("daigongbu", wait);
        out.addProperty("shenqingcg", ok);
        out.addProperty("daitijiao", report);
        return out;
    }

    static JsonObject reportView(JsonObject p) {
        JsonObject u = st().user(n(p, "aid"));
        JsonArray pics = p.has("pics") ? p.getAsJsonArray("pics") : new JsonArray();
        return o("id", n(p, "id"), "anickname", s(u, "nickname"), "title", s(p, "title"), "contextWap", s(p, "context"), "comment", s(p, "comment"), "creattime", s(p, "creattime"),
                "status", n(p, "status"), "tryid", n(p, "tid"), "trycid", n(p, "tcid"), "picFir", (pics.size() > 0 ? pics.get(0).getAsString() : img("rp" + s(p, "id"))).replaceFirst("^https?://[^/]+", ""),
                "picSec", pics.size() > 1 ? pics.get(1).getAsString().replaceFirst("^https?://[^/]+", "") : null,
                "tryActiveSorder", o("tcid", n(p, "tcid"), "tid", n(p, "tid"), "goodsInfo", goodsInfo(n(p, "gid")), "logisticsCompany", "", "logisticsNumber", "", "state", 4));
    }

    static JsonObject article(JsonObject a) {
        return o("id", n(a, "id"), "title", s(a, "title"), "content2", s(a, "content2"), "image", img("a" + s(a, "id")), "gid", n(a, "gid"),
                "clickCount", n(a, "clicks"), "clickCountInit", n(a, "clickCountInit"), "countComment", 0, "createTime", MoreApi.day(-n(a, "days")));
    }
}
