/*
 * Shows a bottom-anchored, full-width dialog with one text field for writing a reply. The hint
 * joins the reply label with the caller's hint text. The send button passes non-empty text to the
 * listener and closes the dialog. The soft keyboard is opened shortly after the views are built
 * and closed in dismiss(), both through BaseActivity, so the context must be a BaseActivity.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.BaseActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalvora.transxapp.R;

import org.xutils.x;

import listeners.ReplyListener;

public class PostReplyDialog extends Dialog{

    private Button sendButton;
    private EditText input;
    private Context hostContext;
    private ReplyListener listener;

    public PostReplyDialog(Context context, String hint){
        super(context,R.style.StarsDialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        hostContext = context;
        setCancelable(true);
        initViews(hint);
    }

    private void initViews(String hint) {
        // Example: if the label is "Reply" and the hint is "user", the hint reads "Reply user :".
        String localHint = hostContext.getString(R.string.reply)+" "+hint+" :";
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dg_post_reply, null);

        setContentView(v);
        input = (EditText)v.findViewById(R.id.etContext);
        input.setHint(localHint);
        sendButton = (Button)v.findViewById(R.id.btnSend);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int w = hostContext.getResources().getDisplayMetrics().widthPixels;
        int width = 1 * w;
        wl.width = width;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.drawable.bg_null);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open. Whitespace still counts as
                // text.
                if(!TextUtils.isEmpty(input.getText().toString())){
                    if(listener != null){
                        listener.onReply(input.getText().toString());
                    }
                    dismiss();
                }
            }
        });

        // Posted with a 10 ms delay rather than run directly, so the keyboard request runs after
        // the constructor has returned.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity)hostContext).showKeyboard(input);
            }
        },10);
    }

    /**
     * Every close goes through here, including the send path, so the keyboard is hidden before the
     * window goes away.
     */
    @Override
    public void dismiss() {
        ((BaseActivity)hostContext).closeKeyboard();
        super.dismiss();
    }

    /**
     * With no listener set, send only closes the dialog.
     */
    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }
}
