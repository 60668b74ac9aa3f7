/*
 * Adds gifttype and giftvalue to the notice fields of MomentNoticeEntity, so a gift record carries
 * everything a notice does; both new ints read 0 until set.
 */
package android.datingcore.basiccore.entity;

public class MyGiftEntity extends MomentNoticeEntity{


    //礼物类型
    private int gifttype;
    //礼物价格
    private int giftvalue;

    public int getGifttype() {
        return gifttype;
    }

    public int getGiftvalue() {
        return giftvalue;
    }

    public void setGifttype(int gifttype) {
        this.gifttype = gifttype;
    }

    public void setGiftvalue(int giftvalue) {
        this.giftvalue = giftvalue;
    }
}
