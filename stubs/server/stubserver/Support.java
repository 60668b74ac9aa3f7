// Part of the replacement backend (tests and the start command): feedback and replies, call rooms and their
// minutes paid in coins, chat lists and media, unread counts, the version record and the static pages the app opens.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import signaling.SignalingType;

import static stubserver.BackendServer.refuse;

final class Support {

    /** The app id handed to the call screens with each room (the call service stand-in takes any). */
    static final int CALL_APP_ID = 1;
    static final int HISTORY_PAGE = 50;
    /** What the caller pays for each started minute of a call (the app asks for as much before calling). */
    static final int CALL_MINUTE_COINS = 10;
    static final long MINUTE_MS = 60 * 1000L;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "call minutes");
        t.setDaemon(true);
        return t;
    });

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.routes.put("postfeedback.do", r -> {
            JSONObject f = new JSONObject(true);
            if (!r.str("sessionid").isEmpty()) {
                Store.Account me = s.me(r);
                f.put("userid", me.p.getLongValue("id"));
                f.put("nickname", me.p.getString("nickname"));
                f.put("email", me.p.getString("email"));
            } else if (Accounts.validEmail(r.str("em"))) {
                f.put("email", r.str("em"));
            } else {
                throw refuse(22);
            }
            if (r.str("c").trim().isEmpty()) throw refuse(41);
            List<String> urls = new ArrayList<>();
            for (int i = 0; r.files.containsKey("image" + i); i++) urls.add(srv.saveFile(r.files.get("image" + i)));
            f.put("id", (int) s.next());
            f.put("type", r.num("type"));
            f.put("title", r.str("t"));
            f.put("content", r.str("c"));
            f.put("url", String.join(",", urls));
            f.put("state", 0);
            f.put("isread", 0);
            f.put("createtime", System.currentTimeMillis());
            f.put("versioncode", r.num("vc"));
            f.put("versionName", r.str("vn"));
            f.put("RTreplys", new JSONArray());
            s.feedbacks.add(f);
            return null;
        });
        srv.routes.put("getfeedbacks.do", r -> {
            Store.Account me = s.me(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : s.feedbacks) if (mine(me, f)) mine.add(0, f);
            return s.list(Store.page(mine, r.page()));
        });
        srv.routes.put("getfeedbackbyid.do", r -> feedback(s, s.me(r), r.num("seq")));
        srv.routes.put("postfeedbackreply.do", r -> {
            Store.Account me = s.me(r);
            JSONObject f = feedback(s, me, r.num("seq"));
            if (r.str("ct").trim().isEmpty()) throw refuse(41);
            JSONObject reply = new JSONObject(true);
            reply.put("userid", me.p.getLongValue("id"));
            reply.put("feedbackid", f.getIntValue("id"));
            reply.put("content", r.str("ct"));
            reply.put("createtime", System.currentTimeMillis());
            reply.put("nickname", me.p.getString("nickname"));
            f.getJSONArray("RTreplys").add(reply);
            return null;
        });

        srv.routes.put("calluser.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            if (a == me) throw refuse(4);
            if (s.blocked(me.code(), a.code())) throw refuse(31);
            if (me.p.getIntValue("ncoins") < CALL_MINUTE_COINS) throw refuse(26);
            int room = (int) s.next();
            s.calls.put(room, new String[]{me.code(), a.code()});
            JSONObject in = signal(me, room);
            in.put("userSign", s.token());
            srv.hooks.notice(a.code(), "CALL_IN", in);
            JSONObject call = new JSONObject(true);
            call.put("roomid", room);
            call.put("appid", CALL_APP_ID);
            call.put("usersign", s.token());
            call.put("usercode", a.code());
            call.put("nickname", a.p.getString("nickname"));
            call.put("headimage", a.p.getString("headimage"));
            call.put("isoffline", !s.online(a));
            return call;
        });
        srv.routes.put("callcanceluser.do", r -> {
            Store.Account me = s.me(r);
            String peer = peer(s, me, r.num("ri"));
            s.calls.remove(r.num("ri"));
            srv.hooks.notice(peer, "CANCEL", signal(me, r.num("ri")));
            return null;
        });
        srv.routes.put("calluserevent.do", r -> {
            Store.Account me = s.me(r);
            int room = r.num("ri"), type = r.num("t");
            JSONObject sig = signal(me, room);
            sig.put("signalingType", type);
            srv.hooks.notice(peer(s, me, room), "SIGNAL", sig);
            if (type == SignalingType.ACCEPT.value() && s.calls.get(room)[1].equals(me.code())) bill(srv, room);
            if (type == SignalingType.STOP.value()) s.calls.remove(room);
            return null;
        });

        srv.routes.put("getchatuser.do", r -> chatUsers(s, s.me(r), r.lng("time")));
        srv.routes.put("getchatuserhistory.do", r -> {
            Store.Account me = s.me(r);
            String peer = r.str("cuc");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : s.chats) {
                String from = m.getString("senderId"), to = m.getString("receiverId");
                if (from.equals(me.code()) && to.equals(peer) || from.equals(peer) && to.equals(me.code())) list.add(0, m);
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : Store.page(list, r.page(), HISTORY_PAGE)) {
                JSONObject bean = new JSONObject();
                bean.put("message", m.toJSONString());
                out.add(bean);
            }
            return out;
        });
        srv.routes.put("uploadmessageimage.do", r -> {
            s.me(r);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i == 0 || r.files.containsKey("image" + i); i++) urls.add(srv.saveFile(r.files.get("image" + i)));
            return String.join(",", urls);
        });
        srv.routes.put("uploadmessagevideo.do", r -> {
            s.me(r);
            JSONObject o = new JSONObject(true);
            o.put("iconurl", srv.saveFile(r.files.get("iconfile")));
            o.put("soureurl", srv.saveFile(r.files.get("sourefile")));
            return o;
        });

        srv.routes.put("getunread.do", r -> unread(s, s.me(r)));
        srv.routes.put("loadversion.do", r -> {
            if (s.version == null || s.version.getIntValue("type") != r.num("type")) throw refuse(13);
            return s.version;
        });
    }

    private static boolean mine(Store.Account me, JSONObject f) {
        return f.getLongValue("userid") == me.p.getLongValue("id")
                || f.getLongValue("userid") == 0 && me.p.getString("email").equalsIgnoreCase(f.getString("email"));
    }

    private static JSONObject feedback(Store s, Store.Account me, int id) {
        for (JSONObject f : s.feedbacks) if (f.getIntValue("id") == id && mine(me, f)) return f;
        throw refuse(13);
    }

    /** SignalingEntity as the peer's call screens read it. */
    private static JSONObject signal(Store.Account from, int room) {
        JSONObject o = new JSONObject(true);
        o.put("userCode", from.code());
        o.put("userName", from.p.getString("nickname"));
        o.put("headImageUrl", from.p.getString("headimage"));
        o.put("callRoomId", room);
        o.put("appId", CALL_APP_ID);
        o.put("signalingTime", System.currentTimeMillis());
        return o;
    }

    /** The other user in a call room `me` is in; 40 when the room was cancelled or is not his. */
    private static String peer(Store s, Store.Account me, int room) {
        String[] call = s.calls.get(room);
        if (call == null || !call[0].equals(me.code()) && !call[1].equals(me.code())) throw refuse(40);
        return call[0].equals(me.code()) ? call[1] : call[0];
    }

    /**
     * A minute of an accepted call starts: the caller pays for it if he can, and his app learns the new
     * balance (SPEND_COINS) and, when the next minute can't be paid, that coins are lacking. Again each
     * minute while the room lasts.
     */
    private static void bill(BackendServer srv, int room) {
        Store s = srv.store;
        synchronized (s) {
            String[] call = s.calls.get(room);
            if (call == null) return;
            Store.Account caller = s.accounts.get(call[0]), callee = s.accounts.get(call[1]);
            int coins = caller.p.getIntValue("ncoins");
            if (coins >= CALL_MINUTE_COINS) {
                caller.p.put("ncoins", coins -= CALL_MINUTE_COINS);
                JSONObject spent = signal(callee, room);
                spent.put("signalingType", SignalingType.SPEND_COINS.value());
                spent.put("spendCoins", coins);
                srv.hooks.notice(caller.code(), "SIGNAL", spent);
            }
            if (coins < CALL_MINUTE_COINS) {
                JSONObject lack = signal(callee, room);
                lack.put("signalingType", SignalingType.LACK_COINS.value());
                srv.hooks.notice(caller.code(), "SIGNAL", lack);
            }
        }
        CLOCK.schedule(() -> bill(srv, room), MINUTE_MS, TimeUnit.MILLISECONDS);
    }

    /** ChatUserBean per peer (the latest message), newest first, older than `time` when it is not 0. */
    private static JSONArray chatUsers(Store s, Store.Account me, long time) {
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject m : s.chats) {
            String from = m.getString("senderId"), to = m.getString("receiverId");
            if (from.equals(me.code())) latest.put(to, m);
            else if (to.equals(me.code())) latest.put(from, m);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : latest.entrySet()) {
            Store.Account a = s.accounts.get(e.getKey());
            JSONObject m = e.getValue();
            if (a == null || a.state != 0 || s.blocked(me.code(), a.code())) continue;
            if (time > 0 && m.getLongValue("time") >= time) continue;
            JSONObject o = new JSONObject(true);
            o.put("messageId", m.getString("messageId"));
            o.put("usercode", a.code());
            for (String f : new String[]{"nickname", "headimage", "headimgstate", "gender", "userstate"}) o.put(f, a.p.get(f));
            o.put("messageTime", m.getLongValue("time"));
            o.put("body", m.getString("body"));
            o.put("senderId", m.getString("senderId"));
            o.put("type", m.getIntValue("type"));
            list.add(o);
        }
        list.sort((x, y) -> Long.compare(y.getLongValue("messageTime"), x.getLongValue("messageTime")));
        return s.list(Store.page(list, 0));
    }

    static void record(BackendServer srv, JSONObject m) {
        if (m.getString("senderId") == null || m.getString("receiverId") == null) throw new IllegalArgumentException("senderId and receiverId");
        if (!m.containsKey("time")) m.put("time", System.currentTimeMillis());
        // a message sent again (after a failure) keeps its id
        srv.store.chats.removeIf(o -> o.getString("messageId") != null && o.getString("messageId").equals(m.getString("messageId")));
        srv.store.chats.add(m);
    }

    /** Counts of what the user has not seen yet. */
    private static JSONObject unread(Store s, Store.Account me) {
        JSONObject o = new JSONObject(true);
        o.put("viewme", count(s, me, s.views.values()));
        o.put("likeme", count(s, me, s.likes.values()));
        o.put("match", count(s, me, s.matches.values()));
        o.put("notice", count(s, me, s.notices));
        o.put("momentnotice", count(s, me, s.notices));
        o.put("albumrequest", count(s, me, s.albumRequests.values()));
        o.put("viewmetotal", People.marks(s, me, s.views.values(), false).size());
        o.put("matchtotal", People.marks(s, me, s.matches.values(), false).size());
        o.put("mylike", People.marks(s, me, s.likes.values(), true).size());
        for (int type = 1; type < Coins.PRICE.length; type++) {
            int n = 0;
            for (Store.Mark g : s.gifts) if (g.value == type && g.unread && g.to.equals(me.code())) n++;
            o.put("gift" + type, n);
        }
        return o;
    }

    private static int count(Store s, Store.Account me, Collection<Store.Mark> marks) {
        int n = 0;
        for (Store.Mark m : People.marks(s, me, marks, false)) if (m.unread) n++;
        return n;
    }

    /** VersionRecordEntity for Android (type 2), its file served next to the uploads. */
    static void publish(BackendServer srv, int code, String name, String content, boolean forced, byte[] apk) {
        JSONObject v = new JSONObject(true);
        v.put("id", code);
        v.put("code", code);
        v.put("name", name);
        v.put("type", 2);
        v.put("content", content);
        v.put("downurl", srv.saveFile("app-" + code + ".apk", apk));
        v.put("filemd5", md5(apk));
        v.put("forcedupdate", forced ? 1 : 0);
        v.put("createTime", System.currentTimeMillis());
        srv.store.version = v;
    }

    /** In capitals, as the app's FileHasher writes the MD5 it compares with. */
    static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The static pages: ApiUrls.baseUrl + url_trans_gender / url_team_service / url_privacy_policy. */
    static byte[] page(String path) {
        String title, text;
        switch (path) {
            case "help/trans_gender.html":
                title = "Gender options";
                text = "Pick the gender that describes you best. It shows on your profile, and others can search for it. You can change it later when you edit your profile.";
                break;
            case "agreement/service.html":
                title = "Terms of service";
                text = "By using this app you agree to treat other members with respect, to post only content you own, and to be at least 18 years old. Paid memberships and coins are billed through Google Play.";
                break;
            case "agreement/privacy.html":
                title = "Privacy policy";
                text = "We keep the profile, photos and messages you give us so that other members can find and contact you. We do not sell them. You can disable or delete your account in the settings.";
                break;
            default:
                return null;
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
