package com.seldetia.stub;

import static com.seldetia.stub.StubServer.*;

import com.google.gson.JsonObject;

import java.util.List;

/** Test setup standing for time passing: the sign-ins a user made on the days before today, as signAppDay records them. */
public final class PastSigns {
    private PastSigns() {}

    /** The user with this phone signed in on each of the last {@code days} days (newest first in the list, as signAppDay adds them). */
    public static void add(String phone, int days) {
        State st = StubServer.state();
        synchronized (st) {
            JsonObject u = st.userByPhone(phone);
            List<JsonObject> rewards = list(st.seed.get("qiandao"));
            for (int k = days; k >= 1; k--) {
                JsonObject rw = rewards.get((days - k) % rewards.size());
                st.signs.add(0, o("id", ++st.seq, "aid", n(u, "id"), "day", MoreApi.day(-k), "type", n(rw, "type"), "createTime", State.time(-k * 86400000L)));
            }
        }
    }
}
