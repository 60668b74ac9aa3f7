/*
 * Holds one user profile as a mutable bean: each value is a private field with a getter and setter
 * that store and return it unchanged, and no method validates, converts or keeps fields consistent
 * with each other. Ints default to 0, booleans to false and references to null until a setter
 * runs, while nested photo, moment, suggested-user and gift objects are held by the reference
 * given. Implementing Serializable means default Java serialization also walks the objects
 * reachable from these fields.
 */
package android.datingcore.basiccore.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No field is marked transient, so default serialization writes every field listed here, including
 * the flags and nested objects; with no serialVersionUID declared, the version is computed from
 * the class shape, so adding, removing or retyping a field makes streams written earlier fail to
 * deserialize.
 */
public class UserEntity implements Serializable{
    /**
     * String fields such as this one start null, and their setters accept null or empty strings
     * without any check.
     */
    private String usercode;
    private String nickname;
    /**
     * This and the other int fields hold codes or amounts exactly as given; the class defines no
     * constants or range, so a 0 cannot be told apart from a value never set.
     */
    private int gender;
    private int sexual;
    private int marital;
    private int mylike;
    private int want;
    private int height;
    /**
     * The birthday string has no enforced format, and age is stored separately; neither setter
     * updates the other, so a caller changing one must update the other itself to keep them
     * consistent.
     */
    private String birthday;
    private int age;
    private String aboutme;
    private int ethnicity;//民族
    private String job;
    private int lookfor;
    private int haircolor;
    private int eyecolor;
    private int bodytype;
    private int hivtest;
    private int smoker;
    private int drinking;
    private String role;
    private String state;
    private String country;
    private String city;
    /**
     * BigDecimal keeps decimal coordinates exact, but both coordinates are null until set, so
     * callers must null-check before arithmetic or comparison.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;
    /**
     * Numeric totals such as this one are only stored; nothing here adds to them, so any
     * arithmetic and int overflow handling belongs to the caller.
     */
    private int charm;
    private int ncoins;
    private int safesex;
    private String showvideo;
    private String showvideoimg;
    private int verifystate;
    private int memberships;
    private int seq;
    private int isgold;
    private int mediacount;
    private int boostme;
    private int isonline;
    /**
     * The nested lists start null, not empty, so callers must null-check before iterating.
     */
    private List<UserPhotoEntity> RTimages;
    private List<MomentEntity> RTmoments;
    private List<SuggestedUserEntity> suggestedProfileBeans;
    /**
     * Like the lists, these single nested objects are null until set and held by reference.
     */
    private GiftTopUserEntity RTtoponeuser;
    private int sumgiftvalue;
    private GiftNumberEntity RTgiftnumber;
    private int wealth;

    /**
     * The explicit 0 and false initializers here match Java defaults, so removing them would not
     * change an instance's starting state.
     */
    private int type = 0;
    private boolean isViewed = false;
    private boolean isSelected = false;

    /**
     * Declared apart from the other profile strings but behaves the same: null until setHeadimage
     * runs.
     */
    private String headimage;

    private int bloodtype;
    /**
     * False until set; read through isByblocked, following the boolean accessor pattern rather
     * than a get prefix.
     */
    private boolean byblocked;

    public boolean isByblocked() {
        return byblocked;
    }

    public void setByblocked(boolean byblocked) {
        this.byblocked = byblocked;
    }

    public int getBloodtype() {
        return bloodtype;
    }

