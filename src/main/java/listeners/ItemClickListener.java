/*
 * Callback for an item tap, giving the clicked view, the typed item and its position.
 */
package listeners;

import android.view.View;

/**
 * 列表项目的点击事件，不包含长按事件的接口
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
