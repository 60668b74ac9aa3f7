/*
 * Holds a single image view for a photo item, annotated with @ViewInject for the ID sdvImage.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class PhotoHolder extends BaseViewHolder {

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    public PhotoHolder(View itemView) {
        super(itemView);
    }
}
