/* Stand-in (stubs/) for Phoenix's OnProcessorListener: the steps of a compression, called on the main thread. */
package com.guoxiaoxing.phoenix.core.listener;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

public interface OnProcessorListener {

    void onStart(MediaEntity mediaEntity);

    void onSuccess(MediaEntity mediaEntity);

    void onFailed(String throwable);

    void onProgress(int progress);
}
