/*
 * Holds the views of a gift list item, including an unread marker and a gift image. Each public
 * field is annotated with @ViewInject for its layout ID, and the constructor only passes the item
 * view to BaseViewHolder.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class GiftItemHolder extends BaseViewHolder {

    @ViewInject(R.id.llItem)
    public LinearLayout llItem;

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.ivUnRead)
    public ImageView ivUnRead;

    /**
     * The field is named tvUsername but bound to the ID tvAgeAndCity; layout changes must keep
     * that ID.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.tvGender)
    public TextView tvGender;

    @ViewInject(R.id.tvAddress)
    public TextView tvAddress;

    @ViewInject(R.id.ivGift)
    public ImageView ivGift;

    public GiftItemHolder(View itemView) {
        super(itemView);
    }
}
