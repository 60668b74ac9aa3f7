/*
 * Holds one shared set of social login profile fields, all stored as strings. A static instance is
 * created eagerly. initFacebook swaps in another object, while clear blanks the fields of the
 * current one in place.
 */
package android.datingcore.basiccore.entity;

public class FaceBookEntity {
	private String avator;  //头像
	private String birthday; //生日
	private String email; //邮箱
	private String gender; //性别
	private String id; //ID
	private String name; //名字
	private String locale; //语言区域
	private String timezone; //时区
	private String verified; //是否认证过


	/**
	 * The null check only matters after initFacebook(null); otherwise the eagerly created object
	 * is returned.
	 */
	public static FaceBookEntity getInstance() {
		if (instance == null) {
			instance = new FaceBookEntity();
		}
		return instance;
	}

	/**
	 * Stores the passed object itself, so the next getInstance returns exactly it. Passing null
	 * makes the next getInstance create a fresh empty one.
	 */
	public static void initFacebook(FaceBookEntity instance) {
		FaceBookEntity.instance = instance;
	}

	private static volatile FaceBookEntity instance = new FaceBookEntity();


	/**
	 * Nulls all nine fields but keeps the same object, so references handed out earlier now read
	 * null.
	 */
	public void clear() {
		id = null;
		name = null;
		email = null;
		gender = null;
		birthday = null;
		locale = null;
		timezone = null;
		verified = null;
		avator = null;
	}


	public String getAvator() {
		return avator;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getEmail() {
		return email;
	}
	public String getGender() {
		return gender;
	}
	public String getId() {
		return id;
	}
	public String getLocale() {
		return locale;
	}
	public String getName() {
		return name;
	}
	public String getTimezone() {
		return timezone;
	}
	public String getVerified() {
		return verified;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public void setVerified(String verified) {
		this.verified = verified;
	}
	
	



}
