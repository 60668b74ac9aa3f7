/*
 * Composes a moment post of text plus up to nine images. The images are either handed in through
 * openPostMoment or picked with the Phoenix picker once the storage and camera permissions are
 * granted. Picks go into the static mMediaList and are copied into mMediaBean, which the
 * PhotoAdapter2 grid shows; updateImageGrid resizes the grid from the adapter count. On done,
 * postMoment compresses each image on a background task and joins the original and compressed
 * paths into comma strings. On the main thread it splits them back and sends them with the
 * keyword-replaced text through UserApi.postMoment, and a success posts a PostMomentEvent and
 * closes the screen after one second.
 */
package android.datingcore.basiccore.ui.ac;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.ScrollGridLayoutManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moments.PhotoAdapter2;
import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.common.CommaListUtils;
import app.common.DensityUtils;
import app.common.MiscUtils;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.storage.ChatDao;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import event.PostMomentEvent;

import listeners.BooleanCallback;
import listeners.ItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_post_moment)
public class PostMomentActivity extends BaseActivity {
    @ViewInject(R.id.etContext)
    EditText etContext;
    @ViewInject(R.id.dataList)
    RecyclerView rvImages;
    @ViewInject(R.id.tvNumber)
    TextView tvNumber;
    private PhotoAdapter2 postMomentImageAdapter;
    /**
     * Entries shown in the grid; every accepted picker result replaces its whole content, and
     * postMoment reads each entry's url.
     */
    List<PhotoEntity> mMediaBean = new ArrayList<PhotoEntity>();
    /**
     * Static, so the list outlives one activity instance; onDestroy swaps in a fresh empty list,
     * and onCreate appends any media passed in the launching intent.
     */
    public static List<MediaEntity> mMediaList = new ArrayList<>();
    /**
     * Request code passed to the picker in selectPhotos and matched in onActivityResult.
     */
    public static final int MOMENT_IMAGE_STORE = 101;
    public ChatDao dbDao = new ChatDao();
    /**
     * Request code for the runtime CAMERA permission request made in requestCamera.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    @Event({R.id.rlBack, R.id.rlDone, R.id.ivAddPhoto})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlDone:
                // The feature_moment_only_photo resource flag switches what is required: with it
                // set, at least one grid entry is needed and the text may be empty; without it,
                // text is needed and photos are optional.
                if (getResources().getBoolean(R.bool.feature_moment_only_photo)) {
                    if (mMediaBean == null || mMediaBean.size() < 1) {
                        ShowTopErrMsg(R.string.post_image_empty);
                    } else {
                        postMoment();
                    }

                } else {
                    if (TextUtils.isEmpty(etContext.getText().toString())) {
                        ShowTopErrMsg(R.string.post_content_empty);
                    } else {
                        postMoment();
                    }
                }
                break;
            case R.id.ivAddPhoto:
                // When UserPrefs.isSelectType() is true, a tip dialog is shown first, and the
                // picker is opened from its button instead of directly.
                if (UserPrefs.isSelectType()) {
                    showSuccessMsg(R.string.add_photo_tips, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                            openPhotoSelect();
                            UserPrefs.clearSelectType();
                        }
                    });
                } else {
                    openPhotoSelect();
                }
                break;
        }
    }

    /**
     * Starts this screen with the given media as a parcelable list extra under ConfigKeys.data,
     * the key onCreate reads; the list must be an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void openPostMoment(Context context, List<MediaEntity> mediaBean) {
        Intent intent = new Intent(context, PostMomentActivity.class);
        intent.putParcelableArrayListExtra(ConfigKeys.data, (ArrayList) mediaBean);
        context.startActivity(intent);
    }

    /**
     * Shows the adapter count over 9 and sizes the grid at 125dp per row of three: counts up to 3
     * give one row, 4 to 6 two rows, 7 to 9 three rows, so 7 items give 375dp. Counts above 9 keep
     * one row.
     */
    private void updateImageGrid() {
        tvNumber.setText(postMomentImageAdapter.getItemCount() + "/9");
        ViewGroup.LayoutParams params = rvImages.getLayoutParams();
        int item = 1;
        if (postMomentImageAdapter.getItemCount() >= 0 && postMomentImageAdapter.getItemCount() <= 3) {

        } else if (postMomentImageAdapter.getItemCount() > 3 && postMomentImageAdapter.getItemCount() <= 6) {
            item = 2;
        } else if (postMomentImageAdapter.getItemCount() > 6 && postMomentImageAdapter.getItemCount() <= 9) {
            item = 3;
        }
        int height = 125;
        params.height = DensityUtils.dpToPx(height) * item;
        rvImages.setLayoutParams(params);
    }

