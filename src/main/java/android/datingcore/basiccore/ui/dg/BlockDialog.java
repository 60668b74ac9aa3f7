/*
 * Shows a full-width dialog offering "block" or "block and report" for one target. "Block" asks
 * for confirmation in a SweetAlertDialog, then submitBlock calls UserApi.blockUser while the host
 * BaseActivity shows a loading indicator. On a success status it shows a message, posts
 * BlockedStatusEvent(true) on EventBus and dismisses after 1500 ms. "Block and report" opens a
 * ReportBlockDialog for the same target and closes this one. Tapping the root view closes the
 * dialog. The context has to be a BaseActivity, because every status message goes through a cast
 * to it.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.config.ResultMessages;

import com.zalvora.transxapp.R;

import event.BlockedStatusEvent;

import org.xutils.common.Callback;
import org.xutils.x;

public class BlockDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private Context context;
    /**
     * targetId is sent to blockUser and forwarded to ReportBlockDialog. targetType is only
     * forwarded.
     */
    private String targetId;
    private int targetType;
    TextView blockAndReportView,blockView;
    public BlockDialog(Context context, String targetId, int targetType) {
        super(context, R.style.StarsDialog);
        this.context = context;
        setContentView(R.layout.dg_block);
        this.targetId = targetId;
        this.targetType = targetType;
        setCancelable(true);
        initViews();
    }

    /**
     * Handle of the pending block request, kept so dismiss can cancel it.
     */
    Callback.Cancelable request;
    /**
     * Runs only after the user confirms in the SweetAlertDialog. The loading indicator is hidden
     * in both onSuccess and onError.
     */
    private void submitBlock(){
        ((BaseActivity)context).ShowLoading();
        request = UserApi.blockUser(targetId, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {
                ((BaseActivity)context).DismissLoading();
                // Any status other than codeSucceed shows the server error and leaves the dialog
                // open for another try.
                if(result.getStatus()!=ResultMessages.codeSucceed){
                    ((BaseActivity)context).ShowSerErrorTopMsg(result.getStatus());
                    return;
                }
                ((BaseActivity)context).ShowTopMsg(R.string.feedback_post_success);
                EventBus.getDefault().post(new BlockedStatusEvent(true));
                // The 1500 ms delay keeps the dialog up while the success message shows.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },1500);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity)context).DismissLoading();
                ((BaseActivity)context).ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initViews() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the full screen width in pixels, replacing the MATCH_PARENT set just above.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels * 1;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        rootView = findViewById(R.id.rlRoot);
        blockView = (TextView)findViewById(R.id.tvBlock);
        blockAndReportView = (TextView)findViewById(R.id.tvBlockAndReport);

        blockView.setOnClickListener(this);
        blockAndReportView.setOnClickListener(this);
        // rlRoot fills the dialog area, so tapping outside the two options closes it.
        rootView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // After the window closes, any block request still held is cancelled and cleared.
        super.dismiss();

        if(request!=null){
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBlock:
                SweetAlertDialog sw = new SweetAlertDialog(context, 3);
                sw.setMessageTextRes(R.string.block_context);
                sw.setConfirmTextRes(R.string.yes_block);
                sw.setCancelTextRes(R.string.cancel);
                sw.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(SweetAlertDialog dialog) {
                                submitBlock();
                            }
                        });
                sw.setTitleTextRes(R.string.block_title).show();
                break;
            case R.id.tvBlockAndReport:
                // The report dialog is shown before this one is dismissed, so the same target
                // carries over without a gap.
                new ReportBlockDialog(context,targetId,targetType).show();
                dismiss();
                break;
            case R.id.rlRoot:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
