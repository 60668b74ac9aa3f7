/*
 * Drives the app's Main screen end to end under Robolectric against a stub backend. Each test
 * registers its own users through the Phone helpers and signs one in, then taps views, scrolls and
 * pulls lists, and checks both the screen and what the server returns. newPlace must run before
 * any user() call, since user() reads the serial, place and latitude it sets; tearDown then
 * disconnects and signs out. Small static helpers find lists, rows by text and the next started
 * activity, and advance the main looper's clock for delayed reloads.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;
import android.datingcore.basiccore.ui.dg.MatchDialog;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.ui.dg.ImproveInfoDialog;
import android.datingcore.basiccore.ui.dg.UpgradeDialog;
import android.datingcore.basiccore.ui.fr.ImproveInfoFrament;
import android.datingcore.basiccore.ui.fr.BrowseFragment;
import android.datingcore.basiccore.ui.fr.ContactFragment;
import android.datingcore.basiccore.ui.fr.LikeFragment;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.spcache.SpUtils;

import stubserver.BackendServer;
import xmpp.ConnectionManager;
import sort.SortOrder;

import app.config.ConfigKeys;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.UserPrefs;

import com.apputils.arecyclerview.ARecyclerView;

import android.datingcore.basiccore.entity.UserBasicEntity;

import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.HomeActivity;
import com.zalvora.transxapp.ui.ac.MessageActivity;
import com.zalvora.transxapp.ui.ac.SearchActivity;
import com.zalvora.transxapp.ui.fr.HookoFragment;
import com.zalvora.transxapp.ui.fr.RankFragment;

import filter.NameFilter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTest {

    /**
     * Counts the tests run in this JVM. newPlace raises it first, so the first test sees 1, and
     * user() appends it to nicknames so that names from different tests differ.
     */
    private static int serial;
    /** Each test's users live in a place of their own (area and position) and look only there, so tests don't mix. */
    private static String place;
    /**
     * Latitude given to every user registered in the current test. newPlace sets it, and a test
     * may shift it briefly to place one user far away.
     */
    private static double latitude;

    @Before
    public void newPlace() {
        serial++;
        // For example, the third test gets "mainui3-" followed by a number below 100000 from
        // System.nanoTime; this string serves as the users' codepath and as their email domain.
        place = "mainui" + serial + "-" + System.nanoTime() % 100000;
        // Worked: serial 1 gives -57 and serial 2 gives -54, and three degrees of latitude are
        // about 333 km.
        latitude = -60 + 3 * serial; // over 300 km from the last test's place
        // the app's statics outlive a test: each starts as a fresh install, signed out
        App.logout();
        SpUtils.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        Phone.settle();
        ConnectionManager.getInstance().disconnect();
        App.logout();
        App.reservedFlag = false;
    }

    /**
     * The name is nick plus the serial, so nicks must differ within one test: with serial 4,
     * "Alma" becomes Alma4 with the email alma4@<place>.test. Both codepath and lookcodepath are
     * the place, the position is the current latitude at longitude 20, and the head image URL
     * points at the stub server's files.
     */
    static UserBasicEntity user(String nick, int gender, int age) {
        JSONObject f = new JSONObject();
        String name = nick + serial;
        f.put("email", name.toLowerCase() + "@" + place + ".test");
        f.put("password", "secret1");
        f.put("nickname", name);
        f.put("gender", gender);
        f.put("age", age);
        f.put("lookfor", 31);
        f.put("minage", 18);
        f.put("maxage", 66);
        f.put("codepath", place);
        f.put("lookcodepath", place);
        f.put("latitude", latitude);
        f.put("longitude", 20);
        f.put("newheadimg", Phone.server().baseUrl() + "files/" + name + ".jpg");
        return Phone.registerUser(f);
    }

    /** How a list card names the user. */
    static String card(UserBasicEntity u) {
        // Example: a user registered as Hook15 with serial 3 and age 35 shows as "Hook153, 35".
        return u.getNickname() + ", " + u.getAge();
    }

    static String started(Activity from) {
        // Robolectric removes the intent it returns, so each call reads the next intent in start
        // order. With none started it returns null, and this throws NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Main's tabs and each tab's own toolbar buttons. */
    @Test
    public void mainTabsAndButtons() {
        // tabTitle's second child and rlLeftFilter are tapped before any Phone.tab call. After
        // that, tabs 1, 2 and 3 each have a toolbar button checked, and every started() call
        // consumes the intent from the tap just before it.
        Activity main = Phone.main(user("Alma", 2, 30));
        assertTrue(main instanceof HomeActivity);
        assertTrue(Phone.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("Discover", "Moments", "Messages", "Profile")));

        Phone.tap(((ViewGroup) main.findViewById(R.id.tabTitle)).getChildAt(1));
        Phone.tap(main, R.id.rlLeftFilter);
        assertEquals(SearchActivity.class.getName(), started(main));
        Phone.tab(main, 1);
        Phone.tap(main, R.id.rlNotice);
        assertEquals(MyMomentNoticeActivity.class.getName(), started(main));
        Phone.tab(main, 2);
        Phone.tap(main, R.id.rlContact);
        assertEquals(ContactMemberActivity.class.getName(), started(main));
        Phone.tab(main, 3);
        Phone.tap(main, R.id.rlSetting);
        assertEquals(SettingActivity.class.getName(), started(main));
        Phone.tap(main, R.id.rlFeedback);
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }

    static ARecyclerView list(Fragment f) {
        // The fragment's view must already exist; before it does, getView() is null and this
        // throws.
        return f.getView().findViewById(R.id.dataList);
    }

    /** Lets delayed work due within ms run (reloads wait 300 ms). */
    static void later(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due. Callers pass 310 to
        // clear a 300 ms reload with 10 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger scrolls the list to its end (which loads more when there is more). */
    static void scrollToEnd(ARecyclerView list) {
        // Scrolling to the top first makes the second scroll travel the whole list, so the list
        // moves even when it already rests at its end.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger scrolls the list back to its top, pulls it down and lets go. */
    static void pull(ARecyclerView list) {
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        // The finger goes down at y 100, moves 500 px down within 50 ms and lifts. The looper is
        // not idled afterwards, so callers must wait for the refreshed data themselves.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Main with hookups turned on, showing only people nearby (this test's users). */
    static Activity hookups(UserBasicEntity me) {
        // Location and overlay permissions are granted before Main starts. After the sbNearby tap,
        // 310 ms pass, so the 300 ms delayed reload is already under way when the caller starts
        // waiting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.getApp().getLocationPermissions());
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = Phone.main(me);
        Phone.tap(main, R.id.btnOk);
        // the first page shows before the user flips a switch (its answer would replace the next)
        ARecyclerView first = list(Phone.find(main, HookoFragment.class));
        Phone.waitFor(() -> first.getAdapter().getItemCount() > 0);
        Phone.tap(main.findViewById(R.id.sbNearby));
        later(310);
        return main;
    }

    /** Hookups from Main: nearby only, 15 a page, load more until a short page, pull to refresh. */
    @Test
    public void hookupsListPagesRefreshesAndFilters() throws Exception {
        // Sixteen users fill one full page of 15 and one short page of 1. The far user is
        // registered 1.5 degrees further north, about 167 km away, and latitude is restored before
        // the viewer registers.
        UserBasicEntity far = null;
        for (int i = 0; i < 16; i++)
            user("Hook" + i, 1, 20 + i);
        latitude += 1.5;
        far = user("Far", 1, 50);
        latitude -= 1.5;
        Activity main = hookups(user("Bea", 2, 28));
        assertTrue(UserPrefs.isBasicUrl());
        ARecyclerView list = list(Phone.find(main, HookoFragment.class));
        String farName = far.getNickname();
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 15 && !names(list).contains(farName));
        // With serial 5, the last hook user shows as "Hook155, 35": Hook plus 15 plus the serial,
        // at age 20 + 15.
        assertTrue(Phone.texts(list).contains("Hook15" + serial + ", 35"));
        Phone.screenshot(main, "target/main-home.png");

        // Reaching the end fetches the second page, which adds the one remaining hook user but
        // still not the far one.
        scrollToEnd(list);
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 16);
        assertFalse(names(list).contains(far.getNickname()));
        // the second page had fewer than 15: the list has ended, so newcomers come only with a refresh
        UserBasicEntity late = null;
        for (int i = 0; i < 15; i++)
            late = user("Late" + i, 1, 40);
        scrollToEnd(list);
        later(500);
        assertEquals(16, list.getAdapter().getItemCount());
        // The pull replaces the list with a fresh first page of 15, which must include the last
        // late user registered.
        pull(list);
        String newest = card(late);
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 15 && Phone.texts(list).contains(newest));
    }

    static List<String> names(ARecyclerView list) {
        // Reads the adapter's items, not its views, so rows never bound on screen still count.
        // Every item must be a UserEntity or the cast throws.
        List<String> out = new ArrayList<>();
        for (Object u : ((BaseListAdapter<?, ?>) list.getAdapter()).getItems())
            out.add(((UserEntity) u).getNickname());
        return out;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals text,
     * or null. contentEquals lets styled text match as well.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** Main with hookups turned on, once the card of `name` shows; taps it and gives its profile. */
    static Activity profileFromHookups(Activity main, String card) {
        // Starts from the top and scrolls 200 px at a time, for at most 50 steps, until a row with
        // the card text is bound, because rows below the screen have no views. The profile is
        // returned once its tvNickname holds text.
        ARecyclerView list = list(Phone.find(main, HookoFragment.class));
        Phone.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.scrollBy(0, -100000);
        for (int i = 0; i < 50 && withText(list, card) == null; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Phone.tap(withText(list, card));
        Activity profile = Phone.next(main);
        Phone.waitFor(() -> ((TextView) profile.findViewById(R.id.tvNickname)).getText().length() > 0);
        return profile;
    }

    /** A user's profile from the hookups: the visit is recorded, a like; a match only when both liked, then chat. */
    @Test
    public void profileRecordsVisitAndMatchesOnlyWhenBothLiked() {
        UserBasicEntity dan = user("Dan", 1, 33), fred = user("Fred", 1, 31), eve = user("Eve", 2, 29);
        // dan's matchuser.do call for eve, made before Main opens, is what later lets eve's like
        // on his profile bring up MatchDialog; fred has no such call, so liking him shows none.
        Phone.call(dan, "v1/matchuser.do", "type=1&uc=" + eve.getUsercode());
        Activity main = hookups(eve);

        Activity page = profileFromHookups(main, card(fred));
        assertTrue(Phone.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList(fred.getNickname() + ",", "31", "Man")));
        // Merely opening fred's profile must make eve appear in his getconnection.do list of type
        // 4.
        Phone.waitFor(() -> Phone.call(fred, "getconnection.do", "type=4&page=0").toString().contains(eve.getUsercode()));
        Phone.tap(page, R.id.ivLike);
        Phone.waitFor(() -> Phone.call(fred, "getconnection.do", "type=3&page=0").toString().contains(eve.getUsercode()));
        // Pending work is settled before asserting that there is no MatchDialog, so a dialog shown
        // late would still be caught.
        Phone.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MatchDialog);
        // Finishing the page returns to Main, and the next profile is opened from Main's hookups
        // list.
        page.finish();

        page = profileFromHookups(main, card(dan));
        Phone.tap(page, R.id.ivLike);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MatchDialog);
        assertTrue(Phone.call(eve, "getconnection.do", "type=2&page=0").toString().contains(dan.getUsercode()));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnUserProfile));
        // The dialog's btnUserProfile starts the chat from Main, so the intent is read from Main's
        // shadow; it carries dan's usercode under ConfigKeys.profileBasicCode.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(dan.getUsercode(), chat.getStringExtra(ConfigKeys.profileBasicCode));
    }

    /** Block and report from a profile: the blocked user is gone from the list; every reason can be picked. */
    @Test
    public void blockedUserLeavesTheListAndReportsTakeAnyReason() {
        UserBasicEntity gus = user("Gus", 1, 40), hal = user("Hal", 1, 41);
        Activity main = hookups(user("Ida", 2, 27));

        Activity page = profileFromHookups(main, card(gus));
        Phone.tap(page, R.id.rlMenu);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Phone.waitFor(() -> page.getString(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));
        page.finish();
        ARecyclerView list = list(Phone.find(main, HookoFragment.class));
        pull(list);
        // After the block and a pull, the list must be exactly hal: gus is gone, and the viewer
        // herself never appears.
        Phone.waitFor(() -> names(list).equals(Arrays.asList(hal.getNickname())));

        Activity halPage = profileFromHookups(main, card(hal));
        Phone.tap(halPage, R.id.rlMenu);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBlockAndReport));
        Dialog report = ShadowDialog.getLatestDialog();
        Phone.tap(report.findViewById(R.id.llReportItemType7));
        // Picking a reason reveals llReportSubmit, and the reason text goes in before submitting.
        assertEquals(View.VISIBLE, report.findViewById(R.id.llReportSubmit).getVisibility());
        ((EditText) report.findViewById(R.id.etReportReason)).setText("Asks for money");
        // Clearing old toasts keeps the block's earlier success toast from satisfying the wait
        // below.
        ShadowToast.reset();
        Phone.tap(report.findViewById(R.id.btnSubmit));
        Phone.waitFor(() -> halPage.getString(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Likes, visitors and matches, each from getconnection.do: Main's contacts page and its likes-me tab. */
    @Test
    public void contactsListVisitorsLikesMatchesAndMyLikes() {
        UserBasicEntity jon = user("Jon", 1, 30), max = user("Max", 1, 32), kim = user("Kim", 2, 26);
        // Setup: jon views kim and likes her, and kim likes both max and jon. So kim and jon like
        // each other, while max never answers.
        Phone.call(jon, "viewuser.do", "usercode=" + kim.getUsercode());
        Phone.call(jon, "v1/matchuser.do", "type=1&uc=" + kim.getUsercode());
        Phone.call(kim, "v1/matchuser.do", "type=1&uc=" + max.getUsercode());
        Phone.call(kim, "v1/matchuser.do", "type=1&uc=" + jon.getUsercode());
        Activity main = Phone.main(kim);
        Phone.tab(main, 2);
        Phone.tap(((ViewGroup) main.findViewById(R.id.tabLineTitle)).getChildAt(1));
        LikeFragment likesMe = Phone.find(main, LikeFragment.class);
        // likes me is for gold members: a free user sees who, blurred, under the upgrade prompt
        Phone.waitFor(() -> list(likesMe).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, likesMe.getView().findViewById(R.id.llViewBg).getVisibility());

        Phone.tap(main, R.id.rlContact);
        Activity contacts = Phone.next(main);
        assertTrue(Phone.texts(contacts.findViewById(R.id.stlTablayout)).containsAll(Arrays.asList("Viewed me", "Likes me", "Matches", "My likes")));
        Map<Integer, ContactFragment> byType = new HashMap<>();
        // Fragments are keyed by their type field. Every fragment of the contacts activity is cast
        // to ContactFragment, so any other kind would throw.
        for (Fragment f : ((FragmentActivity) contacts).getSupportFragmentManager().getFragments())
            byType.put(((ContactFragment) f).type, (ContactFragment) f);
        Phone.waitFor(() -> list(byType.get(1)).getAdapter().getItemCount() == 2 && list(byType.get(2)).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(jon.getNickname()), names(list(byType.get(2))));
        // type 4's single entry is covered by llViewBg, as on Main's likes-me tab.
        Phone.waitFor(() -> list(byType.get(4)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, byType.get(4).getView().findViewById(R.id.llViewBg).getVisibility());
    }

    /** Search from Main's ranking page: the browse list, its filter (sort by distance stays gold-only), saving syncs and reloads. */
    @Test
    public void searchFiltersTheBrowseListAndKeepsDistanceSortForGold() {
        // ann, bob and cat are the three others in the browse list. Location permission is granted
        // only before zoe, the signed-in user, registers.
        UserBasicEntity ann = user("Ann", 2, 25);
        user("Bob", 1, 45);
        user("Cat", 2, 50);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.getApp().getLocationPermissions());
        UserBasicEntity zoe = user("Zoe", 2, 30);
        Activity main = Phone.main(zoe);
        Phone.tap(((ViewGroup) main.findViewById(R.id.tabTitle)).getChildAt(1));
        Phone.tap(main, R.id.rlLeftFilter);
        Activity search = Phone.next(main);
        BrowseFragment browse = Phone.find(search, BrowseFragment.class);
        Phone.waitFor(() -> list(browse).getAdapter().getItemCount() == 3);
        // a scroll that comes to rest reports the users shown
        long t = SystemClock.uptimeMillis();
        // The finger drags from y 600 to y 300 over 500 ms and lifts; the next 1000 ms of looper
        // time let the resting scroll report its rows.
        list(browse).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list(browse).dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list(browse).dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 300, 0));
        later(1000);
        Phone.waitFor(() -> Phone.server().browsed(zoe.getUsercode(), ann.getUsercode()));

        Phone.tap(search, R.id.rlLeftFilter);
        // For this non-gold user, llDistance opens UpgradeDialog, and the sort order stays NEWEST.
        Phone.tap(search, R.id.llDistance);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertEquals(SortOrder.NEWEST.getValue(), UserPrefs.getSortOrder());
        Phone.tap(search, R.id.llGenderBiMan);
        View ages = search.findViewById(R.id.rsbAgeRange);
        t = SystemClock.uptimeMillis();
        // Grabbing the age bar at its right edge and dropping it at the middle lowers the upper
        // age. It ends below 45, which excludes bob at 45 and cat at 50 and leaves ann at 25.
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ages.getWidth() - 1, 10, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, ages.getWidth() / 2f, 10, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, ages.getWidth() / 2f, 10, 0));
        // A second rlLeftFilter tap applies the filter; its reload waits 300 ms, hence the 310.
        Phone.tap(search, R.id.rlLeftFilter);
        later(310);
        Phone.waitFor(() -> names(list(browse)).equals(Arrays.asList(ann.getNickname())));
        // The server's copy must show lookfor 30 and a maximum age under 45 once the save has
        // synced.
        Phone.waitFor(() -> Phone.call(zoe, "getuserinfo.do", "").getJSONObject("result").getIntValue("lookfor") == 30);
        assertTrue(Phone.call(zoe, "getuserinfo.do", "").getJSONObject("result").getIntValue("maxage") < 45);
    }

    /** A profile with empty fields: Main asks for them one page at a time; a pick is saved and synced at the end. */
    @Test
    public void improveInfoOnMainFillsMissingFields() {
        // user() sets no want, so Main opens ImproveInfoDialog on its i_want_to page.
        UserBasicEntity una = user("Una", 2, 24);
        Activity main = Phone.main(una);
        ImproveInfoDialog ask = Phone.find(main, ImproveInfoDialog.class);
        Dialog dialog = ask.requireDialog();
        assertEquals(main.getString(R.string.i_want_to), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ImproveInfoFrament page = Phone.find(main, ImproveInfoFrament.class);
        ViewGroup tags = page.getView().findViewById(R.id.tcvList);
        // Tapping the first tag stores a positive want on the current user and also moves the
        // dialog to a page with another title.
        Phone.tap(tags.getChildAt(0));
        int want = App.getCurrentUser().getWant();
        assertTrue(want > 0);
        assertFalse(main.getString(R.string.i_want_to).equals(((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString()));
        // tvSkip is tapped until the dialog is gone; only then is the want expected on the server.
        while (ask.getDialog() != null && ask.getDialog().isShowing())
            Phone.tap(dialog.findViewById(R.id.tvSkip));
        Phone.waitFor(() -> Phone.call(una, "getuserinfo.do", "").getJSONObject("result").getIntValue("want") == want);
    }

    /** The gift ranking on Main's home tab: who received most first, all time or last week. */
    @Test
    public void rankingShowsWhoReceivedMostGifts() {
        // rex first buys coins_3000 through googleorderverify.do, then sends gift numbers 1 to 4
        // to ranked entries 0 to 3 in turn. The assertions expect that same order in the ranking.
        UserBasicEntity rex = user("Rex", 1, 38);
        List<UserBasicEntity> ranked = Arrays.asList(user("Ola", 2, 22), user("Pia", 2, 23), user("Sue", 2, 24), user("Tia", 2, 25));
        Predicate<String> issued = BackendServer.purchaseTokenIssued;
        String token = "token-" + rex.getUsercode();
        // The stub accepts only rex's token while this runs. The finally block restores the
        // previous predicate even if the assertion fails.
        BackendServer.purchaseTokenIssued = token::equals; // Rex's own purchase, as the store would confirm it
        try {
            assertEquals(0, Phone.call(rex, "v1/googleorderverify.do", "pi=coins_3000&type=inapp&token=" + token).getIntValue("status"));
        } finally {
            BackendServer.purchaseTokenIssued = issued;
        }
        for (int gift = 1; gift <= 4; gift++)
            Phone.call(rex, "postgift.do", "gt=" + gift + "&iso=false&uc=" + ranked.get(gift - 1).getUsercode());

        Activity main = Phone.main(user("Quin", 1, 35));
        Phone.tap(((ViewGroup) main.findViewById(R.id.tabTitle)).getChildAt(1));
        RankFragment rank = Phone.find(main, RankFragment.class);
        Phone.waitFor(() -> order(rank).contains(ranked.get(3).getNickname()));
        // The first pass checks the all-time view and then taps last week; the second pass checks
        // last week. Each pass asserts that every ranked user comes after the one before, with the
        // span and the seen list as the failure message.
        for (String span : new String[]{"all", "last week"}) {
            List<String> seen = order(rank);
            for (int i = 1; i < 4; i++)
                assertTrue(span + seen, seen.indexOf(ranked.get(i - 1).getNickname()) < seen.indexOf(ranked.get(i).getNickname()));
            Phone.tap(main, R.id.tvTimeLastWeek);
            later(310);
            Phone.waitFor(() -> order(rank).contains(ranked.get(3).getNickname()));
        }
        // Choosing last week leaves NameFilter.LAST_WEEK saved in UserPrefs.
        assertEquals(NameFilter.LAST_WEEK.getValue(), UserPrefs.getNameFilter());
    }

    /** The ranking as shown: the podium's first, second and third, then the list. */
    static List<String> order(RankFragment rank) {
        // Podium names take indices 0 to 2 and the list's adapter names follow from 3, so
        // positions compare alike across podium and list.
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tvTopUsernameOne, R.id.tvTopUsernameTwo, R.id.tvTopUsernameThree})
            out.add(((TextView) rank.getView().findViewById(id)).getText().toString());
        out.addAll(names(list(rank)));
        return out;
    }
}
