package helper;

import model.ChatConversation;

public class ConversationFactory {

    /**
     * The conversation with userCode as stored now; one that has no record yet starts at time and
     * is new.
     */
    public static ChatConversation getConversation(String userCode, long time) {
        return new ChatConversation(userCode, time);
    }
}
