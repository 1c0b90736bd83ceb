// Stand-in backend state: seed data from stubs/server/data.json plus everything the requests create, in memory.
package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class State {
    static final String IMG = "http://m.catalog.example/img/";
    JsonObject seed, set;
    List<JsonObject> goods, users, cart, orders, addrs, collects, looks, myCoupons, inouts, comments, questions,
            messages, refunds, trialApps, reports, replies, stats, forms, zpLogs, signs;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, JsonObject> sms = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    /** "user id:coupon id" of each activation code a user has redeemed: a code counts once per user. */
    final Set<String> activations = new HashSet<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final Random rnd = new Random();
    int seq = 5000;

    State() { reset(); }

    /** Back to the seed data: drops users, sessions, carts, orders and everything else made since. */
    public synchronized void reset() {
        seed = expand(load()).getAsJsonObject();
        set = seed.getAsJsonObject("settings");
        goods = list(seed.get("goods"));
        for (List<JsonObject> l : Arrays.asList(users = new ArrayList<>(), cart = new ArrayList<>(), orders = new ArrayList<>(),
                addrs = new ArrayList<>(), collects = new ArrayList<>(), looks = new ArrayList<>(), myCoupons = new ArrayList<>(),
                inouts = new ArrayList<>(), comments = new ArrayList<>(), questions = new ArrayList<>(), messages = new ArrayList<>(),
                refunds = new ArrayList<>(), trialApps = new ArrayList<>(), reports = new ArrayList<>(), replies = new ArrayList<>(),
                stats = new ArrayList<>(), forms = new ArrayList<>(), zpLogs = new ArrayList<>(), signs = new ArrayList<>())) l.clear();
        sessions.clear();
        sms.clear();
        uploads.clear();
        searches.clear();
        activations.clear();
        for (JsonObject u : list(seed.get("users"))) {
            JsonObject n = newUser(s(u, "phone"));
            for (String k : u.keySet()) n.add(k, u.get(k));
        }
        for (JsonObject c : list(seed.get("comments"))) {
            JsonObject x = c.deepCopy(), m = find(users, "nickname", s(c, "memName"));
            x.addProperty("id", ++seq);
            x.addProperty("aid", n(m, "id"));
            x.addProperty("creattime", time(-n(c, "days") * 86400000L));
            x.addProperty("head", s(m, "head"));
            for (int i = 0; i < n(c, "imgs"); i++) x.addProperty(new String[]{"imageOne", "imageTwo", "imageThree"}[i], IMG + "r" + x.get("id") + "_" + i + ".png");
            comments.add(x);
        }
        for (JsonObject q : list(seed.get("questions"))) { JsonObject x = q.deepCopy(); x.addProperty("id", ++seq); x.addProperty("createtime", time(-86400000L)); questions.add(x); }
    }

    private static JsonElement load() {
        String p = System.getProperty("stub.data");
        for (String c : p != null ? new String[]{p} : new String[]{"stubs/server/data.json", "../stubs/server/data.json"}) {
            File f = new File(c);
            if (f.isFile()) try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        }
        throw new IllegalStateException("stub: data.json not found (set -Dstub.data)");
    }

    /** "@name" in the seed stands for a picture the stand-in serves. */
    private static JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) { JsonObject o = e.getAsJsonObject(); for (String k : o.keySet()) o.add(k, expand(o.get(k))); }
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("@")) return new JsonPrimitive(IMG + e.getAsString().substring(1) + ".png");
        return e;
    }

    // ---- test hooks ----
    /** Marks an order (goods, recharge, gift or prize) paid, as the payment provider's notice would. */
    public synchronized boolean markPaid(String orderId) {
        JsonObject o = order(orderId);
        if (o == null || n(o, "state") != 0) return false;
        o.addProperty("state", 1);
        o.addProperty("payTime", time(0));
        JsonObject u = user(n(o, "aid"));
        String kind = s(o, "kind");
        if (u != null && (kind.equals("recharge") || kind.equals("zpBalance")))
            inout(u, dbl(o, "credit"), kind.equals("recharge") ? "余额充值" : "转盘奖励", kind.equals("recharge") ? 0 : 1, s(o, "orderId"));
        return true;
    }

    /** Ships a paid (or cash-on-delivery) order: courier and tracking number, state "in delivery". */
    public synchronized boolean ship(String orderId) {
        JsonObject o = order(orderId);
        if (o == null || n(o, "isConfirm") > 1 || n(o, "state") == 0 && n(o, "payType") != 1 || !OrderApi.shown(o)) return false;
        o.addProperty("isConfirm", 5);
        o.addProperty("shipTime", System.currentTimeMillis());
        for (JsonObject l : list(o.get("goodsSorders"))) {
            l.addProperty("logisticsCompany", s(set.getAsJsonObject("logistics"), "name"));
            l.addProperty("logisticsNumber", "SF" + (1000000000L + n(l, "id")));
            l.addProperty("expressInfo", 1);
        }
        return true;
    }

    /** The last SMS code sent to a phone. */
    public synchronized String smsCode(String phone) { JsonObject c = sms.get(phone); return c == null ? null : s(c, "code"); }

    public synchronized List<JsonObject> statistics() { return new ArrayList<>(stats); }

    /** A copy of the account with this phone number, or null when there is none. */
    public synchronized JsonObject account(String phone) { JsonObject u = userByPhone(phone); return u == null ? null : u.deepCopy(); }

    /** The operator picks this user's trial application before the round ends and ships the trial goods. */
    public synchronized boolean chooseTrial(String phone, String trycid) {
        JsonObject u = userByPhone(phone), a = u == null ? null : find(mine(trialApps, u), "tcid", trycid);
        if (a != null) a.addProperty("chosen", 1);
        return a != null;
    }

    // ---- lookups ----
    JsonObject goods(int id) { return find(goods, "id", id); }
    JsonObject user(int id) { return find(users, "id", id); }
    JsonObject userByPhone(String p) { return p.isEmpty() ? null : find(users, "phone", p); }

    JsonObject order(String id) {
        for (JsonObject o : orders) if (s(o, "orderId").equals(id) || s(o, "id").equals(id)) return o;
        return null;
    }

    JsonObject userBySession(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    static JsonObject find(List<JsonObject> l, String k, Object v) {
        for (JsonObject o : l) if (s(o, k).equals(String.valueOf(v))) return o;
        return null;
    }

    static List<JsonObject> mine(List<JsonObject> l, JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        if (u != null) for (JsonObject o : l) if (n(o, "aid") == n(u, "id")) r.add(o);
        return r;
    }

    static String time(long offsetMs) { return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + offsetMs); }
    static String fmt(String p, long ms) { return new SimpleDateFormat(p).format(new Date(ms)); }

    static List<JsonObject> page(List<JsonObject> l, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    // ---- users ----
    JsonObject newUser(String phone) {
        JsonObject u = o("id", ++seq, "phone", phone, "password", "", "nickname", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : "新用户",
                "head", list(seed.get("heads")).isEmpty() ? IMG + "h1.png" : seed.getAsJsonArray("heads").get(0).getAsString(),
                "headId", 0, "sex", 1, "birthday", "", "married", "1", "sexlike", "1", "myword", "", "noshow", "0", "integral", 0, "goldNum", 0,
                "cash", 0, "balance", 0, "phonecheck", phone.isEmpty() ? 0 : 1, "othersId", "", "push", "1", "score", 0,
                "zp", n(set, "zpFree"), "createTime", time(0));
        users.add(u);
        for (JsonObject m : list(seed.get("messages"))) message(u, s(m, "title"), s(m, "content"));
        return u;
    }

    void message(JsonObject u, String title, String content) {
        messages.add(o("id", ++seq, "aid", n(u, "id"), "title", title, "content", content, "read", 0, "sent", 0, "createTime", time(0)));
    }

    JsonObject login(Req r, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, n(u, "id"));
        r.newSession = token;
        return loginBean(u);
    }

    JsonObject loginBean(JsonObject u) {
        JsonObject b = o("id", n(u, "id"), "nickname", s(u, "nickname"), "phone", s(u, "phone"), "head", s(u, "head"), "sex", s(u, "sex"),
                "birthday", s(u, "birthday"), "married", s(u, "married"), "sexlike", s(u, "sexlike"), "myword", s(u, "myword"),
                "noshow", s(u, "noshow"), "integral", n(u, "integral"), "goldNum", s(u, "goldNum"), "cash", s(u, "cash"),
                "balance", dbl(u, "balance"), "phonecheck", n(u, "phonecheck"), "shopcarNum", cartCount(u),
                "couponsCount", usableCoupons(u).size());
        for (Map.Entry<String, Integer> e : orderCounts(u).entrySet()) b.addProperty(e.getKey(), e.getValue());
        return b;
    }

    /** confirmedNum (to ship), evaluateNum, refundNum, takeGoodsNum, nopay. */
    Map<String, Integer> orderCounts(JsonObject u) {
        int ship = 0, eval = 0, take = 0, nopay = 0, refund = mine(refunds, u).size();
        for (JsonObject o : mine(orders, u)) {
            if (!OrderApi.shown(o)) continue;
            int st = orderStage(o);
            if (st == 1) nopay++; else if (st == 2) ship++; else if (st == 3) take++;
            for (JsonObject l : list(o.get("goodsSorders"))) if (n(l, "states") == 2) eval++;
        }
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("confirmedNum", ship); m.put("evaluateNum", eval); m.put("refundNum", refund); m.put("takeGoodsNum", take); m.put("nopay", nopay);
        return m;
    }

    /** 1 unpaid, 2 to ship, 3 to receive, 0 other (closed, signed, done). */
    static int orderStage(JsonObject o) {
        int c = n(o, "isConfirm");
        if (c == 5) return 3;
        if (c != 0 && c != 1) return 0;
        if (n(o, "state") == 0 && n(o, "payType") != 1) return 1;
        return 2;
    }

    int cartCount(JsonObject u) { int c = 0; for (JsonObject l : mine(cart, u)) c += n(l, "goodsNumber"); return c; }

    void inout(JsonObject u, double money, String title, int flag, String orderId) {
        u.addProperty("balance", Math.round((dbl(u, "balance") + money) * 100) / 100.0);
        inouts.add(0, o("id", ++seq, "aid", n(u, "id"), "creattime", time(0), "flag", flag, "money", Math.abs(money), "orderid", orderId, "title", title, "status", 1));
    }

    // ---- SMS codes ----
    /** 6 = sent, 4 = too many today. */
    int sendSms(String phone) {
        JsonObject c = sms.get(phone);
        String day = fmt("yyyyMMdd", System.currentTimeMillis());
        int count = c != null && s(c, "day").equals(day) ? n(c, "count") : 0;
        if (count >= n(set, "smsPerDay")) return 4;
        sms.put(phone, o("code", String.format("%06d", rnd.nextInt(1000000)), "time", System.currentTimeMillis(), "day", day, "count", count + 1));
        return 6;
    }

    /** 0 = right, 2 = wrong, 3 = expired. */
    int checkSms(String phone, String code) {
        JsonObject c = sms.get(phone);
        if (c == null || !s(c, "code").equals(code.trim())) return 2;
        if (System.currentTimeMillis() - c.get("time").getAsLong() > n(set, "smsValidMinutes") * 60000L) return 3;
        return 0;
    }

    // ---- goods ----
    static String img(String name) { return IMG + name + ".png"; }

    JsonObject goodsBean(JsonObject g) {
        int id = n(g, "id");
        return o("id", id, "gname", s(g, "gname"), "price", dbl(g, "price"), "marketPrice", dbl(g, "marketPrice"), "imageUrl", img("g" + id),
                "num", n(g, "num"), "goodsNum", n(g, "num"), "sales", n(g, "sales"), "brandid", n(g, "brandid"), "advertising", s(g, "advertising"),
                "label", s(g, "label"), "label1", s(g, "label"), "label2", "", "labelShow", s(g, "label").isEmpty() ? "0" : "1", "level", 1,
                "type_one", 49, "type_two", n(g, "two"), "type_three", n(g, "three"), "totalComment", commentsOf(id).size(),
                "zengsongs", g.has("zengsongs") ? g.get("zengsongs") : new JsonArray(), "linkUrl", "meiqu.meiqu://?goodid=" + id);
    }

    List<JsonObject> commentsOf(int gid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (n(c, "gid") == gid) l.add(c);
        return l;
    }

    /** Current flash sale session (the one running now, else the next one today). */
    JsonObject killSale() {
        String now = fmt("HH:mm", System.currentTimeMillis());
        List<JsonObject> l = list(seed.get("kill"));
        for (JsonObject k : l) if (now.compareTo(s(k, "beginHour") + ":" + s(k, "beginMinute")) >= 0 && now.compareTo(s(k, "endHour") + ":" + s(k, "endMinite")) <= 0) return k;
        for (JsonObject k : l) if (now.compareTo(s(k, "beginHour") + ":" + s(k, "beginMinute")) < 0) return k;
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject killDetail(int saleId, int gid) {
        for (JsonObject k : list(seed.get("kill")))
            if (n(k, "id") == saleId) for (JsonObject d : list(k.get("details"))) if (n(d, "gid") == gid) return d;
        return null;
    }

    /** Unit price of a line: flash sale (tgid), discount (tmid), special (type) or the goods price. */
    double unitPrice(JsonObject g, int tgid, int tmid) {
        JsonObject d = tgid > 0 ? killDetail(tgid, n(g, "id")) : null;
        if (d != null) return dbl(d, "promo");
        JsonObject m = tmid > 0 ? find(list(seed.get("discounts")), "tmid", tmid) : null;
        if (m != null && n(m, "gid") == n(g, "id")) return dbl(m, "price");
        return dbl(g, "price");
    }

    // ---- coupons ----
    List<JsonObject> usableCoupons(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : mine(myCoupons, u)) if (n(c, "used") == 0 && c.get("expires").getAsLong() > System.currentTimeMillis()) r.add(c);
        return r;
    }

    JsonObject coupon(int id) { return find(list(seed.get("coupons")), "id", id); }

    /** Gives a coupon if the coupon's claim rule (state 1 any time, 2 monthly, 3 yearly, 4 once) allows it. */
    boolean giveCoupon(JsonObject u, int couponId) {
        JsonObject c = coupon(couponId);
        if (c == null || u == null) return false;
        int rule = n(c, "state");
        long window = rule == 2 ? 30L * 86400000 : rule == 3 ? 365L * 86400000 : rule == 4 ? Long.MAX_VALUE : 0;
        for (JsonObject m : mine(myCoupons, u))
            if (n(m, "couponId") == couponId && System.currentTimeMillis() - m.get("created").getAsLong() < window) return false;
        long now = System.currentTimeMillis();
        myCoupons.add(o("id", ++seq, "aid", n(u, "id"), "couponId", couponId, "used", 0, "created", now, "expires", now + n(c, "days") * 86400000L));
        return true;
    }

    JsonObject couponView(JsonObject mc) {
        JsonObject c = coupon(n(mc, "couponId")).deepCopy();
        c.addProperty("couponid", n(mc, "couponId"));
        c.addProperty("id", n(mc, "id"));
        c.addProperty("imageUrl", s(c, "img"));
        c.addProperty("couponImage", s(c, "img"));
        c.addProperty("validTime", fmt("yyyy-MM-dd", mc.get("expires").getAsLong()));
        c.addProperty("status", n(mc, "used") == 0 ? 1 : 0);
        return c;
    }
}
