/*
 * Fills an it_gift_user row for each GiftTopUserEntity through GiftCountHolder. The row shows the
 * head image (chosen with the gender), "nickname, age", the gender text from option list 1001, the
 * formatted location, and the gift value both as a number and as a charm icon. The member and
 * verified marks and the profile click come from the entity's own fields.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.GiftTopUserEntity;
import android.view.View;

import app.common.FrescoLoader;
import app.common.IconResolver;
import app.common.ProfileFormatter;
import app.data.OptionLoader;

import com.zalvora.transxapp.R;

import holders.GiftCountHolder;

import java.util.List;

/**
 * The users who sent gifts to a user, with the coin value of their gifts; a row opens the profile.
 */
public class GiftListAdapter extends BaseListAdapter<GiftTopUserEntity, GiftCountHolder> {

    public GiftListAdapter(Context context, List<GiftTopUserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_gift_user;
    }

    @Override
    protected GiftCountHolder createViewHolder(View mainView) {
        return new GiftCountHolder(mainView);
    }

    @Override
    protected void bindItem(GiftCountHolder holder, final GiftTopUserEntity item, int position) {
        FrescoLoader.loadIndexedImage(holder.sdvImage, item.getHeadimage(), item.getGender());
        holder.tvUsername.setText(item.getNickname() + ", " + item.getAge());
        // The gender int is turned into a string with "" + so it can be matched as a label in
        // option list 1001.
        holder.tvGender.setText(OptionLoader.findValueByLabel(1001, "" + item.getGender()));
        holder.tvAddress.setText(ProfileFormatter.formatUserLocation(item));
        holder.tvGiftNumbers.setText(String.valueOf(item.getGiftvalue()));
        // The same gift value drives both the number and the icon, so the two always agree for a
        // row.
        holder.ivGiftIcon.setImageResource(IconResolver.getCharmIcon(item.getGiftvalue()));
        // Only isgold 1 shows the member icon and only verifystate 2 shows the verified one; every
        // other value hides them.
        holder.ivMember.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        // The cast needs the adapter to be built with a BaseActivity context, or a tap throws
        // ClassCastException. It passes -1 where HookupListAdapter passes the row position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), false, -1, false);
            }
        });
    }
}
