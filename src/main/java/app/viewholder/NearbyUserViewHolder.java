/*
 * Holds the views of one nearby-user cell, each field bound by layout id through xUtils injection.
 * The cell covers the photo, age and city text, photo count, distance, like control and badges.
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

public class NearbyUserViewHolder extends BaseViewHolder {

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvAgeAndCity;

    @ViewInject(R.id.tvPicNum)
    public TextView tvPicNum;

    /**
     * A LikeButton, so the view with this id must be that type for injection to assign it.
     */
    @ViewInject(R.id.ivLike)
    public LikeButton ivLike;

    /**
     * llPicNum wraps tvPicNum, so hiding it also hides the count text.
     */
    @ViewInject(R.id.llPicNum)
    public LinearLayout llPicNum;

    @ViewInject(R.id.tvDistance)
    public TextView tvDistance;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.ivGold)
    public ImageView ivGold;

    /**
     * Only passes the cell view up to BaseViewHolder.
     */
    public NearbyUserViewHolder(View itemView) {
        super(itemView);
    }
}
