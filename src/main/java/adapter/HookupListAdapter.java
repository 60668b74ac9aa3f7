/*
 * Binds each SuggestedUserEntity to an it_fun card through PhotoPagerHolder. The photo pager gets
 * a PhotoRequestAdapter over the user's RTimages, with the head image as the fallback when there
 * are none, and the round indicator follows the pager. One openProfile listener is shared by the
 * head image, the nickname and the pager's pages. The call, like and gift buttons each act on the
 * bound item: a call dialog or a chat, a like sent through ServiceLauncher, and the SendGift
 * dialog.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.SuggestedUserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.os.Bundle;
import android.view.View;

import app.common.FrescoLoader;
import app.config.ConfigKeys;
import app.config.GiftTables;
import app.data.OptionLoader;

import com.zalvora.transxapp.R;
import com.zalvora.transxapp.dialog.CallUserDialog;

import holders.PhotoPagerHolder;

import java.util.ArrayList;
import java.util.List;

import listener.LikeListener;

/**
 * The hook-up cards: a user's photos to swipe (private ones behind a request button), name,
 * gender and online dot; the heart likes, the gift button sends a gift, and the call button
 * offers a call to a user who is online (a chat otherwise).
 */
public class HookupListAdapter extends BaseListAdapter<SuggestedUserEntity, PhotoPagerHolder> {

    public HookupListAdapter(Context context, List<SuggestedUserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_fun;
    }

    @Override
    protected PhotoPagerHolder createViewHolder(View mainView) {
        return new PhotoPagerHolder(mainView);
    }

    @Override
    protected void bindItem(PhotoPagerHolder holder, final SuggestedUserEntity item, final int position) {
        // A null list becomes an empty one, so neither the visibility check nor the pager adapter
        // ever sees null.
        List<UserPhotoEntity> photos = item.getRTimages() != null ? item.getRTimages() : new ArrayList<UserPhotoEntity>();
        // Built once per bind and shared by three views. Unlike the gift adapters, it passes this
        // row's position rather than -1.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(item.getUsercode(), item.getNickname(), item.getGender(), false, position, false);
            }
        };
        // A user with no photos yet shows the head image instead.
        holder.sdvImage.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // The head image is loaded whether or not the view is visible.
        FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getHeadimage(), false, item.getGender());
        holder.sdvImage.setOnClickListener(openProfile);
        holder.vp2Photos.setAdapter(new PhotoRequestAdapter(context, photos, item, openProfile));
        // Called after setAdapter, so the indicator is linked to a pager that already holds this
        // user's pages.
        holder.vprvRound.setupWithViewPager(holder.vp2Photos);
        holder.tvNickname.setText(item.getNickname() + ", " + item.getAge());
        holder.tvNickname.setOnClickListener(openProfile);
        holder.tvGender.setText(OptionLoader.findValueByLabel(1001, "" + item.getGender()));
        holder.ivMember.setVisibility(item.getIsgold() == 1 ? View.VISIBLE : View.GONE);
        holder.ivVerified.setVisibility(item.getVerifystate() == 2 ? View.VISIBLE : View.GONE);
        holder.vOnline.setVisibility(item.getIsonline() == 1 ? View.VISIBLE : View.GONE);
        holder.ivCallOrMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold: isonline must be 1 and the feature_add_online_call
                // flag must be true. An offline user, or a build with the flag off, gets the chat
                // instead.
                if (item.getIsonline() == 1 && context.getResources().getBoolean(R.bool.feature_add_online_call))
                    new CallUserDialog(context, item.getUsercode(), item.getNickname(), item.getGender(), item.getHeadimage(),
                            item.getIsgold(), item.getVerifystate()).show();
                else
                    ((BaseActivity) context).openChat(context, item.getUsercode(), item.getNickname(), item.getGender());
            }
        });
        // A mylike of 1 shows the heart filled. The button is enabled only while mylike is 0, so a
        // liked user cannot be unliked here, and a value such as 2 shows an empty, disabled heart.
        holder.ivLike.setLiked(item.getMylike() == 1);
        holder.ivLike.setEnabled(item.getMylike() == 0);
        holder.ivLike.setOnLikeListener(new LikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                // The like is sent with type 3 and the head image. The item is then marked, so a
                // later bind of this entry shows it liked and disabled without a reload.
                ServiceLauncher.startLikeWithNote(3, item.getUsercode(), item.getNickname(), item.getHeadimage(), item.getGender());
                item.setMylike(1);
                likeButton.setEnabled(false);
            }
        });
        holder.ivGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ConfigKeys.profileBasicCode, item.getUsercode());
                // The receiver goes under profileBasicCode and the gift type under inputType; this
                // card always uses Gift4's type.
                bundle.putInt(ConfigKeys.inputType, GiftTables.GiftType.Gift4.getType());
                ((BaseActivity) context).openDialog("SendGift", bundle);
            }
        });
    }
}
