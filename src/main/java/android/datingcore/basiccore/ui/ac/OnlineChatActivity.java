/*
 * Runs a one-to-one call screen, either outgoing or incoming, on a shared TRTCCloud room. Voice
 * starts first and local video can be switched on later. The static openers put the peer's data
 * into the Intent. onCreate registers for EventBus, checks those extras through handleIntent and
 * asks for permissions, then runs initView and initRoom. An outgoing call gets its room
 * credentials from the server in callUser and joins when an ACCEPT signal arrives; an incoming
 * call joins at once. CountingThread reads the shared flags isStop and isCalling and the
 * timestamps programStart and waitTime, while exitRoom tears everything down and finishes the
 * activity one second later.
 */
package android.datingcore.basiccore.ui.ac;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.CallEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.CallService;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.widget.VideoChatView;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.FrescoLoader;
import app.config.ConfigKeys;
import app.config.GiftTables;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.zalvora.transxapp.R;

import event.CallSignalEvent;

import signaling.SignalingType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.content.ContextCompat;

import vip.VipManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_online_chat)
public class OnlineChatActivity extends BaseActivity {
    /**
     * The extra selectType carries one of these two values; any other value, including the -1
     * default when the extra is missing, makes handleIntent fail and onCreate finish.
     */
    public static final int CALL_TYPE_IN = 4096;
    public static final int CALL_TYPE_OUT = 8192;

    /**
     * Lets onRequestPermissionsResult tell its own request apart from any other permission result
     * delivered to this activity.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;

    @ViewInject(R.id.clCallOut)
    private ConstraintLayout clCallOut;
    @ViewInject(R.id.clCallIn)
    private ConstraintLayout clCallIn;
    @ViewInject(R.id.clCalling)
    private ConstraintLayout clCalling;

    /**
     * Shown when a LACK_COINS signal arrives and hidden again only through the tvCloseTip button.
     */
    @ViewInject(R.id.clLackCoins)
    private ConstraintLayout clLackCoins;
    /**
     * Shown for 10 seconds on a VIOLATION signal, then hidden by a delayed task.
     */
    @ViewInject(R.id.clWarning)
    private ConstraintLayout clWarning;

    @ViewInject(R.id.sdvHeadimg)
    private SimpleDraweeView sdvHeadimg;
    @ViewInject(R.id.tvCallTitle)
    private TextView tvCallTitle;
    @ViewInject(R.id.tvUserName)
    private TextView tvUserName;

    @ViewInject(R.id.tvTime)
    private TextView tvTime;

    @ViewInject(R.id.ivGift)
    private ImageView ivGift;
    @ViewInject(R.id.tvGift)
    private TextView tvGift;

    @ViewInject(R.id.ivVideoGold)
    private ImageView ivVideoGold;
    @ViewInject(R.id.ivChangeCamera)
    private ImageView ivChangeCamera;
    @ViewInject(R.id.ivChangeCallType)
    private ImageView ivChangeCallType;
    @ViewInject(R.id.tvChangeCallType)
    private TextView tvChangeCallType;

    @ViewInject(R.id.tvHandUp)
    private TextView tvHandUp;

    @ViewInject(R.id.ivStopCall)
    private ImageView ivStopCall;
    @ViewInject(R.id.tvStopCall)
    private TextView tvStopCall;

    @ViewInject(R.id.tvAccept)
    private TextView tvAccept;
    /**
     * The field name differs from its view id; hanging up an incoming call sets this text to the
     * loading string too.
     */
    @ViewInject(R.id.tvStop)
    private TextView tvCancel;


    /**
     * Target for the peer's remote video, started in onUserVideoAvailable only for the stream
     * whose user id equals mUserCode.
     */
    @ViewInject(R.id.txUserVideo)
    private TXCloudVideoView tcvvUserVideo;


    /**
     * Fetched lazily in initView; each accepted button press vibrates it for 50 ms.
     */
    private Vibrator vibrator;
    private TRTCCloud mTRTCCloud;
    /**
     * Counts granted entries in a single permission result and is reset to 0 right after the
     * comparison, so a later request starts fresh.
     */
    private int mGrantedCount   = 0;
    /**
     * Flipped by the camera button and also passed to startLocalPreview, so reopening video uses
     * the camera last chosen.
     */
    private boolean mIsFrontCamera = true;

