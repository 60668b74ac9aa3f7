/*
 * Binds image URLs to list rows, loading each one into the row's image view through FrescoLoader
 * and sending taps on the image to an optional click listener along with the URL and position.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.view.View;

import com.zalvora.transxapp.R;

import app.common.FrescoLoader;
import listeners.ItemClickListener;
import app.viewholder.ImageViewHolder;

import java.util.List;

public class ImageListAdapter extends BaseListAdapter<String, ImageViewHolder> {

    private ItemClickListener clickListener;

    public ImageListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_moment_image;
    }

    @Override
    protected ImageViewHolder createViewHolder(View convertView) {
        return new ImageViewHolder(convertView);
    }

    @Override
    protected void bindItem(ImageViewHolder viewHolder, String item, int position) {
        // Rows whose layout has no image view are skipped instead of failing.
        if(viewHolder.sdvImage!=null){
            FrescoLoader.loadImageWithRadius(viewHolder.sdvImage, item,true, 0);
        }

        // The listener is read at bind time, so a listener set after a row was bound reaches that
        // row only when it is bound again.
        if (clickListener != null&& viewHolder.sdvImage!=null) {

            viewHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, item, position);
                }
            });
        }
    }
    public void setOnImageClickListener(ItemClickListener myClickListener) {
        this.clickListener = myClickListener;
    }
}
