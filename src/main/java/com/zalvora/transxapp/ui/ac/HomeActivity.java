/*
 * Supplies Main with its four tab titles and fragments, lets the superclass build the pager from
 * them, then keeps the toolbar in step with the selected tab. The messages fragment hands back its
 * inner pager and titles through a callback, which are kept on Main and drawn as line tabs. The
 * subscribed handlers only pass events to Main's versions.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.ui.ac.MainActivity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import event.CloseActivityEvent;
import event.LikeEvent;
import event.MainTabEvent;
import event.PushMessageEvent;
import event.RedPointEvent;
import event.UpdateVersionEvent;
import event.UploadHeadImageEvent;

import listeners.PageTitlesListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zalvora.transxapp.R;
import com.zalvora.transxapp.ui.fr.ConnectFragment;
import com.zalvora.transxapp.ui.fr.HomeFragment;
import com.zalvora.transxapp.ui.fr.MomentFragment;
import com.zalvora.transxapp.ui.fr.MyProfileFragment;

/**
 * The "Main" page: home (hookups and ranking), moments, messages and my profile as bottom tabs,
 * each tab with its own toolbar buttons.
 */
public class HomeActivity extends MainActivity {

    @Override
    protected void initView() {
        // Titles and fragments share one order, and showToolbar uses the same indexes: 0 home, 1
        // moments, 2 messages, 3 profile.
        titles = new String[]{getString(R.string.discover), getString(R.string.moments),
                getString(R.string.messages), getString(R.string.profile)};
        fragments.add(HomeFragment.getInstance());
        fragments.add(MomentFragment.getInstance());
        // Whenever ConnectFragment reports its inner pager, it is kept in MessagePage with its
        // titles in MessageTitles and shown as line tabs.
        fragments.add(ConnectFragment.getInstance().addInitViewPager(new PageTitlesListener() {
            @Override
            public void onPagerReady(ViewPager viewPager, String[] pageTitles) {
                MessagePage = viewPager;
                MessageTitles = pageTitles;
                setLineTabTitle(viewPager, pageTitles, null);
            }
        }));
        fragments.add(MyProfileFragment.getInstance());
        // Called only after all four fragments are added, so the superclass sees the full list;
        // vpContent is touched only after this call.
        super.initView();
        // ViewPager fires no selection for the page it starts on, which is why showToolbar(0) is
        // also called directly below.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showToolbar(position);
            }
        });
        showToolbar(0);
    }

    /*
     * The bus looks for handlers on this class only (it skips android.* superclasses), so Main's
     * handlers are declared again here and passed on unchanged.
     */
    @Override
    @Subscribe
    public void OnShowViewEvent(MainTabEvent event) {
        super.OnShowViewEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshRedPointEvent(RedPointEvent event) {
        super.OnRefreshRedPointEvent(event);
    }

    @Override
    @Subscribe
    public void OnCloseEvent(CloseActivityEvent event) {
        super.OnCloseEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowMatch(LikeEvent event) {
        super.OnShowMatch(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMatchShowDialogEvent(LikeEvent event) {
        super.OnMatchShowDialogEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowUpdateNewVersionEvent(UpdateVersionEvent event) {
        super.OnShowUpdateNewVersionEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent event) {
        super.OnPushMessageEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadHeadImageEvent(UploadHeadImageEvent event) {
        super.onUploadHeadImageEvent(event);
    }

    /**
     * Home shows its page titles (the filter on the ranking page), messages theirs as line tabs
     * with the contacts button; moments has the notices, my profile the settings and feedback.
     */
    private void showToolbar(int tab) {
        // Each call starts from every toolbar item hidden, so only the chosen branch's items end
        // up visible.
        hideAllTitle();
        if (tab == 0) {
            showTabTitle();
            // The filter button shows only when HomeFragment has set HomePage and that pager is on
            // page 1, the ranking; otherwise it stays gone.
            toolbar_rl_left_filter.setVisibility(HomePage != null && HomePage.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        } else if (tab == 1) {
            setToolbarTitle(R.string.moments);
            toolbar_rl_notice.setVisibility(View.VISIBLE);
        } else if (tab == 2) {
            showTabLineTitle();
            toolbar_rl_contact.setVisibility(View.VISIBLE);
        } else {
            setToolbarTitle(R.string.profile);
            toolbar_rl_setting.setVisibility(View.VISIBLE);
            toolbar_rl_feedback.setVisibility(View.VISIBLE);
        }
    }
}
