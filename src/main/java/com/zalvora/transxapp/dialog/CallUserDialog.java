/*
 * Full-width dialog that shows another user's avatar, nickname, gender label and badges together
 * with the current user's coin balance. It offers to start an online chat with that user. The
 * constructor stores the user data, registers with EventBus and then fills the views. Every click
 * goes through onClick: the root view and the close icon dismiss, the buy-coins text opens
 * recharge, and the call button checks the balance before opening OnlineChatActivity. While the
 * dialog is registered, each CoinsUpdatedEvent refreshes the displayed balance.
 */
package com.zalvora.transxapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.ac.OnlineChatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.FrescoLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import app.data.OptionLoader;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vip.VipManager;

import event.CoinsUpdatedEvent;

public class CallUserDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private ImageView closeButton;
    private SimpleDraweeView avatarView;
    private ImageView memberIcon;
    private ImageView verifiedIcon;
    private TextView nicknameAgeText;
    private TextView tipsText;
    private TextView tipsErrorText;
    private TextView buyCoinsText;
    private TextView genderText;
    private TextView coinsText;
    private Button callButton;

    private Context context;
    private String userId;
    private String nickname;
    private int gender;
    private String avatarUrl;
    private int memberLevel;
    private int verifyStatus;

    public CallUserDialog(Context context, String userId, String nickname, int gender, String avatarUrl, int memberLevel, int verifyStatus) {
        super(context, R.style.StarsDialog);

        // The layout is set first because initViews looks up its views with findViewById.
        setContentView(R.layout.dg_call_user);

        this.context = context;
        this.userId = userId;
        this.nickname = nickname;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.memberLevel = memberLevel;
        this.verifyStatus = verifyStatus;

        // Paired with r(this) in dismiss; any other way of closing leaves this dialog registered
        // with EventBus.getDefault().
        EventBus.getDefault().register(this);

        // Runs last because it reads the fields assigned above.
        initViews();
    }

    private void openRecharge() {
        VipManager.getInstance().openRecharge(context);
    }

    private void initViews() {

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Overrides the width with the full display width in pixels, on a background drawable
        // named bg_null.
        lp.width = (int) (1 * getContext().getResources().getDisplayMetrics().widthPixels);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        setCancelable(true);

        rootView = findViewById(R.id.vRoot);
        closeButton = findViewById(R.id.ivClose);
        avatarView  =findViewById(R.id.sdvImage);
        memberIcon = findViewById(R.id.ivMember);
        verifiedIcon = findViewById(R.id.ivVerified);
        nicknameAgeText = (TextView) findViewById(R.id.tvNicknameAndAge);
        tipsText = findViewById(R.id.tvTips);
        tipsErrorText = findViewById(R.id.tvTipsError);
        buyCoinsText = findViewById(R.id.tvBuyCoins);
        genderText = findViewById(R.id.tvGender);
        coinsText = findViewById(R.id.tvCoins);
        callButton = findViewById(R.id.btnCall);

        // Clicks on the root view dismiss the dialog, as the close icon does, unless a child view
        // consumes them first.
        rootView.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);
        buyCoinsText.setOnClickListener(this::onClick);
        callButton.setOnClickListener(this::onClick);

        // With no current user, the coin text keeps its value from the layout.
        if (App.getCurrentUser() != null) {
            coinsText.setText("x" + App.getCurrentUser().getNcoins());
        }

        // Only level 1 shows the member badge, and only verify status 2 shows the verified badge.
        if (memberLevel == 1)
            memberIcon.setVisibility(View.VISIBLE);
        else
            memberIcon.setVisibility(View.GONE);

        if (verifyStatus == 2)
            verifiedIcon.setVisibility(View.VISIBLE);
        else
            verifiedIcon.setVisibility(View.GONE);

        FrescoLoader.loadImageWithPlaceholder(avatarView, avatarUrl, gender);

        // The gender code is turned into a string, for example 2 becomes "2", and looked up in
        // option group 1001 to get the label shown.
        String genderStr = OptionLoader.findValueByLabel(1001, gender+"");
        genderText.setText(genderStr);

        nicknameAgeText.setText(nickname);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vRoot:
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvBuyCoins:
                openRecharge();
                break;
            case R.id.btnCall:
                // The error is hidden first so an earlier failure does not stay on screen. A
                // balance of 9 shows it again and keeps the dialog open, while 10 or more opens
                // the chat.
                tipsErrorText.setVisibility(View.GONE);
                if (App.getCurrentUser().getNcoins() < 10)
                    tipsErrorText.setVisibility(View.VISIBLE);
                else {
                    OnlineChatActivity.openOnlineChatOut(context, userId, nickname, avatarUrl);
                    // Dismissing here after opening the chat also unregisters the dialog from
                    // EventBus.
                    dismiss();
                }

                break;
        }
    }

    /**
     * MAIN thread mode makes setText run on the UI thread, whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDialogEvent(CoinsUpdatedEvent event) {
        if (App.getCurrentUser() != null) {
            coinsText.setText("x" + App.getCurrentUser().getNcoins());
        }
    }
}
