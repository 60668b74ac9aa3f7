/*
 * Shows a grid of praise avatars from MomentPraiseEntity items in it_praise_image cells, where an
 * item with an empty nickname acts as a "more" tile. Tapping that tile or another user's avatar
 * opens MomentDetailActivity with the same three extras taken from the adapter's fields: type,
 * highlighted and source. Tapping the current user's own avatar does nothing.
 */
package app.moments;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.entity.MomentPraiseEntity;
import android.datingcore.basiccore.ui.ac.MomentDetailActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalvora.transxapp.R;

import app.common.FrescoLoader;
import app.config.ConfigKeys;
import app.viewholder.ImageViewHolder;

import java.util.List;

public class MomentPraiseAdapter extends BaseListAdapter<MomentPraiseEntity, ImageViewHolder> {

    /**
     * source and type are fixed at construction and passed unchanged to MomentDetailActivity as
     * ConfigKeys.data and ConfigKeys.selectKey.
     */
    private String source;
    private int type;
    /**
     * The click handlers read this at tap time, so a setHighlighted call applies to the next tap
     * without rebinding.
     */
    private boolean highlighted = false;

    @Override
    public int getItemCount() {
         return super.getItemCount();
    }

    public MomentPraiseAdapter(Context context, List<MomentPraiseEntity> list,int type, String source) {

        super(context, list);
        this.source = source;
        this.type = type;

    }

    @Override
    protected void bindItem(ImageViewHolder holder, final  MomentPraiseEntity item, int position) {

        // An entry without a nickname is the "more" placeholder
        if(TextUtils.isEmpty(item.getNickname())){
            // This branch never reads usercode, so a placeholder only needs an empty nickname.
            FrescoLoader.displayResource(holder.sdvImage, R.drawable.btn_more);

            holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, MomentDetailActivity.class);
                    intent.putExtra(ConfigKeys.selectKey, type);
                    intent.putExtra(ConfigKeys.profileBasicFrom,highlighted );
                    intent.putExtra(ConfigKeys.data,source);
                    context.startActivity(intent);

                }
            });
        }else {
            FrescoLoader.loadIndexedImage(holder.sdvImage, item.getHeadimage(), item.getGender());
            holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comparing usercodes keeps the current user's own avatar inert, and
                    // getUsercode() must be non-null here.
                    if (item.getUsercode().equals(App.getCurrentUser().getUsercode())) {
                        return;
                    } else {
                        Intent intent=new Intent(context, MomentDetailActivity.class);
                        intent.putExtra(ConfigKeys.selectKey, type);
                        intent.putExtra(ConfigKeys.profileBasicFrom,highlighted );
                        intent.putExtra(ConfigKeys.data,source);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected ImageViewHolder createViewHolder(View itemView) {
        return new ImageViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_praise_image;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
