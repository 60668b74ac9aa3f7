/* Stand-in (stubs/) for TRTC's TXBeautyManager: there is no camera picture here to retouch, so the settings have no effect. */
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(float beautyLevel) {
    }

    public void setWhitenessLevel(float whitenessLevel) {
    }
}
