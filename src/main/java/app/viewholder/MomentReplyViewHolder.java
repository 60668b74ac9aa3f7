/*
 * Holds the views of one moment-reply row, each field bound by layout id through xUtils injection.
 * The row shows the replier, the original moment's text and image, and the reply content.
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

public class MomentReplyViewHolder extends BaseViewHolder{

    /**
     * sdvImage and sdvMTImage are two separate image views, so the adapter must fill each one on
     * its own.
     */
    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    /**
     * Named tvUsername but bound to R.id.tvAgeAndCity.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.tvMTConnect)
    public TextView tvMTConnect;

    @ViewInject(R.id.sdvMTImage)
    public SimpleDraweeView sdvMTImage;

    @ViewInject(R.id.tvReplyContent)
    public TextView tvReplyContent;

    @ViewInject(R.id.ivUnRead)
    public ImageView ivUnRead;

    @ViewInject(R.id.tvTime)
    public TextView tvTime;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.llItem)
    public LinearLayout llItem;

    @ViewInject(R.id.ivPraised)
    public ImageView ivPraised;

    /**
     * Only passes the row view up to BaseViewHolder.
     */
    public MomentReplyViewHolder(View itemView) {
        super(itemView);
    }

}
