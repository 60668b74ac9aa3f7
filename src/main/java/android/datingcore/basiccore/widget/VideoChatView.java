/*
 * A floating video panel added directly to the activity's window manager as its own application
 * window, holding the TXCloudVideoView from its inflated layout. The constructor sizes it to 90 x
 * 160 dp, adds it vertically centered at the left edge and hides it. show moves it to the
 * top-right corner before making it visible, and destroy removes the window. A move larger than a
 * third of the panel's size starts a drag that follows the finger, and lifting the finger snaps
 * the panel to the nearer side edge.
 */
package android.datingcore.basiccore.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.common.DensityUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalvora.transxapp.R;

public class VideoChatView extends RelativeLayout {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private int screenWidth;
    private int screenHeight;

    private int viewWidth;
    private int viewHeight;
    private int margin;

    private float downX;
    private float downY;

    private float rawX;
    private float rawY;

    private TXCloudVideoView videoView;

    private boolean dragging;

    public VideoChatView(final Activity activity) {
        super(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.widget_video_chat_view_layout, this);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        viewHeight = DensityUtils.dp2px(160);
        viewWidth = DensityUtils.dp2px(90);
        margin = DensityUtils.dp2px(20);

        screenWidth = DensityUtils.getScreenWidth(activity);
        screenHeight = DensityUtils.getScreenHeight(activity);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.y = (screenHeight - viewHeight) >> 1;

        windowManager.addView(this, layoutParams);

        videoView = view.findViewById(R.id.tvcVideo);

        hide();
    }

    private void snapToNearestEdge() {
        final int[] location = new int[2];
        getLocationOnScreen(location);


        // Compares the left edge with where it would sit if centered; on a 1080 px screen with a
        // 270 px wide view, x below 405 snaps left.
        if (location[0] < screenWidth / 2 - getWidth() / 2) {
            // snap to left
            snapToPosition(0);
        } else {
            // snap to right
            snapToPosition(1);
        }
    }

    private void updatePosition() {
        layoutParams.x = (int) (rawX - downX);
        // Keeps the finger at the same spot inside the panel, lifted by screenHeight / 25, which
        // is 96 px on a 2400 px tall screen.
        layoutParams.y = (int) (rawY - downY - (screenHeight / 25));
        windowManager.updateViewLayout(this, layoutParams);
    }

    // position: 0 left, 1 right, 3 top, 4 bottom
    private void snapToPosition(int position) {
        // Each case changes one axis and leaves the other as it is; positions other than 0, 1, 3
        // and 4 change nothing but still refresh the layout.
        switch (position) {
            case 0:
                layoutParams.x = margin;
                break;
            case 1:
                layoutParams.x = screenWidth - viewWidth - margin;
                break;
            case 3:
                layoutParams.y = margin;
                break;
            case 4:
                layoutParams.y = screenHeight - viewHeight - margin;
                break;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void destroy() {
        hide();
        // The window is detached immediately, so the view should not be shown or moved after this
        // call.
        windowManager.removeViewImmediate(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        // A visible panel keeps its place; a hidden one reappears one margin from the top and
        // right edges.
        if (isShown()) {
            return;
        }
        layoutParams.y = margin;
        snapToPosition(1);
        setVisibility(VISIBLE);
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        rawX = event.getRawX();
        rawY = event.getRawY();

        int eventaction = event.getAction();
        switch (eventaction) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Once dragging, every move follows the finger. Before that, the finger must
                // travel more than a third of the width or height, 30 dp sideways for the 90 dp
                // wide view, so taps leave the window in place.
                if (dragging) {
                    updatePosition();
                    dragging = true;
                } else if (Math.abs(downX - event.getX()) > (viewWidth / 3) ||
                        (Math.abs(downY - event.getY()) > (viewHeight / 3))) {
                    updatePosition();
                    dragging = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToNearestEdge();
                }
                dragging = false;
                downY = 0;
                downX = 0;
                break;
        }
        super.onTouchEvent(event);
        // Returning true consumes every event, so the view keeps receiving the moves and the
        // release of each gesture.
        return true;
    }

}
