/*
 * Builds the whole dialog in its constructor, which fills two variants of one layout. The gift's
 * name and icon are looked up from giftType. An empty userCode then selects the sent variant, and
 * a present one the received variant. One click handler serves both the avatar and the confirm
 * button. Any click closes the dialog, and a click on the avatar may first open the sender's
 * profile.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.FrescoLoader;
import app.common.IconResolver;
import app.config.GiftTables;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

/**
 * Shows a gift: one received from a user (their avatar and name, which open their profile when
 * openProfile allows it), or, without a user, one just sent.
 */
public class GiftDialog extends Dialog implements View.OnClickListener {
    private final String userCode;
    private final String userName;
    private final boolean openProfile;
    private final Context ownerContext;

    public GiftDialog(Context context, int giftType, String userCode, String userName, String imageUrl) {
        // The short constructor always allows opening the profile.
        this(context, giftType, userCode, userName, imageUrl, true);
    }

    public GiftDialog(Context context, int giftType, String userCode, String userName, String imageUrl, boolean openProfile) {
        super(context, R.style.StarsDialog);
        setContentView(R.layout.dg_gift);
        // The dialog spans the full screen width and is only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.userCode = userCode;
        this.userName = userName;
        this.openProfile = openProfile;
        this.ownerContext = context;

        String giftName = GiftTables.getGiftName(giftType);
        ((ImageView) findViewById(R.id.ivGiftIcon)).setImageResource(IconResolver.getGiftIcon(giftType));
        TextView tvGiftName = findViewById(R.id.tvGiftName);
        SimpleDraweeView sdvHeadImage = findViewById(R.id.sdvHeadImage);
        TextView tvNickname = findViewById(R.id.tvNickname);
        // A null or empty userCode hides the avatar and name. It also leaves the avatar without a
        // click listener, so openProfile has no effect in this variant.
        if (TextUtils.isEmpty(userCode)) {
            tvGiftName.setText(context.getString(R.string.gift_message_body_me, giftName));
            sdvHeadImage.setVisibility(View.GONE);
            tvNickname.setVisibility(View.GONE);
        } else {
            tvGiftName.setText(context.getString(R.string.gift_message_body, giftName));
            // The avatar is loaded with corner radius 0.
            FrescoLoader.loadImageWithRadius(sdvHeadImage, imageUrl, false, 0);
            tvNickname.setText(userName);
            sdvHeadImage.setOnClickListener(this);
        }
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A profile opens only when all three hold: the tap is on the avatar, openProfile is true,
        // and the dialog was built with a BaseActivity context. A dialog built from any other
        // context just closes.
        if (v.getId() == R.id.sdvHeadImage && openProfile && ownerContext instanceof BaseActivity)
            ((BaseActivity) ownerContext).openUserProfilePage(userCode, userName, 0, true, -1, false);
        // Every click dismisses the dialog, whether or not a profile was opened.
        dismiss();
    }
}
