/*
 * Extends the shared chat screen with this app's toolbar, call and gift actions. It also reacts on
 * the main thread to EventBus events. A change in IM connection state toggles the loading overlay
 * and marks the conversation read. A profile refresh retitles the toolbar, a gift push can open a
 * gift dialog, and a change in block status is written into the conversation held by the
 * presenter.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.im.activity.ChatActivity;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config.ConfigKeys;
import app.config.GiftTables;
import com.zalvora.transxapp.dialog.CallUserDialog;
import state.ConnectionState;
import event.BlockedStatusEvent;
import event.ImLoginEvent;
import event.PushMessageEvent;
import event.RefreshUserProfileEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends ChatActivity {
    @Override
    public void initToolbar() {
        toolbar_rl_menu.setVisibility(View.VISIBLE);
        toolbar_rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * Both paging callbacks only delegate to the chat base class.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void sendCall() {
        // The peer's membership and verification are not known in the chat: no badges.
        new CallUserDialog(mContext, userCode, userName, gender, presenter.getConversation().getSubtitle(), 0, 0).show();
    }

    @Override
    public void sendGift() {
        // Request for the "SendGift" dialog: the peer's code plus the Gift4 gift type, opened
        // through the hosting BaseActivity.
        Bundle reqBundle = new Bundle();
        reqBundle.putString(ConfigKeys.profileBasicCode, userCode);
        reqBundle.putInt(ConfigKeys.inputType, GiftTables.GiftType.Gift4.getType());
        ((BaseActivity) mContext).openDialog("SendGift", reqBundle);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMLoginEvent(ImLoginEvent event) {
        if (event.getState() == ConnectionState.SUCCESS) { //连接成功隐藏Loading
            // The conversation is marked read only after a successful connect. States other than
            // SUCCESS, CONFLICT and START leave the overlay as it is.
            presenter.markRead();
            llLoading.setVisibility(View.GONE);
        } else if (event.getState() == ConnectionState.CONFLICT || event.getState() == ConnectionState.START) {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(RefreshUserProfileEvent event) {
        // The title changes only when the conversation carries a non-empty nickname, so an empty
        // one never blanks the toolbar.
        if (presenter != null &&
                presenter.getConversation() != null
                && !TextUtils.isEmpty(presenter.getConversation().getNickname())) {
            setToolbarTitle(presenter.getConversation().getNickname());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent event) {
        // The nested if is the whole body of this check. Integer.parseInt throws
        // NumberFormatException if the type or the content is not a whole number, so both must be
        // numeric strings whenever they are non-empty.
        if (event != null && !TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getContent()))
            // type 7 is a gift push
            if (7 == Integer.parseInt(event.getType())
                    && event.isShowDialog()) {
                (new GiftDialog(mContext, Integer.parseInt(event.getContent()), event.getTitle(), event.getMessage(), event.getExtra())).show();
            }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserBlockUI(BlockedStatusEvent event) {
        // The block flag is stored only when the conversation has a non-empty nickname. In any
        // other case the event is dropped.
        if (presenter != null &&
                presenter.getConversation() != null
                && !TextUtils.isEmpty(presenter.getConversation().getNickname())) {
            presenter.getConversation().setBlocked(event.getBlockStatus());
        }
    }
}
