/*
 * A bottom dialog where the user picks one of five gift types, sees their coin balance and sends
 * the chosen gift to the user code given in the Bundle. The constructors call setup, which
 * inflates the layout, reads the arguments, registers on EventBus and then calls initView to wire
 * every clickable view to onClick. Pressing the send view checks the balance against the
 * GiftTables cost, opening the recharge screen when it is short, and otherwise calls sendGift. A
 * successful send deducts the cost locally, records and dispatches a gift chat message, posts
 * GiftSentEvent, shows GiftDialog and dismisses. dismiss unregisters from EventBus and cancels any
 * pending request.
 */
package com.zalvora.transxapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ResponseCallback;
import app.api.UserApi;

import chat.ChatMessage;
import chat.GiftMessage;

import com.zalvora.transxapp.R;

import app.config.ConfigKeys;
import app.config.GiftTables;
import app.config.ResultMessages;

import helper.ConversationFactory;

import event.CoinsUpdatedEvent;

import event.GiftSentEvent;

import observer.MessageDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

import androidx.core.content.ContextCompat;

import vip.VipManager;

public class SendGiftDialog extends Dialog implements View.OnClickListener {

    /**
     * sendGift casts this to BaseActivity, so sending needs the dialog to be built with a
     * BaseActivity context or a ClassCastException follows.
     */
    protected Context context;
    /**
     * Null when the one-argument constructor is used; userCode then stays null, the selection
     * stays -1 and anonymous stays false.
     */
    protected Bundle args;
    private TextView coinsNumberText;
    private TextView buyCoinsText;
    private View sendGiftView,sendGiftOption1,sendGiftOption2,sendGiftOption3,sendGiftOption4,sendGiftOption5;
    private View rootView;
    /**
     * Handle of the in-flight send request; dismiss cancels it and clears it.
     */
    Callback.Cancelable pendingRequest;
    private String userCode;
    /**
     * -1 means no gift is chosen, and onClick then shows the gift_error toast instead of sending.
     */
    private int selectedGiftType = -1;
    /**
     * Read from the inputOnline key and passed unchanged to UserApi.sendGift.
     */
    private boolean anonymous;

    public SendGiftDialog(Context context) {
        super(context, R.style.StarsDialog);
        this.context = context;
        setup();
    }

