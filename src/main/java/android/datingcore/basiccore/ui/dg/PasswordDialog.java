/*
 * Asks the user to re-enter their password and checks it against the password stored on the
 * current app user. The eye icon on the input switches between hidden and visible text. The
 * forgot-password link closes the dialog and opens the reset page. Cancel and a correct entry both
 * close the dialog and report to the callback, through onComplete and onError respectively. The
 * dismiss override hides the keyboard on each of these paths.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.view.LineEditText;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;
import toast.ToastUtil;
import listeners.ActionCallback;

public class PasswordDialog extends Dialog {
    private Context context;
    private TextView titleText;
    private TextView contentText;
    private LineEditText passwordInput;
    private TextView forgotPasswordText;
    private Button confirmButton, cancelButton;
    private ActionCallback callback;

    /**
     * The context must be a BaseActivity, because the forgot link and dismiss both cast it.
     */
    public PasswordDialog(Context context, int title, int message, ActionCallback alertCallback) {
        super(context, R.style.StarsDialog);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
        this.callback = alertCallback;

        setCancelable(true);

        initViews(title, message);
    }

    private void initViews(int title, int message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setCanceledOnTouchOutside(true);
        View rootView = inflater.inflate(R.layout.dg_password, null);
        this.setContentView(rootView);

        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        contentText = (TextView) rootView.findViewById(R.id.tvContent);
        forgotPasswordText = (TextView) rootView.findViewById(R.id.tvFGPassword);
        passwordInput = (LineEditText) rootView.findViewById(R.id.letPassword);
        confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancle);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        layoutParams.width = (int) (0.8 * metrics.widthPixels);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_null);

        // A resource id of 0 leaves the layout's own title or message text in place.
        if (title != 0) titleText.setText(title);
        if (message != 0) contentText.setText(message);

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also closes the keyboard before the reset page opens.
                dismiss();
                ((BaseActivity) context).openPage("ResetPassword");
            }
        });

        passwordInput.setDrawableRightListener(new LineEditText.OnDrawableRightClickListener() {
            @Override
            public void onRightDrawableClick(View v, boolean show) {
                // show true swaps in the tinted show icon and a visible-password input type; false
                // restores the close icon and a masked input type. The bounds are set so the icon
                // keeps its natural size.
                if (show) {
                    Drawable drawableRight = context.getResources().getDrawable(R.drawable.show_password_show);
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    drawableRight.setColorFilter(ContextCompat.getColor(App.getApp(), R.color.theme_color), PorterDuff.Mode.SRC_IN);
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Drawable drawableRight = context.getResources().getDrawable(R.drawable.show_password_close);
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes first, then reports onComplete if a callback was given.
                dismiss();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                // Anything shorter than 6 characters is rejected with a toast and the dialog stays
                // open, e.g. "abc12" with 5 characters.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.makeText((Activity) context, context.getString(R.string.password_len_err), ToastUtil.ERROR).show();
                    return;
                }
                // The typed text is compared exactly with the current user's stored password; a
                // match closes the dialog and calls the callback's onError, while a mismatch shows
                // a toast and keeps it open.
                if (password.equals(App.getCurrentUser().getPassword())) {
                    dismiss();
                    if (callback != null) {
                        callback.onError();
                    }
                } else {
                    ToastUtil.makeText((Activity) context, context.getString(R.string.password_wrong), ToastUtil.ERROR).show();
                }
            }
        });

    }

    /**
     * Every close path goes through here, so the keyboard is closed before the window goes away.
     */
    @Override
    public void dismiss() {
        ((BaseActivity) context).closeKeyboard();
        super.dismiss();
    }
}
