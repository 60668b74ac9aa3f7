/*
 * Holds four int ids and one String, each with a plain getter and setter and no other logic.
 */
package android.datingcore.basiccore.entity;

public class PayBannerEntity {
    private int bgId;
    private int titleId;
    private int imageId;
    /**
     * descId and descStr are independent fields and the class does not choose between them, so a
     * reader checks which one was set: descStr is null and descId is 0 when unset.
     */
    private int descId;
    private String descStr;

    public int getBgId() {
        return bgId;
    }

    public int getDescId() {
        return descId;
    }

    public String getDescStr() {
        return descStr;
    }

    public int getImageId() {
        return imageId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
