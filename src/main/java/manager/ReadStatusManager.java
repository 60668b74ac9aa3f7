package manager;

import android.text.TextUtils;

import helper.ConversationFactory;
import observer.MessageDispatcher;

/**
 * Keeps the stored unread counts in step with what the user has seen.
 */
public class ReadStatusManager {
    private static final ReadStatusManager instance = new ReadStatusManager();

    public static ReadStatusManager getInstance() {
        return instance;
    }

    /**
     * Marks read the chat that is still open while the list comes back, whose messages may have
     * arrived while the app was in the background.
     */
    public void sync() {
        String userCode = MessageDispatcher.getInstance().getCurrentChat();
        if (!TextUtils.isEmpty(userCode)) {
            ConversationFactory.getConversation(userCode, System.currentTimeMillis()).markAllRead();
        }
    }
}
