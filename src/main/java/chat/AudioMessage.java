/*
 * Builds or wraps a Sound record and draws it in a chat row as a padded label showing its length;
 * tapping the row's content plays the recorded file through the shared AudioPlayer.
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.chat.ChatAdapter;
import app.common.DensityUtils;
import audio.AudioPlayer;
import enums.MessageType;

import com.zalvora.transxapp.R;

/**
 * A voice message: the body holds its length in seconds, videoUrl the recorded file.
 */
public class AudioMessage extends ChatMessage {

    public AudioMessage(String senderId, int seconds, String path) {
        // The length goes in as a string, so 7 seconds is stored as "7" and bind shows it as 7''.
        data = new model.ChatMessage(senderId, String.valueOf(seconds), MessageType.Sound);
        data.record.setVideoUrl(path);
    }

    public AudioMessage(model.ChatMessage input) {
        this.data = input;
    }

    @Override
    public String getTitle() {
        return App.getApp().getString(R.string.summary_voice);
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The text color follows the side the message sits on, as isRight reports it.
        text.setTextColor(context.getResources().getColor(isRight() ? R.color.im_right_text_color : R.color.im_left_text_color));
        text.setText(data.record.getBody() + "''");
        int padding = DensityUtils.dp2px(10);
        text.setPadding(padding, padding, padding, padding);

        getContentLayout(holder).addView(text);
        // The listener sits on the whole content area; each tap stops whatever is playing and
        // restarts this file from the beginning.
        getContentLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer.getInstance().play(data.record.getVideoUrl());
            }
        });
        updateStatus(holder);
    }
}
