/*
 * Base for a single chat bubble. Each subclass wraps a model.ChatMessage record in data and
 * implements bind to fill a ChatAdapter row. A bind usually calls clearContent, adds views to the
 * layout returned by getContentLayout, then calls updateStatus. getContentLayout uses the
 * right-hand panel for the user's own records and the left-hand one otherwise, shows the relative
 * time when updateTimeGap set showTimestamp, and shows the subtitle line. Messages sort oldest
 * first by record time and are equal when their record keys match.
 */
package chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.chat.ChatAdapter;
import app.common.DateFormatter;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import androidx.core.content.ContextCompat;
import enums.MessageStatus;

import com.zalvora.transxapp.R;

import java.util.Date;

public abstract class ChatMessage implements Comparable {
    /**
     * Written only by updateTimeGap; until that is called it stays false, so the time header above
     * the bubble is hidden.
     */
    private boolean showTimestamp;
    protected final String typeName = "Message";
    public ChatMessage() {
    }
    public abstract String getTitle();
    public abstract void onSelected();
    /**
     * Package-private record that subclasses assign in their constructors; most methods here
     * dereference it with no null check, so it must be set before any of them runs.
     */
    model.ChatMessage data;

    public String getKey() {
        return data.getKey();
    }
    public long getTimestamp() {
        return data.getTime();
    }

    /**
     * Optional line under the bubble; null or empty hides it. clearContent does not reset it, so a
     * value set once stays for later binds of the same object.
     */
    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public boolean isRight() {
        return data.isMine();
    }
    public boolean isSendFailed() {
        return data.getStatus() == MessageStatus.SendFail.value();
    }
    public void updateTimeGap(model.ChatMessage last) {
        if (last == null) {
            showTimestamp = true;
        } else {
            long timeGap = data.getTime() - last.getTime();
            // Example: previous record at 100000 and this one at 125000 give a gap of 25000, above
            // 20000, so the time is shown; a gap of exactly 20000 hides it, and abs makes the
            // order of the two records irrelevant.
            showTimestamp = Math.abs(timeGap) > 20000;
        }
    }
    /**
     * A status other than Sending, SendSucc or SendFail changes neither indicator, leaving
     * whatever the holder showed for its previous message.
     */
    public void updateStatus(ChatAdapter.ChatViewHolder holder) {
        if (data.getStatus() == MessageStatus.Sending.value()) {
            holder.error.setVisibility(View.GONE);
            holder.sending.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == MessageStatus.SendSucc.value()) {
            holder.error.setVisibility(View.GONE);
            holder.sending.setVisibility(View.GONE);
        } else if (data.getStatus() == MessageStatus.SendFail.value()) {
            holder.error.setVisibility(View.VISIBLE);
            holder.sending.setVisibility(View.GONE);
            holder.leftPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Called both by clearContent and again by subclasses; each call reapplies panel visibility,
     * avatar, background and description, then returns the bubble view that content goes into.
     */
    public RelativeLayout getContentLayout(ChatAdapter.ChatViewHolder holder) {
        holder.systemMessage.setVisibility(showTimestamp ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(DateFormatter.formatRelativeTime(new Date(data.getTime())));
        updateDescription(holder);
        if (data.isMine()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            FrescoLoader.loadIndexedImage(holder.rightAvatar, ProfileFormatter.getAvatarUrl(), App.getCurrentUser().getGender());
            holder.rightMessage.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.chat_right));
            return  holder.rightMessage;
        } else {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.sender.setVisibility(View.GONE);
            // For received records the avatar is loaded from the conversation's subtitle and type,
            // so data.getConversation() must be non-null on this path.
            FrescoLoader.loadIndexedImage(holder.leftAvatar, data.getConversation().getSubtitle(), data.getConversation().getType());
            holder.leftMessage.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.chat_left));
            return holder.leftMessage;
        }
    }
    private void updateDescription(ChatAdapter.ChatViewHolder holder) {
        if (data.isMine()) {
            if (subtitle != null && !subtitle.equals("")) {
                holder.rightDesc.setVisibility(View.VISIBLE);
                holder.rightDesc.setText(subtitle);
            } else {
                holder.rightDesc.setVisibility(View.GONE);
            }
        } else {
            if (subtitle != null && !subtitle.equals("")) {
                holder.leftDesc.setVisibility(View.VISIBLE);
                holder.leftDesc.setText(subtitle);
            } else {
                holder.leftDesc.setVisibility(View.GONE);
            }
        }
    }
    public abstract void bind(ChatAdapter.ChatViewHolder holder, final Context context);
    /**
     * Removes views and the click listener that a previous message left on the recycled holder;
     * without this, a text bubble could keep an image message's tap handler.
     */
    protected void clearContent(ChatAdapter.ChatViewHolder holder) {
        getContentLayout(holder).removeAllViews();
        getContentLayout(holder).setOnClickListener(null);
    }
    public model.ChatMessage getData() {
        return data;
    }
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof ChatMessage)) {
            throw new ClassCastException();
        }

        ChatMessage msg = (ChatMessage) another;
        // Example: another message at 200 and this one at 100 give offset 100, returning -1, so
        // the earlier message sorts first, which is the reverse of ChatListItem ordering.
        long offset = msg.getTimestamp() - getTimestamp();
        if (offset > 0) {
            return -1;
        }
        if (offset < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        ChatMessage message = (ChatMessage) o;
        // Records with a null or empty key are equal only to themselves.
        if (!TextUtils.isEmpty(getKey())) {
            return getKey().equals(message.getKey());
        }
        return false;
    }
}
