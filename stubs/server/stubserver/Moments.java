// Part of the replacement backend (tests and the start command): moments, their praises and the notices
// they give their authors.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static stubserver.BackendServer.refuse;

final class Moments {

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.routes.put("getmoments.do", r -> {
            Store.Account me = s.me(r);
            List<JSONObject> list = new ArrayList<>();
            HashSet<Store.Account> visible = new HashSet<>(s.visible(me));
            for (JSONObject m : newest(s)) {
                Store.Account a = s.accounts.get(m.getString("usercode"));
                if (a == me || visible.contains(a) && People.wanted(a, r)) list.add(m);
            }
            return show(s, me, Store.page(list, r.page()));
        });
        srv.routes.put("getusermoments.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            if (s.blocked(me.code(), a.code())) throw refuse(31);
            return of(s, me, a, r.page());
        });
        srv.routes.put("getmymoments.do", r -> {
            Store.Account me = s.me(r);
            return of(s, me, me, r.page());
        });
        srv.routes.put("getmomentbycode.do", r -> {
            Store.Account me = s.me(r);
            return show(s, me, moment(s, me, r.str("mtc")));
        });
        srv.routes.put("getmomentpraises.do", r -> {
            Store.Account me = s.me(r);
            JSONObject m = moment(s, me, r.str("mtc"));
            return praisers(s, me, m.getString("mtcode"), r.page());
        });
        srv.routes.put("postpraise.do", r -> {
            Store.Account me = s.me(r);
            JSONObject m = moment(s, me, r.str("mtc"));
            String code = m.getString("mtcode"), author = m.getString("usercode");
            List<Store.Mark> list = s.praises.computeIfAbsent(code, k -> new ArrayList<>());
            for (Store.Mark p : list) if (p.from.equals(me.code())) return null;
            list.add(new Store.Mark(me.code(), author));
            if (!author.equals(me.code())) {
                Store.Mark n = new Store.Mark(me.code(), author);
                n.value = 2;
                n.ref = code;
                s.notices.add(n);
                JSONObject data = new JSONObject(true);
                data.put("mtcode", code);
                data.put("usercode", me.code());
                s.server.hooks.notice(author, "PRAISE", data);
            }
            return null;
        });
        srv.routes.put("delemymoment.do", r -> {
            Store.Account me = s.me(r);
            JSONObject m = s.moments.get(r.str("mtc"));
            if (m == null || !me.code().equals(m.getString("usercode"))) throw refuse(14);
            s.moments.remove(r.str("mtc"));
            s.praises.remove(r.str("mtc"));
            s.notices.removeIf(n -> r.str("mtc").equals(n.ref));
            return null;
        });
        srv.routes.put("postmoment.do", r -> {
            Store.Account me = s.me(r);
            List<String> images = new ArrayList<>(), icons = new ArrayList<>();
            for (int i = 0; r.files.containsKey("imagefile" + i); i++) {
                images.add(srv.saveFile(r.files.get("imagefile" + i)));
                Req.Upload icon = r.files.get("iconfile" + i);
                icons.add(icon == null ? images.get(i) : srv.saveFile(icon));
            }
            if (images.isEmpty() && r.str("c").trim().isEmpty()) throw refuse(41);
            JSONObject m = new JSONObject(true);
            long id = s.next();
            m.put("mtid", id);
            m.put("mtcode", "mt" + id);
            m.put("usercode", me.code());
            m.put("mtcontent", r.str("c"));
            m.put("mtimage", String.join(",", images));
            m.put("mticons", String.join(",", icons));
            m.put("createtime", System.currentTimeMillis());
            // Published at once: there is no reviewer here (2 = passed; 1 pending and 3 rejected never happen).
            m.put("ispass", 2);
            s.moments.put(m.getString("mtcode"), m);
            return null;
        });
        srv.routes.put("getmymomentsnotice.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Mark> mine = new ArrayList<>();
            for (Store.Mark n : s.notices) {
                Store.Account a = s.accounts.get(n.from);
                if (n.to.equals(me.code()) && a.state == 0 && !s.blocked(me.code(), a.code())) mine.add(0, n);
            }
            JSONArray out = new JSONArray();
            for (Store.Mark n : Store.page(mine, r.page())) {
                JSONObject m = s.moments.get(n.ref), o = s.pub(me, s.accounts.get(n.from));
                o.put("mttype", n.value);
                o.put("mtcode", n.ref);
                o.put("mticons", m.getString("mticons"));
                o.put("mtcontent", m.getString("mtcontent"));
                o.put("time", n.time);
                o.put("isread", n.unread ? 1 : 0);
                n.unread = false;
                out.add(o);
            }
            return out;
        });
    }

    private static List<JSONObject> newest(Store s) {
        List<JSONObject> list = new ArrayList<>(s.moments.values());
        Collections.reverse(list);
        return list;
    }

    /** A user's moments, newest first, one page. */
    static JSONArray of(Store s, Store.Account viewer, Store.Account author, int page) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : newest(s)) if (author.code().equals(m.getString("usercode"))) list.add(m);
        return show(s, viewer, Store.page(list, page));
    }

    /** A moment the viewer may see, or 13. */
    private static JSONObject moment(Store s, Store.Account me, String code) {
        JSONObject m = s.moments.get(code);
        if (m == null) throw refuse(13);
        Store.Account a = s.accounts.get(m.getString("usercode"));
        if (a != me && (a.state != 0 || s.blocked(me.code(), a.code()))) throw refuse(13);
        return m;
    }

    private static JSONArray show(Store s, Store.Account viewer, List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject m : list) out.add(show(s, viewer, m));
        return out;
    }

    /** MomentEntity: the author as the viewer sees him, the moment, its praise count and latest praisers. */
    private static JSONObject show(Store s, Store.Account viewer, JSONObject m) {
        JSONObject o = s.pub(viewer, s.accounts.get(m.getString("usercode")));
        o.putAll(m);
        List<Store.Mark> list = s.praises.getOrDefault(m.getString("mtcode"), new ArrayList<>());
        o.put("praise", list.size());
        o.put("praised", 0);
        for (Store.Mark p : list) if (p.from.equals(viewer.code())) o.put("praised", 1);
        o.put("RTpraises", praisers(s, viewer, m.getString("mtcode"), 0));
        return o;
    }

    /** MomentPraiseEntity rows, newest first. */
    private static JSONArray praisers(Store s, Store.Account viewer, String code, int page) {
        List<Store.Mark> list = new ArrayList<>();
        for (Store.Mark p : s.praises.getOrDefault(code, new ArrayList<>())) {
            Store.Account a = s.accounts.get(p.from);
            if (a.state == 0 && !s.blocked(viewer.code(), a.code())) list.add(0, p);
        }
        JSONArray out = new JSONArray();
        for (Store.Mark p : Store.page(list, page)) {
            JSONObject o = s.pub(viewer, s.accounts.get(p.from));
            o.put("praisestime", p.time);
            out.add(o);
        }
        return out;
    }
}
