/*
 * Holds an image, an overlay image and a request button for an item. Each field is annotated with
 * @ViewInject for its layout ID, and the constructor only passes the view upward.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class RequestButtonHolder extends BaseViewHolder {

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.ivTrans)
    public ImageView ivTrans;

    @ViewInject(R.id.btnRequest)
    public Button btnRequest;

    public RequestButtonHolder(View itemView) {
        super(itemView);
    }
}
