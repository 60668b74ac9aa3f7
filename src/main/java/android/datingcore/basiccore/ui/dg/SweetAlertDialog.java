/*
 * Shows a modal alert whose body depends on an integer type: 1 shows the error frame, 2 the
 * success frame with its tick and mask animations, 3 the warning frame with a red confirm button,
 * 4 a custom image, and 5 a progress frame with the confirm button hidden. The text, image and
 * visibility setters store their value and apply it only once onCreate has looked up the views,
 * and onCreate then replays the stored values, so setters may be called before show. onStart plays
 * the modal entry animation and the type animation. cancel plays the exit animation before closing
 * through the superclass.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.view.ProgressWheel;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import java.util.List;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private FrameLayout errorFrame;
    private FrameLayout successFrame;
    private FrameLayout progressFrame;
    private FrameLayout warningFrame;
    private ImageView errorX;
    private View maskLeft;
    private View maskRight;
    private ImageView imageView;
    private SuccessTickView successTick;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Created with the context here and given the ProgressWheel view in onCreate.
     */
    private ProgressWheelConfig progressHelper;

    private Drawable customImage;
    private boolean showCancel;
    private boolean showMessage;
    private String titleText;
    private String messageText;
    private String confirmText;
    private String cancelText;
    private int type;
    /**
     * Set by startDismissAnimation and read when the exit animation ends, to choose between the
     * superclass cancel and dismiss.
     */
    private boolean cancelOnExit;

    private ButtonClickListener confirmListener;
    private ButtonClickListener cancelListener;

    /*
    * Animation
    * */
    private Animation errorInAnim;
    private AnimationSet errorXInAnim;
    private AnimationSet successMaskAnim;
    private Animation successBowAnim;
    private AnimationSet modalInAnim;
    private AnimationSet modalOutAnim;
    private Animation overlayFadeAnim;

    public SweetAlertDialog(Context context, int type) {
        super(context, R.style.alert_dialog);
        this.context = context;
        // By default neither the back key nor an outside touch closes the alert;
        // setCancelableOption can change only the first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressHelper = new ProgressWheelConfig(context);
        this.type = type;
        errorInAnim = AnimationLoader.load(getContext(), R.anim.dg_error_in);
        errorXInAnim = (AnimationSet) AnimationLoader.load(getContext(), R.anim.dg_error_x_in);

        // 旧系统上去掉其中的透明度动画
        if (Build.VERSION.SDK_INT <= 10) {
            // The loop finds the index of the first AlphaAnimation in the set; if there is none, i
            // ends equal to the size and nothing is removed. At most that one child is dropped.
            List<Animation> l = errorXInAnim.getAnimations();
            int i = 0;
            for (i = 0; i < l.size() && !(l.get(i) instanceof AlphaAnimation); i++)
                ;
            if (i < l.size()) {
                l.remove(i);
            }
        }
        //旋转动画
        successBowAnim = AnimationLoader.load(getContext(), R.anim.dg_success_bow_roate);
        successMaskAnim = (AnimationSet) AnimationLoader.load(getContext(), R.anim.dg_success_mask);

        modalInAnim = (AnimationSet) AnimationLoader.load(getContext(), R.anim.dg_modal_in);
        modalOutAnim = (AnimationSet) AnimationLoader.load(getContext(), R.anim.dg_modal_out);

        modalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content stays hidden after the exit animation; onStart makes it visible
                // again.
                contentView.setVisibility(View.GONE);
                // The close is posted rather than run inside the animation callback, and it calls
                // the superclass methods directly because the overridden cancel would start the
                // exit animation again.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // dialog dismiss without animation
                        if (cancelOnExit)
                            SweetAlertDialog.super.cancel();
                        else
                            SweetAlertDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //背景透明度变化
        overlayFadeAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Window alpha follows 1 - interpolatedTime, fading from opaque to transparent
                // over 120 ms.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        overlayFadeAnim.setDuration(120);
    }

    private void showType(int type, boolean force) {
        this.type = type;
        // Before onCreate the views have not been looked up, so only the type is stored and
        // onCreate applies it later.
        if (contentView != null) {
            // force is true when called from onCreate: the fresh layout needs no reset, and
            // onStart plays the animations instead.
            if (!force)
                resetViews();
            switch (this.type) {
                case 1:
                    errorFrame.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Also starts the first two children of successMaskAnim on the two masks, so
                    // that set must hold at least two animations.
                    successFrame.setVisibility(View.VISIBLE);
                    // initial rotate layout of success mask
                    maskLeft.startAnimation(successMaskAnim.getAnimations().get(0));
                    maskRight.startAnimation(successMaskAnim.getAnimations().get(1));
                    break;
                case 3:
                    confirmButton.setBackgroundResource(R.drawable.dg_red_btn);
                    warningFrame.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    setCustomImage(customImage);
                    break;
                case 5:
                    progressFrame.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    break;
            }
            if (!force)
                startTypeAnimation();
        }
    }

    private void startDismissAnimation(boolean cancelMode) {
        // The mode is recorded before the animation starts because the end listener reads it.
        cancelOnExit = cancelMode;
        contentView.startAnimation(modalOutAnim);
    }

    private void startTypeAnimation() {
        // Only types 1 and 2 have entry animations; the other types appear without one.
        if (type == 1) {
            errorFrame.startAnimation(errorInAnim);
            errorX.startAnimation(errorXInAnim);
        } else if (type == 2) {
            successTick.playSuccessAnimation();
            maskRight.startAnimation(successBowAnim);
        }
    }

    /**
     * Hides every type frame, restores the confirm button to visible with the blue background, and
     * stops running animations, so a new type starts from a neutral state.
     */
    private void resetViews() {
        imageView.setVisibility(View.GONE);
        errorFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        progressFrame.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.dg_blue_btn);
        errorFrame.clearAnimation();
        errorX.clearAnimation();
        successTick.clearAnimation();
        maskLeft.clearAnimation();
        maskRight.clearAnimation();
    }

    @Override
    public void cancel() {
        startDismissAnimation(true);
    }

    @Override
    public void dismiss() {
        // Goes straight to the superclass, so closing here, and from onClick, skips the exit
        // animation.
        super.dismiss();
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public SweetAlertDialog setCancelableOption(Boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public SweetAlertDialog setCancelListener(ButtonClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelTextRes(int resid) {
        cancelText = context.getString(resid);
        // Non-null text also makes the cancel button visible; null leaves whatever visibility the
        // layout or setCancelVisible gave it.
        if (cancelButton != null && cancelText != null) {
            setCancelVisible(true);
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null && cancelText != null) {
            setCancelVisible(true);
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public SweetAlertDialog setConfirmListener(ButtonClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmTextRes(int resid) {
        confirmText = context.getString(resid);
        // Unlike the cancel text, confirm text never changes the button's visibility.
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The alert is dismissed before the listener runs, so listeners receive a dialog that is
        // already closing; a click from any other view only dismisses.
        this.dismiss();
        if (v.getId() == R.id.btnCancel) {
            if (cancelListener != null) {
                cancelListener.onButtonClick(this);
            }
        } else if (v.getId() == R.id.btnConfirm) {
            if (confirmListener != null) {
                confirmListener.onButtonClick(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_alert);
        // The window's content frame wraps the whole layout, so the entry and exit animations move
        // the entire alert.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvContent);
        errorFrame = (FrameLayout) findViewById(R.id.flError);
        errorX = (ImageView) errorFrame.findViewById(R.id.ivError);
        successFrame = (FrameLayout) findViewById(R.id.frSuccess);
        progressFrame = (FrameLayout) findViewById(R.id.frProgress);

        successTick = (SuccessTickView) successFrame.findViewById(R.id.stSuccess);
        maskLeft = successFrame.findViewById(R.id.vMaskLeft);
        maskRight = successFrame.findViewById(R.id.vMaskRight);

        imageView = (ImageView) findViewById(R.id.ivImage);
        warningFrame = (FrameLayout) findViewById(R.id.frWarning);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        progressHelper.setProgressWheel((ProgressWheel) findViewById(R.id.progressWheel));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The progress type hides the title view, although setTitleText below still sets its text.
        if (type == 5) {
            titleView.setVisibility(View.GONE);
        }

        // Replays the values given to setters before creation now that the views exist.
        setTitleText(titleText);
        setMessageText(messageText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        // force true sets up the type's views without a reset or animation; onStart plays the
        // animation.
        showType(type, true);
    }

    @Override
    protected void onStart() {
        // Undoes the GONE left by an earlier exit animation when the alert is shown again.
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(modalInAnim);
        startTypeAnimation();
    }

    // Title
    public SweetAlertDialog setTitleTextRes(int resid) {
        titleText = context.getString(resid);
        if (titleView != null && titleText != null) {
            titleView.setText(titleText);
        }
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null && titleText != null) {
            titleView.setText(titleText);
        }
        return this;
    }

    //Content
    public SweetAlertDialog setMessageTextRes(int resid) {
        messageText = context.getString(resid);
        if (messageView != null && messageText != null) {
            // Non-null message text also turns the message view visible.
            setMessageVisible(true);
            messageView.setText(messageText);
        }
        return this;
    }

    public SweetAlertDialog setMessageText(String text) {
        messageText = text;
        if (messageView != null && messageText != null) {
            setMessageVisible(true);
            messageView.setText(messageText);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        customImage = drawable;
        // A null drawable is stored but leaves the image view unchanged; type 4 reapplies the
        // stored drawable in showType.
        if (imageView != null && customImage != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(customImage);
        }
        return this;
    }

    public SweetAlertDialog setCancelVisible(boolean visible) {
        showCancel = visible;
        if (cancelButton != null) {
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setMessageVisible(boolean visible) {
        showMessage = visible;
        if (messageView != null) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Callback shared by both buttons; it receives this alert after it has been dismissed.
     */
    public interface ButtonClickListener {
        void onButtonClick(SweetAlertDialog dialog);
    }
}
