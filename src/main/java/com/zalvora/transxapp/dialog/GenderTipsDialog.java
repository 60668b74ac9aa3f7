/*
 * Shows a non-cancelable, full-width tips dialog whose "got it" button stays disabled while it
 * counts down from 3 seconds. A Runnable posted through xUtils' x.task() with a 1000 ms delay
 * reposts itself on each tick, updates the button label and finally enables the button. Clicking
 * the enabled button dismisses the dialog.
 */
package com.zalvora.transxapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zalvora.transxapp.R;

import org.xutils.x;

public class GenderTipsDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private Button gotItButton;

    private Context context;

    private boolean canDismiss = false;

    private long secondsLeft = 3;

    public GenderTipsDialog(Context context) {
        super(context, R.style.StarsDialog);

        setContentView(R.layout.dg_gender_tips);
        this.context = context;

        setupViews();
    }

    private void setupViews() {

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (1 * getContext().getResources().getDisplayMetrics().widthPixels);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        // Back presses cannot close the dialog, so the button is the only way out.
        setCancelable(false);

        rootView = findViewById(R.id.vRoot);
        gotItButton = rootView.findViewById(R.id.btnGotIt);
        gotItButton.setOnClickListener(this::onClick);

        // The got_it string gets the suffix " (3s)" now and an empty suffix once the countdown
        // ends.
        gotItButton.setText(String.format(this.context.getString(R.string.got_it), " (" + secondsLeft + "s)"));
        gotItButton.setEnabled(false);
        // Count down once per second; the button is enabled when it reaches zero
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsLeft--;
                // Trace: after 1 s the label shows 2s, after 2 s it shows 1s, and after 3 s the
                // value reaches 0 and the button is enabled.
                if (secondsLeft > 0) {
                    gotItButton.setText(String.format(context.getString(R.string.got_it), " (" + secondsLeft + "s)"));
                    // Reposts this same Runnable, so the countdown state lives only in
                    // secondsLeft.
                    x.task().postDelayed(this,1000);
                } else {
                    gotItButton.setEnabled(true);
                    gotItButton.setText(String.format(context.getString(R.string.got_it), ""));
                    canDismiss = true;
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGotIt:
                this.dismiss();
                break;
        }
    }
}
