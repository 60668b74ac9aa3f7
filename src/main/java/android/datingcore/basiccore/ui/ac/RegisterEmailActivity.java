/*
 * Runs the email step of registration in two stages: local checks, then a server check. The local
 * checks (empty, then format) show a toast and reveal the contact-us link on failure. The server
 * check shows a loading indicator while UserApi.checkEmail runs. A success status opens the
 * password step; any other status is toasted using ResultMessages text. The keyboard's send, done
 * or Enter key follows the same path as the Continue button. The pending request is kept so
 * onDestroy can cancel it.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.MiscUtils;
import app.config.ResultMessages;

import com.zalvora.transxapp.R;

import event.CloseActivityEvent;

import toast.ToastUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Email step. The address must be non-empty, pass MiscUtils.isValidEmail, and be accepted by
 * UserApi.checkEmail. Only then is it stored in pendingUser and the password step opened.
 */
@ContentView(R.layout.ac_register_email)
public class RegisterEmailActivity extends BaseActivity {

    /**
     * Each checkEmail call overwrites this handle, so onDestroy cancels only the most recent
     * request.
     */
    protected Callback.Cancelable cancelable;

    @ViewInject(R.id.etEmail)
    protected EditText etEmail;

    /**
     * This is made visible whenever a local check fails; nothing here hides it again.
     */
    @ViewInject(R.id.tvContactUs)
    private View contact_us;

    @Event({R.id.btnContinue, R.id.rlBack, R.id.tvContactUs})
    private void OnClick(View view) {
        switch (view.getId()) {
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
            case R.id.tvContactUs: {
                Intent it = new Intent(this, PostFeedbackActivity.class);
                startActivity(it);
                break;
            }
        }
    }

    /**
     * Fades the view out over 300 ms while moving it 80 px down. Visibility is not changed, so the
     * view stays laid out at alpha 0.
     */
    private void endAnimate(View v) {
        v.animate().setDuration(300).alpha(0.0F).setStartDelay(0).translationY(80.0F);
    }

    private void next() {
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            ToastUtil.makeText(this, getString(R.string.email_err), ToastUtil.LENGTH_SHORT).show();
            contact_us.setVisibility(View.VISIBLE);
            return;
        }
        // Format is checked only after emptiness, so an empty field always yields email_err rather
        // than email_format_err.
        if (!MiscUtils.isValidEmail(etEmail.getText().toString())) {
            ToastUtil.makeText(this, getString(R.string.email_format_err), ToastUtil.LENGTH_SHORT).show();
            contact_us.setVisibility(View.VISIBLE);
            return;
        }

        checkEmail(etEmail.getText().toString());
    }

    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            // Only a source equal to a single space is dropped by returning ""; null accepts the
            // input unchanged. Pasted text such as "a b" is not equal to " ", so its space gets
            // through.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        };
        // setFilters replaces any filters already on the EditText, including ones declared in the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Sets the start state (visible, transparent, 80 px down), then animates to full opacity and
     * its resting position over 500 ms after a 500 ms delay.
     */
    private void startAnimate(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0.0F);
        v.setTranslationY(80.0F);
        v.animate().setDuration(500).setStartDelay(500).alpha(1.0F).translationY(0.0F);
    }

    protected void checkEmail(String email) {
        ShowLoading(getString(R.string.system_loading));
        cancelable = UserApi.checkEmail(email, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DismissLoading();
                ToastUtil.makeText(RegisterEmailActivity.this, RegisterEmailActivity.this.getString(R.string.request_failed), ToastUtil.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseEntity info) {
                DismissLoading();
                // The stored email is the field's text when the response arrives, not the argument
                // that was checked.
                if (info.getStatus() == ResultMessages.codeSucceed) {
                    App.pendingUser.setEmail(etEmail.getText().toString());
                    openNextPage();
                } else {
                    ToastUtil.makeText(RegisterEmailActivity.this, ResultMessages.getMessage(info.getStatus()), ToastUtil.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    protected void initToolbar() {
        setToolBgAlpha(0f);
        showTitle(2);
    }

    /**
     * MAIN thread mode makes finish run on the main thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivityEvent(CloseActivityEvent event) {
        if ("Register".equals(event.getTarget())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        initToolbar();
        EventBus.getDefault().register(this);
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Enter on a hardware key triggers only on the down event. Returning false leaves
                // the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    next();
                }
                return false;
            }
        });
        setEditTextInhibitInputSpace(etEmail);
    }

    @Override
    protected void onDestroy() {
        // cancelable is null when no check has been started.
        if (cancelable != null) {
            cancelable.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void openNextPage() {
        Intent intent = new Intent(this, RegisterPasswordActivity.class);
        startActivity(intent);
    }
}
