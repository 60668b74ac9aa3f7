package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.ac.ContactMemberActivity;
import android.datingcore.basiccore.ui.ac.MainActivity;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.datingcore.basiccore.ui.ac.PremiumActivity;
import android.datingcore.basiccore.ui.ac.RequestPhotoActivity;
import android.datingcore.basiccore.ui.ac.VerifyPhotoActivity;
import android.datingcore.basiccore.ui.dg.ImproveInfoDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.config.ServerConfig;
import app.data.OptionLoader;
import app.moments.TabPagerAdapter;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.EditProfileActivity;
import com.zalvora.transxapp.ui.ac.GiftMembershipActivity;
import com.zalvora.transxapp.ui.ac.MyGiftListActivity;
import com.zalvora.transxapp.ui.fr.MyProfileFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import event.PushMessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import vip.VipManager;

/** The my-profile tab, the profile editor with its albums and avatar, private-album requests, photo verification, premium. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private static final int CHAT_PORT = ServerConfig.port;

    @After
    public void chatServerBack() {
        ServerConfig.port = CHAT_PORT;
    }

    // ---- the jobs, from Main's my-profile tab ----

    @Test
    public void myProfileTabShowsMeAndOpensItsScreens() throws Exception {
        UserBasicEntity ann = user("Ann", 4, null), cy = user("Cy", 1, null);
        ask("viewuser.do", cy, "usercode", ann.getUsercode());
        ask("v1/matchuser.do", cy, "uc", ann.getUsercode(), "type", 1);
        ask("v1/matchuser.do", ann, "uc", cy.getUsercode(), "type", 1);
        MainActivity main = myProfile(ann);
        List<String> texts = Phone.texts(main.findViewById(R.id.llEditProfile).getRootView());
        assertTrue(texts.toString(), texts.contains(ann.getNickname()) && texts.contains("30, Pre-op trans"));
        assertEquals("1", text(main, R.id.tvViewMeNum));
        assertEquals("1", text(main, R.id.tvMatchNum));
        assertEquals("1", text(main, R.id.tvMyLikeNum));
        opens(main, R.id.tvViewMeNum, ContactMemberActivity.class);
        opens(main, R.id.tvMatch, ContactMemberActivity.class);
        opens(main, R.id.tvMyLikeNum, ContactMemberActivity.class);
        opens(main, R.id.llGiftTitle, GiftMembershipActivity.class);
        opens(main, R.id.ivGift1, MyGiftListActivity.class);
        opens(main, R.id.llMoments, MomentActivity.class);
        opens(main, R.id.llManageAccess, RequestPhotoActivity.class);
        opens(main, R.id.llVerify, VerifyPhotoActivity.class);
        opens(main, R.id.llEditProfile, EditProfileActivity.class);
        View upgrade = main.findViewById(2131362687);
        assertEquals(main.findViewById(R.id.rlUpgrade), upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlMyPremium).getVisibility());
        Phone.tap(upgrade);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(VipManager.getInstance().getActivityClass("Payment"), shop == null ? null : Class.forName(shop.getComponent().getClassName()));
    }

    @Test
    public void editProfileRowsAreSavedSyncedAndShownAgain() throws Exception {
        MainActivity main = myProfile(user("Bo", 1, JSONObject.parseObject(
                "{height:160,eyecolor:1,haircolor:1,bodytype:1,ethnicity:1,smoker:1,drinking:1,marital:1,sexual:1,want:1,hivtest:1,safesex:1,aboutme:'hi'}")));
        Phone.tap(main, R.id.llEditProfile);
        FragmentActivity edit = (FragmentActivity) Phone.next(main);
        for (int[] row : ROWS) {
            Phone.tap(edit, row[0]);
            String option = pickOption(edit, 1);
            assertEquals(option, OptionLoader.loadOptions(row[1], true).get(1).getValue());
            assertTrue(Phone.texts(edit.findViewById(row[0])).contains(option));
        }
        Phone.tap(edit, R.id.llAboutme);
        Dialog about = improveDialog(edit).getDialog();
        ((TextView) about.findViewById(R.id.etContext)).setText("Likes long walks");
        Phone.tap(about.findViewById(R.id.tvSave));
        Phone.tap(edit, R.id.llGender);
        tapText(ShadowDialog.getLatestDialog(), "Post-op trans");
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivSave));
        Phone.tap(edit, R.id.llCity);
        for (String place : new String[]{"Canada", "Ontario", "Toronto"})
            tapText(ShadowDialog.getLatestDialog(), place);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivSave));
        Phone.tap(edit, R.id.llAge);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 40, 0, 1);
        Phone.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        List<String> shown = rows(edit);
        assertTrue(shown.toString(), shown.contains("40") || shown.contains("39"));

        UserBasicEntity me = App.getCurrentUser();
        Phone.waitFor(() -> ask("getuserinfo.do", me).getJSONObject("result").getIntValue("age") == me.getAge());
        JSONObject saved = ask("getuserinfo.do", me).getJSONObject("result");
        assertEquals(2, me.getEyecolor());
        assertEquals(8, saved.getIntValue("gender"));
        assertEquals("Toronto", saved.getString("city"));
        assertEquals("Likes long walks", saved.getString("aboutme"));
        for (String f : new String[]{"eyecolor", "height", "haircolor", "bodytype", "ethnicity", "smoker", "drinking", "marital", "sexual", "want", "hivtest", "safesex"})
            assertEquals(f, JSON.parseObject(JSON.toJSONString(me)).getIntValue(f), saved.getIntValue(f));

        edit.finish();
        assertEquals(shown, rows(Phone.start(new Intent(main, EditProfileActivity.class))));
        // a fresh sign-in: the user as the server answers it
        UserBasicEntity anew = JSON.parseObject(saved.toJSONString(), UserBasicEntity.class);
        anew.setPassword("secret1");
        Phone.signIn(anew);
        Activity fresh = Phone.start(new Intent(main, EditProfileActivity.class));
        assertEquals(shown, rows(fresh));
        assertEquals("Post-op trans", text(fresh, R.id.tvGender));
    }

    private static List<String> rows(Activity edit) {
        List<String> texts = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.llAge, R.id.llCity, R.id.llAboutme})
            texts.addAll(Phone.texts(edit.findViewById(id)));
        for (int[] row : ROWS)
            texts.addAll(Phone.texts(edit.findViewById(row[0])));
        return texts;
    }

    @Test
    public void albumsAndAvatarAreUploadedShownAndDeleted() throws Exception {
        MainActivity main = myProfile(user("Dee", 8, null));
        EventBus.getDefault().post(new PushMessageEvent("13"));   // the reviewer verified her
        Phone.tap(main, R.id.llEditProfile);
        FragmentActivity edit = (FragmentActivity) Phone.next(main);
        RecyclerView pub = edit.findViewById(R.id.rvPublicPhotos), pri = edit.findViewById(R.id.rvPrivatePhotos);
        assertEquals(View.VISIBLE, pri.getVisibility());

        Phone.tap(cell(pub, 1));
        answer(edit, photo(0xff3366cc));
        Phone.waitFor(() -> pub.getAdapter().getItemCount() == 3);
        Phone.tap(cell(pri, 0));
        answer(edit, photo(0xffcc3366));
        Phone.waitFor(() -> pri.getAdapter().getItemCount() == 2);
        JSONArray media = ask("getmymedia.do", App.getCurrentUser()).getJSONArray("result");
        assertEquals(2, media.size());
        assertEquals(media.getJSONObject(0).getString("iconurl"), new ChatDao().getPhotosByType(1).get(0).getIconurl());

        Phone.tap(cell(pub, 0));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(warning.getWindow().getDecorView()).contains(edit.getString(R.string.re_upload_headimage)));
        tapText(warning, edit.getString(R.string.change));
        answer(edit, photo(0xff33cc66));
        answer(edit, null);
        Phone.waitFor(() -> App.getCurrentUser().getHeadimage() != null);
        assertEquals(App.getCurrentUser().getHeadimage(), ask("getuserinfo.do", App.getCurrentUser()).getJSONObject("result").getString("headimage"));

        Phone.tap(cell(pub, 1).findViewById(R.id.ibtnRemove));
        Phone.waitFor(() -> pub.getAdapter().getItemCount() == 2);
        media = ask("getmymedia.do", App.getCurrentUser()).getJSONArray("result");
        assertEquals(1, media.size());
        assertEquals(6, media.getJSONObject(0).getIntValue("mediatype"));

        // the albums as the server keeps them, after the local copy is gone
        new ChatDao().clearPhotos();
        ServiceLauncher.startLoadData();
        Phone.waitFor(() -> new ChatDao().getPhotosByType(6) != null && new ChatDao().getPhotosByType(6).size() == 1);
        edit.finish();
        FragmentActivity again = (FragmentActivity) Phone.start(new Intent(main, EditProfileActivity.class));
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvPrivatePhotos)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvPublicPhotos)).getAdapter().getItemCount());
    }

    @Test
    public void albumRequestsAreAcceptedDeclinedAndRevoked() throws Exception {
        UserBasicEntity dee = user("Dee", 4, null), eve = user("Eve", 2, null), fay = user("Fay", 1, null);
        upload(dee, 6, photo(0xffcc3366));
        ask("requestprialbum.do", eve, "uc", dee.getUsercode());
        ask("requestprialbum.do", fay, "uc", dee.getUsercode());
        assertEquals(1, privatePhotoFor(eve, dee));
        MainActivity main = myProfile(dee);
        assertEquals("2", text(main, R.id.tvPriAlbumNum));
        Phone.tap(main, R.id.llManageAccess);
        Activity requests = Phone.next(main);
        Phone.waitFor(() -> find(requests.getWindow().getDecorView(), eve.getNickname()) != null);
        View eveRow = row(requests, eve.getNickname()), fayRow = row(requests, fay.getNickname());
        Phone.tap(eveRow.findViewById(R.id.tvAccept));
        Phone.waitFor(() -> privatePhotoFor(eve, dee) == 2);
        Phone.tap(fayRow.findViewById(R.id.tvDecline));
        Phone.waitFor(() -> ask("getprialbumrequest.do", dee).getJSONArray("result").getJSONObject(0).getIntValue("permissions") == 3);
        assertEquals(1, privatePhotoFor(fay, dee));
        assertEquals(View.VISIBLE, row(requests, eve.getNickname()).findViewById(R.id.tvAccepted).getVisibility());
        Phone.tap(row(requests, eve.getNickname()).findViewById(R.id.tvRevoke));
        Phone.waitFor(() -> privatePhotoFor(eve, dee) == 1);

        requests.finish();
        Activity again = Phone.start(new Intent(main, RequestPhotoActivity.class));
        Phone.waitFor(() -> find(again.getWindow().getDecorView(), fay.getNickname()) != null);
        for (String who : new String[]{eve.getNickname(), fay.getNickname()}) {
            assertEquals(View.VISIBLE, row(again, who).findViewById(R.id.tvDeclined).getVisibility());
            assertEquals(View.GONE, row(again, who).findViewById(R.id.tvAccept).getVisibility());
        }
    }

    @Test
    public void requestedAlbumOpensOnceAccepted() throws Exception {
        UserBasicEntity dee = user("Dee", 16, null), eve = user("Eve", 1, null);
        upload(dee, 1, photo(0xff3366cc));
        upload(dee, 6, photo(0xffcc3366));
        MainActivity main = myProfile(eve);
        main.openUserProfilePage(dee.getUsercode(), dee.getNickname(), 16, false, -1, false);
        Button request = privatePhotoButton(Phone.next(main));
        assertEquals(View.VISIBLE, request.getVisibility());
        assertEquals(main.getString(R.string.request), request.getText().toString());

        ask("postblockuser.do", dee, "uc", eve.getUsercode());
        Phone.tap(request);
        Phone.waitFor(() -> main.getString(R.string.request).contentEquals(request.getText()));
        Phone.settle();
        assertEquals(main.getString(R.string.request), request.getText().toString());
        ask("removeblockuser.do", dee, "uc", eve.getUsercode());
        Phone.tap(request);
        Phone.waitFor(() -> ask("getprialbumrequest.do", dee).getJSONArray("result").size() == 1);
        assertEquals(main.getString(R.string.requested), request.getText().toString());

        ask("withprialbumrequest.do", dee, "uc", eve.getUsercode(), "per", 2);
        main.openUserProfilePage(dee.getUsercode(), dee.getNickname(), 16, false, -1, false);
        assertEquals(View.GONE, privatePhotoButton(Phone.next(main)).getVisibility());
    }

    @Test
    public void photoVerificationUploadsThePosePhoto() throws Exception {
        MainActivity main = myProfile(user("Gus", 1, null));
        assertEquals(main.getString(R.string.verify), text(main, R.id.tvVerifyState));
        Phone.tap(main, R.id.llVerify);
        Activity verify = Phone.next(main);
        Phone.tap(verify, R.id.btnGetVerified);
        Phone.tap(verify, R.id.btnReady);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRequest));
        String[] asked = shadowOf(verify).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        verify.onRequestPermissionsResult(0, asked, new int[asked.length]);
        answer(verify, photo(0xff996633));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.llVerified).getVisibility());
        Phone.tap(verify, R.id.btnYes);
        Phone.waitFor(() -> App.getCurrentUser().getVerifystate() == 1);
        tapText(ShadowDialog.getLatestDialog(), main.getString(R.string.ok));
        assertTrue(verify.isFinishing());
        assertEquals(1, ask("getuserinfo.do", App.getCurrentUser()).getJSONObject("result").getIntValue("verifystate"));
        assertEquals(main.getString(R.string.pending), text(main, R.id.tvVerifyState));
    }

    @Test
    public void premiumShowsTheGoldMembersEndAndClosesForOthers() throws Exception {
        UserBasicEntity hal = user("Hal", 1, null);
        java.util.function.Predicate<String> issued = BackendServer.purchaseTokenIssued;
        BackendServer.purchaseTokenIssued = "token-hal"::equals;   // Hal's own purchase, as the store would confirm it
        BackendServer.subscriptionMonths.put("gold.month", 1);
        try {
            JSONObject bought = ask("v1/googleorderverify.do", hal, "pn", "com.zalvora.transxapp", "pi", "gold.month", "token", "token-hal", "type", "subs", "orderid", "o-1");
            assertEquals(0, bought.getIntValue("status"));
            UserBasicEntity gold = bought.getObject("result", UserBasicEntity.class);
            gold.setPassword("secret1");
            MainActivity main = myProfile(gold);
            String end = app.common.DateUtils.formatDate(gold.getEndtime());
            assertEquals(View.VISIBLE, main.findViewById(R.id.rlMyPremium).getVisibility());
            assertEquals(end, text(main, R.id.tvExpireTime));
            Phone.tap(main, R.id.rlMyPremium);
            Activity premium = Phone.next(main);
            assertTrue(premium instanceof PremiumActivity && !premium.isFinishing());
            assertEquals(end, text(premium, R.id.tvExpireTime));

            Phone.signIn(user("Ida", 2, null));
            assertTrue(Phone.start(new Intent(main, PremiumActivity.class)).isFinishing());
        } finally {
            BackendServer.purchaseTokenIssued = issued;
            BackendServer.subscriptionMonths.remove("gold.month");
        }
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void agePickerSpansEighteenToAHundredYearsBack() {
        UserBasicEntity me = new UserBasicEntity();
        me.setUsercode("42");
        me.setNickname("Jo");
        me.setSessionid("s");
        Phone.signIn(me);
        Activity edit = Phone.start(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        Phone.tap(edit, R.id.llAge);
        android.widget.DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar now = Calendar.getInstance(), min = Calendar.getInstance(), max = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        max.setTimeInMillis(picker.getMaxDate());
        assertEquals(now.get(Calendar.YEAR) - 100, min.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.YEAR) - 18, max.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.MONTH), max.get(Calendar.MONTH));
        assertEquals(now.get(Calendar.DAY_OF_MONTH), max.get(Calendar.DAY_OF_MONTH));
        assertEquals(max.get(Calendar.YEAR), picker.getYear());
    }

    @Test
    public void privateAlbumOnlyForTheGendersNamed() {
        for (int gender : new int[]{1, 2, 4, 8, 16}) {
            UserBasicEntity me = new UserBasicEntity();
            me.setUsercode("42");
            me.setNickname("Jo");
            me.setGender(gender);
            Phone.signIn(me);
            boolean named = gender == 4 || gender == 8 || gender == 16;
            Activity edit = Phone.start(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
            assertEquals("gender " + gender, named ? View.VISIBLE : View.GONE, edit.findViewById(R.id.rvPrivatePhotos).getVisibility());
            assertEquals("gender " + gender, named, MyProfileFragment.getInstance().isLoadPri());
        }
    }

    /** The private photo as `viewer` gets it on `owner`'s profile: canmedia 2 open, 1 closed. */
    private static int privatePhotoFor(UserBasicEntity viewer, UserBasicEntity owner) {
        for (Object p : ask("getuserprofile.do", viewer, "usercode", owner.getUsercode()).getJSONObject("result").getJSONArray("RTimages"))
            if (((JSONObject) p).getIntValue("mediatype") == 6)
                return ((JSONObject) p).getIntValue("canmedia");
        throw new AssertionError("no private photo");
    }

    /** The request button on the private photo of a profile page once it has loaded. */
    private static Button privatePhotoButton(Activity profile) {
        ViewPager2 photos = profile.findViewById(R.id.vp2Photos);
        Phone.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        photos.setCurrentItem(1, false);
        Phone.settle();
        RecyclerView pages = (RecyclerView) photos.getChildAt(0);
        Phone.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        return pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRequest);
    }

    /** The list row that shows this user. */
    private static View row(Activity page, String nickname) {
        View v = find(page.getWindow().getDecorView(), nickname);
        while (v.getId() != R.id.llItem)
            v = (View) v.getParent();
        return v;
    }

    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- helpers: the test user, other users' phones, the tab, dialogs, pickers ----

    static final int[][] ROWS = {{R.id.llHeight, 1002}, {R.id.llEyecolor, 1026}, {R.id.llHaircolor, 1027},
            {R.id.llBodytype, 1021}, {R.id.llEthnicity, 1017}, {R.id.llSmoking, 1016}, {R.id.llDrinking, 1020},
            {R.id.llMarital, 1022}, {R.id.llSexualorientation, 1015}, {R.id.llIwant, 1019}, {R.id.llHivTest, 1030},
            {R.id.llSafeSex, 1029}};

    private static int users;

    /** A user signing up on their phone: 30 years old, with the extra profile fields given. */
    static UserBasicEntity user(String name, int gender, JSONObject extra) {
        String nick = name + (++users);   // the server runs on through the test class
        JSONObject f = extra == null ? new JSONObject() : extra;
        f.put("email", nick.toLowerCase() + "@example.org");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", gender);
        f.put("age", 30);
        f.put("birthday", (Calendar.getInstance().get(Calendar.YEAR) - 31) + "-01-01");
        return Phone.registerUser(f);
    }

    /** A user's phone asks the server (parameters in the query), as their app does. */
    static JSONObject ask(String path, UserBasicEntity as, Object... params) {
        try {
            StringBuilder q = new StringBuilder("sessionid=" + as.getSessionid());
            for (int i = 0; i < params.length; i += 2)
                q.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + path + "?" + q).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's phone uploads a photo (type 1 public, 6 private) as their app does. */
    static void upload(UserBasicEntity as, int type, File file) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + "uploadimage.do?sessionid=" + as.getSessionid() + "&type=" + type).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"imagefile\"; filename=\"p.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(file.toPath()));
        body.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toByteArray());
        }
        assertEquals(0, JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("status"));
    }

    /** Signs in, opens Main and its my-profile tab once the counts are loaded. */
    static MainActivity myProfile(UserBasicEntity me) {
        Phone.signIn(me);
        ServerConfig.port = 1;   // the chat server stays out of these jobs
        MainActivity main = (MainActivity) Phone.next(Phone.launch());
        Phone.waitFor(() -> JobRunner.pending.get() == 0);
        main.fragments.add(MyProfileFragment.getInstance());
        main.vpContent.setAdapter(new TabPagerAdapter(main.getSupportFragmentManager(), main.fragments));
        Phone.waitFor(() -> main.findViewById(R.id.llEditProfile) != null);
        return main;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void opens(Activity page, int id, Class<? extends Activity> screen) {
        Phone.tap(page, id);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(page.getResources().getResourceEntryName(id) + " opened nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Taps the visible text in a dialog (or the clickable view around it). */
    static void tapText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, found);
        while (!found.hasOnClickListeners())
            found = (View) found.getParent();
        Phone.tap(found);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    static ImproveInfoDialog improveDialog(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof ImproveInfoDialog)
                return (ImproveInfoDialog) f;
        throw new AssertionError("no option page open");
    }

    /** Taps an option of the field page the option dialog shows; gives its text. */
    static String pickOption(FragmentActivity page, int index) {
        ImproveInfoDialog d = improveDialog(page);
        ViewPager pager = d.getDialog().findViewById(R.id.ospList);
        Fragment shown = d.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        TextView option = (TextView) ((ViewGroup) shown.getView().findViewById(R.id.tcvList)).getChildAt(index);
        Phone.tap(option);
        return option.getText().toString();
    }

    static File photo(int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    private static Bitmap decode(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers what the page opened for a result: Android's picker or camera hands back the file,
     * a screen of the app (the crop, the camera stand-in) runs and hands back its own answer.
     */
    static void answer(Activity page, File file) {
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("nothing was opened for a result", asked);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", decode(file)));
        } else if (asked.intent.getComponent() == null) {
            Intent data = new Intent().setData(Uri.fromFile(file));
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, data);
        } else {
            Activity screen = Phone.start(asked.intent);
            if (!screen.isFinishing())
                answer(screen, file);
            shadowOf(page).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        Phone.settle();
    }
}
