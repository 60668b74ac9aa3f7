package contract;

import java.util.List;

import model.ChatMessage;
import model.ConversationRecord;

/**
 * The conversation list as its presenter drives it.
 */
public interface ConversationView {
    void initView(List<ConversationRecord> conversations);

    void updateMessage(ChatMessage message);
}
