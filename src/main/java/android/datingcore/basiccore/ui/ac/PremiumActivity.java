/*
 * Shows the current user's premium expiry date and a Google Play help sentence whose leading part
 * is a clickable link. InitView is called from onCreate after the toolbar title is set. It formats
 * the user's end time with DateUtils.formatDate and closes the screen at once when there is no
 * current user or no end time.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.common.DateUtils;

import com.zalvora.transxapp.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_premium)
public class PremiumActivity extends BaseActivity {


    @ViewInject(R.id.tvExpireTime)
    TextView tvExpireTime;
    @ViewInject(R.id.tvGoogleHelp)
    TextView tvGoogleHelp;

    @Event({R.id.rlBack})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Clickable span for the help text; it keeps the context it is given, to start the browser
     * intent and to read the link color.
     */
    private class HelpLinkSpan extends ClickableSpan {
        public Context activityContext;

        public HelpLinkSpan(Context activity) {
            activityContext = activity;
        }

        @Override
        public void onClick(View widget) {
            // Acts only when the clicked widget is tvGoogleHelp, opening the Google Play help page
            // with ACTION_VIEW; taps from any other view do nothing.
            switch (widget.getId()) {
                case R.id.tvGoogleHelp:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/2476088?referrer=-1456430140&hl=en"));
                    activityContext.startActivity(intent);
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.setColor(activityContext.getResources().getColor(R.color.theme_color_vice));
        }
    }

    private void InitView() {
        toolbar_rl_back.setVisibility(View.VISIBLE);
        // INVISIBLE hides the right toolbar area but keeps its space in the layout.
        toolbar_rl_none.setVisibility(View.INVISIBLE);

        SpannableString ss = new SpannableString(getString(R.string.google_play_help));
        ClickableSpan clickableSpan = new HelpLinkSpan(mActivity);
        // The span covers the first N characters of google_play_help, where N is the length of the
        // get_help string; if get_help has 8 characters, the first 8 become the link, so the help
        // sentence must begin with that text.
        ss.setSpan(clickableSpan, 0, getString(R.string.get_help).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGoogleHelp.setText(ss);
        // LinkMovementMethod routes taps on the TextView to the span's onClick.
        tvGoogleHelp.setMovementMethod(LinkMovementMethod.getInstance());
        // Without a current user or an end time there is no date to show, so the screen closes
        // immediately.
        if (App.getCurrentUser() != null && App.getCurrentUser().getEndtime() != null) {
            tvExpireTime.setText(DateUtils.formatDate(App.getCurrentUser().getEndtime()));
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.my_premium));
        InitView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
