/*
 * Runs a one-to-one chat screen with the user whose code, name and gender come from the launching
 * intent. onCreate builds a ChatPresenter for that user, points a ChatAdapter at the shared
 * uiMessageList, asks the presenter for stored messages, and then fetches the first page of server
 * history. History pages, rebuilt lists (initMessage) and live messages (NewMessage) all change
 * uiMessageList under a lock on the list. They chain each item's time gap through previousMessage,
 * and changeData sorts and redraws on the UI thread. The conversation's block flags decide whether
 * the input bar is shown and which entries the menu's action sheet offers.
 */
package android.datingcore.basiccore.im.activity;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.im.ChatBean;
import android.datingcore.basiccore.google.fcm.FcmFirebaseMessagingService;
import android.datingcore.basiccore.ui.dg.ActionSheetDialog;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.ReportBlockDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.ui.dg.UpgradeDialog;
import android.datingcore.basiccore.view.im.ChatInput;
import android.datingcore.basiccore.view.im.VoiceSendingView;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ChatAdapter;

import app.api.ResponseCallback;
import app.api.UserApi;

import audio.AudioPlayer;
import audio.VoiceRecorder;

import model.ChatMessage;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.apputils.arecyclerview.SimpleViewSwitcher;
import com.apputils.arecyclerview.progressindicator.AVLoadingIndicatorView;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import app.config.ConfigKeys;
import app.config.ResultMessages;

import state.ConnectionState;

import model.MessageRecord;

import enums.MessageStatus;
import enums.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.BlockedStatusEvent;
import event.ImLoginEvent;
import event.PushMessageEvent;
import event.RefreshUserProfileEvent;

import helper.MessageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import chat.AudioMessage;
import chat.ImageMessage;
import chat.TextMessage;
import chat.VideoMessage;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.storage.ChatDao;

import contract.ChatView;

import app.common.BitmapUtils;
import app.common.CommaListUtils;
import app.common.MiscUtils;
import app.common.StatusBarHelper;

import xmpp.PresenceHelper;

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields are bound by
 * the base activity before onCreate uses them. The activity is the ChatView that the presenter and
 * ChatInput call back into, and the pull-to-refresh listener that fetches older history.
 */
@ContentView(R.layout.ac_chat)
public class ChatActivity extends BaseActivity implements ChatView, ARecyclerView.LoadingListener {
    private static final String TAG = "ChatActivity";

    @ViewInject(R.id.dataList)
    private ARecyclerView dataList;
    @ViewInject(R.id.llLoading)
    protected LinearLayout llLoading;
    @ViewInject(R.id.svsLoading)
    private SimpleViewSwitcher att_chat_pw_loading;


    protected ChatPresenter presenter;

    /**
     * Holds the rows shown by the adapter, which receives this same list in onCreate. It is also
     * the lock object for every block that rebuilds or appends to it.
     */
    private List<chat.ChatMessage> uiMessageList = new ArrayList<>();

    private ChatAdapter adapter;

    public String userCode;


    public String userName;
    public int gender;

    /**
     * One recorder for the screen's lifetime: startSendVoice starts it and endSendVoice stops it,
     * then reads its duration and file path.
     */
    private VoiceRecorder recorder = new VoiceRecorder();

    private VoiceSendingView voiceSendingView;
    @ViewInject(R.id.ciInput)
    private ChatInput input;
    @ViewInject(R.id.tvBlock)
    private TextView tvBlock;
    private List<MediaEntity> mMediaList = new ArrayList<>();
    private List<String> reportTypeList = new ArrayList<>();
    /**
     * Last domain message appended, so the next UI message can measure its time gap from it. It is
     * reset to null whenever the list is rebuilt.
     */
    private ChatMessage previousMessage = null;
    /**
     * Index of the next server history page to request. Page 0 is fetched from onCreate, and the
     * index advances only after a successful response.
     */
    private int mPage = 0;
    private ChatDao dbDao = new ChatDao();
    ActionSheetDialog actionSheetDialog;
    /**
     * The three handles track in-flight block, unblock and history requests so that onDestroy can
     * cancel them before the views go away.
     */
    Callback.Cancelable cancelable;
    Callback.Cancelable unblockCancelable;
    Callback.Cancelable historyCancelable;

