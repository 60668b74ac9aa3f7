/*
 * Row holder that lets xUtils bind the subclass's annotated view fields from the row view when the
 * holder is created.
 */
package android.datingcore.basiccore.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.xutils.x;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }
}
