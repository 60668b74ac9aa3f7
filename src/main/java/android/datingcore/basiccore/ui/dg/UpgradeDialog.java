/*
 * Shows a dialog 80% of the screen wide that offers an upgrade and photo verification, depending
 * on the current user's verify state. Everything is built in the constructor: state 2 gives the
 * verified title and hides the verify button, state 1 leaves the button visible but disabled with
 * a pending label, and otherwise the button is shown enabled. Each button dismisses the dialog
 * after starting its action.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.ui.ac.VerifyPhotoActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import vip.VipManager;

public class UpgradeDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private Button verifyButton;
    private Button upgradeButton;
    private ImageView closeButton;

    public UpgradeDialog(Context context) {
        super(context, R.style.StarsDialog);
        this.context = context;
        // The back key does not close it; only the two action buttons and the close icon do.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dg_upgrade, null));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a 1080 px wide screen the width becomes 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_null);
        titleView = (TextView) findViewById(R.id.tvTitle);
        verifyButton = (Button) findViewById(R.id.BtnVerify);
        // A null current user falls through to the unverified title with the verify button shown.
        if (App.getCurrentUser() != null && App.getCurrentUser().getVerifystate() == 2) {
            titleView.setText(R.string.verified_member_verified);
            verifyButton.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.verified_member);
            verifyButton.setVisibility(View.VISIBLE);
        }
        upgradeButton = (Button) findViewById(R.id.btnUpgrade);
        upgradeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                VipManager.getInstance().openUpgrade(context);
                dismiss();
            }
        });
        // The click casts context to BaseActivity, so the dialog must be built with such an
        // activity or the click throws ClassCastException.
        verifyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((BaseActivity)context).startActivity(new Intent(context, VerifyPhotoActivity.class));
                dismiss();
            }
        });
        // Checked after the buttons are wired; with state 2 the button is already hidden, so this
        // only has an effect for state 1.
        if (App.getCurrentUser() != null && App.getCurrentUser().getVerifystate() == 1) {
            verifyButton.setEnabled(false);
            verifyButton.setText(R.string.verify_pending);
        }
        closeButton = (ImageView) findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
