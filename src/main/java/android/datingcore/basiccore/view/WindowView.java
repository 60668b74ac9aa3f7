/*
 * Floating call panel that shows a caller's avatar and name and lets the user accept, decline or
 * swipe it away. setData stores the call details and refreshView draws them. Drawing waits until
 * the child views are bound on first attach, so data set earlier appears at that point. Decline
 * removes the float window through App, sends UserApi.cancelCall with the stored requestId and
 * stops CallService. Accept opens OnlineChatActivity with all stored fields, then removes the
 * window. The WindowManager and its LayoutParams are supplied by setWm and setWmParams and handed
 * back by the getters.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.CallService;
import android.datingcore.basiccore.ui.ac.OnlineChatActivity;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.DensityUtils;
import app.common.FrescoLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

/*
* 浮动窗口
* */
public class WindowView extends ConstraintLayout {
    private static final String TAG = WindowView.class.getSimpleName();
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private ImageView cancelButton;
    private ImageView acceptButton;
    private String userId;
    private String userName;
    private String avatarUrl;
    private Vibrator vibrator;
    private WindowManager windowManager;
    /**
     * Public, and also returned by getWmParams; setWmParams resets its x to 0 when storing it.
     */
    public WindowManager.LayoutParams windowParams;
    private boolean dismissed = false;
    private boolean active = false;
    private Context context;
    /**
     * Height of the system status bar in pixels, or 0 when the platform defines no
     * status_bar_height dimension.
     */
    private int statusBarHeight;
    //ScreenHeight
    private final int screenHeight;
    //ScreenWidth
    private final int screenWidth;
    /**
     * Raw screen Y of the last ACTION_DOWN; together with touchMoveY it gives the swipe distance
     * at ACTION_UP.
     */
    private float touchDownY;
    private float touchMoveY;
    private String sessionId;
    private int requestId;
    private int roomType;

    public WindowView(Context context) {
        this(context, null);
    }

    public WindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        statusBarHeight = getStatusBarHeight(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // bind views
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                bindViews();
                refreshView();
                removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    //cancel operator
    private void sendCancelRequest() {
        // The success, error and finish callbacks are all empty, so the panel does not react to
        // the result of the cancel request.
        UserApi.cancelCall(requestId, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data){}

            @Override
            public void onError(Throwable e, boolean hasData) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //status bar height
    private int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the android package has no status_bar_height dimen, and
        // that case falls through to returning 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }else {
            return 0;
        }
    }

    //bind object view
    private void bindViews() {
        avatarView = findViewById(R.id.ivUserAvatar);
        nameView = findViewById(R.id.tvUserName);
        cancelButton = findViewById(R.id.ivCancel);
        acceptButton = findViewById(R.id.ivAccept);

        //cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window removal is called first, then the server is asked to cancel
                // requestId, then CallService is stopped.
                App.getApp().removeFloatWindow();
                sendCancelRequest();
                //stop service
                Intent service = new Intent(getContext(), CallService.class);
                App.getApp().stopService(service);
            }
        });

        //accept button
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same fields stored by setData are passed to the chat screen, and the float
                // window is removed only after the activity start call.
                OnlineChatActivity.openOnlineChatIn(getContext(), userId, userName, avatarUrl, requestId, roomType, sessionId, true);
                App.getApp().removeFloatWindow();
            }
        });
    }

    //set data
    private void refreshView() {
        // Until bindViews has run, the views are null. Data from an early setData call is
        // therefore kept and drawn later by the attach listener.
        if(avatarView == null) {
            return;
        }
        FrescoLoader.loadIndexedImage(avatarView, avatarUrl, -1);
        nameView.setText(userName);
    }

    //render data
    public void setData(String userId, String userName, String url, int requestId, int roomType, String sessionId) {
        this.userId = userId;
        this.userName = userName;
        this.avatarUrl = url;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.roomType = roomType;
        refreshView();
    }

    //Vibrator
    public void startVibrate() {
        // The system Vibrator is fetched lazily and reused, so stopVibrate cancels the same
        // instance; calling stopVibrate before any start does nothing.
        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
        }
        // The pattern alternates wait and vibrate durations: wait 1 s, vibrate 1 s, wait 1 s,
        // vibrate 1 s. Repeat index 0 restarts it from the beginning until cancel().
        long [] pattern = {1000,1000,1000,1000};
        vibrator.vibrate(pattern,0);
    }

    //close vibrate
    public void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public WindowManager getWm() {
        return windowManager;
    }

    public WindowManager.LayoutParams getWmParams() {
        return windowParams;
    }

    //Window layout，the operate for user
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the point of touch
                touchDownY = event.getRawY();
                // Seeding touchMoveY with the down point makes a tap with no move measure 0, so it
                // never dismisses.
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // the point of touch
                touchMoveY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // distance
                float dis = touchDownY - touchMoveY;
                // Either direction counts because of Math.abs. For example, down at 900 px and
                // last move at 700 px gives 200, which dismisses when dp2px(50) is 150 px, while a
                // 100 px drag does not.
                if (Math.abs(dis)>DensityUtils.dp2px(50) ) {
                    App.getApp().removeFloatWindow();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, including ACTION_DOWN, so MOVE and UP keep arriving
        // for the swipe.
        return true;
    }

    public void setWm(WindowManager wm) {
        this.windowManager = wm;
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.windowParams = wmParams;
        // The offset is written on the passed params object itself, so the caller's reference sees
        // x set to 0 as well.
        wmParams.x= 0;
    }
}
