/* Stand-in (stubs/) for Phoenix's PictureCompressProcessor: compresses one picture on a worker thread and reports on the main thread. */
package com.guoxiaoxing.phoenix.compress.picture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.OnProcessorListener;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.io.IOException;

public class PictureCompressProcessor {

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The compressed picture is always a new file in the save folder, so there is no copy to make or skip. */
    public void setNeedCopy(boolean needCopy) {
    }

    /**
     * Compresses media's local file into option's save folder (the cache when option is null) and
     * sets its compress path. A picture under option's filter size keeps its own path.
     */
    public void asyncProcess(final Context context, final MediaEntity media, final PhoenixOption option,
                             final OnProcessorListener listener) {
        final Context appContext = context.getApplicationContext();
        listener.onStart(media);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = media.getLocalPath();
                    if (option != null && new File(path).length() < option.getCompressPictureFilterSize() * 1024L) {
                        media.setCompressPath(path);
                    } else {
                        String saveDir = option != null ? option.getSavePath() : null;
                        media.setCompressPath(PictureCompressor.compress(appContext, path, saveDir).getPath());
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(100);
                            listener.onSuccess(media);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e.getMessage());
                        }
                    });
                }
            }
        }, "PictureCompress").start();
    }
}
