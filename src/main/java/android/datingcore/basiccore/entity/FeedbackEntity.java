/*
 * Plain holder for one feedback entry and its replies. It carries ids, type, title, content, link,
 * state, read flag, creation time, the app version code and name, and the sender's nickname and
 * email, each reached through a plain getter and setter.
 */
package android.datingcore.basiccore.entity;

import java.util.Date;
import java.util.List;

public class FeedbackEntity {
	private int id;//反馈id
	private int userid;//用户id
	private int type;//反馈的类型
	private String title;//反馈标题
	private String content;//反馈内容
	private String url;//链接
	private int state;//状态
	private int isread;//是否已读
	/**
	 * Date is mutable and the getter and setter pass the same object, so a change through any
	 * reference affects this entity.
	 */
	private Date createtime;//发表时间
	private int versioncode;//版本号
	private String versionName;//客户端版本
	private String nickname;//昵称
	private String email;//电邮
	/**
	 * Holds FeedbackReplyEntity items; the setter stores the given list itself, so later changes
	 * to that list show through here.
	 */
	private List<FeedbackReplyEntity> RTreplys;//回复记录
	
	public String getContent() {
		return content;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public String getEmail() {
		return email;
	}
	public int getId() {
		return id;
	}
	public int getIsread() {
		return isread;
	}
	public String getNickname() {
		return nickname;
	}
	public List<FeedbackReplyEntity> getRTreplys() {
		return RTreplys;
	}
	public int getState() {
		return state;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public int getUserid() {
		return userid;
	}
	public int getVersioncode() {
		return versioncode;
	}
	/**
	 * The accessor pair is named Vsersionname while the field is versionName, so bean tools that
	 * work from accessors see a property named vsersionname.
	 */
	public String getVsersionname() {
		return versionName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRTreplys(List<FeedbackReplyEntity> rTreplys) {
		RTreplys = rTreplys;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}
	public void setVsersionname(String vsersionname) {
		this.versionName = vsersionname;
	}
}
