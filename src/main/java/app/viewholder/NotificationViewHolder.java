/*
 * Holds the views of one notification row, namely the row layout, title, time, content and unread
 * text, each bound by layout id through xUtils injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class NotificationViewHolder extends BaseViewHolder{

    @ViewInject(R.id.rlItem)
    public RelativeLayout rlItem;

    @ViewInject(R.id.tvTitle)
    public TextView tvTitle;

    @ViewInject(R.id.tvTime)
    public TextView tvTime;

    @ViewInject(R.id.tvConnect)
    public TextView tvConnect;

    /**
     * A TextView rather than an icon, so the unread marker is set as text.
     */
    @ViewInject(R.id.tvUnread)
    public TextView tvUnread;

    /**
     * Only passes the row view up to BaseViewHolder.
     */
    public NotificationViewHolder(View itemView) {
        super(itemView);
    }
}
