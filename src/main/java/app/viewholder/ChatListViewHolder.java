/*
 * Holds the views of one chat-list row, namely avatar, name, time, unread count, last message and
 * the row layout, each bound through its xUtils layout id.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class ChatListViewHolder extends BaseViewHolder {
    @ViewInject(R.id.sdvHeadImage)
    public SimpleDraweeView avatar;

    @ViewInject(R.id.tvNickname)
    public TextView tvName;

    @ViewInject(R.id.tvMessageTime)
    public TextView time;

    /**
     * unread is a TextView, so the adapter sets the count as text.
     */
    @ViewInject(R.id.tvUnreadNum)
    public TextView unread;

    @ViewInject(R.id.tvLastMessage)
    public TextView lastMessage;

    @ViewInject(R.id.llItem)
    public LinearLayout item;

    /**
     * Only passes the row view up to BaseViewHolder.
     */
    public ChatListViewHolder(View itemView) {
        super(itemView);
    }
}
