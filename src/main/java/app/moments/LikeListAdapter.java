/*
 * Binds each UserEntity to an it_nearby_user grid cell and keeps the heart in step with the item's
 * mylike field, so a recycled cell shows the last choice. Taps cast the context to BaseActivity,
 * so the adapter must be built with one.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.view.View;

import app.common.FrescoLoader;
import app.common.MiscUtils;
import app.viewholder.NearbyUserViewHolder;

import com.zalvora.transxapp.R;

import java.util.List;

import listener.LikeListener;

/**
 * The browse and likes grid: each cell shows a user's photo, name and age, photo count and
 * distance; a tap opens the profile and the heart likes the user (a second tap takes it back).
 */
public class LikeListAdapter extends BaseListAdapter<UserEntity, NearbyUserViewHolder> {

    public LikeListAdapter(Context context, List<UserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_nearby_user;
    }

    @Override
    protected NearbyUserViewHolder createViewHolder(View mainView) {
        return new NearbyUserViewHolder(mainView);
    }

    @Override
    protected void bindItem(NearbyUserViewHolder holder, final UserEntity item, final int position) {
        FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getHeadimage(), false, item.getGender());
        holder.tvAgeAndCity.setText(item.getNickname() + ", " + item.getAge());
        // The photo-count badge is hidden when mediacount is 0, though its text is still set.
        holder.llPicNum.setVisibility(item.getMediacount() > 0 ? View.VISIBLE : View.GONE);
        holder.tvPicNum.setText(String.valueOf(item.getMediacount()));
        // The distance label is computed from the current user's longitude and latitude to the
        // item's, in that argument order.
        holder.tvDistance.setText(MiscUtils.distanceLabel(App.getCurrentUser().getLongitude(), App.getCurrentUser().getLatitude(),
                item.getLongitude(), item.getLatitude()));
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        holder.ivGold.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        // Unlike the contact lists, the profile is opened with the cell's position instead of -1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), false, position, false);
            }
        });
        // The liked state comes from mylike alone, and the heart stays enabled, so each tap
        // toggles it.
        holder.ivLike.setLiked(item.getMylike() == 1);
        holder.ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                // Liking calls startLikeWithNote with 3 and unliking calls startLike with 8. Each
                // also updates mylike, so the heart state survives rebinding.
                ServiceLauncher.startLikeWithNote(3, item.getUsercode(), item.getNickname(), item.getHeadimage(), item.getGender());
                item.setMylike(1);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                ServiceLauncher.startLike(8, item.getUsercode(), item.getNickname(), item.getGender());
                item.setMylike(0);
            }
        });
    }
}