    /**
     * The peer's user code; it is also the TRTC user id matched in onUserVideoAvailable and used
     * for stopRemoteView.
     */
    private String mUserCode = "";
    private String mUserName = "";
    private String mHeadImage = "";
    private String mUserSign  = "";
    private int mCallType = -1;
    /**
     * For an incoming call these three come from the Intent; for an outgoing call they stay 0 or
     * empty until callUser parses the server reply.
     */
    private int mRoomId  = 0;
    private int mAppId   = 0;

    private VideoChatView mLocalVideoView = null;

    /**
     * Set at the moment the call connects; CountingThread subtracts it from the current time to
     * show the elapsed call time.
     */
    private long programStart = 0 ;  //通话开始时间
    private long waitTime = 0 ;  //开始等待的时间
    /**
     * Both limits are whole seconds compared against CountingThread's waitTimeS: the tip shows on
     * the tick where 300 seconds have passed since waitTime, and the call is cancelled once 600 or
     * more have passed without an answer.
     */
    private long waitTimeMax = 600 ;  //只能等待多久
    private long waitTimeTips = 300 ;  //提示玩家等待多久
    /**
     * Cleared when the peer opens or rejects video, or when the server answers a signal with a
     * failure status, so a new request becomes possible.
     */
    private boolean isRequestVideoIng = false;  //正在请求视频中

    /**
     * Becomes true when the call connects; it turns on the timer display and stops the outgoing
     * wait tip and auto-cancel.
     */
    private boolean isCalling = false;
    /**
     * Ends the CountingThread loop; set by exitRoom and by the auto-cancel, and never cleared
     * again in this class.
     */
    private boolean isStop = false;
    /**
     * Created up front but started later: after a successful callUser for an outgoing call, or
     * when remote audio arrives for an incoming one. exitRoom sets it to null.
     */
    private CountingThread mCountingThread = new CountingThread();

    /**
     * Holds the pending callUser request so onDestroy can cancel it.
     */
    public Callback.Cancelable cancelable;


