/*
 * Recording indicator that runs the microphone frame animation and counts seconds down from 30 on
 * x.task(). startSending resets and restarts both. cancelSending stops both and resets the count,
 * while stopAnimation stops only the animation.
 */
package android.datingcore.basiccore.view.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import org.xutils.x;

public class VoiceSendingView extends RelativeLayout {
    private AnimationDrawable micAnimation;
    private int countdown = 30;
    /**
     * Each tick lowers the count and shows it. The last label shown is 1s, because at 0 the task
     * neither updates the text nor reposts.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                timeText.setText(countdown + "s");
                x.task().postDelayed(countdownTask, 1000);
            }
        }
    };

    private TextView timeText;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_voice_sending, this);
        ImageView micImage = findViewById(R.id.ivMicrophone);
        timeText = findViewById(R.id.tvTime);
        micImage.setBackgroundResource(R.drawable.chat_animation_voice);
        // The animation is taken from the background just set, so start and stop act on that
        // drawable.
        micAnimation = (AnimationDrawable) micImage.getBackground();
    }

    public void cancelSending() {
        micAnimation.stop();
        countdown = 30;
        if (countdownTask != null)
            x.task().removeCallbacks(countdownTask);
    }

    public void stopAnimation() {
        micAnimation.stop();
    }

    public void startSending() {
        countdown = 30;
        timeText.setText(countdown + "s");
        micAnimation.start();
        // Removing first keeps repeated calls from running two countdowns at once.
        x.task().removeCallbacks(countdownTask);
        x.task().postDelayed(countdownTask, 1000);
    }
}
