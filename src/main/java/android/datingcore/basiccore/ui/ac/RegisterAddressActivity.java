/*
 * Lets the registering user pick a location, storing the chooser's result in App.pendingUser.
 * Tapping the location row first shows a permission dialog for fine location. Only a positive
 * result opens LocationChooseDataDialog, whose bundle is copied into pendingUser and shown as a
 * comma-joined label. Continue proceeds only once pendingUser holds a non-empty code path, then
 * opens the page keyed "RegEmail". The activity is on EventBus from onCreate to onDestroy, so a
 * CloseActivityEvent targeted at "Register" finishes it together with the other registration
 * screens.
 */
package android.datingcore.basiccore.ui.ac;

import android.Manifest;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.dg.LocationChooseDataDialog;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.CommaListUtils;
import app.config.ConfigKeys;

import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

import toast.ToastUtil;

import listeners.BooleanCallback;
import listeners.BundleCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_register_address)
public class RegisterAddressActivity extends BaseActivity {

    @ViewInject(R.id.tvLocationCountry)
    private TextView tvLocationCountry;
    @ViewInject(R.id.btnContinue)
    private Button btnContinue;
    @ViewInject(R.id.rlLocation)
    private RelativeLayout rlLocation;

    /**
     * pathCode and pathString keep the last chooser result and are passed to the next chooser so
     * it opens at the previous choice; both are null until the first choice is made.
     */
    private String pathCode;
    private String pathString;

    @Event({R.id.rlLocation, R.id.rlBack, R.id.btnContinue})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlLocation: {
                new PermissionRequestDialog(mContext, new BooleanCallback() {
                    @Override
                    public void onResult(boolean value) {
                        // A false result leaves the chooser closed and pendingUser unchanged.
                        if (!value) return;
                        LocationChooseDataDialog popup = new LocationChooseDataDialog(mContext, pathCode, pathString, false);
                        popup.setIncludeAll(false);
                        popup.setListener(new BundleCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(Bundle data) {
                                pathCode = data.getString(ConfigKeys.mapPathCode);
                                App.pendingUser.setCodepath(pathCode);
                                App.pendingUser.setCity(data.getString(ConfigKeys.mapCity));
                                App.pendingUser.setState(data.getString(ConfigKeys.mapState));
                                App.pendingUser.setCountry(data.getString(ConfigKeys.mapCountry));
                                // The label joins country, state and city in that order with ", ".
                                // Trimming is applied only to the displayed text, so pathString
                                // keeps the untrimmed form for the next chooser call.
                                pathString = App.pendingUser.getCountry() + ", " + App.pendingUser.getState() + ", " + App.pendingUser.getCity();
                                tvLocationCountry.setText(CommaListUtils.trimTrailingCommas(pathString));
                            }
                        });
                        popup.show();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION).show();
                break;
            }
            case R.id.btnContinue: {
                next();
                break;
            }
            case R.id.rlBack: {
                if (!isFinishing()) {
                    finish();
                }
                break;
            }
        }
    }
    private void next() {
        // The check reads pendingUser rather than pathCode, so it passes whenever pendingUser
        // already carries a code path, even if the chooser was never opened on this screen.
        if (TextUtils.isEmpty(App.pendingUser.getCodepath())) {
            ToastUtil.makeText(this, getString(R.string.location_err), ToastUtil.LENGTH_SHORT).show();
            return;
        }
        openNextPage();
    }

    protected void initToolbar() {
        setToolBgAlpha(0f);
        showTitle(2);
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        // Putting the literal first avoids a NullPointerException when the event's target is null.
        if ("Register".equals(event.getTarget())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        // The subscription is paired with unregister in onDestroy so the bus holds no reference to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing and consuming the down event, so super never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is a protected hook, so a subclass can route elsewhere; here navigation goes through
     * openPage with the key "RegEmail".
     */
    protected void openNextPage() {
        openPage("RegEmail");
    }
}
