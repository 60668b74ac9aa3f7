/*
 * Binds each blocked UserEntity to an it_blocked_user row: the name with age, a gender label
 * looked up through OptionLoader, the location text and the avatar, with badges for gold and
 * verified users. Both the row click and the unblock button cast the adapter's context, and the
 * unblock cast needs a BlockMemberActivity. Any other context throws ClassCastException on tap.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.ui.ac.BlockMemberActivity;
import android.view.View;

import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.data.OptionLoader;
import app.viewholder.BlockedUserViewHolder;

import com.zalvora.transxapp.R;

import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * The blocked members: tapping a row opens the profile, the button unblocks through the page.
 */
public class BlockedMemberAdapter extends BaseListAdapter<UserEntity, BlockedUserViewHolder> {

    public BlockedMemberAdapter(Context context, List<UserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_blocked_user;
    }

    @Override
    protected BlockedUserViewHolder createViewHolder(View mainView) {
        return new BlockedUserViewHolder(mainView);
    }

    @Override
    protected void bindItem(BlockedUserViewHolder holder, final UserEntity item, final int position) {
        // Shown as "nickname, age"; for example, a nickname with age 29 gives "nickname, 29".
        holder.tvUsername.setText(item.getNickname() + ", " + item.getAge());
        holder.tvGender.setText(OptionLoader.findValueByLabel(1001, "" + item.getGender()));
        holder.tvDetail.setText(ProfileFormatter.formatUserLocation(item));
        FrescoLoader.loadIndexedImage(holder.sdvHeadimg, item.getHeadimage(), item.getGender());
        // Gold means isgold == 1. It shows the member icon and also switches the name to the gold
        // text colour.
        holder.ivMember.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        holder.tvUsername.setTextColor(ContextCompat.getColor(context, item.getIsgold() == 1 ? R.color.text_color_gold : R.color.text_color));
        // Only verifystate 2 shows the verified mark.
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), false, -1, false);
            }
        });
        // The position is captured at bind time, so unBlock gets the row's index as of the last
        // bind.
        holder.ivUnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BlockMemberActivity) context).unBlock(position, item.getUsercode());
            }
        });
    }
}
