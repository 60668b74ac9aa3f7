/*
 * Holds the views of one moment card, each field bound by layout id through xUtils injection. The
 * card holds author details, text, a praise control with its count, menu and delete icons, a pass
 * group, and two nested RecyclerViews. Each nested RecyclerView needs its own layout manager and
 * adapter from the caller before it shows anything.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class MomentViewHolder extends BaseViewHolder{

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.tvTime)
    public TextView tvTime;

    /**
     * A LikeButton, not an ImageView, so the view with this id must be that type.
     */
    @ViewInject(R.id.ivPraise)
    public LikeButton ivPraise;

    @ViewInject(R.id.tvPraiseNum)
    public TextView tvPraiseNum;

    @ViewInject(R.id.ivMessage)
    public ImageView ivMessage;

    /**
     * Named tvUsername but bound to R.id.tvAgeAndCity.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.tvDetail)
    public TextView tvDetail;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.ivMenu)
    public ImageView ivMenu;

    /**
     * llPass groups ivPass and tvPass, so hiding the layout hides both.
     */
    @ViewInject(R.id.llPass)
    public LinearLayout llPass;

    @ViewInject(R.id.ivPass)
    public ImageView ivPass;

    @ViewInject(R.id.tvPass)
    public TextView tvPass;

    @ViewInject(R.id.tvGender)
    public TextView tvGender;

    @ViewInject(R.id.tvContent)
    public TextView tvContent;

    /**
     * Named rvImages but bound to R.id.dataList.
     */
    @ViewInject(R.id.dataList)
    public RecyclerView rvImages;

    @ViewInject(R.id.rlItemMoment)
    public RelativeLayout rlItemMoment;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.llItemMomentContent)
    public LinearLayout llItemMomentContent;

    /**
     * A second nested list, separate from rvImages. Because rows are recycled, a rebound card must
     * have both lists reset.
     */
    @ViewInject(R.id.rvPraiseList)
    public RecyclerView rvPraiseList;

    @ViewInject(R.id.ivDelete)
    public ImageView ivDelete;

    /**
     * Only passes the card view up to BaseViewHolder.
     */
    public MomentViewHolder(View itemView) {
        super(itemView);
    }
}
