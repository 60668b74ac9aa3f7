package contract;

import java.util.List;

import model.ChatMessage;
import model.MessageRecord;

/**
 * The chat screen as its presenter and its input bar drive it.
 */
public interface ChatView {
    void initMessage(List<MessageRecord> messages);

    void NewMessage(ChatMessage message);

    void onSendMessageSuccess(ChatMessage message);

    void showPayment();

    void scrollToBottom();

    void startSendVoice();

    void endSendVoice();

    void showCancel();

    void sendText();

    void sendPhoto();

    void sendVideo();

    void sendGift();

    void sendCall();
}
