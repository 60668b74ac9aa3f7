/*
 * Holds the icon and title of one menu entry, bound by layout id through xUtils injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class MenuViewHolder extends BaseViewHolder{

    @ViewInject(R.id.ivIcon)
    public ImageView ivIcon;

    @ViewInject(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Only passes the entry view up to BaseViewHolder.
     */
    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
