/*
 * Lets the registering user choose among three gender tiles that behave as a single-choice group.
 * A tile click restyles all three tiles and writes the chosen code into App.pendingUser. Continue
 * refuses a gender of 0 and otherwise opens RegisterAgeActivity. Tile clicks are ignored whenever
 * needShowGenderTips returns true. EventBus registration from onCreate to onDestroy lets a
 * "Register" CloseActivityEvent finish this screen.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CloseActivityEvent;

import toast.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_register_gender)
public class RegisterGenderActivity extends BaseActivity {
    @ViewInject(R.id.rlGenderMan)
    private View rlGenderMan;
    @ViewInject(R.id.ivGenderMan)
    private ImageView ivGenderMan;
    @ViewInject(R.id.tvGenderMan)
    private TextView tvGenderMan;
    @ViewInject(R.id.rlGenderWoman)
    private View rlGenderWoman;
    @ViewInject(R.id.ivGenderWoman)
    private ImageView ivGenderWoman;
    @ViewInject(R.id.tvGenderWoman)
    private TextView tvGenderWoman;
    @ViewInject(R.id.rlGenderCouple)
    private View rlGenderCouple;
    @ViewInject(R.id.ivGenderCouple)
    private ImageView ivGenderCouple;
    @ViewInject(R.id.tvGenderCouple)
    private TextView tvGenderCouple;

    @Event({R.id.btnContinue, R.id.rlBack, R.id.rlGenderMan, R.id.rlGenderWoman, R.id.rlGenderCouple})
    private void OnClick(View view) {
// 需要显示性别提示时，不处理性别选择
        if ((view.getId() == R.id.rlGenderMan || view.getId() == R.id.rlGenderWoman
                        || view.getId() == R.id.rlGenderCouple)
                && needShowGenderTips()
                ) {
            // Only tile clicks are blocked; Continue and back still run, so Continue then depends
            // on whatever gender pendingUser already holds.
            return;
        }
        switch (view.getId()) {
            case R.id.rlGenderMan: {
                // Each tile case sets all three tiles: the chosen one gets white text and its _s
                // drawable, the others text_color_vice and their _d drawables. The result is the
                // same whatever was selected before.
                rlGenderMan.setSelected(true);
                rlGenderWoman.setSelected(false);
                rlGenderCouple.setSelected(false);
                tvGenderMan.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvGenderWoman.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                tvGenderCouple.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                ivGenderMan.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_man_s));
                ivGenderWoman.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_woman_d));
                ivGenderCouple.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_couple_d));
                // The stored codes are 1, 2 and 4. next() treats 0 as no choice, so a new option
                // must not use 0.
                App.pendingUser.setGender(1);
                break;
            }
            case R.id.rlGenderWoman: {
                rlGenderMan.setSelected(false);
                rlGenderWoman.setSelected(true);
                rlGenderCouple.setSelected(false);
                tvGenderMan.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                tvGenderWoman.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvGenderCouple.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                ivGenderMan.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_man_d));
                ivGenderWoman.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_woman_s));
                ivGenderCouple.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_couple_d));
                App.pendingUser.setGender(2);
                break;
            }
            case R.id.rlGenderCouple: {
                rlGenderMan.setSelected(false);
                rlGenderWoman.setSelected(false);
                rlGenderCouple.setSelected(true);
                tvGenderMan.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                tvGenderWoman.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_vice));
                tvGenderCouple.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivGenderMan.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_man_d));
                ivGenderWoman.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_woman_d));
                ivGenderCouple.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gender_couple_s));

                App.pendingUser.setGender(4);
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
        // Any of the tile codes passes this check; only 0 blocks progress.
        if (App.pendingUser.getGender() == 0) {
            ToastUtil.makeText(this, getString(R.string.gender_format_err), ToastUtil.LENGTH_SHORT).show();
            return;
        }

        openNextPage();
    }

    protected void initToolbar() {
        setToolBgAlpha(0f);
        showTitle(2);
    }

    /**
     * Without a thread mode, the handler runs on the thread that posts the event.
     */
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
        Intent intent = new Intent(this, RegisterAgeActivity.class);
        startActivity(intent);
    }

    /**
     * This is public and non-final, and it returns false here, so tile clicks are always handled.
     * A subclass returning true suppresses tile selection entirely.
     */
    public boolean needShowGenderTips () {
        return false;
    }
}
