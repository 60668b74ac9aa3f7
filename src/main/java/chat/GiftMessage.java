/*
 * Chat bubble for a gift. The record body holds a gift id as text. bind parses it and maps it to
 * an icon and a localized name from GiftTables. The gift view is inflated from a layout and placed
 * in the bubble chosen by the base class, and that bubble's background is swapped for a
 * transparent one. Own and received gifts use different message strings.
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ChatAdapter;
import androidx.core.content.ContextCompat;
import app.config.GiftTables;
import enums.MessageType;

import com.zalvora.transxapp.R;

public class GiftMessage extends ChatMessage {

    /**
     * Stores giftId as the record body, typed Gift, which bindGift later parses back into a
     * number.
     */
    public GiftMessage(String senderId, String giftId) {
        data = new model.ChatMessage(senderId, giftId, MessageType.Gift);
    }

    public GiftMessage(model.ChatMessage input) {
        this.data = input;
    }

    @Override
    public String getTitle() {
        return App.getApp().getString(R.string.summary_gift);
    }

    /**
     * Compares the value against the five GiftTables types in turn; a value matching none of them
     * shows the first gift's icon.
     */
    private int getGiftIcon(int giftType) {
        if (giftType == GiftTables.GiftType.Gift1.getType()) {
            return R.drawable.icon_gift_1;
        } else if (giftType == GiftTables.GiftType.Gift2.getType()) {
            return R.drawable.icon_gift_2;
        } else if (giftType == GiftTables.GiftType.Gift3.getType()) {
            return R.drawable.icon_gift_3;
        } else if (giftType == GiftTables.GiftType.Gift4.getType()) {
            return R.drawable.icon_gift_4;
        } else if (giftType == GiftTables.GiftType.Gift5.getType()) {
            return R.drawable.icon_gift_5;
        } else {
            return R.drawable.icon_gift_1;
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void bind(ChatAdapter.ChatViewHolder holder, final Context context) {
        clearContent(holder);

        // With no payload, nothing is added and the status indicators are left as they were, so
        // the cleared bubble stays empty.
        if (data.getMessage() != null) {
            bindGift(context, holder, data.getMessage().getBody(), data.isMine());
            updateStatus(holder);
        }
    }

    private void bindGift(Context context, ChatAdapter.ChatViewHolder holder, String gift, boolean isMe) {
        ViewGroup giftViewGroup = (ViewGroup) View.inflate(context, R.layout.part_chat_gift, null);
        if (giftViewGroup != null) {
            // Defaults to the Gift5 type when the body is empty or not a number: a body of "3"
            // yields 3, while "abc" keeps the default after the exception is swallowed.
            int giftId = GiftTables.GiftType.Gift5.getType();
            if (!TextUtils.isEmpty(gift)) {
                try {
                    giftId = Integer.parseInt(gift);
                } catch (Exception e) {
                }
            }
            giftViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView giftIconView = (ImageView) giftViewGroup.findViewById(R.id.ivGiftIcon);
            TextView giftNameView = (TextView) giftViewGroup.findViewById(R.id.tvGiftName);
            giftIconView.setBackground(ContextCompat.getDrawable(context, getGiftIcon(giftId)));
            // isMe only picks the format string; both branches insert the name GiftTables gives
            // for the same id.
            if (isMe) {
                giftNameView.setText(String.format(context.getString(R.string.gift_message_body_me), GiftTables.getGiftName(giftId)));
            } else {
                giftNameView.setText(String.format(context.getString(R.string.gift_message_body), GiftTables.getGiftName(giftId)));
            }

            giftNameView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            RelativeLayout contentLayout = getContentLayout(holder);
            // Must come after getContentLayout, which has just set the left or right bubble
            // background; this replaces it so the gift shows without a bubble.
            contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
            contentLayout.addView(giftViewGroup);
        }
    }
}
