/*
 * Takes the signed-in user through photo verification. The user sees a start panel, then a sample
 * pose to copy, then a camera capture, then a preview, then an upload. onCreate picks a random
 * pose number from the user's gender and builds the camera options, and InitView draws the avatar
 * and the pose image. Clicks and results switch among the three panel layouts by visibility.
 * onActivityResult keeps the captured file in mPath and tags its EXIF. The confirm button hands
 * mPath and mPoseType to postVerify, which uploads them and, on success, marks the user verified
 * and closes.
 */
package android.datingcore.basiccore.ui.ac;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import app.common.DateUtils;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.config.ResultMessages;

import com.facebook.drawee.view.SimpleDraweeView;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.guoxiaoxing.phoenix.picker.ui.camera.CameraActivity;
import com.guoxiaoxing.phoenix.picker.ui.camera.config.VerifyType;
import com.zalvora.transxapp.R;

import event.CoinsSpentEvent;
import event.DialogEvent;

import app.api.ResponseCallback;
import app.api.UserApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import listeners.BooleanCallback;

@ContentView(R.layout.ac_verify_photo)
public class VerifyPhotoActivity extends BaseActivity {
    /**
     * The three LinearLayouts are the screen's panels. Each transition in this class makes exactly
     * one of them visible and hides the other two.
     */
    @ViewInject(R.id.llStartVerified)
    private LinearLayout llStartVerified;
    @ViewInject(R.id.llReadyVerified)
    private LinearLayout llReadyVerified;
    @ViewInject(R.id.llVerified)
    private LinearLayout llVerified;
    @ViewInject(R.id.sdvHeadimg)
    private SimpleDraweeView sdvHeadimg;
    @ViewInject(R.id.sdvLikeThis)
    private SimpleDraweeView sdvLikeThis;
    @ViewInject(R.id.sdvVerifiedLikeThis)
    private SimpleDraweeView sdvVerifiedLikeThis;
    @ViewInject(R.id.sdvVerifiedUserHeadImg)
    private SimpleDraweeView sdvVerifiedUserHeadImg;
    /**
     * Built in onCreate and passed to CameraActivity as a Parcelable under the "PHOENIX_OPTION"
     * key.
     */
    private PhoenixOption mPhoenixOption;
    /**
     * Stays 0 until onCreate picks a pose. The same value selects the sample image, goes to the
     * camera as an extra, is written into the EXIF tag and is uploaded.
     */
    private int mPoseType = 0;
    /**
     * Request code that onActivityResult matches, so that results from other activities are
     * ignored.
     */
    private final int VERIFY_PHOTO_CODE = 911;
    /**
     * Null until a capture is returned. btnYes uploads only when this holds a non-empty path.
     */
    private String mPath;
    /**
     * Given to the camera options as the picked-media list.
     */
    private List<MediaEntity> mMediaList = new ArrayList<>();

    /**
     * Resets the screen to the start panel and draws the images. It must run after mPoseType is
     * chosen and after the current user is known to be non-null, because it reads the user's
     * gender and avatar.
     */
    private void InitView() {
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        llStartVerified.setVisibility(View.VISIBLE);
        llReadyVerified.setVisibility(View.GONE);
        llVerified.setVisibility(View.GONE);
        FrescoLoader.loadRoundedIndexedImage(sdvHeadimg, ProfileFormatter.getAvatarUrl(), false, App.getCurrentUser().getGender());
        // Default used when mPoseType matches none of the VerifyType values below, for example
        // while it is still 0.
        int poseResource = R.drawable.icon_pose_male_hi;
        if (mPoseType == VerifyType.MALE_OK.getValue()) {
            poseResource = R.drawable.icon_pose_male_ok;
        } else if (mPoseType == VerifyType.MALE_HI.getValue()) {
            poseResource = R.drawable.icon_pose_male_hi;
        } else if (mPoseType == VerifyType.FEMALE_OK.getValue()) {
            poseResource = R.drawable.icon_pose_female_ok;
        } else if (mPoseType == VerifyType.FEMALE_GOOD.getValue()) {
            poseResource = R.drawable.icon_pose_female_good;
        } else if (mPoseType == VerifyType.FEMALE_HISS.getValue()) {
            poseResource = R.drawable.icon_pose_female_hiss;
        }
        // The same pose is drawn on both the ready panel and the preview panel, so the user can
        // compare the capture with the sample.
        FrescoLoader.displayResourceScaled(sdvLikeThis, poseResource, null, 400);
        FrescoLoader.displayResourceScaled(sdvVerifiedLikeThis, poseResource, null, 400);
    }

