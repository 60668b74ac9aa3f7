/*
 * Fills the home tab's two-page pager, hands the pager and its titles to Main for the toolbar, and
 * ties the filter controls to stored preferences. A switch change or a span pick writes UserPrefs
 * and then posts a LoadDataEvent, type 2 for switches and 0 for the span, so lists reload. The
 * control strip shown follows the page selected.
 */
package com.zalvora.transxapp.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.ui.ac.MainActivity;
import android.datingcore.basiccore.view.NoScrollViewPager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.UserPrefs;
import app.moments.TabPagerAdapter;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvora.transxapp.R;

import event.LoadDataEvent;

import filter.NameFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import androidx.core.content.ContextCompat;
import vip.VipManager;

/**
 * Main's home tab: the hookups (page 0, with the online, nearby and verified-only switches) and
 * the gift ranking (page 1, all time or last week), titled in Main's toolbar.
 */
@ContentView(R.layout.fr_home)
public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.vpContent)
    private NoScrollViewPager vpContent;
    @ViewInject(R.id.llTime)
    private View llTime;
    @ViewInject(R.id.llHookup)
    private View llHookup;
    @ViewInject(R.id.tvTimeAll)
    private TextView tvTimeAll;
    @ViewInject(R.id.tvTimeLastWeek)
    private TextView tvTimeLastWeek;
    @ViewInject(R.id.sbOnlineOnly)
    private SwitchButton sbOnlineOnly;
    @ViewInject(R.id.sbNearby)
    private SwitchButton sbNearby;
    @ViewInject(R.id.sbVerifiedOnly)
    private SwitchButton sbVerifiedOnly;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(HookoFragment.getInstance());
        pages.add(RankFragment.getInstance());
        vpContent.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages));
        // With the limit equal to the page count, both pages stay alive as the user moves between
        // them.
        vpContent.setOffscreenPageLimit(pages.size());
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                llHookup.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                llTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The host must be MainActivity or a subclass such as HomeActivity; any other activity
        // makes this cast throw ClassCastException.
        MainActivity main = (MainActivity) getActivity();
        // HomeActivity's showToolbar reads this pager to decide whether its filter button shows.
        main.HomePage = vpContent;
        main.HomeTitles = new String[]{getString(R.string.hookup), getString(R.string.gift_label_top)};
        main.setHomeTitle();

        showNameFilter();
        // Restored before the listener is attached, so setting the stored states here posts no
        // reload.
        sbOnlineOnly.setChecked(UserPrefs.isBasicFrom());
        sbNearby.setChecked(UserPrefs.isBasicUrl());
        sbVerifiedOnly.setChecked(UserPrefs.isShowBtn());
        // One listener serves all three switches, matched by identity; whatever is neither
        // sbOnlineOnly nor sbNearby is treated as sbVerifiedOnly.
        CompoundButton.OnCheckedChangeListener onSwitch = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == sbOnlineOnly) {
                    UserPrefs.setBasicFrom(isChecked);
                } else if (buttonView == sbNearby) {
                    UserPrefs.setBasicUrl(isChecked);
                } else if (isChecked && App.getCurrentUser().getIsgold() != 1) {
                    // Verified-only is for gold users: others get the upgrade dialog and the
                    // switch goes back off.
                    VipManager.getInstance().showUpgradeDialog(mContext);
                    // This call re-enters the listener with isChecked false, which takes the last
                    // branch, stores false and posts the reload; the outer call then returns
                    // without posting a second one.
                    sbVerifiedOnly.setChecked(false);
                    return;
                } else {
                    UserPrefs.setShowBtn(isChecked);
                }
                EventBus.getDefault().post(new LoadDataEvent(2));
            }
        };
        sbOnlineOnly.setOnCheckedChangeListener(onSwitch);
        sbNearby.setOnCheckedChangeListener(onSwitch);
        sbVerifiedOnly.setOnCheckedChangeListener(onSwitch);
    }

    @Event({R.id.tvTimeAll, R.id.tvTimeLastWeek})
    private void onClick(View v) {
        // Only these two ids are bound, so any id other than tvTimeAll means LAST_WEEK.
        UserPrefs.setNameFilter(v.getId() == R.id.tvTimeAll ? NameFilter.ALL : NameFilter.LAST_WEEK);
        showNameFilter();
        EventBus.getDefault().post(new LoadDataEvent(0));
    }

    private void showNameFilter() {
        // Compares the stored int with ALL's value 0; any other stored value highlights LAST_WEEK.
        boolean all = UserPrefs.getNameFilter() == NameFilter.ALL.getValue();
        // Exactly one label gets the theme color, the other the secondary text color.
        tvTimeAll.setTextColor(ContextCompat.getColor(mContext, all ? R.color.theme_color : R.color.text_color_vice));
        tvTimeLastWeek.setTextColor(ContextCompat.getColor(mContext, all ? R.color.text_color_vice : R.color.theme_color));
    }
}
