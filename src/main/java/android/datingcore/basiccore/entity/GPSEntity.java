/*
 * Holds one latitude and longitude pair as BigDecimal, which keeps decimal digits exactly as given
 * rather than rounding them to a double.
 */
package android.datingcore.basiccore.entity;

import java.math.BigDecimal;

public class GPSEntity {
	
	private BigDecimal latitude;//纬度
	private BigDecimal longitude;//经度

	public BigDecimal getLatitude() {
		return latitude;
	}
	public BigDecimal getLongitude() {
		return longitude;
	}
	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}
}
