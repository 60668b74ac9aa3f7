/*
 * Shows a non-cancellable dialog with the current user's avatar and an upload button that hands
 * photo picking to the hosting activity. The avatar loads when the dialog is built and again on
 * each refreshAvatar call. The context must be a BaseActivity, since the button casts it to start
 * the gallery picker.
 */
package android.datingcore.basiccore.ui.dg;

import android.app.Dialog;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.common.FrescoLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoDialog extends Dialog {
  private Context context;
  private SimpleDraweeView avatarView;
  private Button uploadButton;
  private List<MediaEntity> selectedMedia = new ArrayList<>();

  public UploadPhotoDialog(Context context){
    super(context, R.style.StarsDialog);
    this.context = context;
    setCancelable(false);
    initView();
  }

  private void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.dg_upload_photo, null);
    setContentView(view);

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();

    // The width is 80 percent of the screen width, truncated, e.g. 1080 pixels gives 864.
    lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
    dialogWindow.setAttributes(lp);
    dialogWindow.setBackgroundDrawableResource(R.drawable.bg_null);
    avatarView = (SimpleDraweeView)findViewById(R.id.sdvHeadImage);
    // The pending new head image is preferred; the stored head image is used only when no new one
    // is set.
    String url = App.getCurrentUser().getNewheadimg();
    if(TextUtils.isEmpty(url)){
      url = App.getCurrentUser().getHeadimage();
    }
    FrescoLoader.loadIndexedImage(avatarView, url, App.getCurrentUser().getGender());

    uploadButton = (Button)findViewById(R.id.btnUpload);
    uploadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A fresh list per click keeps earlier selections out of the picker's result, which is
        // asked for one item.
        selectedMedia = new ArrayList<MediaEntity>();
        ((BaseActivity)context).pickFromGallery(1, selectedMedia);
      }
    });
  }

  /**
   * Unlike initView, this loads only the new head image, with no fallback to the stored one.
   */
  public void refreshAvatar(){
    FrescoLoader.loadIndexedImage(avatarView, App.getCurrentUser().getNewheadimg(), App.getCurrentUser().getGender());
  }
}
