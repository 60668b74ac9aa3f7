/*
 * Binds each MomentPraiseEntity to an it_contact row showing avatar, name, gender label, age and
 * location, plus member and verified badges. Taps are checked against App.getCurrentUser(): the
 * viewer's own row ignores taps and hides the like button. Opening another profile needs the
 * viewer's isgold to be 1; otherwise a VIP prompt is shown. A like starts a background request and
 * records mylike on the entity, so later binds keep the button liked and disabled.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MomentPraiseEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;

import com.zalvora.transxapp.R;

import app.common.FrescoLoader;
import app.data.OptionLoader;
import listener.LikeListener;
import androidx.core.content.ContextCompat;
import app.viewholder.LikeUserViewHolder;
import vip.VipManager;

import java.util.List;

public class ContactAdapter2 extends BaseListAdapter<MomentPraiseEntity, LikeUserViewHolder> {

    public ContactAdapter2(Context context, List<MomentPraiseEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(final LikeUserViewHolder holder, final MomentPraiseEntity item, int position) {

        // The gender number is turned into a string label and looked up in option set 1001 to get
        // the text shown.
        String gender = OptionLoader.findValueByLabel(1001, "" + item.getGender());
        holder.ite_like_tv_username.setText(item.getNickname());
        holder.ite_like_tv_gender.setText(gender);
        holder.ite_like_tv_user_detail.setText(item.getAge() + " . " + item.getCity() + ", " + item.getState()+", "+item.getCountry());
        holder.ite_like_iv_send_message.setVisibility(View.GONE);

        FrescoLoader.loadIndexedImage(holder.ite_like_civ_headimg, item.getHeadimage(), item.getGender());
        // An isgold of 1 shows the member icon and gold name color; any other value must restore
        // the default color, because a recycled holder keeps the last row's color.
        if (item.getIsgold() == 1) {
            holder.ite_like_iv_member.setVisibility(View.VISIBLE);
            holder.ite_like_tv_username.setTextColor(ContextCompat.getColor(context,R.color.text_color_gold));
        } else {
            holder.ite_like_iv_member.setVisibility(View.GONE);
            holder.ite_like_tv_username.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }
        // Only verifystate 2 shows the verified badge.
        if (item.getVerifystate() == 2) {
            holder.ivVerified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerified.setVisibility(View.GONE);
        }


        // A new listener is set on each bind so that it captures this row's item, not whatever the
        // recycled holder showed before.
        holder.ite_like_ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getUsercode().equals(App.getCurrentUser().getUsercode()))
                    return;
                // The cast requires the adapter's context to be a BaseActivity; any other Context
                // throws ClassCastException when a gold viewer taps.
                if(App.getCurrentUser().getIsgold()==1)
                    ((BaseActivity) context).openUserProfilePage(item.getUsercode(),item.getNickname(),item.getGender(),true,-1,false);
                else
                    VipManager.getInstance().showVipPrompt(context);
            }
        });

        if( !item.getUsercode().equals(App.getCurrentUser().getUsercode())){
            holder.ivLike.setVisibility(View.VISIBLE);
        }else{
            holder.ivLike.setVisibility(View.GONE);
        }


        holder.ite_like_iv_send_message.setVisibility(View.GONE);
        holder.ivUnRead.setVisibility(View.GONE);

        holder.ivLike.setIconSizeDp(35);
        // A mylike of 1 shows the button liked and disabled, while 0 leaves it unliked and
        // enabled, so a like can't be undone from this list.
        holder.ivLike.setLiked(item.getMylike()==1);
        holder.ivLike.setEnabled(item.getMylike()==0);

        holder.ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                ServiceLauncher.startLikeWithNote(3, item.getUsercode(), item.getNickname(),item.getHeadimage(),item.getGender());
                // Updating the entity keeps the liked state when the row is rebound after
                // scrolling.
                item.setMylike(1);
                holder.ivLike.setEnabled(false);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {

            }
        });
    }

    @Override
    protected LikeUserViewHolder createViewHolder(View itemView) {
        return new LikeUserViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_contact;
    }
}
