/*
 * Takes an email address, checks it on the device, and asks the server to reset the password for
 * it. A click on the done button validates the address, shows a loading state, and sends a
 * UserBasicEntity that holds only the email. If the server reports success, a dialog appears whose
 * button closes the screen; any other status is passed to an error helper. When the request
 * finishes, the contact link is shown so the user can open the feedback screen.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.LineEditText;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.config.ResultMessages;

import app.common.MiscUtils;

import com.zalvora.transxapp.R;

import app.api.UserApi;

import toast.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_reset_pwd)
public class ResetPasswordActivity extends BaseActivity
{
    /**
     * Email input whose text is sent for the reset; from onCreate onward it refuses a typed single
     * space.
     */
    @ViewInject(R.id.letEmail)
    private LineEditText act_reset_account;

    /**
     * Contact link, made visible in onFinished once a reset request ends.
     */
    @ViewInject(R.id.tvContactUs)
    private View contact_us;

    /**
     * One handler for back, done and contact clicks, chosen by the clicked view's id.
     */
    @Event({R.id.btnDone, R.id.rlBack, R.id.tvContactUs})
    private void OnClick(View view){
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnDone:
                String account = act_reset_account.getText().toString();
                // An empty field stops here with a toast, so no request is sent.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.makeText( this, getString(R.string.email_required), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                // Format is checked only after emptiness, so each case gets its own message.
                if (!MiscUtils.isValidEmail(account)) {
                    ToastUtil.makeText( this, getString(R.string.email_format_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                ShowLoading();

                // The request body carries just the email; the entity's other fields are left as
                // constructed.
                UserBasicEntity entity = new UserBasicEntity();
                entity.setEmail(account);
                UserApi.resetPassword(entity, new Callback.CommonCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity result) {
                        // Any status other than codeSucceed goes to showSerErrorMsg, which picks
                        // the message from the status.
                        if (result.getStatus() == ResultMessages.codeSucceed) {
                            showSuccessMsg(R.string.reset_success, new SweetAlertDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                                    // Confirming the success dialog closes this screen through
                                    // clearAll.
                                    clearAll();
                                }
                            });
                        } else {
                            showSerErrorMsg(result.getStatus());
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Request failures show the shared network error instead of a server
                        // message.
                        NetWorkErr();
                    }
                    @Override
                    public void onFinished() {
                        contact_us.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }
                });
                break;
            case R.id.tvContactUs:
                // The feedback screen opens on top, and this screen stays in the back stack.
                startActivity(new Intent(ResetPasswordActivity.this, PostFeedbackActivity.class));
                break;
        }
    }

    /**
     * Only finishes the activity; nothing else is reset.
     */
    private void clearAll() {
        finish();
    }

    // 设置editText不允许输入空格
    private void setEditTextInhibitInputSpace(EditText editText){
        // Runs on each edit with source as the inserted text: returning "" drops it and returning
        // null keeps it unchanged. Only an insertion exactly equal to " " is dropped, so a pasted
        // "a b" is kept whole.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")){
                    return "";//不能输入的话，return source就行了，但是会录入空格。这里return “”，就不会录入空格了。
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set on it earlier,
        // such as one from the layout, is removed.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Sets the title mode, a toolbar background alpha of 0, and a fixed white tint on the back
     * icon.
     */
    protected void initToolbar() {
        showTitle(1);
        setToolBgAlpha(0);
        tivBack.setFixedColor(getResColor(R.color.white_fixed));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setEditTextInhibitInputSpace(act_reset_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume: the back button shows, and the other toolbar slot is hidden but
        // keeps its space.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }
}
