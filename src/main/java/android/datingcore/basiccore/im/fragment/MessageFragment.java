package android.datingcore.basiccore.im.fragment;

import android.app.Activity;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.im.ChatUserBean;
import android.datingcore.basiccore.im.activity.ConversationListPresenter;
import android.datingcore.basiccore.ui.ac.MainActivity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.chat.ConversationAdapter;
import androidx.core.content.ContextCompat;
import app.config.ResultMessages;
import enums.MessageStatus;
import enums.MessageType;
import model.ChatConversation;
import model.ChatMessage;
import helper.ConversationFactory;
import helper.MessageHelper;
import manager.ReadStatusManager;
import model.ConversationRecord;
import model.MessageRecord;
import state.ConnectionState;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.apputils.arecyclerview.SimpleViewSwitcher;
import com.apputils.arecyclerview.progressindicator.AVLoadingIndicatorView;
import com.zalvora.transxapp.R;

import event.CoinsSpentEvent;
import event.ImLoginEvent;
import event.MainTabEvent;
import event.RedPointEvent;
import event.RefreshUserProfileEvent;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import chat.BlankMessage;
import chat.ChatListItem;
import chat.ConversationItem;

import contract.ConversationView;

import xmpp.ConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Conversation list built from ChatDao records, topped up with server pages fetched by message
 * time.
 */
@ContentView(R.layout.fr_message)
public class MessageFragment extends BaseFragment implements ConversationView, ARecyclerView.LoadingListener {

    private final String TAG = MessageFragment.class.getSimpleName();
    private ConversationListPresenter presenter;
    private List<ChatListItem> uiConversations = new LinkedList<ChatListItem>();
    private ConversationAdapter adapter;
    private ChatDao dbDao = new ChatDao();
    @ViewInject(R.id.dataList)
    ARecyclerView dataList;
    @ViewInject(R.id.llLoading)
    private LinearLayout llLoading;
    @ViewInject(R.id.svsLoading)
    private SimpleViewSwitcher svsLoading;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    /**
     * Paging cursor for getChatUsers. 0 requests the first page; after each non-empty page it
     * holds the last entry's message time.
     */
    private long mTime = 0;

