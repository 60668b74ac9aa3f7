/*
 * Builds the full web-server address for each request endpoint. Each method appends its own fixed
 * relative path to the shared baseUrl at the moment it is called, so the result reflects whatever
 * baseUrl holds then. None of the methods keeps state of its own or depends on call order. Most
 * paths sit directly under the base, while a few carry a "v1/" prefix as part of their literal
 * text.
 */
package app.config;

/*
 * Apis for the application access the web server.
 */

public class ApiUrls {
    /**
     * Ends with a slash because none of the appended paths begins with one; without it, host and
     * path would run together. The field is public, static and not final, so assigning it
     * redirects every URL built afterwards, while strings already returned keep the old base.
     */
    public static String baseUrl = "https://www.datingservice.example/";

    /**
     * Concatenation happens on each call and yields baseUrl followed by "login.do". A caller that
     * stores the returned string will not see a later change to baseUrl.
     */
    public static String loginUrl() {
        return baseUrl + "login.do";
    }

    public static String matchUsersUrl() {
        return baseUrl + "getmatchusers.do";
    }

    public static String momentByCodeUrl() {
        return baseUrl + "getmomentbycode.do";
    }

    public static String momentPraisesUrl() {
        return baseUrl + "getmomentpraises.do";
    }

    public static String momentsUrl() {
        return baseUrl + "getmoments.do";
    }

    public static String myGiftUrl() {
        return baseUrl + "getmygift.do";
    }

    public static String myMediaUrl() {
        return baseUrl + "getmymedia.do";
    }

    public static String myMomentsUrl() {
        return baseUrl + "getmymoments.do";
    }

    public static String myMomentsNoticeUrl() {
        return baseUrl + "getmymomentsnotice.do";
    }

    public static String nearUserByBrowseUrl() {
        return baseUrl + "getnearuserbybrowse.do";
    }

    public static String privateAlbumRequestUrl() {
        return baseUrl + "getprialbumrequest.do";
    }

    public static String registerUrl() {
        return baseUrl + "register.do";
    }

    public static String resetPasswordUrl() {
        return baseUrl + "resetpw.do";
    }

    public static String syncUserInfoUrl() {
        return baseUrl + "syncuserinfo.do";
    }

    public static String unreadUrl() {
        return baseUrl + "getunread.do";
    }

    public static String userGiftUrl() {
        return baseUrl + "getusergift.do";
    }

    public static String userInfoUrl() {
        return baseUrl + "getuserinfo.do";
    }

    public static String userMomentsUrl() {
        return baseUrl + "getusermoments.do";
    }

    public static String userProfileUrl() {
        return baseUrl + "getuserprofile.do";
    }

    public static String viewUserUrl() {
        return baseUrl + "viewuser.do";
    }

    public static String uploadImageUrl() {
        return baseUrl + "uploadimage.do";
    }

    public static String uploadTempImageUrl() {
        return baseUrl + "uploadimagetemp.do";
    }

    /**
     * This is one of the endpoints whose literal path starts with "v1/", like matchUserUrl,
     * reportsUrl, deleteUserMediaUrl, deleteUrl, disableUrl and browseUserV1Url. The prefix is
     * baked into each string, so changing it means editing every such method one by one.
     */
    public static String googleOrderVerifyUrl() {
        return baseUrl + "v1/googleorderverify.do";
    }

    public static String matchUserUrl() {
        return baseUrl + "v1/matchuser.do";
    }

    public static String postBlockUserUrl() {
        return baseUrl + "postblockuser.do";
    }

    public static String postFeedbackUrl() {
        return baseUrl + "postfeedback.do";
    }

    public static String activationUrl() {
        return baseUrl + "activation.do";
    }

    public static String postFeedbackReplyUrl() {
        return baseUrl + "postfeedbackreply.do";
    }

