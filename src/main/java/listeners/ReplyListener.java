package listeners;

/**
 * 回复: called with the text the user wrote.
 */
public interface ReplyListener {
    void onReply(String text);
}
