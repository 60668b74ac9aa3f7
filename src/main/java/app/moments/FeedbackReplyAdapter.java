/*
 * Binds feedback reply entries to list rows, showing each reply's author, text and relative time
 * through the base list adapter's layout and holder hooks. Replies without a nickname are labelled
 * as coming from Support and get their own colours.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.FeedbackReplyEntity;
import android.text.TextUtils;
import android.view.View;

import com.zalvora.transxapp.R;

import app.common.DateFormatter;
import androidx.core.content.ContextCompat;
import app.viewholder.ConnectDetailViewHolder;

import java.util.List;

public class FeedbackReplyAdapter extends BaseListAdapter<FeedbackReplyEntity, ConnectDetailViewHolder> {


	public FeedbackReplyAdapter(Context context, List<FeedbackReplyEntity> data) {
		super(context, data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.it_feedback_reply;
	}

	@Override
	protected ConnectDetailViewHolder createViewHolder(View convertView) {
		return new ConnectDetailViewHolder(convertView);
	}

	@Override
	protected void bindItem(ConnectDetailViewHolder viewHolder, FeedbackReplyEntity item, int position) {
		String userName="";
		// An empty or null nickname falls back to the "Support" label, and that label later
		// decides the colour scheme.
		if(TextUtils.isEmpty(item.getNickname())){
			userName="Support";
		}else{
			userName=item.getNickname();
		}
		viewHolder.tvUsername.setText(userName);
		viewHolder.tvConnect.setText(item.getContent());
		viewHolder.tvTime.setText(DateFormatter.formatRelativeTime(item.getCreatetime()));
		// The test uses the displayed name, so a reply whose nickname is literally "Support" also
		// gets the support colours.
		if("Support".equals(userName)){
			viewHolder.tvUsername.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
			viewHolder.tvConnect.setTextColor(ContextCompat.getColor(context, R.color.text_color));
		}else{
			viewHolder.tvUsername.setTextColor(ContextCompat.getColor(context, R.color.text_color));
			viewHolder.tvConnect.setTextColor(ContextCompat.getColor(context, R.color.text_color_vice));
		}

	}


}
