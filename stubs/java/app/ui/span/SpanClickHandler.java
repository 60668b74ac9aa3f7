/*
 * Stand-in, written from its caller (ClickableIdSpan), for the owner that the copied accessibility
 * span tells of a click on it; the library it comes from is not in the first commit.
 */
package app.ui.span;

import android.os.Bundle;

public interface SpanClickHandler {
    void onSpanClick(int extra, Bundle bundle);
}
