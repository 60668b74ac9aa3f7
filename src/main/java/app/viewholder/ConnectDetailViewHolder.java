/*
 * Holds the three text views of one connection-detail row, each bound by layout id through xUtils
 * injection.
 */
package app.viewholder;

import android.datingcore.basiccore.app.BaseViewHolder;
import android.view.View;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ViewInject;

public class ConnectDetailViewHolder extends BaseViewHolder{

    /**
     * Named tvUsername but bound to R.id.tvAgeAndCity.
     */
    @ViewInject(R.id.tvAgeAndCity)
    public TextView tvUsername;

    @ViewInject(R.id.tvConnectDe)
    public TextView tvConnect;

    @ViewInject(R.id.tvTime)
    public TextView tvTime;

    public ConnectDetailViewHolder(View itemView) {
        super(itemView);
    }
}
