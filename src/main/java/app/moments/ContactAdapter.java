/*
 * Binds each UserEntity of one contact list to an it_contact row. A row tap clears the unseen mark
 * and opens the profile, passing true only for the matches list. The message button opens the
 * chat, and the heart sends a like through ServiceLauncher. Taps cast the context to BaseActivity,
 * so the adapter needs one.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;

import app.common.FrescoLoader;
import app.data.OptionLoader;
import app.viewholder.LikeUserViewHolder;

import com.zalvora.transxapp.R;

import java.util.List;

import listener.LikeListener;
import androidx.core.content.ContextCompat;

/**
 * One list of the contact page (type 4 viewed me, 3 likes me, 2 matches, 1 my likes, as the
 * server answers getconnection.do): a row opens the profile, the message button the chat, and the
 * like button likes back a user not liked yet. A row still unseen is marked.
 */
public class ContactAdapter extends BaseListAdapter<UserEntity, LikeUserViewHolder> {
    /**
     * Fixed at construction; it decides the profile flag and whether rows already count as liked.
     */
    private final int type;

    public ContactAdapter(Context context, List<UserEntity> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_contact;
    }

    @Override
    protected LikeUserViewHolder createViewHolder(View mainView) {
        return new LikeUserViewHolder(mainView);
    }

    @Override
    protected void bindItem(final LikeUserViewHolder holder, final UserEntity item, int position) {
        holder.ite_like_tv_username.setText(item.getNickname());
        holder.ite_like_tv_gender.setText(OptionLoader.findValueByLabel(1001, "" + item.getGender()));
        holder.ite_like_tv_user_detail.setText(item.getAge() + " . " + item.getCity() + ", " + item.getState() + ", " + item.getCountry());
        FrescoLoader.loadIndexedImage(holder.ite_like_civ_headimg, item.getHeadimage(), item.getGender());
        holder.ite_like_iv_member.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        holder.ite_like_tv_username.setTextColor(ContextCompat.getColor(context, item.getIsgold() == 1 ? R.color.text_color_gold : R.color.text_color));
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        // isread 1 shows the unseen marker.
        holder.ivUnRead.setVisibility(item.getIsread() == 1 ? View.VISIBLE : View.GONE);
        holder.ite_like_ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the marker are cleared directly on the item and the holder, so the
                // row looks seen without being rebound.
                item.setIsread(0);
                holder.ivUnRead.setVisibility(View.GONE);
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), type == 2, -1, false);
            }
        });
        holder.ite_like_iv_send_message.setVisibility(View.VISIBLE);
        holder.ite_like_iv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) context).openChat(context, item.getUsercode(), item.getNickname(), item.getGender());
            }
        });
        // The heart counts as liked when mylike is 1 or when the list is type 1 or 2. For example,
        // a user in the type 3 list with mylike 0 gets an enabled, empty heart.
        boolean liked = item.getMylike() == 1 || type == 1 || type == 2;
        // Hidden on the current user's own row, compared by user code.
        holder.ivLike.setVisibility(item.getUsercode().equals(App.getCurrentUser().getUsercode()) ? View.GONE : View.VISIBLE);
        holder.ivLike.setLiked(liked);
        // A liked heart is disabled, so this list never offers taking a like back.
        holder.ivLike.setEnabled(!liked);
        holder.ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                // After the like is sent, mylike is set and the heart is disabled. A rebind then
                // keeps it liked, and it cannot be tapped again.
                ServiceLauncher.startLikeWithNote(3, item.getUsercode(), item.getNickname(), item.getHeadimage(), item.getGender());
                item.setMylike(1);
                holder.ivLike.setEnabled(false);
            }
        });
    }
}
