/*
 * List row for one conversation. It wraps a ChatConversation and that conversation's latest
 * ChatMessage. It gives the list a name, preview and times, and opens, deletes or marks the chat
 * read. The conversation's user code becomes the key, so rows for the same user are equal. The
 * sort time prefers the message time stored on the conversation entity and falls back to the
 * message's own time.
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;

import model.ChatConversation;
import app.storage.ChatDao;

public class ConversationItem extends ChatListItem {

    private ChatMessage message;

    private ChatConversation conversation;

    public ConversationItem(ChatConversation conversation) {
        this.conversation = conversation;
        this.key = conversation.getUserCode();
        this.type = conversation.getType();
        this.message = conversation.getLastMessage();
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    /**
     * Writes into the conversation entity, which getSortTime reads first, so calling this can move
     * the row in the list.
     */
    public void setTimestamp(long timestamp) {
        this.conversation.getEntity().setMessageTime(timestamp);
    }

    @Override
    public String getName() {
        return conversation.getNickname();
    }

    @Override
    public String getPreview() {
        // No message gives an empty preview; otherwise the preview is that message's title, such
        // as the localized image summary for an ImageMessage.
        if (message == null) {
            return "";
        } else {
            return message.getTitle();
        }
    }

    @Override
    public String getSubtitle() {
        return conversation.getSubtitle();
    }

    @Override
    public long getTimestamp() {
        if (conversation == null) {
            return 0;
        }
        return conversation.getTimestamp();
    }

    @Override
    public long getSortTime() {
        // Example: entity time 0 and message time 500 return 500; when neither is positive the
        // result is 0, which puts the row after all dated rows.
        if (conversation != null && conversation.getEntity().getMessageTime() > 0) {
            return conversation.getEntity().getMessageTime();
        } else if (message != null && message.getData().getTime() > 0) {
            return message.getData().getTime();
        } else {
            return 0;
        }
    }

    @Override
    public ChatMessage getData() {
        return message;
    }

    @Override
    public void open(Context context) {
        // The context must be a BaseActivity; any other Context fails this cast with
        // ClassCastException.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.openChat(context, key, conversation.getNickname(), type);
    }

    @Override
    public void deleteConversation() {
        // Deletes by the row key, which is the conversation's user code, through a new ChatDao.
        ChatDao chatDao = new ChatDao();
        chatDao.deleteConversation(key);
    }

    @Override
    public void markRead() {
        if (conversation != null)
            conversation.markAllRead();
    }
}
