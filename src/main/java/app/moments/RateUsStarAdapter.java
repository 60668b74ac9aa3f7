/*
 * Renders a fixed row of five rating stars and tracks how many are selected. Each tap sets the
 * count to the tapped position plus one. It then rebinds every star, so those before the count
 * take the rate_us_stars color and the rest the hint color. Finally it reports the tap to an
 * optional OnItemClickListener. setClickable(false) freezes the current rating by ignoring taps.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseViewHolder;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import org.xutils.view.annotation.ViewInject;

public class RateUsStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the number of filled stars, from 0 to 5, and 0 means nothing is selected yet.
     */
    private int selectedPosition = 0;
    private boolean clickable = true;

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public RateUsStarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        final StarViewHolder holder = (StarViewHolder) vh;
        // For example, after a tap on the third star selectedPosition is 3, so positions 0, 1 and
        // 2 are tinted and positions 3 and 4 are not.
        if (position < selectedPosition) {
            holder.iv_star.setColorFilter(ContextCompat.getColor(context,R.color.rate_us_stars), PorterDuff.Mode.SRC_IN);
        } else {
            holder.iv_star.setColorFilter(ContextCompat.getColor(context,R.color.reg_textcolorhint),PorterDuff.Mode.SRC_IN);
        }
        holder.iv_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!clickable)
                    return;
                selectedPosition = position + 1;
                // The whole list is rebound because the stars before the tapped one may change as
                // well.
                notifyDataSetChanged();
                if (listener != null)
                    listener.onItemClick(view, position, selectedPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.it_dialog_rate_us_star, parent, false);
        RecyclerView.ViewHolder holder = new StarViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int star);
    }

    public class StarViewHolder extends BaseViewHolder {
        @ViewInject(R.id.iv_star)
        private ImageView iv_star;

        public StarViewHolder(View v) {
            super(v);
        }
    }
}
