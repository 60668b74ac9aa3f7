/*
 * Turns a stored chat message into the bubble object that draws it, choosing the bubble class by
 * the message's integer type; ChatConversation.getLastMessage goes through it for the newest
 * stored message.
 */
package helper;

import chat.AlbumAcceptMessage;
import chat.AlbumRequestMessage;
import chat.AudioMessage;
import chat.BlankMessage;
import chat.GiftMessage;
import chat.ImageMessage;
import chat.MatchMessage;
import chat.TextMessage;
import chat.VideoMessage;
import enums.MessageType;
import model.ChatMessage;

public class MessageHelper {

    /**
     * The bubble that draws the message, by its type; a type with nothing to draw gets a
     * BlankMessage.
     */
    public static chat.ChatMessage toUiMessage(ChatMessage message) {
        // The stored type is a plain int, compared against one MessageType constant's value() per
        // branch.
        int type = message.getType();
        if (type == MessageType.Text.value()) {
            return new TextMessage(message);
        } else if (type == MessageType.Image.value()) {
            return new ImageMessage(message);
        } else if (type == MessageType.Sound.value()) {
            return new AudioMessage(message);
        } else if (type == MessageType.Video.value()) {
            return new VideoMessage(message);
        } else if (type == MessageType.Gift.value()) {
            return new GiftMessage(message);
        } else if (type == MessageType.Match.value()) {
            return new MatchMessage(message);
        } else if (type == MessageType.RequestAlbum.value()) {
            return new AlbumRequestMessage(message);
        } else if (type == MessageType.AcceptAlbum.value()) {
            return new AlbumAcceptMessage(message);
        }
        // Any int that matches none of the eight branches ends here, so the result is never null.
        return new BlankMessage(message);
    }
}
