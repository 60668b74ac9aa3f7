package app.api;

import android.datingcore.basiccore.entity.ResponseEntity;

import app.config.ResultMessages;

import event.AccountNotExistEvent;
import event.DisableErrorEvent;
import event.LoginErrorEvent;
import event.TokenErrorEvent;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * xUtils callback around a ResponseCallback. A status that ends the session (invalid session,
 * signed in elsewhere, account disabled or gone) is also posted as its event, which the open page
 * turns into its dialog; the caller still gets the answer.
 */
public class ApiCallback<T> implements Callback.TypedCallback<T> {
    private final ResponseCallback<T> callback;

    public ApiCallback(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    static void postSessionError(int status) {
        if (status == ResultMessages.codeInvalidLogin)
            EventBus.getDefault().post(new LoginErrorEvent());
        else if (status == ResultMessages.codeSignedIn)
            EventBus.getDefault().post(new TokenErrorEvent());
        else if (status == ResultMessages.codeAccountDisabled)
            EventBus.getDefault().post(new DisableErrorEvent());
        else if (status == ResultMessages.codeAccountMissing)
            EventBus.getDefault().post(new AccountNotExistEvent());
    }

    /**
     * xUtils can't read T off this generic class, so the type to load is named here: every caller
     * asks for a ResponseEntity.
     */
    @Override
    public Type getLoadType() {
        return ResponseEntity.class;
    }

    @Override
    public void onSuccess(T result) {
        if (result instanceof ResponseEntity)
            postSessionError(((ResponseEntity) result).getStatus());
        if (callback != null)
            callback.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (callback != null)
            callback.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (callback != null)
            callback.onFinished();
    }
}