    @Event(R.id.ivLookWhoLikeMe)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivLookWhoLikeMe:
            default:
                break;
        }
    }

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }


    /**
     * 更新UI
     */
    private synchronized void changeData() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uiConversations != null && uiConversations.size() > 0) {
                    orderBy();
                    adapter.notifyDataSetChanged();
                    if (uiConversations != null && uiConversations.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        // The empty view's button switches the main screen to tab 0.
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MainTabEvent(0));
                            }
                        });
                    }
                    //刷新消息红点
                    if (Build.VERSION.SDK_INT >= 17) {
                        // Activity.isDestroyed() exists only from API 17, so older versions check
                        // isFinishing() alone.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            ((MainActivity) getActivity()).RefreshMessageRedPrint();
                        }
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((MainActivity) getActivity()).RefreshMessageRedPrint();
                        }
                    }
                } else {
                    if (uiConversations != null && uiConversations.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MainTabEvent(0));
                            }
                        });
                    }
                }

                dataList.refreshComplete();
                dataList.loadMoreComplete();
            }
        });
    }


    /**
     * The loading bar stays visible while the XMPP connection is down; onIMLoginEvent toggles the
     * same bar on later state changes.
     */
    private void checkIM() {
        //检查IM状态连接
        if (ConnectionManager.getInstance().isConnectedAndAuthenticated()) {
            llLoading.setVisibility(View.GONE);
            dataList.refreshComplete();
        } else {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    Callback.Cancelable cancelable;

    /**
     * Each server entry is saved as both a message record and a conversation record. When the
     * sender equals the entry's usercode, the message is incoming and the current user is the
     * receiver; otherwise it went out to that usercode.
     */
    private void loadChatUser() {
        //加载用户数据
        cancelable = UserApi.fetchChatUsers(mTime, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onError(Throwable t, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                dataList.loadMoreComplete();
                dataList.refreshComplete();
            }

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    final List<ChatUserBean> chatUserBeans = JSON.parseArray(responseEntity.getResult(), ChatUserBean.class);
                    // Locked because initView, updateMessage and removeConversation also modify
                    // this list.
                    synchronized (uiConversations) {
                        // 依据查询数据更新下uiConversations
                        for (ChatUserBean chatUserBean : chatUserBeans) {
                            MessageRecord chatMessage = new MessageRecord();
                            chatMessage.setStatus(MessageStatus.SendSucc.value());
                            chatMessage.setBody(chatUserBean.getBody());
                            chatMessage.setMessageId(chatUserBean.getMessageId());
                            chatMessage.setTime(chatUserBean.getMessageTime());
                            chatMessage.setSenderId(chatUserBean.getSenderId());
                            chatMessage.setType(chatUserBean.getType());
                            if (chatUserBean.getSenderId().equals(chatUserBean.getUsercode())) {
                                chatMessage.setReceiverId(App.getCurrentUser().getUsercode());
                            } else {
                                chatMessage.setReceiverId(chatUserBean.getUsercode());
                            }
                            dbDao.saveMessage(chatMessage);

                            // The stored record keeps its unread count; only reading the chat clears it.
                            ConversationRecord chatConversation = dbDao.getConversation(chatUserBean.getUsercode());
                            if (chatConversation == null)
                                chatConversation = new ConversationRecord();
                            chatConversation.setUserCode(chatUserBean.getUsercode());
                            chatConversation.setUserName(chatUserBean.getNickname());
                            chatConversation.setGender(chatUserBean.getGender());
                            chatConversation.setHeadImage(chatUserBean.getHeadimage());
                            chatConversation.setMessageTime(chatUserBean.getMessageTime());
                            dbDao.saveConversation(chatConversation);

                            // On later pages, entries are appended to the list directly. On the
                            // first page, the list is rebuilt from the database below, which
                            // already holds the records just saved.
                            if (mTime != 0) {
                                ConversationItem item = new ConversationItem(ConversationFactory.getConversation(chatUserBean.getUsercode(), chatUserBean.getMessageTime()));
                                uiConversations.add(item);
                                changeData();
                            }

                        }

                        //本地第一次获取数据
                        if (presenter != null && mTime == 0) {
                            presenter.loadConversations();
                        } else {
                            changeData();
                        }
                    }

                    // The cursor moves only on a non-empty page. If the last entry's time is 300,
                    // the next load-more requests from 300; an empty page leaves mTime as it was.
                    if (chatUserBeans.size() > 0) {
                        mTime = chatUserBeans.get(chatUserBeans.size() - 1).getMessageTime();
                    }
                }
            }
        });
    }

    /**
     * 会话列表排序
     */
    private void orderBy() {
        if (uiConversations != null && uiConversations.size() > 0) {
            // Uses the natural ordering of ChatListItem.
            Collections.sort(uiConversations);
        }
    }

    public int getTopViewListType() {
        return 4;
    }

    @Override
    public void initView(List<ConversationRecord> allConversations) {
        if (allConversations == null || allConversations.size() == 0) {
            changeData();
            return;
        }
        synchronized (uiConversations) {
            // Replaces the whole list with the stored conversations. An empty or null input keeps
            // the current list and only redraws.
            uiConversations.clear();
            for (ConversationRecord conversation : allConversations) {
                ChatConversation chatConversation = ConversationFactory.getConversation(conversation.getUserCode(), conversation.getMessageTime());
                ChatListItem item = new ConversationItem(chatConversation);
                uiConversations.add(item);
            }
            changeData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the pending page request so its callbacks stop touching views after destruction.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMLoginEvent(ImLoginEvent event) {
        if (event.getState() == ConnectionState.SUCCESS) {
            llLoading.setVisibility(View.GONE);
            dataList.refreshComplete();
        } else if (event.getState() == ConnectionState.CONFLICT || event.getState() == ConnectionState.START) {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        loadChatUser();
    }

    @Override
    public void onRefresh() {
        // A pull refresh resets the cursor, so the first page is fetched again and the list is
        // rebuilt from the database.
        mTime = 0;
        loadChatUser();
        //检查IM状态
        checkIM();
    }

    /**
     * 用户金币消耗处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProfileUI(CoinsSpentEvent event) {
        // The presenter check skips events that arrive before onViewCreated has set up the views.
        if (presenter != null) {
            refresh();
        }
    }


    /**
     * 更新红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(RedPointEvent event) {
        if (presenter != null && adapter != null) {
            refresh();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(RefreshUserProfileEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refresh();
        ReadStatusManager.getInstance().sync();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //刷新消息红点
        if (Build.VERSION.SDK_INT >= 17) {
            // Same API 17 split as in changeData.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                ((MainActivity) getActivity()).RefreshMessageRedPrint();
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((MainActivity) getActivity()).RefreshMessageRedPrint();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // refresh() and the event handlers do nothing until this presenter exists.
        presenter = new ConversationListPresenter(this);
        mLoadingView.setCustomLayoutId(R.layout.part_empty_message_layout);
        mLoadingView.showLoadingView();
        //配置recycleView
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dataList.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter(getActivity(), uiConversations);
        dataList.setAdapter(adapter);
        dataList.setLoadingMoreEnabled(true);
        dataList.setLoadingListener(this);
        dataList.setPullRefreshEnabled(true);
        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(mContext);
        indicatorView.setIndicatorColor(ContextCompat.getColor(mContext, R.color.progress_view_color));
        indicatorView.setIndicatorId(-1);
        svsLoading.setView(indicatorView);

        refresh();
    }

    public void refresh() {
        if (presenter != null) {
            changeData();
            presenter.loadConversations();
        }
    }


    public void removeConversation(String userCode) {
        synchronized (uiConversations) {
            Iterator<ChatListItem> iterator = uiConversations.iterator();
            while (iterator.hasNext()) {
                ChatListItem item = iterator.next();
                // Items with a null user code never match; only the first match is removed.
                if (item.getKey() == null || !item.getKey().equals(userCode)) {
                    continue;
                }

                iterator.remove();
                return;
            }
            changeData();
        }
    }

    /**
     * 收到新消息时更新会话列表
     */
    @Override
    public synchronized void updateMessage(ChatMessage message) {

        if (mContext == null) {
            return;
        }
        if (message == null) {
            return;
        }
        synchronized (uiConversations) {

            // Messages that map to a BlankMessage item leave the list unchanged.
            if (MessageHelper.toUiMessage(message) instanceof BlankMessage) {
                return;
            }

            if (uiConversations != null && uiConversations.size() > 0) {
                Iterator<ChatListItem> iterator = uiConversations.iterator();
                while (iterator.hasNext()) {
                    ChatListItem item = iterator.next();
                    // The peer's old item is removed so each peer appears once, with the new item
                    // inserted at the top.
                    if (message.getConversation().getUserCode().equals(item.getKey())) {
                        //回执信令消息沿用列表中原消息的类型
                        if (message.getConversation().getLastMessage().getData().record.getType() == MessageType.ServiceReceiptSignaling.value()) {
                            message.getConversation().getLastMessage().getData().record.setType(item.getData().getData().getType());
                        }
                        iterator.remove();
                        break;
                    }
                }
            }
            ConversationItem newItem = new ConversationItem(message.getConversation());
            newItem.setMessage(MessageHelper.toUiMessage(message));
            // The message's own date drives the sort order in changeData.
            newItem.setTimestamp(message.getTime());
            uiConversations.add(0, newItem);
            changeData();
        }
    }
}
