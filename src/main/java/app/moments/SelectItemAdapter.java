/*
 * Keeps the picked state on the OptionItem objects themselves, in their note field, so the
 * caller's list is changed in place. The constructors set the notes from a code or from a name
 * list, taps change them, and after each tap notifyValue rebuilds the codes, names and sum from
 * the notes. An interceptor can veto taps, and a start row is scrolled to when the adapter is
 * attached.
 */
package app.moments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.OptionItem;
import app.viewholder.MenuViewHolder;

import com.zalvora.transxapp.R;

import listeners.ValueChangeListener;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the options of one profile field for picking, one or (multi) several. A picked option is
 * marked by a non-empty note; after each pick the listener gets the picked codes and names as
 * comma lists (multi: ",3,5,", single: "3,"), the sum of the codes and the row.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SelectInterceptor {
        /**
         * True swallows the tap, so nothing is picked.
         */
        boolean intercept();
    }

    private final Context context;
    private final List<OptionItem> items;
    private final boolean multi;
    private ValueChangeListener valueChangeListener;
    private SelectInterceptor selectInterceptor;
    /**
     * The row to scroll to on attach; 0 or an out-of-range value means no scroll.
     */
    private int scrollPosition;

    public SelectItemAdapter(Context context, List<OptionItem> items, int selectedId, boolean multi) {
        this(context, items, selectedId, multi, null);
    }

    /**
     * selectedId is the code of the picked option; in multi mode the codes' sum, each code a bit.
     */
    public SelectItemAdapter(Context context, List<OptionItem> items, int selectedId, boolean multi, HashMap<String, Integer> extraMap) {
        this.context = context;
        this.items = items;
        this.multi = multi;
        for (OptionItem item : items) {
            // Each label must be an integer code, or parseInt throws NumberFormatException.
            int code = Integer.parseInt(item.getLabel());
            // In multi mode, with codes 1, 2, 4 and selectedId 5, 5 & 1 = 1 and 5 & 4 = 4, so 1
            // and 4 are picked and 2 is not. A code of 0 is never picked in multi mode.
            boolean picked = multi ? code != 0 && (selectedId & code) == code : code == selectedId;
            item.setNote(picked ? "1" : "");
        }
    }

    public SelectItemAdapter(Context context, List<OptionItem> items, String selectedName, boolean multi) {
        this(context, items, selectedName, multi, null);
    }

    /**
     * selectedName is the picked options' names as a comma list.
     */
    public SelectItemAdapter(Context context, List<OptionItem> items, String selectedName, boolean multi, HashMap<String, Integer> extraMap) {
        this.context = context;
        this.items = items;
        this.multi = multi;
        // Wrapping the list in commas makes names match whole: ",Red,Blue," contains ",Red," but
        // not ",Re,". A null list becomes ",,", which matches only an empty name.
        String names = "," + (selectedName == null ? "" : selectedName) + ",";
        for (OptionItem item : items)
            item.setNote(names.contains("," + item.getValue() + ",") ? "1" : "");
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setSelectInterceptor(SelectInterceptor selectInterceptor) {
        this.selectInterceptor = selectInterceptor;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs only on attach, so setScrollPosition must be called before the adapter is set on
        // the RecyclerView.
        if (scrollPosition > 0 && scrollPosition < getItemCount())
            recyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.it_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        final OptionItem item = items.get(position);
        boolean picked = !TextUtils.isEmpty(item.getNote());
        holder.tvTitle.setText(item.getValue());
        holder.tvTitle.setSelected(picked);
        holder.ivIcon.setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectInterceptor != null && selectInterceptor.intercept())
                    return;
                if (multi) {
                    // Multi mode toggles just this row. Single mode clears every note before
                    // marking this one, so tapping the picked row keeps it picked.
                    item.setNote(TextUtils.isEmpty(item.getNote()) ? "1" : "");
                } else {
                    for (OptionItem other : items)
                        other.setNote("");
                    item.setNote("1");
                }
                notifyDataSetChanged();
                if (valueChangeListener != null)
                    notifyValue(position);
            }
        });
    }

    private void notifyValue(int position) {
        // In multi mode the codes start with a comma, and when none are picked the lone ","
        // becomes "". Picks 1 and 4 give ",1,4," with sum 5, while single mode with 4 picked gives
        // "4," with sum 4.
        String codes = multi ? "," : "";
        String names = "";
        int sum = 0;
        for (OptionItem item : items) {
            if (!TextUtils.isEmpty(item.getNote())) {
                codes = codes + item.getLabel() + ",";
                names = names + item.getValue() + ",";
                sum = sum + Integer.parseInt(item.getLabel());
            }
        }
        if (",".equals(codes))
            codes = "";
        valueChangeListener.onValueChanged(codes, names, sum, position);
    }
}
