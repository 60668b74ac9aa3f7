// Part of the replacement backend (tests and the start command): accounts, sessions, the own profile and
// its uploads.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

import static stubserver.BackendServer.refuse;

final class Accounts {

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.routes.put("login.do", r -> login(s, r));
        srv.routes.put("register.do", r -> create(s, r));
        srv.routes.put("checkemail.do", r -> {
            checkNewEmail(s, r.str("em"));
            return null;
        });
        srv.routes.put("resetpw.do", r -> {
            // A new password ends the session; no mail can be sent from here, so the mail is printed.
            String email = r.str("email");
            if (email.isEmpty()) throw refuse(22);
            Store.Account a = s.byEmail(email);
            if (a == null) throw refuse(12);
            a.password = s.token().substring(0, 10);
            s.endSession(a);
            System.out.println("Mail to " + a.p.getString("email") + ": your password was reset. Your new password: " + a.password);
            return null;
        });
        // Facebook and Google sign-in can't be verified here: always refused.
        srv.routes.put("fblogin.do", r -> {
            throw refuse(6);
        });
        srv.routes.put("googlelogin.do", r -> {
            throw refuse(48);
        });
        srv.routes.put("activation.do", r -> {
            Store.Account a = s.sessions.get(r.str("sessionid"));
            if (a == null || a.state == 2) throw refuse(2);
            a.state = 0;
            return null;
        });
        srv.routes.put("v1/delete.do", r -> close(s, r, 2));
        srv.routes.put("v1/disable.do", r -> close(s, r, 1));
        srv.routes.put("changedpassword.do", r -> {
            Store.Account me = s.me(r);
            if (!me.password.equals(r.str("opwd"))) throw refuse(11);
            if (r.str("npwd").length() < 6) throw refuse(4);
            me.password = r.str("npwd");
            s.endSession(me);
            return null;
        });
        srv.routes.put("changedemail.do", r -> {
            Store.Account me = s.me(r);
            if (!me.password.equals(r.str("pwd"))) throw refuse(11);
            checkNewEmail(s, r.str("e"));
            me.p.put("email", r.str("e"));
            s.endSession(me);
            return null;
        });
        srv.routes.put("syncuserinfo.do", r -> {
            Store.Account me = s.me(r);
            edit(s, me, r.body());
            return s.own(me);
        });
        srv.routes.put("getuserinfo.do", r -> s.own(s.me(r)));
        srv.routes.put("getmymedia.do", r -> s.list(s.me(r).media));
        srv.routes.put("uploadimage.do", r -> upload(s, r));
        srv.routes.put("uploadimagetemp.do", r -> srv.saveFile(r.files.get("imagefile")));
        srv.routes.put("uploadverify.do", r -> {
            Store.Account me = s.me(r);
            srv.saveFile(r.files.get("image"));
            // A person checks the pose photo; until then the account stays "verification pending".
            me.p.put("verifystate", 1);
            return null;
        });
        srv.routes.put("v1/deleusermedia.do", r -> {
            Store.Account me = s.me(r);
            for (Iterator<JSONObject> it = me.media.iterator(); it.hasNext(); ) {
                if (r.str("mc").equals(it.next().getString("mediacode"))) {
                    it.remove();
                    return null;
                }
            }
            throw refuse(14);
        });
        srv.routes.put("gameover.do", r -> {
            Store.Account me = s.me(r);
            me.p.put("highestscore", Math.max(me.p.getIntValue("highestscore"), r.num("hs")));
            return null;
        });
    }

    static boolean validEmail(String e) {
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static void checkNewEmail(Store s, String email) {
        if (email.isEmpty()) throw refuse(22);
        if (!validEmail(email)) throw refuse(4);
        if (s.byEmail(email) != null) throw refuse(9);
    }

    /** By email, or by nickname (the relogin form); 12 unknown, 11 wrong password, 20 deleted, 19 disabled. */
    private static Object login(Store s, Req r) {
        String email = r.str("email"), nick = r.str("nickname"), pw = r.str("password");
        if (email.isEmpty() && nick.isEmpty() || pw.isEmpty()) throw refuse(8);
        Store.Account found = null, deleted = null;
        for (Store.Account a : s.accounts.values()) {
            String key = email.isEmpty() ? a.p.getString("nickname") : a.p.getString("email");
            if (!(email.isEmpty() ? nick : email).equalsIgnoreCase(key)) continue;
            if (a.state == 2) deleted = a;
            else found = a;
        }
        if (found == null && deleted != null && deleted.password.equals(pw)) throw refuse(20);
        if (found == null) throw refuse(12);
        if (!found.password.equals(pw)) throw refuse(11);
        if (!r.str("fcmtoken").isEmpty()) found.p.put("fcmtoken", r.str("fcmtoken"));
        s.newSession(found, false);
        if (found.state == 1) throw new BackendServer.Refusal(19, s.own(found));
        return s.own(found);
    }

    private static Object create(Store s, Req r) {
        JSONObject b = r.body();
        String email = b.getString("email") == null ? "" : b.getString("email").trim();
        String pw = b.getString("password"), nick = b.getString("nickname");
        if (pw == null || pw.isEmpty() || nick == null || nick.trim().isEmpty()) throw refuse(8);
        checkNewEmail(s, email);
        if (s.byNickname(nick.trim()) != null) throw refuse(10);
        Store.Account a = new Store.Account();
        long id = s.next();
        a.p.put("id", id);
        a.p.put("seq", id);
        a.p.put("usercode", String.valueOf(id));
        a.p.put("email", email);
        a.p.put("nickname", nick.trim());
        a.p.put("createtime", System.currentTimeMillis());
        a.p.put("ncoins", 0);
        a.p.put("verifystate", 0);
        a.password = pw;
        edit(s, a, b);
        // notices start on (1) unless the form turned them off (2)
        for (String f : new String[]{"noticechat", "noticesystem", "noticematch", "noticelikeme"}) {
            if (a.p.getIntValue(f) == 0) a.p.put(f, 1);
        }
        String head = b.getString("newheadimg");
        if (head != null && !head.isEmpty()) setHead(a, head);
        s.accounts.put(a.code(), a);
        s.newSession(a, true);
        return s.own(a);
    }

    /** Copies the fields a user may set; texts and videos are published at once (no reviewer here). */
    private static void edit(Store s, Store.Account a, JSONObject b) {
        for (String f : Store.EDITABLE) {
            if (b.containsKey(f)) a.p.put(f, b.get(f));
        }
        String nick = b.getString("nickname");
        if (nick != null && !nick.trim().isEmpty() && !nick.trim().equalsIgnoreCase(a.p.getString("nickname"))) {
            if (s.byNickname(nick.trim()) != null) throw refuse(10);
            a.p.put("nickname", nick.trim());
        }
        if (!Store.text(a.p, "newaboutme").isEmpty()) a.p.put("aboutme", a.p.getString("newaboutme"));
        if (!Store.text(a.p, "newshowvideo").isEmpty()) {
            a.p.put("showvideo", a.p.getString("newshowvideo"));
            a.p.put("showvideoimg", a.p.getString("newshowvideoimg"));
        }
    }

    private static void setHead(Store.Account a, String url) {
        a.p.put("headimage", url);
        a.p.put("newheadimg", url);
        a.p.put("headimgstate", 2);
    }

    private static Object close(Store s, Req r, int state) {
        Store.Account me = s.me(r);
        if (!me.password.equals(r.str("pwd"))) throw refuse(11);
        me.state = state;
        s.endSession(me);
        return null;
    }

    /** type 1 public photo, 6 private photo, 2 video, 4 head image, 7 a plain file. */
    private static Object upload(Store s, Req r) {
        Store.Account me = s.me(r);
        int type = r.num("type");
        String url = s.server.saveFile(r.files.get("imagefile"));
        Req.Upload icon = r.files.get("iconfile");
        String iconUrl = icon == null ? url : s.server.saveFile(icon);
        switch (type) {
            case 1:
            case 6:
            case 2: {
                JSONObject m = new JSONObject(true);
                long id = s.next();
                m.put("id", id);
                m.put("mediatype", type);
                m.put("url", url);
                m.put("iconurl", iconUrl);
                m.put("ispass", 2);
                m.put("mediacode", "m" + id);
                m.put("userid", me.p.getLongValue("id"));
                if (type == 2) {
                    me.media.removeIf(x -> x.getIntValue("mediatype") == 2);
                    for (String f : new String[]{"newshowvideo", "showvideo"}) me.p.put(f, url);
                    for (String f : new String[]{"newshowvideoimg", "showvideoimg"}) me.p.put(f, iconUrl);
                }
                me.media.add(m);
                return m;
            }
            case 4:
                setHead(me, url);
                return s.own(me);
            case 7:
                return url;
            default:
                throw refuse(4);
        }
    }
}
