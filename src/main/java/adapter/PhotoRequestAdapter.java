/*
 * Lists a suggested user's photos, loading media of type 6 blurred unless canmedia is 2, and
 * offers a button that asks for that user's album through requestPrivateAlbum. Request state lives
 * on the shared SuggestedUserEntity, so every row reads and writes the same isrequest flag. A
 * click sets the flag and the button look at once, then sendRequest calls the API. A failed or
 * non-success reply puts the flag and button back, a success sends a presence notification, and in
 * every case onFinished rebinds all rows. Image taps go to the listener passed to the constructor.
 */
package adapter;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.SuggestedUserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.view.View;
import android.widget.Button;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.FrescoLoader;
import app.config.ResultMessages;
import androidx.core.content.ContextCompat;
import holders.RequestButtonHolder;
import xmpp.PresenceHelper;

import com.zalvora.transxapp.R;

import java.util.List;

public class PhotoRequestAdapter extends BaseListAdapter<UserPhotoEntity, RequestButtonHolder> {
    /**
     * May be null; image taps are then ignored.
     */
    private View.OnClickListener clickListener;
    /**
     * Photo owner whose isrequest flag, gender and user code every row shares.
     */
    private SuggestedUserEntity suggestedUser;

    public PhotoRequestAdapter(Context context, List<UserPhotoEntity> entities, SuggestedUserEntity suggestedUser, View.OnClickListener clickListener) {
        super(context, entities);
        this.suggestedUser = suggestedUser;
        this.clickListener = clickListener;
    }

    /**
     * Only a status equal to codeSucceed keeps the optimistic "requested" state; any other status
     * or an error resets the flag to 0 and the button to its request look.
     */
    private void sendRequest(final String userCode, final Button button) {
        UserApi.requestPrivateAlbum(App.getCurrentUser().getSessionid(), userCode, new ResponseCallback<ResponseEntity>(){
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() != ResultMessages.codeSucceed) {
                    suggestedUser.setIsrequest(0);
                    button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                    button.setText(R.string.request);
                } else {
                    PresenceHelper.sendNotify(userCode);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                suggestedUser.setIsrequest(0);
                button.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
                button.setText(R.string.request);
            }

            @Override
            public void onFinished() {
                // Rebinding every row makes all buttons show the flag's final value, since they
                // share it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindItem(final RequestButtonHolder holder, final UserPhotoEntity item, final int position) {
        // Both views start hidden so a recycled holder does not keep a previous item's visibility.
        holder.btnRequest.setVisibility(View.GONE);
        holder.ivTrans.setVisibility(View.GONE);

        // With the flag at 1 no listener is set; a listener a recycled holder still carries does
        // nothing because it checks the flag first.
        if (suggestedUser.getIsrequest() == 1) {
            holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
            holder.btnRequest.setText(R.string.requested);
        } else {
            holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_request));
            holder.btnRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The re-check means double taps send only one request.
                    if (suggestedUser.getIsrequest() != 1) {
                        // The flag is set before the network call so a quick second tap finds it
                        // already at 1.
                        suggestedUser.setIsrequest(1);
                        holder.btnRequest.setBackground(ContextCompat.getDrawable(App.getApp(), R.drawable.btn_requested));
                        holder.btnRequest.setText(R.string.requested);
                        sendRequest(suggestedUser.getUsercode(), holder.btnRequest);
                    }
                }
            });
        }

        // Type 6 shows the overlay icon; canmedia 2 loads the image normally with the button
        // hidden, while any other canmedia loads it blurred and shows the request button.
        if (item.getMediatype() == 6) {
            holder.ivTrans.setVisibility(View.VISIBLE);
            if (item.getCanmedia() == 2){
                FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getIconurl(),false, suggestedUser.getGender());
                holder.btnRequest.setVisibility(View.GONE);
            }else {
                FrescoLoader.loadBlurredImage(holder.sdvImage, item.getIconurl(),false);
                holder.btnRequest.setVisibility(View.VISIBLE);
            }
        }else{
            // Other media types load normally with no overlay and no button.
            holder.ivTrans.setVisibility(View.GONE);
            FrescoLoader.loadImageWithRadius(holder.sdvImage, item.getIconurl(),false, suggestedUser.getGender());
            holder.btnRequest.setVisibility(View.GONE);
        }

        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
    }

    @Override
    protected RequestButtonHolder createViewHolder(View view) {
        return new RequestButtonHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_fun_sub;
    }
}
