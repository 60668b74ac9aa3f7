/*
 * Plain data holder for one meeting record together with many profile fields of a user. It holds
 * the meeting id, code, state, time and creation date, online, recent and nearby flags, a selected
 * flag, a location, membership and coin values, and attributes stored as int codes. Every field is
 * read and written through a plain getter and setter, and unset int fields read 0.
 */
package android.datingcore.basiccore.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MeetEntity {
	/**
	 * isonline and isrecent are ints rather than booleans, so any value is accepted, and both read
	 * 0 until set.
	 */
	private int isonline;//是否在线
	private int isrecent;//是否最近来访过
	/**
	 * The only boolean field; it starts false and changes only through setSelected.
	 */
	private boolean selected = false;//是否选中

	/**
	 * meetid defaults to 0, so a value of 0 cannot be told apart from an id that was never set.
	 */
	private int meetid = 0; // 会面id
	private String meetcode;// 会面标识
	private Date createtime; // 创建时间

	/**
	 * These attributes start at 0, and this class does not check or map their values, so any int
	 * is stored as given.
	 */
	private int bodytype = 0; // 体型
	private int charm = 0;
	private int wealth = 0;
	private int isgold = 0;// 是否是金牌会员

	private int mediacount = 0; // 媒体数
	private int verifystate = 0; // 验证数

	private int age = 0;
	private int height = 0; // 身高
	private int marital = 0; // 婚姻状态
	private int eyecolor = 0; // 眼珠颜色
	private int haircolor = 0; // 发色
	private int ethnicity = 0; // 人种
	private int bloodtype = 0; // 血型
	private int sexual = 0; // 性取向
	private int smoker = 0; // 抽烟
	private int drinking = 0; // 喝酒
	private int safesex = 0;
	private int hivtest = 0; // HIV测试
	private int transgender = 0; // 跨性别
	private int want = 0;
	private String role;
	
	private int seq;

	/**
	 * Latitude and longitude are separate fields with no range check, so either may be null on its
	 * own.
	 */
	private BigDecimal longitude; // 经度
	private BigDecimal latitude;
	
	private String nickname; //名字
	private int gender; // 性别
	private String usercode; // 用户标识
	private String city; 
	private String country;
	private String headimage;// 头像
	private String aboutme;//个人介绍
	private String job;// 职业选择

	private String codepath;// 城市地区码

	/**
	 * ncoins, anymessage and boostme are set to 0 explicitly, which is the same value Java gives
	 * an unset int field.
	 */
	private int ncoins=0;//N币
	private int anymessage=0;
	/**
	 * Typed as List<Object>, so its elements carry no entity type; when fastjson fills it, JSON
	 * objects arrive as JSONObject maps.
	 */
	private List<Object> RTmeetRequestUsers;

	private String showvideo;//展示视频
	private String showvideoimg;//展示视频第一帧图像
	
	private int memberships;//付费等级
	private String state; //州,省
	private int boostme=0;

	public int getAge() {
		return age;
	}
	
	public String getAboutme() {
		return aboutme;
	}
	public int getAnymessage() {
		return anymessage;
	}
	
	public int getBloodtype() {
		return bloodtype;
	}
	
	public int getBodytype() {
		return bodytype;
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

	public String getCodepath() {
		return codepath;
	}

	public String getCountry() {
		return country;
	}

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

	public int getHivtest() {
		return hivtest;
	}
	public int getIsgold() {
		return isgold;
	}
	public int getIsnow() {
		return isnow;
	}
	public int getIsonline() {
		return isonline;
	}

	public int getIsrecent() {
		return isrecent;
	}
	public String getJob() {
		return job;
	}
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

	public String getMeetcode() {
		return meetcode;
	}
	public int getMeetid() {
		return meetid;
	}
	public int getMeetstate() {
		return meetstate;
	}
	public Long getMeettime() {
		return meettime;
	}
	public int getMemberships() {
		return memberships;
	}
	public int getNcoins() {
		return ncoins;
	}
	public String getNickname() {
		return nickname;
	}
	public List<Object> getRTmeetRequestUsers() {
		return RTmeetRequestUsers;
	}
	public String getRole() {
		return role;
	}
	public int getSafesex() {
		return safesex;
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
	public int getTransgender() {
		return transgender;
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
	public int getWealth() {
		return wealth;
	}
	/**
	 * Follows the boolean getter convention, so bean tools see a property named selected.
	 */
	public boolean isSelected() {
		return selected;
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
	public void setBloodtype(int bloodtype) {
		this.bloodtype = bloodtype;
	}
	public void setBodytype(int bodytype) {
		this.bodytype = bodytype;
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

	/**
	 * gender is an int code here, while FaceBookEntity keeps gender as a String, so moving a value
	 * between them needs a conversion.
	 */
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

	public void setHivtest(int hivtest) {
		this.hivtest = hivtest;
	}
	public void setIsgold(int isgold) {
		this.isgold = isgold;
	}
	public void setIsnow(int isnow) {
		this.isnow = isnow;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	public void setIsrecent(int isrecent) {
		this.isrecent = isrecent;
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
	public void setMeetcode(String meetcode) {
		this.meetcode = meetcode;
	}
	public void setMeetid(int meetid) {
		this.meetid = meetid;
	}
	public void setMeetstate(int meetstate) {
		this.meetstate = meetstate;
	}
	public void setMeettime(Long meettime) {
		this.meettime = meettime;
	}
	public void setMemberships(int memberships) {
		this.memberships = memberships;
	}
	public void setNcoins(int ncoins) {
		this.ncoins = ncoins;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Stores the caller's list directly, so later changes to that list show through
	 * getRTmeetRequestUsers.
	 */
	public void setRTmeetRequestUsers(List<Object> rTmeetRequestUsers) {
		RTmeetRequestUsers = rTmeetRequestUsers;
	}
	public void setRole(String role) {
		this.role = role;
	}


	public void setSafesex(int safesex) {
		this.safesex = safesex;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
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
	public void setTransgender(int transgender) {
		this.transgender = transgender;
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

	
	/**
	 * Declared after the methods that use them; Java lets methods refer to fields declared later,
	 * so the accessors above still reach these fields.
	 */
	private int isnow;//是否在临近地区
	/**
	 * A boxed Long, so unlike the int fields it starts as null, and unboxing it into a long
	 * without a null check throws NullPointerException.
	 */
	private Long meettime;//约会日期
	private int meetstate;//约会状态
	
	/**
	 * Sits apart from the other setters at the end of the class, but pairs with getWealth above.
	 */
	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	

}
