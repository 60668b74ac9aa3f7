/*
 * Chat bubble for one or more images, stored as URLs or local paths separated by commas in the
 * record. bind splits that list, shows only the first entry as a rounded 200dp square, and
 * overlays a count badge when there are several entries. Tapping the bubble opens a preview of all
 * entries, starting at the first, but only when the first entry contains "http".
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ChatAdapter;
import app.common.AppInfoHelper;
import app.common.DensityUtils;
import app.common.FrescoLoader;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

public class ImageMessage extends ChatMessage {
    /**
     * imageUrls is the comma-separated list that bind later splits.
     */
    public ImageMessage(String senderId, String imageUrls) {
        data = new model.ChatMessage(senderId, imageUrls);
    }
    public ImageMessage(model.ChatMessage input) {
        this.data = input;
    }
    @Override
    public String getTitle() {
        return App.getApp().getString(R.string.summary_image);
    }
    @Override
    public void onSelected() {
    }
    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);
        if (data.getMessage() != null && !TextUtils.isEmpty(data.getMessage().getImageUrl())) {
            // Example: "a.jpg,b.jpg,c.jpg" gives three entries, while a string of only commas
            // gives an empty array, which the length check below rejects.
            String[] urls = data.getMessage().getImageUrl().split(",");
            if (urls != null && urls.length > 0) {
                bindImages(holder, urls);
                updateStatus(holder);
                bindImageClick(holder, urls, context);
            }
        }
    }
    private void bindImageClick(ChatAdapter.ChatViewHolder holder, final String[] urls, final Context context) {
        getContentLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first entry without "http" is treated as local, and then the tap does nothing.
                if (urls != null && urls.length > 0 && urls[0].contains("http")) {
                    AppInfoHelper.previewImages(context, 0, urls);
                }
            }
        });
    }

    private void bindImages(ChatAdapter.ChatViewHolder holder, String[] urls) {
        if (urls == null || urls.length == 0) return;

        SimpleDraweeView anImage = new SimpleDraweeView(App.getApp());
        anImage.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(200), DensityUtils.dp2px(200)));

        // Chooses the remote or local rounded loader by whether the first entry contains "http".
        if (urls[0].contains("http")) {
            FrescoLoader.loadRoundedIndexedImage(anImage, urls[0], true, 0);
        } else {
            FrescoLoader.loadLocalRounded(anImage, urls[0], true);
        }

        // The generated id lets the count badge align itself to this image.
        anImage.setId(View.generateViewId());
        getContentLayout(holder).addView(anImage);

        // Example: three entries show the image plus a badge reading 3; a single entry gets no
        // badge.
        if (urls.length > 1) {
            TextView count = new TextView(App.getApp());

            count.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.tips_round_white));
            count.setText(urls.length + "");
            count.setGravity(Gravity.CENTER);
            count.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(4), DensityUtils.dp2px(10), DensityUtils.dp2px(4));
            count.setTextColor(ContextCompat.getColor(count.getContext(), R.color.text_color));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(5));
            // Aligns the badge's right edge with the image's right edge, inset by the 5dp margins.
            params.addRule(RelativeLayout.ALIGN_RIGHT, anImage.getId());
            getContentLayout(holder).addView(count, params);
        }
    }
}
