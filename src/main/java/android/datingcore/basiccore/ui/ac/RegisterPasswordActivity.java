/*
 * Runs the password step of registration. A LineEditText shows an eye icon on its right; clicking
 * it switches between masked and plain text. Continue or the keyboard's done, send or enter action
 * validates the password in next(). A valid password is stored on App.pendingUser, and
 * RegisterPhotoActivity is started. Like the other steps, the activity stays registered with
 * EventBus from onCreate to onDestroy and finishes on a CloseActivityEvent tagged "Register".
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.view.LineEditText;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;
import toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import event.CloseActivityEvent;

@ContentView(R.layout.ac_register_password)
public class RegisterPasswordActivity extends BaseActivity {

    @ViewInject(R.id.letPassword)
    private LineEditText letPassword;

    @Event({
            R.id.rlBack,
            R.id.btnContinue,
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                if (!isFinishing())
                    finish();
                break;
            case R.id.btnContinue:
                next();
                break;
        }
    }

    private void initData() {
        // LineEditText reports clicks on its right drawable along with an isDrawableShow flag. The
        // flag alone decides whether the field becomes readable or masked.
        letPassword.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View view, boolean isDrawableShow) {
                if (isDrawableShow) {
                    // The visible state pairs the show_password_show icon with plain-text input.
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_show);//修改右侧眼睛样式
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // SRC_IN keeps only the icon's shape and paints it in theme_color_vice, so
                    // both eye icons share the theme tint.
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color_vice), PorterDuff.Mode.SRC_IN);
                    // VISIBLE_PASSWORD shows the characters as typed. Setting the input type can
                    // also reset the cursor, but the text itself is kept.
                    letPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    letPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {

                    // The hidden state swaps in the show_password_close icon, tinted the same way.
                    Drawable drawable = getResources().getDrawable(R.drawable.show_password_close);//修改右侧眼睛样式
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color_vice), PorterDuff.Mode.SRC_IN);
                    //the is show indicator is false and hide password
                    letPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    letPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

            }
        });
    }

    /**
     * The start state is set before animating: visible, fully transparent and 80 px lower. After a
     * 500 ms delay, the view fades in over 500 ms while rising back to its place.
     */
    private void startAnimate(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.setTranslationY(80f);

        ViewPropertyAnimator vAnim = view.animate();
        vAnim.setDuration(500);
        vAnim.setStartDelay(500);
        vAnim.alpha(1.0f);
        vAnim.translationY(0.0f);
    }

    private void next() {
        // An empty field gets password_err. Only non-empty input reaches the length check below.
        if (TextUtils.isEmpty(letPassword.getText().toString())) {
            ToastUtil.makeText(this, getString(R.string.password_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        // Fewer than 6 chars fails, so "12345" is rejected and "123456" passes. No other rule is
        // applied to the content.
        if (letPassword.getText().toString().length() < 6) {
            ToastUtil.makeText(this, getString(R.string.password_len_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        // The password is held in plain form on App.pendingUser. The photo step later copies it
        // onto the user returned by the server.
        App.pendingUser.setPassword(letPassword.getText().toString());
        openNextPage();
    }

    protected void initToolbar() {
        setToolBgAlpha(0);
        showTitle(2);
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        if ("Register".equals(event.getTag())) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        initToolbar();
        EventBus.getDefault().register(this);
        // initData must run after the injected view exists, which the superclass onCreate and the
        // xUtils injection provide.
        initData();

        letPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done, send and a hardware Enter key-down all go through the same next()
                // validation as the Continue button.
                if (i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_ACTION_SEND
                        || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {

                    next();
                }
                // The action is not consumed, so the editor's default behaviour still follows.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on key down and returns true, so BaseActivity's own handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void openNextPage() {
        // Unlike the nickname step's openPage key, this step starts the photo activity directly by
        // class.
        startActivity(new Intent(this, RegisterPhotoActivity.class));
    }
}
