package observer;

import java.util.Observable;

import model.ChatMessage;

/**
 * Hands the server's notices about a conversation's messages (copies and receipts) to the open
 * chat.
 */
public class ConversationNotifier extends Observable {
    private static final ConversationNotifier instance = new ConversationNotifier();

    public static ConversationNotifier getInstance() {
        return instance;
    }

    public void notifyConversation(ChatMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
