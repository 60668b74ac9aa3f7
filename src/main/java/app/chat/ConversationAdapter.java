package app.chat;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.ui.ac.FeedbackActivity;
import android.datingcore.basiccore.ui.ac.RequestPhotoActivity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.common.FrescoLoader;

import app.viewholder.ChatListViewHolder;

import app.common.DateFormatter;

import chat.ChatListItem;

import com.zalvora.transxapp.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Two fixed keys get special rows: feedback and access management. Every other item is a regular
 * chat row.
 */
public class ConversationAdapter extends
        BaseListAdapter<ChatListItem, ChatListViewHolder> {


    public ConversationAdapter(Context context,
            List<ChatListItem> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(ChatListViewHolder viewHolder, final ChatListItem item,
            int position) {

        // Out-of-range positions and null items bind nothing. The recycled row keeps whatever it
        // showed before.
        if (position >= getItemCount() || position < 0 || item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.getName())) {
            viewHolder.tvName.setText(R.string.loading);
        } else {
            viewHolder.tvName.setText(item.getName());
        }
        // getKey() is assumed non-null here. The delete loop below does check for null.
        if (item.getKey().equals("feedback_message")) {
            viewHolder.tvName.setText(item.getName());
            viewHolder.time.setText(DateFormatter.formatRelativeTime(new Date(item.getSortTime())));
            viewHolder.lastMessage.setText(context.getString(R.string.feedback_de));
            // Special rows take their unread count from global App counters, not from the item.
            if (App.feedbackUnreadCount > 0) {
                viewHolder.unread.setText(App.feedbackUnreadCount + "");
                viewHolder.unread.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unread.setVisibility(View.GONE);
            }
            FrescoLoader.displayResource(viewHolder.avatar, R.drawable.btn_notices_email);
        } else if (item.getKey()
                .equals("manage_access_message")) {
            viewHolder.tvName.setText(item.getName());
            viewHolder.time.setText(DateFormatter.formatRelativeTime(new Date(item.getSortTime())));
            viewHolder.lastMessage.setText(item.getPreview());
            viewHolder.lastMessage.setText(context.getString(R.string.access_manager_de));
            if (App.priAlbumNum > 0) {
                viewHolder.unread.setText(App.priAlbumNum + "");
                viewHolder.unread.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unread.setVisibility(View.GONE);
            }
            FrescoLoader.displayResource(viewHolder.avatar, R.drawable.show_prialbum);
        } else {
            FrescoLoader.loadIndexedImage(viewHolder.avatar, item.getSubtitle(), item.getType());
            viewHolder.lastMessage.setText(item.getPreview());
            viewHolder.time.setText(DateFormatter.formatRelativeTime(new Date(item.getSortTime())));


            // This value drives the unread badge. Zero or below hides the badge with INVISIBLE, so
            // the layout keeps its space.
            long unreadCount = item.getTimestamp();

            if (unreadCount <= 0) {
                viewHolder.unread.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.unread.setVisibility(View.VISIBLE);
                String unreadMessage = String.valueOf(unreadCount);
                // For example, 99 shows "99", while 100 shows the time_more string.
                if (unreadCount > 99) {
                    unreadMessage = context.getResources().getString(R.string.time_more);
                }
                viewHolder.unread.setText(unreadMessage);
            }

            // Only regular chats get the delete-on-long-press dialog.
            viewHolder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, 3);
                    alertDialog.setMessageTextRes(
                            com.zalvora.transxapp.R.string.label_dele_conversation);
                    alertDialog.setConfirmTextRes(
                            com.zalvora.transxapp.R.string.label_delete);
                    alertDialog.setCancelTextRes(R.string.cancel_label);
                    alertDialog.setConfirmListener(
                            new SweetAlertDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(SweetAlertDialog sDialog) {
                                    if (item == null) {
                                        return;
                                    }
                                    // The stored conversation is deleted first, then its rows are
                                    // removed from the list.
                                    item.deleteConversation();
                                    // The iterator is used so entries can be removed during the
                                    // loop. Every entry with the same key is removed, with one
                                    // refresh per removal.
                                    Iterator<ChatListItem> listIt = getItems().iterator();
                                    while (listIt.hasNext()) {
                                        ChatListItem conversation = listIt.next();
                                        if (conversation.getKey() != null && conversation.getKey()
                                                .equals(item.getKey())) {
                                            listIt.remove();
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                    alertDialog.setTitleTextRes(R.string.delete_symbol).show();
                    return false;
                }
            });
        }
        // Rows are routed by comparing the shown name with localized strings, not by key. A row
        // whose name is still loading ignores clicks.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item == null || TextUtils.isEmpty(item.getName())) {
                    return;
                }
                if (item.getName().equals(context.getString(R.string.feedback))) {
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                } else if (item.getName().equals(context.getString(R.string.manage_access))) {
                    context.startActivity(new Intent(context, RequestPhotoActivity.class));
                } else {
                    // The conversation is marked read before it opens.
                    item.markRead();
                    item.open(context);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_chat_conversation;
    }

    @Override
    protected ChatListViewHolder createViewHolder(View view) {
        return new ChatListViewHolder(view);
    }
}
