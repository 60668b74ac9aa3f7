package app.api;

import android.datingcore.basiccore.entity.ResponseEntity;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Blocking requests for the background services: GET with query parameters, or POST (a JSON body
 * when the params carry one). A session-ending status is posted as for ApiCallback.
 */
public class SyncRequest {

    public static <T> T requestSync(RequestParams params, Class<T> cls) throws Throwable {
        return checked(x.http().getSync(params, cls));
    }

    public static <T> T requestSyncJson(RequestParams params, Class<T> cls) throws Throwable {
        return checked(x.http().postSync(params, cls));
    }

    private static <T> T checked(T result) {
        if (result instanceof ResponseEntity)
            ApiCallback.postSessionError(((ResponseEntity) result).getStatus());
        return result;
    }
}
