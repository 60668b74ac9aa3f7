/*
 * Lists a user's profile photos, loading media of type 6 blurred unless canmedia is 2, and offers
 * a button that asks for that user's album through requestPrivateAlbum. Request state lives on the
 * shared UserEntity, so every row reads and writes one isrequest flag. A click sets the flag and
 * button look at once, then sendRequest calls the API. A failed or non-success reply puts them
 * back, a success sends a presence notification, and in every case onFinished rebinds all rows.
 * Tapping an image opens a preview of all the user's photos, starting at the tapped one.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.view.View;
import android.widget.Button;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.AppInfoHelper;
import app.common.FrescoLoader;
import app.config.ResultMessages;
import androidx.core.content.ContextCompat;
import holders.RequestButtonHolder;
import xmpp.PresenceHelper;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoAdapter extends BaseListAdapter<UserPhotoEntity, RequestButtonHolder> {
    /**
     * Photo owner whose isrequest flag, gender and user code every row shares.
     */
    private UserEntity user;

    public UserPhotoAdapter(Context context, List<UserPhotoEntity> entities, UserEntity user) {
        super(context, entities);
        this.user = user;
    }

    /**
     * Only a status equal to codeSucceed keeps the optimistic "requested" state; any other status
     * or an error resets the flag to 0 and restores the request look.
     */
    private void sendRequest(final String userCode, final Button button) {
        UserApi.requestPrivateAlbum(App.getCurrentUser().getSessionid(), userCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() != ResultMessages.codeSucceed) {
                    user.setIsrequest(0);
                    button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                    button.setText(R.string.request);
                } else {
                    PresenceHelper.sendNotify(userCode);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                user.setIsrequest(0);
                button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                button.setText(R.string.request);
            }

            @Override
            public void onFinished() {
                // Rebinding all rows makes every button agree with the shared flag's final value.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindItem(final RequestButtonHolder holder, UserPhotoEntity item, final int position) {
        // Both views start hidden so a recycled holder does not keep a previous item's visibility.
        holder.btnRequest.setVisibility(View.GONE);
        holder.ivTrans.setVisibility(View.GONE);

        // With the flag at 1 no listener is set; a listener a recycled holder still carries does
        // nothing because it checks the flag first.
        if (user.getIsrequest() == 1) {
            holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
            holder.btnRequest.setText(R.string.requested);
        } else {
            holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
            holder.btnRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The re-check means double taps send only one request.
                    if (user.getIsrequest() != 1) {
                        // The flag is set before the network call so a quick second tap finds it
                        // already at 1.
                        user.setIsrequest(1);
                        holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
                        holder.btnRequest.setText(R.string.requested);
                        sendRequest(user.getUsercode(), holder.btnRequest);
                    }
                }
            });
        }

        // Type 6 shows the overlay icon; canmedia 2 loads the image normally with the button
        // hidden, while any other canmedia loads it blurred and shows the request button.
        if (item.getMediatype() == 6) {
            holder.ivTrans.setVisibility(View.VISIBLE);
            if (item.getCanmedia() == 2){
                FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getIconurl(),false, user.getGender());
                holder.btnRequest.setVisibility(View.GONE);
            }else {
                FrescoLoader.loadBlurredImage(holder.sdvImage, item.getIconurl(),false);
                holder.btnRequest.setVisibility(View.VISIBLE);
            }
        }else{
            // Other media types load normally with no overlay and no button.
            holder.ivTrans.setVisibility(View.GONE);
            FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getIconurl(),false, user.getGender());
            holder.btnRequest.setVisibility(View.GONE);
        }



        // The list is built at tap time from every item, so it reflects the current flag and data
        // rather than the state at bind time.
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                // One URL is added per item in order, so the row's position indexes the same photo
                // in the preview.
                for (int i = 0; i < getItems().size(); i++) {
                    // Items of type 6 without canmedia 2 get "?x=fuzzyimage", plus "norequest"
                    // when no request has been made: "p.jpg" becomes "p.jpg?x=fuzzyimagenorequest"
                    // before a request and "p.jpg?x=fuzzyimage" after. Every other item keeps its
                    // plain URL.
                    if (getItems().get(i).getMediatype() == 6 && getItems().get(i).getCanmedia() != 2) {
                        String strMedia = "fuzzyimage";
                        if (user.getIsrequest() != 1)
                            strMedia += "norequest";
                        urls.add(getItems().get(i).getUrl()+"?x="+strMedia);
                    }else{
                        urls.add(getItems().get(i).getUrl());
                    }
                }

                // An empty item list opens no preview.
                if(urls.size()>0)
                    AppInfoHelper.previewUserImages(context, position, urls, user.getUsercode());
            }
        });
    }

    @Override
    protected RequestButtonHolder createViewHolder(View view) {
        return new RequestButtonHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_userprfile_photo;
    }
}