    /**
     * @return 是否为 Android 6.0 及以上系统
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Asks for the app's storage permissions through PermissionRequestDialog. The camera
     * permission is checked only when that succeeds and mContext is still set, and the picker
     * opens only if the camera is already granted.
     */
    private void openPhotoSelect() {
        (new PermissionRequestDialog(this, new BooleanCallback() {

            @Override
            public void onResult(boolean success) {
                if (success) {
                    if (mContext == null) return;
                    if (requestCamera(PostMomentActivity.this)) {
                        selectPhotos();
                    }
                }
            }
        }, App.getApp().getStoragePermissions())).show();
    }

    /**
     * 未获得相机权限时发起申请
     *
     * @return 是否已有相机权限
     */
    private boolean requestCamera(Activity activity) {
        // Below Android 6.0 permissions are granted at install, so this returns true. Otherwise a
        // missing CAMERA permission triggers a request under REQUEST_CODE_ASK_PERMISSIONS and a
        // false result, so openPhotoSelect does not open the picker for that tap.
        if (afterM() && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful MOMENT_IMAGE_STORE result that carries data. A null or empty
        // pick leaves the grid as it was. Otherwise the grid content is replaced rather than
        // appended, and the picker allows up to nine picks each time.
        if (requestCode == MOMENT_IMAGE_STORE && resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (data == null) {
                return;
            }
            List<MediaEntity> MediaEnt = Phoenix.result(data);
            mMediaList = MediaEnt;
            if (mMediaList != null && mMediaList.size() > 0) {

                mMediaBean.clear();
                for (MediaEntity p : mMediaList) {
                    // The compressed path serves as both the display url and the icon url of each
                    // entry.
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.setUrl(p.getCompressPath());
                    photoEntity.setIconurl(p.getCompressPath());
                    mMediaBean.add(photoEntity);
                }
                postMomentImageAdapter.notifyDataSetChanged();
                updateImageGrid();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the static list would carry this screen's picks into the next instance; a
        // new empty list is put in its place.
        mMediaList = null;
        mMediaList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.post_moments));
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.VISIBLE);
        String data = getIntent().getStringExtra(ConfigKeys.data);
        // The launch extra is read as Serializable and its items are appended to the static
        // mMediaList, then mirrored into mMediaBean using each item's compressed path.
        Object temp = getIntent().getSerializableExtra(ConfigKeys.data);
        if (temp != null) {
            mMediaList.addAll((List<MediaEntity>) temp);
            if (mMediaList != null && mMediaList.size() > 0) {
                for (MediaEntity p : mMediaList) {
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.setUrl(p.getCompressPath());
                    photoEntity.setIconurl(p.getCompressPath());
                    mMediaBean.add(photoEntity);
                }
            }
        }
        setRightText(R.string.post);
        rvImages.setLayoutManager(new ScrollGridLayoutManager(3, GridLayoutManager.VERTICAL));
        postMomentImageAdapter = new PhotoAdapter2(this, mMediaBean);
        // A grid item click removes the entry at that position from mMediaList when the index
        // exists, then refreshes counter and height; mMediaBean is not changed in this listener.
        postMomentImageAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object bean, int pos) {
                if (mMediaList != null && mMediaList.size() > pos) {
                    mMediaList.remove(pos);
                }
                updateImageGrid();
            }
        });
        rvImages.setAdapter(postMomentImageAdapter);
        // Sets the counter and height for any media passed at launch, before the first pick.
        updateImageGrid();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the image-only picker with compression on, up to nine picks and files saved under
     * App.cacheRoot/cache/. Results come back to onActivityResult under MOMENT_IMAGE_STORE.
     * mMediaList is reset first and handed over as the already-picked list.
     */
    public void selectPhotos() {
        mMediaList = new ArrayList<>();

        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)// 主题
                .fileType(MimeType.ofImage())//显示的文件类型图片、视频、图片和视频
                .maxPickNumber(9)// 最大选择数量
                .minPickNumber(1)// 最小选择数量
                .spanCount(4)// 每行显示个数
                .enablePreview(true)// 是否开启预览
                .enableCamera(true)// 是否开启拍照
                .enableAnimation(true)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .compressPictureFilterSize(100)//多少kb以下的图片不压缩
                .compressVideoFilterSize(1000)//多少kb以下的视频不压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .savePath(App.cacheRoot + "/cache/")//文件存储路径
                .thumbnailWidth(160)// 选择界面图片宽度
                .pickedMediaList(mMediaList)// 已选图片数据
                .videoFilterTime(30)//显示多少秒以内的视频
                .mediaFilterSize(51200)//显示多少kb以内的图片或视频
                .start(this, 1, MOMENT_IMAGE_STORE);
    }

    /**
     * Handle of the upload request started from postMoment's success step.
     */
    private Callback.Cancelable mCancelable = null;

    /**
     * Shows loading, then runs image compression off the main thread through x.task(); the upload
     * call is made from onSuccess once both path strings are ready.
     */
    private void postMoment() {
        ShowLoading();
        x.task().start(new AbsTask<List<String>>() {
            @Override
            protected void onError(Throwable ex, boolean isOnCallback) {
                // An exception during background compression ends here with an error message, and
                // no upload is sent.
                showErrorMsg(R.string.request_failed);
            }

            @Override
            protected List<String> doBackground() throws Throwable {
                String post = "";
                String uplodaUrl = "";
                List<String> list = new ArrayList<>();
                // Original urls and compressed copies are appended in the same order, so position
                // i in both strings belongs to one photo. Two photos give "a,b," and "ca,cb,"
                // before CommaListUtils.stripSpacesAndComma is applied. With no entries the
                // returned list stays empty.
                if (mMediaBean != null && mMediaBean.size() > 0) {
                    for (PhotoEntity p : mMediaBean) {
                        post = post + p.getUrl() + ",";
                        uplodaUrl = uplodaUrl + CompressionImage(p.getUrl()) + ",";
                    }
                    post = CommaListUtils.stripSpacesAndComma(post);
                    uplodaUrl = CommaListUtils.stripSpacesAndComma(uplodaUrl);
                    list.add(post);
                    list.add(uplodaUrl);
                }
                return list;
            }

            @Override
            protected void onSuccess(List<String> result) {
                String[] array = null;
                String[] uploadArray = null;
                // With no photos the list is empty, so both arrays stay null when passed to
                // UserApi.postMoment.
                if (result != null && result.size() > 0) {
                    // Index 0 holds the original paths and index 1 the compressed ones, in the
                    // order doBackground added them.
                    array = result.get(0).split(",");
                    uploadArray = result.get(1).split(",");
                }

                //替换文本内的关键词
                String context = etContext.getText().toString();
                context = MiscUtils.applyReplacements(context);

                mCancelable = UserApi.postMoment(array, uploadArray, context, new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity mEntity) {
                        // On a success status this shows a message, posts PostMomentEvent on the
                        // default EventBus for subscribers elsewhere and finishes after 1000 ms;
                        // other statuses go to showSerErrorMsg with their code.
                        if (mEntity.getStatus() == ResultMessages.codeSucceed) {
                            ShowTopMsg(R.string.post_success);
                            EventBus.getDefault().post(new PostMomentEvent());

                            x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }else{
                            showSerErrorMsg(mEntity.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ShowTopErrMsg(R.string.request_failed);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });

    }

    /**
     * Compresses one image into App.cacheRoot; get() returns the file directly, which is why this
     * is called only from doBackground. Empty input and a null result both give an empty string,
     * while an IOException keeps the original path, so the uncompressed file goes into the upload
     * list.
     */
    private String CompressionImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        String path = imagePath;
        try {
            File file = PictureCompressor
                    .with(mContext)
                    .savePath(App.cacheRoot)//压缩图片的文件夹
                    .load(imagePath).get();
            if (file != null) {
                path = file.getAbsolutePath();
            } else {
                path = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }


}
