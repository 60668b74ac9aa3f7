/*
 * Chat input bar that switches between text, voice, emoticon and more panels and forwards user
 * actions to the ChatView given to setChatView. switchInputMode is the one path that changes mode:
 * hideCurrentPanel undoes the old mode, then the new mode's views are shown. For voice, a press on
 * the hold-to-talk label starts recording and a one-second countdown on x.task().
 * updateVoiceButton tells chatActions when recording starts and ends. A TextWatcher keeps hasText
 * current, and updateSendButton swaps the add and send buttons. Focus, voice touches and the send
 * button call chatActions without a null check, so setChatView must come first.
 */
package android.datingcore.basiccore.view.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.transxapp.R;

import java.io.IOException;
import java.io.InputStream;

import androidx.core.content.ContextCompat;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import contract.ChatView;

import listeners.BooleanCallback;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private Context context;
    private Button sendButton;
    private ImageButton addButton;
    private RelativeLayout voiceButton;
    private RelativeLayout keyboardButton;
    private LinearLayout textPanel;
    private LinearLayout morePanel;
    private TextView voicePanelText;
    private LinearLayout emoticonPanel;
    /**
     * True when the edit text holds at least one character; onTextChanged keeps it current and
     * updateSendButton reads it.
     */
    private boolean hasText;
    private final int maxTextLength = 100;
    /**
     * Start value of the countdown in one-second ticks: tick n leaves 30 - n, so recording is
     * forced off on tick 30, about 30 seconds after the press.
     */
    private final int maxRecordSeconds = 30;
    /**
     * Set after the first loadEmoticons call, so the 35 icons are built only once.
     */
    private boolean emoticonsLoaded;
    /**
     * Set by setOpenPanel. While true, text changes no longer swap the add and send buttons, and
     * the add button click does nothing.
     */
    private boolean panelOpen;
    private EditText inputEditText;
    private int countdown = 0;
    /**
     * False from a press until the recording ends; updateVoiceButton does nothing while it is
     * true. As a result, the end of recording is signalled once, whether the timer or the release
     * comes first.
     */
    private boolean touchIdle = true;
    private boolean recording;
    /**
     * Set on ACTION_OUTSIDE. It suppresses endSendVoice on release and is cleared on the next
     * press.
     */
    private boolean cancelVoice = false;
    /**
     * Kept so a new press can remove the previous pending tick before posting its own.
     */
    private Runnable countdownTask;

    private ChatView chatActions;

    //input
    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }

    /**
     * Starting at NONE lets the first switchInputMode call go through, and hideCurrentPanel then
     * has nothing to hide.
     */
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_chat_input, this);
        initViews();
    }

    private boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void initViews() {
        textPanel = findViewById(R.id.llTextPanel);
        addButton = findViewById(R.id.ibtnAdd);
        addButton.setOnClickListener(this);

        sendButton = findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);

        voiceButton = findViewById(R.id.rlVoice);
        voiceButton.setOnClickListener(this);

        morePanel = findViewById(R.id.llMorePanel);

        LinearLayout photoButton = findViewById(R.id.btnPhoto);
        photoButton.setOnClickListener(this);

        LinearLayout videoButton = findViewById(R.id.llVideo);
        videoButton.setOnClickListener(this);

        LinearLayout giftView = findViewById(R.id.llGift);
        LinearLayout videoCallView = findViewById(R.id.btn_call);
        // Gift and call entries are shown or hidden by boolean resources. The call view is
        // null-checked because findViewById returns null when the layout has no btn_call.
        if (context.getResources().getBoolean(R.bool.feature_add_gift)) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.GONE);
        }
        if (videoCallView != null) {
            if (context.getResources().getBoolean(R.bool.feature_add_online_call)) {
                videoCallView.setVisibility(View.VISIBLE);
            } else {
                videoCallView.setVisibility(View.GONE);
            }
        }
        giftView.setOnClickListener(this);
        if (videoCallView != null)
            videoCallView.setOnClickListener(this);

            // hasText is still false here because it is computed further down, so the add button
            // shows and send is hidden and disabled.
            updateSendButton();

        if (panelOpen) {
            morePanel.setVisibility(VISIBLE);
            sendButton.setVisibility(VISIBLE);
            addButton.setVisibility(GONE);
        }
        keyboardButton = findViewById(R.id.rlKeyboard);
        keyboardButton.setOnClickListener(this);

        voicePanelText = findViewById(R.id.tvVoicePanel);

        //voice
        voicePanelText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // A press starts recording and the countdown, and a release ends it.
                // ACTION_OUTSIDE marks the gesture cancelled and asks chatActions to show the
                // cancel state. Returning true keeps the rest of the gesture coming.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recording = true;
                        touchIdle = false;
                        cancelVoice = false;
                        updateVoiceButton();
                        startCountdown();
                        break;
                    case MotionEvent.ACTION_UP:
                        recording = false;
                        updateVoiceButton();
                        // touchIdle is set after updateVoiceButton so that call still sees an
                        // active touch and can signal the end.
                        touchIdle = true;
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        cancelVoice = true;
                        chatActions.showCancel();
                        LogUtil.i("出边界");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        inputEditText = findViewById(R.id.etInput);
        inputEditText.addTextChangedListener(this);
        // Gaining focus switches to TEXT mode, which hides whichever panel was open.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchInputMode(InputMode.TEXT);
                }
            }
        });
        hasText = inputEditText.getText().length() != 0;
        emoticonPanel = findViewById(R.id.llEmoticonPanel);
    }

    /**
     * Undoes the visible state of the current mode. It reads inputMode, so it must run before that
     * field changes.
     */
    private void hideCurrentPanel() {
        switch (inputMode) {
            case TEXT:
                // Casts the context to Activity, so this view needs an Activity context. The
                // keyboard is hidden through the focused view's window token.
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                inputEditText.clearFocus();
                break;
            case MORE:
                morePanel.setVisibility(GONE);
                break;
            case VOICE:
                // VOICE replaced the text row with the hold-to-talk label; this restores the text
                // row and voice button and hides the keyboard button.
                voicePanelText.setVisibility(GONE);
                textPanel.setVisibility(VISIBLE);
                voiceButton.setVisibility(VISIBLE);
                keyboardButton.setVisibility(GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the auto-stop timer: the previous tick is removed, the counter is reset to
     * maxRecordSeconds, and the first tick is posted one second later.
     */
    private void startCountdown() {
        countdown = maxRecordSeconds;
        if (countdownTask != null) {
            x.task().removeCallbacks(countdownTask);
        }
        countdownTask = new Runnable() {
            @Override
            public void run() {
                countdown--;
                // Reschedules only while the counter is positive and recording is on. Otherwise it
                // forces recording off, and if the finger is still down, updateVoiceButton ends
                // the recording.
                if (countdown > 0 && recording) {
                    x.task().postDelayed(this, 1000);
                } else {
                    recording = false;
                    updateVoiceButton();
                    touchIdle = true;
                }
            }
        };
        x.task().postDelayed(countdownTask, 1000);
    }

    /**
     * Builds 5 rows of 7 icons from assets emoticon/0.gif to emoticon/34.gif into emoticonPanel.
     */
    private void loadEmoticons() {
        if (emoticonPanel == null) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            linearLayout.setLayoutParams(layoutParams);

            for (int j = 0; j < 7; j++) {
                InputStream inputStream = null;
                // If opening an icon throws IOException, that icon is skipped and its row is still
                // added with fewer icons.
                try {
                    // The index runs row by row: row 2, column 3 gives 2 * 7 + 3 = 17.
                    final int emoticonIndex = i * 7 + j;
                    inputStream = getContext().getAssets().open(String.format("emoticon/%d.gif", emoticonIndex));
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    Matrix matrix = new Matrix();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Each bitmap is enlarged 3.5 times in both directions, so a 20 px icon
                    // becomes 70 px.
                    float factor = 3.5f;
                    matrix.postScale(factor, factor);
                    final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(scaledBitmap);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    imageView.setLayoutParams(layoutParams2);
                    linearLayout.addView(imageView);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Appends the index as text, for example "17", covered by an
                            // ImageSpan. The field shows the picture while getText returns the
                            // digits.
                            SpannableString spannableString = new SpannableString(String.valueOf(emoticonIndex));
                            spannableString.setSpan(new ImageSpan(getContext(), scaledBitmap, ImageSpan.ALIGN_BASELINE), 0,
                                    String.valueOf(emoticonIndex).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            inputEditText.append(spannableString);
                        }
                    });
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            emoticonPanel.addView(linearLayout);
        }
        emoticonsLoaded = true;
    }

    /**
     * On API 23 and above, a missing RECORD_AUDIO grant triggers a request with code 100 and
     * returns false, so the caller does nothing until the user taps again. Earlier APIs always
     * return true.
     */
    private boolean checkRecordPermission(Activity activity) {
        if (isPermissionRequired()) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow as checkRecordPermission, for CAMERA, with the same request code 100.
     */
    private boolean checkCameraPermission(Activity activity) {
        if (isPermissionRequired()) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * With text, the send button replaces the add button; without text, the reverse. While
     * panelOpen is set, visibility stays put but the enabled state still follows hasText.
     */
    private void updateSendButton() {
        if (hasText) {
            if (!panelOpen) {
                addButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
            sendButton.setEnabled(true);
        } else {
            if (!panelOpen) {
                addButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
            }
            sendButton.setEnabled(false);
        }
    }

    /**
     * A request for the current mode returns at once.
     */
    private void switchInputMode(InputMode newMode) {
        if (newMode == inputMode) {
            return;
        }
        hideCurrentPanel();
        // The mode is set before requestFocus so that the focus listener's call back with TEXT
        // stops at the same-mode check instead of recursing.
        inputMode = newMode;
        switch (newMode) {
            case TEXT:
                // The soft keyboard is shown only if the edit text actually took focus.
                if (inputEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                chatActions.scrollToBottom();
                break;
            case MORE:
                morePanel.setVisibility(VISIBLE);
                break;
            case VOICE:
                voicePanelText.setVisibility(VISIBLE);
                textPanel.setVisibility(GONE);
                voiceButton.setVisibility(GONE);
                keyboardButton.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                if (!emoticonsLoaded) {
                    loadEmoticons();
                }
                emoticonPanel.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while a touch is in progress. While recording, it shows the chat_release_send
     * label and pressed background and calls startSendVoice. Otherwise it restores the idle label
     * and calls endSendVoice, unless the gesture was cancelled.
     */
    private void updateVoiceButton() {
        if (!touchIdle) {
            if (recording) {
                voicePanelText.setText(getResources().getString(R.string.chat_release_send));
                voicePanelText.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_inputbox_down));
                chatActions.startSendVoice();
            } else {
                voicePanelText.setText(getResources().getString(R.string.chat_press_talk));
                voicePanelText.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_inputbox));
                if (!cancelVoice) {
                    chatActions.endSendVoice();
                }
            }
        }
    }

    public Editable getText() {
        return inputEditText.getText();
    }

    @Override
    public void onClick(View v) {
        // Casts the context to Activity, so click handling also needs an Activity context.
        final Activity activity = (Activity) getContext();
        int buttonId = v.getId();
        if (buttonId == R.id.btnSend) {
            chatActions.sendText();
        }
        if (buttonId == R.id.ibtnAdd) {
            if (!panelOpen) {
                // Toggles between MORE and TEXT: from TEXT or NONE it opens MORE, and from MORE it
                // returns to TEXT.
                switchInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
            }
        }
        if (buttonId == R.id.btnPhoto) {
            // Storage permissions are asked first through PermissionRequestDialog, then camera.
            // sendPhoto runs only when both are granted; a missing camera grant starts a system
            // request instead.
            PermissionRequestDialog videoPermission = new PermissionRequestDialog(activity, new BooleanCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (!granted) {
                        return;
                    }
                    if (activity != null && checkCameraPermission(activity)) {
                        chatActions.sendPhoto();
                    }
                }
            }, App.getApp().getStoragePermissions());
            videoPermission.show();
        }
        if (buttonId == R.id.llVideo) {
            // Video needs only the storage permissions from the dialog before sendVideo.
            PermissionRequestDialog videoPermission = new PermissionRequestDialog(activity, new BooleanCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (!granted) {
                        return;
                   }
                   if (activity != null)
                       chatActions.sendVideo();
                }
            }, App.getApp().getStoragePermissions());
            videoPermission.show();

        }
        if (buttonId == R.id.rlVoice) {
            if (activity != null)
                if (checkRecordPermission(activity)) {
                    switchInputMode(InputMode.VOICE);
            }
        }
        if (buttonId == R.id.rlKeyboard) {
            switchInputMode(InputMode.TEXT);
        }
        if (buttonId == R.id.llGift) {
            // Gift and call are the only actions in this handler that check chatActions for null.
            if (chatActions != null) {
                chatActions.sendGift();
            }
        }

        if (buttonId == R.id.btn_call) {
            if (chatActions != null) {
                chatActions.sendCall();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any length above 0 counts as text, whitespace included.
        hasText = s != null && s.length() > 0;
        updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setChatView(ChatView chatView) {
        this.chatActions = chatView;
    }

    /**
     * Goes through switchInputMode, so setting the current mode is a no-op.
     */
    public void setInputMode(InputMode inputMode) {
        switchInputMode(inputMode);
    }

    public void setOpenPanel(boolean open) {
        // Shows the more panel and send button and hides add whatever the argument is. panelOpen
        // then decides whether later text changes and add-button clicks may change them.
        morePanel.setVisibility(VISIBLE);
        sendButton.setVisibility(VISIBLE);
        addButton.setVisibility(GONE);
        panelOpen = open;
    }

    public void setText(String dispatch) {
        // Replacing the text fires onTextChanged, so hasText and the send button update with it.
        inputEditText.setText(dispatch);
    }
}