    public SendGiftDialog(Context context, Bundle args) {
        super(context, R.style.StarsDialog);
        this.context = context;
        this.args = args;
        setup();

    }
    /**
     * selectGift calls this first so that at most one option ends up highlighted.
     */
    private void resetGiftBackgrounds() {
        sendGiftOption1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift));
        sendGiftOption2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift));
        sendGiftOption3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift));
        sendGiftOption4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift));
        sendGiftOption5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift));
    }
    private void openCoinRecharge(){
        VipManager.getInstance().openRecharge(context);
    }
    /**
     * The parameter shadows the field of the same name; setup passes the field, which already
     * holds the value from args.
     */
    private void initView(int selectedGiftType) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying by 1 keeps the full display width, so a 1080 px wide screen gives a 1080 px
        // wide dialog.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 1;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_null);
        setCancelable(true);
        rootView = findViewById(R.id.vRoot);
        coinsNumberText=findViewById(R.id.tvCoinsNumber);
        buyCoinsText=findViewById(R.id.tvBuyCoins);
        sendGiftView=findViewById(R.id.clSendGift);
        sendGiftOption1=findViewById(R.id.clSendGift1);
        sendGiftOption2=findViewById(R.id.clSendGift2);
        sendGiftOption3=findViewById(R.id.clSendGift3);
        sendGiftOption4=findViewById(R.id.clSendGift4);
        sendGiftOption5=findViewById(R.id.clSendGift5);
        // Every view below routes to the same onClick, which tells them apart by view id.
        rootView.setOnClickListener(this::onClick);
        sendGiftOption1.setOnClickListener(this::onClick);
        sendGiftOption2.setOnClickListener(this::onClick);
        sendGiftOption3.setOnClickListener(this::onClick);
        sendGiftOption4.setOnClickListener(this::onClick);
        sendGiftOption5.setOnClickListener(this::onClick);
        coinsNumberText.setOnClickListener(this::onClick);
        buyCoinsText.setOnClickListener(this::onClick);
        sendGiftView.setOnClickListener(this::onClick);
        Drawable drawable =  ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select);
        // selectGift below resets all five backgrounds, so this highlight only lasts when the
        // passed type is Gift4.
        sendGiftOption4.setBackground(drawable);
        // With no current user the label keeps its layout text; otherwise it reads as "x" plus the
        // balance, so 250 coins shows "x250".
        if(App.getCurrentUser() != null)
            coinsNumberText.setText("x"+App.getCurrentUser().getNcoins());
        selectGift(selectedGiftType);
    }
    private void sendGift() {
        ((BaseActivity) context).ShowLoading(context.getString(R.string.loading));
        // The cancelable is stored so dismiss can abort the request if the dialog closes first.
        pendingRequest = UserApi.sendGift(userCode, selectedGiftType, anonymous, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    ((BaseActivity) context).DismissLoading();
                    // The balance is reduced locally by the table cost and persisted; 100 coins
                    // and a cost of 30 leaves 70.
                    App.getCurrentUser().setNcoins(App.getCurrentUser().getNcoins()-GiftTables.getGiftCount(selectedGiftType));
                    App.saveCurrentUser();
                    // The gift type travels as a string; the message is added to the conversation
                    // for userCode and then handed to MessageDispatcher.
                    final ChatMessage giftMessage = new GiftMessage(userCode, selectedGiftType + "");
                    ConversationFactory.getConversation(userCode, System.currentTimeMillis()).addMessage(giftMessage.getData());
                    MessageDispatcher.getInstance().dispatch(giftMessage.getData(), false);
                    EventBus.getDefault().post(new GiftSentEvent(selectedGiftType));
                    new GiftDialog(context, selectedGiftType, "", "", "").show();
                    // Dismissing here also unregisters from EventBus and clears pendingRequest.
                    SendGiftDialog.this.dismiss();
                } else {
                    ((BaseActivity) context).showSerErrorMsg(responseEntity.getStatus());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity) context).DismissLoading();
                ((BaseActivity) context).ShowTopErrMsg(R.string.request_failed);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * A type matching none of the five, such as -1, is still stored but leaves every option
     * unhighlighted.
     */
    private void selectGift(int giftType){
        resetGiftBackgrounds();
        selectedGiftType=giftType;
        if(selectedGiftType==GiftTables.GiftType.Gift1.getType())
            sendGiftOption1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select));
        else if(selectedGiftType==GiftTables.GiftType.Gift2.getType())
            sendGiftOption2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select));
        else if(selectedGiftType==GiftTables.GiftType.Gift3.getType())
            sendGiftOption3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select));
        else if(selectedGiftType==GiftTables.GiftType.Gift4.getType())
            sendGiftOption4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select));
        else if(selectedGiftType==GiftTables.GiftType.Gift5.getType())
            sendGiftOption5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_send_gift_select));

    }
    /**
     * setContentView must run before initView, since initView looks views up by id; args are read
     * first so the initial selection is honoured.
     */
    protected void setup() {
        setContentView(R.layout.dg_send_gift);
        if (args != null) {
            userCode=args.getString(ConfigKeys.profileBasicCode,"");
            selectedGiftType=args.getInt(ConfigKeys.inputType,-1);
            anonymous=args.getBoolean(ConfigKeys.inputOnline,false);
        }
        // setup runs once per instance from the constructors, keeping this registration paired
        // with the unregister in dismiss.
        EventBus.getDefault().register(this);
        initView(selectedGiftType);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // Stops any send still in flight so its callback work is abandoned along with the dialog.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vRoot) {//Dismiss dialog box
            dismiss();
        } else if (id ==R.id.tvBuyCoins) {//Recharge
            openCoinRecharge();
        } else if (id ==R.id.clSendGift) {//Sending GIFT
            // Without a current user the click is ignored.
            if(App.getCurrentUser() == null)
                return;
            // Each branch compares the balance with the cost of the selected type; with 20 coins
            // and a cost of 50 the recharge screen opens and nothing is sent.
            if(selectedGiftType==GiftTables.GiftType.Gift1.getType()){
                if(App.getCurrentUser().getNcoins()<GiftTables.getGiftCount(GiftTables.GiftType.Gift1.getType()))
                {
                    openCoinRecharge();
                    return;
                }
            }
            else if(selectedGiftType==GiftTables.GiftType.Gift2.getType()){
                if(App.getCurrentUser().getNcoins()<GiftTables.getGiftCount(GiftTables.GiftType.Gift2.getType()))
                {
                    openCoinRecharge();
                    return;
                }
            }
            else if(selectedGiftType==GiftTables.GiftType.Gift3.getType()){
                if(App.getCurrentUser().getNcoins()<GiftTables.getGiftCount(GiftTables.GiftType.Gift3.getType()))
                {
                    openCoinRecharge();
                    return;
                }
            }
            else if(selectedGiftType==GiftTables.GiftType.Gift4.getType()){
                if(App.getCurrentUser().getNcoins()<GiftTables.getGiftCount(GiftTables.GiftType.Gift4.getType()))
                {
                    openCoinRecharge();
                    return;
                }
            }
            else if(selectedGiftType==GiftTables.GiftType.Gift5.getType()){
                if(App.getCurrentUser().getNcoins()<GiftTables.getGiftCount(GiftTables.GiftType.Gift5.getType()))
                {
                    openCoinRecharge();
                    return;
                }
            }
            // Reached only when the balance covers the cost or no gift is selected; -1 gives the
            // toast.
            if(selectedGiftType==-1)
                Toast.makeText(context, R.string.gift_error, Toast.LENGTH_LONG).show();
            else
                sendGift();
        } else if (id ==R.id.clSendGift1) {//gift1
            selectGift(GiftTables.GiftType.Gift1.getType());
        } else if (id ==R.id.clSendGift2) {//gift2
            selectGift(GiftTables.GiftType.Gift2.getType());
        } else if (id ==R.id.clSendGift3) {//gift3
            selectGift(GiftTables.GiftType.Gift3.getType());
        } else if (id ==R.id.clSendGift4) {//gift4
            selectGift(GiftTables.GiftType.Gift4.getType());
        } else if (id ==R.id.clSendGift5) {//gift5
            selectGift(GiftTables.GiftType.Gift5.getType());
        }
    }
    /**
     * Runs on the main thread because it updates a TextView; each CoinsUpdatedEvent refreshes the
     * balance label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDialogEvent(CoinsUpdatedEvent event) {
        if(App.getCurrentUser() != null)
            coinsNumberText.setText("x"+ App.getCurrentUser().getNcoins());
    }


}
