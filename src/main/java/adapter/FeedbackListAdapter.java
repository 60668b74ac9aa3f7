/*
 * Binds each FeedbackEntity to an it_feedback row through NotificationViewHolder. Each row shows
 * the title, the content, a relative creation time and the tvUnread badge, and a click opens
 * FeedbackDetailActivity for that entry. The three overrides are the hooks BaseListAdapter needs:
 * the layout id, a holder built from the row's view, and the binding for each position.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.FeedbackEntity;
import android.datingcore.basiccore.ui.ac.FeedbackDetailActivity;
import android.view.View;

import app.common.DateFormatter;
import app.config.ConfigKeys;
import app.viewholder.NotificationViewHolder;

import com.zalvora.transxapp.R;

import java.util.List;

/**
 * The user's feedback threads; an unread reply is marked, and a tap opens the thread.
 */
public class FeedbackListAdapter extends BaseListAdapter<FeedbackEntity, NotificationViewHolder> {

    public FeedbackListAdapter(Context context, List<FeedbackEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_feedback;
    }

    @Override
    protected NotificationViewHolder createViewHolder(View mainView) {
        return new NotificationViewHolder(mainView);
    }

    @Override
    protected void bindItem(NotificationViewHolder holder, final FeedbackEntity item, int position) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvConnect.setText(item.getContent());
        holder.tvTime.setText(DateFormatter.formatRelativeTime(item.getCreatetime()));
        // The badge shows only when getIsread() is exactly 1, and 0 or any other value hides it.
        // Both branches set the visibility, so a holder that was bound before keeps no stale
        // badge.
        holder.tvUnread.setVisibility(item.getIsread() == 1 ? View.VISIBLE : View.GONE);
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackDetailActivity.class);
                // The entry's id travels under ConfigKeys.selectKey, so the detail screen must
                // read that same key.
                intent.putExtra(ConfigKeys.selectKey, item.getId());
                context.startActivity(intent);
            }
        });
    }
}
