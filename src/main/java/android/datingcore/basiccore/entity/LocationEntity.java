/*
 * Holds one shared location: country, state and city, each as a code, a short name and a long
 * name, plus GPS longitude and latitude and a code path string. A static instance is created
 * eagerly. getInstance and getLocationBean both return it, and setLocationBean replaces it
 * outright.
 */
package android.datingcore.basiccore.entity;

public class LocationEntity {
	private		String		countryCode;	//国家标识
	private		String		countryName;	//国家简写
	private		String		countryLongName;//国家全称
	private		String		stateCode;		//州省标识
	private		String		stateName;		//州省简写
	private		String		stateLongName;  //州省全称
	private		String		cityCode;		//市区县标识
	private		String		cityName;		//市区县简写
	private		String		cityLongName;   //市区县全称
	private		Double		gpsLon;			//经度
	private		Double		gpsLat;			//纬度
	private		String		codepath;		//code的tree

	/**
	 * Differs from getLocationBean only after setLocationBean(null): this method then creates and
	 * stores a new empty object, while getLocationBean returns null.
	 */
	public static LocationEntity getInstance() {
		if (instance == null) {
			instance = new LocationEntity();
		}
		return instance;
	}

	public static LocationEntity getLocationBean() {
		return instance;
	}

	/**
	 * Stores the passed object itself; references obtained earlier from getInstance keep pointing
	 * at the old one.
	 */
	public static void setLocationBean(LocationEntity instance) {
		LocationEntity.instance = instance;
	}


	private static volatile LocationEntity instance =  new LocationEntity();

	/**
	 * Resets every field except countryCode, stateCode and cityCode. After clear those three keep
	 * their previous values, while the names, the GPS values and codepath read null.
	 */
	public void clear() {
		countryName = null;
		countryLongName = null;
		stateName = null;
		stateLongName = null;
		cityName = null;
		cityLongName = null;
		gpsLon = null;
		gpsLat = null;
		codepath = null;
	}

	public String getCityCode() {
		return cityCode;
	}
	public String getCityLongName() {
		return cityLongName;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCodepath() {
		return codepath;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public String getCountryLongName() {
		return countryLongName;
	}
	public String getCountryName() {
		return countryName;
	}
	/**
	 * The accessors use Gps_lat and Gps_lon while the fields are gpsLat and gpsLon, so
	 * accessor-based mappers see properties named gps_lat and gps_lon.
	 */
	public Double getGps_lat() {
		return gpsLat;
	}
	public Double getGps_lon() {
		return gpsLon;
	}
	public String getStateCode() {
		return stateCode;
	}
	public String getStateLongName() {
		return stateLongName;
	}
	public String getStateName() {
		return stateName;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCityLongName(String cityLongName) {
		this.cityLongName = cityLongName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCodepath(String codepath) {
		this.codepath = codepath;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public void setCountryLongName(String countryLongName) {
		this.countryLongName = countryLongName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public void setGps_lat(Double gpsLat) {
		this.gpsLat = gpsLat;
	}
	public void setGps_lon(Double gpsLon) {
		this.gpsLon = gpsLon;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public void setStateLongName(String stateLongName) {
		this.stateLongName = stateLongName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	
	

}
