/*
 * Binds each MyGiftEntity to an it_my_gift row through GiftItemHolder. The row shows the sender's
 * head image, "nickname, age" and gender text, when the gift arrived, and the icon for its gift
 * type. The unread, member and verified marks follow the entity's flags, and a tap opens the
 * sender's profile.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MyGiftEntity;
import android.view.View;

import app.common.DateFormatter;
import app.common.FrescoLoader;
import app.common.IconResolver;
import app.data.OptionLoader;

import com.zalvora.transxapp.R;

import holders.GiftItemHolder;

import java.util.List;

/**
 * The gifts the user received: the sender, when, and the gift; a new one is marked.
 */
public class MyGiftAdapter extends BaseListAdapter<MyGiftEntity, GiftItemHolder> {

    public MyGiftAdapter(Context context, List<MyGiftEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_my_gift;
    }

    @Override
    protected GiftItemHolder createViewHolder(View mainView) {
        return new GiftItemHolder(mainView);
    }

    @Override
    protected void bindItem(GiftItemHolder holder, final MyGiftEntity item, int position) {
        FrescoLoader.loadIndexedImage(holder.sdvImage, item.getHeadimage(), item.getGender());
        holder.tvUsername.setText(item.getNickname() + ", " + item.getAge());
        holder.tvGender.setText(OptionLoader.findValueByLabel(1001, "" + item.getGender()));
        // Here tvAddress holds the relative time of the gift, not a location as it does in
        // GiftListAdapter.
        holder.tvAddress.setText(DateFormatter.formatRelativeTime(item.getTime()));
        // The icon is picked from the gift type, whereas GiftListAdapter picks its icon from the
        // gift value.
        holder.ivGift.setImageResource(IconResolver.getGiftIcon(item.getGifttype()));
        // ivUnRead shows only when isread is exactly 1; any other value hides it.
        holder.ivUnRead.setVisibility(item.getIsread() == 1 ? View.VISIBLE : View.GONE);
        holder.ivMember.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            // The cast needs a BaseActivity context, or a tap throws ClassCastException. Position
            // -1 is passed, as in GiftListAdapter.
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), false, -1, false);
            }
        });
    }
}
