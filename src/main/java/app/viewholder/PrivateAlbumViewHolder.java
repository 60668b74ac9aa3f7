/*
 * Holds the views of one private-album cell, namely the image, request text and background layout,
 * each bound by layout id through xUtils injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class PrivateAlbumViewHolder extends BaseViewHolder{

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    /**
     * A TextView bound to R.id.tvRequestAlbum, filled and wired by the adapter.
     */
    @ViewInject(R.id.tvRequestAlbum)
    public TextView tvRequestAlbum;

    @ViewInject(R.id.rlPrivateBg)
    public RelativeLayout rlPrivateBg;

    /**
     * Only passes the cell view up to BaseViewHolder.
     */
    public PrivateAlbumViewHolder(View itemView) {
        super(itemView);
    }
}
