/*
 * Turns one xUtils GET into DownloadCallback calls and returns its Cancelable so a caller can
 * abort the request.
 */
package download;

import callback.DownloadCallback;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads a URL into a file through xUtils, reporting progress on the main thread.
 */
public class DownloadClient {

    public Callback.Cancelable download(String url, String filePath, final DownloadCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        // The file is kept at filePath as given, not renamed from the response.
        params.setAutoRename(false);
        return x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // xUtils gives total before current, the same order as onProgress(totalSize,
                // bytesWritten).
                callback.onProgress(total, current);
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HttpException gives its status, e.g. 404; any other error, such as no
                // connection, reports 0.
                int code = ex instanceof HttpException ? ((HttpException) ex).getCode() : 0;
                callback.onFailure(ex, code, ex.getMessage());
            }

            // A cancelled download reports nothing to the callback, neither success nor failure.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
