/*
 * Forwards a click on a text span to an accessibility node. onClick packs the span id into a
 * Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID and asks the owner node to perform the action whose
 * id is held in extra.
 */
package app.ui.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClickableIdSpan extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNodeInfoCompat owner;
    private final int extra;

    public ClickableIdSpan(int spanId, AccessibilityNodeInfoCompat owner, int extra) {
        this.spanId = spanId;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        owner.performAction(extra, bundle);
    }
}
