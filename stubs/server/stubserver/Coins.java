// Part of the replacement backend (tests and the start command): gifts and their coin prices, gift
// rankings, and Play order verification (the only way to gold or coins).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.refuse;

final class Coins {

    /** Coin price of gift types 1..5 (the app's GiftTables as TransXApp fills it). */
    static final int[] PRICE = {0, 1888, 888, 99, 30, 10};
    static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    static void register(BackendServer srv) {
        Store s = srv.store;
        srv.routes.put("postgift.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            int type = r.num("gt");
            if (a == me || type < 1 || type >= PRICE.length) throw refuse(4);
            if (s.blocked(me.code(), a.code())) throw refuse(31);
            int coins = me.p.getIntValue("ncoins");
            if (coins < PRICE[type]) throw refuse(26);
            me.p.put("ncoins", coins - PRICE[type]);
            Store.Mark g = new Store.Mark(me.code(), a.code());
            g.value = type;
            s.gifts.add(g);
            if (r.flag("iso")) {
                // sent during a call: the peer's call screen shows it
                JSONObject gift = new JSONObject(true);
                gift.put("userCode", me.code());
                gift.put("userName", me.p.getString("nickname"));
                gift.put("headImageUrl", me.p.getString("headimage"));
                gift.put("gifttype", type);
                srv.hooks.notice(a.code(), "GIFT", gift);
            }
            return null;
        });
        srv.routes.put("getmygift.do", r -> {
            Store.Account me = s.me(r);
            List<Store.Mark> mine = new ArrayList<>();
            for (Store.Mark g : s.gifts) {
                Store.Account a = s.accounts.get(g.from);
                if (g.to.equals(me.code()) && a.state == 0 && !s.blocked(me.code(), a.code())) mine.add(0, g);
            }
            JSONArray out = new JSONArray();
            for (Store.Mark g : Store.page(mine, r.page())) {
                JSONObject o = s.pub(me, s.accounts.get(g.from));
                o.put("gifttype", g.value);
                o.put("giftvalue", PRICE[g.value]);
                o.put("time", g.time);
                o.put("isread", g.unread ? 1 : 0);
                g.unread = false;
                out.add(o);
            }
            return out;
        });
        srv.routes.put("getusergift.do", r -> {
            Store.Account me = s.me(r), a = s.user(r.str("uc"));
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Integer> e : Store.page(givers(s, a.code()), r.page())) {
                Store.Account g = s.accounts.get(e.getKey());
                if (g.state != 0 || s.blocked(me.code(), g.code())) continue;
                JSONObject o = s.pub(me, g);
                o.put("giftvalue", e.getValue());
                out.add(o);
            }
            return out;
        });
        srv.routes.put("getgifttop.do", r -> ranking(s, r, 0));
        srv.routes.put("getgifttoplastweeklist.do", r -> ranking(s, r, System.currentTimeMillis() - WEEK_MS));
        srv.routes.put("v1/googleorderverify.do", r -> verify(s, r));
    }

    static int received(Store s, String code, long since) {
        int sum = 0;
        for (Store.Mark g : s.gifts) if (g.to.equals(code) && g.time >= since) sum += PRICE[g.value];
        return sum;
    }

    static int sent(Store s, String code) {
        int sum = 0;
        for (Store.Mark g : s.gifts) if (g.from.equals(code)) sum += PRICE[g.value];
        return sum;
    }

    /** GiftNumberEntity: how many of each gift the user got. */
    static JSONObject giftNumbers(Store s, String code) {
        int[] n = new int[PRICE.length];
        for (Store.Mark g : s.gifts) if (g.to.equals(code)) n[g.value]++;
        JSONObject o = new JSONObject(true);
        for (int i = 1; i < n.length; i++) o.put("gift" + i, n[i]);
        return o;
    }

    /** Who gave this user gifts, with their coin totals, most first. */
    private static List<Map.Entry<String, Integer>> givers(Store s, String code) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Store.Mark g : s.gifts) if (g.to.equals(code)) sums.merge(g.from, PRICE[g.value], Integer::sum);
        List<Map.Entry<String, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort((x, y) -> y.getValue() - x.getValue());
        return list;
    }

    /** GiftTopUserEntity: the user who gave this one the most, or null. */
    static JSONObject topGiver(Store s, Store.Account a) {
        for (Map.Entry<String, Integer> e : givers(s, a.code())) {
            Store.Account g = s.accounts.get(e.getKey());
            if (g.state != 0) continue;
            JSONObject o = s.pub(null, g);
            o.put("giftvalue", e.getValue());
            return o;
        }
        return null;
    }

    /** Users by coin value of gifts received since `since`, most first; lf filters genders as in browse. */
    private static Object ranking(Store s, Req r, long since) {
        Store.Account me = s.me(r);
        List<Store.Account> list = s.visible(me);
        list.add(me);
        list.removeIf(a -> received(s, a.code(), since) == 0 || !People.wanted(a, r));
        list.sort((x, y) -> received(s, y.code(), since) - received(s, x.code(), since));
        JSONArray out = new JSONArray();
        for (Store.Account a : Store.page(list, r.page())) {
            JSONObject o = s.pub(me, a);
            o.put("sumgiftvalue", received(s, a.code(), since));
            out.add(o);
        }
        return out;
    }

    /**
     * Credits a purchase once: gold for a subscription, coins for an in-app product. The token must come
     * from the billing stand-in (purchaseTokenIssued), else 36; a token seen before gives 18 to its owner
     * and 15/27 (with the owner's email) to anyone else; an unknown product gives 17.
     */
    private static Object verify(Store s, Req r) {
        Store.Account me = s.me(r);
        String token = r.str("token");
        boolean subs = !"inapp".equals(r.str("type"));
        if (token.isEmpty() || !BackendServer.purchaseTokenIssued.test(token)) throw refuse(36);
        String owner = s.orders.get(token);
        if (owner != null && owner.equals(me.code())) throw new BackendServer.Refusal(18, subs ? s.own(me) : null);
        if (owner != null) throw new BackendServer.Refusal(subs ? 27 : 15, s.accounts.get(owner).p.getString("email"));
        Integer amount = (subs ? BackendServer.subscriptionMonths : BackendServer.coinPacks).get(r.str("pi"));
        if (amount == null) throw refuse(17);
        s.orders.put(token, me.code());
        if (subs) {
            long from = Math.max(System.currentTimeMillis(), me.p.getLongValue("endtime"));
            me.p.put("endtime", Instant.ofEpochMilli(from).atZone(ZoneOffset.UTC).plusMonths(amount).toInstant().toEpochMilli());
        } else {
            me.p.put("ncoins", me.p.getIntValue("ncoins") + amount);
        }
        return s.own(me);
    }
}
