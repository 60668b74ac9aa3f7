/*
 * Describes one like on a moment: the liking user's profile fields, the mylike flag, the wealth
 * and charm it earned and its praisestime. Each field has a plain getter and setter with no
 * validation, and MomentEntity holds a list of these as RTpraises.
 */
package android.datingcore.basiccore.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The profile fields repeat those of MomentNoticeEntity by copy rather than through a shared
 * superclass, so adding a profile field to one class does not add it to the other.
 */
public class MomentPraiseEntity {
    private int seq;//用户seq
    private String usercode;
    private String nickname;
    private int gender;
    private int age;
    private String city;
    private String state;
    private String country;
    private String headimage;
    private String aboutme;
    /**
     * longitude and latitude are BigDecimal, keeping exact digits, and are null until set.
     */
    private BigDecimal longitude;
    private BigDecimal latitude;
    private int mediacount;
    private int isgold;
    private String showvideo;
    //视频封面
    private String showvideoimg;
    private int memberships;
    private int ncoins;
    private int boostme;
    private int verifystate;
    /**
     * anymessage, verifystate, boostme, ncoins, memberships and isgold are raw ints with no range
     * check, each 0 until set.
     */
    private int anymessage;

    //是否已点赞
    private int mylike ;
    //收益财富值
    private int wealth ;
    //收益魅力值
    private int charm ;
    //点赞时间
    private Date praisestime;



    public String getAboutme() {
        return aboutme;
    }

    public int getAge() {
        return age;
    }

    public int getAnymessage() {
        return anymessage;
    }

    public int getBoostme() {
        return boostme;
    }

    public int getCharm() {
        return charm;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getIsgold() {
        return isgold;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public int getMediacount() {
        return mediacount;
    }

    public int getMemberships() {
        return memberships;
    }

    /**
     * mylike is an int rather than a boolean, so any value is stored as given; it reads 0 until
     * setMylike runs.
     */
    public int getMylike() {
        return mylike;
    }

    public int getNcoins() {
        return ncoins;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changes through the returned object
     * alter this like's praisestime.
     */
    public Date getPraisestime() {
        return praisestime;
    }

    /**
     * seq and usercode are stored independently; nothing checks that they match.
     */
    public int getSeq() {
        return seq;
    }

    public String getShowvideo() {
        return showvideo;
    }

    public String getShowvideoimg() {
        return showvideoimg;
    }

    public String getState() {
        return state;
    }

    public String getUsercode() {
        return usercode;
    }

    public int getVerifystate() {
        return verifystate;
    }

    /**
     * wealth and charm here belong to this like only; this class does not add them to any notice
     * or moment.
     */
    public int getWealth() {
        return wealth;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnymessage(int anymessage) {
        this.anymessage = anymessage;
    }

    public void setBoostme(int boostme) {
        this.boostme = boostme;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setIsgold(int isgold) {
        this.isgold = isgold;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setMediacount(int mediacount) {
        this.mediacount = mediacount;
    }

    public void setMemberships(int memberships) {
        this.memberships = memberships;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public void setNcoins(int ncoins) {
        this.ncoins = ncoins;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPraisestime(Date praisestime) {
        this.praisestime = praisestime;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShowvideo(String showvideo) {
        this.showvideo = showvideo;
    }

    public void setShowvideoimg(String showvideoimg) {
        this.showvideoimg = showvideoimg;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }
}
