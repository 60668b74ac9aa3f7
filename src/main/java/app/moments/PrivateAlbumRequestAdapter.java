package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.PrivateAlbumRequestEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.view.View;

import com.zalvora.transxapp.R;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.FrescoLoader;
import app.config.ResultMessages;
import app.data.OptionLoader;
import androidx.core.content.ContextCompat;
import app.viewholder.AlbumRequestViewHolder;
import xmpp.PresenceHelper;

import java.util.List;

/**
 * Lists private album access requests. Permissions are 1 = pending, 2 = accepted, 3 = declined.
 * The row shows Accept and Decline while pending, and Revoke afterwards.
 */
public class PrivateAlbumRequestAdapter extends BaseListAdapter<PrivateAlbumRequestEntity, AlbumRequestViewHolder> {

    public PrivateAlbumRequestAdapter(Context context, List<PrivateAlbumRequestEntity> list) {
        super(context, list);
    }

    // permission: 2 = accepted, 3 = declined
    private void updatePermission(final PrivateAlbumRequestEntity request, final int permission) {
        UserApi.answerPrivateAlbumRequest(App.getCurrentUser().getSessionid(), request.getUsercode(), permission, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                // The item's stored permission changes only when the server reports success. Any
                // other status leaves it as it was and shows the error.
                if (data.getStatus() != ResultMessages.codeSucceed) {
                    ((BaseActivity)context).ShowSerErrorTopMsg(data.getStatus());
                } else {
                    request.setPermissions(permission);
                    if (permission == 2) {
                        PresenceHelper.sendOffline(request.getUsercode());
                    }
                }
            }

            @Override
            public void onFinished() {
                // The list is redrawn from each item's stored permission. This replaces the
                // visibilities the click handlers set before the server replied.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t, boolean errorCallback) {
                ((BaseActivity)context).ShowTopErrMsg(R.string.system_network_error);
            }
        });
    }

    @Override
    protected void bindItem(final AlbumRequestViewHolder holder, final PrivateAlbumRequestEntity item, int position) {
        holder.tv_username.setText(item.getNickname());
        String gender = OptionLoader.findValueByLabel(1001, "" + item.getGender());
        holder.tv_gender.setText(gender);
        holder.tv_detail.setText(item.getAge() + " . " + item.getCity() + ", " + item.getState() + ", " + item.getCountry());
        FrescoLoader.loadIndexedImage(holder.civ_headimg, item.getHeadimage(), item.getGender());
        if (item.getIsgold() == 1) {
            holder.iv_member.setVisibility(View.VISIBLE);
            holder.tv_username.setTextColor(ContextCompat.getColor(context,R.color.text_color_gold));
        } else {
            holder.iv_member.setVisibility(View.GONE);
            holder.tv_username.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }

        if (item.getVerifystate() == 2) {
            holder.ivVerified.setVisibility(View.VISIBLE);
        } else {
            holder.ivVerified.setVisibility(View.GONE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)context).openUserProfilePage(item.getUsercode(),item.getNickname(),item.getGender(),false,-1,false);
            }
        });
        // Only values 1 to 3 set the buttons. Any other value leaves whatever visibilities the
        // recycled row last had.
        if (item.getPermissions() == 1) {
            holder.tvAccept.setVisibility(View.VISIBLE);
            holder.tvDecline.setVisibility(View.VISIBLE);
            holder.tvRevoke.setVisibility(View.GONE);
            holder.tvAccepted.setVisibility(View.GONE);
            holder.tvDeclined.setVisibility(View.GONE);

        } else if (item.getPermissions() == 2) {
            holder.tvAccept.setVisibility(View.GONE);
            holder.tvAccepted.setVisibility(View.VISIBLE);
            holder.tvDecline.setVisibility(View.GONE);
            holder.tvDeclined.setVisibility(View.GONE);
            holder.tvRevoke.setVisibility(View.VISIBLE);
        } else if (item.getPermissions() == 3) {
            holder.tvAccept.setVisibility(View.GONE);
            holder.tvAccepted.setVisibility(View.GONE);
            holder.tvDecline.setVisibility(View.GONE);
            holder.tvDeclined.setVisibility(View.VISIBLE);
            holder.tvRevoke.setVisibility(View.VISIBLE);
        }
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons switch immediately, before the server replies. If the call fails,
                // the redraw in onFinished restores the pending layout.
                updatePermission(item, 2);
                holder.tvAccept.setVisibility(View.GONE);
                holder.tvDecline.setVisibility(View.GONE);
                holder.tvRevoke.setVisibility(View.VISIBLE);
                holder.tvAccepted.setVisibility(View.VISIBLE);
                holder.tvDeclined.setVisibility(View.GONE);

            }
        });
        holder.tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePermission(item, 3);
                holder.tvAccept.setVisibility(View.GONE);
                holder.tvDecline.setVisibility(View.GONE);
                holder.tvRevoke.setVisibility(View.VISIBLE);
                holder.tvAccepted.setVisibility(View.GONE);
                holder.tvDeclined.setVisibility(View.VISIBLE);


            }
        });
        holder.tvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Revoke flips the decision: accepted becomes declined (3), and declined becomes
                // accepted (2). It reads the stored permission, which changes only after success.
                // So repeated taps before a reply resend the same value.
                if(item.getPermissions()==2) {
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvDecline.setVisibility(View.GONE);
                    holder.tvRevoke.setVisibility(View.VISIBLE);
                    holder.tvAccepted.setVisibility(View.GONE);
                    holder.tvDeclined.setVisibility(View.VISIBLE);
                    updatePermission(item, 3);
                }else if(item.getPermissions()==3){
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvDecline.setVisibility(View.GONE);
                    holder.tvRevoke.setVisibility(View.VISIBLE);
                    holder.tvAccepted.setVisibility(View.VISIBLE);
                    holder.tvDeclined.setVisibility(View.GONE);
                    updatePermission(item, 2);
                }

            }
        });
        // The indicator is shown when isread equals 1.
        if (item.getIsread() == 1) {
            holder.ivUnRead.setVisibility(View.VISIBLE);
        } else {
            holder.ivUnRead.setVisibility(View.GONE);
        }

    }

    @Override
    protected AlbumRequestViewHolder createViewHolder(View itemView) {
        return new AlbumRequestViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_pri_album_request;
    }
}
