package app.tab;

import android.view.View;

/**
 * Told when a tab of a tab layout is tapped: onTabSelect for another tab, onTabReselect for the
 * current one. tab is the tapped tab's view.
 */
public interface TabSelectCallback {
    void onTabSelect(View tab, int position);

    void onTabReselect(View tab, int position);
}
