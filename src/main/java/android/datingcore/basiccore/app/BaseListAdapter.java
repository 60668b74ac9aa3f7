/*
 * RecyclerView adapter base over a caller-owned list. Subclasses give the row layout id, build
 * their holder from the inflated view and fill each row in bindItem. A null list counts as zero
 * rows.
 */
package android.datingcore.basiccore.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T,S extends BaseViewHolder>  extends RecyclerView.Adapter {
    private List<T> items;
    protected Context context;
    private View currentView;
    private int currentPosition=0;

    public BaseListAdapter(Context context , List<T> items) {
       this.context = context;
        this.items = items;
    }

    public List<T> getItems() { return this.items; }

    @NonNull
    @Override
    public S onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The last inflated row view is kept in currentView.
        this.currentView = LayoutInflater.from(context).inflate(this.getLayoutId(), parent, false);
        return this.createViewHolder(this.currentView);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) return 0;
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        currentPosition=position;
        // Positions past the end of the list bind with a null item, which matters only for
        // subclasses that report more rows than there are items.
        if (position < this.items.size()) this.bindItem((S)holder, this.items.get(position), position);
        else this.bindItem((S)holder, null, position);
    }

    protected abstract void bindItem(S baseHolder, T entity, int position);

    protected abstract int getLayoutId();

    protected abstract S createViewHolder(View mainView);



}
