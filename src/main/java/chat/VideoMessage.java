/*
 * Builds or wraps a Video record and draws it in a chat row as a rounded thumbnail; a tap on the
 * content area opens VideoPlayActivity with the record's videoUrl as the showVideoUrl extra.
 */
package chat;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.ac.VideoPlayActivity;
import android.view.View;
import android.widget.RelativeLayout;

import app.chat.ChatAdapter;
import app.common.DensityUtils;
import app.common.FrescoLoader;
import app.config.ConfigKeys;
import enums.MessageType;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

/**
 * A video message: imageUrl is its thumbnail, videoUrl (and the body) the video; a tap plays it.
 */
public class VideoMessage extends ChatMessage {

    public VideoMessage(String senderId, String imagePath, String videoPath) {
        data = new model.ChatMessage(senderId, videoPath, MessageType.Video);
        data.record.setImageUrl(imagePath);
        data.record.setVideoUrl(videoPath);
    }

    public VideoMessage(model.ChatMessage input) {
        this.data = input;
    }

    @Override
    public String getTitle() {
        return App.getApp().getString(R.string.summary_video);
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);

        SimpleDraweeView thumbnail = new SimpleDraweeView(context);
        // Always 200 by 200 dp, converted to pixels, whatever the thumbnail's own shape.
        thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(200), DensityUtils.dp2px(200)));
        String imageUrl = data.record.getImageUrl();
        // Any path containing "http", so https too, loads as a remote image; a local file path,
        // and also a null imageUrl, takes the local loader.
        if (imageUrl != null && imageUrl.contains("http")) {
            FrescoLoader.loadRoundedIndexedImage(thumbnail, imageUrl, true, 0);
        } else {
            FrescoLoader.loadLocalRounded(thumbnail, imageUrl, true);
        }
        getContentLayout(holder).addView(thumbnail);
        getContentLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context passed to bind, and reads videoUrl at tap time, so a record
                // updated after binding opens its current URL.
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra(ConfigKeys.showVideoUrl, data.record.getVideoUrl());
                context.startActivity(intent);
            }
        });
        updateStatus(holder);
    }
}
