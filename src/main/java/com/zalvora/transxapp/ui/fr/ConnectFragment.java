package com.zalvora.transxapp.ui.fr;

import android.datingcore.basiccore.ui.fr.ConnectionFragment;
import android.datingcore.basiccore.ui.fr.LikeFragment;

/**
 * Main's messages tab: the conversations (ChatFragment) and who likes me, in that order.
 */
public class ConnectFragment extends ConnectionFragment {

    public static ConnectFragment getInstance() {
        return new ConnectFragment();
    }

    @Override
    public void addFragment() {
        fragments.add(ChatFragment.newInstance());
        fragments.add(LikeFragment.getInstance(3));
        initAdapter();
    }
}
