/*
 * Drives the account screens under Robolectric with taps and typing, from the splash through
 * sign-up, log-in, account reactivation and password reset, and checks toasts, dialogs, started
 * activities and the user that UserCache stores. Server-side users are prepared through
 * Phone.registerUser and Phone.call, and each step's page is taken from what the previous page
 * started. The App statics are reset before each test, and the reset test changes the static
 * ApiUrls.baseUrl at its end.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.ac.WebBrowseActivity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.storage.UserCache;

import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.RegEmailActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in and reset password, from the splash, with the replacement backend running. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** The class the "Main" page key opens. */
    private static String main() {
        // getActivityClass gives null when the page table has no "Main" key, and getName then
        // throws, so the table must be loaded when the tests run.
        return vip.VipManager.getInstance().getActivityClass("Main").getName();
    }


    /** The app's statics outlive a test: each test starts signed out, and lets its background work end. */
    @Before
    public void signedOut() {
        App.logout();
        // Sign-up pages write into App.pendingUser, as the photo and gender steps below show, so
        // each test starts with an empty one.
        App.pendingUser = new UserBasicEntity();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void signUpFromSplashToMain() throws Exception {
        // Granted before launch, so the flow runs as it would once the user has allowed location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Phone.launch();
        Phone.settle();
        Phone.tap(splash, R.id.btnSignup);
        Activity nickname = Phone.next(splash);
        Phone.type(nickname, R.id.etNickname, "Robin7Sky");
        Phone.tap(nickname, R.id.btnContinue);

        Activity gender = Phone.next(nickname);
        // The first tap on the row opens a tips dialog; the main looper is moved three seconds on
        // before its button is tapped, and the check confirms the tap closed it.
        tapText(gender.findViewById(R.id.rvData), "Woman");
        Dialog tips = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Phone.tap(tips.findViewById(R.id.btnGotIt));
        assertFalse(tips.isShowing());
        // The row is chosen again once the tips are gone; the stored user must end with gender 2.
        tapText(gender.findViewById(R.id.rvData), "Woman");
        Phone.tap(gender, R.id.tvNeedHelp);
        // getNextStartedActivity takes the help page off this page's queue of started activities,
        // so it does not stand before the age page.
        assertEquals(WebBrowseActivity.class.getName(), shadowOf(gender).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(gender, R.id.btnContinue);

        Activity age = Phone.next(gender);
        Phone.tap(age, R.id.btnContinue);

        Activity address = Phone.next(age);
        Phone.tap(address, R.id.rlLocation);
        Dialog places = ShadowDialog.getLatestDialog();
        // Country, region and city are picked in turn from the same list; the city is what the
        // stored user holds at the end.
        tapText(places.findViewById(R.id.dataList), "United States");
        tapText(places.findViewById(R.id.dataList), "California");
        tapText(places.findViewById(R.id.dataList), "Los Angeles");
        Phone.tap(places.findViewById(R.id.ivSave));
        Phone.tap(address, R.id.btnContinue);

        Activity email = Phone.next(address);
        Phone.type(email, R.id.etEmail, "robin7@mail.test");
        Phone.tap(email, R.id.btnContinue);
        // The email page moves on only after an answer from the server, so the test waits until it
        // has started a page.
        Phone.waitFor(() -> shadowOf(email).peekNextStartedActivity() != null);

        Activity password = Phone.next(email);
        Phone.type(password, R.id.letPassword, "secret77");
        Phone.tap(password, R.id.btnContinue);

        Activity photo = Phone.next(password);
        Phone.tap(photo, R.id.rlHeadimage);
        // Confirming the dialog starts a content picker; its result is a file URI for the
        // generated picture.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Activity crop = Phone.next(photo);
        // The crop page's result code and data are handed back to the photo page as the result of
        // its next request, as the system would.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Cleared so the page started by Continue is the first one found afterwards.
        shadowOf(photo).clearNextStartedActivities();
        Phone.waitFor(() -> App.pendingUser.getNewheadimg() != null);
        // The picture's new address lies under ApiUrls.baseUrl, so it went through the backend.
        assertTrue(App.pendingUser.getNewheadimg().startsWith(ApiUrls.baseUrl));
        Phone.tap(photo, R.id.btnContinue);
        Phone.waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);

        assertEquals(main(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        Phone.settle();
        UserBasicEntity stored = new UserCache(RuntimeEnvironment.getApplication()).loadUser();
        assertEquals("Robin7Sky", stored.getNickname());
        assertEquals(2, stored.getGender());
        assertEquals("Los Angeles", stored.getCity());
        assertEquals("robin7@mail.test", stored.getEmail());
        // A non-empty session id shows the account was signed in, not only created.
        assertFalse(stored.getSessionid().isEmpty());
        // Every sign-up page must be finishing, so Back from Main does not lead into the flow; the
        // class name labels a failure.
        for (Activity step : new Activity[]{splash, nickname, gender, age, address, email, password, photo})
            assertTrue(step.getClass().getSimpleName(), step.isFinishing());
    }

    @Test
    public void signUpRefusesShortNicknamesAndMinors() {
        Activity splash = Phone.launch();
        Phone.tap(splash, R.id.btnSignup);
        Activity nickname = Phone.next(splash);
        // A five-character nickname is refused with a toast and no page started; the six-character
        // one below is accepted.
        Phone.type(nickname, R.id.etNickname, "Robin");
        Phone.tap(nickname, R.id.btnContinue);
        assertEquals(nickname.getString(R.string.nickname_len_err), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(nickname).peekNextStartedActivity() == null);
        Phone.type(nickname, R.id.etNickname, "Robin8");
        Phone.tap(nickname, R.id.btnContinue);

        Activity gender = Phone.next(nickname);
        // Gender is set on pendingUser directly, which skips the list and its tips dialog.
        App.pendingUser.setGender(1);
        Phone.tap(gender, R.id.btnContinue);
        Activity age = Phone.next(gender);
        Phone.tap(age, R.id.llAge);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Born on January 1 (month 0) of the year 17 years back, the user is 17 on every day of
        // the current year: for a current year Y the birth year is Y − 17, and 18 comes only next
        // January.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17;
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, 0, 1);
        Phone.tap(age, R.id.btnContinue);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(refusal.getWindow().getDecorView()).contains(age.getString(R.string.age_too_small)));
        Phone.tap(refusal.findViewById(R.id.btnConfirm));
        // Confirming the refusal finishes the three sign-up pages and starts no other page.
        assertTrue(nickname.isFinishing() && gender.isFinishing() && age.isFinishing());
        assertTrue(shadowOf(age).peekNextStartedActivity() == null);
    }

    @Test
    public void signUpEmailMustBeWellFormedAndFree() {
        // Registered first so the address is already in use when the page checks it.
        Phone.registerUser(user("taken@mail.test", "Taken01"));
        Activity page = Phone.start(new Intent(RuntimeEnvironment.getApplication(), RegEmailActivity.class));
        // An address with no dot in its domain fails the format check with a toast.
        Phone.type(page, R.id.etEmail, "taken@mail");
        Phone.tap(page, R.id.btnContinue);
        assertEquals(page.getString(R.string.email_format_err), ShadowToast.getTextOfLatestToast());

        Phone.type(page, R.id.etEmail, "taken@mail.test");
        Phone.tap(page, R.id.btnContinue);
        // The answer is a dialog that has a forgot-password button; its message must name the
        // address.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnForgotPw) != null);
        String said = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvConnect)).getText().toString();
        assertTrue(said, said.contains("taken@mail.test"));
        assertTrue(shadowOf(page).peekNextStartedActivity() == null);
    }

    @Test
    public void logInFromSplashToMain() {
        Phone.registerUser(user("logan@mail.test", "Logan01"));
        Activity splash = Phone.launch();
        Phone.tap(splash, R.id.btnLogin);
        Activity login = Phone.next(splash);
        Phone.type(login, R.id.letEmail, "logan@mail.test");
        Phone.type(login, R.id.letPassword, "secret77");
        Phone.tap(login, R.id.btnSigin);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(main(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing() && splash.isFinishing());
        UserBasicEntity stored = new UserCache(RuntimeEnvironment.getApplication()).loadUser();
        assertEquals("Logan01", stored.getNickname());
        // The cache keeps the typed password as well as the profile.
        assertEquals("secret77", stored.getPassword());

        // With a user stored, a second launch of the splash finishes at once and starts Main.
        Activity again = Phone.launch();
        assertTrue(again.isFinishing());
        assertEquals(main(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusals() {
        Phone.registerUser(user("wrong@mail.test", "Wrong01"));
        UserBasicEntity gone = Phone.registerUser(user("gone@mail.test", "Gone01"));
        // Deleted through the API with the account's password, so its later log-in gets the
        // deleted-account dialog.
        Phone.call(gone, "v1/delete.do", "pwd=secret77");
        Activity login = Phone.next(tapLogin());

        // Both first attempts fail with toasts: the address has no dot in its domain, and a
        // five-character password is too short.
        Phone.type(login, R.id.letEmail, "wrong@mail");
        Phone.type(login, R.id.letPassword, "secret77");
        Phone.tap(login, R.id.btnSigin);
        assertEquals(login.getString(R.string.email_format_err), ShadowToast.getTextOfLatestToast());
        Phone.type(login, R.id.letEmail, "wrong@mail.test");
        Phone.type(login, R.id.letPassword, "secre");
        Phone.tap(login, R.id.btnSigin);
        assertEquals(login.getString(R.string.password_len_err), ShadowToast.getTextOfLatestToast());

        Phone.type(login, R.id.letPassword, "secret78");
        // A wrong password gets the text of result message 11; in the reset test the same text
        // answers the old password after the change.
        assertTrue(answerTo(login, R.id.btnSigin).contains(app.config.ResultMessages.getMessage(11)));

        Phone.type(login, R.id.letEmail, "gone@mail.test");
        Phone.type(login, R.id.letPassword, "secret77");
        assertTrue(answerTo(login, R.id.btnSigin).contains(login.getString(R.string.deleted_account_context)));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void disabledAccountReactivates() {
        UserBasicEntity off = Phone.registerUser(user("off@mail.test", "Off001"));
        // Disabled through the API; logging in again offers reactivation, and confirming it signs
        // in.
        Phone.call(off, "v1/disable.do", "pwd=secret77");
        Activity login = Phone.next(tapLogin());
        Phone.type(login, R.id.letEmail, "off@mail.test");
        Phone.type(login, R.id.letPassword, "secret77");
        assertTrue(answerTo(login, R.id.btnSigin).contains(login.getString(R.string.reactive_account_context)));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(main(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Off001", new UserCache(RuntimeEnvironment.getApplication()).loadUser().getNickname());
    }

    /** The server mails a new password (printed here): it signs in, the old one is refused. */
    @Test
    public void resetPasswordMailsANewOneOrSaysNetworkError() {
        Phone.registerUser(user("reset@mail.test", "Reset01"));
        Activity login = Phone.next(tapLogin());
        Phone.tap(login, R.id.tvResetPassWord);
        Activity reset = Phone.next(login);
        Phone.type(reset, R.id.letEmail, "reset@mail.test");
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // System.out is swapped for a buffer only around the reset tap and restored in finally, so
        // a failing assertion leaves the console as it was.
        System.setOut(new PrintStream(mail, true));
        try {
            assertTrue(answerTo(reset, R.id.btnDone).contains(reset.getString(R.string.reset_success)));
        } finally {
            System.setOut(out);
        }
        // The group takes the run of non-space characters after "new password: " in the captured
        // text, which the log-in below types.
        Matcher sent = Pattern.compile("Mail to reset@mail.test: .* new password: (\\S+)").matcher(mail.toString());
        assertTrue(mail.toString(), sent.find());
        Phone.type(login, R.id.letEmail, "reset@mail.test");
        Phone.type(login, R.id.letPassword, "secret77");
        assertTrue(answerTo(login, R.id.btnSigin).contains(app.config.ResultMessages.getMessage(11)));
        Phone.type(login, R.id.letPassword, sent.group(1));
        Phone.tap(login, R.id.btnSigin);
        Phone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(main(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Points later requests at a loopback address where the request fails, so the same reset
        // now answers with the network error.
        ApiUrls.baseUrl = "http://127.0.0.1:9/";
        assertTrue(answerTo(reset, R.id.btnDone).contains(reset.getString(R.string.system_network_error)));
    }

    /**
     * Returns the splash, not the log-in page, so callers take the page it started with
     * Phone.next.
     */
    private static Activity tapLogin() {
        Activity splash = Phone.launch();
        Phone.tap(splash, R.id.btnLogin);
        return splash;
    }

    /**
     * Every prepared user shares the one password the tests type; gender and age are fixed.
     */
    private static JSONObject user(String email, String nickname) {
        JSONObject u = new JSONObject();
        u.put("email", email);
        u.put("nickname", nickname);
        u.put("password", "secret77");
        u.put("gender", 1);
        u.put("age", 30);
        return u;
    }

    /** Taps the view and waits for the page's answer, a dialog other than the loading one; gives its texts. */
    private static List<String> answerTo(Activity page, int id) {
        // Taken before the tap so the wait skips the dialog already there; the page's answer is a
        // different dialog that is showing and whose progress wheel is hidden.
        Dialog before = ShadowDialog.getLatestDialog();
        Phone.tap(page, id);
        Phone.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.isShowing() && !d.findViewById(R.id.progressWheel).isShown();
        });
        return Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Scrolls the list to the row that shows this text and taps it. */
    private static void tapText(RecyclerView list, String text) {
        // RecyclerView only builds rows near the scrolled position, so each position is scrolled
        // to and the main looper idled before the laid-out children are searched; a title with its
        // own click listener is tapped, otherwise its row.
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
                if (title != null && text.equals(title.getText().toString())) {
                    Phone.tap(title.hasOnClickListeners() ? title : list.getChildAt(i));
                    return;
                }
            }
        }
        // Reached when no row in the whole adapter shows the text.
        throw new AssertionError("no row " + text);
    }

    /** A small picture as the phone's gallery would hand it over. */
    private static File picture() throws Exception {
        File f = File.createTempFile("face", ".jpg");
        // A 60 by 50 bitmap of one colour, written as JPEG at quality 90; the stream is closed
        // before the file is handed over.
        Bitmap b = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
