// Part of the replacement backend (tests and the start command): the data it keeps in memory, and how a
// user is shown to himself (UserBasicEntity) and to others (UserEntity).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final int PAGE = 15;
    static final long ONLINE_MS = 10 * 60 * 1000L;
    /** Fields of UserEntity that other users may see as kept; the rest of UserEntity is worked out per viewer. */
    static final String[] PUBLIC = {"usercode", "nickname", "gender", "sexual", "marital", "want", "height", "birthday",
            "age", "aboutme", "ethnicity", "job", "lookfor", "haircolor", "eyecolor", "bodytype", "hivtest", "smoker",
            "drinking", "role", "state", "country", "city", "latitude", "longitude", "safesex", "showvideo",
            "showvideoimg", "verifystate", "memberships", "seq", "isgold", "headimage", "bloodtype", "highestscore"};
    /** Fields a user may set on his own profile (register.do, syncuserinfo.do). */
    static final String[] EDITABLE = {"gender", "sexual", "marital", "want", "height", "birthday", "age", "aboutme",
            "newaboutme", "ethnicity", "job", "lookfor", "haircolor", "eyecolor", "bodytype", "hivtest", "smoker",
            "drinking", "role", "state", "country", "city", "codepath", "latitude", "longitude", "safesex",
            "bloodtype", "lookcodepath", "minage", "maxage", "noticechat", "noticelikeme", "noticematch",
            "noticesystem", "fcmtoken", "notes", "ishookup", "newshowvideo", "newshowvideoimg"};

    static final class Account {
        final JSONObject p = new JSONObject(true);
        String password;
        String session;
        /** 0 active, 1 disabled, 2 deleted */
        int state;
        long lastActive;
        final List<JSONObject> media = new ArrayList<>();

        String code() {
            return p.getString("usercode");
        }
    }

    /** A like, view, match, album request, moment notice or gift from one user to another: when, and whether still unread. */
    static final class Mark {
        final String from, to;
        long time = System.currentTimeMillis();
        boolean unread = true;
        /** album request: 1 pending, 2 accepted, 3 declined; moment notice: its mttype; gift: its type */
        int value;
        /** the moment (mtcode) a notice is about */
        String ref;

        Mark(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }

    final BackendServer server;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Mark> likes = new LinkedHashMap<>();
    final Map<String, Mark> views = new LinkedHashMap<>();
    final Map<String, Mark> matches = new LinkedHashMap<>();
    final Map<String, Mark> albumRequests = new LinkedHashMap<>();
    final Set<String> passes = new HashSet<>();
    /** Who has seen whom while browsing (pair of usercodes), as the app reports it. */
    final Set<String> browsed = new HashSet<>();
    final Set<String> blocks = new LinkedHashSet<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<String, JSONObject> moments = new LinkedHashMap<>();
    final Map<String, List<Mark>> praises = new HashMap<>();
    final List<Mark> notices = new ArrayList<>();
    final List<Mark> gifts = new ArrayList<>();
    /** verified purchase token -> usercode it was credited to */
    final Map<String, String> orders = new HashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    /** chat message records (the JSON the app sends over XMPP), oldest first */
    final List<JSONObject> chats = new ArrayList<>();
    /** call room id -> {caller, callee}; removed when cancelled */
    final Map<Integer, String[]> calls = new HashMap<>();
    JSONObject version;
    private final SecureRandom random = new SecureRandom();
    /** From the clock, so that the ids (usercodes too) of servers started one after another in one chat server never meet. */
    private long seq = System.currentTimeMillis() % 1000000000L;

    Store(BackendServer server) {
        this.server = server;
    }

    long next() {
        return ++seq;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    static String pair(String a, String b) {
        return a + ">" + b;
    }

    /** The caller's account from "sessionid": 2 when unknown (token error), 19 when disabled. */
    Account me(Req r) {
        Account a = sessions.get(r.str("sessionid"));
        if (a == null || a.state == 2) throw BackendServer.refuse(2);
        if (a.state == 1) throw BackendServer.refuse(19);
        a.lastActive = System.currentTimeMillis();
        return a;
    }

    /** An active user by usercode, or 29 (user does not exist). */
    Account user(String code) {
        Account a = accounts.get(code);
        if (a == null || a.state != 0) throw BackendServer.refuse(29);
        return a;
    }

    Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.state != 2 && email.equalsIgnoreCase(a.p.getString("email"))) return a;
        }
        return null;
    }

    Account byNickname(String nickname) {
        for (Account a : accounts.values()) {
            if (a.state != 2 && nickname.equalsIgnoreCase(a.p.getString("nickname"))) return a;
        }
        return null;
    }

    boolean blocked(String a, String b) {
        return blocks.contains(pair(a, b)) || blocks.contains(pair(b, a));
    }

    /** Users `me` may see in lists: active, not himself, no block either way. */
    List<Account> visible(Account me) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.state == 0 && a != me && !blocked(me.code(), a.code())) out.add(a);
        }
        return out;
    }

    static <T> List<T> page(List<T> list, int page) {
        return page(list, page, PAGE);
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), page * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static boolean gold(Account a) {
        Long end = a.p.getLong("endtime");
        return end != null && end > System.currentTimeMillis();
    }

    boolean online(Account a) {
        return System.currentTimeMillis() - a.lastActive < ONLINE_MS;
    }

    /** Kilometres between two users, or -1 when one has no position. */
    static double distance(Account a, Account b) {
        BigDecimal la1 = a.p.getBigDecimal("latitude"), lo1 = a.p.getBigDecimal("longitude");
        BigDecimal la2 = b.p.getBigDecimal("latitude"), lo2 = b.p.getBigDecimal("longitude");
        if (la1 == null || lo1 == null || la2 == null || lo2 == null) return -1;
        if (la1.signum() == 0 && lo1.signum() == 0 || la2.signum() == 0 && lo2.signum() == 0) return -1;
        double p1 = Math.toRadians(la1.doubleValue()), p2 = Math.toRadians(la2.doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(lo2.doubleValue() - lo1.doubleValue());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    List<JSONObject> photos(Account a) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : a.media) {
            int t = m.getIntValue("mediatype");
            if (t == 1 || t == 6) out.add(m);
        }
        return out;
    }

    /** The user as another user sees him (UserEntity). */
    JSONObject pub(Account viewer, Account a) {
        JSONObject o = new JSONObject(true);
        for (String f : PUBLIC) {
            if (a.p.containsKey(f)) o.put(f, a.p.get(f));
        }
        o.put("isgold", gold(a) ? 1 : 0);
        o.put("isonline", online(a) ? 1 : 0);
        o.put("mediacount", photos(a).size());
        o.put("charm", Coins.received(this, a.code(), 0));
        o.put("wealth", Coins.sent(this, a.code()));
        if (viewer != null) {
            o.put("mylike", likes.containsKey(pair(viewer.code(), a.code())) ? 1 : 0);
            Mark req = albumRequests.get(pair(viewer.code(), a.code()));
            o.put("isrequest", req != null && req.value != 3 ? 1 : 0);
            o.put("byblocked", blocks.contains(pair(viewer.code(), a.code())));
        }
        return o;
    }

    /** The user as he sees himself (UserBasicEntity), with his session and without his password. */
    JSONObject own(Account a) {
        JSONObject o = new JSONObject(true);
        o.putAll(a.p);
        o.put("sessionid", a.session);
        o.put("isgold", gold(a) ? 1 : 0);
        o.put("mediacount", photos(a).size());
        o.put("charm", Coins.received(this, a.code(), 0));
        o.put("wealth", Coins.sent(this, a.code()));
        o.put("RTgiftnumber", Coins.giftNumbers(this, a.code()));
        o.put("RTtoponeuser", Coins.topGiver(this, a));
        return o;
    }

    JSONArray list(List<JSONObject> items) {
        return new JSONArray(new ArrayList<>(items));
    }

    /** Ends the session and tells the chat side. */
    void endSession(Account a) {
        if (a.session != null) sessions.remove(a.session);
        a.session = null;
        server.hooks.loggedOut(a.code());
    }

    /** Starts a new session; its id is also the account's XMPP password. */
    void newSession(Account a, boolean created) {
        if (a.session != null) sessions.remove(a.session);
        a.session = token();
        sessions.put(a.session, a);
        a.lastActive = System.currentTimeMillis();
        if (created) server.hooks.accountCreated(a.code(), a.session);
        else server.hooks.passwordChanged(a.code(), a.session);
    }
}
