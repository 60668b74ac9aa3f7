/*
 * Holds one media item of a user as a plain bean: two URL strings, a code string and two int
 * values, each with a getter and setter that store and return the value unchanged, null or 0 until
 * set.
 */
package android.datingcore.basiccore.entity;

public class UserPhotoEntity {
    private String url;
    private String iconurl;
    private String mediacode;
    /**
     * Both int codes accept any value; no range is checked.
     */
    private int canmedia;
    private int mediatype;

    public int getCanmedia() {
        return canmedia;
    }

    public void setCanmedia(int canmedia) {
        this.canmedia = canmedia;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getMediacode() {
        return mediacode;
    }

    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
