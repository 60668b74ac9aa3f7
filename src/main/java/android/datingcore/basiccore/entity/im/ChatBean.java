/*
 * Wraps a single message string, null until set, with a getter and setter.
 */
package android.datingcore.basiccore.entity.im;

public class ChatBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