    @Event({R.id.ivCancel, R.id.ivAccept, R.id.ivStopCall,
            R.id.ivChangeCallType, R.id.ivChangeCamera,
            R.id.ivGift,R.id.ivHangUp,R.id.tvBuyCoins,R.id.tvCloseTip})
    private void OnClick(View v) {
        // Several buttons use their label text as a guard: once a press is accepted the label
        // becomes the loading string, and further taps return early while it reads that way.
        switch (v.getId()){
            case R.id.ivCancel:
                //呼出，取消
                vibrator.vibrate(50);
                callCancelUser();
                break;
            case R.id.ivAccept:
                if (getString(R.string.loading).equals(tvAccept.getText().toString())){
                    return;
                }
                //呼入
                vibrator.vibrate(50);
                tvAccept.setText(getString(R.string.loading));
                // ACCEPT is sent before joining; if the server answers with a failure status,
                // callUserEvent ends the call three seconds later.
                callUserEvent(SignalingType.ACCEPT.value());
                //加入通话
                enterRoom(mAppId,mRoomId,mUserSign);
                break;
            case R.id.ivHangUp:
                if (getString(R.string.loading).equals(tvHandUp.getText().toString())){
                    return;
                }
                //呼入，挂机
                vibrator.vibrate(50);
                tvHandUp.setText(getString(R.string.loading));
                tvCancel.setText(getString(R.string.loading));
                // callCancelUser shows the ended toast and leaves the room from its onFinished
                // callback, whatever the server answers.
                callCancelUser();
                break;
            case R.id.ivStopCall:
                if (getString(R.string.loading).equals(tvStopCall.getText().toString())){
                    return;
                }
                //呼出，挂机
                vibrator.vibrate(50);
                tvStopCall.setText(getString(R.string.loading));
                // STOP is sent to the peer, but the local teardown does not wait for the server's
                // reply.
                callUserEvent(SignalingType.STOP.value());
                if (mTRTCCloud != null) {
                    mTRTCCloud.stopRemoteView(mUserCode);
                }
                exitRoom();
                break;
            case R.id.ivGift:
                Bundle bundle = new Bundle();
                bundle.putString(ConfigKeys.profileBasicCode,mUserCode);
                // Opens the send-gift dialog for this peer with the Gift4 type and the online flag
                // set.
                bundle.putInt(ConfigKeys.inputType, GiftTables.GiftType.Gift4.getType());
                bundle.putBoolean(ConfigKeys.inputOnline,true);
                openDialog("SendGift", bundle);
                break;
            case R.id.ivChangeCallType:
                //视频请求
                if (getString(R.string.request).equals(tvChangeCallType.getText().toString())){
                    //请求视频
                    if (App.getCurrentUser().getIsgold() == 0 ){
                        //无会员
                        VipManager.getInstance().openRecharge(mContext);
                        return;
                    }
                    // Blocks a second video request while an earlier one is still waiting for the
                    // peer's answer.
                    if (isRequestVideoIng){
                        ShowTopMsg(R.string.call_request_video_wait);
                        return;
                    }
                    isRequestVideoIng = true;
                    vibrator.vibrate(50);
                    callUserEvent(SignalingType.REQUEST_VIDEO.value());
                    return;
                }
                //打开视频
                if (getString(R.string.turn_on).equals(tvChangeCallType.getText().toString())){
                    openVideo();
                    return;
                }
                //关闭视频
                if (getString(R.string.turn_off).equals(tvChangeCallType.getText().toString())){
                    closeVideo();
                }
                break;
            case R.id.ivChangeCamera:
                // The flag is flipped before the switch so that it matches the camera in use for
                // later startLocalPreview calls.
                mIsFrontCamera = !mIsFrontCamera;
                mTRTCCloud.getDeviceManager().switchCamera(mIsFrontCamera);
                break;

            case R.id.tvCloseTip:
                clLackCoins.setVisibility(View.GONE);
                break;
            case R.id.tvBuyCoins:
                VipManager.getInstance().openRecharge(mContext);
                break;
        }
    }

