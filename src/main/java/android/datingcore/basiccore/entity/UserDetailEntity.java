package android.datingcore.basiccore.entity;

/**
 * One chip of a profile's details: an icon and its text, as TagCloudView shows them.
 */
public class UserDetailEntity {
    private int image;
    private String text;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
