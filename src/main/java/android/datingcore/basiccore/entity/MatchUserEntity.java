/*
 * Pairs a list of matched users, null until set, with an online user count that starts at 0.
 */
package android.datingcore.basiccore.entity;

import java.util.List;

public class MatchUserEntity {
	private List<UserEntity> matchuserBeans;
	private int onlineUserCount = 0;
	public List<UserEntity> getMatchuserBeans() {
		return matchuserBeans;
	}
	public int getOnlineUserCount() {
		return onlineUserCount;
	}
	public void setMatchuserBeans(List<UserEntity> matchuserBeans) {
		this.matchuserBeans = matchuserBeans;
	}
	public void setOnlineUserCount(int onlineUserCount) {
		this.onlineUserCount = onlineUserCount;
	}
	
	
}
