/*
 * Holds the views of one album-request row so an adapter can fill and wire them directly. Each
 * public field is annotated with its layout id for xUtils view injection and stays null until that
 * injection runs.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class AlbumRequestViewHolder extends BaseViewHolder{

    @ViewInject(R.id.sdvHeadImage)
    public SimpleDraweeView civ_headimg;

    @ViewInject(R.id.tvUsername)
    public TextView tv_username;

    @ViewInject(R.id.tvDetail)
    public TextView tv_detail;

    @ViewInject(R.id.tvGender)
    public TextView tv_gender;

    @ViewInject(R.id.llItem)
    public LinearLayout ll_item;

    /**
     * tvAccepted and tvDeclined are bound to their own ids, separate from the tvAccept and
     * tvDecline fields below.
     */
    @ViewInject(R.id.tvAccepted)
    public TextView tvAccepted;

    @ViewInject(R.id.tvDeclined)
    public TextView tvDeclined;

    @ViewInject(R.id.ivMember)
    public ImageView iv_member;

    @ViewInject(R.id.ivUnRead)
    public ImageView ivUnRead;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.tvAccept)
    public TextView tvAccept;

    @ViewInject(R.id.tvDecline)
    public TextView tvDecline;

    @ViewInject(R.id.tvRevoke)
    public TextView tvRevoke;

    /**
     * Hands the row view to BaseViewHolder and adds no setup of its own.
     */
    public AlbumRequestViewHolder(View itemView) {
        super(itemView);
    }
}
