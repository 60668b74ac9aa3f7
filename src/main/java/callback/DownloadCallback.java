package callback;

/**
 * What a download reports: progress, then the saved result or the failure. The methods do
 * nothing by default; a caller overrides those it needs.
 */
public abstract class DownloadCallback<T> {

    public void onFailure(Throwable e, int statusCode, String errorResponse) {
    }

    public void onProgress(long totalSize, long bytesWritten) {
    }

    public void onSuccess(T response) {
    }
}
