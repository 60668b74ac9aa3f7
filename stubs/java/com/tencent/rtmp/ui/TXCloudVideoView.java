/* Stand-in (stubs/) for TRTC's TXCloudVideoView: a plain frame; TRTCCloud fills it with a solid colour while it shows a stream. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
