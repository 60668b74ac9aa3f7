package android.datingcore.basiccore.ui.ac;

import android.annotation.SuppressLint;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.ui.fr.ContactFragment;
import android.datingcore.basiccore.widget.tablayout.SlidingTabLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.config.ConfigKeys;
import event.CloseActivityEvent;
import app.moments.TabPagerAdapter;
import app.tab.TabSelectCallback;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * -------------我的赞/contacts-------------------
 **/
@ContentView(R.layout.ac_contact)
public class ContactMemberActivity extends BaseActivity {

    /**
     * -------------------------------------组件-------------------------------------
     **/
    @ViewInject(R.id.stlTablayout)
    private SlidingTabLayout stlTablayout;

    @ViewInject(R.id.vpContent)
    private ViewPager viewPager;

    /**
     * -------------------------------------变量-------------------------------------
     **/
    private List<BaseFragment> fragments = new ArrayList<>();
    private TabPagerAdapter mFragmentAdapter;
    private String[] titles;
    private int index = 0;

    @Event(value = {R.id.rlBack})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void initUI() {
        // The same key is read as both a String and an int. A non-zero int wins; for example, int
        // extra 2 gives "2".
        String isMy = getIntent().getStringExtra(ConfigKeys.likeActivityModel);

        int likeModel = getIntent().getIntExtra(ConfigKeys.likeActivityModel, 0);

        if (TextUtils.isEmpty(isMy))
            isMy = "";

        if (likeModel != 0) {
            isMy = likeModel + "";
        }

        // Tab positions 0 to 3 hold types 4, 3, 2 and 1.
        fragments.add(ContactFragment.getInstance().setType(4).setEmptyLayoutId(R.layout.part_empty_like_layout));
        fragments.add(ContactFragment.getInstance().setType(3).setEmptyLayoutId(R.layout.part_empty_like_layout));
        fragments.add(ContactFragment.getInstance().setType(2).setEmptyLayoutId(R.layout.part_empty_like_layout));
        fragments.add(ContactFragment.getInstance().setType(1).setEmptyLayoutId(R.layout.part_empty_like_layout));

        // titles must already be loaded, as onCreate does before calling initUI.
        mFragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(mFragmentAdapter);
        // A limit of 3 keeps all four pages alive.
        viewPager.setOffscreenPageLimit(3);
        stlTablayout.setViewPager(viewPager);

        // Badges on the first three tabs come from the shared unread counters.
        if (App.firstTabUnreadCount > 0)
            stlTablayout.showMsg(0, App.firstTabUnreadCount);

        if (App.secondTabUnreadCount > 0)
            stlTablayout.showMsg(1, App.secondTabUnreadCount);

        if (App.thirdTabUnreadCount > 0)
            stlTablayout.showMsg(2, App.thirdTabUnreadCount);

        // "2" opens tab 2 (type 2), "1" or "3" opens tab 1 (type 3), and "4" opens tab 0. Anything
        // else stays on tab 0.
        if (isMy.equals("2"))
            stlTablayout.setCurrentTab(2);

        if (isMy.equals("1") || isMy.equals("3"))
            stlTablayout.setCurrentTab(1);

        if (isMy.equals("4"))
            stlTablayout.setCurrentTab(0);

        stlTablayout.setOnTabSelectListener(new TabSelectCallback() {
            @Override
            public void onTabSelect(View view, int position) {
                // Tab 0's badge is cleared only for gold users. Tab 1 resets thirdTabUnreadCount.
                if (position == 0 && App.getCurrentUser().getIsgold() == 1) {
                    App.firstTabUnreadCount = 0;
                    stlTablayout.hideMsg(position);
                } else if (position == 1) {
                    App.thirdTabUnreadCount = 0;
                    stlTablayout.hideMsg(position);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {

            }
        });

        // Uses the same badge rules as the tab callback, so swiping and tapping behave alike.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0 && App.getCurrentUser().getIsgold() == 1) {
                    App.firstTabUnreadCount = 0;
                    stlTablayout.hideMsg(position);
                } else if (position == 1) {
                    App.thirdTabUnreadCount = 0;
                    stlTablayout.hideMsg(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        // Finishes only when the event names this class.
        if (ContactMemberActivity.class.getName().equals(event.getActivityName())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titles = mContext.getResources().getStringArray(R.array.fr_my_like);

        setToolbarTitle(getString(R.string.contacts));

        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    /**
     * Not calling super means no instance state, including fragment state, is saved. After
     * recreation, onCreate builds the tabs afresh.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