    public void setBloodtype(int bloodtype) {
        this.bloodtype = bloodtype;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSexual() {
        return sexual;
    }

    public void setSexual(int sexual) {
        this.sexual = sexual;
    }

    public int getMarital() {
        return marital;
    }

    public void setMarital(int marital) {
        this.marital = marital;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public int getWant() {
        return want;
    }

    public void setWant(int want) {
        this.want = want;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAboutme() {
        return aboutme;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getLookfor() {
        return lookfor;
    }

    public void setLookfor(int lookfor) {
        this.lookfor = lookfor;
    }

    public int getHaircolor() {
        return haircolor;
    }

    public void setHaircolor(int haircolor) {
        this.haircolor = haircolor;
    }

    public int getEyecolor() {
        return eyecolor;
    }

    public void setEyecolor(int eyecolor) {
        this.eyecolor = eyecolor;
    }

    public int getBodytype() {
        return bodytype;
    }

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public int getHivtest() {
        return hivtest;
    }

    public void setHivtest(int hivtest) {
        this.hivtest = hivtest;
    }

    public int getSmoker() {
        return smoker;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public int getDrinking() {
        return drinking;
    }

    public void setDrinking(int drinking) {
        this.drinking = drinking;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getNcoins() {
        return ncoins;
    }

    public void setNcoins(int ncoins) {
        this.ncoins = ncoins;
    }

    public int getSafesex() {
        return safesex;
    }

    public void setSafesex(int safesex) {
        this.safesex = safesex;
    }

    public String getShowvideo() {
        return showvideo;
    }

    public void setShowvideo(String showvideo) {
        this.showvideo = showvideo;
    }

    public String getShowvideoimg() {
        return showvideoimg;
    }

    public void setShowvideoimg(String showvideoimg) {
        this.showvideoimg = showvideoimg;
    }

    public int getVerifystate() {
        return verifystate;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    public int getMemberships() {
        return memberships;
    }

    public void setMemberships(int memberships) {
        this.memberships = memberships;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getIsgold() {
        return isgold;
    }

    public void setIsgold(int isgold) {
        this.isgold = isgold;
    }

    public int getMediacount() {
        return mediacount;
    }

    public void setMediacount(int mediacount) {
        this.mediacount = mediacount;
    }

    public int getBoostme() {
        return boostme;
    }

    public void setBoostme(int boostme) {
        this.boostme = boostme;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this entity.
     */
    public List<UserPhotoEntity> getRTimages() {
        return RTimages;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setRTimages(List<UserPhotoEntity> RTimages) {
        this.RTimages = RTimages;
    }

    public List<MomentEntity> getRTmoments() {
        return RTmoments;
    }

    public void setRTmoments(List<MomentEntity> RTmoments) {
        this.RTmoments = RTmoments;
    }

    public List<SuggestedUserEntity> getSuggestedProfileBeans() {
        return suggestedProfileBeans;
    }

    public void setSuggestedProfileBeans(List<SuggestedUserEntity> suggestedProfileBeans) {
        this.suggestedProfileBeans = suggestedProfileBeans;
    }

    public GiftTopUserEntity getRTtoponeuser() {
        return RTtoponeuser;
    }

    public void setRTtoponeuser(GiftTopUserEntity RTtoponeuser) {
        this.RTtoponeuser = RTtoponeuser;
    }

    public int getSumgiftvalue() {
        return sumgiftvalue;
    }

    public void setSumgiftvalue(int sumgiftvalue) {
        this.sumgiftvalue = sumgiftvalue;
    }

    /**
     * Returns the held gift object directly; null when none was set.
     */
    public GiftNumberEntity getRTgiftnumber() {
        return RTgiftnumber;
    }

    public void setRTgiftnumber(GiftNumberEntity RTgiftnumber) {
        this.RTgiftnumber = RTgiftnumber;
    }

    public int getWealth() {
        return wealth;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Bean-style tools derive the property name viewed from isViewed and setViewed, while
     * field-based mapping sees isViewed; renaming either side changes which name each tool uses.
     */
    public boolean isViewed() {
        return isViewed;
    }

    /**
     * The parameter name differs from the field, which is why the assignment needs no this
     * qualifier.
     */
    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Same pattern as setViewed: writes isSelected, whose bean property name is selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    /**
     * These five ints are declared after the accessors above but behave like every other int
     * field: 0 until set and stored without range checks.
     */
    private int isread;
    private int anymessage;
    private int highestscore;
    private int isrecent;
    private int isrequest;

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getAnymessage() {
        return anymessage;
    }

    public void setAnymessage(int anymessage) {
        this.anymessage = anymessage;
    }

    public int getHighestscore() {
        return highestscore;
    }

    public void setHighestscore(int highestscore) {
        this.highestscore = highestscore;
    }

    public int getIsrecent() {
        return isrecent;
    }

    public void setIsrecent(int isrecent) {
        this.isrecent = isrecent;
    }

    public int getIsrequest() {
        return isrequest;
    }

    public void setIsrequest(int isrequest) {
        this.isrequest = isrequest;
    }
}
