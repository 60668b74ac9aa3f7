/*
 * Collects a report about a target in two stages. First a list of seven reasons is shown. Tapping
 * one records reportType 1–7 and swaps the list for a panel with a text field and a submit button,
 * which is enabled only while the field has text. submitReport sends the target id, target type,
 * reason type and text through UserApi.reportUser, and shows loading and result messages through
 * the host BaseActivity. On success the dialog closes 1.5 s later. dismiss() cancels any request
 * still held in request.
 */
package android.datingcore.basiccore.ui.dg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.api.ResponseCallback;
import app.api.UserApi;

import app.config.ResultMessages;

import com.zalvora.transxapp.R;

import org.xutils.common.Callback;
import org.xutils.x;

public class ReportBlockDialog extends Dialog implements View.OnClickListener {
    private Context hostContext;
    LinearLayout itemListLayout;
    EditText reasonInput;
    LinearLayout submitLayout;
    private String targetId;
    /**
     * Handle of the report call in flight. It is kept so dismiss() can cancel it, and it is null
     * once dismissed.
     */
    Callback.Cancelable request;
    private int targetType;
    /**
     * -1 means no reason has been chosen yet; submitReport refuses to send in that case.
     */
    private int reportType=-1;
    private Button submitButton;
    View reportItemType1;
    View reportItemType2;
    View reportItemType3;
    View reportItemType4;
    View reportItemType5;
    View reportItemType6;
    View reportItemType7;
    private View rootView;
    public ReportBlockDialog(Context context, String targetId,int targetType){
        super(context, R.style.StarsDialog);
        hostContext = context;
        // The content view is set before initViews, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.dg_report_block);
        this.targetId = targetId;
        this.targetType = targetType;
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        // Both this call and the attribute change below make the window as wide as the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        wl.width = 1 * w;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.drawable.bg_null);
        rootView = findViewById(R.id.rlRoot);
        itemListLayout = (LinearLayout) findViewById(R.id.llReportItem);
        submitLayout = (LinearLayout) findViewById(R.id.llReportSubmit);
        reasonInput = (EditText) findViewById(R.id.etReportReason);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        reportItemType1 = findViewById(R.id.llReportItemType1);
        reportItemType2 = findViewById(R.id.llReportItemType2);
        reportItemType3 = findViewById(R.id.llReportItemType3);
        reportItemType4 = findViewById(R.id.llReportItemType4);
        reportItemType5 = findViewById(R.id.llReportItemType5);
        reportItemType6 = findViewById(R.id.llReportItemType6);
        reportItemType7 = findViewById(R.id.llReportItemType7);
        submitButton.setOnClickListener(this);
        reportItemType1.setOnClickListener(this);
        reportItemType2.setOnClickListener(this);
        reportItemType3.setOnClickListener(this);
        reportItemType4.setOnClickListener(this);
        reportItemType5.setOnClickListener(this);
        reportItemType6.setOnClickListener(this);
        reportItemType7.setOnClickListener(this);
        // Tapping the root area closes the dialog through onClick.
        rootView.setOnClickListener(this);

        // The dialog always opens on the reason list, with the submit panel hidden.
        itemListLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.GONE);

        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the field's length, so clearing the text disables it again.
                if(s.length() > 0){
                    submitButton.setEnabled(true);
                }else{
                    submitButton.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void submitReport(String reason){
        // Without a chosen reason, an error is shown and nothing is sent.
        if(reportType == -1){
            ((BaseActivity)hostContext).ShowTopErrMsg(R.string.reason_report_error);
            return;
        }
        ((BaseActivity)hostContext).ShowLoading(hostContext.getString(R.string.system_loading));
        // The returned handle is stored so that closing the dialog mid-request cancels it.
        request = UserApi.reportUser(targetId, targetType,reportType, reason, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                ((BaseActivity)hostContext).DismissLoading();
                // A non-success status shows the server error for that code and leaves the dialog
                // open for another try.
                if(response.getStatus() != ResultMessages.codeSucceed){
                    ((BaseActivity)hostContext).showSerErrorMsg(response.getStatus());
                }else{
                    ((BaseActivity)hostContext).ShowTopMsg(R.string.feedback_post_success);
                    // The dialog closes 1.5 s after the success message is shown, through the
                    // overriding dismiss().
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },1500);
                }
            }

            // On error, the loading indicator is removed, the error is shown and the dialog
            // stays open for another try.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((BaseActivity)hostContext).DismissLoading();
                ((BaseActivity)hostContext).ShowTopErrMsg(R.string.system_network_error);
            }

            // Nothing to do here; onSuccess and onError each remove the loading indicator
            // themselves.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds no behaviour beyond the default show.
     */
    @SuppressLint("NewApi")
    @Override
    public void show() {
        super.show();
    }

    /**
     * Every close path ends here, including the delayed close after success, so any pending
     * request is cancelled and cleared.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(request != null){
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The root view closes the dialog and the submit button sends the report. Each reason item
        // stores its number in reportType and switches to the submit panel. Once the list is
        // hidden, the chosen reason cannot be changed.
        switch (v.getId()){
            case R.id.rlRoot:
                dismiss();
                break;
            case R.id.btnSubmit:
                submitReport(reasonInput.getText().toString());
                break;
            case R.id.llReportItemType1:
                reportType = 1;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType2:
                reportType = 2;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType3:
                reportType = 3;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType4:
                reportType = 4;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType5:
                reportType = 5;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType6:
                reportType = 6;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llReportItemType7:
                reportType = 7;
                itemListLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
