/* Stand-in (stubs/) for the camera's VerifyType: the poses a verification photo asks for (male 1-2, female 3-5). */
package com.guoxiaoxing.phoenix.picker.ui.camera.config;

public enum VerifyType {
    MALE_OK(1),
    MALE_HI(2),
    FEMALE_OK(3),
    FEMALE_GOOD(4),
    FEMALE_HISS(5);

    private final int value;

    VerifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
