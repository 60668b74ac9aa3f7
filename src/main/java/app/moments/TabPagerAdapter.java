/*
 * Supplies a fixed list of fragments to a view pager. Tab titles come from string resource ids,
 * from a string array, or are absent, depending on which constructor built the adapter.
 */
package app.moments;

import android.content.Context;
import android.datingcore.basiccore.app.BaseFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;
    private List<Integer> titleResIds;
    Context context;
    /**
     * Only this constructor sets context, and getPageTitle needs it to resolve the resource ids.
     */
    public TabPagerAdapter(Context context,FragmentManager fm, List<Integer> titleResIds,List<BaseFragment> fragments) {
        super(fm);
        this.context=context;
        this.titleResIds=titleResIds;
        this.fragments = fragments;
    }


    public TabPagerAdapter(FragmentManager fm, String[] titles,List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public TabPagerAdapter(FragmentManager fm,List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The fragment list must be non-null, and its size sets the page count.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Resource ids take priority over the string array when both are present. Whichever list
        // is used must have an entry for every position or indexing fails, and with neither list
        // each tab gets a null title.
        if(titleResIds!=null && titleResIds.size()>0){
            return context.getString(titleResIds.get(position));
        }else if(titles!=null && titles.length>0){
            return titles[position];
        }else{
            return null;
        }
    }


}
