/*
 * Shows a list of areas as selectable rows and tracks one selected area path, highlighting each
 * row whose path appears inside it. Binding reports every highlighted row to the select listener.
 * A tap stores the tapped path, rebinds all rows through notifyDataSetChanged, then reports the
 * tap to the click listener. When goldRequired is set, taps on deep areas first check the current
 * user's gold flag and open the VIP dialog instead if the user is not gold.
 */
package app.moments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.AreaInfoDB;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.transxapp.R;

import listeners.ItemClickListener;
import listeners.ItemSelectListener;
import app.viewholder.MenuViewHolder;
import vip.VipManager;

import java.util.List;

public class AreaSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ItemClickListener clickListener;
	private boolean goldRequired=false;
	List<AreaInfoDB> 				areas;
	Context                         context;
	/**
	 * Comma-separated path of the chosen area, replaced on each accepted tap; when null or empty,
	 * no row is highlighted.
	 */
	String                          selectedPath;
	private ItemSelectListener		selectListener;
	public AreaSelectAdapter(Context context, List<AreaInfoDB> areas,String selectedPath,boolean goldRequired) {
		this.context = context;
		this.areas = areas;
		this.selectedPath=selectedPath;
		this.goldRequired=goldRequired;
	}

	public void setOnItemClickListener(ItemClickListener myClickListener) {
		clickListener=myClickListener;
	}

	public void setOnItemSelectListener(ItemSelectListener myClickListener) {
		this.selectListener =myClickListener;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of throwing.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
		final MenuViewHolder holder = (MenuViewHolder) viewHolder;

		final AreaInfoDB area = areas.get(position);
		holder.tvTitle.setText(area.getNameEN());
		// Matching is a substring test on the whole path, so ancestors are highlighted too: with
		// selectedPath "1,5,12", rows with paths "1,5" and "1,5,12" are both selected.
		if(!TextUtils.isEmpty(selectedPath) && !TextUtils.isEmpty(area.getPath()) && selectedPath.contains(area.getPath())){
			holder.tvTitle.setSelected(true);
			if(selectListener!=null){
				// Fires on every bind of a matching row, so the listener can be called repeatedly
				// as rows scroll or rebind after notifyDataSetChanged.
				selectListener.onItemSelected(area,position);
			}
		}else{
			holder.tvTitle.setSelected(false);
		}
		holder.tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The level count is the number of comma-separated parts: the path "1,5,12,40"
				// splits into four parts.
				String[] paths=area.getPath().split(",");
				if (goldRequired) {
					// Areas four or more levels deep are reserved for gold members
					if (paths.length >= 4) {

						// A null current user is treated as not gold and gets the dialog, and the
						// selection stays unchanged.
						if (App.getCurrentUser() != null && App.getCurrentUser().getIsgold() == 1) {
							selectedPath=area.getPath();
							// Selection is applied only in onBindViewHolder, so every row must
							// rebind for the old highlight to clear and the new one to appear.
							AreaSelectAdapter.this.notifyDataSetChanged();
							if (clickListener != null) {
								clickListener.onItemClick(v,area,position);
							}
						} else {
							VipManager.getInstance().showVipDialog(context);
						}
					} else {
						selectedPath=area.getPath();
						AreaSelectAdapter.this.notifyDataSetChanged();
						if (clickListener != null) {
							clickListener.onItemClick(v,area,position);
						}
					}
				} else {
					selectedPath=area.getPath();
					AreaSelectAdapter.this.notifyDataSetChanged();
					if (clickListener != null) {
						clickListener.onItemClick(v,area,position);
					}
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Every row uses the same layout and is cast back to MenuViewHolder when bound, so the
		// view type argument is ignored.
		return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.it_select, viewGroup, false));
	}

}
