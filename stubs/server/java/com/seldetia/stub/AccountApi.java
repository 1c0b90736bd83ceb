// Stand-in backend: SMS codes, register, logins (password, SMS, one-key, third party), phone binding, passwords,
// addresses, profile, favourites, footprint, coupons.
package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;
import static com.seldetia.stub.State.*;

import com.google.gson.*;
import java.util.*;

class AccountApi {
    static State st() { return StubServer.state; }

    static boolean phoneOk(String p) { return p.matches("1\\d{10}"); }

    static void register() {
        on("/interface/isRegistered", r -> des(o("flag", !phoneOk(r.p("phone")) ? 1 : st().userByPhone(r.p("phone")) == null ? 3 : 6)));
        // only the password screens (WangjimimaActivity) still check the code themselves, so only getLoginSMS hands it out
        on("/interface/getLoginSMS", r -> des(sms(r, st().userByPhone(r.p("phone")) == null ? 7 : 0, true)));
        on("/interface/getRegisterSMS", r -> des(sms(r, st().userByPhone(r.p("phone")) != null ? 3 : 0, false)));
        on("/interface/getBindSMS", r -> des(sms(r, 0, false)));
        on("/interface/sendTruncateMsg", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            if (!s(u, "phone").equals(r.p("phone"))) return des(o("flag", 3, "status", "手机号与账号不一致"));
            int ref = st().sendSms(s(u, "phone"));
            return des(ref == 6 ? o("flag", 2, "status", "验证码已发送", "phoneCode", st().smsCode(s(u, "phone"))) : o("flag", 4, "status", "发送次数过多，请明天再试"));
        });
        on("/frontshop/sendValidate", r -> {
            String p = r.p("username");
            if (!phoneOk(p)) return "1";
            JsonObject other = st().userByPhone(p);
            if (other != null && other != r.user()) return "4";
            return st().sendSms(p) == 6 ? "2" : "9";
        });
        on("/interface/loginByPassword", r -> {
            JsonObject u = st().userByPhone(r.p("username"));
            if (u == null) return des(o("status", "该号码未注册", "flag", 7));
            if (s(u, "password").isEmpty() || !s(u, "password").equals(r.p("password"))) return des(o("status", "密码错误", "flag", 4));
            return des(loginResult(r, u));
        });
        on("/interface/loginBySMS", r -> {
            JsonObject u = st().userByPhone(r.p("phone"));
            if (u == null) return des(o("status", "该号码未注册", "flag", 7));
            int c = st().checkSms(r.p("phone"), r.p("phoneCode"));
            if (c != 0) return des(o("status", c == 3 ? "验证码已过期" : "验证码错误", "flag", c));
            return des(loginResult(r, u));
        });
        on("/interface/registerCheckSMS", r -> {
            String p = r.p("phone");
            if (!phoneOk(p)) return des(o("status", "手机号错误", "flag", 5));
            if (st().userByPhone(p) != null) return des(o("status", "该号码已注册", "flag", 4));
            int c = st().checkSms(p, r.p("phoneCode"));
            if (c != 0) return des(o("status", c == 3 ? "验证码已过期" : "验证码错误", "flag", c));
            return des(loginResult(r, st().newUser(p)));
        });
        on("/interface/loginByMobileFlash", r -> {
            if (r.p("sy_yys_tk").isEmpty()) return des(o("status", "一键登录失败", "flag", 2));
            String p = r.p("sy_yys_tk").replaceAll("\\D", "");
            if (!phoneOk(p)) p = s(st().set, "flashPhone");
            JsonObject u = st().userByPhone(p);
            if (u == null) u = st().newUser(p);
            return des(loginResult(r, u));
        });
        on("/interface/afterqqLoginByProduct", r -> {
            if (r.p("userId").isEmpty()) return des(o("status", "登录失败", "flag", 2));
            JsonObject u = find(st().users, "openid", r.p("userId"));
            if (u == null) {
                u = st().newUser("");
                u.addProperty("openid", r.p("userId"));
                if (!r.p("userName").isEmpty()) u.addProperty("nickname", r.p("userName"));
            }
            if (!r.p("othersId").isEmpty()) u.addProperty("othersId", r.p("othersId"));
            return des(loginResult(r, u));
        });
        on("/interface/bindPhoneQQLogin", r -> {
            JsonObject u = r.user();
            String p = r.p("phone");
            if (u == null) return o("ref", 1, "status", "请登录");
            if (!phoneOk(p)) return o("ref", 3, "status", "手机号错误");
            if (st().checkSms(p, r.p("code")) != 0) return o("ref", 7, "status", "验证码错误");
            JsonObject other = st().userByPhone(p);
            if (other != null && other != u) {
                if (!s(other, "openid").isEmpty()) return o("ref", 8, "status", "该手机号已绑定其他账号");
                other.addProperty("openid", s(u, "openid"));
                other.addProperty("othersId", r.p("othersId"));
                st().users.remove(u);
            } else { u.addProperty("phone", p); u.addProperty("phonecheck", 1); }
            return o("ref", 2, "status", "绑定成功");
        });
        on("/interface/updatePassword", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 5, "status", "登录已过期，请重新登录"));
            if (!s(u, "phone").equals(r.p("phone"))) return des(o("flag", 2, "status", "手机号与账号不一致"));
            if (r.p("password").length() < 6) return des(o("flag", 3, "status", "密码至少6位"));
            u.addProperty("password", r.p("password"));
            return des(o("flag", 6, "status", "修改成功"));
        });
        on("/interface/trancateUser", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            if (st().checkSms(s(u, "phone"), r.p("code")) != 0) return des(o("flag", 3, "status", "验证码错误", "data", "验证码错误"));
            st().users.remove(u);
            st().sessions.values().removeIf(id -> id == n(u, "id"));
            st().cart.removeIf(l -> n(l, "aid") == n(u, "id"));
            return des(o("flag", 2, "status", "账号已注销", "data", "账号已注销"));
        });
        // addresses
        on("/interface/myAddr", r -> {
            JsonObject u = r.user();
            if (u == null) return o("flag", 0, "status", "请重新登陆");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : mine(st().addrs, u)) l.add(addrView(a));
            return o("flag", 1, "status", l.isEmpty() ? "没有收货地址" : "success", "appMyAddBean", l);
        });
        on("/interface/updateMyDefaultAddr", r -> {
            JsonObject a = find(mine(st().addrs, r.user()), "id", r.p("addrId"));
            if (a == null) return o("flag", 0, "status", r.user() == null ? "请重新登陆" : "地址不存在");
            for (JsonObject x : mine(st().addrs, r.user())) x.addProperty("remark", x == a ? "1" : "0");
            return o("flag", 1, "status", "设置成功", "bean", addrView(a));
        });
        on("/interface/deleteMyAddr", r -> {
            JsonObject a = find(mine(st().addrs, r.user()), "id", r.p("addrId"));
            if (a == null) return o("flag", 0, "status", r.user() == null ? "请重新登陆" : "地址不存在");
            st().addrs.remove(a);
            List<JsonObject> rest = mine(st().addrs, r.user());
            if (s(a, "remark").equals("1") && !rest.isEmpty()) rest.get(0).addProperty("remark", "1");
            return o("flag", 1, "status", "删除成功");
        });
        on("/interface/addMyAddr /appshop/updateAddr", r -> {
            JsonObject u = r.user();
            if (u == null) return o("flag", "0", "status", "请重新登陆");
            if (r.p("addr").trim().isEmpty() || r.p("consignee").trim().isEmpty() || !phoneOk(r.p("phone").trim())) return o("flag", "2", "status", "请填写完整的收货信息");
            boolean add = r.path.endsWith("addMyAddr");
            JsonObject a = add ? o("id", ++st().seq, "aid", n(u, "id"), "remark", mine(st().addrs, u).isEmpty() ? "1" : "0", "zipCode", "")
                    : find(mine(st().addrs, u), "id", r.p("addrId"));
            if (a == null) return o("flag", "2", "status", "地址不存在");
            a.addProperty("addr", r.p("addr").trim());
            a.addProperty("consignee", r.p("consignee").trim());
            a.addProperty("phone", r.p("phone").trim());
            if (add) st().addrs.add(a);
            if (r.p("remark").equals("1")) for (JsonObject x : mine(st().addrs, u)) x.addProperty("remark", x == a ? "1" : "0");
            return o("flag", add ? "1" : "3", "status", add ? "添加成功" : "修改成功", "id", n(a, "id"));
        });
        on("/interface/addRechargeAddress", r -> {
            JsonObject o = OrderApi.mineOrder(r, r.p("orderId"));
            if (r.user() == null) return des(o("flag", 1, "status", "请重新登录"));
            if (o == null || r.p("addr").trim().isEmpty() || r.p("consignee").trim().isEmpty()) return des(o("flag", 2, "status", "提交失败"));
            o.addProperty("addr", r.p("addr").trim());
            o.addProperty("consignee", r.p("consignee").trim());
            o.addProperty("phone", r.p("phone").trim());
            return des(o("flag", 6, "status", "提交成功"));
        });
        // profile
        on("/adrshop/v2/myInfo", r -> {
            List<JsonObject> l = new ArrayList<>();
            int i = 0;
            for (JsonElement h : st().seed.getAsJsonArray("heads")) l.add(o("id", ++i, "head", h.getAsString()));
            JsonObject u = r.user();
            return o("status", u == null ? "请重新登录" : "success", "accountHeadInfos", l, "account", u == null ? null : st().loginBean(u));
        });
        on("/interface/rechargeUpdateAccount", r -> {
            JsonObject u = r.user();
            if (u == null) return o("status", "请重新登录");
            JsonArray heads = st().seed.getAsJsonArray("heads");
            if (r.i("head") > 0 && r.i("head") <= heads.size()) { u.addProperty("headId", r.i("head")); u.addProperty("head", heads.get(r.i("head") - 1).getAsString()); }
            if (!r.p("nickname").trim().isEmpty()) u.addProperty("nickname", r.p("nickname").trim());
            for (String f : new String[]{"sex", "birthday", "sexlike", "myword", "noshow", "married"}) if (r.q.containsKey(f)) u.addProperty(f, r.p(f));
            return o("status", "success", "loginBean", st().loginBean(u));
        });
        // favourites
        on("/appshop/addCollect /interface/addMycollect", r -> {
            JsonObject u = r.user(), g = st().goods(r.i("goodsInfoId") > 0 ? r.i("goodsInfoId") : r.i("goodsId"));
            if (u == null) return o("status", "请重新登录");
            if (g == null) return o("status", "");
            for (JsonObject c : mine(st().collects, u)) if (n(c, "gid") == n(g, "id")) return o("status", "收藏成功", "collectId", n(c, "id"));
            JsonObject c = o("id", ++st().seq, "aid", n(u, "id"), "gid", n(g, "id"), "createTime", time(0));
            st().collects.add(0, c);
            return o("status", "收藏成功", "collectId", n(c, "id"));
        });
        on("/appshop/getMyCollect", r -> {
            JsonObject u = r.user();
            if (u == null) return o("status", "请重新登陆");
            List<JsonObject> l = new ArrayList<>(), cl = new ArrayList<>();
            for (JsonObject c : mine(st().collects, u)) {
                JsonObject g = st().goods(n(c, "gid"));
                if (g == null) continue;
                l.add(o("id", n(g, "id"), "gname", s(g, "gname"), "price", dbl(g, "price"), "imageUrl", img("g" + s(g, "id")), "collectId", n(c, "id")));
                cl.add(o("id", n(c, "id"), "collectGoods", o("id", n(g, "id"))));
            }
            return o("status", "success", "goodBeanList", l, "collectList", cl);
        });
        on("/appshop/deleteCollect", r -> {
            JsonObject c = find(mine(st().collects, r.user()), "id", r.p("collectId"));
            if (c == null) return o("status", r.user() == null ? "请重新登陆" : "收藏不存在");
            st().collects.remove(c);
            return o("status", "删除成功");
        });
        // footprint
        on("/interface/getMyLookHistory", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : mine(st().looks, u)) {
                JsonObject g = st().goods(n(k, "gid"));
                if (g != null) l.add(o("id", n(k, "id"), "gid", n(g, "id"), "createTime", s(k, "createTime"), "good", o("id", n(g, "id"), "imageUrl", img("g" + s(g, "id")), "gname", s(g, "gname"), "price", dbl(g, "price"))));
            }
            return des(o("flag", 2, "status", "成功", "looks", page(l, r.i("page"), r.i("size"))));
        });
        on("/interface/deleteMyLookHistory", r -> {
            JsonObject u = r.user();
            if (u == null) return des(o("flag", 1, "status", "请重新登录"));
            Set<String> ids = new HashSet<>(Arrays.asList(r.p("ids").split(",")));
            st().looks.removeIf(k -> n(k, "aid") == n(u, "id") && (r.p("ids").trim().isEmpty() || ids.contains(s(k, "id")) || ids.contains(s(k, "gid"))));
            return des(o("flag", 2, "status", "成功"));
        });
        // coupons
        on("/interface/getMyCouponList", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject mc : st().usableCoupons(u)) l.add(st().couponView(mc));
            return des(o("flag", u == null ? 1 : 2, "status", u == null ? "请重新登录" : "success", "coupons", l));
        });
        on("/interface/getMyCouponListActive", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject mc : mine(st().myCoupons, r.user())) {
                JsonObject c = st().coupon(n(mc, "couponId"));
                l.add(o("id", n(mc, "id"), "couponId", n(mc, "couponId"), "status", 1, "state", n(c, "state"), "createTime", fmt("yyyy-MM-dd HH:mm:ss.SSS", mc.get("created").getAsLong())));
            }
            return des(o("flag", 2, "coupons", l));
        });
        on("/interface/getCouponList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : list(st().seed.get("coupons"))) {
                JsonObject x = c.deepCopy();
                x.addProperty("couponImage", s(c, "img"));
                x.addProperty("imageUrl", s(c, "img"));
                x.addProperty("validTime", fmt("yyyy-MM-dd", System.currentTimeMillis() + n(c, "days") * 86400000L));
                l.add(x);
            }
            return des(o("flag", 2, "coupons", l));
        });
        on("/interface/getCoupon", r -> {
            if (r.user() == null) return des(o("flag", 1, "status", "请重新登录"));
            if (st().coupon(r.i("couponId")) == null) return des(o("flag", 3, "status", "没有可领取的优惠券"));
            return des(st().giveCoupon(r.user(), r.i("couponId")) ? o("flag", 2, "status", "领取成功") : o("flag", 4, "status", "没有资格"));
        });
        on("/interface/getCodeCoupon", r -> {
            if (r.user() == null) return des(o("flag", 1, "status", "请重新登录"));
            JsonObject c = find(list(st().seed.get("coupons")), "code", r.p("code").trim().toUpperCase());
            if (c == null || r.p("code").trim().isEmpty()) return des(o("flag", 3, "status", "没有可领取的优惠券"));
            String key = n(r.user(), "id") + ":" + n(c, "id");
            if (st().activations.contains(key) || !st().giveCoupon(r.user(), n(c, "id"))) return des(o("flag", 4, "status", "没有资格"));
            st().activations.add(key);
            return des(o("flag", 2, "status", "领取成功"));
        });
        on("/appshop/getMyCoupons", r -> {
            if (r.user() == null) return o("status", "请重新登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject mc : st().usableCoupons(r.user())) l.add(st().couponView(mc));
            return o("status", "success", "goodsCouponBean", l);
        });
        on("/adrshop/v2/getCouponActivety", r -> {
            if (r.user() == null) return "1";
            if (st().coupon(r.i("couponId")) == null) return "3";
            return st().giveCoupon(r.user(), r.i("couponId")) ? "2" : "4";
        });
            }

    /** ref 6 = sent (the code in phoneCode when withCode), 1 = bad number, 4 = too many today, else the given refusal. */
    static JsonObject sms(Req r, int refuse, boolean withCode) {
        String p = r.p("phone");
        if (!phoneOk(p)) return o("ref", 1, "status", "手机号错误");
        if (refuse != 0) return o("ref", refuse, "status", refuse == 7 ? "该号码未注册" : "该号码已注册");
        int ref = st().sendSms(p);
        if (ref != 6) return o("ref", ref, "status", "今日发送次数过多");
        return withCode ? o("ref", 6, "status", "验证码已发送", "phoneCode", st().smsCode(p)) : o("ref", 6, "status", "验证码已发送");
    }

    static JsonObject loginResult(Req r, JsonObject u) {
        JsonObject b = st().login(r, u), res = o("status", "success", "flag", 1, "loginBean", b);
        for (String k : b.keySet()) res.add(k, b.get(k));
        res.addProperty("flag", 1);
        return res;
    }

    static JsonObject addrView(JsonObject a) {
        return o("id", n(a, "id"), "addr", s(a, "addr"), "consignee", s(a, "consignee"), "name", s(a, "consignee"), "phone", s(a, "phone"), "remark", s(a, "remark"), "zipCode", s(a, "zipCode"));
    }

    static JsonObject defaultAddr(JsonObject u) {
        JsonObject d = find(mine(st().addrs, u), "remark", "1");
        List<JsonObject> l = mine(st().addrs, u);
        return d != null ? d : l.isEmpty() ? null : l.get(0);
    }
}
