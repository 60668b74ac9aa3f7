/*
 * Carries two strings, iconurl and soureurl, through plain getters and setters; both are null
 * until set and accept any value.
 */
package android.datingcore.basiccore.entity.im;

public class MessageResultBean {
    private String iconurl;
    private String soureurl;

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getSoureurl() {
        return soureurl;
    }

    public void setSoureurl(String soureurl) {
        this.soureurl = soureurl;
    }
}
