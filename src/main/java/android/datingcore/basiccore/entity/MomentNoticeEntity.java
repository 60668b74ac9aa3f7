/*
 * Carries one notice tied to a moment: a user's profile fields, then the notice kind mttype, the
 * moment's content, code and thumbnail, when it was received, whether it was read, any reply text,
 * and the wealth and charm amounts. It is a mutable bean whose getters and setters read and store
 * each field unchanged, with no validation and no derived values.
 */
package android.datingcore.basiccore.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * MyGiftEntity extends this class, so renaming or removing an accessor here also changes the gift
 * entity's public methods.
 */
public class MomentNoticeEntity {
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
     * Coordinates are BigDecimal and keep the exact digits they were given; both are null until
     * set.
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
    private int anymessage;

    /**
     * mttype reads 0 before setMttype runs; nothing here restricts it to known kinds, so unknown
     * values pass through unchanged.
     */
    private int mttype;//消息类型
    private String mtcontent;
    //动态编码
    private String mtcode;
    //动态缩略图
    private String mticons;
    //收到消息时间
    private Date time;
    //是否已读
    private int isread;

    /**
     * replycontent and mtcontent are separate fields; either can be null while the other is set.
     */
    private String replycontent;
    //wealth: 增加的财富值
    //charm: 增加的魅力值
    private int wealth;
    /**
     * wealth and charm are plain ints with no range check, so a negative value set here is
     * returned as negative.
     */
    private int charm;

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

    /**
     * isread is an int, not a boolean, so values other than 0 and 1 are stored and returned
     * unchanged; it is 0 until set.
     */
    public int getIsread() {
        return isread;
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
     * Only mtcode ties a notice to its moment here; unlike MomentEntity, this class has no mtid
     * field.
     */
    public String getMtcode() {
        return mtcode;
    }

    public String getMtcontent() {
        return mtcontent;
    }

    public String getMticons() {
        return mticons;
    }

    public int getMttype() {
        return mttype;
    }

    public int getNcoins() {
        return ncoins;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReplycontent() {
        return replycontent;
    }

    /**
     * seq and usercode are stored independently; nothing checks that they refer to the same user.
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

    /**
     * Returns the stored Date itself; since Date is mutable, changes made through the returned
     * object alter this notice's time.
     */
    public Date getTime() {
        return time;
    }

    public String getUsercode() {
        return usercode;
    }

    public int getVerifystate() {
        return verifystate;
    }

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

    public void setIsread(int isread) {
        this.isread = isread;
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

    public void setMtcode(String mtcode) {
        this.mtcode = mtcode;
    }

    public void setMtcontent(String mtcontent) {
        this.mtcontent = mtcontent;
    }

    public void setMticons(String mticons) {
        this.mticons = mticons;
    }

    public void setMttype(int mttype) {
        this.mttype = mttype;
    }

    public void setNcoins(int ncoins) {
        this.ncoins = ncoins;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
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

    public void setTime(Date time) {
        this.time = time;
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
