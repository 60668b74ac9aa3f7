/*
 * Serializable holder for five gift counts, one BigDecimal field each, with plain getters and
 * setters.
 */
package android.datingcore.basiccore.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field breaks reading copies serialized earlier.
 */
public class GiftNumberEntity implements Serializable{ // 礼物数量
	private BigDecimal gift1; // 五种礼物
	private BigDecimal gift2;
	private BigDecimal gift3;
	private BigDecimal gift4;
	private BigDecimal gift5;

	public BigDecimal getGift1() {
		return gift1;
	}

	public BigDecimal getGift2() {
		return gift2;
	}

	public BigDecimal getGift3() {
		return gift3;
	}

	public BigDecimal getGift4() {
		return gift4;
	}

	public BigDecimal getGift5() {
		return gift5;
	}

	
	public void setGift1(BigDecimal gift1) {
		this.gift1 = gift1;
	}

	public void setGift2(BigDecimal gift2) {
		this.gift2 = gift2;
	}

	public void setGift3(BigDecimal gift3) {
		this.gift3 = gift3;
	}

	public void setGift4(BigDecimal gift4) {
		this.gift4 = gift4;
	}

	public void setGift5(BigDecimal gift5) {
		this.gift5 = gift5;
	}
	
	


}