    /**
     * Shares its file name with browseUserV1Url and differs only by the missing "v1/" prefix. The
     * two return different URLs and cannot stand in for each other.
     */
    public static String browseUserUrl() {
        return baseUrl + "browseuser.do";
    }

    public static String postGiftUrl() {
        return baseUrl + "postgift.do";
    }

    /**
     * Same file name as browseUserUrl, but placed under "v1/".
     */
    public static String browseUserV1Url() {
        return baseUrl + "v1/browseuser.do";
    }

    public static String postMomentUrl() {
        return baseUrl + "postmoment.do";
    }

    /**
     * The word order of the path differs from the method name: it returns "callcanceluser.do".
     * When matching against server paths, search for the literal rather than the method name.
     */
    public static String cancelCallUrl() {
        return baseUrl + "callcanceluser.do";
    }

    public static String postPraiseUrl() {
        return baseUrl + "postpraise.do";
    }

    public static String callUserUrl() {
        return baseUrl + "calluser.do";
    }

    public static String reportsUrl() {
        return baseUrl + "v1/reports.do";
    }

    public static String callUserEventUrl() {
        return baseUrl + "calluserevent.do";
    }

    public static String uploadVerifyUrl() {
        return baseUrl + "uploadverify.do";
    }

    public static String changedEmailUrl() {
        return baseUrl + "changedemail.do";
    }

    public static String profileSuggestedUrl() {
        return baseUrl + "profilesuggested.do";
    }

    public static String changedPasswordUrl() {
        return baseUrl + "changedpassword.do";
    }

    public static String removeBlockUserUrl() {
        return baseUrl + "removeblockuser.do";
    }

    public static String checkEmailUrl() {
        return baseUrl + "checkemail.do";
    }

    public static String requestPrivateAlbumUrl() {
        return baseUrl + "requestprialbum.do";
    }

    /**
     * The literal here is "delemymoment.do" and does not follow the method name. It is the path
     * string that reaches the server, so keep it exactly as written.
     */
    public static String deleteMomentUrl() {
        return baseUrl + "delemymoment.do";
    }

    public static String uploadMessageImageUrl() {
        return baseUrl + "uploadmessageimage.do";
    }

    public static String deleteUserMediaUrl() {
        return baseUrl + "v1/deleusermedia.do";
    }

    public static String uploadMessageVideoUrl() {
        return baseUrl + "uploadmessagevideo.do";
    }

    public static String deleteUrl() {
        return baseUrl + "v1/delete.do";
    }

    public static String withPrivateAlbumRequestUrl() {
        return baseUrl + "withprialbumrequest.do";
    }

    public static String disableUrl() {
        return baseUrl + "v1/disable.do";
    }

    public static String gameOverUrl() {
        return baseUrl + "gameover.do";
    }

    public static String blockUsersUrl() {
        return baseUrl + "getblockusers.do";
    }

    public static String chatUserUrl() {
        return baseUrl + "getchatuser.do";
    }

    public static String chatUserHistoryUrl() {
        return baseUrl + "getchatuserhistory.do";
    }

    public static String connectionUrl() {
        return baseUrl + "getconnection.do";
    }

    public static String facebookLoginUrl() {
        return baseUrl + "fblogin.do";
    }

    public static String feedbackByIdUrl() {
        return baseUrl + "getfeedbackbyid.do";
    }

    public static String feedbacksUrl() {
        return baseUrl + "getfeedbacks.do";
    }

    public static String giftTopUrl() {
        return baseUrl + "getgifttop.do";
    }

    public static String giftTopLastWeekUrl() {
        return baseUrl + "getgifttoplastweeklist.do";
    }

    public static String googleLoginUrl() {
        return baseUrl + "googlelogin.do";
    }

    public static String hookupsUrl() {
        return baseUrl + "gethookups.do";
    }

    /**
     * Like every method here, it returns only the base plus the path. Request parameters are never
     * part of the returned string.
     */
    public static String versionUrl() {
        return baseUrl + "loadversion.do";
    }
}
