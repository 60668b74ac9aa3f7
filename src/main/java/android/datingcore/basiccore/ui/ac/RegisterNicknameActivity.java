/*
 * Runs the nickname step of registration. An input filter rejects spaces and listed punctuation as
 * they are typed. The Continue button and the keyboard's done, send or enter action all run the
 * same validation in next(). A valid nickname is stored on the shared App.pendingUser, and the
 * flow opens the page keyed "RegGender". The activity is registered with EventBus from onCreate
 * until onDestroy, so a CloseActivityEvent tagged "Register" posted later in the flow finishes it.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import event.CloseActivityEvent;

@ContentView(R.layout.ac_register_nickname)
public class RegisterNicknameActivity extends BaseActivity {

    @ViewInject(R.id.etNickname)
    private EditText etNickname;

    @ViewInject(R.id.btnContinue)
    private Button btnContinue;
    /**
     * A regex character class of ASCII and full-width punctuation. One match anywhere in an
     * inserted chunk rejects that whole chunk.
     */
    private String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";


    @Event({
            R.id.rlBack,
            R.id.btnContinue,
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                // The isFinishing guard skips a second finish() when the back row is tapped while
                // the activity is already closing.
                if (!isFinishing())
                    finish();
                break;
            case R.id.btnContinue:
                next();
                break;

        }

    }


    /**
     * Only configures the animator: a 300 ms fade to transparent while sliding 80 px down.
     * ViewPropertyAnimator starts these changes by itself on the next frame.
     */
    private void endAnimate(final View view) {
        ViewPropertyAnimator vAnim = view.animate();
        vAnim.setDuration(300);
        vAnim.alpha(0.0f);
        vAnim.setStartDelay(0);
        vAnim.translationY(80.0f);
    }

    private void next() {
        // The empty check comes before the length check, so an empty field gets its own message
        // instead of the length error.
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
            ToastUtil.makeText(this, getString(R.string.nickname_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        // Length is counted in chars, so "abcde" (5) is rejected and "abcdef" (6) passes.
        if (etNickname.getText().toString().length() < 6) {
            ToastUtil.makeText(this, getString(R.string.nickname_len_err), ToastUtil.STYLE_ERROR).show();
            return;
        }
        // App.pendingUser gathers every registration field across the steps, and the later steps
        // read from it.
        App.pendingUser.setNickname(etNickname.getText().toString());
        openNextPage();
    }


    protected void initToolbar() {
        setToolBgAlpha(0);
        showTitle(2);
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        // The string literal is the receiver, so an event with a null tag simply fails the
        // comparison.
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
        // Registration lasts until onDestroy, which lets the final registration step close this
        // screen through the "Register" event.
        EventBus.getDefault().register(this);
        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Enter counts only on ACTION_DOWN, so one key press (down then up) calls next()
                // once rather than twice.
                if (i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_ACTION_SEND
                        || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {

                    next();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs after next().
                return false;
            }
        });
        setEditTextInhibitInputSpace(etNickname);
    }
    /**
     * 设置 EditText 不能输入空格和特殊字符
     */
    private void setEditTextInhibitInputSpace(EditText etSneaker) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile(speChat);
                Matcher m = p.matcher(source.toString());
                // Only an insertion that is exactly one space is caught here. A pasted "a b" holds
                // no listed symbol, so it is kept.
                if (source.equals(" "))
                    return "";
                else if (m.find())
                    return "";
                // Returning "" drops the whole inserted chunk, while null keeps it as typed. For
                // example, pasting "ab!" drops all three characters.
                return null;
            }
        };
        // setFilters replaces the view's whole filter array, so any filters declared in the layout
        // no longer apply.
        etSneaker.setFilters(new InputFilter[] { filter });
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes straight away on key down and consumes the event, so the
        // superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void openNextPage() {
        openPage("RegGender");
    }
}
