/*
 * Registration step that checks the entered email with the server before moving on. checkEmail
 * shows a loading indicator and calls UserApi.checkEmail. On success it stores the address in
 * App.pendingUser and opens the next page. An address already registered opens EmailErrorDialog,
 * and any other status or a network error shows a toast. onCloseActivityEvent closes the screen
 * when a close event arrives with source "Register".
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.ac.RegisterEmailActivity;
import android.os.Bundle;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ResultMessages;

import com.zalvora.transxapp.R;
import com.zalvora.transxapp.dialog.EmailErrorDialog;

import event.CloseActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import toast.ToastUtil;

/**
 * RegEmailActivity
 **/

public class RegEmailActivity extends RegisterEmailActivity {

    @Override
    protected void checkEmail(String email) {
        ShowLoading(getString(R.string.system_loading));
        cancelable = UserApi.checkEmail(email, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {
                DismissLoading();
                if (result.getStatus() == ResultMessages.codeSucceed) {
                    // The address is read again from etEmail rather than from the email argument,
                    // so this stores whatever the field holds when the response arrives.
                    App.pendingUser.setEmail(etEmail.getText().toString());
                    openNextPage();
                } else if (result.getStatus() == ResultMessages.codeEmailExists) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EMAIL", etEmail.getText().toString());
                    new EmailErrorDialog(mContext, bundle).show();
                }else{
                    ToastUtil.makeText(RegEmailActivity.this, ResultMessages.getMessage(result.getStatus()), ToastUtil.DURATION_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DismissLoading();
                ToastUtil.makeText(RegEmailActivity.this, getString(R.string.request_failed), ToastUtil.DURATION_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        // Calling equals on the literal keeps a null source from throwing.
        if("Register".equals(event.getSource()))
        {
            finish();
        }
    }

}
