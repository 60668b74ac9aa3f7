/*
 * Builds the app's API requests and sends them through the xUtils client. Each method fills a
 * RequestParams with an endpoint from ApiUrls, the session id and its own query, JSON or multipart
 * fields. It then passes the params through applyCommonParams, which sets timeouts, zero retries,
 * a short cache age and identifying headers. Asynchronous methods start a GET or POST and return a
 * Cancelable; results go to an ApiCallback wrapping the caller's ResponseCallback or, for login,
 * register and resetPassword, straight to the caller's CommonCallback. The other methods block the
 * calling thread and turn a Throwable thrown by the request into a printed stack trace and a null
 * return.
 */
package app.api;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.text.TextUtils;

import app.common.CacheDirs;
import app.common.MiscUtils;
import app.common.UserPrefs;
import app.config.ApiUrls;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.HttpRetryHandler;
import org.xutils.x;

public class UserApi {
  /**
   * Connect and read timeout in milliseconds (60 * 1000 = 60000, one minute), applied by
   * applyCommonParams. It is public, static and mutable, so a new value reaches only requests
   * built after the change. It also replaces the 60-second timeouts the multipart methods set
   * before they call applyCommonParams.
   */
  public static int timeout = 60 * 1000;

  /**
   * Shared finishing step that every request method calls after adding its own parameters and just
   * before sending. It writes the timeouts last, so any timeout a method set earlier ends up equal
   * to the timeout field. It reads the uri first so the header reflects the endpoint the params
   * were built with.
   */
  private static void applyCommonParams(RequestParams params) {
    // the request uri is sent as the "randomstr" header
    final String uri = params.getUri();
    // Cached responses are accepted for up to 1000 * 10 = 10000 ms, ten seconds.
    params.setCacheMaxAge(1000 * 10);
    params.setConnectTimeout(timeout);
    params.setReadTimeout(timeout);
    // Retries are turned off twice, on the params and on a fresh retry handler whose count is also
    // zero. A failed request therefore reaches the callback, or the catch block of a blocking
    // method, after a single attempt.
    params.setMaxRetryCount(0);
    params.setHeader("Content-Type", "application/json");

    HttpRetryHandler httpRetryHandler = new HttpRetryHandler();
    httpRetryHandler.setMaxRetryCount(0);
    params.setHttpRetryHandler(httpRetryHandler);

    params.setHeader("package_name", App.getInstance().getPackageName());
    params.setHeader("platform", "2");
    // Concatenating with the empty string turns the numeric version code into the header's string
    // value.
    params.setHeader("app_version", "" + App.versionCode);
    params.setHeader("appid", UserPrefs.getOrCreateUuid());
    params.setHeader("randomstr", uri);
    // The timestamp is taken when the params are built, not when the request leaves the device, so
    // a queued asynchronous request carries its build time.
    params.setHeader("timestamp", "" + System.currentTimeMillis());
  }

