package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.datingcore.basiccore.ui.ac.ContactMemberActivity;
import android.datingcore.basiccore.ui.ac.FeedbackActivity;
import android.datingcore.basiccore.ui.ac.MyMomentNoticeActivity;
import android.datingcore.basiccore.ui.ac.SettingActivity;
import android.datingcore.basiccore.app.App;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.UserPrefs;

import com.apputils.arecyclerview.ARecyclerView;

import android.datingcore.basiccore.entity.UserBasicEntity;

import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.HomeActivity;
import com.zalvora.transxapp.ui.ac.SearchActivity;
import com.zalvora.transxapp.ui.fr.HookoFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTest {

    static UserBasicEntity user(String nick, int gender, int age) {
        JSONObject f = new JSONObject();
        f.put("email", nick.toLowerCase() + "@example.com");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", gender);
        f.put("age", age);
        f.put("lookfor", 31);
        f.put("minage", 18);
        f.put("maxage", 66);
        return Phone.registerUser(f);
    }

    /** Starts the app with a stored session: the splash goes on to Main. */
    static Activity main(UserBasicEntity me) {
        Phone.signIn(me);
        Activity splash = Phone.launch();
        Activity main = Phone.next(splash);
        Phone.waitFor(() -> Phone.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.hookup)));
        return main;
    }

    static void tab(Activity main, int index) {
        Phone.tap(((ViewGroup) main.findViewById(R.id.ctlTabBottom)).getChildAt(index));
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Main's tabs and each tab's own toolbar buttons. */
    @Test
    public void mainTabsAndButtons() {
        Activity main = main(user("Alma", 2, 30));
        assertTrue(main instanceof HomeActivity);
        assertTrue(Phone.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("Discover", "Moments", "Messages", "Profile")));

        Phone.tap(((ViewGroup) main.findViewById(R.id.tabTitle)).getChildAt(1));
        Phone.tap(main, R.id.rlLeftFilter);
        assertEquals(SearchActivity.class.getName(), started(main));
        tab(main, 1);
        Phone.tap(main, R.id.rlNotice);
        assertEquals(MyMomentNoticeActivity.class.getName(), started(main));
        tab(main, 2);
        Phone.tap(main, R.id.rlContact);
        assertEquals(ContactMemberActivity.class.getName(), started(main));
        tab(main, 3);
        Phone.tap(main, R.id.rlSetting);
        assertEquals(SettingActivity.class.getName(), started(main));
        Phone.tap(main, R.id.rlFeedback);
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }

    /** The first fragment of this class on the page, in any tab or sub-page. */
    static <F extends Fragment> F find(Activity page, Class<F> cls) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) page).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i)))
                return cls.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static ARecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.dataList);
    }

    /** Lets delayed work due within ms run (reloads wait 300 ms). */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger scrolls the list to its end (which loads more when there is more). */
    static void scrollToEnd(ARecyclerView list) {
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger scrolls the list back to its top, pulls it down and lets go. */
    static void pull(ARecyclerView list) {
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.getApp().getLocationPermissions());
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Hookups from Main: turn them on, 15 a page, load more, pull to refresh, the switches. */
    @Test
    public void hookupsListPagesRefreshesAndFilters() throws Exception {
        for (int i = 0; i < 16; i++)
            user("Hook" + i, 1, 20 + i);
        allow();
        Activity main = main(user("Bea", 2, 28));
        Phone.tap(main, R.id.btnOk);
        HookoFragment hookups = find(main, HookoFragment.class);
        ARecyclerView list = list(hookups);
        try { Phone.waitFor(() -> list.getAdapter().getItemCount() == 15); } catch (AssertionError e) { try { java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Phone.server().baseUrl() + "gethookups.do?page=0&sessionid=" + App.getCurrentUser().getSessionid()).openConnection(); System.out.println("DBG srv " + new String(c.getInputStream().readAllBytes()).substring(0, 200)); } catch (Exception x) { x.printStackTrace(); } System.out.println("DBG count=" + list.getAdapter().getItemCount() + " texts=" + Phone.texts(hookups.getView()) + " start=" + main.findViewById(R.id.llStartHookup).getVisibility()); throw e; }
        assertTrue(Phone.texts(list).contains("Hook15, 35"));
        Phone.screenshot(main, "target/main-home.png");

        scrollToEnd(list);
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 16);
        // the second page had fewer than 15: the list has ended, so newcomers come only with a refresh
        for (int i = 0; i < 15; i++)
            user("Late" + i, 1, 40);
        scrollToEnd(list);
        later(500);
        assertEquals(16, list.getAdapter().getItemCount());
        pull(list);
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 15 && Phone.texts(list).contains("Late14, 40"));

        // nobody here has a position, so no one is nearby
        Phone.tap(main.findViewById(R.id.sbNearby));
        later(310);
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(UserPrefs.isBasicUrl());
    }
}
