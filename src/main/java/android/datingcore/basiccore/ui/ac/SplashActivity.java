/*
 * Decides at launch between skipping straight on and showing the welcome screen. The decision
 * rests on whether the current user has a non-empty session id. Only the welcome path registers on
 * EventBus. There, the Login or Register page closes this activity by posting a CloseActivityEvent
 * with its own name as target. The agreement text is turned into a SpannableString in which each
 * page title found in it becomes a clickable, underlined, theme-coloured link that opens
 * WebBrowseActivity.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.config.ApiUrls;
import app.config.ConfigKeys;

import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The launcher. A stored session goes straight on to Main, passing on the extras of the intent
 * that started the app (an incoming call's notification). Without one it offers log in and sign
 * up, and the agreement with links to its two pages; it closes once either flow succeeds.
 */
@ContentView(R.layout.ac_splash)
public class SplashActivity extends BaseActivity {
    @ViewInject(R.id.tvAgreement)
    private TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBasicEntity user = App.getCurrentUser();
        // A user object without a session id, or with an empty one, counts as logged out and gets
        // the welcome screen.
        if (user != null && !TextUtils.isEmpty(user.getSessionid())) {
            // Background loading starts before Main opens, so it is under way by the time Main
            // shows.
            ServiceLauncher.startLoadData();
            openPage("Main", getIntent().getExtras());
            // finish() and return skip the EventBus registration and the agreement setup, since
            // this screen is never shown.
            finish();
            return;
        }
        // Registering here lets the Login or Register page close this activity once its flow
        // succeeds, through onCloseActivityEvent.
        EventBus.getDefault().register(this);
        initAgreement();
    }

    @Event(value = {R.id.btnLogin, R.id.btnSignup})
    private void onClick(View v) {
        if (v.getId() == R.id.btnLogin)
            openPage("Login");
        else
            openPage("Register");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivityEvent(CloseActivityEvent event) {
        // Events for any other target are ignored, so other pages' close events leave the splash
        // open.
        if ("Login".equals(event.getTarget()) || "Register".equals(event.getTarget()))
            finish();
    }

    /**
     * The colour of the agreement's two links.
     */
    public int getAgreementColor() {
        // Returns a colour resource id rather than a colour value; updateDrawState resolves it
        // through getResColor.
        return R.color.theme_color;
    }

    private void initAgreement() {
        String text = getString(R.string.agreement);
        SpannableString spanText = new SpannableString(text);
        addLink(spanText, text, getString(R.string.agreement_service), R.string.url_team_service);
        addLink(spanText, text, getString(R.string.agreement_privacy), R.string.url_privacy_policy);
        tvAgreement.setText(spanText);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans,
        // and the links would do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLink(SpannableString spanText, String text, final String title, final int urlRes) {
        // Only the first occurrence of the title is linked. A title that is not in the text adds
        // no link and raises no error.
        int start = text.indexOf(title);
        if (start < 0)
            return;
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebBrowseActivity.class);
                intent.putExtra(ConfigKeys.webTitle, title);
                // The link's address is the API base URL with the page path from the string
                // resource appended.
                intent.putExtra(ConfigKeys.webUrl, ApiUrls.baseUrl + getString(urlRes));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Each time the link is drawn, the paint is forced to be underlined and in the
                // agreement colour.
                ds.setUnderlineText(true);
                ds.setColor(getResColor(getAgreementColor()));
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
