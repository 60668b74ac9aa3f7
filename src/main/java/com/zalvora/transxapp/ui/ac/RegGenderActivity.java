/*
 * Registration step where the user picks a gender from a list of loaded options before moving on
 * to the age screen. Each non-empty selection writes its index into App.pendingUser, and Continue
 * reads it back to decide whether to advance. The first selection attempt is routed through an
 * interceptor that shows a tips dialog once. The screen stays registered on EventBus from onCreate
 * to onDestroy so a later registration screen can close it with a "Register" close event.
 */
package com.zalvora.transxapp.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.ac.RegisterAgeActivity;
import android.datingcore.basiccore.ui.ac.WebBrowseActivity;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.config.ConfigKeys;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.data.OptionItem;
import app.data.OptionLoader;
import event.CloseActivityEvent;
import app.moments.SelectItemAdapter;
import toast.ToastUtil;
import listeners.ValueChangeListener;

import com.zalvora.transxapp.R;
import com.zalvora.transxapp.dialog.GenderTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_register_gender)
public class RegGenderActivity extends BaseActivity {
    private SelectItemAdapter mSelectItemAdapter;
    /**
     * Flips to true on the first intercept call and never resets, so the tips dialog appears at
     * most once per activity instance.
     */
    private boolean isGotIt = false;

    @ViewInject(R.id.rvData)
    private RecyclerView rvData;
    private List<OptionItem> mSelectBeans = new ArrayList<>();

    @Event({R.id.rlBack,R.id.btnContinue,R.id.tvNeedHelp})
    private void OnClick ( View source){
        switch (source.getId()){
            case R.id.rlBack:
                if (!isFinishing()){
                    finish();
                }
                break;

            case R.id.btnContinue:
                next();
                break;
            case R.id.tvNeedHelp:
                Intent intent = new Intent(mContext, WebBrowseActivity.class);
                intent.putExtra(ConfigKeys.webTitle,getString(R.string.label_trans_gender));
                // The help page address is the API base URL joined directly to a string resource
                // path.
                intent.putExtra(ConfigKeys.webUrl,ApiUrls.baseUrl+getString(R.string.url_trans_gender));
                startActivity(intent);
                break;

        }
    }

    private void initData () {
        rvData.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Replaces the initial empty list, so the field initialiser only matters if this call is
        // skipped.
        mSelectBeans = OptionLoader.loadOptions(1001, true);
        // The cast requires the loader to return an ArrayList; any other List type throws
        // ClassCastException here.
        mSelectItemAdapter = new SelectItemAdapter(this, (ArrayList<OptionItem>) mSelectBeans, 0, false);
        rvData.setAdapter(mSelectItemAdapter);
        mSelectItemAdapter.setValueChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(String Selectvalue, String text, int index, int bundleExtra) {
                if (!TextUtils.isEmpty(Selectvalue)) {
                    // Stores the list position, not the value string; next() treats a stored 0 as
                    // no choice made.
                    App.pendingUser.setGender(index);
                }
            }
        });

        // Show the gender tips dialog once, on the first selection
        mSelectItemAdapter.setSelectInterceptor(new SelectItemAdapter.SelectInterceptor() {
            @Override
            public boolean intercept() {
                // The first call sets the flag, shows the dialog and returns true; every later
                // call returns false.
                if (!isGotIt){
                    isGotIt = true;
                    new GenderTipsDialog(mContext).show();
                    return true;
                }

                return false;
            }
        });

        mSelectItemAdapter.notifyDataSetChanged();
    }

    private void next(){
        // A gender of 0 blocks progress with an error toast and keeps the user on this screen.
        if (App.pendingUser.getGender()==0){
            ToastUtil.showToast(this, getString(R.string.gender_format_err), ToastUtil.errorType).show();
            return;
        }
        openNextPage();
    }

    protected void initToolbar(){
        setToolBgAlpha(0);
        showTitle(2);
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent closeEvent){
        // Events tagged with any other source are ignored, leaving this screen open.
        if ("Register".equals(closeEvent.getFrom())){
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        initToolbar();
        initData();
        // Registered after initData; the matching unregister in onDestroy keeps the bus from
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes immediately, and returning true stops the base class from handling the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void openNextPage () {
        Intent intent = new Intent(RegGenderActivity.this, RegisterAgeActivity.class);
        // This screen is not finished here, so it stays underneath until back is pressed or a
        // "Register" close event arrives.
        startActivity(intent);
    }

}
