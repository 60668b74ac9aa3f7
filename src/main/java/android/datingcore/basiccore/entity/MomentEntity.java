/*
 * Holds one moment together with a user's profile, that user's personal attributes, the like count
 * and flag, the list of likes and a list of suggested users. It is a mutable bean in which every
 * field has exactly one getter and one setter that read or store the value as given, with no
 * validation and no derived values. Nested MomentPraiseEntity and SuggestedUserEntity records
 * arrive only through the two list setters.
 */
package android.datingcore.basiccore.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * equals and hashCode are inherited from Object, so two instances with the same mtid or mtcode are
 * still different keys in a set or map.
 */
public class MomentEntity {
   /**
    * Every int field here reads 0 until its setter runs, so a reader cannot tell a stored 0 from
    * an unset value.
    */
   private int type;
   private int seq;
    /**
     * Every String, Date, BigDecimal and List field stays null until set, and its getter then
     * returns null, not an empty value.
     */
    private String usercode;
    private String nickname;
    private int gender;
    private int age;
    private String city;
    private String state;
    private String country;
    private String headimage;
    private String aboutme ;
    //经度
    private BigDecimal longitude;
    //纬度
    private BigDecimal latitude ;
    /**
     * mediacount is stored as given and is not checked against any media or list held in this
     * object.
     */
    private int mediacount ;
    private int isgold ;
    private String showvideo;
    private String showvideoimg ;
    private int memberships ;
    private int ncoins ;
    private int boostme ;
    private int verifystate ;
    private int anymessage ;
    //动态id
    private int mtid;
    //动态code
    private String mtcode ;
    //审核状态
    private int ispass ;
    //动态内容
    private String mtcontent;
    //封面图或者视频地址
    private String mtimage ;
    //创建时间
    private Date createtime ;
    //视频流地址
    private String mticons;
    //视频编码
    private String codepath;
    //点赞数
    private int praise ;
    //是否已赞
    private int praised ;

    //关于用户
    private int height;
    /**
     * drinking through marital, and sexual through haircolor below, are raw int codes; this class
     * neither maps them to text nor checks their range.
     */
    private int drinking;
    private int bodytype;
    private int smoker;
    private int want;
    private int marital;



    /**
     * job is the only String among the personal attributes; all the others are ints.
     */
    private String job;
    private int sexual;
    private int ethnicity;
    private int eyecolor;
    private int haircolor;

    //动态点赞
    private List<MomentPraiseEntity> RTpraises;

    //推荐列表
    private List<SuggestedUserEntity> suggestedProfileBeans;
    public String getAboutme() {
        return aboutme;
    }

    public int getAge() {
        return age;
    }

    public int getAnymessage() {
        return anymessage;
    }

    public int getBodytype() {
        return bodytype;
    }

    public int getBoostme() {
        return boostme;
    }

    public String getCity() {
        return city;
    }

    public String getCodepath() {
        return codepath;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so calling a setter such as setTime on the
     * returned object also changes this entity's createtime.
     */
    public Date getCreatetime() {
        return createtime;
    }

    public int getDrinking() {
        return drinking;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public int getEyecolor() {
        return eyecolor;
    }

    public int getGender() {
        return gender;
    }

    public int getHaircolor() {
        return haircolor;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getHeight() {
        return height;
    }

    public int getIsgold() {
        return isgold;
    }

    public int getIspass() {
        return ispass;
    }

    public String getJob() {
        return job;
    }

    /**
     * BigDecimal keeps the exact digits it was set with and is immutable, so the shared object
     * returned here cannot be altered through it.
     */
    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public int getMarital() {
        return marital;
    }

    public int getMediacount() {
        return mediacount;
    }

    public int getMemberships() {
        return memberships;
    }

    public String getMtcode() {
        return mtcode;
    }

    public String getMtcontent() {
        return mtcontent;
    }

    public String getMticons() {
        return mticons;
    }

    /**
     * mtid is an int while mtcode is a String; they are stored independently, so setting one does
     * not fill in the other.
     */
    public int getMtid() {
        return mtid;
    }

    public String getMtimage() {
        return mtimage;
    }

    public int getNcoins() {
        return ncoins;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * praise, praised and the size of RTpraises are separate fields; nothing here recomputes one
     * when another changes, so code that records a like updates each of them itself.
     */
    public int getPraise() {
        return praise;
    }

    public int getPraised() {
        return praised;
    }

    /**
     * Returns the list object held in the field, not a copy, so adding or removing through it
     * changes this entity's likes directly.
     */
    public List<MomentPraiseEntity> getRTpraises() {
        return RTpraises;
    }

    public int getSeq() {
        return seq;
    }

    public int getSexual() {
        return sexual;
    }

    public String getShowvideo() {
        return showvideo;
    }

    public String getShowvideoimg() {
        return showvideoimg;
    }

    public int getSmoker() {
        return smoker;
    }

    public String getState() {
        return state;
    }

    /**
     * Like getRTpraises, this hands out the held list itself, or null if setSuggestedProfileBeans
     * was never called.
     */
    public List<SuggestedUserEntity> getSuggestedProfileBeans() {
        return suggestedProfileBeans;
    }

    public int getType() {
        return type;
    }

    public String getUsercode() {
        return usercode;
    }

    public int getVerifystate() {
        return verifystate;
    }

    public int getWant() {
        return want;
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

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public void setBoostme(int boostme) {
        this.boostme = boostme;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCodepath(String codepath) {
        this.codepath = codepath;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setDrinking(int drinking) {
        this.drinking = drinking;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setEyecolor(int eyecolor) {
        this.eyecolor = eyecolor;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHaircolor(int haircolor) {
        this.haircolor = haircolor;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsgold(int isgold) {
        this.isgold = isgold;
    }

    /**
     * ispass accepts any int; this setter does not limit it to particular states.
     */
    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setMarital(int marital) {
        this.marital = marital;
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

    public void setMtid(int mtid) {
        this.mtid = mtid;
    }

    public void setMtimage(String mtimage) {
        this.mtimage = mtimage;
    }

    public void setNcoins(int ncoins) {
        this.ncoins = ncoins;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear
     * here; passing null makes getRTpraises return null.
     */
    public void setRTpraises(List<MomentPraiseEntity> RTpraises) {
        this.RTpraises = RTpraises;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSexual(int sexual) {
        this.sexual = sexual;
    }

    public void setShowvideo(String showvideo) {
        this.showvideo = showvideo;
    }

    public void setShowvideoimg(String showvideoimg) {
        this.showvideoimg = showvideoimg;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuggestedProfileBeans(List<SuggestedUserEntity> suggestedProfileBeans) {
        this.suggestedProfileBeans = suggestedProfileBeans;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    public void setWant(int want) {
        this.want = want;
    }
}
