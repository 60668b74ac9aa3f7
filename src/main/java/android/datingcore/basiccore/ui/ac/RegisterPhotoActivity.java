/*
 * Runs the last registration step: the user picks a photo, crops it, and uploads it, and the
 * uploaded URL is stored on App.pendingUser. Continue requires that URL and then sends pendingUser
 * to UserApi.register. On success, the returned user gets the entered password, becomes the
 * current user, data loading starts, Main opens, pendingUser is reset, and a "Register"
 * CloseActivityEvent finishes every registration step still registered, this one included. Each
 * failure path reveals a contact-us link that opens PostFeedbackActivity.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.common.FrescoLoader;
import app.common.UserPrefs;

import app.api.UserApi;

import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import event.CloseActivityEvent;

@ContentView(R.layout.ac_register_photo)
public class RegisterPhotoActivity extends BaseActivity {

    @ViewInject(R.id.ivPhoto)
    private ImageView ivPhoto;

    @ViewInject(R.id.btnContinue)
    private Button btnContinue;
    @ViewInject(R.id.tvContactUs)
    private View contact_us;
    @ViewInject(R.id.sdvHeadimg)
    private SimpleDraweeView sdvHeadimg;
    /**
     * Replaced with a new empty list each time before the gallery picker opens, so an earlier pick
     * never carries over.
     */
    private List<MediaEntity> mMediaList = new ArrayList<>();

    @Event({
            R.id.rlBack,
            R.id.btnContinue,
            R.id.rlHeadimage,
            R.id.tvContactUs,

    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                if(!isFinishing())
                finish();
                break;
            case R.id.btnContinue:
                    // newheadimg is set only after an upload returns a non-empty server URL in
                    // onActivityResult. Picking or cropping alone does not satisfy this check.
                    if (TextUtils.isEmpty(App.pendingUser.getNewheadimg())) {
                        contact_us.setVisibility(View.VISIBLE);
                        ToastUtil.makeText(this, getString(R.string.photo_err), ToastUtil.STYLE_ERROR).show();
                        return;
                    }
                registUser();
                break;
            case R.id.rlHeadimage:
                // When the select key is set, a tip dialog comes first. The picker opens only from
                // the dialog's button, and the key is cleared after that.
                if(UserPrefs.isSelectKey()) {
                    showSuccessMsg(R.string.add_headimage_tips, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog dialog) {
                            mMediaList = new ArrayList<>();
                            pickFromGallery(1,  mMediaList);
                            UserPrefs.clearSelectKey();
                        }
                    });
                }else{
                    mMediaList = new ArrayList<>();
                    pickFromGallery(1, mMediaList);
                }

                break;
            case R.id.tvContactUs:
                startActivity(new Intent(this,PostFeedbackActivity.class));
                break;
        }
    }

    private void registUser() {
        // Loading is dismissed in onCancelled, onError and onSuccess. onFinished does nothing, so
        // each outcome path has to dismiss loading itself.
        ShowLoading();
        UserApi.register(App.pendingUser, new Callback.CommonCallback<ResponseEntity>() {
            @Override
            public void onCancelled(CancelledException cex) {
                DismissLoading();

            }

            @Override
            public void onError(Throwable t, boolean arg1) {
                DismissLoading();
                showErrorMsg(R.string.signup_err);
                contact_us.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ResponseEntity arg0) {
                DismissLoading();
                // Any status other than codeSucceed takes the else branch, which shows the server
                // message for that status.
                if (arg0.getStatus() == ResultMessages.codeSucceed) {
                    CloseThis=true;
                    // The result payload is parsed as a UserBasicEntity.
                    UserBasicEntity user = JSON.parseObject(arg0.getResult(), UserBasicEntity.class);
                    //把注册时输入的密码赋给返回的用户
                    if(App.pendingUser!=null&& !TextUtils.isEmpty(App.pendingUser.getPassword())){
                        user.setPassword(App.pendingUser.getPassword());
                    }
                    // The password is copied before setCurrentUser, so the stored current user
                    // carries the password typed during registration.
                    App.setCurrentUser(user);


                    // Order matters here: Main opens first, then pendingUser is cleared, and last
                    // the close event finishes this screen along with earlier registration screens
                    // still registered.
                    ServiceLauncher.startLoadData();
                         openNextPage();
                    // pendingUser is reset to a fresh empty entity rather than null, so a new
                    // registration starts with no fields filled.
                    App.pendingUser=new UserBasicEntity();
                    EventBus.getDefault().post(new CloseActivityEvent("Register"));
                } else {
                    contact_us.setVisibility(View.VISIBLE);
                    showSerErrorMsg(arg0.getStatus());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void initToolbar() {
        setToolBgAlpha(0);
        showTitle(2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result code, a cancelled picker included, takes the
        // else branch to handleCropError.
        if (resultCode == -1) {

            // A picker result with at least one entry sends its first item's local path on to
            // cropping. An empty or null list shows a generic error.
            if (requestCode == IMAGE_STORE) {
                List<MediaEntity> list = Phoenix.result(data);
                if(list!=null&&list.size()>0) {
                    Uri uri = Uri.parse(list.get(0).getLocalPath());
                    startCropActivity(uri);
                }else{
                    contact_us.setVisibility(View.VISIBLE);
                    showErrorMsg(R.string.error);
                }

            } else if (requestCode == 69) {
                uploadFileToService(data, 5, new UploadCallback() {
                    @Override
                    public void onResult(String serverUrl) {

                        if (!TextUtils.isEmpty(serverUrl)) {
                            // Setting headimgstate to 1 alongside the URL is the state the
                            // register request carries for the new head image.
                            App.pendingUser.setNewheadimg(serverUrl);
                            App.pendingUser.setHeadimgstate(1);
                            FrescoLoader.loadIndexedImage(sdvHeadimg, serverUrl, App.pendingUser.getGender());
                            // The upload icon switches to its icon_upload_photo_s drawable once a
                            // photo is in place.
                            ivPhoto.setImageDrawable(ContextCompat.getDrawable(RegisterPhotoActivity.this.mContext, R.drawable.icon_upload_photo_s));
                        }
                    }
                });
            }
        } else {
            contact_us.setVisibility(View.VISIBLE);
            handleCropError(data);
        }
    }

    @Subscribe
    public void onCloseActivityEvent(CloseActivityEvent event) {
        if ("Register".equals(event.getTag())) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
        // CloseThis is set both here and again after a successful register.
        CloseThis=true;
        initToolbar();
        EventBus.getDefault().register(this);
        // Restores the preview when a head image was already uploaded earlier in this
        // registration, for example when the screen is opened again.
        if (App.pendingUser != null && !TextUtils.isEmpty(App.pendingUser.getNewheadimg())) {
            FrescoLoader.loadIndexedImage(sdvHeadimg, App.pendingUser.getNewheadimg(), App.pendingUser.getGender());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void openNextPage() {
        openPage("Main");
    }
}
