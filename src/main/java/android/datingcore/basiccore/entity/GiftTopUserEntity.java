/*
 * Extends UserEntity with one extra int, giftvalue, exposed through a plain getter and setter.
 */
package android.datingcore.basiccore.entity;

public class GiftTopUserEntity extends UserEntity  {
	private int giftvalue;

	public int getGiftvalue() {
		return giftvalue;
	}

	public void setGiftvalue(int giftvalue) {
		this.giftvalue = giftvalue;
	}
}
