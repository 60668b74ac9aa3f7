// Part of the replacement backend (tests and the start command): browse and search, profiles, likes,
// views, matches, blocks, reports and private-album requests.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.BackendServer.refuse;
import static stubserver.Store.pair;

final class People {

    static final double NEARBY_KM = 100;

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.routes.put("getnearuserbybrowse.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Account> found = new ArrayList<>();
            for (Store.Account a : s.visible(me)) if (wanted(a, r)) found.add(a);
            sort(me, found, r.num("ob"));
            return views(s, me, Store.page(found, r.page()));
        });
        srv.routes.put("gethookups.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Account> found = new ArrayList<>();
            for (Store.Account a : suggestions(s, me)) {
                if (r.num("iso") == 1 && !s.online(a)) continue;
                double km = Store.distance(me, a);
                if (r.num("isn") == 1 && (km < 0 || km > NEARBY_KM)) continue;
                if (r.num("isv") == 1 && a.p.getIntValue("verifystate") != 2) continue;
                found.add(a);
            }
            // a hookup card pages through the user's photos
            JSONArray out = views(s, me, Store.page(found, r.page()));
            for (int i = 0; i < out.size(); i++) out.getJSONObject(i).put("RTimages", images(s, me, s.accounts.get(out.getJSONObject(i).getString("usercode"))));
            return out;
        });
        srv.routes.put("profilesuggested.do", r -> {
            Store.Account me = s.me(r);
            return views(s, me, Store.page(suggestions(s, me), r.flag("ispage") ? r.page() : 0));
        });
        srv.routes.put("getuserprofile.do", r -> profile(s, r));
        srv.routes.put("viewuser.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("usercode"));
            if (a != me && !s.blocked(me.code(), a.code())) s.views.put(pair(me.code(), a.code()), new Store.Mark(me.code(), a.code()));
            return null;
        });
        // Browsing a user, or a list of them, is kept; no screen reads it.
        srv.routes.put("browseuser.do", r -> {
            s.browsed.add(pair(s.me(r).code(), s.user(r.str("usercode")).code()));
            return null;
        });
        srv.routes.put("v1/browseuser.do", r -> {
            Store.Account me = s.me(r);
            for (int i = 0; i < r.bodyArray().size(); i++)
                s.browsed.add(pair(me.code(), r.bodyArray().getJSONObject(i).getString("usercode")));
            return null;
        });
        srv.routes.put("v1/matchuser.do", r -> like(s, r));
        srv.routes.put("getconnection.do", r -> connections(s, r));
        srv.routes.put("getmatchusers.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Account> matched = new ArrayList<>();
            int online = 0;
            for (Store.Account a : s.visible(me)) {
                if (s.matches.containsKey(pair(me.code(), a.code()))) matched.add(a);
                if (s.online(a)) online++;
            }
            JSONObject o = new JSONObject(true);
            o.put("matchuserBeans", views(s, me, matched));
            o.put("onlineUserCount", online);
            return o;
        });
        srv.routes.put("postblockuser.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            if (a == me) throw refuse(4);
            s.blocks.remove(pair(me.code(), a.code()));
            s.blocks.add(pair(me.code(), a.code()));
            return null;
        });
        srv.routes.put("removeblockuser.do", r -> {
            s.blocks.remove(pair(s.me(r).code(), r.str("uc")));
            return null;
        });
        srv.routes.put("getblockusers.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Account> list = new ArrayList<>();
            for (String b : s.blocks) {
                Store.Account a = s.accounts.get(b.substring(b.indexOf('>') + 1));
                if (b.startsWith(me.code() + ">") && a.state == 0) list.add(0, a);
            }
            return views(s, me, Store.page(list, r.page()));
        });
        srv.routes.put("v1/reports.do", r -> {
            Store.Account me = s.me(r);
            s.user(r.str("reportuc"));
            JSONObject o = new JSONObject(true);
            o.put("usercode", me.code());
            for (String f : new String[]{"reportuc", "reportwhy"}) o.put(f, r.str(f));
            for (String f : new String[]{"reporttype", "souretype"}) o.put(f, r.num(f));
            o.put("ishandle", 0);
            s.reports.add(o);
            return null;
        });
        srv.routes.put("requestprialbum.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            if (a == me) throw refuse(4);
            if (s.blocked(me.code(), a.code())) throw refuse(31);
            Store.Mark m = s.albumRequests.get(pair(me.code(), a.code()));
            if (m == null || m.value != 2) {
                m = new Store.Mark(me.code(), a.code());
                m.value = 1;
                s.albumRequests.remove(pair(me.code(), a.code()));
                s.albumRequests.put(pair(me.code(), a.code()), m);
            }
            return null;
        });
        srv.routes.put("withprialbumrequest.do", r -> {
            Store.Account me = s.me(r);
            Store.Mark m = s.albumRequests.get(pair(r.str("uc"), me.code()));
            if (m == null) throw refuse(13);
            if (r.num("per") != 2 && r.num("per") != 3) throw refuse(4);
            m.value = r.num("per");
            return null;
        });
        srv.routes.put("getprialbumrequest.do", r -> {
            Store.Account me = s.me(r);
            JSONArray out = new JSONArray();
            for (Store.Mark m : Store.page(marks(s, me, s.albumRequests.values(), false), r.page())) {
                JSONObject o = s.pub(me, s.accounts.get(m.from));
                o.put("permissions", m.value);
                o.put("isread", m.unread ? 1 : 0);
                m.unread = false;
                out.add(o);
            }
            return out;
        });
    }

    /** Age range, looked-for genders (bit 1 << (gender-1)), place (codepath prefix) and verified-only. */
    static boolean wanted(Store.Account a, Req r) {
        int age = a.p.getIntValue("age"), lf = r.num("lf"), g = a.p.getIntValue("gender");
        if (r.num("mi") > 0 && age < r.num("mi") || r.num("mx") > 0 && age > r.num("mx")) return false;
        if (lf > 0 && (g < 1 || g > 30 || (lf & 1 << (g - 1)) == 0)) return false;
        if (!r.str("lcp").isEmpty() && !Store.text(a.p, "codepath").startsWith(r.str("lcp"))) return false;
        return !r.flag("ov") || a.p.getIntValue("verifystate") == 2;
    }

    /** ob: 0 distance, 1 newest, 2 last online. */
    private static void sort(Store.Account me, List<Store.Account> list, int ob) {
        if (ob == 0) {
            list.sort(Comparator.comparingDouble(a -> {
                double km = Store.distance(me, a);
                return km < 0 ? Double.MAX_VALUE : km;
            }));
        } else if (ob == 2) {
            list.sort(Comparator.comparingLong((Store.Account a) -> a.lastActive).reversed());
        } else {
            Collections.reverse(list);
        }
    }

    /** Users not yet liked or passed, most recently active first. */
    private static List<Store.Account> suggestions(Store s, Store.Account me) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : s.visible(me)) {
            String key = pair(me.code(), a.code());
            if (!s.likes.containsKey(key) && !s.passes.contains(key)) list.add(a);
        }
        list.sort(Comparator.comparingLong((Store.Account a) -> a.lastActive).reversed());
        return list;
    }

    static JSONArray views(Store s, Store.Account me, List<Store.Account> list) {
        JSONArray out = new JSONArray();
        for (Store.Account a : list) out.add(s.pub(me, a));
        return out;
    }

    /** Marks to me (or from me), newest first, whose other user I may see. */
    static List<Store.Mark> marks(Store s, Store.Account me, Collection<Store.Mark> marks, boolean fromMe) {
        List<Store.Mark> list = new ArrayList<>();
        for (Store.Mark m : marks) {
            String other = fromMe ? m.to : m.from;
            Store.Account a = s.accounts.get(other);
            if ((fromMe ? m.from : m.to).equals(me.code()) && a.state == 0 && !s.blocked(me.code(), other)) list.add(m);
        }
        list.sort(Comparator.comparingLong((Store.Mark m) -> m.time).reversed());
        return list;
    }

    private static Object profile(Store s, Req r) {
        Store.Account me = s.me(r), a = s.user(r.str("usercode"));
        if (a != me && s.blocks.contains(pair(a.code(), me.code()))) throw refuse(31);
        JSONObject o = s.pub(me, a);
        o.put("RTimages", images(s, me, a));
        o.put("RTmoments", Moments.of(s, me, a, 0));
        o.put("RTgiftnumber", Coins.giftNumbers(s, a.code()));
        o.put("RTtoponeuser", Coins.topGiver(s, a));
        return o;
    }

    /** a's photos as me may see them: private ones (6) only once my album request was granted. */
    private static JSONArray images(Store s, Store.Account me, Store.Account a) {
        Store.Mark req = s.albumRequests.get(pair(me.code(), a.code()));
        boolean granted = a == me || req != null && req.value == 2;
        JSONArray images = new JSONArray();
        for (JSONObject m : s.photos(a)) {
            JSONObject p = new JSONObject(true);
            for (String f : new String[]{"url", "iconurl", "mediacode", "mediatype"}) p.put(f, m.get(f));
            p.put("canmedia", m.getIntValue("mediatype") != 6 || granted ? 2 : 1);
            images.add(p);
        }
        return images;
    }

    /** type 1 like (9999 when the other liked too), 2 pass, 3 take the like back. */
    private static Object like(Store s, Req r) {
        Store.Account me = s.me(r), a = s.user(r.str("uc"));
        String mine = pair(me.code(), a.code()), theirs = pair(a.code(), me.code());
        if (a == me) throw refuse(4);
        if (s.blocked(me.code(), a.code())) throw refuse(31);
        int type = r.num("type");
        if (type == 1) {
            s.passes.remove(mine);
            if (!s.likes.containsKey(mine)) s.likes.put(mine, new Store.Mark(me.code(), a.code()));
            if (s.likes.containsKey(theirs) && !s.matches.containsKey(mine)) {
                Store.Mark seen = new Store.Mark(a.code(), me.code());
                seen.unread = false;
                s.matches.put(mine, new Store.Mark(me.code(), a.code()));
                s.matches.put(theirs, seen);
                s.server.hooks.notice(a.code(), "MATCH", s.pub(a, me));
                throw refuse(9999);
            }
        } else if (type == 2) {
            s.passes.add(mine);
        } else if (type == 3) {
            s.likes.remove(mine);
            s.matches.remove(mine);
            s.matches.remove(theirs);
        } else {
            throw refuse(4);
        }
        return null;
    }

    /** type 4 viewed me, 3 liked me (both gold only: 28 with the list to show blurred), 2 matches, 1 my likes. */
    private static Object connections(Store s, Req r) {
        Store.Account me = s.me(r);
        int type = r.num("type");
        List<Store.Mark> list;
        if (type == 4) list = marks(s, me, s.views.values(), false);
        else if (type == 3) list = marks(s, me, s.likes.values(), false);
        else if (type == 2) list = marks(s, me, s.matches.values(), false);
        else if (type == 1) list = marks(s, me, s.likes.values(), true);
        else throw refuse(4);
        JSONArray out = new JSONArray();
        List<Store.Mark> page = Store.page(list, r.page());
        for (Store.Mark m : page) {
            JSONObject o = s.pub(me, s.accounts.get(type == 1 ? m.to : m.from));
            o.put("isread", m.unread ? 1 : 0);
            out.add(o);
        }
        if ((type == 3 || type == 4) && !Store.gold(me)) throw new BackendServer.Refusal(28, out);
        for (Store.Mark m : page) m.unread = false;
        return out;
    }
}
