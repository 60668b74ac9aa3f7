/*
 * Hosts two fixed pages, the message list and a like list, in a pager that cannot be swiped.
 * onViewCreated loads the titles from a string array, clears the page list and rebuilds it, then
 * attaches the adapter. A listener given to addInitViewPager before the view is created receives
 * the pager and titles once the adapter is set.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.im.fragment.MessageFragment;
import android.datingcore.basiccore.view.NoScrollViewPager;
import android.os.Bundle;
import android.view.View;

import app.moments.TabPagerAdapter;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import listeners.PageTitlesListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_connection)
public class ConnectionFragment extends BaseFragment {
    @ViewInject(R.id.vpContent)
    private NoScrollViewPager vpContent;
    protected List<BaseFragment> fragments = new ArrayList<>();
    private TabPagerAdapter mFragmentAdapter;
    private String[] titles;
    private PageTitlesListener viewPageInitListtener = null;

    public static ConnectionFragment getInstance() {
        ConnectionFragment fragment = new ConnectionFragment();
        return fragment;
    }

    /**
     * Each call appends two pages and builds a new adapter, so calling it again without clearing
     * doubles the pages.
     */
    public void addFragment(){
        fragments.add(MessageFragment.getInstance());
        fragments.add(LikeFragment.getInstance(3));
        initAdapter();
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public ConnectionFragment addInitViewPager(PageTitlesListener viewPageInitListtener){
        this.viewPageInitListtener = viewPageInitListtener;
        return this;
    }

    public void initAdapter(){
        mFragmentAdapter = new TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpContent.setAdapter(mFragmentAdapter);

        if (viewPageInitListtener != null) {
            viewPageInitListtener.onPagerReady(vpContent, titles);
        }
        // With only two pages, a limit of two keeps both alive when switching.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setNoScroll(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titles = mContext.getResources().getStringArray(R.array.fr_contact);
        // Clearing first keeps a recreated view from holding pages added the previous time.
        fragments.clear();
        addFragment();
    }
}
