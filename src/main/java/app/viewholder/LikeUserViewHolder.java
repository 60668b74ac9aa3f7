/*
 * Holds the views of one liked-user row, each field bound by layout id through xUtils injection.
 * The adapter fills the text and badges and attaches the message and like actions.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class LikeUserViewHolder extends BaseViewHolder{

    /**
     * Fields carry an ite_like_ prefix while their ids do not, for example sdvHeadImage here.
     */
    @ViewInject(R.id.sdvHeadImage)
    public SimpleDraweeView ite_like_civ_headimg;

    @ViewInject(R.id.tvNickname)
    public TextView ite_like_tv_username;

    @ViewInject(R.id.tvDetail)
    public TextView ite_like_tv_user_detail;

    @ViewInject(R.id.tvGender)
    public TextView ite_like_tv_gender;

    @ViewInject(R.id.ivMember)
    public ImageView ite_like_iv_member;

    @ViewInject(R.id.ivMessage)
    public ImageView ite_like_iv_send_message;

    @ViewInject(R.id.llItem)
    public LinearLayout ite_like_ll_item;

    @ViewInject(R.id.ivUnRead)
    public ImageView ivUnRead;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    /**
     * A LikeButton from the project's likeview package rather than a plain ImageView, so the view
     * with this id must be that type.
     */
    @ViewInject(R.id.ivLike)
    public LikeButton ivLike;

    /**
     * Only passes the row view up to BaseViewHolder.
     */
    public LikeUserViewHolder(View itemView) {
        super(itemView);
    }
}
