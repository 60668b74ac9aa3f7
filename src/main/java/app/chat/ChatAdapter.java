/*
 * Fills list rows of a single layout that contains both left and right message panels, plus
 * sender, system-message, error and sending views. On every bind it wires the avatar to open the
 * peer's profile and puts a new loading indicator into the sending switcher. It also wires the
 * error icon to resend the message through the presenter, then hands the row to the message's own
 * bind to fill.
 */
package app.chat;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseListAdapter;
import android.datingcore.basiccore.app.BaseViewHolder;
import android.datingcore.basiccore.im.activity.ChatPresenter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.ChatMessage;

import com.apputils.arecyclerview.SimpleViewSwitcher;
import com.apputils.arecyclerview.progressindicator.AVLoadingIndicatorView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChatAdapter extends
        BaseListAdapter<ChatMessage, ChatAdapter.ChatViewHolder> {

    private final String TAG = "ChatAdapter";
    /**
     * Views are injected by their annotated ids, and the holder is then passed to
     * ChatMessage.bind, which fills them.
     */
    public class ChatViewHolder extends BaseViewHolder {

        @ViewInject(R.id.tvSenderNickname)
        public TextView sender;

        @ViewInject(R.id.tvSystemMessage)
        public TextView systemMessage;

        @ViewInject(R.id.ivSendError)
        public ImageView error;

        @ViewInject(R.id.svsSending)
        public SimpleViewSwitcher sending;

        @ViewInject(R.id.leftHeadImage)
        public SimpleDraweeView leftAvatar;
        @ViewInject(R.id.tvLeftDesc)
        public TextView leftDesc;
        @ViewInject(R.id.rlLeftMessage)
        public RelativeLayout leftMessage;
        @ViewInject(R.id.rlLeftPanel)
        public RelativeLayout leftPanel;

        @ViewInject(R.id.sdvRightHeadImage)
        public SimpleDraweeView rightAvatar;
        @ViewInject(R.id.tvRightDesc)
        public TextView rightDesc;
        @ViewInject(R.id.rlRightMessage)
        public RelativeLayout rightMessage;
        @ViewInject(R.id.rlRightPanel)
        public RelativeLayout rightPanel;

        public ChatViewHolder(View view) {
            super(view);
        }
    }

    /**
     * These peer details are set once in the constructor and reused by every row's avatar click.
     */
    private ChatPresenter actionListener;
    String peerId = "";
    String peerNickname = "";
    int peerSource = 0;

    public ChatAdapter(Context context, String peerId, String userNickname, int source,
            List<ChatMessage> list, ChatPresenter listener) {
        super(context, list);
        this.actionListener = listener;
        this.peerId = peerId;
        this.peerNickname = userNickname;
        this.peerSource = source;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.it_chat_message;
    }

    @Override
    protected ChatViewHolder createViewHolder(View view) {
        return new ChatViewHolder(view);
    }

    @Override
    protected void bindItem(ChatViewHolder viewHolder, final ChatMessage message,
            int position) {

        // The click casts the adapter's context to BaseActivity, so the adapter must be created
        // with such an activity as its context.
        viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openUserProfilePage(peerId, peerNickname, peerSource, true,
                        -1,
                        false);
            }
        });

        // A new indicator is built on every bind from the application context, so a recycled row
        // gets a replacement each time.
        AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(App.getApp());
        indicator.setIndicatorColor(ContextCompat.getColor(App.getApp(), R.color.progress_view_color));
        indicator.setIndicatorId(-1);
        viewHolder.sending.setView(indicator);

        // The message parameter is final so that this listener can capture it and resend that
        // row's data through the presenter.
        viewHolder.error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.sendMessage(message.getData());
            }
        });

        // This runs after the listeners and the indicator are set, so the message fills the
        // prepared views.
        message.bind(viewHolder, context);
    }


}
