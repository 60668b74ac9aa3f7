/*
 * Chat tab built on MessageFragment that adds no behaviour of its own. It supplies a fixed
 * top-view list type and re-declares the IM login, red-point and user-profile refresh handlers
 * with main-thread @Subscribe annotations. Each handler passes its event straight to the parent
 * implementation.
 */
package com.zalvora.transxapp.ui.fr;

import android.datingcore.basiccore.im.fragment.MessageFragment;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import event.ImLoginEvent;
import event.RedPointEvent;
import event.RefreshUserProfileEvent;

import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends MessageFragment
{

    @Override
    public int getTopViewListType() {
        // Fixed value that MessageFragment reads through this override; how it is interpreted is
        // decided by the parent class.
        return 3;
    }

    public ChatFragment()
    {

    }

    public static ChatFragment newInstance()
    {
        return new ChatFragment();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMLoginEvent(ImLoginEvent event) {
        super.onIMLoginEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(final RedPointEvent event) {
        super.onRefreshRedPoint(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(RefreshUserProfileEvent event) {
        super.onRefreshUserProfileUI(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
