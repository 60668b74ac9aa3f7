/*
 * Shows the settings screen. onCreate sets up the toolbar and prints App.versionCode, and the
 * xUtils @Event annotation routes clicks on the listed views to OnClick, which opens the matching
 * screen, dialog or web page. Logging out asks for confirmation first. It then stops the periodic
 * jobs, clears the preferences, logs out of the chat server, clears the app's user and local chat
 * data, and opens the splash page. Finally it closes this screen and posts an event naming
 * MainActivity.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.MiscUtils;
import app.common.UserPrefs;
import app.config.ApiUrls;
import app.config.ConfigKeys;
import app.storage.ChatDao;

import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置: the account's settings, each row opening its page, and log out.
 */
@ContentView(R.layout.ac_setting)
public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.tvVersionCode)
    private TextView tvVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideAllTitle();
        toolbar_rl_back.setVisibility(View.VISIBLE);
        setToolbarTitle(R.string.settings);
        // versionCode is an int, so String.valueOf is needed; an int passed to setText would be
        // taken as a string resource id.
        tvVersionCode.setText(String.valueOf(App.versionCode));
    }

    /**
     * A view must be in this list for its case below to run; a case whose id is missing here is
     * never reached.
     */
    @Event(value = {R.id.rlBack, R.id.llNotice, R.id.llChangeEmail, R.id.llChangePassword, R.id.llBlocked, R.id.llFeedback,
            R.id.llRateUs, R.id.llVersion, R.id.llTermService, R.id.llPrivacy, R.id.llDisable, R.id.llLogout})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llNotice:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.llChangeEmail:
                startActivity(new Intent(this, SetEmailActivity.class));
                break;
            case R.id.llChangePassword:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case R.id.llBlocked:
                startActivity(new Intent(this, BlockMemberActivity.class));
                break;
            case R.id.llFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.llRateUs:
                MiscUtils.showRateUsDialog(this);
                break;
            case R.id.llVersion:
                LoadUpdateVersion(true);
                break;
            case R.id.llTermService:
                // Each title and path is a string resource, and openWeb prefixes the path with
                // ApiUrls.baseUrl.
                openWeb(R.string.agreement_service, R.string.url_team_service);
                break;
            case R.id.llPrivacy:
                openWeb(R.string.agreement_privacy, R.string.url_privacy_policy);
                break;
            case R.id.llDisable:
                startActivity(new Intent(this, DisableAccountActivity.class));
                break;
            case R.id.llLogout:
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3);
                dialog.setMessageTextRes(R.string.logout_context);
                dialog.setConfirmTextRes(R.string.logout);
                dialog.setCancelTextRes(R.string.cancel);
                dialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(SweetAlertDialog sDialog) {
                        // The pending profile sync and the repeating load are cancelled before
                        // anything is cleared, so neither is posted again afterwards.
                        ServiceLauncher.stopSyncUserInfo();
                        ServiceLauncher.stopLoadData();
                        UserPrefs.clearPrefs();
                        // Passing 2 logs out of the chat server, since any value other than 1
                        // does. This is queued before App.logout runs.
                        ServiceLauncher.startImLogin(2);
                        App.logout();
                        // The splash page is opened before this screen finishes.
                        openPage("Splash");
                        // Wipes the local chat tables, including the system notice table.
                        new ChatDao().clearAll();
                        finish();
                        // Posted last, after finish. The event carries MainActivity's class name
                        // for the screen with that name.
                        EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                    }
                });
                dialog.setTitleTextRes(R.string.sign_out).show();
                break;
            default:
                break;
        }
    }

    private void openWeb(int title, int path) {
        Intent intent = new Intent(this, WebBrowseActivity.class);
        intent.putExtra(ConfigKeys.webTitle, getString(title));
        // The URL is ApiUrls.baseUrl followed by the path resource, so those resources must hold
        // paths relative to that base.
        intent.putExtra(ConfigKeys.webUrl, ApiUrls.baseUrl + getString(path));
        startActivity(intent);
    }
}
