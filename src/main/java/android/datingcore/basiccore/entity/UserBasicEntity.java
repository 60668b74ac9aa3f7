/*
 * Holds the signed-in user's session, credentials and linked accounts, notification switches, age
 * range and further account fields on top of UserEntity. Each field sits behind a plain getter and
 * setter that does no checking. UserDataService builds this object with fastjson from the login
 * and user-info responses and hands it to App, so the server's JSON keys must match these property
 * names.
 */
package android.datingcore.basiccore.entity;

import java.util.Date;

/**
 * The signed-in user (and, as App.pendingUser, the one signing up): the profile plus the session,
 * the credentials, the notification switches and the search settings. Stored by UserCache, so it
 * must stay Serializable.
 */
public class UserBasicEntity extends UserEntity {
    /**
     * UserDataService drops every job while this is null or empty, and sends it with the user-info
     * and media requests.
     */
    private String sessionid;
    private String password;
    private String email;
    private String fcmtoken;
    private String facebookid;
    private String facebooktoken;
    private String googleid;
    private String googletoken;
    /**
     * createtime and endtime are java.util.Date objects. Their getters return the stored object
     * itself, so changing a returned Date changes this user.
     */
    private Date createtime;
    private String notes;
    private Date endtime;
    private int ishookup;
    private String lookcodepath;
    /**
     * minage and maxage are stored independently; nothing here keeps minage at or below maxage.
     */
    private int minage;
    private int maxage;
    private String newaboutme;
    private String newheadimg;
    private String newshowvideo;
    private String newshowvideoimg;
    /**
     * headimgstate and userstate are plain ints that are set and read as given, with no range
     * enforced here.
     */
    private int headimgstate;
    private int userstate;
    /**
     * The four notice switches are plain ints. No value range is enforced here, so whatever the
     * server or a caller sets is kept.
     */
    private int noticechat;
    private int noticelikeme;
    private int noticematch;
    private int noticesystem;
    private String codepath;
    private String drive;
    /**
     * id reads 0 until it is set, for example when a parsed response carries no id.
     */
    private int id;

    /**
     * fastjson fills this object through the setters and writes it through the getters, so
     * renaming either one changes the JSON key it maps to.
     */
    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFcmtoken() {
        return fcmtoken;
    }

    public void setFcmtoken(String fcmtoken) {
        this.fcmtoken = fcmtoken;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public void setFacebookid(String facebookid) {
        this.facebookid = facebookid;
    }

    public String getFacebooktoken() {
        return facebooktoken;
    }

    public void setFacebooktoken(String facebooktoken) {
        this.facebooktoken = facebooktoken;
    }

    public String getGoogleid() {
        return googleid;
    }

    public void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public String getGoogletoken() {
        return googletoken;
    }

    public void setGoogletoken(String googletoken) {
        this.googletoken = googletoken;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public int getIshookup() {
        return ishookup;
    }

    public void setIshookup(int ishookup) {
        this.ishookup = ishookup;
    }

    public String getLookcodepath() {
        return lookcodepath;
    }

    public void setLookcodepath(String lookcodepath) {
        this.lookcodepath = lookcodepath;
    }

    public int getMinage() {
        return minage;
    }

    public void setMinage(int minage) {
        this.minage = minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public void setMaxage(int maxage) {
        this.maxage = maxage;
    }

    public String getNewaboutme() {
        return newaboutme;
    }

    public void setNewaboutme(String newaboutme) {
        this.newaboutme = newaboutme;
    }

    public String getNewheadimg() {
        return newheadimg;
    }

    public void setNewheadimg(String newheadimg) {
        this.newheadimg = newheadimg;
    }

    public String getNewshowvideo() {
        return newshowvideo;
    }

    public void setNewshowvideo(String newshowvideo) {
        this.newshowvideo = newshowvideo;
    }

    public String getNewshowvideoimg() {
        return newshowvideoimg;
    }

    public void setNewshowvideoimg(String newshowvideoimg) {
        this.newshowvideoimg = newshowvideoimg;
    }

    public int getHeadimgstate() {
        return headimgstate;
    }

    public void setHeadimgstate(int headimgstate) {
        this.headimgstate = headimgstate;
    }

    public int getUserstate() {
        return userstate;
    }

    public void setUserstate(int userstate) {
        this.userstate = userstate;
    }

    public int getNoticechat() {
        return noticechat;
    }

    public void setNoticechat(int noticechat) {
        this.noticechat = noticechat;
    }

    public int getNoticelikeme() {
        return noticelikeme;
    }

    public void setNoticelikeme(int noticelikeme) {
        this.noticelikeme = noticelikeme;
    }

    public int getNoticematch() {
        return noticematch;
    }

    public void setNoticematch(int noticematch) {
        this.noticematch = noticematch;
    }

    public int getNoticesystem() {
        return noticesystem;
    }

    public void setNoticesystem(int noticesystem) {
        this.noticesystem = noticesystem;
    }

    public String getCodepath() {
        return codepath;
    }

    public void setCodepath(String codepath) {
        this.codepath = codepath;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
