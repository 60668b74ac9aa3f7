package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    private Object tag;

    private boolean titleOptional;

    public interface ActionModeCallback {
        /**
         * 填充 mode 的菜单, 调用 {@link ActionMode#invalidate() invalidate} 时也会被回调.
         *
         * @param mode The current ActionMode
         * @param menu The Menu used to populate action buttons
         */
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        /**
         * @param mode The current ActionMode
         * @param menu The Menu used to populate action buttons
         */
        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        /**
         * 当 action menu item 被点击的时候被回调.
         *
         * @param mode The current ActionMode
         * @param item The item that was clicked
         */
        boolean onMenuItemClicked(ActionMode mode, MenuItem item);

        /**
         * 当 mode 被销毁时被回调.
         *
         * @param mode The current ActionMode being destroyed
         */
        void onDestroyActionMode(ActionMode mode);
    }

    /**
     * @return The tag associated with this mode.
     * @see #setTag(Object)
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 给 action mode 设置任意的 tag.
     * <p/>
     * 你可以通过该方法给 mode 添加任意的 id 标记, 或者自定义对象.
     * 通过 {@link #getTag()} 方法你也可以在任何时候获取这个 tag.
     *
     * @param tag An object tag that you can use to add metadata to this mode.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * @return Whether the title is marked as optional.
     * @see #setTitleOptional(boolean)
     */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    /**
     * Marks the title of this mode as optional.
     *
     * @param titleOptional true if the title is optional, false otherwise.
     */
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public abstract boolean isUiFocusable();

    /**
     * Set the action mode's subtitle.
     *
     * @param subtitle Subtitle string to display.
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Set the action mode's subtitle.
     *
     * @param resId Resource id of a string resource to use as the subtitle.
     */
    public abstract void setSubtitle(int resId);

    /**
     * Return the current subtitle of this ActionMode.
     *
     * @return The current set subtitle
     */
    public abstract CharSequence getSubtitle();

    /**
     * Set the action mode's title.
     *
     * @param title Title string to display.
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Set the action mode's title.
     *
     * @param resId Resource id of a string resource to use as the title.
     */
    public abstract void setTitle(int resId);

    /**
     * Return the current title of this ActionMode.
     *
     * @return The current set title
     */
    public abstract CharSequence getTitle();

    /**
     * Set a custom action mode view.
     *
     * @param view Custom view to present
     */
    public abstract void setCustomView(View view);

    /**
     * 将 action mode 设置为 invalidated 并且重新刷新.
     */
    public abstract void invalidate();

    /**
     * 结束当前的 action mode.
     */
    public abstract void finish();

    /**
     * @return 当前 action mode 的 Menu.
     */
    public abstract Menu getMenu();

    /**
     * @return 获取自定义的 view, 如果没有自定义 view, 则返回 null.
     * @see #setCustomView(View)
     */
    public abstract View getCustomView();

    /**
     * 返回当前 action mode 使用的 {@link MenuInflater}.
     */
    public abstract MenuInflater getMenuInflater();
}