    /**
     *  取消
     */
    private void callCancelUser(){
        Toast.makeText(mContext,getString(R.string.call_call_ended),Toast.LENGTH_LONG).show();
        // Asks the server to cancel the call in mRoomId; exitRoom runs from onFinished, not from
        // onSuccess or onError.
        UserApi.cancelCall(mRoomId, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onFinished() {
                exitRoom();
            }
        });
    }


    /**
     * 拨打
     */
    private void callUser(){
        // The reply is kept in cancelable so onDestroy can drop it. A success status with a
        // parseable CallEntity starts the wait clock and stores the credentials that the later
        // ACCEPT signal uses in enterRoom. A success status without an entity only shows the wait
        // tip. A failure status or a network error shows a message and leaves the room after 3000
        // ms.
        cancelable = UserApi.callUser(mUserCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if (response.getStatus() == ResultMessages.codeSucceed) {
                    CallEntity callEntity = JSON.parseObject(response.getResult(), CallEntity.class);
                    if (callEntity != null){
                        // waitTime is set before the thread starts, so the first tick already
                        // measures waiting time from this moment.
                        waitTime =  System.currentTimeMillis();
                        if(mCountingThread != null) {
                            mCountingThread.start();
                        }
                        mAppId = callEntity.getAppid();
                        mRoomId = callEntity.getRoomid();
                        mUserSign = callEntity.getUsersign();
                        return;
                    }
                    //已发送通知，请耐心等待
                    ToastErrorShow(getString(R.string.call_request_wait_tips));
                } else {
                    ShowSerErrorTopMsg(response.getStatus());
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitRoom();
                        }
                    }, 3000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity) mContext).ShowTopErrMsg(R.string.system_network_error);
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitRoom();
                    }
                }, 3000);
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 拨号事件
     */
    private void callUserEvent(int type){
        // Only STOP gets the ended toast here, since the caller of a STOP is leaving the call
        // itself.
        if (type == SignalingType.STOP.value()){
            Toast.makeText(mContext,getString(R.string.call_call_ended),Toast.LENGTH_LONG).show();
        }
        UserApi.sendCallEvent(mRoomId,type, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                // On a failure status the video request flag is cleared, whatever signal was sent,
                // but only a failed ACCEPT ends the call, after 3000 ms.
                if (response.getStatus() != ResultMessages.codeSucceed) {
                    isRequestVideoIng = false;
                    ShowSerErrorTopMsg(response.getStatus());
                    if (type == SignalingType.ACCEPT.value()){
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exitRoom();
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors for STOP are not shown because the screen is already closing.
                if (type != SignalingType.STOP.value()){
                    ((BaseActivity) mContext).ShowTopErrMsg(R.string.system_network_error);
                }
            }
            @Override
            public void onFinished() {
            }
        });
    }



    /**
     * On API 23 and later, collects the missing permissions among camera, record audio and read
     * external storage. If any is missing it requests them and returns false, so onCreate leaves
     * initView to onRequestPermissionsResult. Below API 23 it returns true.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(OnlineChatActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(OnlineChatActivity.this,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(OnlineChatActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(OnlineChatActivity.this, mPermissionList.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            // For example, two permissions requested with one granted gives a count of 1 against a
            // length of 2, so the activity finishes; the call screen needs every requested
            // permission.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED)
                    mGrantedCount++;
            }
            // With both arrays empty the count and the length are both 0, so initView still runs.
            if (mGrantedCount == permissions.length) {
                initView();
            } else {
                finish();
            }
            mGrantedCount = 0;
        }
    }

    /**
     * Resets the screen to its pre-connection state, shows the incoming or outgoing panel
     * according to mCallType, fills in the avatar and name, and then starts the room work in
     * initRoom.
     */
    private void initView(){
        if (vibrator == null){
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        clWarning.setVisibility(View.GONE);
        ivChangeCamera.setVisibility(View.GONE);
        sdvHeadimg.setVisibility(View.VISIBLE);
        tvUserName.setVisibility(View.VISIBLE);
        tvCallTitle.setVisibility(View.VISIBLE);
        ivVideoGold.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        clCalling.setVisibility(View.GONE);

        if (mCallType == CALL_TYPE_IN){
            clCallOut.setVisibility(View.GONE);
            clCallIn.setVisibility(View.VISIBLE);
            tvCallTitle.setText(R.string.calling_in);
        }else{
            clCallOut.setVisibility(View.VISIBLE);
            clCallIn.setVisibility(View.GONE);
            tvCallTitle.setText(R.string.calling_out);
        }


        // The local preview container used by openVideo and closeVideo; onDestroy destroys it.
        mLocalVideoView = new VideoChatView(this);
        FrescoLoader.loadIndexedImage(sdvHeadimg,mHeadImage,-1);
        tvUserName.setText(mUserName);

        initRoom();
    }


    /**
     * Carries only the peer's data, because an outgoing call gets its room, app id and sign from
     * the server later; handleIntent rejects it unless code, name and head image are all
     * non-empty.
     */
    public static void openOnlineChatOut(Context context, String userCode, String userName, String headImage) {
        Intent intent = new Intent(context, OnlineChatActivity.class);
        intent.putExtra(ConfigKeys.selectType, CALL_TYPE_OUT);
        intent.putExtra(ConfigKeys.profileBasicCode, userCode);
        intent.putExtra(ConfigKeys.profileBasicName, userName);
        intent.putExtra(ConfigKeys.profileBasicUrl, headImage);
        context.startActivity(intent);
    }


    /**
     * Same as the full overload, without adding the new-task flag.
     */
    public static void openOnlineChatIn(Context context, String userCode, String userName, String headImage, int roomId, int appId, String userSign) {
        openOnlineChatIn(context,userCode,userName,headImage,roomId,appId,userSign,false);
    }

    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the given context is not an
     * Activity.
     */
    public static void openOnlineChatIn(Context context, String userCode, String userName, String headImage, int roomId, int appId, String userSign,
                                        boolean isNewTask){
        Intent intent = new Intent(context, OnlineChatActivity.class);
        intent.putExtra(ConfigKeys.selectType,CALL_TYPE_IN);
        intent.putExtra(ConfigKeys.profileBasicCode,userCode);
        intent.putExtra(ConfigKeys.profileBasicName, userName);
        intent.putExtra(ConfigKeys.profileBasicUrl, headImage);
        intent.putExtra(ConfigKeys.callRoomId,roomId);
        intent.putExtra(ConfigKeys.callAppId,appId);
        intent.putExtra(ConfigKeys.callUserSign,userSign);
        if (isNewTask){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * EventBus delivers call signals here on the main thread between the register call in onCreate
     * and the unregister call in onDestroy. Null events and events that arrive while the activity
     * is finishing are ignored. Every other event is matched against the signal types below, and a
     * type that matches none of them does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCallTypeEvent(CallSignalEvent event){
        if (event == null) {
            return;
        }

        if (isFinishing()){
            return;
        }

        // STOP and CANCEL show a message first and leave the room 3000 ms later so the user can
        // read it.
        if (event.getSignal().getSignalingType() == SignalingType.STOP.value()) {
            ShowTopErrMsg(R.string.call_stop);
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitRoom();
                }
            }, 3000);
        }else if (event.getSignal().getSignalingType() == SignalingType.CANCEL.value()) {
            ShowTopErrMsg(R.string.call_cancel);
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitRoom();
                }
            }, 3000);
        }else if (event.getSignal().getSignalingType() == SignalingType.OPEN_VIDEO.value()) {
            // The peer agreed to the video request, so the pending flag is cleared and local video
            // starts.
            isRequestVideoIng = false;
            openVideo();
        }else if (event.getSignal().getSignalingType() == SignalingType.REJECTED_VIDEO.value()){
            ShowTopErrMsg(R.string.call_request_video_de);
            isRequestVideoIng = false;
        }else if (event.getSignal().getSignalingType() == SignalingType.REQUEST_VIDEO.value()) {
            //对方请求打开视频
            SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3);
            // Confirming answers the peer with OPEN_VIDEO and starts local video here too;
            // cancelling answers with REJECTED_VIDEO and changes nothing locally.
            dialog.setMessageTextRes(R.string.call_request_video_de);
            dialog.setConfirmTextRes(R.string.accept);
            dialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(SweetAlertDialog dialog) {
                    callUserEvent(SignalingType.OPEN_VIDEO.value());
                    openVideo();
                }
            });
            dialog.setCancelTextRes(R.string.rejected);
            dialog.setCancelListener(new SweetAlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(SweetAlertDialog dialog) {
                    callUserEvent(SignalingType.REJECTED_VIDEO.value());
                }
            });
            dialog.setTitleTextRes(R.string.call_request_video_title)
                    .show();
        }else if (event.getSignal().getSignalingType() == SignalingType.ACCEPT.value()) {
            // The callee accepted an outgoing call, so this side joins with the credentials stored
            // by callUser, switches to the calling panel and starts the call timer.
            enterRoom(mAppId, mRoomId, mUserSign);

            //切换到通话界面
            clCalling.setVisibility(View.VISIBLE);
            clCallIn.setVisibility(View.GONE);
            clCallOut.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvCallTitle.setVisibility(View.GONE);
            //开始计时
            programStart = System.currentTimeMillis();
            isCalling = true;
        }else if (event.getSignal().getSignalingType() == SignalingType.GIFT_1.value()) {
            // Each GIFT signal opens a GiftDialog with the matching gift type for the peer.
            new GiftDialog(mContext, GiftTables.GiftType.Gift1.getType(), mUserCode, mUserName, mHeadImage, false).show();
        }else if (event.getSignal().getSignalingType() == SignalingType.GIFT_2.value()) {
            new GiftDialog(mContext, GiftTables.GiftType.Gift2.getType(), mUserCode, mUserName, mHeadImage, false).show();
        }else if (event.getSignal().getSignalingType() == SignalingType.GIFT_3.value()) {
            new GiftDialog(mContext, GiftTables.GiftType.Gift3.getType(), mUserCode, mUserName, mHeadImage, false).show();
        }else if (event.getSignal().getSignalingType() == SignalingType.GIFT_4.value()) {
            new GiftDialog(mContext, GiftTables.GiftType.Gift4.getType(), mUserCode, mUserName, mHeadImage, false).show();
        }else if (event.getSignal().getSignalingType() == SignalingType.GIFT_5.value()) {
            new GiftDialog(mContext, GiftTables.GiftType.Gift5.getType(), mUserCode, mUserName, mHeadImage, false).show();
        }else if (event.getSignal().getSignalingType() == SignalingType.VIOLATION.value()) {
            if (clWarning == null) {
                return;
            }
            if (isFinishing()){
                return;
            }
            // The warning hides itself after 10000 ms.
            clWarning.setVisibility(View.VISIBLE);
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clWarning.setVisibility(View.GONE);
                }
            }, 10000);
        }else if (event.getSignal().getSignalingType() == SignalingType.INTERRUPT.value()) {
            // 由于网络原因被中断
            if (isFinishing()) {
                return;
            }
            // A call interrupted by the network closes after 1500 ms, half the delay used for STOP
            // and CANCEL.
            ShowTopErrMsg(R.string.call_interrupted);
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitRoom();
                }
            }, 1500);
        }else if (event.getSignal().getSignalingType() == SignalingType.LACK_COINS.value()) {
            // 金币不足
            if (clLackCoins == null) {
                return;
            }
            // Stays visible until the user closes it with tvCloseTip; the call itself goes on.
            clLackCoins.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the Intent is checked, so signals arriving while the
        // permission prompt is open are still received; onDestroy unregisters even when the
        // activity finishes right away.
        EventBus.getDefault().register(this);
        if (!handleIntent() || mCallType == -1) {
            finish();
            return;
        }
        // When permissions are missing, initView waits for onRequestPermissionsResult instead.
        if (checkPermission()){
            initView();
        }

    }

    /**
     * 处理Intent
     */
    private boolean handleIntent() {
        // Copies every extra into the fields; a missing string extra keeps the "" default and a
        // missing int keeps 0. An outgoing call needs a non-empty code, name and head image. An
        // incoming call also needs a non-zero room and app id and a non-empty sign, so an incoming
        // Intent with roomId 0 returns false. Any other call type returns false.
        Intent intent = getIntent();
        if (intent != null) {
            mCallType = intent.getIntExtra(ConfigKeys.selectType,-1);
            if (intent.getStringExtra(ConfigKeys.profileBasicCode) != null) {
                mUserCode = intent.getStringExtra(ConfigKeys.profileBasicCode);
            }
            if (intent.getStringExtra(ConfigKeys.profileBasicName) != null) {
                mUserName = intent.getStringExtra(ConfigKeys.profileBasicName);
            }
            if (intent.getStringExtra(ConfigKeys.profileBasicUrl) != null) {
                mHeadImage = intent.getStringExtra(ConfigKeys.profileBasicUrl);
            }
            mRoomId = intent.getIntExtra(ConfigKeys.callRoomId,0);
            mAppId = intent.getIntExtra(ConfigKeys.callAppId,0);
            if (intent.getStringExtra(ConfigKeys.callUserSign) != null) {
                mUserSign = intent.getStringExtra(ConfigKeys.callUserSign);
            }


            if (mCallType == CALL_TYPE_OUT){
                return !TextUtils.isEmpty(mUserCode) && !TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mHeadImage);
            }
            if (mCallType == CALL_TYPE_IN && !TextUtils.isEmpty(mUserCode) && !TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mHeadImage)
                    && mRoomId != 0 && mAppId != 0 && !TextUtils.isEmpty(mUserSign)){
                return true;
            }
        }
        return false;
    }



    private void initRoom(){
        // Gets the process-wide TRTCCloud instance; exitRoom destroys it, so a new screen gets a
        // fresh one. The listener holds this activity only through a weak reference for its error
        // path.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TrtcListener(OnlineChatActivity.this));

        // 美颜风格三种: 0 ：光滑  1：自然  2：朦胧
        // 美颜级别，取值范围0 - 9；0表示关闭，9表示效果最明显。不在此范围内的值将会自动被处理。默认值:0
        // 美白级别，取值范围0 - 9；0表示关闭，9表示效果最明显。不在此范围内的值将会自动被处理。默认值:0
        TXBeautyManager manager = mTRTCCloud.getBeautyManager();
        manager.setBeautyStyle(1);
        manager.setBeautyLevel(5);//美颜
        manager.setWhitenessLevel(1);//美白


        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);


        // An outgoing call only contacts the server here. An incoming call stops CallService,
        // sends ACCEPT and joins at once, so the incoming screen accepts as soon as it opens and
        // the Accept button is already locked by its loading label.
        if (mCallType == CALL_TYPE_OUT){
            callUser();
        }else if (mCallType == CALL_TYPE_IN){
            stopService(new Intent(App.getApp(), CallService.class));
            //呼入
            tvAccept.setText(getString(R.string.loading));
            callUserEvent(SignalingType.ACCEPT.value());
            //加入通话
            enterRoom(mAppId,mRoomId,mUserSign);
        }
    }

    /**
     * 加入房间
     */
    private void enterRoom(int sdkAppId,int roomId,String userSig){
        // Joins the room as the current user, whose user code is the TRTC user id, with the anchor
        // role, and starts sending local audio right after; the video preview is started
        // separately by openVideo.
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();

        trtcParams.sdkAppId = sdkAppId;
        trtcParams.userId = App.getCurrentUser().getUsercode();
        trtcParams.roomId = roomId;
        trtcParams.userSig = userSig;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        mTRTCCloud.enterRoom(trtcParams, 0);

        mTRTCCloud.startLocalAudio(2);
    }

    /**
     * 退出房间
     */
    private void exitRoom(){
        // isStop is set first so CountingThread and the auto-cancel stop at their next check. The
        // listener is removed before leaving, so no more room callbacks reach this activity. When
        // exitRoom runs a second time, mTRTCCloud and mCountingThread are already null, so only
        // the instance destroy and another delayed finish happen.
        isStop = true;
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
        }

        if(mCountingThread != null){
            try{
                // Interrupting wakes the thread from its one-second sleep; it catches the
                // InterruptedException, sees isStop and leaves its loop.
                mCountingThread.interrupt();
            }catch (Exception e){

            }
            mCountingThread = null;
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();

        // The finish is delayed by 1000 ms, which leaves time for any toast or message shown just
        // before exitRoom to be seen.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                OnlineChatActivity.this.finish();
            }
        }, 1000);
    }


    /**
     * Does nothing after exitRoom has cleared mTRTCCloud. Otherwise it switches the button to its
     * "turn off" state and renders the local camera, chosen by mIsFrontCamera, into
     * mLocalVideoView.
     */
    private void openVideo(){
        if (mTRTCCloud != null){
            tvChangeCallType.setText(getString(R.string.turn_off));
            ivChangeCallType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_video_close));
            mTRTCCloud.startLocalPreview(mIsFrontCamera,mLocalVideoView.getVideoView());
            mLocalVideoView.show();
            ivChangeCamera.setVisibility(View.VISIBLE);
            ivVideoGold.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of openVideo: the button goes back to its "turn on" state, the preview stops and the
     * camera switch is hidden.
     */
    private void closeVideo(){
        if (mTRTCCloud != null){
            tvChangeCallType.setText(getString(R.string.turn_on));
            ivChangeCallType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_video_open));
            mTRTCCloud.stopLocalPreview();
            mLocalVideoView.hide();
            ivChangeCamera.setVisibility(View.GONE);
            ivVideoGold.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // This cancels a pending callUser request so its callbacks do not run after
        // destroy.
        if(cancelable!=null){
            cancelable.cancel();
        }
        // The local video view is torn down here instead of in exitRoom, so it stays valid until
        // the activity is really destroyed.
        if (mLocalVideoView != null){
            mLocalVideoView.destroy();
            mLocalVideoView = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key is swallowed so the call screen cannot be left this way
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A daemon thread that ticks about once a second until isStop is set. It computes the elapsed
     * values off the UI thread and posts the display updates and the wait checks to the UI thread.
     */
    private class CountingThread extends Thread{
        CountingThread(){
            this.setDaemon(true);
        }

        @Override
        public void run(){
            while(!isStop){
                // This value is shown only once isCalling is true, after programStart has been set
                // at connection time.
                final long duration = System.currentTimeMillis() - programStart;
                // For example, with waitTime at T and the tick at T + 300400 ms, integer division
                // gives 300, which equals waitTimeTips and shows the tip.
                final int waitTimeS = (int) ((System.currentTimeMillis() - waitTime)/1000);
                OnlineChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isCalling) {
                            tvTime.setText(formatTime(duration));
                        }
                        if (mCallType == CALL_TYPE_OUT){
                            // The tip fires only on a tick whose whole-second count matches
                            // exactly. The cancel fires once the limit is reached or passed.
                            if (waitTimeS == waitTimeTips && !isCalling){
                                Toast.makeText(OnlineChatActivity.this,getString(R.string.call_request_wait_tips),Toast.LENGTH_LONG).show();
                            }else if (waitTimeS >= waitTimeMax && !isCalling && !isStop){
                                // isStop is set before cancelling, so the loop ends and later
                                // ticks cannot send a second cancel.
                                isStop = true;
                                callCancelUser();
                            }
                        }
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Shows minutes and seconds, each taken modulo 60, and drops hours. For example, 3725000
         * ms is 3725 s, which gives 62 minutes modulo 60 = 2 and 5 seconds, shown as "02:05".
         */
        private String formatTime(long duration) {
            int second = (int) (duration / 1000 % 60);
            return String.format("%02d:%02d",
                    (int) (duration / 1000 / 60 % 60),
                    second);

        }
    }

    /**
     * Handles room callbacks. Only onError reaches the activity through the weak reference; the
     * other callbacks use the outer class's fields directly.
     */
    private class TrtcListener extends TRTCCloudListener {

        private WeakReference<OnlineChatActivity> activityRef;

        public TrtcListener(OnlineChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            OnlineChatActivity activity = activityRef.get();
            if (activity == null) return;
            // Every room error is shown to the user, but only error code -3301 ends the call.
            Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            if (errCode == -3301) {
                activity.exitRoom();
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            // Remote audio becoming available is the point where the call counts as connected: the
            // calling panel is shown and the timer starts. For an incoming call the counting
            // thread starts here; an outgoing call has already started it in callUser. Remote
            // audio going away is treated as the peer hanging up.
            if (available){
                //切换到通话界面
                clCalling.setVisibility(View.VISIBLE);
                clCallIn.setVisibility(View.GONE);
                clCallOut.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                tvCallTitle.setVisibility(View.GONE);
                //开始计时
                programStart = System.currentTimeMillis();
                isCalling = true;
                if (mCallType == CALL_TYPE_IN && mCountingThread != null) {
                    mCountingThread.start();
                }
            }else {
                Toast.makeText(OnlineChatActivity.this,getString(R.string.call_call_ended),Toast.LENGTH_LONG).show();
                mTRTCCloud.stopRemoteView(userId);
                exitRoom();
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (mTRTCCloud == null){
                return;
            }
            if (isDestroyed()){
                return;
            }
            if (isFinishing()){
                return;
            }

            // Only the peer's stream is rendered, with the avatar, name and title hidden. In any
            // other case, including a stream from a different user id, the avatar comes back and
            // the peer's view is stopped.
            if (mUserCode.equals(userId) && available) {
                sdvHeadimg.setVisibility(View.GONE);
                tvUserName.setVisibility(View.GONE);
                tvCallTitle.setVisibility(View.GONE);
                mTRTCCloud.startRemoteView(mUserCode,0,tcvvUserVideo);
            }else{
                sdvHeadimg.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.VISIBLE);
                tvCallTitle.setVisibility(View.VISIBLE);
                mTRTCCloud.stopRemoteView(mUserCode);
            }
        }
    }
}
