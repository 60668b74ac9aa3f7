/*
 * Holds the views of one photo-album cell, each field bound by layout id through xUtils injection.
 * The cell holds the photo, remove and main buttons, pending and rejected overlays, and an upload
 * slot.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class PhotoAlbumViewHolder extends BaseViewHolder {

    /**
     * Field names differ from their ids, for example item_album_ll_not_pass is bound to
     * R.id.llRejected.
     */
    @ViewInject(R.id.sdvUrl)
    public SimpleDraweeView item_album_url;

    @ViewInject(R.id.ibtnRemove)
    public ImageButton btn_remove;

    @ViewInject(R.id.ibtnMain)
    public ImageButton ite_photo_ib_main;

    @ViewInject(R.id.llPending)
    public LinearLayout item_album_ll_pending;

    @ViewInject(R.id.llRejected)
    public LinearLayout item_album_ll_not_pass;

    /**
     * ivViewBg and rlItem are typed as plain View, so any view type under these ids can be
     * injected.
     */
    @ViewInject(R.id.ivViewBg)
    public View ivViewBg;

    @ViewInject(R.id.rlItem)
    public View rlItem;

    @ViewInject(R.id.rlUpload)
    public RelativeLayout rlUpload;

    /**
     * Only passes the cell view up to BaseViewHolder.
     */
    public PhotoAlbumViewHolder(View itemView) {
        super(itemView);
    }
}
