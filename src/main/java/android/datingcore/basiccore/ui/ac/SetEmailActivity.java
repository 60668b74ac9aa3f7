/*
 * Lets a signed-in user change the account email after confirming the current password, and shows
 * the current address masked with a way to reveal it. onCreate closes the screen when there is no
 * current user or stored email; otherwise it shows the masked address and wires the password
 * field's eye icon. The confirm button checks the new email and the password on the device, then
 * sends the change with the session id. On success it ends the session, clears local data and
 * opens the splash page. The running request is kept in cancelable so onDestroy can cancel it.
 */
package android.datingcore.basiccore.ui.ac;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.PasswordDialog;
import android.datingcore.basiccore.view.LineEditText;
import android.datingcore.basiccore.view.ThemeImageView;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config.ResultMessages;

import app.common.MiscUtils;

import app.common.UserPrefs;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CloseActivityEvent;

import app.api.ResponseCallback;
import app.api.UserApi;

import toast.ToastUtil;

import listeners.ActionCallback;

import app.storage.ChatDao;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_change_email)
public class SetEmailActivity extends BaseActivity {
    /**
     * Handle to the running change request; it stays null until confirm sends one and is cancelled
     * in onDestroy.
     */
    Callback.Cancelable cancelable;
    @ViewInject(R.id.tvOEmailAddress)
    private TextView tvOldEmailAddress;
    @ViewInject(R.id.etNEmail)
    private EditText etNewEmail;
    @ViewInject(R.id.etPassword)
    private LineEditText etPassword;
    @ViewInject(R.id.tivShowEmail)
    private ThemeImageView tivShowEmail;

    /**
     * Tracks whether the full address is on screen; each icon click picks the opposite state from
     * it.
     */
    private boolean isShowEmail = false;

    @Event({R.id.btnConfirm, R.id.rlBack, R.id.tvResetPassWord, R.id.tivShowEmail, R.id.btnCancel})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
            case R.id.btnCancel:
                finish();
                break;
            case R.id.tivShowEmail:
                // With no signed-in user there is no address to show, so the click does nothing.
                if (App.getCurrentUser() == null) {
                    return;
                }
                if (!isShowEmail) {//Show
                    // Revealing goes through the password dialog; the flag, address and icon
                    // change in its onError callback, and onComplete changes nothing.
                    new PasswordDialog(mContext, R.string.show_email, 0, new ActionCallback() {
                        @Override
                        public void onComplete() {

                        }
                        @Override
                        public void onError() {
                            isShowEmail = true;
                            tvOldEmailAddress.setText(App.getCurrentUser().getEmail());
                            tivShowEmail.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.show_password_show));
                        }
                    }).show();
                } else {
                    // Hiding needs no dialog: it clears the flag and shows the masked address and
                    // the closed-eye icon again.
                    isShowEmail = false;
                    tvOldEmailAddress.setText(getEmailHide(App.getCurrentUser().getEmail()));
                    tivShowEmail.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.show_password_close));
                }
                break;
            case R.id.btnConfirm:
                // Checks run in this order: empty email, email format, password length, password
                // match. The first failure shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(etNewEmail.getText().toString())) {
                    ToastUtil.makeText((Activity) mContext, getString(R.string.email_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                if (!MiscUtils.isValidEmail(etNewEmail.getText().toString())) {
                    ToastUtil.makeText((Activity) mContext, getString(R.string.email_format_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                String oldPassword = etPassword.getText().toString();
                // A password shorter than 6 characters fails here, before it is compared.
                if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.old_password_len_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                // The entered password is compared with the one held on the current user object;
                // the request below does not carry it.
                if (!oldPassword.equals(App.getCurrentUser().getPassword())) {
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.password_wrong), ToastUtil.STYLE_ALERT).show();
                    return;
                }
                ShowLoading();
                // Only the session id and the new email go to the server; the returned Cancelable
                // is stored for onDestroy.
                cancelable = UserApi.changeEmail(App.getCurrentUser().getSessionid(), etNewEmail.getText().toString(), new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity result) {
                        if (result.getStatus() == ResultMessages.codeSucceed) {
                            // Success ends the session in order: the sync and load services stop,
                            // preferences are cleared, startImLogin runs, the user is logged out,
                            // the splash page opens, and the stored chat data is cleared.
                            DismissLoading();
                            ServiceLauncher.stopSyncUserInfo();
                            ServiceLauncher.stopLoadData();
                            UserPrefs.clearPrefs();
                            ServiceLauncher.startImLogin(2);
                            App.logout();
                            openPage("Splash");
                            ChatDao dao = new ChatDao();
                            dao.clearAll();
                            // After finishing, a CloseActivityEvent carrying MainActivity's class
                            // name is posted on the default EventBus.
                            finish();
                            //发布事件
                            EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                        } else if (result.getStatus() == ResultMessages.codeWrongCredentials) {
                            // codeWrongCredentials gets the wrong-password message, and any other
                            // status gets the generic email error.
                            ShowTopErrMsg(R.string.password_wrong);
                        } else {
                            ShowTopErrMsg(R.string.reset_email_error);
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Request failures show the same generic error as an unexpected status.
                        ShowTopErrMsg(R.string.reset_email_error);
                    }
                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.tvResetPassWord:
                openPage("ResetPassword");
                break;
        }
    }

    private String getEmailHide(String email) {
        int index = email.indexOf("@") - 2;
        if (index > 2) {
            return email.substring(0, 2) + "*****" + email.substring(index);
        } else {
            return email.substring(0, 1) + "*****";
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.change_email);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        toolbar_rl_back.setVisibility(View.VISIBLE);

        // No user or no stored email closes the screen at once, because the masking and the
        // password comparison below both read them.
        if (App.getCurrentUser() == null) {
            finish();
            return;
        }
        String oldEmail = App.getCurrentUser().getEmail();
        if (TextUtils.isEmpty(oldEmail)) {
            finish();
            return;
        }
        // Starts masked, matching isShowEmail false and the closed-eye icon.
        tvOldEmailAddress.setText(getEmailHide(oldEmail));
        tivShowEmail.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.show_password_close));
        // The eye icon inside the password field switches between plain and masked input; istrue
        // says which state to show.
        etPassword.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View target, boolean istrue) {
                if (istrue) {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_show);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // SRC_IN paints the theme color over the drawable's own colors while keeping
                    // its shape.
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // The visible-password variation shows the characters; the else branch
                    // restores masked input.
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_close);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancelable is still null if confirm never sent a request.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
