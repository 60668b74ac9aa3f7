/*
 * Shows the first image from each moment's comma-separated icon list and opens that poster's
 * moments screen when it is tapped. Entries without icons have their image cleared, so a recycled
 * cell does not keep an earlier picture.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.text.TextUtils;
import android.view.View;

import app.common.FrescoLoader;
import holders.PhotoHolder;

import com.zalvora.transxapp.R;

import java.util.List;

public class MomentPhotoAdapter extends BaseListAdapter<MomentEntity, PhotoHolder> {

    public MomentPhotoAdapter(Context context, List<MomentEntity> entities) {
        super(context, entities);
    }

    @Override
    protected void bindItem(final PhotoHolder holder, final MomentEntity item, int position) {
        if (!TextUtils.isEmpty(item.getMticons())) {

            final String strTemp = item.getMticons();
            final String[] urls = strTemp.split(",");
            // split never returns null, but a string of only commas such as ",," splits to an
            // empty array, so the length check keeps urls[0] from failing.
            if (urls != null && urls.length > 0) {
                FrescoLoader.loadImageWithRadius(holder.sdvImage, urls[0], false, item.getGender());
            }
            holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentActivity.openMomentsActivity(context, item.getUsercode(), item.getNickname());
                }
            });
        } else {
            // No icons means nothing to show, so the cell is emptied.
            holder.sdvImage.setImageDrawable(null);
        }
    }

    @Override
    protected PhotoHolder createViewHolder(View view) {
        return new PhotoHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_moment_photo;
    }
}
