/*
 * Binds a user's photo list, where media type 6 marks private photos drawn with an overlay and an
 * access-request button. Pressing the button marks the user as requested in memory, updates the
 * button at once and calls requestAlbumAccess, which reverts the mark if the server rejects it or
 * the call fails. Tapping any image opens a preview of the user's head image followed by every
 * photo, with private ones tagged by a query suffix. setUser must be called before binding for the
 * request button and head image to take effect.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.view.View;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.AppInfoHelper;
import app.common.FrescoLoader;
import app.config.ResultMessages;
import app.viewholder.PrivateAlbumViewHolder;
import androidx.core.content.ContextCompat;
import xmpp.PresenceHelper;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoAdapter extends BaseListAdapter<UserPhotoEntity, PrivateAlbumViewHolder> {
    /**
     * Album owner; when null the request button does nothing and the preview starts with the first
     * photo instead of a head image.
     */
    private UserEntity user;
    Context context;

    public UserPhotoAdapter(Context context, List<UserPhotoEntity> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_photos_list;
    }

    @Override
    protected void bindItem(PrivateAlbumViewHolder holder, UserPhotoEntity item, int position) {
        if (6 == item.getMediatype()) { // private list item
            FrescoLoader.loadRoundedImage(holder.sdvImage, item.getIconurl());
            holder.rlPrivateBg.setVisibility(View.VISIBLE);
            // An already-requested user gets the requested style, and no click listener is set in
            // this branch.
            if (user != null && user.getIsrequest() == 1) { // requested
                holder.tvRequestAlbum.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
                holder.tvRequestAlbum.setText(R.string.access_requested);
            } else {
                holder.tvRequestAlbum.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                holder.tvRequestAlbum.setText(R.string.request_album);
                holder.tvRequestAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard stops a second request while one is pending or after one
                        // succeeded.
                        if (user != null && user.getIsrequest() != 1) {
                            user.setIsrequest(1);
                            holder.tvRequestAlbum.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
                            holder.tvRequestAlbum.setText(R.string.access_requested);
                            // Refreshes all rows so every other private tile also shows the
                            // requested state, since the flag lives on the shared user.
                            UserPhotoAdapter.this.notifyDataSetChanged();
                            requestAlbumAccess(user.getUsercode(), holder.tvRequestAlbum);
                        }
                    }
                });
            }
        } else {
            FrescoLoader.loadImageWithPlaceholder(holder.sdvImage, item.getIconurl(), 0);
            holder.rlPrivateBg.setVisibility(View.GONE);
        }
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview index shifts by one when the head image leads the list. Example:
                // tapping position 2 with a user set opens the preview at index 3.
                int index = position;
                final List<String> images = new ArrayList<>();
                if (user != null) {
                    images.add(user.getHeadimage());
                    index++;
                }
                for (int i = 0; i < getItems().size(); i++) {
                    // Private photos whose media access state is not 2 get the suffix fuzzyimage,
                    // extended with norequest unless access was requested; the preview receives
                    // these as plain URL strings.
                    if (6 == getItems().get(i).getMediatype() && getItems().get(i).getCanmedia() != 2) {
                        String remarks = "fuzzyimage";
                        if (user == null || user.getIsrequest() != 1) {
                            remarks += "norequest";
                        }
                        images.add(getItems().get(i).getUrl() + "?x=" + remarks);
                    } else {
                        images.add(getItems().get(i).getUrl());
                    }
                }
                if (images.size() > 0) {
                    AppInfoHelper.previewUserImages(context, index, images, user != null ? user.getUsercode() : null);
                }
            }
        });
    }

    @Override
    protected PrivateAlbumViewHolder createViewHolder(View v) {
        return new PrivateAlbumViewHolder(v);
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Its only caller checked user for null first, so the callbacks can use it. On success the
     * owner is notified through PresenceHelper; otherwise the request flag and button go back to
     * the request state.
     */
    private void requestAlbumAccess(String usercode, TextView tv) {
        UserApi.requestPrivateAlbum(App.getCurrentUser().getSessionid(), usercode, new ResponseCallback<ResponseEntity>() {

            @Override
            public void onSuccess(final ResponseEntity res) {
                if (res.getStatus() != ResultMessages.codeSucceed) {
                    user.setIsrequest(0);
                    tv.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                    tv.setText(R.string.request_album);
                    UserPhotoAdapter.this.notifyDataSetChanged();
                } else {
                    PresenceHelper.sendNotify(usercode);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                user.setIsrequest(0);
                tv.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                tv.setText(R.string.request_album);
                UserPhotoAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
