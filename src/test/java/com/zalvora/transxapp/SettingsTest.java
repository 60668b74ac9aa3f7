package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.DownloadService;
import android.datingcore.basiccore.ui.ac.BlockMemberActivity;
import android.datingcore.basiccore.ui.ac.DisableAccountActivity;
import android.datingcore.basiccore.ui.ac.FeedbackActivity;
import android.datingcore.basiccore.ui.ac.FeedbackDetailActivity;
import android.datingcore.basiccore.ui.ac.ImageBrowseActivity;
import android.datingcore.basiccore.ui.ac.NotificationActivity;
import android.datingcore.basiccore.ui.ac.PostFeedbackActivity;
import android.datingcore.basiccore.ui.ac.SetEmailActivity;
import android.datingcore.basiccore.ui.ac.SetPasswordActivity;
import android.datingcore.basiccore.ui.ac.VideoPlayActivity;
import android.datingcore.basiccore.ui.ac.WebBrowseActivity;
import android.datingcore.basiccore.ui.dg.PostReplyDialog;
import android.datingcore.basiccore.ui.dg.RateUsStarDialog;
import android.datingcore.basiccore.ui.dg.ReportBlockDialog;
import android.datingcore.basiccore.videoplay.SurfaceVideoView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ApiUrls;
import app.config.ConfigKeys;
import app.config.ServerConfig;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.ui.ac.StartActivity;

