/* Stand-in (stubs/) for TRTC's TXDeviceManager: there is no camera here, so switching one always succeeds. */
package com.tencent.liteav.device;

public class TXDeviceManager {

    /** Returns 0, success. */
    public int switchCamera(boolean frontCamera) {
        return 0;
    }
}
