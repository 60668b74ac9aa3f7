/*
 * Collects the registering user's birthday and age into App.pendingUser. On create it seeds age 25
 * and a birthday exactly 25 years before today, so Continue works without opening the picker. The
 * date picker is limited to dates between 100 and 18 years before today, and each selection
 * overwrites both age and birthday. Continue with an age under 18 shows an error dialog, and its
 * button broadcasts CloseActivityEvent("Register") and finishes, abandoning the whole registration
 * flow. Otherwise RegisterAddressActivity is opened.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.DateUtils;

import picker.DatePickerBuilder;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import pickerlistener.OnDateSelectListener;

import event.CloseActivityEvent;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_register_age)
public class RegisterAgeActivity extends BaseActivity {
    @ViewInject(R.id.tvAge)
    private TextView tvAge;
    @ViewInject(R.id.btnContinue)
    private Button btnContinue;

    @Event({R.id.llAge, R.id.rlBack, R.id.btnContinue})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue: {
                // The age read here comes from initData's default or the last picker selection via
                // DateUtils.calculateAge.
                if (App.pendingUser.getAge() < 18) {
                    showErrorMsg(R.string.age_too_small, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                            // The broadcast finishes every registration screen subscribed for the
                            // "Register" target, so the user is not returned to an earlier step.
                            EventBus.getDefault().post(new CloseActivityEvent("Register"));
                            RegisterAgeActivity.this.finish();
                        }
                    });
                } else {
                    openNextPage();
                }
                break;
            }
            case R.id.rlBack: {
                if (!isFinishing()) {
                    finish();
                }
                break;
            }
            case R.id.llAge: {
                showDatePickDlg();
                break;
            }
        }
    }

    private void initData() {
        // If today is 10 March of year Y, the default birthday becomes 10 March of Y-25, and the
        // stored age is the fixed value 25 rather than computed.
        App.pendingUser.setAge(25);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        Calendar calendar = Calendar.getInstance();
        // Only the year is shifted. On 29 February, Calendar's default leniency turns the date
        // into 1 March when the target year is not a leap year.
        calendar.set(now.get(Calendar.YEAR) - 25, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Date date = calendar.getTime();
        App.pendingUser.setBirthday(DateUtils.formatDate(date));
        tvAge.setText(App.pendingUser.getBirthday());
    }

    /**
     * This is public and shared by the picker's background and decor colours, so overriding it
     * changes both.
     */
    public int getTimePickerViewBg() {
        return ContextCompat.getColor(mContext, R.color.white);
    }

    protected void initToolbar() {
        setToolBgAlpha(0f);
        showTitle(2);
    }

    @Subscribe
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
        // This runs after super.onCreate because it writes to the injected tvAge.
        initData();
    }

    @Override
    protected void onDestroy() {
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
        Intent intent = new Intent(this, RegisterAddressActivity.class);
        startActivity(intent);
    }

    protected void showDatePickDlg() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // 起始日期
        final Calendar startDate = Calendar.getInstance();
        startDate.set(now.get(Calendar.YEAR) - 100, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // 结束日期
        final Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // 默认选中日期
        final Calendar selectedDate = Calendar.getInstance();
        // The picker opens at the stored birthday. When parseDate returns null, it falls back to
        // the latest allowed date, 18 years before today.
        Date date = DateUtils.parseDate(App.pendingUser.getBirthday());
        if (date != null) {
            selectedDate.setTime(date);
        } else {
            selectedDate.setTime(endDate.getTime());
        }

        //时间选择器
        new DatePickerBuilder(this, new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {//选中事件回调
                // Both values are stored even when the age is under 18; only the label is cleared,
                // so a later Continue shows the error dialog.
                App.pendingUser.setAge(DateUtils.calculateAge(date));
                App.pendingUser.setBirthday(DateUtils.formatDate(date));
                if (App.pendingUser.getAge() >= 18) {
                    tvAge.setText(App.pendingUser.getBirthday());
                } else {
                    tvAge.setText("");
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubCalSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .setCyclic(false)
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_color))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_color))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.theme_color_vice))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.text_color))
                .setBgColor(getTimePickerViewBg())
                .setDecorBgColor(getTimePickerViewBg())
                .setLabelVisible(false)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)//起始终止年月日设定
                .build()
                .show();
    }
}
