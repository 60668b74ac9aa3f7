/*
 * Holds the views of a photo tile with a more-photos marker and member and verified badges. Each
 * public field is annotated with @ViewInject for its layout ID, and the constructor only passes
 * the view upward.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class MorePhotoHolder extends BaseViewHolder {

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.ivMorePhoto)
    public ImageView ivMorePhoto;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    public MorePhotoHolder(View itemView) {
        super(itemView);
    }
}
