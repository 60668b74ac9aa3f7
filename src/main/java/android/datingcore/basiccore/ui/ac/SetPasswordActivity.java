/*
 * Lets a signed-in user change the password. The old password is checked against the one stored on
 * the current user, and the new one must be entered twice. The server is then asked to set it
 * using the session id. A successful change logs the user out, clears preferences and chat data,
 * opens the splash page and posts an event naming the main activity. onCreate gives all three
 * password fields the same show/hide eye behaviour. The running request is held in cancelable and
 * cancelled in onDestroy.
 */
package android.datingcore.basiccore.ui.ac;

import android.app.Activity;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.LineEditText;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import app.config.ResultMessages;

import app.common.UserPrefs;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CloseActivityEvent;

import app.api.ResponseCallback;
import app.api.UserApi;

import toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import app.storage.ChatDao;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码界面
 */
@ContentView(R.layout.ac_change_password)
public class SetPasswordActivity extends BaseActivity {
    /**
     * Current password, compared only on the device against the password stored on the current
     * user.
     */
    @ViewInject(R.id.etOldPassword)
    private LineEditText etOldPassword;
    /**
     * New password; it must be at least 6 characters and equal to the confirmation field.
     */
    @ViewInject(R.id.etNewPassword)
    private LineEditText etNewPassword;
    /**
     * Confirmation of the new password, held to the same length rule.
     */
    @ViewInject(R.id.etNewPasswordC)
    private LineEditText etNewPasswordC;

    /**
     * Handle to the running change request; it stays null until confirm sends one.
     */
    Callback.Cancelable cancelable;

    @Event({R.id.btnConfirm, R.id.rlBack, R.id.tvResetPassWord, 2131361954, R.id.btnCancel})
    private void OnClick(View view) {
        // Back and cancel only finish the screen, confirm runs the checks and the request, and the
        // reset link opens the reset page.
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnConfirm:
                // Checks run in this order: old password length, new passwords' length, match,
                // then old password correctness. Each failure shows a toast and returns before any
                // request.
                String oldPassword = etOldPassword.getText().toString();
                if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.old_password_len_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }

                String newPassword = etNewPassword.getText().toString();
                String newPasswordc = etNewPasswordC.getText().toString();
                // If either new field is under 6 characters, the user gets the same message before
                // equality is checked; for example, "abc12" typed twice fails here, not at the
                // mismatch check.
                if(TextUtils.isEmpty(newPassword) || newPassword.length() < 6 || TextUtils.isEmpty(newPasswordc) || newPasswordc.length() < 6){
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.new_password_len_err), ToastUtil.STYLE_ALERT).show();
                    return;
                }

                // The comparison is exact and case-sensitive, so "Pass123" and "pass123" count as
                // a mismatch.
                if (!newPassword.equals(newPasswordc)) {
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.password_confirm_error), ToastUtil.STYLE_ALERT).show();
                    return;
                }

                // Checked last, after the cheaper input checks, against the password held on the
                // current user object.
                if (!oldPassword.equals(App.getCurrentUser().getPassword())) {
                    ToastUtil.makeText((Activity) mContext, mContext.getString(R.string.password_wrong), ToastUtil.STYLE_ALERT).show();
                    return;
                }

                ShowLoading();
                // Only the session id and the new password are sent; the old password stays on the
                // device.
                cancelable=UserApi.changePassword(App.getCurrentUser().getSessionid(), newPassword, new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity result) {
                        if (result.getStatus() == ResultMessages.codeSucceed) {
                            //退出登录
                            DismissLoading();
                            // Success ends the session in a fixed order: the sync and load
                            // services stop, preferences are cleared, startImLogin runs, the user
                            // is logged out, the splash page opens, and the stored chat data is
                            // cleared.
                            ServiceLauncher.stopSyncUserInfo();
                            ServiceLauncher.stopLoadData();
                            UserPrefs.clearPrefs();
                            ServiceLauncher.startImLogin(2);
                            App.logout();
                            openPage("Splash");
                            ChatDao dao = new ChatDao();
                            dao.clearAll();
                            // finish runs before a CloseActivityEvent carrying MainActivity's
                            // class name is posted on the default EventBus.
                            finish();
                            //发布事件
                            EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                        } else if (result.getStatus() == ResultMessages.codeWrongCredentials) {
                            // codeWrongCredentials shows the wrong-password message; any other
                            // status shows the generic reset error.
                            ShowTopErrMsg(R.string.password_wrong);
                        } else {
                            ShowTopErrMsg(R.string.reset_password_error);
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Request failures show the same generic error as an unexpected status.
                        ShowTopErrMsg(R.string.reset_password_error);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.change_password);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        toolbar_rl_back.setVisibility(View.VISIBLE);

        // Each password field gets the same listener, changing only which field it updates;
        // isRight chooses the open-eye icon with visible text or the closed-eye icon with masked
        // text.
        etOldPassword.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View v, boolean isRight) {
                if (isRight) {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_show);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // SRC_IN paints the theme color over the drawable's own colors while keeping
                    // its shape.
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // Changing the input type is what shows or hides the typed characters; the
                    // icon only reflects that state.
                    etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_close);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Same toggle for the new-password field, kept separate so each field switches on its own.
        etNewPassword.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View v, boolean isRight) {
                if (isRight) {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_show);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_close);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Same toggle for the confirmation field, independent of the other two.
        etNewPasswordC.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View v, boolean isRight) {
                if (isRight) {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_show);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etNewPasswordC.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etNewPasswordC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_close);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    etNewPasswordC.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    etNewPasswordC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancelable is null if confirm never sent a request, so the cancel call is skipped.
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
