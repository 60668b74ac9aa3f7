/*
 * Long-press callback giving the view, the position and a string value instead of a typed item.
 */
package listeners;

import android.view.View;

/**
 * 列表项目的长按事件，不包含点击事件的接口
 */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position, String value);
}
