/*
 * Receives compression progress for uploadFileToService: start shows the activity's loading
 * dialog, success uploads the compressed file and hands the reply to UploadResultCallback, and
 * failure closes loading and shows request_failed.
 */
package android.datingcore.basiccore.app;

import app.api.UserApi;

import com.guoxiaoxing.phoenix.core.listener.OnProcessorListener;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zalvora.transxapp.R;

class MediaCompressListener implements OnProcessorListener {

    final BaseActivity activity;
    final int uploadType;
    final BaseActivity.UploadCallback callback;

    MediaCompressListener(BaseActivity activity, int uploadType, BaseActivity.UploadCallback callback) {
        this.activity = activity;
        this.uploadType = uploadType;
        this.callback = callback;
    }

    @Override
    public void onStart(MediaEntity mediaEntity) {
        activity.ShowLoading(R.string.system_loading);

    }

    @Override
    public void onSuccess(MediaEntity mediaEntity) {
        // The upload request is stored through BaseActivity.setCancelable so the activity cancels
        // it in onDestroy; the compressed path is passed as both file arguments.
        BaseActivity.setCancelable(activity, UserApi.uploadAvatar(mediaEntity.getCompressPath(), mediaEntity.getCompressPath(),
                uploadType, new UploadResultCallback(this)));
    }

    @Override
    public void onFailed(String throwable) {
        activity.DismissLoading();
        activity.showErrorMsg(R.string.request_failed);
    }

    @Override
    public void onProgress(int progress) {

    }
}
