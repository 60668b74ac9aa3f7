/*
 * Robolectric tests that drive the app's settings and account screens against a running backend,
 * using the Phone helper to sign in, launch pages, tap, type and wait. Each test makes a fresh
 * account with newUser and reaches its screen through main, settings and open, which chain taps to
 * the activity each tap started. The test then checks both what the screens show and what the
 * server holds, the latter through direct form POSTs made by http. Static app state is shared
 * between tests, so the @After method drops the chat connection, the stored user and reservedFlag
 * after each one. The update test also restores the version it published on the shared server.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.DownloadService;
import android.datingcore.basiccore.ui.ac.*;
import android.datingcore.basiccore.ui.dg.PostReplyDialog;
import android.datingcore.basiccore.ui.dg.RateUsStarDialog;
import android.datingcore.basiccore.ui.dg.ReportBlockDialog;
import android.datingcore.basiccore.videoplay.SurfaceVideoView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ApiUrls;
import app.config.ConfigKeys;
import app.storage.ChatDao;
import app.storage.UserCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.ui.ac.StartActivity;

import model.ConversationRecord;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/**
 * Settings and the account, each job from Main with the backend running: notifications, email,
 * password, disable, delete, log out, blocked members, feedback, rate us, app update, the viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Every account newUser makes gets this password; tests type it to confirm account actions and
     * send it to login.do.
     */
    private static final String PW = "secret1";
    /**
     * Counter added to each generated name, so two accounts made within the same millisecond still
     * get distinct emails.
     */
    private static int users;

    /** Tests of a class share the app's statics: each ends logged out and off the chat, as a new start of the app. */
    @After
    public void loggedOut() {
        // Pending work is settled first, so callbacks still queued from the test run before the
        // chat connection and stored user are dropped. The flag is cleared as the password test
        // clears it before its fresh start of Main.
        Phone.settle();
        xmpp.ConnectionManager.getInstance().disconnect();
        App.logout();
        App.reservedFlag = false;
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

    /** The backend's answer to a form POST, as another phone or a check on the server sees it. */
    static JSONObject http(String path, String... kv) {
        try {
            // The arguments after the path alternate name and value. Only the values are
            // URL-encoded, so ("email","a@b","pw","p w") becomes "email=a%40b&pw=p+w".
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + path).openConnection();
            // Enabling output makes HttpURLConnection send a POST carrying the form body.
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the input stream completes the request; the body must be a JSON object, or
            // parseObject fails.
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // I/O failures become AssertionError, so calling tests need no throws clause and fail
            // with the cause attached.
            throw new AssertionError(e);
        }
    }

    static int login(String email, String pw) {
        // Only the status field is returned. Logins made after a successful flow expect 0, and
        // refused logins are checked against the specific code the server answers with.
        return http("login.do", "email", email, "password", pw).getIntValue("status");
    }

    static Activity main(UserBasicEntity user) {
        // The user is stored as signed in before launch, so the launched start page moves straight
        // on to the page returned here.
        Phone.signIn(user);
        return Phone.next(Phone.launch());
    }

    static Activity settings(UserBasicEntity user) {
        return open(main(user), R.id.rlSetting);
    }

    static Activity open(Activity page, int id) {
        // The returned activity is whatever the tap started; a tap that opens a dialog instead
        // leaves nothing for next to return.
        Phone.tap(page, id);
        return Phone.next(page);
    }

    static Dialog dialog() {
        // This is the latest dialog Robolectric recorded, which may already be dismissed; callers
        // that need a visible one check isShowing or use shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void tapIn(Dialog d, int id) {
        Phone.tap(d.findViewById(id));
    }

    /** A layout pass on a 720x1280 screen, as the next frame makes it. */
    static View laidOut(View root) {
        // The width is fixed at 720 and the height may grow to 1280. Layout then uses the measured
        // height. RecyclerView creates its rows only during layout, so getChildAt on a list
        // returns null until this runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return root;
    }

    /** The texts on the page, as the next frame draws them. */
    static String screen(Activity page) {
        // Texts are joined with "|" so that a contains check can find any single text on the page.
        return String.join("|", Phone.texts(laidOut(page.getWindow().getDecorView())));
    }

    /** The dialog on screen that shows this text. */
    static Dialog shown(String text) {
        // Every shown dialog is searched, not only the latest, and hidden ones are skipped. The
        // result is null when no visible dialog has the text, which lets callers poll until one
        // appears.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && Phone.texts(d.getWindow().getDecorView()).contains(text))
                return d;
        return null;
    }

    static String dialogText() {
        return String.join("|", Phone.texts(dialog().getWindow().getDecorView()));
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps star n (1 to 5) in the rate-us dialog on screen. */
    static Dialog rate(int n) {
        // Stars are list rows, so star n is child n-1. For example, rate(2) taps the second row's
        // star after a layout pass creates the rows.
        Dialog rate = dialog();
        assertTrue(rate instanceof RateUsStarDialog);
        laidOut(rate.getWindow().getDecorView());
        Phone.tap(((RecyclerView) rate.findViewById(R.id.dataStars)).getChildAt(n - 1).findViewById(R.id.iv_star));
        return rate;
    }

    /** Types the password into the PasswordDialog on screen and confirms. */
    static void confirmPassword(String pw) {
        ((TextView) dialog().findViewById(R.id.letPassword)).setText(pw);
        // The dialog is looked up again after typing, and still resolves to the same latest
        // dialog.
        tapIn(dialog(), R.id.btnConfirm);
    }

    /** The page logged out to the splash: no stored user, no local chat data. */
    static void assertLoggedOutToSplash(Activity page) {
        // The page finishes asynchronously, so this waits for it. The local chat list may come
        // back as null or as empty, and both count as cleared.
        Phone.waitFor(page::isFinishing);
        assertNull(App.getCurrentUser());
        assertEquals(StartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        List<ConversationRecord> chats = new ChatDao().getRecentConversations();
        assertTrue(chats == null || chats.isEmpty());
    }

    /** The splash's login screen, as a user signs in after logging out. */
    static Activity loginFromSplash(String email, String pw) {
        // Each call launches a fresh start page. The login page is returned as soon as sign-in is
        // tapped, so callers wait for the next started activity or a dialog themselves.
        Activity login = open(Phone.launch(), R.id.btnLogin);
        Phone.type(login, R.id.letEmail, email);
        Phone.type(login, R.id.letPassword, pw);
        Phone.tap(login, R.id.btnSigin);
        return login;
    }

    static File picture(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The picture is a 40x30 image of one colour, compressed as JPEG at quality 90. Its
        // content is JPEG whatever extension the name carries, and reusing a name overwrites the
        // file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** The answer of a call the app's own API makes, waited for. */
    static ResponseEntity answer(java.util.function.Consumer<ResponseCallback<ResponseEntity>> call) {
        // A one-element array lets the anonymous callback hand its result out to this method,
        // which polls until either callback has stored something.
        Object[] out = new Object[1];
        call.accept(new ResponseCallback<ResponseEntity>() {
            public void onSuccess(ResponseEntity r) { out[0] = r; }
            public void onError(Throwable ex, boolean b) { out[0] = ex; }
            public void onFinished() { }
        });
        Phone.waitFor(() -> out[0] != null);
        return (ResponseEntity) out[0];
    }

    // ---- jobs ----

    @Test
    public void settingsRowsLeadToTheirPages() {
        Activity s = settings(newUser());
        // Every row is opened from the same settings page, which stays underneath. Both the terms
        // row and the privacy row lead to the web page activity.
        Object[][] rows = {{R.id.llNotice, NotificationActivity.class}, {R.id.llChangeEmail, SetEmailActivity.class},
                {R.id.llChangePassword, SetPasswordActivity.class}, {R.id.llBlocked, BlockMemberActivity.class},
                {R.id.llDisable, DisableAccountActivity.class}, {R.id.llFeedback, FeedbackActivity.class},
                {R.id.llTermService, WebBrowseActivity.class}, {R.id.llPrivacy, WebBrowseActivity.class}};
        for (Object[] row : rows)
            assertEquals(row[1], open(s, (Integer) row[0]).getClass());
        // The version row opens a dialog instead of a page, so the check is on the dialog's text.
        Phone.tap(s, R.id.llVersion);
        assertTrue(dialogText().contains(str(R.string.new_version)));
    }

    @Test
    public void notificationSwitchesAreSavedAndSynced() {
        assertEquals(2131362941, R.id.tvDone);
        UserBasicEntity u = newUser();
        Activity s = settings(u);
        Phone.tap(s, R.id.llNotice);
        // The notification page is built by hand from the intent settings started, so the test
        // controls its pause, stop and destroy before checking the saved value.
        ActivityController<NotificationActivity> c = Robolectric.buildActivity(NotificationActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        for (int id : new int[]{R.id.sbNewMessage, R.id.sbSystemMessage, R.id.sbNewMatch, R.id.sbNewLikeMe})
            assertTrue(((SwitchButton) c.get().findViewById(id)).isChecked()); // a new account's notices are on
        Phone.tap(c.get().findViewById(R.id.sbNewMessage));
        Phone.tap(c.get(), R.id.rlBack);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // The local user changes when the page is left, while the server copy is updated
        // asynchronously and is therefore polled.
        assertEquals(2, App.getCurrentUser().getNoticechat()); // off
        Phone.waitFor(() -> http("getuserinfo.do", "sessionid", u.getSessionid()).getJSONObject("result").getIntValue("noticechat") == 2);
    }

    @Test
    public void changeEmailLogsOutAndTheNewEmailSignsIn() {
        UserBasicEntity u = newUser();
        // The first opening is cancelled to check that cancel finishes the page; a second opening
        // then does the real change.
        Activity s = settings(u), left = open(s, R.id.llChangeEmail);
        Phone.tap(left, R.id.btnCancel);
        assertTrue(left.isFinishing());
        Activity page = open(s, R.id.llChangeEmail);
        // The current email is not on screen until it is revealed, as the logout test does through
        // tivShowEmail and a password.
        assertFalse(screen(page).contains(u.getEmail()));
        Phone.type(page, R.id.etNEmail, "new" + u.getEmail());
        Phone.type(page, R.id.etPassword, PW);
        Phone.tap(page, R.id.btnConfirm);
        assertLoggedOutToSplash(page);
        // After the change, the new email logs in with status 0 while the old one is refused with
        // status 12.
        assertEquals(0, login("new" + u.getEmail(), PW));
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
        // The old password is now refused with status 11.
        assertEquals(11, login(u.getEmail(), PW));
        Activity login = loginFromSplash(u.getEmail(), "better2");
        // Signing in with the new password is complete once the login page starts its next
        // activity.
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        App.reservedFlag = false; // the app started again, with the session the login stored
        // Main is started again with the user the login stored. The chat connection authenticating
        // shows that stored session is accepted.
        main(App.getCurrentUser());
        Phone.waitFor(() -> xmpp.ConnectionManager.getInstance().getConnection() != null
                && xmpp.ConnectionManager.getInstance().getConnection().isAuthenticated());
    }

    @Test
    public void disableLogsOutAndTheNextLoginOffersReactivation() {
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llDisable);
        Phone.tap(page, R.id.btnDisable);
        confirmPassword(PW);
        assertLoggedOutToSplash(page);
        // The server records each path's query string, so the password must travel in the request
        // body to stay out of it.
        assertFalse(Phone.server().lastQuery.get("v1/disable.do").contains("pwd")); // the password goes in the body

        Activity login = loginFromSplash(u.getEmail(), PW);
        // Logging in to a disabled account shows a reactivate dialog instead of going straight to
        // the main page.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(str(R.string.reactivate)));
        tapIn(dialog(), R.id.btnConfirm);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Confirming reactivation opens the class VipManager maps for "Main", and a plain login
        // then succeeds again.
        assertEquals(vip.VipManager.getInstance().getActivityClass("Main"), Phone.next(login).getClass());
        assertEquals(0, login(u.getEmail(), PW));
    }

    @Test
    public void deleteLogsOutAndTheAccountIsGone() {
        UserBasicEntity u = newUser();
        Activity page = open(settings(u), R.id.llDisable);
        Phone.tap(page, R.id.btnDelete);
        confirmPassword(PW);
        assertLoggedOutToSplash(page);
        assertFalse(Phone.server().lastQuery.get("v1/delete.do").contains("pwd"));
        // Once the account is deleted, its login is refused with status 20.
        assertEquals(20, login(u.getEmail(), PW));
    }

    @Test
    public void logoutClearsTheUserAndTheNextAccountSeesOnlyItsOwnData() {
        UserBasicEntity first = newUser(), second = newUser();
        Activity s = settings(first);
        // A conversation is saved for the first account, so the empty list checked after logout
        // proves that logout removed it.
        ConversationRecord chat = new ConversationRecord();
        chat.setUserCode("someone");
        chat.setUserName("A chat of the first account");
        chat.setMessageTime(System.currentTimeMillis());
        new ChatDao().saveConversation(chat);
        Phone.tap(s, R.id.llLogout);
        tapIn(dialog(), R.id.btnConfirm);
        assertLoggedOutToSplash(s);
        // Besides the in-memory user, the user cache on disk is also cleared.
        assertNull(new UserCache(RuntimeEnvironment.getApplication()).loadUser());
        // Launching after logout starts no further activity; the start page stays.
        assertNull(shadowOf(Phone.launch()).getNextStartedActivity());

        Activity login = loginFromSplash(second.getEmail(), PW);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = Phone.next(login);
        assertEquals(second.getUsercode(), App.getCurrentUser().getUsercode());
        // The second account must not inherit the first account's conversation.
        List<ConversationRecord> chats = new ChatDao().getRecentConversations();
        assertTrue(chats == null || chats.isEmpty());
        Activity email = open(open(main, R.id.rlSetting), R.id.llChangeEmail);
        // The email appears only after the password dialog confirms.
        Phone.tap(email, R.id.tivShowEmail);
        confirmPassword(PW);
        assertTrue(screen(email).contains(second.getEmail()));
    }

    @Test
    public void blockedMembersAreListedAndUnblocked() {
        UserBasicEntity u = newUser(), other = newUser();
        // The block is made directly on the server, so the page has to load it from there.
        assertEquals(0, http("postblockuser.do", "sessionid", u.getSessionid(), "uc", other.getUsercode()).getIntValue("status"));
        Activity page = open(settings(u), R.id.llBlocked);
        Phone.waitFor(() -> screen(page).contains(other.getNickname()));
        // The unblock button of the first, and only, row is tapped.
        Phone.tap(page.findViewById(R.id.dataList).findViewById(R.id.ivUnBlock));
        Phone.waitFor(() -> !screen(page).contains(other.getNickname()));
        // The server's own list confirms the unblock, not just the screen.
        assertEquals(0, http("getblockusers.do", "sessionid", u.getSessionid(), "page", "0").getJSONArray("result").size());
    }

    @Test
    public void feedbackWithAPhotoFromLowStarsThenListedAndAnswered() throws Exception {
        Activity s = settings(newUser());
        Phone.tap(s, R.id.llRateUs);
        // Two stars followed by yes lead to the feedback form rather than the store. A signed-in
        // user gets no email field.
        tapIn(rate(2), R.id.btnYes);
        Activity post = Phone.next(s);
        assertEquals(PostFeedbackActivity.class, post.getClass());
        assertEquals(View.GONE, post.findViewById(R.id.etEmail).getVisibility());
        Phone.type(post, R.id.etTitle, "Photos do not load");
        Phone.tap(post, R.id.tvDone);
        // A title alone is refused with this toast, and nothing is posted.
        assertEquals("Please enter a title and the details", ShadowToast.getTextOfLatestToast());
        Phone.type(post, R.id.etConnect, "The second photo stays grey.");
        laidOut(post.getWindow().getDecorView());
        // The list is laid out first so its first photo slot exists. Tapping it starts a picker
        // for a result, and the test answers with a file Uri as that result.
        Phone.tap(((RecyclerView) post.findViewById(R.id.dataList)).getChildAt(0).findViewById(R.id.sdvUrl));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("shot.jpg"))));
        // One photo attached shows "1/3" on the form.
        assertTrue(screen(post).contains("1/3"));
        Phone.tap(post, R.id.tvDone);
        // Posting is asynchronous, so the test waits for the success toast.
        Phone.waitFor(() -> str(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));

        Activity list = open(s, R.id.llFeedback);
        Phone.waitFor(() -> screen(list).contains("Photos do not load"));
        // The first row of the feedback list opens the detail page, where the text, the photo and
        // the reply dialog are checked.
        Phone.tap(list.findViewById(R.id.dataList).findViewById(R.id.rlItem));
        Activity detail = Phone.next(list);
        assertEquals(FeedbackDetailActivity.class, detail.getClass());
        Phone.waitFor(() -> screen(detail).contains("The second photo stays grey."));
        assertNotNull(detail.findViewById(R.id.sdvUrl));
        Phone.tap(detail, R.id.btnReply);
        assertTrue(dialog() instanceof PostReplyDialog);
        ((TextView) dialog().findViewById(R.id.etContext)).setText("It happens on Wi-Fi only.");
        tapIn(dialog(), R.id.btnSend);
        Phone.waitFor(() -> screen(detail).contains("It happens on Wi-Fi only."));
    }

    /** After a reply in a chat, a user without gold is asked to rate; high stars open the store page. */
    @Test
    public void rateUsAfterChattingWithHighStarsOpensTheStorePage() throws Exception {
        UserBasicEntity me = newUser(), other = newUser();
        // The other account logs in to chat from its own connection, which is closed in finally
        // even if an assertion fails.
        XMPPTCPConnection peer = Phone.chatLogin(other, "android");
        try {
            Activity main = main(me);
            // The incoming chat message is a JSON text with the fields the app reads, sent to the
            // receiver's bare JID at localhost.
            JSONObject r = new JSONObject();
            r.put("messageId", java.util.UUID.randomUUID().toString());
            r.put("senderId", other.getUsercode());
            r.put("receiverId", me.getUsercode());
            r.put("type", 1);
            r.put("body", "Hi there");
            r.put("time", System.currentTimeMillis());
            r.put("senderName", other.getNickname());
            ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(me.getUsercode() + "@localhost")).send(r.toJSONString());
            // The app must store the message before the chat is opened, so the reply goes into an
            // existing conversation.
            Phone.waitFor(() -> new ChatDao().getMessagesForUser(other.getUsercode()) != null);
            ((BaseActivity) main).openChat(main, other.getUsercode(), other.getNickname(), other.getGender());
            Activity chat = Phone.next(main);
            Phone.type(chat, R.id.etInput, "Hello");
            Phone.tap(chat, R.id.btnSend);
            // Sending one reply brings up the rate dialog. Five stars, then yes, open the store
            // page and close the dialog.
            Dialog rate = rate(5);
            assertTrue(dialogText().contains(str(R.string.Review)));
            tapIn(rate, R.id.btnYes);
            Intent store = shadowOf(chat).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.zalvora.transxapp", store.getDataString());
            assertFalse(rate.isShowing());
        } finally {
            peer.disconnect();
        }
    }

    @Test
    public void anUpdateIsOfferedThenDownloadedFromTheServerWithItsNotification() throws Exception {
        byte[] apk = "the next build of the app".getBytes(StandardCharsets.UTF_8);
        // The server is shared, so finally puts back version 1 for the tests that follow.
        Phone.server().publishVersion(2, "1.1", "Photos load faster.", false, apk);
        try {
            main(newUser());
            // the version record comes with the data the app reloads every minute
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Phone.waitFor(() -> shown("Photos load faster.") != null);
            tapIn(shown("Photos load faster."), R.id.btnConfirm);
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            // The service is created by hand from the intent the dialog started; startId 1 is the
            // first request.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            Phone.waitFor(() -> str(R.string.download_none).equals(ShadowToast.getTextOfLatestToast()));
            // The download is saved under the version name in the app's external downloads folder,
            // and its bytes must match what was published.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.1.apk");
            assertEquals(new String(apk, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification posted under id 7 offers the install through a content Uri of the
            // APK type.
            Notification shown = shadowOf(nm).getNotification(7);
            assertEquals(str(R.string.str_download_none), shown.extras.getString(Notification.EXTRA_TEXT));
            Intent install = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // asked again, the file already there is offered for install, not downloaded again
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 2);
            assertEquals(str(R.string.install), shadowOf(nm).getNotification(6).actions[1].title.toString());
        } finally {
            Phone.server().publishVersion(1, "1.0", "", false, new byte[]{1});
        }
    }

    @Test
    public void theImageViewerPagesThroughAFeedbacksPhotosAndOffersAReport() throws Exception {
        Activity s = settings(newUser());
        // Photo paths are joined with commas, and the feedback is posted through the app's own
        // API, returning status 0.
        String photos = picture("a.jpg").getPath() + "," + picture("b.jpg").getPath();
        assertEquals(0, answer(cb -> UserApi.postFeedback("", "Two photos", "See both.", 1, "", photos, cb)).getStatus());
        Activity list = open(s, R.id.llFeedback);
        Phone.waitFor(() -> screen(list).contains("Two photos"));
        Phone.tap(list.findViewById(R.id.dataList).findViewById(R.id.rlItem));
        Activity detail = Phone.next(list);
        Phone.waitFor(() -> screen(detail).contains("See both."));
        // Tapping the photo on the detail page opens the viewer at "1/2". Moving the pager to
        // index 1 shows "2/2".
        Activity viewer = open(detail, R.id.sdvUrl);
        assertEquals(ImageBrowseActivity.class, viewer.getClass());
        assertTrue(screen(viewer).contains("1/2"));
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(screen(viewer).contains("2/2"));
        Phone.tap(viewer, R.id.ivReport);
        assertTrue(dialog() instanceof ReportBlockDialog);
    }

    /** A video of a chat, as its bubble opens it: played from the server, one player after a pause and resume. */
    @Test
    public void theVideoPlayerPlaysAServerVideoWithOnePlayerAfterAResume() throws Exception {
        Activity main = main(newUser());
        ResponseEntity up = answer(cb -> UserApi.uploadMessageVideo(picture("cover.jpg").getPath(), picture("clip.mp4").getPath(), cb));
        // The upload answer holds the video's server URL under "soureurl".
        String url = JSON.parseObject(up.getResult()).getString("soureurl");
        assertTrue(url.startsWith(ApiUrls.baseUrl));
        // Robolectric's media player learns this URL's media: 3000 ms long, ready with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The loading circle spins until the video is ready: frames wait until the player has a surface.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(main, VideoPlayActivity.class).putExtra(ConfigKeys.showVideoUrl, url);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        ViewGroup box = c.get().findViewById(R.id.rlVideo);
        // After pause and resume the box must still hold exactly one player.
        c.pause().resume();
        assertEquals(1, box.getChildCount());
        SurfaceVideoView player = (SurfaceVideoView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
        // Robolectric makes no real surface, so each registered callback is told the surface was
        // created.
        for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) player).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(player.getHolder());
        // Frames are let through again and the looper runs 100 ms before the test waits for
        // playback.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Phone.waitFor(player::isPlaying);
    }

    @Test
    public void theTermsAndPrivacyPagesComeFromTheServer() throws Exception {
        Activity s = settings(newUser());
        for (int row : new int[]{R.id.llTermService, R.id.llPrivacy}) {
            Activity page = open(s, row);
            // The page loads the server base URL joined with the row's path string, and the page's
            // title text is checked too.
            String url = shadowOf((WebView) page.findViewById(R.id.wvContext)).getLastLoadedUrl();
            assertEquals(ApiUrls.baseUrl + str(row == R.id.llPrivacy ? R.string.url_privacy_policy : R.string.url_team_service), url);
            assertTrue(screen(page).contains(str(row == R.id.llPrivacy ? R.string.agreement_privacy : R.string.agreement_service)));
            // The URL is fetched directly to confirm the server serves the matching page.
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains(row == R.id.llPrivacy ? "Privacy policy" : "Terms of service"));
        }
    }

    // ---- rules ----

    @Test
    public void aWrongPasswordIsRefusedOnEachAccountAction() {
        UserBasicEntity u = newUser();
        Activity s = settings(u);
        // The same wrong password is tried on the email change, the password change, disable and
        // delete.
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
            // Toasts are reset, so the toast checked comes from this button alone.
            ShadowToast.reset();
            Phone.tap(disable, button);
            confirmPassword("wrong12");
            assertEquals(wrong, ShadowToast.getTextOfLatestToast());
            // On a wrong password the dialog stays open, so it is dismissed by hand before the
            // next button.
            assertTrue(dialog().isShowing());
            dialog().dismiss();
        }
        // No page may finish, and the server still holds the original email.
        Phone.settle();
        for (Activity page : new Activity[]{email, password, disable})
            assertFalse(page.isFinishing());
        JSONObject me = http("getuserinfo.do", "sessionid", App.getCurrentUser().getSessionid());
        assertEquals(u.getEmail(), me.getJSONObject("result").getString("email"));
    }

    @Test
    public void feedbackNeedsAnEmailOnlyWhenLoggedOut() {
        UserBasicEntity u = newUser();
        // A refused login reveals the contact-us link, the only way to feedback while logged out.
        Activity login = loginFromSplash(u.getEmail(), "wrong12");
        Phone.waitFor(() -> login.findViewById(R.id.tvContactUs).getVisibility() == View.VISIBLE);
        Activity post = open(login, R.id.tvContactUs);
        // Logged out, the form shows the email field and refuses a post without it.
        assertEquals(View.VISIBLE, post.findViewById(R.id.etEmail).getVisibility());
        Phone.type(post, R.id.etTitle, "Cannot log in");
        Phone.type(post, R.id.etConnect, "My password is refused.");
        Phone.tap(post, R.id.tvDone);
        assertEquals("Please enter a title, the details and your email", ShadowToast.getTextOfLatestToast());
        Phone.type(post, R.id.etEmail, u.getEmail());
        Phone.tap(post, R.id.tvDone);
        Phone.waitFor(() -> str(R.string.feedback_post_success).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh session for that account lists the logged-out feedback first, so the feedback
        // was filed under the email given.
        String session = http("login.do", "email", u.getEmail(), "password", PW).getJSONObject("result").getString("sessionid");
        assertEquals("Cannot log in", http("getfeedbacks.do", "sessionid", session, "page", "0").getJSONArray("result").getJSONObject(0).getString("title"));
    }
}
