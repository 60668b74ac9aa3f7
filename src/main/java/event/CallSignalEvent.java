package event;

import android.datingcore.basiccore.entity.SignalingEntity;

/**
 * A call signal from the other side (accept, cancel, video requests, gifts ...).
 */
public class CallSignalEvent {
    private final SignalingEntity signal;

    public CallSignalEvent(SignalingEntity signal) {
        this.signal = signal;
    }

    public SignalingEntity getSignal() {
        return signal;
    }
}
