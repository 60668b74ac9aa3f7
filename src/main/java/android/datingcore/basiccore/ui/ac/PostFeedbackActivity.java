/*
 * Lets a user send feedback with a title, content, an email when no session exists, and up to
 * three images. Picked images and an add-photo tile share mMediaBean, which the PhotoAdapter2 grid
 * displays. The tile is the entry whose icon id is non-zero. updateImageGrid recounts that list
 * and resizes the grid after each change. Tapping done checks the fields, joins the compressed
 * paths of the photo entries with commas and hands everything to post. post calls
 * UserApi.postFeedback and closes the screen 1.5 seconds after a success status.
 */
package android.datingcore.basiccore.ui.ac;

import android.app.Activity;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.ScrollGridLayoutManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import app.common.AppInfoHelper;
import app.common.CommaListUtils;
import app.common.DensityUtils;
import app.config.ResultMessages;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import listeners.ItemClickListener;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_feedback)
public class PostFeedbackActivity extends BaseActivity {
    @ViewInject(R.id.dataList)
    RecyclerView rvImages;
    @ViewInject(R.id.tvNumber)
    TextView tvNumber;
    /**
     * Grid data: picked photos come first, newest first because onActivityResult inserts at index
     * 0, followed by at most one add tile, told apart by a non-zero icon id; the adapter is built
     * over this list in onCreate and redrawn with notifyDataSetChanged.
     */
    List<PhotoEntity> mMediaBean = new ArrayList<PhotoEntity>();
    private PhotoAdapter2 postMomentImageAdapter;
    /**
     * Result of the latest picker run; it is replaced on each result or picker launch and is read
     * only to build mMediaBean entries.
     */
    private List<MediaEntity> mMediaList = new ArrayList<>();
    @ViewInject(R.id.etTitle)
    private EditText act_feedback_title;
    @ViewInject(R.id.etConnect)
    private EditText act_feedback_connect;
    @ViewInject(R.id.etEmail)
    private EditText att_feedback_email;
    @ViewInject(R.id.tvEmail)
    private TextView att_feedback_tv_email;

    /**
     * True when the current user has a non-empty session id; decides whether the email field is
     * shown and whether it is required on submit.
     */
    private boolean isLogin = false;

    /**
     * Handle of the pending feedback request, set by post and cancelled in onDestroy; it is null
     * until a request has been sent.
     */
    Callback.Cancelable cancelable;

