/*
 * Shows a TextView's text cut to an estimated length with a clickable "Read more" tail, and can
 * switch to the full text with a " Less" tail. The estimate assumes 43 characters per line rather
 * than measuring the layout. Two spans split the shown text. MainClickSpan covers the body and
 * forwards taps to the main listener. ToggleSpan covers the tail and either forwards to the more
 * listener or swaps between the collapsed and expanded text, tracked by collapsed. The constructor
 * sets plain text only, so applyText must be called to install the spans.
 */
package app.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

public class ExpandableTextHelper {

    private Context context;
    private TextView textView;
    private String fullText;
    private boolean locked = false;
    private boolean collapsed = true;
    private String moreText = "... Read more";
    private String upgradeText = "...Upgrade to read more";
    private String lessText = " Less";
    private int maxLines = 2;

    private View.OnClickListener clickListener;
    private View.OnClickListener moreItemClickListener;

    public ExpandableTextHelper(Context context, TextView textView, String text) {
        this.context = context;
        this.textView = textView;
        this.fullText = text;
        textView.setText(text);
    }

    /**
     * With maxLines 2 the limit is 86 characters. Longer text keeps its first 73 characters and
     * adds the 13-character moreText, making 86 in total. Shorter text is shown whole with only
     * the body span.
     */
    private SpannableStringBuilder buildText() {
        if (!TextUtils.isEmpty(fullText) && fullText.length() > maxLines * 43) {
            final String displayText = !TextUtils.isEmpty(fullText) ?
                    fullText.substring(0, maxLines * 43 - moreText.length()) + moreText : "";
            return buildTruncatedText(displayText);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(!TextUtils.isEmpty(fullText)?fullText:"");
        ssb.setSpan(new MainClickSpan(), 0, (!TextUtils.isEmpty(fullText)? fullText: "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private SpannableStringBuilder buildTruncatedText(CharSequence displayText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayText);
        ToggleSpan clickableSpan = new ToggleSpan();
        // When collapsed, the tail span skips the three dots and covers " Read more". When
        // expanded, it covers the 5-character " Less". Both cases assume the text ends with that
        // tail.
        ssb.setSpan(clickableSpan, displayText.length() - (collapsed ? (moreText.length() - 3) : lessText.length()), displayText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new MainClickSpan(), 0, displayText.length() - (collapsed ? (moreText.length() - 3) : lessText.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public void applyText() {
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final SpannableStringBuilder display = buildText();
        textView.setText(display);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnClickListener(View.OnClickListener mainClickListener) {
        this.clickListener = mainClickListener;
    }

    public void setOnMoreItemClickr(View.OnClickListener moreClickListener) {
        this.moreItemClickListener = moreClickListener;
    }

    class MainClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if ((widget instanceof TextView)) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.text_color));
            ds.setUnderlineText(false);
        }
    }

    class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // When a more listener is set, it replaces expanding entirely and collapsed never
            // changes.
            if (moreItemClickListener != null) {
                moreItemClickListener.onClick(widget);
            } else if (collapsed) {
                collapsed = false;
                textView.setText(buildTruncatedText(fullText + lessText));
            } else {
                collapsed = true;
                textView.setText(buildText());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }
}
