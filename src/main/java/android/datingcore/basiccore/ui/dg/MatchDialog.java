/*
 * Full-width dialog announcing a match, showing the current user's avatar beside the matched
 * user's. The profile button opens a chat with that user and closes the dialog; the cancel text
 * only closes it. While the dialog is built, the host activity's drawing cache is turned on, and
 * dismiss turns it off again.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.FrescoLoader;
import app.common.ProfileFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

public class MatchDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private SimpleDraweeView myHeader, userHeader;
    private TextView userProfileButton, cancelButton;
    private String userName;
    private String userId;
    private String userAvatar;
    private int userGender;
    private boolean isNewMatch;


    public MatchDialog(Context context, String userId, String userName, String userAvater, int userGender) {
        this(context, false, userId, userName, userAvater, userGender);
    }

    /**
     * The context is cast to Activity here and to BaseActivity in onClick, so it must be a
     * BaseActivity; the shorter constructor passes false for cancelEnable.
     */
    public MatchDialog(Context context, boolean cancelEnable, String userId, String userName, String userAvater, int userGender) {
        super(context, R.style.StarsDialog);
        setContentView(R.layout.dg_match);
        this.context = context;
        this.activity = (Activity) context;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvater;
        this.isNewMatch = cancelEnable;
        this.userGender = userGender;

        initViews();
    }

    private void initViews() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // The width is set to the full screen width in pixels; the height stays wrap-content from
        // the setLayout call above.
        layoutParams.width = 1 * metrics.widthPixels;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_null);


        myHeader = (SimpleDraweeView) findViewById(R.id.sdvMyHeader);
        userHeader = (SimpleDraweeView) findViewById(R.id.sdvUserHeader);
        // The left avatar comes from the logged-in user's profile and gender; the right one uses
        // the avatar URL and gender passed in.
        FrescoLoader.loadImageWithRadius(this.myHeader, ProfileFormatter.getAvatarUrl(), false, App.getCurrentUser().getGender());
        FrescoLoader.loadImageWithRadius(this.userHeader, userAvatar, false, userGender);

        userProfileButton = (TextView) findViewById(R.id.btnUserProfile);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        userProfileButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Enables and builds the activity's drawing cache; dismiss disables it again, so the two
        // stay paired for each showing.
        View currentView = ((Activity) context).getWindow().getDecorView();
        currentView.setDrawingCacheEnabled(true);
        currentView.buildDrawingCache();
        currentView.getDrawingCache();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog is dismissed, so the cache is released whether the dialog closed
        // through cancel or otherwise.
        this.activity.getWindow().getDecorView().setDrawingCacheEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The chat is opened with the stored user id, name and gender, then cancel closes the
        // dialog.
        if (vId == R.id.btnUserProfile) {
            Bundle args = new Bundle();
            ((BaseActivity) context).openChat(context, userId, userName, userGender);
            cancel();
        } else if (vId == R.id.tvCancel) {
            cancel();
        }
    }
}
