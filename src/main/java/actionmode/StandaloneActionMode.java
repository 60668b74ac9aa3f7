/*
 * Drives a contextual action bar shown in an ActionBarContextView. Title, subtitle, custom view
 * and the title-optional flag are written straight through to that view. The menu is a MenuBuilder
 * whose selection and mode-change events are routed to the supplied ActionModeCallback. The
 * callback's create hook refills the menu on every invalidate, and finish hands the mode to its
 * destroy hook at most once.
 */
package actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    private Context context;
    private ActionBarContextView contextView;
    private ActionModeCallback callback;
    private MenuBuilder menu;
    private boolean finished;
    private boolean focusable;

    /**
     * Held weakly, so getCustomView can return null once the view is no longer referenced
     * elsewhere, even after a non-null setCustomView.
     */
    private WeakReference<View> customViewRef;

    public StandaloneActionMode(Context context, ActionBarContextView view, ActionModeCallback callback, boolean isFocusable) {
        this.context = context;
        contextView = view;
        this.callback = callback;
        // Items added without an explicit show-as-action flag become action buttons when there is
        // room. Registering this instance as the menu callback is what routes selections and mode
        // changes to the two methods below.
        menu = new MenuBuilder(view.getContext())
                .setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
        focusable = isFocusable;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onMenuItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu2) {
        // Rebuilds the menu first, so the overflow shown next lists the current items.
        invalidate();
        contextView.showOverflowMenu();
    }

    @Override
    public boolean isUiFocusable() {
        return focusable;
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        // Only onCreateActionMode is called here; this class never invokes onPrepareActionMode.
        callback.onCreateActionMode(this, menu);
    }

    @Override
    public void finish() {
        // The flag turns repeated finish calls into no-ops, so onDestroyActionMode runs at most
        // once per instance.
        if (finished) {
            return;
        }
        finished = true;
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, bound to the context view's context rather than the
        // one passed to the constructor.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        super.setTitleOptional(titleOptional);
        // Kept in the base field for isTitleOptional and also pushed to the view so its layout
        // follows.
        contextView.setTitleOptional(titleOptional);
    }
}
