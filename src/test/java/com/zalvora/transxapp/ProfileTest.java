/*
 * Drives the app under Robolectric against the in-process backend to check Main's my-profile tab
 * from start to finish. Each test registers fresh users over HTTP, sets up server state with ask
 * and upload as other users' phones would, then signs one user in through myProfile and taps
 * through the screens. Results are checked both on screen and by reading the server back, and
 * several tests reopen a screen or sign in again to show that the values survive. The field tab is
 * set by myProfile, so a test must call it before reading tab. Pages that ask for a result are
 * completed by answer, which returns a photo or runs the app's own screen.
 */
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.ac.ContactMemberActivity;
import android.datingcore.basiccore.ui.ac.ImageBrowseActivity;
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

import app.common.DateUtils;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.zalvora.transxapp.ui.ac.EditProfileActivity;
import com.zalvora.transxapp.ui.ac.GiftMembershipActivity;
import com.zalvora.transxapp.ui.ac.MyGiftListActivity;
import com.zalvora.transxapp.ui.fr.MyProfileFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import event.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Main's my-profile tab: the editor with its albums and avatar, album requests, photo verification, premium. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * The twelve single-choice rows of the profile editor. The edit test taps them in this order
     * and rows() reads them back in the same order, so lists taken before and after a restart
     * compare element by element.
     */
    static final int[] ROWS = {R.id.llHeight, R.id.llEyecolor, R.id.llHaircolor, R.id.llBodytype, R.id.llEthnicity,
            R.id.llSmoking, R.id.llDrinking, R.id.llMarital, R.id.llSexualorientation, R.id.llIwant, R.id.llHivTest, R.id.llSafeSex};
    /**
     * Static, so the count carries on from test to test; user() bumps it so that each email and
     * nickname is new while the backend keeps the users registered earlier.
     */
    private static int users;
    /**
     * Null until myProfile has run; the text() and findViewById calls on it depend on that.
     */
    private View tab;   // the my-profile tab

    @Test
    public void myProfileTabShowsMeAndOpensItsScreens() throws Exception {
        // Cy views Ann, and each likes the other with type 1. Ann should then count exactly one
        // viewer, one match and one like of her own.
        UserBasicEntity ann = user("Ann", 4, null), cy = user("Cy", 1, null);
        ask("viewuser.do", cy, "usercode", ann.getUsercode());
        ask("v1/matchuser.do", cy, "uc", ann.getUsercode(), "type", 1);
        ask("v1/matchuser.do", ann, "uc", cy.getUsercode(), "type", 1);
        MainActivity main = myProfile(ann);
        // The second text comes from user(), which registers age 30, combined with gender 4.
        assertTrue(Phone.texts(tab).containsAll(List.of(ann.getNickname(), "30, Pre-op trans")));
        for (int count : new int[]{R.id.tvViewMeNum, R.id.tvMatchNum, R.id.tvMyLikeNum})
            assertEquals("1", text(tab, count));
        // Each pair is a view on the tab and the activity it must start. Only the class name of
        // the started intent is compared, so none of these screens is actually built.
        Object[][] screens = {{R.id.tvViewMeNum, ContactMemberActivity.class}, {R.id.tvMatch, ContactMemberActivity.class},
                {R.id.tvMyLikeNum, ContactMemberActivity.class}, {R.id.llGiftTitle, GiftMembershipActivity.class},
                {R.id.ivGift1, MyGiftListActivity.class}, {R.id.llMoments, MomentActivity.class},
                {R.id.llManageAccess, RequestPhotoActivity.class}, {R.id.llVerify, VerifyPhotoActivity.class},
                {R.id.llEditProfile, EditProfileActivity.class}};
        for (Object[] s : screens) {
            Phone.tap(tab.findViewById((Integer) s[0]));
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own start and not against an earlier one.
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        View upgrade = tab.findViewById(2131362687);   // opens the shop: see the premium test
        // The literal id and R.id.rlUpgrade must resolve to the same visible view, which lets the
        // premium test tap it by that number.
        assertTrue(upgrade == tab.findViewById(R.id.rlUpgrade) && upgrade.getVisibility() == View.VISIBLE);
        // A freshly registered user has no membership, so the premium block stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.rlMyPremium).getVisibility());
    }

    @Test
    public void editProfileRowsAreSavedSyncedAndShownAgain() throws Exception {
        // Bo starts with option 1 in every row. Picking index 1 in each dialog then changes the
        // stored values, for example eyecolor from 1 to 2, as checked below.
        MainActivity main = myProfile(user("Bo", 1, JSONObject.parseObject(
                "{height:160,eyecolor:1,haircolor:1,bodytype:1,ethnicity:1,smoker:1,drinking:1,marital:1,sexual:1,want:1,hivtest:1,safesex:1,aboutme:'hi'}")));
        Phone.tap(tab.findViewById(R.id.llEditProfile));
        FragmentActivity edit = (FragmentActivity) Phone.next(main);
        for (int row : ROWS) {
            // Each row opens an ImproveInfoDialog on that field; afterwards the row must show the
            // text of the option that was tapped.
            Phone.tap(edit, row);
            String option = pickOption(edit, 1);
            assertTrue(option + " in " + Phone.texts(edit.findViewById(row)), Phone.texts(edit.findViewById(row)).contains(option));
        }
        // About-me opens the same dialog type with a text box instead of options; the text only
        // takes effect through tvSave.
        Phone.tap(edit, R.id.llAboutme);
        Dialog about = Phone.find(edit, ImproveInfoDialog.class).getDialog();
        ((TextView) about.findViewById(R.id.etContext)).setText("Likes long walks");
        Phone.tap(about.findViewById(R.id.tvSave));
        Phone.tap(edit, R.id.llGender);
        // The label tapped here is what the server should later store as gender 8, and what the
        // fresh editor shows again at the end.
        tapText(ShadowDialog.getLatestDialog(), "Post-op trans");
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivSave));
        Phone.tap(edit, R.id.llCity);
        // The city dialog narrows its list with each tap, so country, province and city must be
        // tapped in that order before saving.
        for (String place : new String[]{"Canada", "Ontario", "Toronto"})
            tapText(ShadowDialog.getLatestDialog(), place);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivSave));
        Phone.tap(edit, R.id.llAge);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the first of January forty years back; the check below accepts 40 or 39 as the age
        // the row shows.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 40, 0, 1);
        Phone.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        List<String> shown = rows(edit);
        assertTrue(shown.toString(), shown.contains("40") || shown.contains("39"));

        UserBasicEntity me = App.getCurrentUser();
        // Saving runs in the background. Waiting until the server's age equals the app's age (the
        // last edit) means the earlier edits have landed too.
        Phone.waitFor(() -> ask("getuserinfo.do", me).getJSONObject("result").getIntValue("age") == me.getAge());
        // mine is the app's own user as JSON, so each field can be compared by name with the
        // server's copy.
        JSONObject saved = ask("getuserinfo.do", me).getJSONObject("result"), mine = (JSONObject) JSON.toJSON(me);
        assertEquals(2, saved.getIntValue("eyecolor"));
        assertEquals(8, saved.getIntValue("gender"));
        assertEquals("Toronto", saved.getString("city"));
        assertEquals("Likes long walks", saved.getString("aboutme"));
        // Every row value the app holds must match the server, so the edits were synced and not
        // only displayed.
        for (String f : new String[]{"eyecolor", "height", "haircolor", "bodytype", "ethnicity", "smoker", "drinking", "marital", "sexual", "want", "hivtest", "safesex"})
            assertEquals(f, mine.getIntValue(f), saved.getIntValue(f));

        edit.finish();
        // Reopening the editor with the same signed-in object must show the same rows.
        assertEquals(shown, rows(Phone.start(new Intent(main, EditProfileActivity.class))));
        UserBasicEntity anew = saved.toJavaObject(UserBasicEntity.class);   // a fresh sign-in: the user as the server has him
        anew.setPassword("secret1");
        Phone.signIn(anew);
        // An editor built only from the server's copy must show the same rows, so nothing shown
        // lives only in the local object.
        Activity fresh = Phone.start(new Intent(main, EditProfileActivity.class));
        assertEquals(shown, rows(fresh));
        assertEquals("Post-op trans", text(fresh.getWindow().getDecorView(), R.id.tvGender));
    }

    @Test
    public void albumsAndAvatarAreUploadedShownAndDeleted() throws Exception {
        // Gender 8 is one of the genders whose editor shows the private album, asserted just
        // below.
        MainActivity main = myProfile(user("Dee", 8, null));
        EventBus.getDefault().post(new PushMessageEvent("13"));   // the push that her photo was verified
        Phone.tap(tab.findViewById(R.id.llEditProfile));
        FragmentActivity edit = (FragmentActivity) Phone.next(main);
        RecyclerView pub = edit.findViewById(R.id.rvPublicPhotos), pri = edit.findViewById(R.id.rvPrivatePhotos);
        assertEquals(View.VISIBLE, pri.getVisibility());
        // Tapping the second public cell asks for a photo. Once it is answered and uploaded, the
        // public grid counts three items.
        Phone.tap(cell(pub, 1));
        answer(edit, 0xff3366cc);
        Phone.waitFor(() -> pub.getAdapter().getItemCount() == 3);
        Phone.tap(cell(pri, 0));
        answer(edit, 0xffcc3366);
        Phone.waitFor(() -> pri.getAdapter().getItemCount() == 2);
        // The server now holds both uploads; the local copy of type-1 (public) photos must carry
        // the same icon URL as the server's first item.
        JSONArray media = ask("getmymedia.do", App.getCurrentUser()).getJSONArray("result");
        assertEquals(2, media.size());
        assertEquals(media.getJSONObject(0).getString("iconurl"), new ChatDao().getPhotosByType(1).get(0).getIconurl());

        // The first public cell changes the avatar: a warning about re-uploading the head image
        // comes first, and "change" goes on.
        Phone.tap(cell(pub, 0));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(warning.getWindow().getDecorView()).contains(edit.getString(R.string.re_upload_headimage)));
        tapText(warning, edit.getString(R.string.change));
        // The avatar change asks for a result twice in a row. Each answer call takes the next
        // intent started for a result, so two calls are needed.
        answer(edit, 0xff33cc66);
        answer(edit, 0);
        Phone.waitFor(() -> App.getCurrentUser().getHeadimage() != null);
        // Once the app holds a head image, it must be the one the server reports for this user.
        assertEquals(App.getCurrentUser().getHeadimage(), ask("getuserinfo.do", App.getCurrentUser()).getJSONObject("result").getString("headimage"));

        // Removes the public photo uploaded above. The server is then left with only the private
        // one, mediatype 6.
        Phone.tap(cell(pub, 1).findViewById(R.id.ibtnRemove));
        Phone.waitFor(() -> pub.getAdapter().getItemCount() == 2);
        media = ask("getmymedia.do", App.getCurrentUser()).getJSONArray("result");
        assertTrue(media.size() == 1 && media.getJSONObject(0).getIntValue("mediatype") == 6);

        new ChatDao().clearPhotos();   // the albums as the server keeps them, the local copy gone
        // Reloads the user's data from the server and waits until the private photo is stored
        // locally again.
        ServiceLauncher.startLoadData();
        Phone.waitFor(() -> new ChatDao().getPhotosByType(6) != null && new ChatDao().getPhotosByType(6).size() == 1);
        edit.finish();
        Activity again = Phone.start(new Intent(main, EditProfileActivity.class));
        // The rebuilt grids must count the same items as before the reload: two private and, after
        // the delete, two public.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvPrivatePhotos)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvPublicPhotos)).getAdapter().getItemCount());
    }

    /** Accepted opens the private photos to the requester, declined and revoked keep them closed. */
    @Test
    public void albumRequestsAreAcceptedDeclinedAndRevoked() throws Exception {
        // Dee has one private photo; Eve and Fay both ask for it. A pending request alone leaves
        // canmedia at 1, closed.
        UserBasicEntity dee = user("Dee", 4, null), eve = user("Eve", 2, null), fay = user("Fay", 1, null);
        upload(dee, 6);
        ask("requestprialbum.do", eve, "uc", dee.getUsercode());
        ask("requestprialbum.do", fay, "uc", dee.getUsercode());
        assertEquals(1, privatePhotoFor(eve, dee));
        MainActivity main = myProfile(dee);
        // The counter on the tab shows the two pending requests.
        assertEquals("2", text(tab, R.id.tvPriAlbumNum));
        Phone.tap(tab.findViewById(R.id.llManageAccess));
        Activity requests = Phone.next(main);
        // The request list loads in the background; Fay's row appearing means it is filled.
        Phone.waitFor(() -> find(requests.getWindow().getDecorView(), fay.getNickname()) != null);
        // Accepting Eve must open the photo for her, canmedia 2.
        Phone.tap(row(requests, eve).findViewById(R.id.tvAccept));
        Phone.waitFor(() -> privatePhotoFor(eve, dee) == 2);
        Phone.tap(row(requests, fay).findViewById(R.id.tvDecline));
        // Declining Fay is awaited through the server's first request record reaching permissions
        // 3; the photo stays closed for her.
        Phone.waitFor(() -> ask("getprialbumrequest.do", dee).getJSONArray("result").getJSONObject(0).getIntValue("permissions") == 3);
        assertEquals(1, privatePhotoFor(fay, dee));
        assertEquals(View.VISIBLE, row(requests, eve).findViewById(R.id.tvAccepted).getVisibility());
        // Revoking Eve's access closes the photo for her again.
        Phone.tap(row(requests, eve).findViewById(R.id.tvRevoke));
        Phone.waitFor(() -> privatePhotoFor(eve, dee) == 1);

        requests.finish();
        // Rebuilt from the server, both rows show declined with no accept button, so a revoke
        // reads back like a decline.
        Activity again = Phone.start(new Intent(main, RequestPhotoActivity.class));
        Phone.waitFor(() -> find(again.getWindow().getDecorView(), fay.getNickname()) != null);
        for (UserBasicEntity who : new UserBasicEntity[]{eve, fay}) {
            assertEquals(View.VISIBLE, row(again, who).findViewById(R.id.tvDeclined).getVisibility());
            assertEquals(View.GONE, row(again, who).findViewById(R.id.tvAccept).getVisibility());
        }
    }

    /** From the other side: the locked photo opens blurred, the request button is refused while blocked, then the photo opens. */
    @Test
    public void requestedAlbumOpensOnceAccepted() throws Exception {
        // Dee has one public and one private photo; Eve views Dee's profile with no request made
        // yet.
        UserBasicEntity dee = user("Dee", 16, null), eve = user("Eve", 1, null);
        upload(dee, 1);
        upload(dee, 6);
        MainActivity main = myProfile(eve);
        main.openUserProfilePage(dee.getUsercode(), dee.getNickname(), 16, false, -1, false);
        Activity profile = Phone.next(main);
        TextView request = privatePhotoButton(profile);
        assertTrue(request.getVisibility() == View.VISIBLE && main.getString(R.string.request).contentEquals(request.getText()));
        // Tapping the photo opens the image browser; its second URL is the locked private photo,
        // marked by that query suffix.
        Phone.tap(((View) request.getParent()).findViewById(R.id.sdvImage));
        String locked = shadowOf(profile).getNextStartedActivity().getStringArrayListExtra(ImageBrowseActivity.EXTRA_IMAGE_URLS).get(1);
        assertTrue(locked, locked.endsWith("?x=fuzzyimagenorequest"));
        // The original (query cut off) has a sharp black-to-white edge, so no mid-tones; the
        // locked version must show several, meaning it is blurred.
        assertEquals(0, grays(locked.substring(0, locked.indexOf('?'))));
        assertTrue(grays(locked) > 3);

        // While Dee blocks Eve the request is refused. The label is checked again after settle, so
        // no late background answer changes it.
        ask("postblockuser.do", dee, "uc", eve.getUsercode());
        Phone.tap(request);
        Phone.waitFor(() -> main.getString(R.string.request).contentEquals(request.getText()));
        Phone.settle();
        assertTrue(main.getString(R.string.request).contentEquals(request.getText()));
        // After the unblock the same tap succeeds: the server lists one request and the button
        // reads "requested".
        ask("removeblockuser.do", dee, "uc", eve.getUsercode());
        Phone.tap(request);
        Phone.waitFor(() -> ask("getprialbumrequest.do", dee).getJSONArray("result").size() == 1);
        assertEquals(main.getString(R.string.requested), request.getText().toString());

        // Dee grants access (per 2). A freshly opened profile then hides the request button.
        ask("withprialbumrequest.do", dee, "uc", eve.getUsercode(), "per", 2);
        main.openUserProfilePage(dee.getUsercode(), dee.getNickname(), 16, false, -1, false);
        assertEquals(View.GONE, privatePhotoButton(Phone.next(main)).getVisibility());
    }

    @Test
    public void photoVerificationUploadsThePosePhoto() throws Exception {
        // A user who never verified sees "verify" on the tab.
        MainActivity main = myProfile(user("Gus", 1, null));
        assertEquals(main.getString(R.string.verify), text(tab, R.id.tvVerifyState));
        Phone.tap(tab.findViewById(R.id.llVerify));
        Activity verify = Phone.next(main);
        Phone.tap(verify, R.id.btnGetVerified);
        Phone.tap(verify, R.id.btnReady);
        // The dialog asks for permissions. Granting them and calling the result handler with zeros
        // (PERMISSION_GRANTED) lets the page open the camera, answered below.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRequest));
        String[] asked = shadowOf(verify).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        verify.onRequestPermissionsResult(0, asked, new int[asked.length]);
        answer(verify, 0xff996633);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.llVerified).getVisibility());
        Phone.tap(verify, R.id.btnYes);
        // The upload sets verifystate 1 in the app. The following OK closes the page, and the tab
        // then reads "pending".
        Phone.waitFor(() -> App.getCurrentUser().getVerifystate() == 1);
        tapText(ShadowDialog.getLatestDialog(), main.getString(R.string.ok));
        assertTrue(verify.isFinishing());
        assertEquals(1, ask("getuserinfo.do", App.getCurrentUser()).getJSONObject("result").getIntValue("verifystate"));
        assertEquals(main.getString(R.string.pending), text(tab, R.id.tvVerifyState));
    }

    @Test
    public void premiumShowsTheGoldMembersEndAndClosesForOthers() throws Exception {
        MainActivity main = myProfile(user("Hal", 1, null));
        // The tab's upgrade view, matched to R.id.rlUpgrade in the first test, opens the shop; the
        // wait lasts until the prices are loaded.
        Phone.tap(tab.findViewById(2131362687));
        Activity shop = Phone.next(main);
        Phone.waitFor(() -> text(shop.getWindow().getDecorView(), R.id.tvMonth1Price).length() > 0);
        Phone.tap(shop, R.id.clItem1);
        // Phone.sellProducts maps each SKU to the digits in its id, so "gold_1_month" becomes "1",
        // granting one month once the backend credits it.
        BillingClient.queuePurchaseForTest("gold_1_month");   // Hal pays in the store
        Phone.tap(shop, R.id.btnBuy);
        // The membership end arrives in the background; the tab and the premium page must both
        // show it formatted by DateUtils.
        Phone.waitFor(() -> App.getCurrentUser().getEndtime() != null);
        String end = DateUtils.formatDate(App.getCurrentUser().getEndtime());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlMyPremium).getVisibility());
        assertEquals(end, text(tab, R.id.tvExpireTime));
        Phone.tap(tab.findViewById(R.id.rlMyPremium));
        Activity premium = Phone.next(main);
        assertTrue(premium instanceof PremiumActivity && !premium.isFinishing());
        assertEquals(end, text(premium.getWindow().getDecorView(), R.id.tvExpireTime));

        Phone.signIn(user("Ida", 2, null));
        // Ida has no membership, so the premium page finishes right away.
        assertTrue(Phone.start(new Intent(main, PremiumActivity.class)).isFinishing());
    }

    @Test
    public void agePickerSpansEighteenToAHundredYearsBack() {
        // A local user with gender 1 only, so the picker shows its default range.
        Activity edit = editor(1);
        Phone.tap(edit, R.id.llAge);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar now = Calendar.getInstance(), min = Calendar.getInstance(), max = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        max.setTimeInMillis(picker.getMaxDate());
        // The oldest allowed date is 100 years back and the newest 18 years back, on today's month
        // and day.
        assertEquals(now.get(Calendar.YEAR) - 100, min.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.YEAR) - 18, max.get(Calendar.YEAR));
        // Month times 100 plus day packs both into one number; for example, March 5 gives 2*100+5
        // = 205, since Calendar months count from 0.
        assertEquals(now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH), max.get(Calendar.MONTH) * 100 + max.get(Calendar.DAY_OF_MONTH));
        assertEquals(max.get(Calendar.YEAR), picker.getYear());
    }

    @Test
    public void privateAlbumOnlyForTheGendersNamed() {
        // Only genders 4, 8 and 16 show the private grid, and the profile fragment's isLoadPri
        // must agree for each gender.
        for (int gender : new int[]{1, 2, 4, 8, 16}) {
            boolean named = gender == 4 || gender == 8 || gender == 16;
            assertEquals("gender " + gender, named ? View.VISIBLE : View.GONE, editor(gender).findViewById(R.id.rvPrivatePhotos).getVisibility());
            assertEquals("gender " + gender, named, MyProfileFragment.getInstance().isLoadPri());
        }
    }

    // ---- helpers ----

    /** A user signing up on their phone: 30 years old, with the extra profile fields given. */
    private static UserBasicEntity user(String name, int gender, JSONObject extra) {
        String nick = name + (++users);   // the server runs on through the test class
        // extra is changed in place: the caller's object gets the sign-up fields added.
        JSONObject f = extra == null ? new JSONObject() : extra;
        f.put("email", nick.toLowerCase() + "@example.org");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", gender);
        f.put("age", 30);
        f.put("birthday", (Calendar.getInstance().get(Calendar.YEAR) - 31) + "-01-01");
        return Phone.registerUser(f);
    }

    /** A user's phone asks the server (parameters in the query) as their app does. */
    private static JSONObject ask(String path, UserBasicEntity as, Object... params) {
        // params alternate name and value; only the value is URL-encoded. The request is a POST
        // with an empty body.
        StringBuilder q = new StringBuilder(path + "?sessionid=" + as.getSessionid());
        for (int i = 0; i < params.length; i += 2)
            q.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        return post(q.toString(), new byte[0]);
    }

    /** A user's phone uploads a photo (type 1 public, 6 private) as their app does. */
    private static void upload(UserBasicEntity as, int type) throws IOException {
        // A hand-built multipart body with boundary b0undary and a single part named imagefile.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--b0undary\r\nContent-Disposition: form-data; name=\"imagefile\"; filename=\"p.jpg\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        // White 400x300 with the default (black, filled) paint over x 0 to 200, giving the sharp
        // edge at x 200 that grays measures.
        Bitmap photo = bitmap(0xffffffff);
        new Canvas(photo).drawRect(0, 0, 200, 300, new Paint()); // black left half
        photo.compress(Bitmap.CompressFormat.JPEG, 90, body);
        body.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
        // Status 0 is success, as registerUser also requires.
        assertEquals(0, post("uploadimage.do?sessionid=" + as.getSessionid() + "&type=" + type, body.toByteArray()).getIntValue("status"));
    }

    /** How many pixels of row 150 near the edge of an uploaded photo (x 200) are neither dark nor light. */
    private static int grays(String url) throws IOException {
        // Samples 40 pixels, x 180 to 219 on row 150, and counts red values strictly between 60
        // and 190. The sharp original gives 0.
        Bitmap b = BitmapFactory.decodeStream(new URL(url).openStream());
        int n = 0;
        for (int x = 180; x < 220; x++)
            if (Color.red(b.getPixel(x, 150)) > 60 && Color.red(b.getPixel(x, 150)) < 190)
                n++;
        return n;
    }

    private static JSONObject post(String pathAndQuery, byte[] body) {
        try {
            // Any I/O failure becomes an AssertionError, so it is reported as a test failure.
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in and starts the app once its data and counts are loaded, then opens Main's my-profile tab. */
    private MainActivity myProfile(UserBasicEntity me) {
        // The previous user's background work has to finish first, or it could land on the user
        // signed in next.
        Phone.waitFor(() -> JobRunner.pending.get() == 0);   // the last user's background work is done
        Phone.signIn(me);
        Activity splash = Phone.launch();
        Phone.waitFor(() -> JobRunner.pending.get() == 0);   // the user's data and counts are loaded
        // Confirms that loading has kept this user as the current one before Main is opened.
        assertEquals(me.getUsercode(), App.getCurrentUser().getUsercode());
        MainActivity main = (MainActivity) Phone.next(splash);
        Phone.tab(main, 3);
        // The tab view is taken from Main's fragment at index 3, which must be the profile
        // fragment shown in the pager.
        tab = main.fragments.get(3).getView();
        assertTrue(main.fragments.get(3) instanceof MyProfileFragment && main.vpContent.getCurrentItem() == 3);
        return main;
    }

    /** The profile editor of a signed-in user who has only a gender. */
    private static Activity editor(int gender) {
        // This user exists only in the app, never on the server, so the editor shows just what
        // this object holds.
        UserBasicEntity me = new UserBasicEntity();
        me.setUsercode("42");
        me.setNickname("Jo");
        me.setGender(gender);
        Phone.signIn(me);
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Age, city and about-me first, then ROWS in order; the tests compare the whole list, so this
     * order matters.
     */
    private static List<String> rows(Activity edit) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.llAge, R.id.llCity, R.id.llAboutme})
            texts.addAll(Phone.texts(edit.findViewById(id)));
        for (int row : ROWS)
            texts.addAll(Phone.texts(edit.findViewById(row)));
        return texts;
    }

    /** Taps the visible text in a dialog (or the clickable view around it). */
    private static void tapText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, found);
        // Option texts often sit inside a clickable row, so this climbs to the nearest ancestor
        // with a click listener.
        while (!found.hasOnClickListeners())
            found = (View) found.getParent();
        Phone.tap(found);
    }

    /**
     * Depth first, it gives the first visible TextView whose text matches exactly and skips hidden
     * subtrees.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null)
                return f;
        }
        return null;
    }

    /** The list row that shows this user. */
    private static View row(Activity page, UserBasicEntity user) {
        View v = find(page.getWindow().getDecorView(), user.getNickname());
        // Climbs from the nickname's text to the enclosing list row, llItem.
        while (v.getId() != R.id.llItem)
            v = (View) v.getParent();
        return v;
    }

    private static View cell(RecyclerView grid, int position) {
        // A RecyclerView only has holders for laid-out positions, so it is measured at 720 wide
        // and up to 2000 high before the lookup.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an option on the field page the option dialog shows; gives its text. */
    private static String pickOption(FragmentActivity page, int index) {
        ImproveInfoDialog d = Phone.find(page, ImproveInfoDialog.class);
        ViewPager pager = d.getDialog().findViewById(R.id.ospList);
        assertEquals("one field, one page", 1, pager.getAdapter().getCount());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", so the
        // shown page is found by its position.
        Fragment shown = d.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        TextView option = (TextView) ((ViewGroup) shown.getView().findViewById(R.id.tcvList)).getChildAt(index);
        Phone.tap(option);
        return option.getText().toString();
    }

    /** The private photo as `viewer` gets it on `owner`'s profile: canmedia 2 open, 1 closed. */
    private static int privatePhotoFor(UserBasicEntity viewer, UserBasicEntity owner) {
        // Scans the profile's images for the private one (mediatype 6) and returns its canmedia.
        for (Object p : ask("getuserprofile.do", viewer, "usercode", owner.getUsercode()).getJSONObject("result").getJSONArray("RTimages"))
            if (((JSONObject) p).getIntValue("mediatype") == 6)
                return ((JSONObject) p).getIntValue("canmedia");
        throw new AssertionError("no private photo");
    }

    /** The request button on the private photo (the second) of a profile page once it has loaded. */
    private static TextView privatePhotoButton(Activity profile) {
        ViewPager2 photos = profile.findViewById(R.id.vp2Photos);
        Phone.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        photos.setCurrentItem(1, false);
        // A ViewPager2's first child is its RecyclerView. The item is set without animation, and
        // the second page is awaited before its button is read.
        RecyclerView pages = (RecyclerView) photos.getChildAt(0);
        Phone.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        return pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRequest);
    }

    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Answers what the page opened for a result: Android's picker or camera a photo of this colour; the app's crop or camera screen runs and answers itself. */
    private static void answer(Activity page, int color) throws IOException {
        // Takes the oldest pending intent started for a result, so repeated calls answer
        // successive requests.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("nothing was opened for a result", asked);
        // A camera capture returns the bitmap in the "data" extra.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(color)));
        } else if (asked.intent.getComponent() == null) {
            File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream o = new FileOutputStream(f)) {
                bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        } else {
            // The app's own screen runs for real. If it stays open it has asked for something
            // itself, which is answered first; its result code and intent are then passed back.
            Activity screen = Phone.start(asked.intent);
            if (!screen.isFinishing())
                answer(screen, color);
            shadowOf(page).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        Phone.settle();
    }
}
