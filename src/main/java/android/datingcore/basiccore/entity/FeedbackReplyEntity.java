/*
 * Plain holder for one reply to a feedback entry. It carries the user id, the id of the feedback
 * it answers, the content, a link, the creation time, a deletion marker and a nickname.
 */
package android.datingcore.basiccore.entity;

import java.util.Date;

public class FeedbackReplyEntity {
	private int userid;//用户id
	private int feedbackid;//被回复的反馈id
	private String content;//回复内容
	private String url;//链接
	private Date createtime;//创建时间
	/**
	 * Stored as an int, so any value is accepted; this class gives the values no meaning.
	 */
	private int todelete;//删除标识
	private String nickname;//昵称
	public String getContent() {
		return content;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public int getFeedbackid() {
		return feedbackid;
	}
	public String getNickname() {
		return nickname;
	}
	public int getTodelete() {
		return todelete;
	}
	public String getUrl() {
		return url;
	}
	public int getUserid() {
		return userid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public void setFeedbackid(int feedbackid) {
		this.feedbackid = feedbackid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setTodelete(int todelete) {
		this.todelete = todelete;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	
}