  /**
   * Blocking fetch of the first page of suggested profiles, with page 0 and the ispage, type and
   * ismax flags fixed. The session id is read before the try block, so missing user info throws a
   * NullPointerException to the caller instead of returning null.
   */
  public static ResponseEntity fetchDefaultPageSync(){
    RequestParams params =
        new RequestParams(ApiUrls.profileSuggestedUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", 0);
    params.addParameter("ispage", false);
    params.addParameter("type", 0);
    params.addParameter("ismax", false);

    applyCommonParams(params);

    // Any failure in the request or in parsing is printed and swallowed, so callers must treat a
    // null result as failure.
    try {
      return SyncRequest.requestSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    return null;
  }

  /**
   * Asynchronous GET of one page of blocked users; the returned Cancelable lets the caller abort
   * it.
   */
  public static Callback.Cancelable fetchBlockedUsers(int page,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.blockUsersUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking fetch of the first chat-user page. It takes the session id as an argument and never
   * reads App.getUserInfo(), so it can run before the global user info is set.
   */
  public static ResponseEntity fetchChatUsersSync(String sessionid) {
    RequestParams params = new RequestParams(ApiUrls.chatUserUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("page", 0);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Same endpoint as fetchChatUsersSync, but it sends a time value in place of a page number and
   * uses the session id stored in App.getUserInfo().
   */
  public static Callback.Cancelable fetchChatUsers(long time,
                                                ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.chatUserUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("time", time);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Pages through the history for one chat, identified by cuc, which is passed through unchanged.
   */
  public static Callback.Cancelable fetchChatHistory(String cuc, int page,
                                               ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.chatUserHistoryUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("cuc", cuc);
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * The connection type, page and issycn flag are forwarded as query parameters exactly as given.
   */
  public static Callback.Cancelable fetchConnections(int type, int page,
                                                   boolean issycn, ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.connectionUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("type", type);
    params.addParameter("page", page);
    params.addParameter("issycn", issycn);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Loads a single feedback thread by its sequence number, the same seq that postFeedbackReply
   * later replies to.
   */
  public static Callback.Cancelable fetchFeedback(int seq,
                                               ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.feedbackByIdUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("seq", seq);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET of one page of the user's own feedback entries.
   */
  public static Callback.Cancelable fetchFeedbacks(int page,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.feedbacksUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * The lf filter comes from the stored user info at call time, so a change to getLookfor()
   * applies to the next call.
   */
  public static Callback.Cancelable fetchGiftTop(int page,
                                                    int tt, ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.giftTopUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);
    params.addParameter("tt", tt);
    params.addParameter("lf", App.getUserInfo().getLookfor());

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Same parameter set as fetchGiftTop, sent to the last-week endpoint.
   */
  public static Callback.Cancelable fetchGiftTopLastWeek(int page,
                                                     int tt, ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.giftTopLastWeekUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);
    params.addParameter("tt", tt);
    params.addParameter("lf", App.getUserInfo().getLookfor());

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Each boxed filter (iso, isn, isv, np) is added only when non-null. Passing null leaves that
   * parameter out of the request entirely, which differs from sending a zero or false value.
   */
  public static Callback.Cancelable fetchHookups(int page,
                                                   Integer iso, Integer isn, Integer isv, Boolean np,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.hookupsUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);
    if (null != iso) {
      params.addParameter("iso", iso);
    }
    if (null != isn) {
      params.addParameter("isn", isn);
    }
    if (null != isv) {
      params.addParameter("isv", isv);
    }
    if (null != np) {
      params.addParameter("np", np);
    }

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking fetch of match candidates through SyncRequest.requestSyncJson; it returns null on any
   * request failure.
   */
  public static ResponseEntity fetchMatchUsersSync() {
    RequestParams params =
        new RequestParams(ApiUrls.matchUsersUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Fetches one moment by its code mtc.
   */
  public static Callback.Cancelable fetchMoment(String mtc,
                                               ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.momentByCodeUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("mtc", mtc);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Pages through the praises of one moment; mtc identifies the moment and page selects the slice.
   */
  public static Callback.Cancelable fetchMomentPraises(String mtc,
                                                 int page, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.momentPraisesUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("mtc", mtc);
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Uses the same age, lookfor, lookcodepath and sort filters as fetchNearUsersWithFlag. The ov
   * flag is always taken from UserPrefs.isShowBtn(), so only the endpoint and that fixed source
   * differ.
   */
  public static Callback.Cancelable fetchMoments(int page,
                                                        ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.momentsUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);
    params.addParameter("mx", App.getUserInfo().getMaxage());
    params.addParameter("mi", App.getUserInfo().getMinage());
    params.addParameter("lf", App.getUserInfo().getLookfor());
    // A null lookcodepath is sent as an empty string, so the lcp parameter is present on every
    // call.
    String lookcodepath = App.getUserInfo().getLookcodepath() == null ? "" : App.getUserInfo().getLookcodepath();
    params.addParameter("lcp", lookcodepath);
    params.addParameter("ob", UserPrefs.getSortOrder());
    params.addParameter("ov", UserPrefs.isShowBtn());
    params.addBodyParameter("app_id", CacheDirs.getDeviceUuid());

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET of one page of gifts received by the current user.
   */
  public static Callback.Cancelable fetchMyGifts(int page,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.myGiftUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET of one page of the current user's own moments.
   */
  public static Callback.Cancelable fetchMyMoments(int page,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.myMomentsUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET of one page of notices on the user's moments.
   */
  public static Callback.Cancelable fetchMyMomentNotices(int page,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.myMomentsNoticeUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Convenience overload that fills the ov flag from UserPrefs.isShowBtn() at call time. Use
   * fetchNearUsersWithFlag to override the flag for one request without changing the preference.
   */
  public static Callback.Cancelable fetchNearUsers(int page,
                                                              ResponseCallback<ResponseEntity> callback) {
    return fetchNearUsersWithFlag(page, UserPrefs.isShowBtn(),
        callback);
  }

  /**
   * Builds the browse request from the user's stored age range (mx = max, mi = min), lookfor and
   * lookcodepath, plus the saved sort order. Every filter is read fresh from App.getUserInfo() and
   * UserPrefs on each call.
   */
  public static Callback.Cancelable fetchNearUsersWithFlag(int page,
                                                                boolean isShowBtn, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.nearUserByBrowseUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);
    params.addParameter("mx", App.getUserInfo().getMaxage());
    params.addParameter("mi", App.getUserInfo().getMinage());
    params.addParameter("lf", App.getUserInfo().getLookfor());
    String lookcodepath = App.getUserInfo().getLookcodepath() == null ? "" : App.getUserInfo().getLookcodepath();
    params.addParameter("lcp", lookcodepath);
    params.addParameter("ob", UserPrefs.getSortOrder());
    params.addParameter("ov", isShowBtn);
    params.addBodyParameter("app_id", CacheDirs.getDeviceUuid());

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET of one page of pending private-album requests.
   */
  public static Callback.Cancelable fetchPrivateAlbumRequests(int page,
                                                    ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.privateAlbumRequestUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking media fetch for an explicit session id; like fetchUserInfoSync, it does not depend on
   * App.getUserInfo() being set.
   */
  public static ResponseEntity fetchMyMediaSync(String sessionid) {
    RequestParams params = new RequestParams(ApiUrls.myMediaUrl());
    params.addParameter("sessionid", sessionid);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Blocking profile fetch for the given session. It returns null when the request or parsing
   * fails.
   */
  public static ResponseEntity fetchUserInfoSync(
      String sessionid) {
    RequestParams params =
        new RequestParams(ApiUrls.userInfoUrl());
    params.addParameter("sessionid", sessionid);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Blocking unread-count query. The session id is read outside the try block, so missing user
   * info throws rather than returning null.
   */
  public static ResponseEntity fetchUnreadSync() {
    RequestParams params = new RequestParams(ApiUrls.unreadUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());

    applyCommonParams(params);
    try {
      return SyncRequest.requestSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Pages through the gifts of the user whose code is uc.
   */
  public static Callback.Cancelable fetchUserGifts(String uc,
                                                      int page, ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.userGiftUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Pages through the moments of the user whose code is uc.
   */
  public static Callback.Cancelable fetchUserFeed(String uc, int page,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.userMomentsUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);
    params.addParameter("page", page);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Takes both the session id and the target usercode as arguments, so it can run with a session
   * that is not yet stored in App.
   */
  public static Callback.Cancelable fetchUserByCode(String sessionid, String usercode,
                                                    ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.userProfileUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("usercode", usercode);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking login through the facebookLoginUrl endpoint. It sends a JSON body built from a fresh
   * entity and adds merge=true as a parameter.
   */
  public static ResponseEntity syncFacebookProfile() {
    UserBasicEntity entity = new UserBasicEntity();
    // Only non-empty values are copied into the entity. Fields left unset stay null, and fastjson
    // leaves null fields out of the JSON by default.
    if (!TextUtils.isEmpty(App.getUserInfo().getFacebookid())) {
      entity.setFacebookid(App.getUserInfo().getFacebookid());
    }
    if (!TextUtils.isEmpty(App.getUserInfo().getFacebooktoken())) {
      entity.setFacebooktoken(App.getUserInfo().getFacebooktoken());
    }
    RequestParams params =
        new RequestParams(ApiUrls.facebookLoginUrl());
    params.setAsJsonContent(true);
    params.addParameter("merge", true);
    // The push token comes from App.pendingUser when it holds one; otherwise the body carries no
    // fcmtoken.
    if (null != App.pendingUser && !TextUtils.isEmpty(App.pendingUser.getFcmtoken())) {
      entity.setFcmtoken(App.pendingUser.getFcmtoken());
    }
    // The body is serialized only after every setter has run, so any field set after this line
    // would not be sent.
    params.setBodyContent(JSON.toJSONString(entity));

    applyCommonParams(params);

    try {
      // Calls xUtils postSync directly rather than SyncRequest, blocking until the response is
      // parsed into a ResponseEntity.
      return x.http().postSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Posts purchase details for verification. Every string is forwarded unchanged, with orderId
   * sent under the parameter name orderid.
   */
  public static Callback.Cancelable submitPayment(String pn, String pi,
                                                  String token, String type, String orderId,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.googleOrderVerifyUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("pn", pn);
    params.addParameter("pi", pi);
    params.addParameter("token", token);
    params.addParameter("type", type);
    params.addParameter("orderid", orderId);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Counterpart of syncFacebookProfile for the googleLoginUrl endpoint. It copies only non-empty
   * googleid and googletoken values, adds merge=true and blocks on postSync.
   */
  public static ResponseEntity syncGoogleProfile() {
    UserBasicEntity entity = new UserBasicEntity();
    if (!TextUtils.isEmpty(App.getUserInfo().getGoogleid())) {
      entity.setGoogleid(App.getUserInfo().getGoogleid());
    }
    if (!TextUtils.isEmpty(App.getUserInfo().getGoogletoken())) {
      entity.setGoogletoken(App.getUserInfo().getGoogletoken());
    }
    RequestParams params =
        new RequestParams(ApiUrls.googleLoginUrl());
    params.setAsJsonContent(true);
    params.addParameter("merge", true);
    if (null != App.pendingUser && !TextUtils.isEmpty(App.pendingUser.getFcmtoken())) {
      entity.setFcmtoken(App.pendingUser.getFcmtoken());
    }
    params.setBodyContent(JSON.toJSONString(entity));

    applyCommonParams(params);

    try {
      return x.http().postSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * POSTs uc to the block endpoint; unblockUser sends the same shape to the removal endpoint.
   */
  public static Callback.Cancelable blockUser(String uc,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.postBlockUserUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking version check. It sends no session id, so it works before login, and the type value 2
   * is fixed.
   */
  public static ResponseEntity fetchVersionSync() {
    RequestParams params = new RequestParams(ApiUrls.versionUrl());
    params.addParameter("type", 2);

    applyCommonParams(params);

    try {
      return x.http().getSync(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Multipart feedback post that also works when the user is not logged in.
   */
  public static Callback.Cancelable postFeedback(String email,
                                                 String t, String c, int vc, String vn, String images,
                                                 ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.postFeedbackUrl());
    // A logged-in user is identified by session id. If there is no session, the email is sent as
    // em when non-empty, and if both are empty the feedback carries neither.
    if (null != App.getUserInfo() && !TextUtils.isEmpty(App.getUserInfo().getSessionid())) {
      params.addParameter("sessionid", App.getUserInfo().getSessionid());
    } else if (!TextUtils.isEmpty(email)) {
      params.addParameter("em", email);
    }
    params.addParameter("c", c);
    params.addParameter("t", t);
    params.addParameter("type", 2);
    params.addParameter("vc", vc);
    params.addParameter("vn", vn);
    // These 60-second values are replaced by applyCommonParams below, so the effective timeouts
    // follow the shared timeout field.
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    if (!TextUtils.isEmpty(images)) {
      // images is a comma-separated list of file paths with no trimming. For example,
      // "a.jpg,b.jpg" becomes parts image0 = a.jpg and image1 = b.jpg, while "a.jpg, b.jpg" would
      // look for a path starting with a space.
      String[] files = images.split(",");
      if (null != files && files.length > 0) {
        for (int ix = 0; ix < files.length; ix++) {
          params.addBodyParameter("image" + ix, new File(files[ix]));
        }
      }
    }
    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous login with a caller-built entity. It sets drive to "android" and may set fcmtoken
   * on the caller's own entity object, so those changes stay visible to the caller. The callback
   * receives the raw xUtils result, not an ApiCallback wrapper.
   */
  public static Callback.Cancelable login(UserBasicEntity entity,
                                                      Callback.CommonCallback<ResponseEntity> callback) {
    entity.setDrive("android");
    RequestParams params = new RequestParams(ApiUrls.loginUrl());
    params.setAsJsonContent(true);
    if (null != App.pendingUser && !TextUtils.isEmpty(App.pendingUser.getFcmtoken())) {
      entity.setFcmtoken(App.pendingUser.getFcmtoken());
    }
    // The JSON body is built after the drive and push-token fields are set, so both are included.
    params.setBodyContent(JSON.toJSONString(entity));
    params.addParameter("mobile","dadadwda");

    applyCommonParams(params);

    return x.http().post(params, callback);
  }

  /**
   * POSTs a reply with content ct to the feedback thread identified by seq.
   */
  public static Callback.Cancelable postFeedbackReply(int seq, String ct,
                                                ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.postFeedbackReplyUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("seq", seq);
    params.addParameter("ct", ct);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking re-login from the credentials stored in App.getUserInfo(). No request is made, and
   * null is returned, unless both the email and the nickname are non-empty.
   */
  public static ResponseEntity loginSync() {
    UserBasicEntity entity = new UserBasicEntity();

    if (null != App.getUserInfo() && !TextUtils.isEmpty(App.getUserInfo().getEmail())
        && !TextUtils.isEmpty(App.getUserInfo().getNickname())) {
      // Exactly one identifier is sent. The email is used when MiscUtils.isValidEmail accepts it;
      // otherwise the nickname is used, with the email field left null.
      if (MiscUtils.isValidEmail(App.getUserInfo().getEmail())) {
        entity.setEmail(App.getUserInfo().getEmail());
      } else {
        entity.setNickname(App.getUserInfo().getNickname());
      }

      // An empty stored password is left out of the body rather than sent as an empty string.
      if (null != App.getUserInfo() && !TextUtils.isEmpty(App.getUserInfo().getPassword())) {
        entity.setPassword(App.getUserInfo().getPassword());
      }
      if (null != App.pendingUser && !TextUtils.isEmpty(App.pendingUser.getFcmtoken())) {
        entity.setFcmtoken(App.pendingUser.getFcmtoken());
      }

      RequestParams params =
          new RequestParams(ApiUrls.loginUrl());
      params.setAsJsonContent(true);
      params.setBodyContent(JSON.toJSONString(entity));

      applyCommonParams(params);

      try {
        return x.http().postSync(params, ResponseEntity.class);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    // Reached both when the stored credentials are incomplete and when the request throws, so
    // callers cannot tell these cases apart from the return value.
    return null;
  }

  /**
   * The iso flag is sent only when it is true. Both null and false leave the parameter out, so the
   * server never receives iso=false from here.
   */
  public static Callback.Cancelable sendGift(String uc,
                                                   int gt, Boolean iso, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.postGiftUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);
    params.addParameter("gt", gt);
    if (null != iso && iso) {
      params.addParameter("iso", iso);
    }

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous registration. Like login, it sets drive and, when available, fcmtoken on the
   * caller's entity before serializing it. It also attaches the device UUID as app_id.
   */
  public static Callback.Cancelable register(UserBasicEntity entity,
                                                   Callback.CommonCallback<ResponseEntity> callback) {
    entity.setDrive("android");
    RequestParams params = new RequestParams(ApiUrls.registerUrl());
    params.addBodyParameter("app_id", CacheDirs.getDeviceUuid());
    params.setAsJsonContent(true);
    if (null != App.pendingUser && !TextUtils.isEmpty(App.pendingUser.getFcmtoken())) {
      entity.setFcmtoken(App.pendingUser.getFcmtoken());
    }
    params.setBodyContent(JSON.toJSONString(entity));

    applyCommonParams(params);

    return x.http().post(params, callback);
  }

  /**
   * Multipart post of a moment with text c and paired image and icon files. The request carries
   * only the text when paths is null or empty.
   */
  public static Callback.Cancelable postMoment(String[] paths, String[] iconPaths,
                                                String c, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.postMomentUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("c", c);
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    if (null != paths && paths.length > 0) {
      // iconPaths must have at least as many entries as paths, or the loop throws
      // ArrayIndexOutOfBoundsException. With two paths the parts are iconfile0, imagefile0,
      // iconfile1 and imagefile1, the same index pairing each icon with its image.
      for (int ix = 0; ix < paths.length; ix++) {
        params.addBodyParameter("iconfile" + ix, new File(iconPaths[ix]));
        params.addBodyParameter("imagefile" + ix, new File(paths[ix]));
      }
    }

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Sends the caller's entity as a JSON body unchanged; unlike login and register, it sets neither
   * drive nor fcmtoken.
   */
  public static Callback.Cancelable resetPassword(UserBasicEntity entity,
                                                    Callback.CommonCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.resetPasswordUrl());
    params.setAsJsonContent(true);
    params.setBodyContent(JSON.toJSONString(entity));

    applyCommonParams(params);

    return x.http().post(params, callback);
  }

  /**
   * POSTs a praise for the moment identified by mtc.
   */
  public static Callback.Cancelable praiseMoment(String mtc,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.postPraiseUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("mtc", mtc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking call that records or loads a view of one user. It takes the session id explicitly and
   * returns null on failure.
   */
  public static ResponseEntity browseUserSync(String sessionId,
                                                 String usercode) {
    RequestParams params =
        new RequestParams(ApiUrls.browseUserUrl());
    params.addParameter("sessionid", sessionId);
    params.addParameter("usercode", usercode);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * The reported user's code is sent as reportuc, and the other three values go out under their
   * own names exactly as given.
   */
  public static Callback.Cancelable reportUser(String uc, int souretype,
                                               int reporttype, String reportwhy,
                                               ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.reportsUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("reportuc", uc);
    params.addParameter("souretype", souretype);
    params.addParameter("reporttype", reporttype);
    params.addParameter("reportwhy", reportwhy);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking batch call that serializes the whole list as one JSON array; an empty list is sent as
   * [].
   */
  public static ResponseEntity browseUsersSync(String sessionid,
                                              List<UserEntity> entities) {
    RequestParams params =
        new RequestParams(ApiUrls.browseUserV1Url());
    // the body is a JSON array, which xUtils cannot merge body fields into
    params.addQueryStringParameter("sessionid", sessionid);
    params.setAsJsonContent(true);
    params.setBodyContent(JSON.toJSONString(entities));

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Multipart upload of one verification image. path must be non-null, because new File(null)
   * throws a NullPointerException before any request starts.
   */
  public static Callback.Cancelable uploadVerifyPhoto(String path, int type,
                                                ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.uploadVerifyUrl());
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("type", type);

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    params.addBodyParameter("image", new File(path));

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking post of the score hs for the current session; it returns null on failure.
   */
  public static ResponseEntity gameOverSync(int hs) {
    RequestParams params =
        new RequestParams(ApiUrls.gameOverUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("hs", hs);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Mirror of blockUser, POSTing uc to the removal endpoint.
   */
  public static Callback.Cancelable unblockUser(String uc,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.removeBlockUserUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asks the user uc for private-album access, using an explicitly passed session id.
   */
  public static Callback.Cancelable requestPrivateAlbum(String sessionid, String uc,
                                                ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.requestPrivateAlbumUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("uc", uc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking call that sends a match action of the given type for user uc; it returns null on
   * failure.
   */
  public static ResponseEntity matchUserSync(String uc, int type) {
    RequestParams params =
        new RequestParams(ApiUrls.matchUserUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);
    params.addParameter("type", type);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Multipart image upload whose endpoint and fields depend on type.
   */
  public static Callback.Cancelable uploadAvatar(String path, String iconPath, int type,
                                                 ResponseCallback<ResponseEntity> callback) {
    RequestParams params;
    // type 5 goes to the temporary upload endpoint without session or type
    if (5 != type) {
      params = new RequestParams(ApiUrls.uploadImageUrl());
      params.addParameter("sessionid", App.getUserInfo().getSessionid());
      params.addParameter("type", type);
    } else {
      params = new RequestParams(ApiUrls.uploadTempImageUrl());
    }
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    // The main image is required; a null path throws before the request is sent.
    params.addBodyParameter("imagefile", new File(path));
    applyCommonParams(params);

    // The icon part is optional and can be added after applyCommonParams because that method
    // touches only headers, timeouts, cache and retry settings, not body parts.
    if (!TextUtils.isEmpty(iconPath)) {
      params.addBodyParameter("iconfile", new File(iconPath));
    }

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking upload of the shared user entity from App.getUserBasicEntity(). It returns null with
   * no request when there is none. It sets drive on that shared object, so the value stays in
   * App's entity after the call.
   */
  public static ResponseEntity syncUserEntity() {
    UserBasicEntity entity = App.getUserBasicEntity();

    if (null == entity)
      return null;
    entity.setDrive("android");

    RequestParams params = new RequestParams(ApiUrls.syncUserInfoUrl());
    params.setAsJsonContent(true);
    params.setBodyContent(JSON.toJSONString(entity));

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Uses the same comma-separated path format and image0, image1 naming as postFeedback, without
   * trimming. An empty or null string sends a request with only the session id.
   */
  public static Callback.Cancelable uploadMessageImages(String paths,
                                                    ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.uploadMessageImageUrl());
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);
    params.addParameter("sessionid", App.getUserInfo().getSessionid());

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    if (!TextUtils.isEmpty(paths)) {
      String[] files = paths.split(",");
      if (null != files && files.length > 0) {
        for (int ix = 0; ix < files.length; ix++) {
          params.addBodyParameter("image" + ix, new File(files[ix]));
        }
      }
    }
    applyCommonParams(params);

    return x.http()
        .post(params,
            new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Blocking call with the same session and usercode parameters as browseUserSync, sent to the
   * view endpoint.
   */
  public static ResponseEntity viewUserSync(String sessionId,
                                                   String usercode) {
    RequestParams params =
        new RequestParams(ApiUrls.viewUserUrl());
    params.addParameter("sessionid", sessionId);
    params.addParameter("usercode", usercode);

    applyCommonParams(params);

    try {
      return SyncRequest.requestSyncJson(params, ResponseEntity.class);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * Multipart video message upload with a thumbnail in iconfile and the video in sourefile. Both
   * paths must be non-null, because each new File would otherwise throw before sending.
   */
  public static Callback.Cancelable uploadMessageVideo(String iconPath,
                                                     String sourceFile,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.uploadMessageVideoUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.setConnectTimeout(60 * 1000);
    params.setReadTimeout(60 * 1000);

    params.setHeader("content-type", "multipart/*");
    params.setMultipart(true);
    params.setMethod(HttpMethod.POST);

    params.addBodyParameter("iconfile", new File(iconPath));
    params.addBodyParameter("sourefile", new File(sourceFile));

    applyCommonParams(params);

    return x.http()
        .post(params,
            new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Asynchronous GET to the activation endpoint using an explicitly passed session id, so it works
   * before the session is stored in App.
   */
  public static Callback.Cancelable fetchSessionData(String sessionId,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.activationUrl());
    params.addParameter("sessionid", sessionId);

    applyCommonParams(params);

    return x.http()
        .get(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Answers a private-album request from user uc, passing the per decision value through
   * unchanged.
   */
  public static Callback.Cancelable answerPrivateAlbumRequest(String sessionid, String uc,
                                                       int per, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.withPrivateAlbumRequestUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("uc", uc);
    params.addParameter("per", per);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Cancels the call identified by ri; the same ri links sendCallEvent to a call.
   */
  public static Callback.Cancelable cancelCall(int ri,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.cancelCallUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("ri", ri);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Starts a call to user uc; the response handled by the callback is what the other call methods
   * refer to through ri.
   */
  public static Callback.Cancelable callUser(String uc,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.callUserUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("uc", uc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Sends event type t for the call identified by ri.
   */
  public static Callback.Cancelable sendCallEvent(int ri, int t,
                                                     ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.callUserEventUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("ri", ri);
    params.addParameter("t", t);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Sends the password stored in App.getUserInfo() as pwd next to the new email e. The stored
   * password must be the user's current one at call time.
   */
  public static Callback.Cancelable changeEmail(
      String sessionid, String email,
      ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.changedEmailUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("pwd", App.getUserInfo().getPassword());
    params.addParameter("e", email);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * The old password is taken from App.getUserInfo() rather than from the caller, so the stored
   * value must match the current password. It is not updated here after the change.
   */
  public static Callback.Cancelable changePassword(String sessionid,
                                                   String newPassword, ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.changedPasswordUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("opwd", App.getUserInfo().getPassword());
    params.addParameter("npwd", newPassword);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Checks an email address without any session, so it can run before registration.
   */
  public static Callback.Cancelable checkEmail(String email,
                                                  ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.checkEmailUrl());
    params.addParameter("em", email);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Deletes a moment using a GET request, unlike the other delete methods here, which POST.
   */
  public static Callback.Cancelable deleteMoment(String mtc,
                                                 ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.deleteMomentUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("mtc", mtc);

    applyCommonParams(params);

    return x.http()
        .get(params,
            new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * POSTs the media code mc to remove one item from the user's media.
   */
  public static Callback.Cancelable deleteUserMedia(String mc,
                                                 ResponseCallback<ResponseEntity> callback) {
    RequestParams params =
        new RequestParams(ApiUrls.deleteUserMediaUrl());
    params.addParameter("sessionid", App.getUserInfo().getSessionid());
    params.addParameter("mc", mc);

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Like disableAccount, it confirms with the password stored in App.getUserInfo(), sent as pwd
   * with the given session id.
   */
  public static Callback.Cancelable deleteAccount(String sessionid,
                                                   ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.deleteUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("pwd", App.getUserInfo().getPassword());

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }

  /**
   * Same parameters as deleteAccount, the session id and stored password, sent to the disable
   * endpoint.
   */
  public static Callback.Cancelable disableAccount(String sessionid,
                                                       ResponseCallback<ResponseEntity> callback) {
    RequestParams params = new RequestParams(ApiUrls.disableUrl());
    params.addParameter("sessionid", sessionid);
    params.addParameter("pwd", App.getUserInfo().getPassword());

    applyCommonParams(params);

    return x.http()
        .post(params, new ApiCallback<ResponseEntity>(callback));
  }
}
