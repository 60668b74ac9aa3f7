/*
 * Sends presence stanzas over ConnectionManager's shared connection and seeds new local
 * conversations with one opening message. Each send method looks up the conversation for a
 * nickname. Only when that conversation is new does it save it and dispatch a locally built
 * message through MessageDispatcher, so repeated calls for the same nickname add nothing. The
 * synchronized static methods share the class lock, so these calls run one at a time.
 */
package xmpp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Presence;
import org.xutils.common.util.LogUtil;

import app.storage.ChatDao;
import chat.AlbumAcceptMessage;
import chat.AlbumRequestMessage;
import chat.MatchMessage;
import chat.TextMessage;
import chat.ChatMessage;
import model.ChatConversation;
import helper.ConversationFactory;
import observer.MessageDispatcher;

public class PresenceHelper
{

    /**
     * Filled once in the static block. sendQuestion picks from this list and isCommonQuestion
     * matches against it.
     */
    private static List<String> questions = new ArrayList<>();

    private static ChatDao messageStore = new ChatDao();

    static
    {
        questions.add("What was your favorite TV show as a kid?");

        questions.add("What's the craziest thing on your bucket list?");

        questions.add("Is jealousy healthy or unhealthy in the context of a relationship?");

        questions.add("Do you think women can make the first move in arranging a first date?");

        questions.add("If you had a boat, what would you name it?");

        questions.add("What's the story of your first crush?");

        questions.add("Which celebrity do you shamelessly follow in the news?");

        questions.add("Is there ANY excuse to cheat on someone you're in a serious relationship with?");

        questions.add("Do you think women can make the first move towards having sex?");

        questions.add("If you could create one holiday, what would you create?");

        questions.add("What was the last time you googled your own name?");
    }

    public static synchronized void sendOffline(String nickname)
    {
        ChatConversation conversation =
                ConversationFactory.getConversation(nickname, System.currentTimeMillis());
        // isNew gates both the save and the message, so the message is dispatched only the first
        // time a conversation is created.
        if (conversation.isNew())
        {
            conversation.save();
            ChatMessage acceptMessage = new AlbumAcceptMessage(nickname);
            MessageDispatcher.getInstance().dispatch(acceptMessage.getData(), false);
        }

    }

    public static synchronized void sendQuestion(String nickname)
    {
        ChatConversation conversation =
                ConversationFactory.getConversation(nickname, System.currentTimeMillis());
        if (conversation.isNew())
        {
            conversation.save();
            // Math.random returns a value in [0, 1), so with 11 questions pos runs from 0 to 10.
            // For example, 0.5 × 11 = 5.5, which is cast down to 5.
            int pos = (int)(Math.random() * questions.size());

            if(pos >= questions.size()){
                pos = 1;
            }

            // The chosen question is dispatched as an ordinary text message attributed to this
            // nickname.
            String message = questions.get(pos);
            ChatMessage questionMessage = new TextMessage(message, nickname);
            MessageDispatcher.getInstance().dispatch(questionMessage.getData(), false);
        }

    }

    public static synchronized void sendPlain(String nickname)
    {
        ChatConversation conversation =
                ConversationFactory.getConversation(nickname, System.currentTimeMillis());
        if (conversation.isNew())
        {
            conversation.save();
            // Same create-once pattern as sendOffline, but with a MatchMessage as the opening
            // entry.
            ChatMessage plainMessage = new MatchMessage(nickname);
            MessageDispatcher.getInstance().dispatch(plainMessage.getData(), false);
        }

    }

    public static synchronized void sendNotify(String nickname)
    {
        ChatConversation conversation =
                ConversationFactory.getConversation(nickname, System.currentTimeMillis());
        if (conversation.isNew())
        {
            conversation.save();
            // Same create-once pattern, seeding the conversation with an AlbumRequestMessage.
            ChatMessage notifyMessage = new AlbumRequestMessage(nickname);
            MessageDispatcher.getInstance().dispatch(notifyMessage.getData(), false);
        }

    }

    public static boolean isCommonQuestion(String message)
    {
        // Null or empty text counts as common. Otherwise only an exact, case-sensitive match with
        // a listed question returns true.
        if (TextUtils.isEmpty(message))
        {
            return true;
        }

        for (String question : questions)
        {
            if (question.equals(message))
            {
                return true;
            }
        }
        return false;
    }

    public static synchronized void setPresence(int code)
    {
        AbstractXMPPConnection connection = null;

        // Reads the raw connection rather than getAuthenticatedConnection, so a missing session
        // does not trigger the login service. The method returns quietly when there is no
        // connection.
        connection = ConnectionManager.getInstance().getConnection();

        if (connection == null)
        {
            return;
        }

        try
        {
            Presence presence = null;
            // Codes 0 to 3 send available presence with no mode, chat, dnd and away respectively.
            // Code 5 sends unavailable, and 4 or any other value sends nothing.
            switch (code)
            {
                case 0:
                    presence = new Presence(Presence.Type.available);
                    connection.sendStanza(presence);
                    LogUtil.v("\u8bbe\u7f6e\u5728\u7ebf");
                    break;
                case 1:
                    presence = new Presence(Presence.Type.available);
                    presence.setMode(Presence.Mode.chat);
                    connection.sendStanza(presence);
                    LogUtil.v("\u8bbe\u7f6eQ\u6211\u5427");
                    break;
                case 2:
                    presence = new Presence(Presence.Type.available);
                    presence.setMode(Presence.Mode.dnd);
                    connection.sendStanza(presence);
                    LogUtil.v("\u8bbe\u7f6e\u5fd9\u788c");
                    break;
                case 3:
                    presence = new Presence(Presence.Type.available);
                    presence.setMode(Presence.Mode.away);
                    connection.sendStanza(presence);
                    LogUtil.v("\u8bbe\u7f6e\u79bb\u5f00");
                    break;
                case 5:
                    presence = new Presence(Presence.Type.unavailable);
                    connection.sendStanza(presence);
                    LogUtil.v("\u8bbe\u7f6e\u79bb\u7ebf");
                    break;
            }

        }
        catch (SmackException.NotConnectedException | InterruptedException e)
        {
            // A closed connection or an interrupted send is only logged, so callers such as
            // ConnectionManager.disconnect carry on with teardown.
            e.printStackTrace();
        }
    }
}
