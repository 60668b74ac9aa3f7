/*
 * Handles the server reply to an upload started by MediaCompressListener, reading the activity,
 * upload type and callback from that listener. A success status is routed by upload type; any
 * other status shows the server error message, and a request error shows request_failed.
 */
package android.datingcore.basiccore.app;

import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;

import app.api.ResponseCallback;
import app.config.ResultMessages;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.zalvora.transxapp.R;

class UploadResultCallback implements ResponseCallback<ResponseEntity> {

    final MediaCompressListener listener;

    UploadResultCallback(MediaCompressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseEntity response) {

        // Loading is closed first for every reply, so no branch below leaves it open.
        listener.activity.DismissLoading();
        if (response.getStatus() == ResultMessages.codeSucceed) {

            // Types 1 and 6 save the returned photo in the chat database and call back with null;
            // types 5 and 7 pass the raw result text; types other than 1, 2, 4, 5, 6 and 7 get no
            // further handling.
            if (listener.uploadType == 1 || listener.uploadType == 6) {
                PhotoEntity result = JSON.parseObject(response.getResult(), PhotoEntity.class);
                new ChatDao().savePhoto(result);
                listener.activity.DismissLoading();
                if (listener.callback != null) {
                    listener.callback.onResult(null);
                }
            } else if (listener.uploadType == 5 || listener.uploadType == 7) {

                if (listener.callback != null) {
                    listener.callback.onResult(response.getResult());
                }
            } else if (listener.uploadType == 2) {

                // Type 2 stores the returned URL and icon URL on the current user, saves the user
                // and finishes the activity without calling callback.
                PhotoEntity result = JSON.parseObject(response.getResult(), PhotoEntity.class);
                App.getCurrentUser().setNewshowvideo(result.getUrl());
                App.getCurrentUser().setNewshowvideoimg(result.getIconurl());

                App.saveCurrentUser();
                listener.activity.finish();

            } else if (listener.uploadType == 4) {
                // Type 4 replaces the current user with the returned user data before calling back
                // with null.
                App.setCurrentUser(JSON.parseObject(response.getResult(), UserBasicEntity.class));
                if (listener.callback != null) {
                    listener.callback.onResult(null);
                }
            }
        } else {

            listener.activity.showSerErrorMsg(response.getStatus());
        }
    }



    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        listener.activity.showErrorMsg(R.string.request_failed);
    }

    @Override
    public void onFinished() {
    }
}
