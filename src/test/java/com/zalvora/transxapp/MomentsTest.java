/*
 * Checks the moments features end to end under Robolectric against a stub backend: the feed on
 * Main's moments tab, posting from the gallery picker, a moment's page and detail with praise,
 * block and report, the user's own moments and the notice badge. Other users act directly on the
 * server, through Phone.call or the post helper's own multipart request, while the signed-in user
 * acts through taps. until() then drives the main looper in 17 ms steps until the screen or the
 * server shows the result. newArea gives each test a fresh area, which user() writes into every
 * account it registers.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.ac.ImageBrowseActivity;
import android.datingcore.basiccore.ui.ac.MainActivity;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.datingcore.basiccore.ui.ac.MomentDetailActivity;
import android.datingcore.basiccore.ui.ac.MyMomentNoticeActivity;
import android.datingcore.basiccore.ui.ac.PostMomentActivity;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.MessageActivity;
import com.zalvora.transxapp.ui.ac.ProfileDetailActivity;
import com.zalvora.transxapp.ui.fr.MomentFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsTest {

    /**
     * old is 70, above the viewer's maximum age of 60, so its moment stays out. ann posts 15 text
     * moments and then one with two photos, 16 in all: the first page of 15 starts with the
     * newest, Sunny day, and scrolling to position 16 loads the last one.
     */
    @Test
    public void feedShowsOthersMomentsPagedAndFiltered() throws Exception {
        UserBasicEntity ann = user("Ann", 30), old = user("Old", 70), me = user("Me", 30);
        post(old, "too old for my filter", photo(Color.BLUE));
        for (int i = 0; i < 15; i++)
            post(ann, "day " + i);
        post(ann, "Sunny day", photo(Color.RED), photo(Color.GREEN));
        MainActivity main = main(me);
        MomentFragment tab = momentsTab(main);
        RecyclerView grid = tab.getView().findViewById(R.id.dataList);
        until(() -> items(grid).size() == 15);
        assertEquals("Sunny day", items(grid).get(0).getMtcontent());
        grid.scrollToPosition(16);
        until(() -> items(grid).size() == 16);
        for (MomentEntity m : items(grid))
            assertEquals(ann.getUsercode(), m.getUsercode());

        // all() skips GONE views, so index 0 is the first image actually shown in the grid.
        Phone.tap(all(grid, R.id.sdvImage).get(0));
        Activity page = Phone.next(main);
        assertTrue(page instanceof MomentActivity);
        until(() -> Phone.texts(page.getWindow().getDecorView()).contains("Sunny day"));
        assertTrue(Phone.texts(page.getWindow().getDecorView()).contains(ann.getNickname() + "'s moments"));
    }

    @Test
    public void postMomentFromTheTab() throws Exception {
        UserBasicEntity me = user("Poster", 28);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = main(me);
        MomentFragment tab = momentsTab(main);
        RecyclerView grid = tab.getView().findViewById(R.id.dataList);
        View postButton = tab.getView().findViewById(R.id.clMPost);
        until(() -> postButton.getVisibility() == View.VISIBLE);
        Phone.tap(postButton);
        // The picker is started for a result, and the test answers it as a gallery would, with two
        // file URIs in ClipData; the "2/9" on the post page counts those two picks.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo(Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo(Color.YELLOW))));
        picked.setClipData(clip);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        Activity postPage = Phone.next(main);
        assertTrue(postPage instanceof PostMomentActivity);
        assertEquals("2/9", ((TextView) postPage.findViewById(R.id.tvNumber)).getText().toString());
        Phone.type(postPage, R.id.etContext, "Hello from me");
        Phone.tap(postPage, R.id.rlDone);
        until(() -> !Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").isEmpty());
        // The server's record must hold two comma-separated image URLs and two icon URLs, one of
        // each per picked photo.
        JSONObject mine = Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0);
        assertEquals(2, mine.getString("mtimage").split(",").length);
        String[] icons = mine.getString("mticons").split(",");
        assertEquals(2, icons.length);
        // the picked PNG, compressed on the phone into a JPEG thumbnail
        byte[] uploaded = new URL(icons[0]).openStream().readAllBytes();
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);

        // Back on the tab, the new moment must head the feed, and my moments, opened from the
        // profile tab, must show it too.
        until(() -> !items(grid).isEmpty() && "Hello from me".equals(items(grid).get(0).getMtcontent()));
        Phone.screenshot(main, "target/moments-feed.png");
        Activity myPage = myMoments(main);
        until(() -> Phone.texts(myPage.getWindow().getDecorView()).contains("Hello from me"));
        Phone.screenshot(myPage, "target/moments.png");
    }

    @Test
    public void momentPagePraiseBlockReportProfileAndChat() throws Exception {
        // Sixteen newly registered fans praise the moment on the server before the viewer opens
        // it, so the detail starts at 16 praisers.
        UserBasicEntity ann = user("Bea", 30), me = user("Viewer", 30);
        post(ann, "Praise me", photo(Color.MAGENTA));
        String mtc = Phone.call(ann, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtcode");
        for (int i = 0; i < 16; i++)
            Phone.call(user("Fan" + i, 25), "postpraise.do", "mtc=" + mtc);
        MainActivity main = main(me);
        RecyclerView grid = momentsTab(main).getView().findViewById(R.id.dataList);
        until(() -> items(grid).size() == 1);
        // The feed image opens the author's moments page, and that page's first row then opens the
        // detail.
        Phone.tap(all(grid, R.id.sdvImage).get(0));
        Activity page = Phone.next(main);
        RecyclerView rows = page.findViewById(R.id.dataList);
        until(() -> !all(rows, R.id.rlItemMoment).isEmpty());
        Phone.tap(all(rows, R.id.rlItemMoment).get(0));
        Activity detail = Phone.next(page);
        assertTrue(detail instanceof MomentDetailActivity);
        RecyclerView praisers = detail.findViewById(R.id.dataList);
        until(() -> praisers.getAdapter() != null && praisers.getAdapter().getItemCount() == 16);
        TextView count = detail.findViewById(R.id.tvPraiseNum);
        assertEquals("16", count.getText().toString());

        // The count and the praiser list are checked right after the tap, before the server is
        // asked; the server's copy reaches 17 later.
        Phone.tap(detail, R.id.ivPraise);
        assertEquals("17", count.getText().toString());
        assertEquals(17, praisers.getAdapter().getItemCount());
        until(() -> Phone.call(ann, "getmomentbycode.do", "mtc=" + mtc).getJSONObject("result").getIntValue("praise") == 17);

        // Both taps only start activities, which are read back in start order from the detail's
        // shadow.
        Phone.tap(detail, R.id.ivMessage);
        assertEquals(MessageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(detail, R.id.sdvImage);
        assertEquals(ProfileDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The viewer is not the author, so no delete button shows; the menu offers block and
        // report instead.
        assertEquals(View.GONE, detail.findViewById(R.id.ivDelete).getVisibility());
        Phone.tap(detail, R.id.ivMenu);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBlockAndReport));
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        Phone.tap(report.findViewById(R.id.llReportItemType1));
        ((TextView) report.findViewById(R.id.etReportReason)).setText("spam");
        Phone.tap(report.findViewById(R.id.btnSubmit));
        // The report is confirmed by the success toast. The block that follows is confirmed by the
        // viewer's block list on the server growing to one entry.
        until(() -> main.getString(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));
        Phone.tap(detail, R.id.ivMenu);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        until(() -> Phone.call(me, "getblockusers.do", "page=0").getJSONArray("result").size() == 1);
    }

    @Test
    public void myMomentsAndAUsersMoments() throws Exception {
        UserBasicEntity cat = user("Cat", 30), me = user("Owner", 30);
        post(cat, "Cat's photo", photo(Color.CYAN));
        post(me, "My own");
        MainActivity main = main(me);
        Activity mine = myMoments(main);
        RecyclerView rows = mine.findViewById(R.id.dataList);
        until(() -> Phone.texts(rows).contains("My own"));
        assertTrue(Phone.texts(mine.getWindow().getDecorView()).contains(main.getString(R.string.my_moments)));
        // On my own moments every row offers delete and none offers the menu; on cat's moments it
        // is the reverse.
        assertEquals(1, all(rows, R.id.ivDelete).size());
        assertTrue(all(rows, R.id.ivMenu).isEmpty());

        RecyclerView grid = momentsTab(main).getView().findViewById(R.id.dataList);
        // Waits for two shown sdvImage views in the feed and taps the second, which opens the page
        // with cat's rows.
        until(() -> all(grid, R.id.sdvImage).size() == 2);
        Phone.tap(all(grid, R.id.sdvImage).get(1));
        Activity hers = Phone.next(main);
        RecyclerView catRows = hers.findViewById(R.id.dataList);
        until(() -> Phone.texts(catRows).contains("Cat's photo"));
        assertTrue(Phone.texts(catRows).contains("30. Leeds, England")); // her country is mine, so it is left out
        assertTrue(all(catRows, R.id.ivDelete).isEmpty());
        assertEquals(1, all(catRows, R.id.ivMenu).size());
        View row = all(catRows, R.id.rlItemMoment).get(0);
        RecyclerView thumbs = row.findViewById(R.id.dataList);
        // A thumbnail opens ImageBrowseActivity with the full image URL. cat's moment has one
        // photo, so its mtimage string is that single URL.
        Phone.tap(all(thumbs, R.id.sdvImage).get(0));
        Intent browse = shadowOf(hers).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        String full = Phone.call(cat, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtimage");
        assertEquals(full, browse.getStringArrayListExtra(ImageBrowseActivity.EXTRA_IMAGE_URLS).get(0));
        // Tapping the row itself, outside the thumbnails, opens the detail.
        Phone.tap(row);
        assertEquals(MomentDetailActivity.class.getName(), shadowOf(hers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesOnMyMomentsWithTheBadge() throws Exception {
        UserBasicEntity dan = user("Dan", 30), me = user("Noticed", 30);
        post(me, "Notice me");
        String mtc = Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtcode");
        // dan's praise on the viewer's moment, made before Main starts, must reach
        // App.momentNoticeNum as 1.
        Phone.call(dan, "postpraise.do", "mtc=" + mtc);
        MainActivity main = main(me);
        until(() -> App.momentNoticeNum == 1);
        Activity mine = myMoments(main);
        TextView badge = mine.findViewById(R.id.tvMtNoticeNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        Phone.tap(mine, R.id.rlNotice);
        Activity notices = Phone.next(mine);
        assertTrue(notices instanceof MyMomentNoticeActivity);
        RecyclerView rows = notices.findViewById(R.id.dataList);
        until(() -> Phone.texts(rows).contains(dan.getNickname()));
        // Opening the notices resets App.momentNoticeNum to 0.
        assertEquals(0, App.momentNoticeNum);
        assertEquals(View.VISIBLE, all(rows, R.id.ivPraised).get(0).getVisibility());
        Phone.tap(all(rows, R.id.llItem).get(0));
        Intent open = shadowOf(notices).getNextStartedActivity();
        // A notice row opens its moment by the mtcode under ConfigKeys.data, the same extra that
        // detail() sets.
        assertEquals(mtc, open.getStringExtra(app.config.ConfigKeys.data));
    }

    @Test
    public void onlyTheAuthorMayDeleteAndPraiseCountsOnce() throws Exception {
        UserBasicEntity eve = user("Eve", 30), me = user("Author", 30);
        post(eve, "Eve's");
        post(me, "Mine to delete");
        MainActivity main = main(me);
        String eves = Phone.call(eve, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtcode");
        MomentDetailActivity other = detail(main, eves);
        assertEquals(View.GONE, other.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ivMenu).getVisibility());
        // a moment with no praise yet: the first praise shows the count and the praiser
        TextView count = other.findViewById(R.id.tvPraiseNum);
        assertEquals(View.GONE, count.getVisibility());
        Phone.tap(other, R.id.ivPraise);
        // Two quick taps leave the count at 1, because the second tap adds no further praise.
        Phone.tap(other, R.id.ivPraise);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        RecyclerView praisers = other.findViewById(R.id.dataList);
        until(() -> Phone.texts(praisers).contains(me.getNickname()));
        // The praiser row shows age and place as "30 . Leeds, England, UK", country included,
        // unlike the moments row in myMomentsAndAUsersMoments.
        assertTrue(Phone.texts(praisers).contains("30 . Leeds, England, UK"));
        until(() -> Phone.call(eve, "getmomentbycode.do", "mtc=" + eves).getJSONObject("result").getIntValue("praise") == 1);

        // a praise the server refuses (the moment was deleted meanwhile) is undone and may be tried again
        post(eve, "Soon gone");
        // Result 0 of getmymoments.do is taken as the newest moment, here Soon gone.
        String gone = Phone.call(eve, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtcode");
        MomentDetailActivity late = detail(main, gone);
        until(() -> Phone.texts(late.getWindow().getDecorView()).contains("Soon gone"));
        Phone.call(eve, "delemymoment.do", "mtc=" + gone);
        // The praise is tapped after the server has deleted the moment; the button becomes enabled
        // again and the count is back at 0.
        Phone.tap(late, R.id.ivPraise);
        until(() -> late.findViewById(R.id.ivPraise).isEnabled());
        assertEquals("0", ((TextView) late.findViewById(R.id.tvPraiseNum)).getText().toString());

        String mine = Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").getJSONObject(0).getString("mtcode");
        MomentDetailActivity own = detail(main, mine);
        assertEquals(View.GONE, own.findViewById(R.id.ivMenu).getVisibility());
        // Tapping btnCancel in the dialog that ivDelete opens ends with the page finishing and the
        // server holding none of the viewer's moments.
        Phone.tap(own, R.id.ivDelete);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        until(own::isFinishing);
        assertTrue(Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").isEmpty());
    }

    @Test
    public void postNeedsTextUnlessOnlyPhotosAreAsked() throws Exception {
        UserBasicEntity me = user("Writer", 30);
        MainActivity main = main(me);
        // feature_moment_only_photo is false, so a post with neither text nor photo is refused
        // with the post_content_empty toast, and text alone is enough.
        assertFalse(main.getResources().getBoolean(R.bool.feature_moment_only_photo));
        // The post page is started directly through Phone.start, not from the tab.
        Activity post = Phone.start(new Intent(main, PostMomentActivity.class));
        Phone.tap(post, R.id.rlDone);
        assertEquals(main.getString(R.string.post_content_empty), ShadowToast.getTextOfLatestToast());
        Phone.type(post, R.id.etContext, "Words only");
        Phone.tap(post, R.id.rlDone);
        until(() -> Phone.call(me, "getmymoments.do", "page=0").getJSONArray("result").size() == 1);
    }

    // ---- helpers

    private static int serial;
    /** Each test's users live in an area of their own, and look only there, so the feeds of tests don't mix. */
    private static String area;

    @Before
    public void newArea() {
        // For example, serial 7 before this call gives "moments8-" followed by nanoTime, which is
        // new for every test.
        area = "moments" + (++serial) + "-" + System.nanoTime();
    }

    private static UserBasicEntity user(String nick, int age) {
        JSONObject f = new JSONObject();
        // Each call also raises serial, so a name such as Ann9 followed by a clock number below
        // 100000 is new even for a repeated nick. Every user is gender 1, aged as given, in Leeds,
        // England, UK, with minage 18 and maxage 60.
        String name = nick + (++serial) + System.nanoTime() % 100000;
        f.put("email", name + "@moments.test");
        f.put("password", "secret1");
        f.put("nickname", name);
        f.put("gender", 1);
        f.put("age", age);
        f.put("city", "Leeds");
        f.put("state", "England");
        f.put("country", "UK");
        f.put("minage", 18);
        f.put("maxage", 60);
        f.put("codepath", area);
        f.put("lookcodepath", area);
        return Phone.registerUser(f);
    }

    /** Lets the app run, its screen drawn frame by frame, until cond holds. */
    private static void until(java.util.function.BooleanSupplier cond) {
        // Each poll first advances the main looper by 17 ms, about one frame at 60 frames a
        // second, then checks cond; how long the wait lasts is up to Phone.waitFor.
        Phone.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            return cond.getAsBoolean();
        });
    }

    /** The signed-in user's Main, started from the launcher. */
    private static MainActivity main(UserBasicEntity me) {
        // Signs in before launching. The activity after the launcher must be a MainActivity, or
        // the cast throws.
        Phone.signIn(me);
        return (MainActivity) Phone.next(Phone.launch());
    }

    /** Main's moments tab, opened from the bottom bar. */
    private static MomentFragment momentsTab(MainActivity main) {
        return (MomentFragment) tab(main, 1);
    }

    /**
     * main.fragments is indexed like the bottom bar, so index 1 is the moments tab and index 3 the
     * profile tab.
     */
    private static Object tab(MainActivity main, int index) {
        Phone.tab(main, index);
        return main.fragments.get(index);
    }

    /** My moments, from my profile tab. */
    private static Activity myMoments(MainActivity main) {
        tab(main, 3);
        Phone.tap(main, R.id.llMoments);
        return Phone.next(main);
    }

    private static MomentDetailActivity detail(Activity from, String mtc) {
        // Opens a detail directly from an mtcode, the way a notice row does, and returns once
        // ivPraise exists in the layout.
        Intent i = new Intent(from, MomentDetailActivity.class);
        i.putExtra(app.config.ConfigKeys.data, mtc);
        MomentDetailActivity page = (MomentDetailActivity) Phone.start(i);
        until(() -> page.findViewById(R.id.ivPraise) != null);
        return page;
    }

    /**
     * Returns the adapter's data, not its views, so items off screen count; an adapter that is not
     * a BaseListAdapter throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static List<MomentEntity> items(RecyclerView list) {
        return ((android.datingcore.basiccore.app.BaseListAdapter<MomentEntity, ?>) list.getAdapter()).getItems();
    }

    /** The shown views with this id under root, top to bottom. */
    private static List<View> all(View root, int id) {
        // Searches depth first, in child order. A GONE view is left out but its children are still
        // searched, and INVISIBLE views count as shown.
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.getVisibility() != View.GONE)
            out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** A small picture in the app's files, as a gallery would hold it. */
    private static File photo(int color) throws Exception {
        // A 64 by 48 bitmap filled with one colour and saved as PNG, which ignores the quality of
        // 100. createTempFile gives each call its own file in the app's files directory.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getFilesDir());
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** That user posts a moment from their own phone (postmoment.do, multipart). */
    private static void post(UserBasicEntity u, String text, File... photos) throws Exception {
        // Sends the moment as its author would: the session id and URL-encoded text in the query,
        // and the photos in a multipart body built by hand with boundary part. Each photo goes in
        // twice, as iconfile<i> and imagefile<i>, so two photos give the four parts iconfile0,
        // imagefile0, iconfile1 and imagefile1; with no photos the body is only the closing
        // --part--. A status other than 0 fails the test, and an HTTP error status makes
        // getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + "postmoment.do?sessionid="
                + u.getSessionid() + "&c=" + URLEncoder.encode(text, "UTF-8")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < photos.length; i++)
            for (String name : new String[]{"iconfile" + i, "imagefile" + i}) {
                body.write(("--part\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"p.png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(photos[i].toPath()));
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        body.write("--part--\r\n".getBytes(StandardCharsets.UTF_8));
        c.getOutputStream().write(body.toByteArray());
        assertEquals(0, JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("status"));
    }
}
