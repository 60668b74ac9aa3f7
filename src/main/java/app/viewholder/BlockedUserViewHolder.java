/*
 * Holds the views of one blocked-user row, each field annotated with its layout id for xUtils view
 * injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class BlockedUserViewHolder extends BaseViewHolder{

    @ViewInject(R.id.sdvHeadimg)
    public SimpleDraweeView sdvHeadimg;

    /**
     * Named tvUsername but bound to R.id.tvAgeAndCity, so writing to this field changes that view.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.tvDetail)
    public TextView tvDetail;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    @ViewInject(R.id.tvGender)
    public TextView tvGender;

    /**
     * Declared as Button, so the view with this id must be a Button or a subclass for injection to
     * assign it.
     */
    @ViewInject(R.id.ivUnBlock)
    public Button ivUnBlock;

    @ViewInject(R.id.llItem)
    public LinearLayout llItem;

    /**
     * Only passes the row view up to BaseViewHolder.
     */
    public BlockedUserViewHolder(View itemView) {
        super(itemView);
    }
}
