/* Stand-in (stubs/) for Phoenix's MimeType: the file-type codes a pick asks for. */
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {

    private MimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
