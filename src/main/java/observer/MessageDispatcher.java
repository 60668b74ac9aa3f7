package observer;

import android.datingcore.basiccore.app.App;

import java.util.Observable;

import app.storage.ChatDao;
import model.ChatConversation;
import model.ChatMessage;

/**
 * Stores every message sent, received or changed in its conversation, then hands it to the
 * observers: the open chat and the conversation list.
 */
public class MessageDispatcher extends Observable {
    private static final MessageDispatcher instance = new MessageDispatcher();
    private String currentChat = "";

    public static MessageDispatcher getInstance() {
        return instance;
    }

    /**
     * The peer whose chat is open, or "" when none is.
     */
    public void setCurrentChat(String userCode) {
        currentChat = userCode;
    }

    public String getCurrentChat() {
        return currentChat;
    }

    /**
     * A received message that is new counts as unread, unless its chat is open in the foreground.
     */
    public synchronized void dispatch(ChatMessage message, boolean received) {
        ChatConversation conversation = message.getConversation();
        if (received && !new ChatDao().hasMessage(message.record)
                && !(App.reservedFlag && conversation.getUserCode().equals(currentChat))) {
            conversation.getEntity().setUnReadNum(conversation.getEntity().getUnReadNum() + 1);
        }
        conversation.addMessage(message);
        setChanged();
        notifyObservers(message);
    }
}
