/*
 * Shows the sign-in screen. xUtils injects the layout and views and routes clicks to OnClick, and
 * onCreate sets up the toolbar and then the password field. login() checks the two fields and then
 * calls UserApi.login. The callback picks an outcome by status code: success stores the user in
 * App, starts data loading, opens Main and posts a close event for the login screen, while a
 * disabled or deleted account, any other code or an error reveals the contact link. The inherited
 * CloseThis flag is cleared before the links open other pages and set again in onResume. The
 * pending request is kept in mCancelable so onDestroy can cancel it.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.LineEditText;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.api.UserApi;
import app.common.MiscUtils;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CloseActivityEvent;

import toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_login)
public class LoginActivity extends BaseActivity {
    /**
     * Whatever its name, login() only accepts text in this field that passes
     * MiscUtils.isValidEmail.
     */
    @ViewInject(R.id.letEmail)
    private LineEditText att_login_let_email_or_nikename;
    @ViewInject(R.id.letPassword)
    private LineEditText att_login_let_password;
    @ViewInject(R.id.tvResetPassWord)
    private View att_login_tv_resetpw;
    @ViewInject(R.id.tvSignup)
    private View att_login_tv_signup;
    @ViewInject(R.id.btnSigin)
    private View att_login_btn_signin;
    @ViewInject(R.id.tvContactUs)
    private View contact_us;

    /**
     * xUtils binds this private method to clicks on the five ids. The three links that open other
     * pages clear CloseThis first, while back and sign-in leave it unchanged.
     */
    @Event(value = {R.id.rlBack, R.id.btnSigin, R.id.tvResetPassWord, R.id.tvSignup, R.id.tvContactUs})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack: /*返回*/
                finish();
                break;
            case R.id.btnSigin: /*登录*/
                login();
                break;
            case R.id.tvResetPassWord:/**重设密码*/
                CloseThis = false;
                openPage("ResetPassword");
                break;
            case R.id.tvSignup: /*注册用户*/
                CloseThis = false;
                openPage("Register");
                break;
            case R.id.tvContactUs:/**问题反馈*/
                CloseThis = false;
                startActivity(new Intent(this, PostFeedbackActivity.class));
                break;


            default:
                break;
        }
    }

    /**
     * The filter blanks input only when the inserted text is exactly one space. A paste such as "a
     * b" is a longer source, so it passes unchanged. setFilters replaces any filters already set
     * on the field.
     */
    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                else
                    return null; // keep original
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Shows the back button, hides the placeholder slot, makes the toolbar background fully
     * transparent (alpha 0.0) and tints the back icon with a fixed white.
     */
    public void initToolBar() {
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        CloseThis = true;
        showTitle(1);
        setToolBgAlpha(0.0F);
        tivBack.setFixedColor(getResColor(R.color.white_fixed));
    }

    public void initUI() {
        // The right-hand icon toggles the mode. When isShow is true the field switches to a
        // visible-password input type with the show_password_show icon tinted by
        // getIconCloseFixedColor. When it is false the field goes back to a masked password type
        // with show_password_close. Both branches rebuild the same left icon.
        att_login_let_password.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View v, boolean isShow) {
                if (isShow) {
                    /*隐藏密码，显示明文*/
                    Drawable drawable_close = getResources().getDrawable(R.drawable.show_password_show);
                    drawable_close.setBounds(0, 0, drawable_close.getIntrinsicWidth(), drawable_close.getIntrinsicHeight());
                    drawable_close.setColorFilter(ContextCompat.getColor(mContext, getIconCloseFixedColor()), PorterDuff.Mode.SRC_IN);
                    Drawable drawable_password = getResources().getDrawable(R.drawable.show_password);
                    drawable_password.setBounds(0, 0, drawable_password.getIntrinsicWidth(), drawable_password.getIntrinsicHeight());
                    drawable_password.setColorFilter(ContextCompat.getColor(mContext, getIconShowFixedColor()), PorterDuff.Mode.SRC_IN);
                    att_login_let_password.setCompoundDrawablesWithIntrinsicBounds(drawable_password, null, drawable_close, null);
                    // Setting a password input type makes TextView switch to a monospace typeface,
                    // so the next line copies the email field's typeface back to keep the two
                    // fields alike.
                    att_login_let_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    att_login_let_password.setTypeface(att_login_let_email_or_nikename.getTypeface());
                } else {
                    /*显示密码状态*/
                    Drawable drawable_show = getResources().getDrawable(R.drawable.show_password_close);
                    drawable_show.setBounds(0, 0, drawable_show.getIntrinsicWidth(), drawable_show.getIntrinsicHeight());
                    drawable_show.setColorFilter(ContextCompat.getColor(mContext, getIconShowFixedColor()), PorterDuff.Mode.SRC_IN);
                    Drawable drawable_password = getResources().getDrawable(R.drawable.show_password);
                    drawable_password.setBounds(0, 0, drawable_password.getIntrinsicWidth(), drawable_password.getIntrinsicHeight());
                    drawable_password.setColorFilter(ContextCompat.getColor(mContext, getIconShowFixedColor()), PorterDuff.Mode.SRC_IN);
                    att_login_let_password.setCompoundDrawablesWithIntrinsicBounds(drawable_password, null, drawable_show, null);
                    att_login_let_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    att_login_let_password.setTypeface(att_login_let_email_or_nikename.getTypeface());
                }
            }
        });
        // The IME send or done action, or an Enter key-down from a hardware keyboard, submits the
        // form. Returning false leaves the event unconsumed, so the default editor handling still
        // runs.
        att_login_let_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    login(); //处理事件
                }
                return false;
            }
        });
        setEditTextInhibitInputSpace(att_login_let_email_or_nikename);
    }

    /**
     * Handle to the request in flight. Each login call replaces it, and onDestroy cancels it if it
     * is still running.
     */
    public Callback.Cancelable mCancelable = null;

    /**
     * The checks run in order and stop at the first failure with an error toast: both fields must
     * be non-empty, the first must be a valid email, and the password must be at least 6
     * characters, so "abc12" fails and "abc123" passes. Only after all three pass is the loading
     * indicator shown and the request sent.
     */
    public void login() {
        final String nicknameOrEmail = att_login_let_email_or_nikename.getText().toString();
        final String pw = att_login_let_password.getText().toString();
        if (TextUtils.isEmpty(nicknameOrEmail) || TextUtils.isEmpty(pw))//判断账号或密码是否为空
        {
            ToastUtil.make(this, getString(R.string.email_nickname_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        if (!MiscUtils.isValidEmail(nicknameOrEmail)) {
            ToastUtil.make(this, getString(R.string.email_format_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        if (pw.length() < 6) {
            ToastUtil.make(this, getString(R.string.password_len_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        final UserBasicEntity user = new UserBasicEntity();
        user.setEmail(nicknameOrEmail);
        user.setPassword(pw);
        ShowLoading(getString(R.string.system_loading));
        // The callbacks below handle the server's answer; onSuccess covers every status code the
        // server returns, not only success.
        mCancelable = UserApi.login(user, new Callback.CommonCallback<ResponseEntity>() {
            @Override
            public void onCancelled(Callback.CancelledException cee) {
                contact_us.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorMsg(R.string.login_err);
                contact_us.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ResponseEntity passportUserEntityResponseEntity) {
                DismissLoading();
                if (passportUserEntityResponseEntity.getStatus() == ResultMessages.codeSucceed) {
                    // The user is parsed from the result JSON into a new object, and the typed
                    // password is set on it before App stores it.
                    UserBasicEntity user = JSON.parseObject(passportUserEntityResponseEntity.getResult(), UserBasicEntity.class);
                    //补充密码
                    if (!TextUtils.isEmpty(pw)) {
                        user.setPassword(pw);
                    }
                    App.setCurrentUser(user);
                    ServiceLauncher.startLoadData();
                    openPage("Main");
                    // Subscribers decide by target whether to close. MainActivity's handler in
                    // this document reacts only to "all" or its own class name, not to "Login".
                    EventBus.getDefault().post(new CloseActivityEvent("Login"));
                } else if (passportUserEntityResponseEntity.getStatus() == ResultMessages.codeAccountDisabled) {
                    UserBasicEntity user = JSON.parseObject(passportUserEntityResponseEntity.getResult(), UserBasicEntity.class);
                    //补充密码
                    if (!TextUtils.isEmpty(pw)) {
                        user.setPassword(pw);
                    }
                    // A disabled account updates the stored user through updateCurrentUser instead
                    // of setCurrentUser, then calls onActivationCount; the screen stays open.
                    App.updateCurrentUser(user);
                    onActivationCount();
                    contact_us.setVisibility(View.VISIBLE);
                } else if (passportUserEntityResponseEntity.getStatus() == ResultMessages.codeAccountDeleted) {
                    onAccountDele(true);
                    contact_us.setVisibility(View.VISIBLE);
                } else {
                    // Any other status goes to showSerErrorMsg. Every path that is not a success
                    // reveals the contact link.
                    showSerErrorMsg(passportUserEntityResponseEntity.getStatus());
                    contact_us.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Cancelling only a live request stops its callbacks from reaching the views of an
        // activity that is being destroyed.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen at once, with no confirmation step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CloseThis is set again here after a link cleared it before opening another page. The
        // password typeface is then re-applied from the email field.
        CloseThis = true;
        att_login_let_password.setTypeface(att_login_let_email_or_nikename.getTypeface());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * These return color resource IDs, not color values; they are resolved through ContextCompat when
     * the password icons are tinted.
     */
    public int getIconCloseFixedColor() {
        return R.color.theme_color;
    }

    /**
     * Color for the left icon in both states and for the right icon while the password is masked;
     * getIconCloseFixedColor is used only for the right icon when the text is visible.
     */
    public int getIconShowFixedColor() {
        return R.color.btn_font_color_down;
    }
}
