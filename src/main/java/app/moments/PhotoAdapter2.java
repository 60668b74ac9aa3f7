/*
 * Binds album tiles of three kinds: photos with an http URL, photos with any other URL loaded as
 * local files, and a drawable resource tile that acts as an add button. Remote tiles report taps
 * to the item listener; local tiles can be removed, which deletes the entry and then notifies the
 * same listener; the resource tile forwards taps to the add listener. Both listeners are optional
 * and set through their setters, and a null one is skipped.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.view.View;

import app.common.FrescoLoader;
import app.common.UrlUtils;
import app.viewholder.PhotoAlbumViewHolder;
import listeners.ItemClickListener;

import com.facebook.drawee.drawable.ScalingUtils;
import com.zalvora.transxapp.R;

import java.util.List;

public class PhotoAdapter2 extends BaseListAdapter<PhotoEntity, PhotoAlbumViewHolder> {
    private ItemClickListener itemClickListener;
    private View.OnClickListener addClickListener;

    public PhotoAdapter2(Context context, List<PhotoEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_my_album;
    }

    @Override
    protected void bindItem(PhotoAlbumViewHolder holder, PhotoEntity item, int position) {
        // A zero resource id marks a photo entry; any other value is shown as a drawable resource
        // tile.
        if (item.getIcond() == 0) {
            // HTTP URLs load from the network and get no remove button.
            if (UrlUtils.isHttpUrl(item.getUrl())) {
                holder.btn_remove.setVisibility(View.GONE);
                FrescoLoader.loadImageWithRadius(holder.item_album_url, item.getUrl(), true, 0);
                holder.item_album_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, item, position);
                        }
                    }
                });

            } else {
                FrescoLoader.loadLocalRounded(holder.item_album_url, item.getUrl(), true);
                // The remove button appears only when the adapter holds at least two items, so the
                // last remaining tile cannot be removed.
                if (getItemCount() < 2) {
                    holder.btn_remove.setVisibility(View.GONE);
                } else {
                    holder.btn_remove.setVisibility(View.VISIBLE);
                }
                holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is removed before the listener runs, so the listener gets the
                        // removed item and its old position, which no longer refers to it in
                        // getItems().
                        getItems().remove(position);
                        PhotoAdapter2.this.notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, item, position);
                        }
                    }
                });
            }
        } else {
            holder.btn_remove.setVisibility(View.GONE);
            FrescoLoader.displayResourceScaled(holder.item_album_url, item.getIcond(), ScalingUtils.ScaleType.FIT_XY, 100);
            if (item.getIcond() != 0) {
                holder.item_album_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addClickListener != null) {
                            addClickListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected PhotoAlbumViewHolder createViewHolder(View v) {
        return new PhotoAlbumViewHolder(v);
    }

    /**
     * Receives taps on remote photos and removals of local photos.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAddClick(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

}
