/*
 * Holds the single image view of an image grid or list cell, bound by layout id through xUtils
 * injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class ImageViewHolder extends BaseViewHolder{

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    /**
     * Only passes the cell view up to BaseViewHolder.
     */
    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
