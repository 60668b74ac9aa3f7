/*
 * Plain holder for a room id, a user's sign, code, head image and nickname, an app id and an
 * offline flag, with no logic beyond getters and setters.
 */
package android.datingcore.basiccore.entity;

public class CallEntity {

	private int roomid;//会话房间
	private String usersign;
	private String usercode;
	private String headimage;//头像
	private String nickname;//昵称
	private int appid;
	private boolean isoffline;

	public int getAppid() {
		return appid;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getNickname() {
		return nickname;
	}
	public int getRoomid() {
		return roomid;
	}
	public String getUsercode() {
		return usercode;
	}
	public String getUsersign() {
		return usersign;
	}
	
	/**
	 * The field is called isoffline and the boolean getter adds another "is", so bean-style tools
	 * see a property named isoffline.
	 */
	public boolean isIsoffline() {
		return isoffline;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setIsoffline(boolean isoffline) {
		this.isoffline = isoffline;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public void setUsersign(String usersign) {
		this.usersign = usersign;
	}
	
	


}
