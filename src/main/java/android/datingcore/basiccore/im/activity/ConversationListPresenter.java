/*
 * Feeds the conversation list: loadConversations hands the recent conversations from ChatDao to
 * the view. The constructor subscribes to MessageDispatcher, and every ChatMessage published there
 * is forwarded to view.updateMessage.
 */
package android.datingcore.basiccore.im.activity;

import model.ChatMessage;
import model.ConversationRecord;
import observer.MessageDispatcher;
import app.storage.ChatDao;
import contract.ConversationView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationListPresenter implements Observer {

    private ConversationView view;
    private ChatDao dbDao = new ChatDao();

    public ConversationListPresenter(ConversationView view) {
        MessageDispatcher.getInstance().addObserver(this);
        this.view = view;
    }

    public void loadConversations() {
        //加载会话历史
        List<ConversationRecord> conversations = dbDao.getRecentConversations();
        view.initView(conversations);
    }


    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageDispatcher) {
            ChatMessage message = (ChatMessage) arg;
            // Messages are passed on unfiltered, including null.
            view.updateMessage(message);
        }
    }
}