    /**
     * Refreshes the "n/3" counter and the grid height. The counter leaves the add tile out: if the
     * adapter reports 3 items while the tile is present, the label reads 2/3.
     */
    private void updateImageGrid() {
        // s 为 1 表示列表中含有"添加图片"按钮项
        int s = 0;
        for (PhotoEntity p : mMediaBean) {
            if (p.getIcond() != 0) {
                s = 1;
            }
        }
        int size = 0;
        if (s != 0) {
            size = postMomentImageAdapter.getItemCount() - 1;
        } else {
            size = postMomentImageAdapter.getItemCount();
        }
        tvNumber.setText(size + "/3");
        ViewGroup.LayoutParams params = rvImages.getLayoutParams();
        // Height is 125dp per row of three: counts 0 to 3 give one row, 4 to 6 two rows, 7 to 9
        // three rows, so a count of 4 gives 250dp converted to pixels; counts above 9 fall through
        // to one row.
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
     * 反馈问题
     */
    private void post(String email, String title, String Connect, String image_url) {
        // Sends the form together with the app version code and channel read through
        // AppInfoHelper; the returned Cancelable is kept so onDestroy can stop it.
        cancelable = UserApi.postFeedback(email, title, Connect, AppInfoHelper.getVersionCode(mContext), AppInfoHelper.getChannel(mContext), image_url, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity mEntity) {
                // On a success status the loading indicator is dismissed and finish runs 1500 ms
                // later through the xUtils task manager, leaving the confirmation on screen until
                // then; any other status is passed with its code to showSerErrorMsg.
                if (mEntity.getStatus() == ResultMessages.codeSucceed) {
                    DismissLoading();
                    ShowTopMsg(R.string.feedback_post_success);
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                }else{
                    showSerErrorMsg(mEntity.getStatus());
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures, where no response entity arrives, are reported through
                // NetWorkErr rather than a status message.
                NetWorkErr();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Keeps typed spaces out of the email field: the filter returns an empty replacement when the
     * inserted text equals a single space, and null, meaning accept as typed, otherwise.
     * setFilters replaces any filters already on the field.
     */
    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int
                    end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * Click handler bound by xUtils for the back button, the done button and the support email
     * link.
     */
    @Event({R.id.rlBack, R.id.tvDone, R.id.tvSupportEmail})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvDone:
                String title = act_feedback_title.getText().toString();
                String connect = act_feedback_connect.getText().toString();
                String email = att_feedback_email.getText().toString();

                // Logged-in users need only title and content; guests must also give an email, and
                // each case shows its own error string before returning.
                if(isLogin){
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(connect)) {
                        ToastUtil.makeText(this, getString(R.string.feedback_error), ToastUtil.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(connect)||TextUtils.isEmpty(email)) {
                        ToastUtil.makeText(this, getString(R.string.feedback_error_de), ToastUtil.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The loading indicator appears only after the checks pass, so an early return
                // leaves no spinner behind.
                ShowLoading(getString(R.string.system_loading));
                String image_url = "";

                // Only real photos (icon id 0) contribute their compressed path, each followed by
                // a comma; two photos give "a,b," before the string passes through
                // CommaListUtils.stripSpacesAndComma, and with no photos it stays empty.
                for (PhotoEntity p : mMediaBean) {
                    if (p.getIcond() == 0) {
                        image_url += p.getIconurl() + ",";
                    }
                }
                image_url = CommaListUtils.stripSpacesAndComma(image_url);
                post(email, title, connect, image_url);
                break;
            case R.id.tvSupportEmail:
                String email_address = getString(R.string.support_email);
                // ACTION_SENDTO with a mailto URI targets apps that handle that scheme; the same
                // address is also put in EXTRA_EMAIL.
                Uri uri = Uri.parse("mailto:" + email_address);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, email_address);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results for IMAGE_STORE only; a cancelled pick or a null intent leaves
        // the grid unchanged.
        if (requestCode == IMAGE_STORE && resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (data == null)
                return;
            mMediaList = Phoenix.result(data);
            // Each pick is inserted at index 0, so picks land in reverse order ahead of earlier
            // photos and the tile; the local path becomes the display url and the compressed path
            // the value later uploaded.
            for (MediaEntity p : mMediaList) {
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(p.getLocalPath());
                photoEntity.setIconurl(p.getCompressPath());
                mMediaBean.add(0, photoEntity);
            }
            // Caps the list by removing the entry at index 3: with the tile plus three new picks
            // the list is [p3, p2, p1, tile], so the tile is what gets removed and the add button
            // disappears at the limit.
            if (mMediaBean.size() > 3) {
                mMediaBean.remove(3);
            }
            postMomentImageAdapter.notifyDataSetChanged();
            updateImageGrid();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.feedback));
        toolbar_btn_none.setText(R.string.post);

        // A session id on the current user counts as logged in: the email label and field are
        // hidden and the email is not required.
        if(App.getCurrentUser()!=null&&!TextUtils.isEmpty(App.getCurrentUser().getSessionid())){
            att_feedback_tv_email.setVisibility(View.GONE);
            att_feedback_email.setVisibility(View.GONE);
            isLogin= true;
        }else{
            att_feedback_tv_email.setVisibility(View.VISIBLE);
            att_feedback_email.setVisibility(View.VISIBLE);
            isLogin=false;
        }

        setEditTextInhibitInputSpace(att_feedback_email);
        rvImages.setLayoutManager(new ScrollGridLayoutManager(3, GridLayoutManager.VERTICAL));
        // Seeds the list with the add tile; its non-zero icon id is what the rest of this class
        // checks to tell it apart from photos.
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setIcond(R.drawable.btn_add_photo);
        mMediaBean.add(photoEntity);
        postMomentImageAdapter = new PhotoAdapter2(this, mMediaBean);
        // After a grid item click, appends a new add tile when no entry with a non-zero icon id
        // remains, for example after the list held three photos and no tile, then refreshes
        // counter and height.
        postMomentImageAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object bean, int pos) {
                // 列表中没有"添加图片"按钮项时重新添加
                int s = 0;
                for (PhotoEntity p : mMediaBean) {
                    if (p.getIcond() != 0) {
                        s = 1;
                    }
                }
                if (s == 0) {
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.setIcond(R.drawable.btn_add_photo);
                    mMediaBean.add(photoEntity);
                }
                updateImageGrid();
            }
        });
        // The add tile opens the Phoenix picker for images only, with compression on and files
        // saved under App.cacheRoot/cache/. The limit is 3 minus the adapter count plus one: with
        // only the tile (count 1) up to 3 picks, with two photos and the tile (count 3) just 1.
        postMomentImageAdapter.setAddClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediaList = new ArrayList<>();

                Phoenix.with()
                        .theme(PhoenixOption.THEME_DEFAULT)// 主题
                        .fileType(MimeType.ofImage())//显示的文件类型图片、视频、图片和视频
                        .maxPickNumber(3-postMomentImageAdapter.getItemCount() + 1)// 最大选择数量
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
                        .start(PostFeedbackActivity.this, 1, IMAGE_STORE);
            }
        });
        rvImages.setAdapter(postMomentImageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an unfinished feedback request when the screen is destroyed.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the back and right-side toolbar containers each time the screen resumes.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.VISIBLE);
    }


}
