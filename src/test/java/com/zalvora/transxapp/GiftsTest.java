package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.ui.dg.UpgradeDialog;
import android.datingcore.basiccore.ui.fr.LikeFragment;

import app.common.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.zalvora.transxapp.dialog.SendGiftDialog;
import com.zalvora.transxapp.ui.ac.GiftMembershipActivity;
import com.zalvora.transxapp.ui.ac.GooglePayActivity;
import com.zalvora.transxapp.ui.ac.MyGiftListActivity;
import com.zalvora.transxapp.ui.ac.ProfileDetailActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import xmpp.ConnectionManager;

/** Gifts and coins, the shop and its purchases, from Main as a user goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftsTest {

    @After
    public void signOut() {
        ConnectionManager.getInstance().disconnect();
        App.logout();
    }

    static UserBasicEntity user(String nick, int gender) {
        JSONObject f = new JSONObject();
        f.put("email", nick.toLowerCase() + "@example.com");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", gender);
        f.put("age", 30);
        f.put("lookfor", 31);
        f.put("minage", 18);
        f.put("maxage", 66);
        f.put("ishookup", 1);
        return Phone.registerUser(f);
    }

    /** The app started with a stored session, on a phone that lets it draw over apps, locate it and read photos. */
    static Activity main(UserBasicEntity me) {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return Phone.main(me);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The visible text on the page that starts with this. */
    static View find(View v, String start) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), start);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The user's row in Main's hookup list, scrolled to as a finger would. */
    static View row(Activity main, String nick) {
        RecyclerView list = main.findViewById(R.id.dataList);
        long[] scrolled = {0};
        Phone.waitFor(() -> {
            if (find(list, nick) != null)
                return true;
            if (System.currentTimeMillis() - scrolled[0] > 200) {
                list.scrollBy(0, 400);
                scrolled[0] = System.currentTimeMillis();
            }
            return false;
        });
        return find(list, nick);
    }

    /** The shop a page opened, once Play has priced its products. */
    static Activity shop(Activity from) {
        Activity shop = Phone.next(from);
        assertTrue(shop instanceof GooglePayActivity);
        Phone.waitFor(() -> text(shop, R.id.tvCoins4Price).length() > 0);
        return shop;
    }

    /** Picks the item in the shop and buys it: Play answers paid, because the test queued the product. */
    static void buy(Activity shop, String sku, int item) {
        BillingClient.queuePurchaseForTest(sku);
        Phone.tap(shop, item);
        Phone.tap(shop, R.id.btnBuy);
    }

    /** Opens the shop from the page and buys 100 coins there. */
    static void buyCoins(Activity from) {
        Activity shop = shop(from);
        buy(shop, "coins_100", R.id.clCoins1);
        Phone.waitFor(() -> App.getCurrentUser().getNcoins() == 100);
        shop.finish();
    }

    /** Main's filter page, and on it the gold-only "verified only" switch: whether it took, or the upgrade prompt came instead. */
    static boolean verifiedOnly(Activity main, Activity[] filterPage) {
        Phone.tab(main, 0);
        Phone.tap(main, R.id.rlLeftFilter);
        Activity filter = filterPage[0] = Phone.next(main);
        ShadowDialog.reset();
        Phone.tap(filter.findViewById(R.id.sbVerifiedOnly));
        boolean took = ((CompoundButton) filter.findViewById(R.id.sbVerifiedOnly)).isChecked();
        assertEquals(took, !(ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
        return took;
    }

    /** A gold-only filter's upgrade prompt opens the shop with its plans and coin packs priced; an unpaid try leaves the user as before. */
    @Test
    public void upgradePromptOpensTheShopAndAnUnpaidTryChangesNothing() throws Exception {
        Activity main = main(user("GiftCora", 2));
        Activity[] filter = new Activity[1];
        assertFalse(verifiedOnly(main, filter));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnUpgrade));
        Activity shop = shop(filter[0]);
        Phone.screenshot(shop, "target/shop.png");
        assertTrue(text(shop, R.id.tvMonth1Price).contains("$9.99"));
        assertTrue(text(shop, R.id.tvMonth3Price).contains("$23.99"));
        assertTrue(text(shop, R.id.tvMonth12Price).contains("$59.99"));
        assertTrue(text(shop, R.id.tvMonth12MoPrice).endsWith("5.0 /Mo")); // 59.99 over 12 months
        assertTrue(text(shop, R.id.tvCoins1Price).contains("$1.99"));
        assertTrue(text(shop, R.id.tvCoins4Price).contains("$39.99"));
        assertEquals("x 0", text(shop, R.id.tvCoinsSumNumber));

        Phone.tap(shop, R.id.btnBuy);
        Phone.tap(shop, R.id.clCoins4);
        Phone.tap(shop, R.id.btnBuy);
        Phone.settle();
        assertFalse(shop.isFinishing());
        assertEquals(0, App.getCurrentUser().getIsgold());
        assertEquals(0, App.getCurrentUser().getNcoins());
        assertEquals("x 0", text(shop, R.id.tvCoinsSumNumber));
        shop.finish();
        filter[0].finish();
        assertFalse(verifiedOnly(main, filter));
    }

    /** A plan bought through Play (paid only because the test queued it) is verified by the server: the user is gold for 12 months, Main and the shop show the end date, and the gate opens. */
    @Test
    public void aPaidPlanMakesTheUserGoldAndOpensTheGate() {
        UserBasicEntity dora = user("GiftDora", 2);
        Phone.call(user("GiftFan", 1), "v1/matchuser.do", "type=1&uc=" + dora.getUsercode());
        Activity main = main(dora);
        View likesCover = Phone.find(main, LikeFragment.class).getView().findViewById(R.id.llViewBg);
        Phone.waitFor(() -> likesCover.getVisibility() == View.VISIBLE); // who likes her, blurred until she is gold
        Phone.tab(main, 3);
        Phone.tap(main, R.id.rlUpgrade);
        Activity shop = shop(main);
        buy(shop, "gold_12_months", R.id.clItem12);
        Phone.waitFor(shop::isFinishing);
        assertEquals(1, App.getCurrentUser().getIsgold());
        Phone.waitFor(() -> likesCover.getVisibility() == View.GONE);
        Calendar end = Calendar.getInstance();
        end.setTime(App.getCurrentUser().getEndtime());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, end.get(Calendar.YEAR));
        String endDate = DateUtils.formatDate(App.getCurrentUser().getEndtime());
        assertEquals(endDate, text(main, R.id.tvExpireTime));

        // back in the shop, which Play tells of the plan again: the end date, and no endless loading
        Phone.tap(main, R.id.tvBuy);
        Activity again = shop(main);
        assertEquals(endDate, text(again, R.id.tvExpireTime));
        Phone.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog) || !ShadowDialog.getLatestDialog().isShowing());
        again.finish();
        Activity[] filter = new Activity[1];
        assertTrue(verifiedOnly(main, filter));
        Phone.tap(filter[0].findViewById(R.id.sbVerifiedOnly)); // off again: the setting outlives the test
        assertFalse(((CompoundButton) filter[0].findViewById(R.id.sbVerifiedOnly)).isChecked());
    }

    /** Coins bought in the shop pay for a gift sent from a profile; the receiver's profile counts it, his charm grows by its price, it is in his givers' list, and he finds it marked new among his gifts. */
    @Test
    public void aGiftFromAProfileReachesTheReceiver() {
        UserBasicEntity bob = user("GiftBob", 1);
        Activity main = main(user("GiftAnn", 2));
        Phone.tab(main, 3);
        Phone.tap(main, R.id.tvBuy);
        Activity shop = shop(main);
        buy(shop, "coins_100", R.id.clCoins1);
        Phone.waitFor(() -> "x 100".equals(text(shop, R.id.tvCoinsSumNumber)));
        assertEquals(100, App.getCurrentUser().getNcoins());
        shop.finish();

        Phone.tab(main, 0);
        Phone.tap(row(main, bob.getNickname()));
        Activity profile = Phone.next(main);
        assertTrue(profile instanceof ProfileDetailActivity);
        Phone.waitFor(() -> text(profile, R.id.tvCharmNum).length() > 0);
        Phone.tap(profile, R.id.ivLike);
        Phone.tap(profile, R.id.ivGift);
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(send instanceof SendGiftDialog);
        Phone.tap(send.findViewById(R.id.clSendGift3));
        Phone.tap(send.findViewById(R.id.clSendGift));
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertEquals(1, App.getCurrentUser().getNcoins());
        profile.finish();

        Phone.tap(row(main, bob.getNickname()));
        Activity again = Phone.next(main);
        Phone.waitFor(() -> "99".equals(text(again, R.id.tvCharmNum)));
        assertEquals("x1", text(again, R.id.tvGiftNum3));
        assertEquals("x0", text(again, R.id.tvGiftNum5));
        Phone.tap(again, R.id.llGiftTitle);
        Activity givers = Phone.next(again);
        assertTrue(givers instanceof GiftMembershipActivity);
        Phone.waitFor(() -> find(givers.getWindow().getDecorView(), "GiftAnn") != null);
        assertTrue(Phone.texts(givers.getWindow().getDecorView()).contains("99"));

        Activity bobs = main(bob);
        Phone.tab(bobs, 3);
        Phone.waitFor(() -> "99".equals(text(bobs, R.id.tvCharmNum)));
        assertEquals("1", text(bobs, R.id.tvGiftNewNum3));
        Phone.tap(bobs, R.id.ivGift3);
        Activity gifts = Phone.next(bobs);
        assertTrue(gifts instanceof MyGiftListActivity);
        Phone.waitFor(() -> find(gifts.getWindow().getDecorView(), "GiftAnn") != null);
        assertEquals(0, App.giftNewNum3);
    }

    /** Without the coins a gift costs, sending opens the shop instead and nothing is spent. */
    @Test
    public void withoutEnoughCoinsTheShopOpens() {
        UserBasicEntity finn = user("GiftFinn", 1);
        Activity main = main(user("GiftEve", 2));
        Phone.tap(row(main, finn.getNickname()));
        Activity profile = Phone.next(main);
        Phone.waitFor(() -> text(profile, R.id.tvCharmNum).length() > 0);
        Phone.tap(profile, R.id.ivLike);
        Phone.tap(profile, R.id.ivGift);
        Dialog send = ShadowDialog.getLatestDialog();
        Phone.tap(send.findViewById(R.id.clSendGift5));
        Phone.tap(send.findViewById(R.id.clSendGift));
        shop(profile);
        assertTrue(send.isShowing());
        assertEquals(0, App.getCurrentUser().getNcoins());
        profile.finish();
        Phone.tap(row(main, finn.getNickname()));
        Activity again = Phone.next(main);
        Phone.waitFor(() -> text(again, R.id.tvCharmNum).length() > 0);
        assertEquals("0", text(again, R.id.tvCharmNum));
        assertEquals("x0", text(again, R.id.tvGiftNum5));
    }
}