import model.ConversationRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Settings and account jobs, each from Main with the backend running: notifications, email, password,
 * disable, delete, log out, blocked members, feedback, rate us, app update and the viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PW = "secret1";
    private static int users;

    /**
     * These jobs need no chat: while the backend does not yet keep the chat server's accounts in step,
     * a refused chat login makes the app sign in again and again, each time with a new session, so the
     * chat port is pointed where nothing listens.
     */
    @Before
    public void noChat() {
        App.logout();
        ServerConfig.port = 1;
    }

    @After
    public void chatBack() {
        ServerConfig.port = 5222;
    }

    static UserBasicEntity newUser() {
        JSONObject f = new JSONObject();
        String name = "set" + System.currentTimeMillis() % 100000000 + "x" + users++;
        f.put("email", name + "@example.com");
        f.put("password", PW);
        f.put("nickname", name);
        f.put("gender", 1);
        f.put("age", 30);
        return Phone.registerUser(f);
    }

    /** The backend answer to a form POST, as another phone or the server's own check would see it. */
    static JSONObject http(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String get(String url) {
        try {
            return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Activity main(UserBasicEntity user) {
        Phone.server();
        Phone.signIn(user);
        return Phone.next(Phone.launch());
    }

    static Activity settings(UserBasicEntity user) {
        Activity main = main(user);
        Phone.tap(main, R.id.rlSetting);
        return Phone.next(main);
    }

    /** Taps a row and opens the page it starts, keeping the controller for the page's later lifecycle. */
    static ActivityController<? extends Activity> openKeep(Activity page, int row) {
        Phone.tap(page, row);
        Intent intent = shadowOf(page).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity open(Activity page, int row) {
        Phone.tap(page, row);
        return Phone.next(page);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void tapIn(Dialog d, int id) {
        Phone.tap(d.findViewById(id));
    }

    /** A layout pass on a 720x1280 screen, as the next frame would make it. */
    static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return root;
    }

    /** The texts on the page, as the next frame draws them. */
    static String screen(Activity page) {
        return String.join("|", Phone.texts(laidOut(page.getWindow().getDecorView())));
    }

    static String dialogText() {
        return String.join("|", Phone.texts(dialog().getWindow().getDecorView()));
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types the password into the PasswordDialog on screen and confirms. */
    static void confirmPassword(String pw) {
        Dialog d = dialog();
        ((TextView) d.findViewById(R.id.letPassword)).setText(pw);
        tapIn(d, R.id.btnConfirm);
    }

    /** The page logged out to the splash: no stored user, no local chat data. */
    static void assertLoggedOutToSplash(Activity page) {
        Phone.waitFor(page::isFinishing);
        assertNull(App.getCurrentUser());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        List<ConversationRecord> chats = new ChatDao().getRecentConversations();
        assertTrue(chats == null || chats.isEmpty());
    }

    static int login(String email, String pw) {
        return http("login.do", "email", email, "password", pw).getIntValue("status");
    }

    /** The splash's login screen, as a user signs in after logging out. */
    static Activity loginFromSplash(String email, String pw) {
        Activity splash = Phone.launch();
        Activity login = open(splash, R.id.btnLogin);
        Phone.type(login, R.id.letEmail, email);
        Phone.type(login, R.id.letPassword, pw);
        Phone.tap(login, R.id.btnSigin);
        return login;
    }

    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    // ---- jobs ----

    @Test
    public void settingsRowsLeadToTheirPages() {
        Activity s = settings(newUser());
        Object[][] rows = {{R.id.llNotice, NotificationActivity.class}, {R.id.llChangeEmail, SetEmailActivity.class},
                {R.id.llChangePassword, SetPasswordActivity.class}, {R.id.llBlocked, BlockMemberActivity.class},
                {R.id.llDisable, DisableAccountActivity.class}, {R.id.llFeedback, FeedbackActivity.class},
                {R.id.llTermService, WebBrowseActivity.class}, {R.id.llPrivacy, WebBrowseActivity.class}};
        for (Object[] row : rows) {
            Activity page = open(s, (Integer) row[0]);
            assertEquals(row[1], page.getClass());
        }
        Phone.tap(s, R.id.llRateUs);
        assertTrue(dialog() instanceof RateUsStarDialog);
        dialog().dismiss();
        Phone.tap(s, R.id.llVersion);
        assertTrue(dialogText().contains(str(R.string.new_version)));
        dialog().dismiss();
        Phone.tap(s, R.id.llLogout);
        assertTrue(dialogText().contains(str(R.string.logout_context)));
    }

    @Test
    public void notificationSwitchesAreSavedAndSynced() {
        assertEquals(2131362941, R.id.tvDone);
        UserBasicEntity u = newUser();
        ActivityController<? extends Activity> c = openKeep(settings(u), R.id.llNotice);
        SwitchButton message = c.get().findViewById(R.id.sbNewMessage);
        boolean was = message.isChecked();
        Phone.tap(message);
        Phone.tap(c.get(), R.id.rlBack);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        int want = was ? 2 : 1;
        assertEquals(want, App.getCurrentUser().getNoticechat());
        Phone.waitFor(() -> http("getuserinfo.do", "sessionid", u.getSessionid()).getJSONObject("result").getIntValue("noticechat") == want);
    }

    @Test
    public void changeEmailLogsOutAndTheNewEmailSignsIn() {
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llChangeEmail);
        assertFalse(screen(page).contains(u.getEmail()));
        String email = "new" + u.getEmail();
        Phone.type(page, R.id.etNEmail, email);
        Phone.type(page, R.id.etPassword, PW);
        Phone.tap(page, R.id.btnConfirm);
        assertLoggedOutToSplash(page);
        assertEquals(0, login(email, PW));
        assertEquals(12, login(u.getEmail(), PW));
    }

    @Test
    public void changePasswordLogsOutAndTheNewPasswordSignsIn() {
        assertEquals(2131361954, R.id.btnDisable);
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llChangePassword);
        Phone.type(page, R.id.etOldPassword, PW);
        Phone.type(page, R.id.etNewPassword, "better2");
        Phone.type(page, R.id.etNewPasswordC, "better2");
        Phone.tap(page, R.id.btnConfirm);
        assertLoggedOutToSplash(page);
        assertEquals(11, login(u.getEmail(), PW));
        assertEquals(0, login(u.getEmail(), "better2"));
    }

    @Test
    public void disableLogsOutAndTheNextLoginOffersReactivation() {
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llDisable);
        Phone.tap(page, R.id.btnDisable);
        confirmPassword(PW);
        assertLoggedOutToSplash(page);

        Activity login = loginFromSplash(u.getEmail(), PW);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(str(R.string.reactivate)));
        tapIn(dialog(), R.id.btnConfirm);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Main", nextPage(login));
        assertEquals(0, login(u.getEmail(), PW));
    }

    static String nextPage(Activity from) {
        String cls = shadowOf(from).getNextStartedActivity().getComponent().getClassName();
        return vip.VipManager.getInstance().getActivityClass("Main").getName().equals(cls) ? "Main" : cls;
    }

    @Test
    public void deleteLogsOutAndTheAccountIsGone() {
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llDisable);
        Phone.tap(page, R.id.btnDelete);
        confirmPassword(PW);
        assertLoggedOutToSplash(page);
        assertEquals(20, login(u.getEmail(), PW));
    }

    @Test
    public void logoutGoesToTheSplashAndTheNextAccountSeesOnlyItsOwnData() {
        UserBasicEntity first = newUser(), second = newUser();
        Activity s = settings(first);
        ConversationRecord chat = new ConversationRecord();
        chat.setUserCode("someone");
        chat.setUserName("A chat of the first account");
        chat.setMessageTime(System.currentTimeMillis());
        new ChatDao().saveConversation(chat);
        Phone.tap(s, R.id.llLogout);
        tapIn(dialog(), R.id.btnConfirm);
        assertLoggedOutToSplash(s);

        Activity login = loginFromSplash(second.getEmail(), PW);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = Phone.next(login);
        assertEquals(second.getUsercode(), App.getCurrentUser().getUsercode());
        assertTrue(new ChatDao().getRecentConversations().isEmpty());
        Phone.tap(main, R.id.rlSetting);
        Activity email = open(Phone.next(main), R.id.llChangeEmail);
        Phone.tap(email, R.id.tivShowEmail);
        confirmPassword(PW);
        assertTrue(screen(email).contains(second.getEmail()));
    }

    @Test
    public void blockedMembersAreListedAndUnblocked() {
        UserBasicEntity u = newUser(), other = newUser();
        assertEquals(0, http("postblockuser.do", "sessionid", u.getSessionid(), "uc", other.getUsercode()).getIntValue("status"));
        Activity page = open(settings(u), R.id.llBlocked);
        Phone.waitFor(() -> screen(page).contains(other.getNickname()));
        RecyclerView list = page.findViewById(R.id.dataList);
        Phone.tap(list.findViewById(R.id.ivUnBlock));
        Phone.waitFor(() -> !screen(page).contains(other.getNickname()));
        assertEquals(0, http("getblockusers.do", "sessionid", u.getSessionid(), "page", "0").getJSONArray("result").size());
    }

    @Test
    public void feedbackIsPostedWithPhotosListedAndAnswered() throws Exception {
        UserBasicEntity u = newUser();
        Activity s = settings(u);
        Phone.tap(s, R.id.llRateUs);
        Dialog rate = dialog();
        laidOut(rate.getWindow().getDecorView());
        RecyclerView stars = rate.findViewById(R.id.dataStars);
        Phone.tap(stars.getChildAt(1).findViewById(R.id.iv_star));
        tapIn(rate, R.id.btnYes);
        Activity post = Phone.next(s);
        assertEquals(PostFeedbackActivity.class, post.getClass());
        assertEquals(View.GONE, post.findViewById(R.id.etEmail).getVisibility());
        Phone.type(post, R.id.etTitle, "Photos do not load");
        Phone.type(post, R.id.etConnect, "The second photo stays grey.");
        screen(post);
        RecyclerView photos = post.findViewById(R.id.dataList);
        Phone.tap(photos.getChildAt(0).findViewById(R.id.sdvUrl));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("shot.jpg"))));
        assertTrue(screen(post).contains("1/3"));
        Phone.tap(post, R.id.tvDone);
        Phone.waitFor(() -> str(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));

        Activity list = open(s, R.id.llFeedback);
        Phone.waitFor(() -> screen(list).contains("Photos do not load"));
        RecyclerView rows = list.findViewById(R.id.dataList);
        Phone.tap(rows.findViewById(R.id.rlItem));
        Activity detail = Phone.next(list);
        assertEquals(FeedbackDetailActivity.class, detail.getClass());
        Phone.waitFor(() -> screen(detail).contains("The second photo stays grey."));
        Phone.tap(detail, R.id.btnReply);
        Dialog reply = dialog();
        assertTrue(reply instanceof PostReplyDialog);
        ((TextView) reply.findViewById(R.id.etContext)).setText("It happens on Wi-Fi only.");
        tapIn(reply, R.id.btnSend);
        Phone.waitFor(() -> screen(detail).contains("It happens on Wi-Fi only."));
    }

    @Test
    public void rateUsWithHighStarsLeadsToTheStorePage() {
        Activity s = settings(newUser());
        Phone.tap(s, R.id.llRateUs);
        Dialog rate = dialog();
        laidOut(rate.getWindow().getDecorView());
        RecyclerView stars = rate.findViewById(R.id.dataStars);
        Phone.tap(stars.getChildAt(4).findViewById(R.id.iv_star));
        assertTrue(dialogText().contains(str(R.string.Review)));
        tapIn(rate, R.id.btnYes);
        Intent store = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zalvora.transxapp", store.getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void anUpdateIsOfferedThenDownloadedFromTheServerWithItsNotification() throws Exception {
        byte[] apk = "the next build of the app".getBytes(StandardCharsets.UTF_8);
        Phone.server().publishVersion(2, "1.1", "Photos load faster.", false, apk);
        try {
            main(newUser());
            Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("Photos load faster."));
            tapIn(dialog(), R.id.btnConfirm);
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            Phone.waitFor(() -> str(R.string.download_none).equals(ShadowToast.getTextOfLatestToast()));
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "1.1.apk");
            assertEquals(new String(apk, StandardCharsets.UTF_8), new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
            assertEquals(str(R.string.str_download_none), shown.extras.getString(android.app.Notification.EXTRA_TEXT));
            assertEquals("application/vnd.android.package-archive", shadowOf(shown.contentIntent).getSavedIntent().getType());
        } finally {
            Phone.server().publishVersion(1, "1.0", "", false, new byte[]{1});
        }
    }

    @Test
    public void theImageViewerPagesThroughAFeedbacksPhotosAndOffersAReport() throws Exception {
        UserBasicEntity u = newUser();
        Activity s = settings(u);
        final Object[] done = new Object[1];
        UserApi.uploadImages("", "Two photos", "See both.", 1, "", picture("a.jpg").getPath() + "," + picture("b.jpg").getPath(),
                new ResponseCallback<android.datingcore.basiccore.entity.ResponseEntity>() {
                    public void onSuccess(android.datingcore.basiccore.entity.ResponseEntity r) { done[0] = r.getStatus(); }
                    public void onError(Throwable ex, boolean b) { done[0] = ex; }
                    public void onFinished() { }
                });
        Phone.waitFor(() -> done[0] != null);
        assertEquals(0, done[0]);
        Activity list = open(s, R.id.llFeedback);
        Phone.waitFor(() -> screen(list).contains("Two photos"));
        Phone.tap(((RecyclerView) list.findViewById(R.id.dataList)).findViewById(R.id.rlItem));
        Activity detail = Phone.next(list);
        Phone.waitFor(() -> screen(detail).contains("See both."));
        Phone.tap(detail.getWindow().getDecorView().findViewById(R.id.sdvUrl));
        Activity viewer = Phone.next(detail);
        assertEquals(ImageBrowseActivity.class, viewer.getClass());
        assertTrue(screen(viewer).contains("1/2"));
        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(screen(viewer).contains("2/2"));
        Phone.tap(viewer, R.id.ivReport);
        assertTrue(dialog() instanceof ReportBlockDialog);
    }

    @Test
    public void theVideoPlayerPlaysAServerVideoWithOnePlayerAfterAResume() throws Exception {
        UserBasicEntity u = newUser();
        Activity main = main(u);
        final Object[] video = new Object[1];
        UserApi.uploadSourceFile(picture("cover.jpg").getPath(), picture("clip.mp4").getPath(),
                new ResponseCallback<android.datingcore.basiccore.entity.ResponseEntity>() {
                    public void onSuccess(android.datingcore.basiccore.entity.ResponseEntity r) { video[0] = JSON.parseObject(r.getResult()).getString("soureurl"); }
                    public void onError(Throwable ex, boolean b) { video[0] = ex; }
                    public void onFinished() { }
                });
        Phone.waitFor(() -> video[0] != null);
        String url = (String) video[0];
        assertTrue(url.startsWith(ApiUrls.baseUrl));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The loading circle spins until the video is ready: frames wait until the player has a surface.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(main, VideoPlayActivity.class).putExtra(ConfigKeys.showVideoUrl, url);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        ViewGroup box = c.get().findViewById(R.id.rlVideo);
        c.pause().resume();
        assertEquals(1, box.getChildCount());
        SurfaceVideoView player = find(box, SurfaceVideoView.class);
        SurfaceHolder holder = player.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf((android.view.SurfaceView) player).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(holder);
        ShadowChoreographer.setPaused(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Phone.waitFor(player::isPlaying);
    }

    @SuppressWarnings("unchecked")
    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v))
            return (V) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null)
                    return f;
            }
        return null;
    }

    @Test
    public void theTermsAndPrivacyPagesComeFromTheServer() {
        Activity s = settings(newUser());
        Activity terms = open(s, R.id.llTermService);
        String url = shadowOf((android.webkit.WebView) terms.findViewById(R.id.wvContext)).getLastLoadedUrl();
        assertEquals(ApiUrls.baseUrl + str(R.string.url_team_service), url);
        assertTrue(screen(terms).contains(str(R.string.agreement_service)));
        assertTrue(get(url).contains("Terms of service"));
        Activity privacy = open(s, R.id.llPrivacy);
        String purl = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.wvContext)).getLastLoadedUrl();
        assertTrue(get(purl).contains("Privacy policy"));
    }

    // ---- rules ----

    @Test
    public void aWrongPasswordIsRefusedOnEachAccountAction() {
        UserBasicEntity u = newUser();
        Activity s = settings(u);
        String wrong = str(R.string.password_wrong);
        Activity email = open(s, R.id.llChangeEmail);
        Phone.type(email, R.id.etNEmail, "other" + u.getEmail());
        Phone.type(email, R.id.etPassword, "wrong12");
        Phone.tap(email, R.id.btnConfirm);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());

        Activity password = open(s, R.id.llChangePassword);
        Phone.type(password, R.id.etOldPassword, "wrong12");
        Phone.type(password, R.id.etNewPassword, "better2");
        Phone.type(password, R.id.etNewPasswordC, "better2");
        Phone.tap(password, R.id.btnConfirm);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());

        Activity disable = open(s, R.id.llDisable);
        for (int button : new int[]{R.id.btnDisable, R.id.btnDelete}) {
            ShadowToast.reset();
            Phone.tap(disable, button);
            confirmPassword("wrong12");
            assertEquals(wrong, ShadowToast.getTextOfLatestToast());
            assertTrue(dialog().isShowing());
            dialog().dismiss();
        }
        Phone.settle();
        for (Activity page : new Activity[]{email, password, disable})
            assertFalse(page.isFinishing());
        JSONObject me = http("getuserinfo.do", "sessionid", App.getCurrentUser().getSessionid());
        assertEquals(0, me.getIntValue("status"));
        assertEquals(u.getEmail(), me.getJSONObject("result").getString("email"));
    }

    @Test
    public void feedbackNeedsAnEmailOnlyWhenLoggedOut() {
        UserBasicEntity u = newUser();
        Activity login = loginFromSplash(u.getEmail(), "wrong12");
        Phone.waitFor(() -> login.findViewById(R.id.tvContactUs).getVisibility() == View.VISIBLE);
        Activity post = open(login, R.id.tvContactUs);
        assertEquals(View.VISIBLE, post.findViewById(R.id.etEmail).getVisibility());
        Phone.type(post, R.id.etTitle, "Cannot log in");
        Phone.type(post, R.id.etConnect, "My password is refused.");
        Phone.tap(post, R.id.tvDone);
        assertEquals(str(R.string.feedback_error_de), ShadowToast.getTextOfLatestToast());
        Phone.type(post, R.id.etEmail, u.getEmail());
        Phone.tap(post, R.id.tvDone);
        Phone.waitFor(() -> str(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));
        String session = http("login.do", "email", u.getEmail(), "password", PW).getJSONObject("result").getString("sessionid");
        assertEquals("Cannot log in", http("getfeedbacks.do", "sessionid", session, "page", "0").getJSONArray("result").getJSONObject(0).getString("title"));
    }

    @Test
    public void logoutClearsTheStoredUserSoTheNextStartShowsTheSplash() {
        Activity s = settings(newUser());
        Phone.tap(s, R.id.llLogout);
        tapIn(dialog(), R.id.btnConfirm);
        assertLoggedOutToSplash(s);
        assertNull(new app.storage.UserCache(RuntimeEnvironment.getApplication()).loadUser());
        Activity splash = Phone.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnLogin).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
