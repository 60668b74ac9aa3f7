/*
 * Binds moment notifications, which are replies or praises, to list rows that show the actor's
 * avatar, name, badges and a preview of the moment. Tapping the avatar opens that user's profile
 * only when the current user is gold and shows the VIP dialog otherwise. Tapping the row opens the
 * moment detail screen for the moment code. Each visibility is set in both branches so that a row
 * showing a new item never keeps the previous item's state.
 */
package app.moments;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MomentNoticeEntity;
import android.datingcore.basiccore.ui.ac.MomentDetailActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalvora.transxapp.R;

import app.common.DateFormatter;
import app.common.FrescoLoader;
import app.config.ConfigKeys;
import androidx.core.content.ContextCompat;
import app.viewholder.MomentReplyViewHolder;
import vip.VipManager;

import java.util.List;

public class MomentNoticeAdapter extends BaseListAdapter<MomentNoticeEntity, MomentReplyViewHolder> {

    public MomentNoticeAdapter(Context context, List<MomentNoticeEntity> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_moment_notice;
    }

    @Override
    protected MomentReplyViewHolder createViewHolder(View convertView) {
        return new MomentReplyViewHolder(convertView);
    }

    @Override
    protected void bindItem(MomentReplyViewHolder holder, final MomentNoticeEntity item, int position) {
        FrescoLoader.loadIndexedImage(holder.sdvImage,item.getHeadimage(), item.getGender());
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user is read on each tap, so a user who becomes gold can open
                // profiles without a rebind.
                if (App.getCurrentUser().getIsgold() == 1) {
                    ((BaseActivity) context).openUserProfilePage(item.getUsercode(),item.getNickname(),item.getGender(),true,-1,false);
                } else {
                    VipManager.getInstance().showVipDialog(context);
                }
            }
        });
        holder.tvUsername.setText(item.getNickname());
        holder.tvTime.setText(DateFormatter.formatRelativeTime(item.getTime()));
        // Gold actors get the member badge and the gold name colour, and any other value resets
        // both.
        if(item.getIsgold()==1){
            holder.ivMember.setVisibility(View.VISIBLE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(context,R.color.text_color_gold));
        }else{
            holder.ivMember.setVisibility(View.GONE);
            holder.tvUsername.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }
        // The verified badge is shown only for verify state 2.
        if(item.getVerifystate()==2){
            holder.ivVerified.setVisibility(View.VISIBLE);
        }else{
            holder.ivVerified.setVisibility(View.GONE);
        }
        // Type 1 is a reply and shows its text. Every other type shows the praise icon and hides
        // the reply text.
        if(item.getMttype()==1){

            holder.ivPraised.setVisibility(View.GONE);
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(item.getReplycontent());
        }else{
            holder.ivPraised.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setVisibility(View.GONE);
        }


        // The preview prefers the first image in the comma-separated icon list, so "a.jpg,b.jpg"
        // shows only a.jpg. A value made only of commas splits into an empty array and falls
        // through to the text preview. If neither image nor text exists, both are hidden.
        if(!TextUtils.isEmpty(item.getMticons()) && item.getMticons().split(",").length>0){
            FrescoLoader.loadIndexedImage(holder.sdvMTImage,item.getMticons().split(",")[0], 0);
            holder.sdvMTImage.setVisibility(View.VISIBLE);
            holder.tvMTConnect.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(item.getMtcontent())){
            holder.tvMTConnect.setText(item.getMtcontent());
            holder.tvMTConnect.setVisibility(View.VISIBLE);
            holder.sdvMTImage.setVisibility(View.GONE);
        }else{
            holder.sdvMTImage.setVisibility(View.GONE);
            holder.tvMTConnect.setVisibility(View.GONE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MomentDetailActivity.class);
                // The detail screen receives only the moment code under ConfigKeys.data, not the
                // whole notice.
                intent.putExtra(ConfigKeys.data, item.getMtcode());
                context.startActivity(intent);
            }
        });
        if(item.getIsread()==1){
            holder.ivUnRead.setVisibility(View.VISIBLE);
        }else{
            holder.ivUnRead.setVisibility(View.GONE);
        }
    }
}
