/*
 * Binds moment entries into a three-column grid of thumbnails with gold-member and verified
 * badges. The first URL of the comma-separated icon list is shown, with a marker when there is
 * more than one. Without icons the poster's avatar is shown instead, using the signed-in user's
 * current avatar when the moment is theirs. Tapping a thumbnail opens the moments screen for that
 * poster.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.DensityUtils;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import holders.MorePhotoHolder;

import com.zalvora.transxapp.R;

import java.util.List;

public class MomentGridAdapter extends BaseListAdapter<MomentEntity, MorePhotoHolder> {
    public MomentGridAdapter(Context context, List<MomentEntity> entities) {
        super(context, entities);
    }

    @Override
    protected void bindItem(final MorePhotoHolder holder, final MomentEntity item, int position) {

        // Only isgold 1 shows the badge; setting GONE otherwise also resets a recycled row.
        if (item.getIsgold() == 1) {
            holder.ivMember.setVisibility(View.VISIBLE);
        } else {
            holder.ivMember.setVisibility(View.GONE);
        }

        // The verified badge appears only for verifystate 2; any other value hides it.
        if (item.getVerifystate() == 2) {
            holder.ivVerified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerified.setVisibility(View.GONE);
        }

        // For "a.jpg,b.jpg" urls[0] is a.jpg and a length of 2 shows the more-photos marker;
        // "a.jpg" alone gives a length of 1 and hides it.
        if (!TextUtils.isEmpty(item.getMticons()) && item.getMticons().split(",").length > 0) {
            String strTemp = item.getMticons();
            String[] urls = strTemp.split(",");
            FrescoLoader.loadImageWithRadius(holder.sdvImage, urls[0], false, 0);
            if (urls.length > 1) {
                holder.ivMorePhoto.setVisibility(View.VISIBLE);
            } else {
                holder.ivMorePhoto.setVisibility(View.GONE);
            }
        } else {
            // Compares with the signed-in user's code so their own moment shows the avatar from
            // ProfileFormatter rather than the stored headimage.
            if (item.getUsercode().equals(App.getCurrentUser().getUsercode())) {
                FrescoLoader.loadIndexedImage(holder.sdvImage, ProfileFormatter.getAvatarUrl(), App.getCurrentUser().getGender());
            } else {
                FrescoLoader.loadIndexedImage(holder.sdvImage, item.getHeadimage(), item.getGender());
            }
            holder.ivMorePhoto.setVisibility(View.GONE);
        }

        // Cell height is a third of the screen width after 30dp of margins: if dpToPx(30) gives
        // 90px, a 1080px screen yields (1080 - 90) / 3 = 330px.
        int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(30)) / 3;
        holder.sdvImage.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, width));

        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentActivity.openMomentsActivity(context, item.getUsercode(), item.getNickname());
            }
        });
    }

    @Override
    protected MorePhotoHolder createViewHolder(View view) {
        return new MorePhotoHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_moments_ts;
    }
}
