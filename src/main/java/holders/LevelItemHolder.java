/*
 * Holds the views of a level list item: image, member and verified badges, name, level icon and
 * level value. Each field is annotated with @ViewInject for its layout ID.
 */
package holders;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class LevelItemHolder extends BaseViewHolder {

    @ViewInject(R.id.llItem)
    public LinearLayout llItem;

    @ViewInject(R.id.sdvImage)
    public SimpleDraweeView sdvImage;

    @ViewInject(R.id.ivMember)
    public ImageView ivMember;

    @ViewInject(R.id.ivVerified)
    public ImageView ivVerified;

    /**
     * The field is named tvUsername while its annotation binds the ID tvAgeAndCity.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.ivLevel)
    public ImageView ivLevel;

    @ViewInject(R.id.tvLevelValue)
    public TextView tvLevelValue;

    public LevelItemHolder(View itemView) {
        super(itemView);
    }
}
