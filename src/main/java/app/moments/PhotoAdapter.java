/*
 * Shows the current user's album photos from a PhotoEntity list plus one trailing add cell, which
 * is drawn when the bound item is null. In the public album, taps on the first cell go to the
 * avatar listener when one is set. All other taps go to the item listener, which also receives the
 * add cell with a null item. Removing asks UserApi to delete the media, then drops the local copy
 * through ChatDao and calls the AddListener so the owner reloads the album.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.view.View;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.FrescoLoader;
import app.config.ResultMessages;
import app.storage.ChatDao;
import app.viewholder.PhotoAlbumViewHolder;

import com.zalvora.transxapp.R;

import java.util.List;

import listeners.ItemClickListener;

/**
 * One of the user's own albums on the profile editor (type 1 public, 6 private), with an add cell
 * at the end. In the public album position 0 is the avatar. A photo can be removed; the server
 * deletes it, then the album is reloaded through the AddListener.
 */
public class PhotoAdapter extends BaseListAdapter<PhotoEntity, PhotoAlbumViewHolder> {

    /**
     * Called after a successful delete so the owner can refresh the album.
     */
    public interface AddListener {
        void onAdd();
    }

    private final int type;
    private AddListener addListener;
    private ItemClickListener itemClickListener;
    private ItemClickListener avatarClickListener;

    public PhotoAdapter(Context context, List<PhotoEntity> list, int type) {
        super(context, list);
        this.type = type;
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnAvatarClickListener(ItemClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the add cell: 3 photos give 4 cells, with positions 0 to 2
        // as photos and 3 as the add cell.
        return super.getItemCount() + 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_my_album;
    }

    @Override
    protected PhotoAlbumViewHolder createViewHolder(View mainView) {
        return new PhotoAlbumViewHolder(mainView);
    }

    @Override
    protected void bindItem(final PhotoAlbumViewHolder holder, final PhotoEntity item, final int position) {
        // Only the public album (type 1) treats position 0 as the avatar; in the private album,
        // position 0 is an ordinary photo.
        final boolean avatar = type == 1 && position == 0;
        holder.rlUpload.setVisibility(item == null ? View.VISIBLE : View.GONE);
        holder.ite_photo_ib_main.setVisibility(avatar ? View.VISIBLE : View.GONE);
        // The remove button is hidden on the add cell and on the avatar, so remove() never gets a
        // null item from it.
        holder.btn_remove.setVisibility(item == null || avatar ? View.GONE : View.VISIBLE);
        // ispass 1 shows the pending layer and ispass 3 the not-passed layer; any other value
        // shows neither.
        holder.item_album_ll_pending.setVisibility(item != null && item.getIspass() == 1 ? View.VISIBLE : View.GONE);
        holder.item_album_ll_not_pass.setVisibility(item != null && item.getIspass() == 3 ? View.VISIBLE : View.GONE);
        if (item == null)
            holder.item_album_url.setImageURI((String) null);
        else
            FrescoLoader.loadImageWithRadius(holder.item_album_url, item.getIconurl(), true, App.getCurrentUser().getGender());
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener listener = avatar && avatarClickListener != null ? avatarClickListener : itemClickListener;
                if (listener != null)
                    listener.onItemClick(v, item, position);
            }
        });
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });
    }

    private void remove(final PhotoEntity item) {
        UserApi.deleteUserMedia(item.getMediacode(), new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                // Only codeSucceed counts. Any other status is shown as a server error, and the
                // album is left as it is.
                if (response.getStatus() == ResultMessages.codeSucceed) {
                    new ChatDao().deletePhoto(item);
                    if (addListener != null)
                        addListener.onAdd();
                } else {
                    ((BaseActivity) context).ShowSerErrorTopMsg(response.getStatus());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity) context).ShowTopErrMsg(R.string.system_network_error);
            }
        });
    }
}
