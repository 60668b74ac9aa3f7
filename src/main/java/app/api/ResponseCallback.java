package app.api;

/**
 * What a screen hands to UserApi: the parsed answer on success, the failure, and the end of the
 * request either way (ApiCallback calls these on the main thread).
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    default void onError(Throwable ex, boolean isOnCallback) {
    }

    default void onFinished() {
    }
}
