/*
 * Chat bubble for plain text: the record body is both the preview title and the padded 16sp text
 * inside the bubble, colored by whether the message is the user's own.
 */
package chat;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import app.chat.ChatAdapter;
import app.common.DensityUtils;
import enums.MessageType;

import com.zalvora.transxapp.R;

public class TextMessage extends ChatMessage {

    /**
     * Argument order is content first and sender second; both are passed to a new record of type
     * Text.
     */
    public TextMessage(String imageUrls, String senderId) {
        data = new model.ChatMessage(senderId, imageUrls, MessageType.Text);
    }

    public TextMessage(model.ChatMessage input) {
        this.data = input;
    }

    @Override
    public String getTitle() {
        // The title is the message text itself, so a conversation preview shows it directly.
        return data.record.getBody();
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Uses the right-side text color for the user's own messages and the left-side color for
        // received ones, matching the panel getContentLayout picks.
        text.setTextColor(context.getResources().getColor(isRight() ? R.color.im_right_text_color : R.color.im_left_text_color));
        text.setText(data.record.getBody());

        // Adds 10dp padding on every side inside the bubble; the system messages add none.
        int padding = DensityUtils.dp2px(10);
        text.setPadding(padding, padding, padding, padding);

        getContentLayout(holder).addView(text);
        updateStatus(holder);
    }

}
