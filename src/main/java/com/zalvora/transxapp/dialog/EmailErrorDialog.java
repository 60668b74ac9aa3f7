/*
 * BaseDialog for an email error. It reads the address from the "EMAIL" argument, lays itself out
 * at full screen width and shows a formatted message in which parts are colored with the theme
 * color. initView reads the email, sets up the window and calls initViews, which wires the buttons
 * and then builds the styled text. The email must be read before setupLinkText runs. The
 * forgot-password button dismisses the dialog and asks the hosting BaseActivity to open the
 * "ResetPassword" page.
 */
package com.zalvora.transxapp.dialog;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

public class EmailErrorDialog extends BaseDialog {


    private ImageView closeButton;
    private Button forgotPasswordButton;
    private TextView connectText;

    private String email;

    public EmailErrorDialog(Context context, Bundle arguments) {
        super(context, arguments);
    }


    /**
     * Colors the first and the last "TransG" (6 characters each) and the email inside the
     * formatted text. If "TransG" occurs once, both spans cover the same range. If "TransG" or the
     * email is missing, indexOf returns -1 and setSpan throws.
     */
    private void setupLinkText() {


        String text = String.format(context.getString(R.string.label_email_error_title_de), email);
        SpannableString str = new SpannableString(text);

        // Each span gets a null listener, so it only changes how the text is drawn and does
        // nothing when tapped.
        str.setSpan(new LinkSpan(null), text.indexOf("TransG"), text.indexOf("TransG") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new LinkSpan(null), text.lastIndexOf("TransG"), text.lastIndexOf("TransG") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new LinkSpan(null), text.indexOf(email), text.indexOf(email) + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        connectText.setText(str);
        // LinkMovementMethod is what lets ClickableSpans receive taps, and the transparent
        // highlight stops tapped text from showing a colored background.
        connectText.setMovementMethod(LinkMovementMethod.getInstance());
        connectText.setHighlightColor(ContextCompat.getColor(App.getApp(), R.color.transparent));
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.ivClose);
        forgotPasswordButton = (Button) findViewById(R.id.btnForgotPw);
        connectText = (TextView) findViewById(R.id.tvConnect);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to BaseActivity, so this dialog must be created with a
                // BaseActivity as its context.
                dismiss();
                ((BaseActivity)context).openPage("ResetPassword");
            }
        });

        setupLinkText();
    }

    @Override
    protected void initView() {
        // A missing "EMAIL" argument leaves email null, and setupLinkText then throws when it
        // searches for it.
        email = arguments.getString("EMAIL");

        setContentView(R.layout.dg_email_error);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (1 * getContext().getResources().getDisplayMetrics().widthPixels);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        setCancelable(true);

        initViews();
    }

    /**
     * Returns a color resource id, not a color; LinkSpan resolves it each time it draws.
     */
    public int getThemeColor() {
        return R.color.theme_color_vice;
    }

    /**
     * Declared as an inner class so that updateDrawState can call the enclosing dialog's
     * getThemeColor.
     */
    class LinkSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline first, then both are replaced
            // here.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(App.getApp(), getThemeColor()));
        }
    }
}
