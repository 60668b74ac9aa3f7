/*
 * System chat entry for an album request: builds or wraps a record, then renders its body as a
 * single 16sp TextView in the base-class bubble. The order inside bind matters. clearContent
 * removes views left on the recycled holder. setSubtitle must come before the later
 * getContentLayout call so that call shows the subtitle under the bubble.
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.util.TypedValue;
import android.widget.TextView;

import app.chat.ChatAdapter;
import enums.MessageType;

import com.zalvora.transxapp.R;

/**
 * System message shown when access to an album is requested.
 */
public class AlbumRequestMessage extends ChatMessage {

    /**
     * New record of type RequestAlbum from senderId, with the localized request-album summary as
     * its body.
     */
    public AlbumRequestMessage(String senderId) {
        data = new model.ChatMessage(senderId, App.getApp().getString(R.string.summary_request_album_message), MessageType.RequestAlbum);
    }

    public AlbumRequestMessage(model.ChatMessage input) {
        this.data = input;
    }

    @Override
    public String getTitle() {
        return App.getApp().getString(R.string.summary_system);
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(context.getResources().getColor(R.color.im_left_text_color));
        // Reads data.record directly, so the payload must be non-null.
        text.setText(data.record.getBody());

        // Set before the getContentLayout call below, because that call is what copies the
        // subtitle into the description view.
        setSubtitle(context.getString(R.string.from_app));

        getContentLayout(holder).addView(text);
        updateStatus(holder);
    }
}
