/*
 * Placeholder entry that wraps a record but renders nothing: bind adds no views and getTitle
 * returns null, so a caller that uses the title must handle null.
 */
package chat;

import android.content.Context;

import app.chat.ChatAdapter;

public class BlankMessage extends ChatMessage {
    public BlankMessage(model.ChatMessage input) {
        super();
        this.type = 14;
        this.data = input;
    }
    @Override
    public String getTitle() {
        return null;
    }
    @Override
    public void onSelected() {
    }
    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
    }
    private final int type;
    private String simpleName = getClass().getSimpleName();
}