    /**
     * One handler serves all six buttons; the id decides which panel change or action follows.
     */
    @Event({R.id.rlBack, R.id.btnGetVerified, R.id.btnReady, R.id.tvContactUs, R.id.btnYes, R.id.btnRetry})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnGetVerified:
                setToolbarTitle(getString(R.string.pose_this));
                llStartVerified.setVisibility(View.GONE);
                llReadyVerified.setVisibility(View.VISIBLE);
                llVerified.setVisibility(View.GONE);
                break;
            // Retry falls through to the Ready case, so both open the camera again.
            case R.id.btnRetry:
            case R.id.btnReady:
                // The camera opens only when the permission dialog reports true. Otherwise the
                // screen stays as it is.
                new PermissionRequestDialog(mContext, new BooleanCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            return;
                        }
                        Intent intent = new Intent(VerifyPhotoActivity.this, CameraActivity.class);
                        // These extras are read by CameraActivity: use the front camera, and the
                        // pose type to show.
                        intent.putExtra("INTENTKEY_ISFRONT", true);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("PHOENIX_OPTION", mPhoenixOption);
                        intent.putExtras(bundle);
                        intent.putExtra("INTENTKEY_VERIFYTYPE", mPoseType);
                        startActivityForResult(intent, VERIFY_PHOTO_CODE);
                    }
                }, App.getApp().getStoragePermissions()).show();
                break;
            case R.id.btnYes:
                // With no capture yet there is nothing to upload, so the user is sent back to the
                // pose panel instead.
                if (!TextUtils.isEmpty(mPath)) {
                    postVerify(mPath, mPoseType);
                } else {
                    setToolbarTitle(getString(R.string.pose_this));
                    llStartVerified.setVisibility(View.GONE);
                    llReadyVerified.setVisibility(View.VISIBLE);
                    llVerified.setVisibility(View.GONE);
                }
                break;
            case R.id.tvContactUs:
                startActivity(new Intent(VerifyPhotoActivity.this, PostFeedbackActivity.class));
                break;
        }
    }

    /*发送图片给服务器*/
    private void postVerify(String imageUrl, int poseType) {
        ShowLoading();
        UserApi.uploadVerifyPhoto(imageUrl, poseType, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                DismissLoading();
                if (entity.getStatus() == ResultMessages.codeSucceed) {
                    App.getCurrentUser().setVerifystate(1);
                    App.saveCurrentUser();
                    showSuccessMsg(R.string.verify_success, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                            // The events are posted only after the user taps the success dialog's
                            // button, and the activity closes right after.
                            EventBus.getDefault().post(new CoinsSpentEvent());
                            EventBus.getDefault().post(new DialogEvent("VerifyDialog"));
                            finish();
                        }
                    });
                } else {
                    showErrorMsg(R.string.request_failed, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                            setToolbarTitle(getString(R.string.pose_this));
                            llStartVerified.setVisibility(View.GONE);
                            llReadyVerified.setVisibility(View.VISIBLE);
                            llVerified.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorMsg(R.string.request_failed, new SweetAlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                        setToolbarTitle(getString(R.string.pose_this));
                        llStartVerified.setVisibility(View.GONE);
                        llReadyVerified.setVisibility(View.VISIBLE);
                        llVerified.setVisibility(View.GONE);
                    }
                });
            }

            // Nothing happens here; loading is dismissed in onSuccess instead.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Acts only on this screen's own request when it returns RESULT_OK with at least one media
     * entity, and uses only the first entity. The compressed path is preferred and the local path
     * is the fallback. Nothing is done unless the current user has a non-empty user code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VERIFY_PHOTO_CODE && resultCode == RESULT_OK) {
            List<MediaEntity> list = Phoenix.result(data);
            if (list != null && list.size() > 0) {
                MediaEntity mediaEntity = list.get(0);
                if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getUsercode())) {
                    try {
                        if (!TextUtils.isEmpty(mediaEntity.getCompressPath())) {
                            mPath = mediaEntity.getCompressPath();
                        } else {
                            mPath = mediaEntity.getLocalPath();
                        }
                        // Store user code, timestamp and pose type in the photo's EXIF description
                        String exifInfo = App.getCurrentUser().getUsercode() + "#" + DateUtils.getTimestamp() + "#" + mPoseType;
                        // For a user code "abc", timestamp T and pose 4, the text written is
                        // "abc#T#4", Base64 encoded.
                        ExifInterface exifInterface = new ExifInterface(mPath);
                        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, Base64.encodeToString(exifInfo.getBytes(), Base64.DEFAULT));
                        // Rewrites the image file so the file that is uploaded carries the tag. If
                        // any step here throws IOException, the panels stay unchanged, although
                        // mPath already holds the new path.
                        exifInterface.saveAttributes();
                        FrescoLoader.loadLocalImage(sdvVerifiedUserHeadImg, mPath);
                        llStartVerified.setVisibility(View.GONE);
                        llReadyVerified.setVisibility(View.GONE);
                        llVerified.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Finishes at once when no user is signed in. Every later step, including InitView, reads the
     * current user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.verify_photo));
        if (App.getCurrentUser() == null) {
            finish();
            return;
        }
        // Gender 1 has 2 poses to choose from, and every other value has 3.
        int posesCount = App.getCurrentUser().getGender() == 1 ? 2 : 3;
        mPhoenixOption = new PhoenixOption();
        mPhoenixOption.enableCompress(true);
        mPhoenixOption.savePath(App.cacheRoot + "/cache/");
        mPhoenixOption.pickedMediaList(mMediaList);
        mPhoenixOption.compressPictureFilterSize(10);
        // Gender 1 picks pose 1..2, everyone else pose 3..5
        mPoseType = new Random().nextInt(posesCount) + (App.getCurrentUser().getGender() == 1 ? 1 : 3);
        InitView();
    }


    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