    /**
     * Called by ChatInput when a voice press ends. It hides the recording overlay and stops the
     * recorder before the duration is read.
     */
    @Override
    public void endSendVoice() {
        voiceSendingView.cancelSending();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // A recording shorter than 1 unit of the recorder's duration is rejected with a toast and
        // nothing is sent. Anything at or above 1 becomes an AudioMessage that carries the
        // duration and the recorded file path.
        if (recorder.getDuration() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else {
            chat.ChatMessage uiMessage = new AudioMessage(userCode, recorder.getDuration(), recorder.getFilePath());
            presenter.sendMessage(uiMessage.getData());
        }
    }

    /**
     * Rebuilds the whole list from the given records. A null or empty batch returns early and
     * leaves the current rows untouched.
     */
    @Override
    public void initMessage(List<MessageRecord> messages) {
        if (null == messages || messages.size() == 0) {
            return;
        }
        synchronized (uiMessageList) {
            uiMessageList.clear();
            previousMessage = null;
            for (MessageRecord message : messages) {
                ChatMessage chatMessage = new ChatMessage(presenter.getConversation().getUserCode(), message);
                chat.ChatMessage uiMessage = MessageHelper.toUiMessage(chatMessage);
                // previousMessage is reset with the list, so each item's time gap is measured from
                // the item before it in this build.
                uiMessage.updateTimeGap(previousMessage);
                // Only for plain text messages that the helper does not class as a common
                // question: if the sender is someone other than the current user and that user's
                // gold flag is not 1, the presenter's visibility flag is set to true. One such
                // message is enough.
                if (uiMessage instanceof TextMessage && !PresenceHelper.isCommonQuestion(message.getBody()) && message.getType() == MessageType.Text.value()) {
                    if (!message.getSenderId().equals(App.getCurrentUser().getUsercode()) && App.getCurrentUser().getIsgold() != 1) {
                        presenter.setVisible(true);
                    }
                }
                uiMessageList.add(uiMessage);
                previousMessage = chatMessage;
            }
        }
        // false means scroll to the end after sorting, rather than keeping the position of a
        // history page.
        changeData(false);
        showInitMessageLayout();
    }

    /**
     * Back and close both hide the keyboard and finish. The menu button only opens the action
     * sheet that showBlockInfo has already built.
     */
    @Event(value = {R.id.rlBack, R.id.rlClose, R.id.rlMenu})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
            case R.id.rlClose:
                closeKeyboard();
                finish();
                break;
            case R.id.rlMenu:
                if (actionSheetDialog != null) {
                    actionSheetDialog.present();
                }
                break;
        }
    }

    /**
     * Shows the close control and hides the back control, whose space is kept because it is
     * INVISIBLE rather than GONE.
     */
    public void initToolbar() {
        toolbar_rl_close.setVisibility(View.VISIBLE);
        toolbar_rl_back.setVisibility(View.INVISIBLE);
    }

    /**
     * Empties the list and redraws directly, without the sort and scroll done by changeData.
     */
    public void clearAllMessage() {
        uiMessageList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom() {
        if (dataList == null || adapter == null) {
            return;
        }
        // Posted 300 ms later on xUtils' task handler, so the scroll runs after the current
        // adapter update instead of inside it. The target is the adapter's item count, i.e. the
        // end of the list.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataList.smoothScrollToPosition(adapter.getItemCount());
            }
        }, 300);
    }

    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.startSending();
        recorder.startRecording();
    }

    public void cancelSendVoice() {

    }

    /**
     * Wraps the current input text in a TextMessage for the peer. The input box is only cleared in
     * onSendMessageSuccess, so the text stays if sending fails.
     */
    @Override
    public void sendText() {
        chat.ChatMessage uiMessage = new TextMessage(input.getText().toString(), userCode);
        presenter.sendMessage(uiMessage.getData());
    }

    @Override
    public void sendPhoto() {
        // A fresh empty list is handed to the picker as its picked list each time, and the result
        // comes back through onActivityResult under IMAGE_STORE. One to nine images can be picked.
        mMediaList = new ArrayList<>();
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)                 //Selector styles, including default, bright, and dark
                .fileType(MimeType.ofImage())     //Select the types of resources to filter
                .maxPickNumber(9)                                   //Maximum number of pictures selected
                .minPickNumber(1)                                   //Minimum number of pictures selected
                .spanCount(4)                                       //Number of columns
                .enablePreview(true)                                //Whether to enable preview
                .enableCamera(true)                                 //Whether to enable camera
                .enableAnimation(true)                              //Whether to enable animation
                .enableCompress(true)                               //Whether to enable compression
                .compressPictureFilterSize(100)
                .compressVideoFilterSize(1000)
                .thumbnailHeight(160)
                .savePath(App.cacheRoot + "/cache/")
                .thumbnailWidth(160)
                .pickedMediaList(mMediaList)
                .videoFilterTime(30)
                .mediaFilterSize(100 * 512)
                .start(this, 1, IMAGE_STORE);
    }

    /**
     * Sends every picked image as a single ImageMessage whose payload is the comma-joined paths.
     * Each path prefers the compressed copy and falls back to the local file.
     */
    public void sendPhoto(List<MediaEntity> phoenixResult) {
        if (phoenixResult != null && phoenixResult.size() > 0) {
            String images = "";
            for (MediaEntity mediaEntity : phoenixResult) {
                String uri = mediaEntity.getCompressPath();
                if (TextUtils.isEmpty(uri)) {
                    uri = mediaEntity.getLocalPath();
                }
                images += uri + ",";
            }
            // Two picks a and b build "a,b," in the loop, and the final separator is then stripped
            // to give "a,b". A null or empty result sends nothing.
            images = CommaListUtils.removeTrailingComma(images);
            chat.ChatMessage uiMessage = new ImageMessage(userCode, images);
            presenter.sendMessage(uiMessage.getData());
        }
    }

    @Override
    public void sendVideo() {
        // Same picker flow as sendPhoto, limited to exactly one video and answered under
        // VIDEO_STORE.
        mMediaList = new ArrayList<>();
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)                 //Selector styles including default, bright, and dark
                .fileType(MimeType.ofVideo())     //Select the types of resources to filter
                .maxPickNumber(1)                                   //Maximum number of items selected
                .minPickNumber(1)                                   //Minimum number of items selected
                .spanCount(4)                                       //Number of columns
                .enablePreview(true)                                //Whether to enable preview
                .enableCamera(true)                                 //Whether to enable camera
                .enableAnimation(true)                              //Whether to enable animation
                .enableCompress(true)                               //Whether to enable compression
                .compressPictureFilterSize(300)
                .compressVideoFilterSize(1000)
                .thumbnailHeight(160)
                .savePath(App.cacheRoot + "/cache/")
                .thumbnailWidth(160)
                .pickedMediaList(mMediaList)
                .videoFilterTime(90)
                .mediaFilterSize(50 * 1024)
                .start(this, 1, VIDEO_STORE);
    }

    /**
     * Builds a VideoMessage from a saved thumbnail image and the video file, then sends it through
     * the presenter.
     */
    public void sendVideo(String imagePath, String videoPath) {
        chat.ChatMessage uiMessage = new VideoMessage(userCode, imagePath, videoPath);
        presenter.sendMessage(uiMessage.getData());
    }

    @Override
    public void sendCall() {

    }

    @Override
    public void sendGift() {

    }

    /**
     * Null-checked because input is an injected view and may not be bound yet when this is called.
     */
    public void setShowInputPanel(boolean showInputPanel) {
        if (input != null) {
            input.setOpenPanel(showInputPanel);
        }
    }

    @Override
    public void showCancel() {
        if (voiceSendingView != null) {
            voiceSendingView.stopAnimation();
        }
    }

    @Override
    public void showPayment() {
        UpgradeDialog upgradeDialog = new UpgradeDialog(mContext);
        upgradeDialog.setCancelable(true);
        upgradeDialog.show();
    }

    /**
     * The super call comes first so the base activity still sees every result. After that, only
     * RESULT_OK answers to the two picker request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == VIDEO_STORE) {
            if (resultCode == RESULT_OK) {
                // Only the first entry is used, which matches the single-video limit set in
                // sendVideo.
                MediaEntity mediaEntity = (MediaEntity) Phoenix.result(intent).get(0);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String videoPath = mediaEntity.getCompressPath();
                if (TextUtils.isEmpty(videoPath)) {
                    videoPath = mediaEntity.getLocalPath();
                }
                retriever.setDataSource(videoPath);
                // Use a frame near the start of the video as its thumbnail
                Bitmap frame = retriever.getFrameAtTime(1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // The retriever is released as soon as the frame has been taken. A failure during
                // release is only printed, so the thumbnail can still be saved.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A random UUID name gives each thumbnail its own file in the same cache folder
                // that the picker saves to.
                String imagePath = App.cacheRoot + "/cache/" + UUID.randomUUID().toString() + ".jpg";
                // A video is sent only when a frame was extracted and the file could be written.
                // If the frame is null, nothing is sent and no error is shown. The bitmap is
                // recycled once it has been saved, before the message goes out.
                if (frame != null && !new File(imagePath).exists()) {
                    BitmapUtils.saveBitmap(frame, imagePath);
                    if (!frame.isRecycled()) {
                        frame.recycle();
                    }
                    sendVideo(imagePath, videoPath);
                }
            }
        } else if (requestCode == IMAGE_STORE && resultCode == RESULT_OK && intent != null) {
            // sendPhoto(List) itself ignores a null or empty result.
            sendPhoto(Phoenix.result(intent));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and unregistered in onDestroy. Every Subscribe method below runs on the
        // main thread.
        EventBus.getDefault().register(this);
        userCode = getIntent().getStringExtra(ConfigKeys.profileBasicCode);
        userName = getIntent().getStringExtra(ConfigKeys.profileBasicName);
        // Gender defaults to 0 when the extra is missing.
        gender = getIntent().getIntExtra(ConfigKeys.profileBasicGender, 0);
        initToolbar();

        presenter = new ChatPresenter(this, userCode);
        // A conversation with no name yet takes the one the chat was opened with; a stored one keeps it.
        if (TextUtils.isEmpty(presenter.getConversation().getNickname())) {
            presenter.getConversation().getEntity().setUserName(userName);
            if (!presenter.getConversation().isNew())
                presenter.getConversation().save();
        }
        CloseThis = false;
        // Lets the input widget call back sendText, sendPhoto, the voice methods and the others on
        // this activity.
        input.setChatView(this);
        adapter = new ChatAdapter(this,
                userCode,
                userName,
                gender,
                uiMessageList, presenter);
        dataList.setAdapter(adapter);
        final LinearLayoutManager ll = new LinearLayoutManager(this);
        dataList.setLayoutManager(ll);
        // Pull-to-refresh is on and load-more is off, so older history is fetched only by pulling
        // down, which calls onRefresh.
        dataList.setLoadingListener(this);
        dataList.setPullRefreshEnabled(true);
        dataList.setLoadingMoreEnabled(false);
        dataList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list collapses the input panel. Returning false leaves the
                // event to the list, so scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        input.setInputMode(ChatInput.InputMode.NONE);
                        break;
                }
                return false;
            }
        });
        StatusBarHelper.setTranslucent(findViewById(android.R.id.content));
        voiceSendingView = (VoiceSendingView) findViewById(R.id.vsvSendVoice);
        // The presenter is registered before any load is started.
        presenter.register();
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(mContext);
        progressView.setIndicatorColor(ContextCompat.getColor(mContext, R.color.progress_view_color));
        progressView.setIndicatorId(-1);
        att_chat_pw_loading.setView(progressView);
        // Needs the presenter's conversation, so it must run after the presenter exists. It sets
        // input visibility and builds the menu sheet.
        showBlockInfo();
        // Local messages are requested first, then page 0 of server history, whose success path
        // asks the presenter to load again from storage.
        presenter.loadMessages();
        onRefresh();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // The menu info's position indexes uiMessageList directly, so the list and the adapter
        // positions must match.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final chat.ChatMessage uiMessage = uiMessageList.get(info.position);
        // Item 1 (delete) is always offered. Item 2 (resend) is added only for a message whose
        // send failed.
        menu.add(0, 1, 0, getString(R.string.delete));
        if (uiMessage.isSendFailed()) {
            menu.add(0, 2, 0, getString(R.string.resend));
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {//Handles the long-press options of a message
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final chat.ChatMessage uiMessage = uiMessageList.get(info.position);

        switch (item.getItemId()) {
            case 1:
                // Delete removes the stored message by key through the presenter, then drops the
                // row at that position and redraws.
                presenter.deleteMessages(uiMessage.getData().getKey());
                uiMessageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // Resend marks the same data as Sending before handing it back to the presenter,
                // instead of building a new message.
                uiMessage.getData().getMessage().setStatus(MessageStatus.Sending.value());
                presenter.sendMessage(uiMessage.getData());
                break;
            case 3:
                uiMessage.onSelected();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSendMessageSuccess(ChatMessage message) {
        // Users whose gold flag is not 1 are shown the rate-us dialog after every successful send.
        if (App.getCurrentUser().getIsgold() != 1) {
            MiscUtils.showRateUsDialog(mContext);
        }
        input.setText("");
    }

    @Override
    public void NewMessage(final ChatMessage message) {
        if (mContext == null || message == null) return;
        synchronized (uiMessageList) {
            if (uiMessageList != null && uiMessageList.size() > 0) {
                Iterator<chat.ChatMessage> iterator = uiMessageList.iterator();
                while (iterator.hasNext()) {
                    chat.ChatMessage uiMessage = iterator.next();
                    if (message.getKey().equals(uiMessage.getKey())) {
                        // When the incoming item is a service receipt, it takes the original row's
                        // type, so that toUiMessage rebuilds the same kind of message instead of a
                        // receipt.
                        if (message.getType() == MessageType.ServiceReceiptSignaling.value()) {
                            message.record.setType(uiMessage.getData().getType());
                        }
                        iterator.remove();
                        break;
                    }
                }
            }
            chat.ChatMessage uiMessage = MessageHelper.toUiMessage(message);
            // The row's time gap is measured from the last appended message, not from its
            // neighbour after sorting. The order is restored by the sort inside changeData.
            uiMessage.updateTimeGap(previousMessage);
            uiMessageList.add(uiMessage);
            changeData(false);
            previousMessage = message;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMLoginEvent(ImLoginEvent event) {
        // SUCCESS marks the conversation read and hides the loading bar. CONFLICT and START show
        // the bar, and any other state leaves it unchanged.
        if (event.getState() == ConnectionState.SUCCESS) {
            presenter.markRead();
            llLoading.setVisibility(View.GONE);
        } else if (event.getState() == ConnectionState.CONFLICT || event.getState() == ConnectionState.START) {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending block, unblock and history requests are cancelled so that their callbacks do not
        // touch this destroyed activity.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        if (unblockCancelable != null) {
            unblockCancelable.cancel();
            unblockCancelable = null;
        }
        if (historyCancelable != null) {
            historyCancelable.cancel();
            historyCancelable = null;
        }
        closeKeyboard();
        if (presenter != null) {
            // unregister pairs with register in onCreate. refreshConversation is called before the
            // EventBus subscription is dropped.
            presenter.unregister();
            presenter.refreshConversation();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getType()) && !TextUtils.isEmpty(entity.getGiftId())
                && 7 == Integer.parseInt(entity.getType())) {
            if (entity.isDisplayable()) {
                GiftDialog giftDialog = new GiftDialog(mContext, Integer.parseInt(entity.getGiftId()),
                        entity.getUserCode(), entity.getNickname(), entity.getAvatarUrl());
                giftDialog.show();
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared player whenever the screen is paused, so no voice message keeps playing
        // after the chat is left.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Each pull-down fetches the page that mPage currently names.
     */
    @Override
    public void onRefresh() {
        loadChatUser();
    }

    /**
     * Sorting, redrawing and scrolling always run on the UI thread. isLoad only chooses where to
     * scroll afterwards.
     */
    private synchronized void changeData(final boolean isLoad) {
        runOnUiThread(() -> {
            orderBy();
            adapter.notifyDataSetChanged();
            if (isLoad) {
                if (mPage == 0) {
                    dataList.scrollToPosition(adapter.getItemCount());
                } else {
                    // For a later history page, the view jumps to itemCount minus (mPage times 50
                    // minus 3), so it lands near the old top instead of the bottom. For example,
                    // mPage 1 with 80 items gives 80 minus 47, position 33.
                    int index = adapter.getItemCount() - (mPage * 50 - 3);
                    dataList.scrollToPosition(index);
                }
            } else {
                dataList.scrollToPosition(adapter.getItemCount());
            }
        });
    }

    private void loadChatUser() {
        // The callback gets the page index held when the request finishes, and the handle is kept
        // so that onDestroy can cancel it.
        historyCancelable = UserApi.fetchChatHistory(userCode, mPage, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                // Any status other than codeSucceed is ignored and mPage does not move, so the
                // next pull asks for the same page again.
                if (data.getStatus() == ResultMessages.codeSucceed) {
                    List<ChatBean> chatBeans = JSON.parseArray(data.getResult(), ChatBean.class);
                    synchronized (uiMessageList) {
                        for (ChatBean chatBean : chatBeans) {
                            MessageRecord record = JSON.parseObject(chatBean.getMessage(), MessageRecord.class);
                            // Every server record is stored as SendSucc before being saved through
                            // ChatDao.
                            record.setStatus(MessageStatus.SendSucc.value());
                            dbDao.saveMessage(record);
                            // Only pages after the first are turned into rows here. Page 0 records
                            // are only saved, then shown through presenter.loadMessages.
                            if(mPage > 0) {
                                String userCode = record.getSenderId();
                                // The peer code is the sender when the current user is the
                                // receiver, and the receiver otherwise. This replaces the value
                                // set on the line above.
                                if (App.getCurrentUser().getUsercode().equals(record.getReceiverId())) {
                                    userCode = record.getSenderId();
                                } else {
                                    userCode = record.getReceiverId();
                                }
                                ChatMessage message = new ChatMessage(userCode, record);
                                chat.ChatMessage uiMessage = MessageHelper.toUiMessage(message);
                                uiMessage.updateTimeGap(previousMessage);
                                uiMessageList.add(uiMessage);
                                previousMessage = message;
                            }
                        }
                        if(mPage == 0) {
                            presenter.loadMessages();
                        } else {
                            // In this branch mPage is never 0, so true is always passed and
                            // changeData keeps the position near the inserted page.
                            changeData(mPage == 0 ? false : true);
                        }
                    }
                    mPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error shows a top message and leaves mPage unchanged.
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {
                // Runs after success or error and stops the pull-to-refresh indicator in both
                // cases.
                dataList.refreshComplete();
            }
        });
    }

    private void orderBy() {
        if (uiMessageList != null && uiMessageList.size() > 0) {
            // Sorts in place by chat.ChatMessage's own Comparable order. Empty or null lists are
            // skipped.
            Collections.sort(uiMessageList);
        }
    }

    public void showInitMessageLayout() {

    }

    private void showBlockInfo() {
        // Builds the menu entries fresh each time, so they match the current block state. View
        // profile is always first and report is always last.
        reportTypeList = new ArrayList<>();
        reportTypeList.add(getString(R.string.view_profile));
        // When the peer has blocked this chat, the input is hidden and the list is [view profile,
        // report]. When the block is on this user's side, the input is also hidden and unblock
        // becomes entry 1. Otherwise block is entry 1 and the input is shown.
        if (presenter.getConversation().isBlocked()) {
            input.setVisibility(View.GONE);
            tvBlock.setVisibility(View.VISIBLE);
            tvBlock.setText(String.format(getString(R.string.block_user), presenter.getConversation().getNickname()));
        } else if (presenter.getConversation().isBlockedByMe()) {
            tvBlock.setVisibility(View.VISIBLE);
            input.setVisibility(View.GONE);
            reportTypeList.add(getString(R.string.unblock));
            tvBlock.setText(String.format(getString(R.string.block_user), presenter.getConversation().getNickname()));
        } else {
            reportTypeList.add(getString(R.string.block));
            tvBlock.setVisibility(View.GONE);
            input.setVisibility(View.VISIBLE);
        }
        reportTypeList.add(getString(R.string.report));
        actionSheetDialog = new ActionSheetDialog(mContext)
                .setCancelText(getString(R.string.cancel))
                .setCancelableOnTouchOutside(false)
                .setItems(reportTypeList.toArray(new String[]{}))
                .setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The last index is checked first. With only two entries, position 1 is
                        // therefore the report entry and never reaches the block branch.
                        if (position == reportTypeList.size() - 1) {
                            new ReportBlockDialog(mContext, userCode, 1).show();
                        } else if (position == 1) {
                            // Position 1 toggles the block: it unblocks directly when the block is
                            // on this user's side, and asks for confirmation before blocking
                            // otherwise.
                            if (!TextUtils.isEmpty(userCode) && presenter.getConversation().isBlockedByMe()) {
                                unBlock(userCode);
                            } else {
                                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 3);
                                alertDialog.setMessageTextRes(R.string.block_context);
                                alertDialog.setConfirmTextRes(R.string.yes_block);
                                alertDialog.setCancelTextRes(R.string.cancel);
                                alertDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                                        if (!TextUtils.isEmpty(userCode)) {
                                            Block(userCode);
                                        }
                                    }
                                });
                                alertDialog.setTitleTextRes(R.string.block_title).show();
                            }
                        } else {
                            // Any other position, in practice index 0, opens the peer's profile
                            // page.
                            openUserProfilePage(userCode, userName, gender, true, -1, false);
                        }
                    }
                });
    }

    /**
     * Calls the unblock API behind a loading indicator. A non-success status shows the server
     * error and stops there.
     */
    private void unBlock(String blockReportedUserCode) {
        ShowLoading();
        unblockCancelable = UserApi.unblockUser(blockReportedUserCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                DismissLoading();
                if (data.getStatus() != ResultMessages.codeSucceed) {
                    ShowSerErrorTopMsg(data.getStatus());
                    return;
                }
                if (presenter != null && presenter.getConversation() != null) {
                    ShowTopMsg(String.format(getString(R.string.unblock_user), presenter.getConversation().getNickname()));
                    // On success, the local flag is cleared before the menu and input are rebuilt,
                    // and a BlockedStatusEvent(false) is posted even if the conversation was null.
                    presenter.getConversation().setBlocked(false);
                    showBlockInfo();
                }
                EventBus.getDefault().post(new BlockedStatusEvent(false));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DismissLoading();
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Mirrors unBlock: on success the flag is set, the menu is rebuilt, and a
     * BlockedStatusEvent(true) is posted for other subscribers.
     */
    private void Block(String blockReportedUserCode) {
        ShowLoading();
        cancelable = UserApi.blockUser(blockReportedUserCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                DismissLoading();
                if (data.getStatus() != ResultMessages.codeSucceed) {
                    ShowSerErrorTopMsg(data.getStatus());
                    return;
                }
                if (presenter != null && presenter.getConversation() != null) {
                    presenter.getConversation().setBlocked(true);
                    showBlockInfo();
                    ShowTopMsg(String.format(getString(R.string.block_user), presenter.getConversation().getNickname()));
                }

                EventBus.getDefault().post(new BlockedStatusEvent(true));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DismissLoading();
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(RefreshUserProfileEvent entity) {
        if (presenter != null && presenter.getConversation() != null && !TextUtils.isEmpty(presenter.getConversation().getNickname())) {
            setToolbarTitle(presenter.getConversation().getNickname());
        }
    }

    /**
     * Only updates the conversation's flag, and only when the nickname is non-empty. The input bar
     * and the menu are not rebuilt here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserBlockUI(BlockedStatusEvent event) {
        if (presenter != null && presenter.getConversation() != null && !TextUtils.isEmpty(presenter.getConversation().getNickname())) {
            presenter.getConversation().setBlocked(event.isBlocked());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is refreshed from the conversation on every resume. The loading bar stays
        // visible until the presenter reports the conversation as open.
        setToolbarTitle(presenter.getConversation().getNickname());
        if (presenter.isConversationOpen()) {
            llLoading.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The static flag is set in onStart and cleared in onStop, so it follows whether the
        // screen is started, not whether it has focus.
        FcmFirebaseMessagingService.isInForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        FcmFirebaseMessagingService.isInForeground = false;
    }
}
