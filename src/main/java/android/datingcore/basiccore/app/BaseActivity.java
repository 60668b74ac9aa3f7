/*
 * Base activity that the app's screens extend to share toolbar control, loading and message
 * dialogs, session-failure handling, image cropping, picking and uploading. In onCreate xUtils
 * binds the @ViewInject fields to whatever views the current layout holds, so toolbar helpers act
 * only on views that exist and most of them test for null first. Loading lives in one shared
 * dialog, lDialog, which the ShowLoading overloads reuse and DismissLoading clears; most message
 * and toast helpers dismiss it before showing their own message. An upload runs from
 * uploadFileToService through MediaCompressListener into UploadResultCallback, and the request it
 * starts is kept in mCancelable so onDestroy can cancel it. The EventBus subscriber methods turn
 * login, password, token, account and database events into dialogs, several of which end in the
 * same logout sequence.
 */
package android.datingcore.basiccore.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.VersionRecordEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.ac.MainActivity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.ThemeImageView;
import android.datingcore.basiccore.widget.tablayout.SegmentTabLayout;
import android.datingcore.basiccore.widget.tablayout.SlidingTabLayout;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.AppInfoHelper;
import app.common.PointEvaluator;
import app.common.StatusBarHelper;
import app.common.UserPrefs;
import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import event.AccountDeleEvent;
import event.AccountNotExistEvent;
import event.CloseActivityEvent;
import event.DisableErrorEvent;
import event.InitDbEvent;
import event.LoginErrorEvent;
import event.PwdErrorEvent;
import event.TokenErrorEvent;
import vip.VipManager;
import app.storage.ChatDao;
import app.tab.TabSelectCallback;
import androidx.core.content.ContextCompat;
import toast.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.guoxiaoxing.phoenix.compress.picture.PictureCompressProcessor;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;
import com.yalantis.ucrop.UCrop;

import listeners.BooleanCallback;
import listeners.IndexCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The type parameter T appears only in addBrowserUser, where it lets a subclass name the element
 * type of the list it passes.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {
    /**
     * Both mContext and mActivity are set to this in onCreate and stay null until then; the dialog
     * helpers, openPage and the upload path all build on mContext.
     */
    public Context mContext;
    public Activity mActivity;
    /**
     * When true, the startActivity override finishes this activity right after the new one is
     * launched, so OpenPlay and any other startActivity call made through this class close the
     * current page too.
     */
    public Boolean CloseThis = false;
    /**
     * Shared loading dialog: the ShowLoading overloads create it on first use and then reuse it,
     * and DismissLoading sets it back to null, but only when it was showing at that moment.
     */
    private SweetAlertDialog lDialog = null;
    /**
     * The password and token error dialogs are built once by initPwdErrDialog and
     * initTokenErrDialog and then reused by the matching event handlers; each stays null while no
     * session is present.
     */
    SweetAlertDialog pwdDialog = null;
    SweetAlertDialog tokendDialog = null;
    /**
     * Holds the upload request handed over by setCancelable from MediaCompressListener; a new
     * upload replaces the reference, and onDestroy cancels whichever request is held last.
     */
    private Callback.Cancelable mCancelable = null;
    /**
     * Holds the reactivation request started from onActivationCount so that onDestroy can cancel
     * it.
     */
    Callback.Cancelable mReactivate = null;
    /**
     * Set by a caller before it requests permissions with PERMISSION_REQUEST_CODE;
     * onRequestPermissionsResult calls it once with the outcome and then clears it, so each
     * request needs a fresh assignment.
     */
    public BooleanCallback mPermissionsListtener = null;

    @ViewInject(R.id.vBg)
    private View base_banner_bg;
    /**
     * base_banner_ll takes the color given to setToolBgColor, and base_banner_bg takes the alpha
     * given to setToolBgAlpha.
     */
    @ViewInject(R.id.llBanner)
    private View base_banner_ll;
    /**
     * Spacer at the top of the screen whose height onCreate sets to the status bar height, so the
     * content below it starts under the status bar.
     */
    @ViewInject(R.id.llTop)
    public View banner_top;

    @ViewInject(R.id.tabLineTitle)
    public SlidingTabLayout tabLineTitle;
    @ViewInject(R.id.tabTitle)
    public SegmentTabLayout tabTitle;
    @ViewInject(R.id.llToolbar)
    public View toolbar;//toolbar
    @ViewInject(R.id.tvTitle)
    public TextView toolbar_tv_title;//标题
    @ViewInject(R.id.ivTitle)
    public ImageView toolbar_iv_title;//图片标题
    @ViewInject(R.id.ivTitleRegis)
    public ImageView toolbar_iv_title_regis;//注册图片标题
    @ViewInject(R.id.ivTitleFun)
    public ImageView toolbar_iv_title_fun;
    @ViewInject(R.id.tvDone)
    public TextView toolbar_btn_none;//完成
    @ViewInject(R.id.llTitle)
    public View toolbar_ll_tvtitle;
    @ViewInject(R.id.llProgress)
    public View toolbar_ll_progress;

    @ViewInject(R.id.toolbar_rl_close_icon)
    public ThemeImageView toolbar_rl_close_icon;

    @ViewInject(R.id.toolbar_rl_help)
    public View toolbar_rl_help;
    @ViewInject(R.id.vPassNumber)
    public View toolbar_pass_l;
    @ViewInject(R.id.vPassUnNumber)
    public View toolbar_pass_r;

    @ViewInject(R.id.toolbar_rl_blood)
    public View toolbar_rl_blood;
    @ViewInject(R.id.rlLeftFilter)// 左边第一个显示内容
    public View toolbar_rl_left_filter;
    @ViewInject(R.id.rlLeftFilter2)// 左边第二个显示内容
    public View toolbar_rl_left_filter_secondary;
    @ViewInject(R.id.rlRightFilter)// 右边第一个显示内容
    public View toolbar_rl_right_filter;
    @ViewInject(R.id.rlRewound)
    public View rlRewound;
    @ViewInject(R.id.tivMyProfile)
    public ThemeImageView tivMyProfile;
    @ViewInject(R.id.tivMyProfileRed)
    public View tivMyProfileRed;
    @ViewInject(R.id.rlViewMyProfile)
    public View rlViewMyProfile;
    private Drawable iconBrowseProfileNormal, iconBrowseProfileShow;
    @ViewInject(R.id.tivBack)
    public ThemeImageView tivBack;
    @ViewInject(R.id.rlNotice)
    public View toolbar_rl_notice;
    @ViewInject(R.id.tvContactNum)
    public TextView tvContactNum;
    @ViewInject(R.id.rlBack)
    public View toolbar_rl_back;
    @ViewInject(R.id.toolbar_rl_match_call_history)
    public View toolbar_rl_match_call_history;
    @ViewInject(R.id.rlSetting)
    public View toolbar_rl_setting;

    @ViewInject(R.id.rlDone)
    public View toolbar_rl_none;//右边的完成

    @ViewInject(R.id.rlContact)
    public View toolbar_rl_contact;

    /**
     * Request code that pickFromGallery passes to the picker; onActivityResult here only calls
     * super, so a subclass that picks images must check for this code itself.
     */
    public static final int IMAGE_STORE = 100;
    public static final int VIDEO_STORE = 200;

    @ViewInject(R.id.rlSave)
    public View toolbar_rl_save;
    @ViewInject(R.id.rlClose)
    public View toolbar_rl_close;

    @ViewInject(R.id.rlFeedback)// 反馈图标
    public View toolbar_rl_feedback;

    @ViewInject(R.id.tvFeedbackUnreadNumber)// 反馈数量
    public TextView toolbar_rl_feedback_lunread_msg_number;

    @ViewInject(R.id.rlBrowse)
    public View toolbar_rl_browse;

    @ViewInject(R.id.toolbar_rl_meet_history)
    public View toolbar_rl_meet_history;


    @ViewInject(R.id.rlMenu)
    public View toolbar_rl_menu;

    @ViewInject(R.id.rlMyProfile)// 个人资料
    public View toolbar_rl_my_profile;

    public int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    public int REQUEST_SELECT_PICTURE = 0x01;
    public int REQUEST_SELECT_VIDEO = 0x02;

    public String sourceImageFile = "";
    public int DOWNLOAD_NOTIFICATION_ID_DONE = 911;
    /**
     * Account-deleted dialog cached by onAccountDele; onActivationCount declares a local variable
     * with the same name and does not touch this field.
     */
    SweetAlertDialog deleDialog = null;
    @ViewInject(R.id.tvMtNoticeNum)
    public TextView tvMtNoticeNum;

    /**
     * Overridden with an empty body and no super call, so neither this class nor the
     * AppCompatActivity implementation writes anything into outState; the lint rule that demands
     * the super call is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @ViewInject field to the view with that id in the current layout, so it must
        // run before any helper touches those fields.
        x.view().inject(this);
        mContext = this;
        mActivity = this;

        // Chooses light or dark status bar content from the boolean resource
        // feature_status_bar_text_light, so the choice is made in resources rather than in code.
        StatusBarHelper.setStatusBarLight(this, getResources().getBoolean(R.bool.feature_status_bar_text_light));
        if (banner_top != null) {
            // Below KitKat the spacer is hidden; from KitKat on its height becomes the status bar
            // height, so the layout reserves that much room at the top.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                banner_top.setVisibility(View.GONE);
            } else{
                ViewGroup.LayoutParams linearParams = banner_top.getLayoutParams();
                linearParams.height = StatusBarHelper.getStatusBarHeight(this);
                banner_top.setLayoutParams(linearParams);
                banner_top.setVisibility(View.VISIBLE);
            }
        }
        // Passing 0 selects the default navigation_bar_color resource; a subclass can call
        // setNavigationBarColor again with its own color id.
        setNavigationBarColor(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending upload and reactivation requests when the page goes away.
        if (mCancelable != null) {
            mCancelable.cancel();
        }
        if (mReactivate != null)
            mReactivate.cancel();
        App.getApp().clearImageCacheDelayed();
    }

    /**
     * Neither hideToolbar nor showToolbar checks for null, so both need a layout that has the
     * llToolbar view.
     */
    protected void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    protected void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Maps ID to one title element: 0 the text title with its container, 1 the image title, 2 the
     * registration image title, 3 the segment tabs, 4 the sliding tabs, 5 toolbar_iv_title_fun;
     * any other ID does nothing. It only makes the chosen view visible, hides nothing and does not
     * test for null, so a caller that switches styles uses hideAllTitle first. For example
     * setToolbarTitle passes 0, showTabTitle 3 and showTabLineTitle 4.
     */
    protected void showTitle(int ID) {
        if (ID == 0) {
            toolbar_tv_title.setVisibility(View.VISIBLE);//文字标题
            toolbar_ll_tvtitle.setVisibility(View.VISIBLE);//文字标题
        } else if (ID == 1) {
            toolbar_iv_title.setVisibility(View.VISIBLE);//LOGO标题
        } else if (ID == 2) {
            toolbar_iv_title_regis.setVisibility(View.VISIBLE);//LOGO标题 注册页面
        } else if (ID == 3) {
            tabTitle.setVisibility(View.VISIBLE);
        } else if (ID == 4) {
            tabLineTitle.setVisibility(View.VISIBLE);
        }else if (ID == 5) {
            toolbar_iv_title_fun.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the progress row and splits it by layout weight: toolbar_pass_r gets weight p and
     * toolbar_pass_l gets all - p, so all = 5 and p = 2 give weights 2 and 3. Callers are expected
     * to keep 0 <= p <= all, and the views are not tested for null.
     */
    public void setProgreass(int all,int p){
        toolbar_ll_progress.setVisibility(View.VISIBLE);
        toolbar_pass_r.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,p));
        toolbar_pass_l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,all-p));
    }

    /**
     * Switches to the image title by hiding the text title and its container; unlike showTVTitle
     * it leaves the registration image title as it is.
     */
    protected void showIVTitle() {
        if (toolbar_iv_title != null) {
            toolbar_iv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setVisibility(View.GONE);
        }

        if (toolbar_ll_tvtitle != null) {
            toolbar_ll_tvtitle.setVisibility(View.GONE);
        }
    }

    public void showTabTitle() {
        showTitle(3);
    }

    public void showTabLineTitle() {
        showTitle(4);
    }

    protected void showFunTitleImage() {
        if (toolbar_iv_title_fun != null) {
            toolbar_iv_title_fun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to the text title and hides both image titles; the text view itself is made visible
     * only when toolbar_iv_title is bound, because that call sits inside its check.
     */
    protected void showTVTitle() {
        if (toolbar_iv_title != null) {
            toolbar_iv_title.setVisibility(View.GONE);
            toolbar_tv_title.setVisibility(View.VISIBLE);
        }
        if (toolbar_iv_title_regis != null) {
            toolbar_iv_title_regis.setVisibility(View.GONE);
        }
        if (toolbar_ll_tvtitle != null) {
            toolbar_ll_tvtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the toolbar by hiding the title variants and the optional containers listed below,
     * each only if bound, so a page can start from an empty bar and show what it needs; the
     * progress row shown by setProgreass is not among them.
     */
    protected void hideAllTitle() {
        if (toolbar_iv_title != null) {
            toolbar_iv_title.setVisibility(View.GONE);
            toolbar_tv_title.setVisibility(View.GONE);
        }
        if (toolbar_iv_title_regis != null) {
            toolbar_iv_title_regis.setVisibility(View.GONE);
        }
        if (toolbar_ll_tvtitle != null) {
            toolbar_ll_tvtitle.setVisibility(View.GONE);
        }
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        if (tabLineTitle != null) {
            tabLineTitle.setVisibility(View.GONE);
        }
        if (toolbar_rl_left_filter != null) {
            toolbar_rl_left_filter.setVisibility(View.GONE);
        }
        if (toolbar_rl_left_filter_secondary != null) {
            toolbar_rl_left_filter_secondary.setVisibility(View.GONE);
        }
        if(toolbar_rl_right_filter != null) {
            toolbar_rl_right_filter.setVisibility(View.GONE);
        }
        if (toolbar_rl_notice != null) {
            toolbar_rl_notice.setVisibility(View.GONE);
        }
        if (toolbar_rl_back != null) {
            toolbar_rl_back.setVisibility(View.GONE);
        }
        if (toolbar_rl_my_profile != null) {
            toolbar_rl_my_profile.setVisibility(View.GONE);
        }
        if (toolbar_rl_feedback != null) {
            toolbar_rl_feedback.setVisibility(View.GONE);
        }
        if (toolbar_rl_setting != null) {
            toolbar_rl_setting.setVisibility(View.GONE);
        }
        if (rlViewMyProfile != null) {
            rlViewMyProfile.setVisibility(View.GONE);
        }
        if (rlRewound != null) {
            rlRewound.setVisibility(View.GONE);
        }
        if (toolbar_rl_blood != null) {
            toolbar_rl_blood.setVisibility(View.GONE);
        }
        if (toolbar_rl_help != null) {
            toolbar_rl_help.setVisibility(View.GONE);
        }

        if (toolbar_rl_match_call_history != null) {
            toolbar_rl_match_call_history.setVisibility(View.GONE);
        }
        if (toolbar_rl_meet_history != null) {
            toolbar_rl_meet_history.setVisibility(View.GONE);
        }

        if (toolbar_rl_contact != null) {
            toolbar_rl_contact.setVisibility(View.GONE);
        }
        if (toolbar_rl_browse != null) {
            toolbar_rl_browse.setVisibility(View.GONE);
        }
        if (toolbar_rl_menu != null) {
            toolbar_rl_menu.setVisibility(View.GONE);
        }
        if (toolbar_ll_tvtitle != null)
            toolbar_ll_tvtitle.setVisibility(View.GONE);

        if (toolbar_rl_none != null) {
            toolbar_rl_none.setVisibility(View.GONE);
        }

        if (toolbar_rl_save != null) {
            toolbar_rl_save.setVisibility(View.GONE);
        }
        if (toolbar_rl_close != null) {
            toolbar_rl_close.setVisibility(View.GONE);
        }

        if (toolbar_iv_title_fun != null) {
            toolbar_iv_title_fun.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the text and shows it through showTitle(0); with no text title view in the layout
     * nothing happens.
     */
    protected void setToolbarTitle(String title) {
        if (toolbar_tv_title != null) {
            toolbar_tv_title.setText(title);
            showTitle(0);
        }
    }

    /**
     * -1 acts as a no-title value: the text is left unchanged and nothing is shown.
     */
    protected void setToolbarTitle(int titleres) {
        if (toolbar_tv_title != null) {
            if (titleres != -1) {
                toolbar_tv_title.setText(titleres);
                showTitle(0);
            }
        }
    }

    protected void setToolbarTitleColor(int color) {

        if (toolbar_tv_title != null) {
            toolbar_tv_title.setTextColor(color);
        }
    }

    protected void setToolbarTitleStyle(Typeface typeface) {

        if (toolbar_tv_title != null) {
            toolbar_tv_title.setTypeface(typeface);
        }
    }

    protected void setToolbarTitleAllCaps(boolean isAll) {

        if (toolbar_tv_title != null) {
            toolbar_tv_title.setAllCaps(isAll);
        }
    }

    /**
     * color is a resource id, resolved through ContextCompat against the application context.
     */
    public void setToolBgColor(int color) {
        if (base_banner_ll != null) {
            base_banner_ll.setBackgroundColor(ContextCompat.getColor(App.getApp(), color));
        }
    }

    /**
     * alpha goes to the vBg background view, so 0 makes the banner background fully transparent
     * and 1 fully opaque.
     */
    public void setToolBgAlpha(float alpha) {
        if (base_banner_bg != null) {
            base_banner_bg.setAlpha(alpha);
        }
    }

    /**
     * Launches the intent first and only then finishes when CloseThis is set; the isFinishing test
     * keeps finish from being called again on a page that is already finishing.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (!isFinishing() && CloseThis)
            this.finish();
    }

    /**
     * Looks up a color resource id on this activity's resources.
     */
    public int getResColor(int color) {
        Resources resource = getResources();
        return resource.getColor(color);
    }

    /**
     * Treats null, empty and any casing of the text null as missing and returns an empty string;
     * otherwise a comma is appended, so "abc" becomes "abc,".
     */
    public String ckeckIsNull(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str.toLowerCase()))
            return "";
        else
            return (str + ",");
    }

    /**
     * Same test as ckeckIsNull but returns the string unchanged, for example "NULL" gives an empty
     * string and "abc" stays "abc".
     */
    public String ckeckIsNullNotSymbol(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str.toLowerCase()))
            return "";
        else
            return str;
    }

    /**
     * Asks the input method to show for editText with flags 0; the input method generally shows
     * only for a view that has focus, so callers request focus first.
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Hides the keyboard in two ways: through the focused view's window token when a focused view
     * exists, then through the decor view's token, which also covers the case where nothing has
     * focus.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns early while the activity is finishing. When the shared dialog is showing it is
     * dismissed and the field cleared; a dialog that exists but is not showing is kept for the
     * next ShowLoading.
     */
    public void DismissLoading() {
        if (isFinishing())

            return;
        if (lDialog != null) {
            if ((lDialog != null) && lDialog.isShowing()) {
                lDialog.dismiss();
                lDialog = null;
            }
        }
    }

    /**
     * Reuses or creates the shared loading dialog, sets whether the user can cancel it, and shows
     * it only if it is not already showing, so repeated calls keep one dialog on screen. The
     * cancelable setting stays on the dialog for later ShowLoading calls that do not pass one.
     */
    public void ShowLoading(boolean is) {
        if (isFinishing())
            return;
        if (lDialog == null) {
            lDialog = new SweetAlertDialog(this, 5);
        }
        lDialog.setCancelableOption(is);
        lDialog.setTitleText(getString(R.string.system_loading));
        if (!lDialog.isShowing())

            lDialog.show();

    }

    /**
     * Shows the default loading text on the shared dialog and keeps whatever cancelable option an
     * earlier ShowLoading(boolean) call set.
     */
    public void ShowLoading() {
        if (isFinishing())
            return;
        if (lDialog == null) {
            lDialog = new SweetAlertDialog(this, 5);
        }

        lDialog.setTitleText(getString(R.string.system_loading));
        if (!lDialog.isShowing())

            lDialog.show();

    }

    /**
     * msg is a string resource id, resolved with getString before it becomes the dialog title.
     */
    public void ShowLoading(int msg) {
        if (isFinishing())
            return;
        if (lDialog == null) {
            lDialog = new SweetAlertDialog(this, 5);
        }
        lDialog.setTitleText(getString(msg));
        if (!lDialog.isShowing())
            lDialog.show();
    }

    /**
     * Sets msg as the dialog title as given, without resource lookup.
     */
    public void ShowLoading(String msg) {
        if (isFinishing())
            return;
        if (lDialog == null) {
            lDialog = new SweetAlertDialog(this, 5);
        }
        lDialog.setTitleText(msg);
        if (!isFinishing() && !lDialog.isShowing())
            lDialog.show();
    }

    /**
     * Reads the cached version record from UserPrefs.getWebTitle as JSON and offers an update when
     * its code is above the installed version code. An automatic check also requires the code to
     * be above UserPrefs.getFileMd5Code, while a manual check skips that test. When no record
     * exists or no update applies, a manual check shows the new_version message and an automatic
     * one stays silent.
     */
    public void LoadUpdateVersion(Boolean manual) {
        String record = UserPrefs.getWebTitle();
        if (!TextUtils.isEmpty(record)) {
            final VersionRecordEntity version = JSON.parseObject(record, VersionRecordEntity.class);
            // Example: installed 10, record 12. With a stored value of 12 an automatic check shows
            // nothing, since 12 > 12 fails, while manual = true still shows the dialog; with a
            // stored value of 11 both show it.
            if (version.getCode() > AppInfoHelper.getVersionCode(this)
                    && (version.getCode() > UserPrefs.getFileMd5Code() || manual)) {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3);
                dialog.setMessageText(version.getContent());
                dialog.setConfirmTextRes(R.string.install);
                dialog.setCancelTextRes(R.string.ignore);
                dialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(SweetAlertDialog sDialog) {
                        // An empty store URL means the update is downloaded directly through
                        // ServiceLauncher.downloadApk with the URL, name and file MD5 from the
                        // record; otherwise the store URL is opened with OpenPlay.
                        if (TextUtils.isEmpty(version.getStoreurl())) {
                            ServiceLauncher.downloadApk(version.getDownurl(), version.getName(), version.getFilemd5());
                        } else if (!TextUtils.isEmpty(version.getStoreurl())) {
                            OpenPlay(version.getStoreurl());
                        } else {
                            OpenPlay("https://play.google.com/store/apps/details?id=" + AppInfoHelper.getPackageName(App.getApp()));
                        }
                    }
                });
                dialog.setCancelListener(new SweetAlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(SweetAlertDialog sDialog) {
                        // a forced update closes the page, otherwise this version is ignored from now on
                        if (version.getForcedupdate() == 1) {
                            finish();
                        } else {
                            UserPrefs.setFileMd5("" + version.getCode());
                        }
                    }
                });
                dialog.setTitleText(version.getName()).show();
            } else if (manual) {
                showSuccessMsg(R.string.new_version);
            }
        } else if (manual) {
            showSuccessMsg(R.string.new_version);
        }
    }

    /**
     * Adds a temporary btn_like_s image to parent at startView's position, moves it to targetView,
     * then scales targetView from 2x back to 1x and removes the image. Nothing happens if any of
     * the three views is null.
     */
    public void addAnimation(final ViewGroup parent, View startView, final View targetView) {
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        if (targetView != null && parent != null && startView != null) {
            // Positions come from getLocationInWindow but are applied with setX and setY inside
            // parent, so the path lines up when parent's origin is at the window origin.
            startView.getLocationInWindow(startLocation);
            targetView.getLocationInWindow(endLocation);
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();
            PointF controlPoint = new PointF();
            startPoint.x = startLocation[0];
            startPoint.y = startLocation[1];
            endPoint.x = endLocation[0];
            endPoint.y = endLocation[1];
            // The control point takes the end x and the start y and is passed to PointEvaluator,
            // which computes each point between start and end; for a start of (100, 800) and an
            // end of (600, 100) the control point is (600, 800).
            controlPoint.x = endPoint.x;
            controlPoint.y = startPoint.y;
            final ImageView flyView = new ImageView(mContext);
            // The view is added before its size is set because getLayoutParams returns null until
            // the view has a parent.
            parent.addView(flyView);
            flyView.setImageResource(R.drawable.btn_like_s);
            flyView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            flyView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            flyView.setVisibility(View.VISIBLE);
            flyView.setX(startPoint.x);
            flyView.setY(startPoint.y);
            // moves the image along a curve from the start view to the target view
            ValueAnimator moveAnimator = ValueAnimator.ofObject(new PointEvaluator(controlPoint), startPoint, endPoint);
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    flyView.setX(point.x);
                    flyView.setY(point.y);
                }
            });
            // Both axes of targetView scale from 2.0 down to 1.0 with an accelerating
            // interpolator, so the target swells and settles as the image arrives.
            ObjectAnimator scaleXAnimator = new ObjectAnimator();
            scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 2.0f, 1.0f);
            ObjectAnimator scaleYAnimator = new ObjectAnimator();
            scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 2.0f, 1.0f);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            scaleYAnimator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            // The scale animators start together only after the move ends, and setDuration on the
            // set gives each child 800 ms, so the whole effect lasts about 1600 ms.
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(moveAnimator);
            animatorSet.setDuration(800);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The image is removed only on end; onAnimationCancel does nothing, but a
                    // cancelled AnimatorSet still reports onAnimationEnd, so removal happens in
                    // that case as well.
                    parent.removeView(flyView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * ToastShow, ShowTopMsg, ShowTopErrMsg, ShowSerErrorTopMsg and ToastErrorShow close the
     * loading dialog before showing their toast, and they do nothing while the activity is
     * finishing.
     */
    public void ToastShow(String msg) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, msg, ToastUtil.TYPE_INFO).show();
    }

    /**
     * Unlike the other toast helpers this one leaves the loading dialog open.
     */
    @Deprecated
    public void ShowErrorTopMsg(int msg) {
        if (isFinishing())
            return;
        ToastUtil.make(this, getString(msg), ToastUtil.TYPE_ERROR).show();
    }

    public void ShowTopMsg(int msg) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, getString(msg), ToastUtil.TYPE_INFO).show();
    }

    public void ShowTopMsg(String msg) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, msg, ToastUtil.TYPE_INFO).show();
    }

    public void ShowTopErrMsg(int msg) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, getString(msg), ToastUtil.TYPE_ERROR).show();
    }

    /**
     * errCode is a server status that ResultMessages.getMessage turns into text.
     */
    public void ShowSerErrorTopMsg(int errCode) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, ResultMessages.getMessage(errCode), ToastUtil.TYPE_ERROR).show();
    }

    public void ToastErrorShow(String msg) {
        if (isFinishing())
            return;
        DismissLoading();
        ToastUtil.make(this, msg, ToastUtil.TYPE_ERROR).show();
    }


    /**
     * Opens url with ACTION_VIEW through this class's startActivity, so CloseThis applies; when no
     * app can handle the URL the exception is caught and only printed.
     */
    public void OpenPlay(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and package-visible so MediaCompressListener, in the same package, can store its
     * upload request in the private mCancelable field for onDestroy to cancel.
     */
    static void setCancelable(BaseActivity activity, Callback.Cancelable cancelable) {
        activity.mCancelable = cancelable;
    }


    /**
     * Links the segment tabs and the pager both ways: a tab tap moves the pager, a page change
     * moves the tab, and listener hears about both. A tap that changes the page therefore reaches
     * listener from the tab callback and again from onPageSelected. Each call adds another page
     * listener to pager, so repeated calls stack listeners. Without tabTitle or pager nothing is
     * set up.
     */
    public void setTabTitle(final ViewPager pager, String[] names, final IndexCallback listener) {
        if (tabTitle != null) {
            if (pager != null) {

                tabTitle.setOnTabSelectListener(new TabSelectCallback() {
                    @Override
                    public void onTabSelect(View tab, int index) {
                        pager.setCurrentItem(index);
                        if (listener != null) {
                            listener.onPageSelected(index);
                        }
                    }

                    @Override
                    public void onTabReselect(View tab, int index) {

                    }
                });
                // The tab titles are set with the pager's current page selected, so tabs and pager
                // start in step.
                tabTitle.setTabData(names, pager.getCurrentItem());
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        tabTitle.setCurrentTab(i);
                        if (listener != null) {
                            listener.onPageSelected(i);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        }
    }

    /**
     * Same two-way linking for the sliding tabs; with a null listener the tab select listener is
     * cleared, and setViewPager is called after the page listener has been added.
     */
    public void setLineTabTitle(final ViewPager pager, String[] names, final IndexCallback listener) {
        if (tabLineTitle != null) {
            if (pager != null) {
                if (listener == null) {
                    tabLineTitle.setOnTabSelectListener(null);
                } else {
                    tabLineTitle.setOnTabSelectListener(new TabSelectCallback() {
                        @Override
                        public void onTabSelect(View tab, int index) {
                            pager.setCurrentItem(index);

                            if (listener != null) {
                                listener.onPageSelected(index);
                            }
                        }

                        @Override
                        public void onTabReselect(View tab, int index) {

                        }
                    });
                }

                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        tabLineTitle.setCurrentTab(i);
                        if (listener != null) {
                            listener.onPageSelected(i);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                tabLineTitle.setViewPager(pager);
            }
        }
    }

    //不显示红点
    public void hideLineTabRedNum(int position) {
        if (tabLineTitle != null) {
            tabLineTitle.hideMsg(position);
        }
    }

    //不显示红点
    public void hideLineTabRedAll() {
        if (tabLineTitle != null) {
            // hideLineTabRedAll and hideTabRedAll call hideMsg for each index from 0 to
            // getTabCount - 1.
            for (int i = 0; i < tabLineTitle.getTabCount(); i++) {
                tabLineTitle.hideMsg(i);
            }
        }
    }

    //显示红点
    public void showLineTabRedNum(final int position, int redNum) {
        if (tabLineTitle != null) {
            tabLineTitle.showMsg(position, redNum);
        }
    }

    //不显示红点
    public void hideTabRedNum(int position) {
        if (tabTitle != null) {
            tabTitle.hideMsg(position);
        }
    }

    //不显示红点
    public void hideTabRedAll() {
        if (tabTitle != null) {
            for (int i = 0; i < tabTitle.getTabCount(); i++) {
                tabTitle.hideMsg(i);
            }
        }
    }

    //显示红点
    public void showTabRedNum(final int position, int redNum) {
        if (tabTitle != null) {
            tabTitle.showMsg(position, redNum);
        }
    }

    /**
     * 0 leaves the current text of the done button untouched.
     */
    public void setRightText(int txt) {
        if (txt != 0) {
            toolbar_btn_none.setText(txt);
        }
    }

    /**
     * Applies only from Lollipop, which introduced Window.setNavigationBarColor; colorId 0 falls
     * back to the navigation_bar_color resource.
     */
    public void setNavigationBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (colorId != 0) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorId));
            } else {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar_color));
            }

        }
    }


    /**
     * Opens the system's overlay settings screen. The result arrives in onActivityResult with
     * OVERLAY_PERMISSION_REQ_CODE (2), which this class ignores, so a subclass must handle it.
     */
    @TargetApi(23)
    public void requestDrawOverLays() {
        // Opens the settings screen only when the overlay permission is still missing.
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                    OVERLAY_PERMISSION_REQ_CODE);

        }
    }

    public void dismissWindow() {
        ((App) getApplication()).removeFloatWindow();
    }

    public final int PERMISSIONS_GRANTED = 0; // Permission is granted
    public final int PERMISSIONS_DENIED = 1; // Permission is denied
    /**
     * The only request code onRequestPermissionsResult acts on; a subclass must request with 0 for
     * mPermissionsListtener to be called.
     */
    public final int PERMISSION_REQUEST_CODE = 0;
    private int OVERLAY_PERMISSION_REQ_CODE = 2;

    /**
     * Callback for the result from requesting permissions
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // If any result is not PERMISSION_GRANTED the request counts as denied. An empty
        // grantResults array leaves hasAllGranted true, so the listener is told true.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllGranted = true;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }

            if (hasAllGranted) {
                if (mPermissionsListtener != null)
                    mPermissionsListtener.onResult(true);
                mPermissionsListtener = null;
            } else {
                // On denial the user sees the system_permission error dialog, whose confirm button
                // opens this app's settings screen, and the listener is told false right away
                // without waiting for that dialog.
                showErrorMsg(R.string.system_permission, new SweetAlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(SweetAlertDialog sDialog) {
                        AppInfoHelper.openAppSettings(mContext);
                    }
                });
                if (mPermissionsListtener != null)
                    mPermissionsListtener.onResult(false);
                mPermissionsListtener = null;
            }
        }
    }


    /**
     * Starts UCrop from sourceUri and writes to cropimage.jpg under App.cacheRoot/cache, so each
     * crop overwrites the previous file. The result arrives in onActivityResult with UCrop's
     * request code, where a subclass can read it or pass the intent to handleCropError.
     */
    public void startCropActivity(Uri sourceUri) {
        String destinationFileName = "cropimage.jpg";
        UCrop uCrop = UCrop.of(sourceUri, Uri.parse(App.cacheRoot + "/cache/" + destinationFileName));
        // Order matters: basisConfig sets a 1.2:1 ratio and a 1024 by 1024 result limit, then the
        // ratio from App's cropRatioX and cropRatioY replaces that ratio while the size limit
        // stays, and advancedConfig adds the options last.
        uCrop = basisConfig(uCrop);
        //设置裁剪框的比例
        uCrop = uCrop.withAspectRatio(App.getApp().cropRatioX, App.getApp().cropRatioY);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    /**
     * Sets a fixed 1.2:1 aspect ratio and caps the cropped output at 1024 by 1024 pixels;
     * startCropActivity overrides the ratio afterwards.
     */
    private UCrop basisConfig(UCrop uCrop) {
        try {
            float ratioX = Float.valueOf("1.2");
            float ratioY = Float.valueOf("1");
            if (ratioX > 0.f && ratioY > 0.f) {
                uCrop = uCrop.withAspectRatio(ratioX, ratioY);
                uCrop = uCrop.withMaxResultSize(1024, 1024);
            }

        } catch (NumberFormatException e) {
        }
        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        // JPEG output, bottom controls shown, and free-style crop off so the frame keeps the
        // aspect ratio already set.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);

        return uCrop.withOptions(options);
    }

    /**
     * Does nothing for a null intent or for an intent without a UCrop error; otherwise shows the
     * error message in a long toast.
     */
    public void handleCropError(Intent result) {
        if (result == null) return;
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示服务器返回信息
     */
    public void showSerErrorMsg(final int msg) {
        if (isFinishing())
            return;
        DismissLoading();

        new SweetAlertDialog(mContext, 1)
                .setTitleText(ResultMessages.getMessage(msg))
                .show();
    }

    /**
     * Uses the server message as a format string filled with obj; for a message containing %d and
     * obj 3, the number 3 appears in its place.
     */
    public void showSerErrorMsg(int msg,Object...obj){
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 1)
                .setTitleText(String.format(ResultMessages.getMessage(msg), obj))
                .show();
    }

    /**
     * listener runs when the confirm button is pressed.
     */
    public void showSerErrorMsg(final int msg,SweetAlertDialog.ButtonClickListener listener) {
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 1)
                .setConfirmListener(listener)
                .setTitleText(ResultMessages.getMessage(msg))

                .show();
    }


    public void NetWorkErr() {
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 1)
                .setTitleText(getString(R.string.system_network_error))
                .show();
    }

    /**
     * 显示错误提示(没有描述数据)
     */
    public void NetWorkErr(SweetAlertDialog.ButtonClickListener listener) {
        // Same as NetWorkErr but with a confirm listener and the cancelable option set to true.
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 1)
                .setConfirmListener(listener)
                .setCancelableOption(true)
                .setTitleText(getString(R.string.system_network_error))
                .show();
    }

    /**
     * Uploads a file given as a path string without a crop result; both three-argument overloads
     * lead to the four-argument version further down.
     */
    public void uploadFileToService(String inputUri, int style, UploadCallback callback) {
        uploadFileToService(null, inputUri, style, callback);
    }

    /**
     * Takes the path from the UCrop output in src, with an empty path as the fallback when src
     * holds no output.
     */
    public void uploadFileToService(Intent src, int style, UploadCallback callback) {
        uploadFileToService(src, "", style, callback);
    }

    /**
     * 显示成功信息
     */
    public void showSuccessMsg(int msg) {
        // Success dialogs also close loading first; the overload with a listener runs it on
        // confirm.
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 2)
                .setTitleText(getString(msg))
                .show();
    }

    /**
     * 显示成功信息
     */
    public void showSuccessMsg(final int msg, SweetAlertDialog.ButtonClickListener listener) {
        if (isFinishing())
            return;
        DismissLoading();
        new SweetAlertDialog(mContext, 2)
                .setConfirmListener(listener)
                .setTitleText(getString(msg))
                .show();
    }

    /**
     * 显示错误提示
     */
    public void showErrorMsg(int msg) {
        // Error dialogs take a string resource id, unlike showSerErrorMsg, which takes a server
        // status code.
        if (isFinishing())
            return;
        DismissLoading();

        new SweetAlertDialog(mContext, 1)
                .setTitleText(getString(msg))
                .show();
    }

    /**
     * 显示错误提示
     */
    public void showErrorMsg(final int msg, SweetAlertDialog.ButtonClickListener listener) {
        if (isFinishing())
            return;
        DismissLoading();

        new SweetAlertDialog(mContext, 1)
                .setConfirmListener(listener)
                .setTitleText(getString(msg))
                .show();
    }


    /**
     * The subscriber methods are marked for the main thread, so they may touch views directly;
     * this one builds a new session-invalid dialog for each event unless the activity is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLoginError(LoginErrorEvent event) {
        if (isFinishing())
            return;
        OnLoginError();
    }

    /**
     * Builds the password dialog on first use; if initPwdErrDialog returns early because there is
     * no session, pwdDialog stays null, nothing is shown, and the next event tries again. A dialog
     * already on screen is not shown a second time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowPWDError(PwdErrorEvent event) {
        if (isFinishing())
            return;
        if (pwdDialog == null) {
            initPwdErrDialog();
        }

        if (pwdDialog != null && !pwdDialog.isShowing()) {
            pwdDialog.show();
        }
    }

    /**
     * Token errors follow the same pattern as password errors, using tokendDialog and
     * initTokenErrDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowTokenError(TokenErrorEvent event) {
        if (isFinishing())
            return;
        if (tokendDialog == null) {
            initTokenErrDialog();
        }

        if (tokendDialog != null && !tokendDialog.isShowing()) {
            tokendDialog.show();
        }
    }

    /**
     * This handler has no isFinishing test of its own; onActivationCount performs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowDisableError(DisableErrorEvent event) {
        onActivationCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowInitDBError(InitDbEvent event) {
        if (isFinishing())
            return;
        if (isFinishing())
            return;
        // Success only closes the loading dialog. Failure shows a non-cancelable dialog whose
        // retry button shows loading again and calls ServiceLauncher.startInitLocalData; that
        // loading dialog is closed here when a later InitDbEvent arrives.
        if (event.isSuccess()) {
            DismissLoading();

        } else {
            DismissLoading();
            SweetAlertDialog InitErrorDialog = new SweetAlertDialog(this, 1);
            InitErrorDialog.setMessageTextRes(R.string.error_init_db);
            InitErrorDialog.setCancelable(false);
            InitErrorDialog.setConfirmTextRes(R.string.try_again);
            InitErrorDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(SweetAlertDialog sDialog) {
                    ShowLoading();
                    ServiceLauncher.startInitLocalData();
                }
            });
            InitErrorDialog.setTitleTextRes(R.string.oops);
            InitErrorDialog.show();
        }
    }

    /**
     * A new dialog is built for each event, and its confirm button runs the logout sequence shared
     * with the password, token and login-error dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowAccountNotExist(AccountNotExistEvent event) {
        if (isFinishing())
            return;
        SweetAlertDialog InitErrorDialog = new SweetAlertDialog(mContext, 3);
        InitErrorDialog.setMessageTextRes(R.string.account_not_exist);
        InitErrorDialog.setConfirmTextRes(R.string.ok_label);
        InitErrorDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                // Logout sequence: stop user sync and data loading, clear preferences, call
                // startImLogin(2), log out of App, open the Splash page, clear the chat database,
                // then post a CloseActivityEvent naming MainActivity.
                ServiceLauncher.stopSyncUserInfo();
                ServiceLauncher.stopLoadData();
                UserPrefs.clearPrefs();
                ServiceLauncher.startImLogin(2);
                App.logout();
                openPage("Splash");
                new ChatDao().clearAll();
                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
            }
        });
        InitErrorDialog.setTitleTextRes(R.string.error).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowAccountDele(AccountDeleEvent event) {
        if (isFinishing())
            return;
        onAccountDele(false);
    }

    /**
     * The dialog is built once and cached in deleDialog, and its button captures skipLogout from
     * that first call, so later calls with a different skipLogout keep the original behaviour.
     * With skipLogout true the button does nothing further.
     */
    public void onAccountDele(final boolean skipLogout) {
        if (isFinishing())
            return;
        if (deleDialog == null) {

            deleDialog = new SweetAlertDialog(mContext, 3);
            deleDialog.setMessageTextRes(R.string.deleted_account_context);
            deleDialog.setConfirmTextRes(R.string.ok);
            deleDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(SweetAlertDialog sDialog) {
                    if (!skipLogout) {
                        ServiceLauncher.stopSyncUserInfo();
                        ServiceLauncher.stopLoadData();
                        UserPrefs.clearPrefs();
                        ServiceLauncher.startImLogin(2);
                        App.logout();
                        openPage("Splash");
                        new ChatDao().clearAll();
                        EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
                    }
                }
            });
            deleDialog.setTitleTextRes(R.string.deleted);
        }
        if (deleDialog != null && !deleDialog.isShowing()) {
            deleDialog.show();
        }
    }

    /**
     * Offers to reactivate a disabled account, but only when a current user with a non-empty
     * session id exists; a new dialog is built on each call.
     */
    public void onActivationCount() {
        if (isFinishing())
            return;

        if (App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getSessionid()))
            return;
        SweetAlertDialog deleDialog = new SweetAlertDialog(mContext, 3);
        deleDialog.setMessageTextRes(R.string.reactive_account_context);
        deleDialog.setConfirmTextRes(R.string.reactivate);
        deleDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                ShowLoading();

                // Reactivation calls UserApi.fetchSessionData with the stored session id; on
                // codeSucceed it closes loading, saves the current user, restarts data loading and
                // opens Main. Any other status, or a request error, shows reactivate_error, which
                // also closes loading.
                mReactivate = UserApi.fetchSessionData(App.getCurrentUser().getSessionid(), new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response.getStatus() == ResultMessages.codeSucceed) {
                            DismissLoading();
                            App.saveCurrentUser();
                            ServiceLauncher.startLoadData();
                            openPage("Main");
                        } else {
                            ShowTopErrMsg(R.string.reactivate_error);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ShowTopErrMsg(R.string.reactivate_error);
                    }

                    @Override
                    public void onFinished() {
                    }

                });
            }
        });
        deleDialog.setCancelTextRes(R.string.cancel);
        // Cancel logs out like the other failure dialogs but does not open Splash or post
        // CloseActivityEvent.
        deleDialog.setCancelListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                ServiceLauncher.stopSyncUserInfo();
                ServiceLauncher.stopLoadData();
                UserPrefs.clearPrefs();
                ServiceLauncher.startImLogin(2);
                App.logout();
                new ChatDao().clearAll();
            }
        });
        deleDialog.setTitleTextRes(R.string.welcome_back).show();

    }

    /**
     * Builds the non-cancelable wrong-password dialog without showing it, since OnShowPWDError
     * shows it; nothing is built when no session exists.
     */
    public void initPwdErrDialog() {
        if (isFinishing())
            return;

        if (App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getSessionid()))
            return;
        pwdDialog = new SweetAlertDialog(this, 1);
        pwdDialog.setMessageTextRes(R.string.password_wrong);
        pwdDialog.setCancelable(false);
        pwdDialog.setConfirmTextRes(R.string.logout);
        pwdDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                ServiceLauncher.stopSyncUserInfo();
                ServiceLauncher.stopLoadData();
                UserPrefs.clearPrefs();
                ServiceLauncher.startImLogin(2);
                App.logout();
                openPage("Splash");

                new ChatDao().clearAll();
                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
            }
        });
        pwdDialog.setTitleTextRes(R.string.oops);
    }

    /**
     * Same as initPwdErrDialog for token errors, stored in tokendDialog.
     */
    public void initTokenErrDialog() {
        if (isFinishing())
            return;

        if (App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getSessionid()))
            return;
        tokendDialog = new SweetAlertDialog(this, 1);
        tokendDialog.setMessageTextRes(R.string.error_token);
        tokendDialog.setCancelable(false);
        tokendDialog.setConfirmTextRes(R.string.logout);
        tokendDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                ServiceLauncher.stopSyncUserInfo();
                ServiceLauncher.stopLoadData();
                UserPrefs.clearPrefs();
                ServiceLauncher.startImLogin(2);
                App.logout();
                openPage("Splash");

                new ChatDao().clearAll();
                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
            }
        });
        tokendDialog.setTitleTextRes(R.string.oops);
    }


    /**
     * Private worker behind the LoginErrorEvent subscriber; this overload takes no parameter and
     * is separate from the public handler.
     */
    private void OnLoginError() {
        SweetAlertDialog InitErrorDialog = new SweetAlertDialog(mContext, 3);
        InitErrorDialog.setMessageTextRes(R.string.session_err);
        InitErrorDialog.setConfirmTextRes(R.string.relogin);
        InitErrorDialog.setConfirmListener(new SweetAlertDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(SweetAlertDialog sDialog) {
                ServiceLauncher.stopSyncUserInfo();
                ServiceLauncher.stopLoadData();
                UserPrefs.clearPrefs();
                ServiceLauncher.startImLogin(2);
                App.logout();
                openPage("Splash");

                new ChatDao().clearAll();
                EventBus.getDefault().post(new CloseActivityEvent(MainActivity.class.getName()));
            }
        });
        InitErrorDialog.setTitleTextRes(R.string.session_invalid);
        InitErrorDialog.show();
    }


    /**
     * The openPage and openDialog overloads hand a page name such as Splash, Main or UserProfile
     * to VipManager together with mContext; the overloads without a bundle pass null.
     */
    public void openPage(String formName) {
        openPage(formName, null);
    }

    public void openPage(String formName, Bundle bundle) {
        VipManager.getInstance().openPage(this.mContext, formName, bundle);
    }

    /**
     * flags go to VipManager.openPageWithFlags together with the page name.
     */
    public void openPage(String formName, int flags) {
        VipManager.getInstance().openPageWithFlags(this.mContext, formName, null, flags);
    }

    public void openPage(String formName, Bundle bundle, int flags) {
        VipManager.getInstance().openPageWithFlags(this.mContext, formName, bundle, flags);
    }

    public void openDialog(String formName) {
        openDialog(formName, null);
    }

    public void openDialog(String formName, Bundle bundle) {
        VipManager.getInstance().openDialog(this.mContext, formName, bundle);
    }


    /**
     * Packs the profile arguments under ConfigKeys names and opens UserProfile; ID -1 leaves
     * profileBasicIndex out of the bundle. showBtn is stored under selectType and ismyMatch under
     * profileShowBtn, so readers must use the keys as paired here.
     */
    public void openUserProfilePage(String Code, String Name, int gender, boolean ismyMatch, int ID, boolean showBtn) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.profileBasicCode, Code);
        bundle.putString(ConfigKeys.profileBasicName, Name);
        if(ID!=-1)
            bundle.putInt(ConfigKeys.profileBasicIndex, ID);
        bundle.putBoolean(ConfigKeys.selectType, showBtn);
        bundle.putBoolean(ConfigKeys.profileShowBtn, ismyMatch);
        bundle.putInt(ConfigKeys.profileBasicGender, gender);
        VipManager.getInstance().openPage(this.mContext, "UserProfile", bundle);
    }

    /**
     * Opens Chat with code, name and gender in the bundle; the page is opened with mContext rather
     * than the context argument.
     */
    public void openChat(Context context, String Code, String Name, int gender) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.profileBasicCode, Code);
        bundle.putString(ConfigKeys.profileBasicName, Name);
        bundle.putInt(ConfigKeys.profileBasicGender, gender);
        VipManager.getInstance().openPage(this.mContext, "Chat", bundle);
    }


    /**
     * Receives the outcome of uploadFileToService: UploadResultCallback passes the server result
     * text for some upload types and null for others, and does not call it for type 2.
     */
    public interface UploadCallback {
        public void onResult(String response);
    }


    /**
     * Returns true when cls resolves to an activity and some running task, among up to 10 returned
     * by getRunningTasks, has it as its base activity. A class that does not resolve gives false
     * without querying tasks.
     */
    public boolean isExistMainActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            Object service = getSystemService(Context.ACTIVITY_SERVICE);
            if (service instanceof ActivityManager) {
                ActivityManager am = (ActivityManager) service;
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取从栈顶开始往下查找的10个activity
                ActivityManager.RunningTaskInfo currentTaskInfo = taskInfoList.get(0); //获取当前视图的最顶层的activity
                int size1 = taskInfoList.get(0).numActivities;
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    // The comparison is against each task's base activity, the root of the task,
                    // not its top activity.
                    if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    public BaseActivity() {
        super();
    }

    /**
     * When src holds a UCrop output its path replaces inputUri; otherwise inputUri is used as
     * given. The file is compressed asynchronously, and MediaCompressListener shows loading,
     * uploads the compressed file with style as the upload type, and reports through callback.
     */
    public void uploadFileToService(Intent src, String inputUri, int style, UploadCallback callback) {
        if (src != null) {
            Uri uri = UCrop.getOutput(src);
            if (uri != null) {
                inputUri = uri.getPath();
            }
        }
// 创建处理工具
        PictureCompressProcessor pictureCompressProcessor = new PictureCompressProcessor();
        pictureCompressProcessor.setNeedCopy(false);

        // Only the local path is set on the entity; the compressor supplies the compressed path
        // that MediaCompressListener uploads.
        MediaEntity mediaEntity = new MediaEntity();
        mediaEntity.setLocalPath(inputUri);

// 开启异步压缩
        pictureCompressProcessor.asyncProcess(mContext, mediaEntity, null, new MediaCompressListener(this, style, callback));
    }

    /**
     * Opens the image picker with at least 1 and at most maxNumber picks, preselecting list; the
     * result returns to onActivityResult with IMAGE_STORE as the request code.
     */
    public void pickFromGallery(int maxNumber, List<MediaEntity> list) {
        Phoenix.with()

                .theme(PhoenixOption.THEME_DEFAULT)//主题
                .fileType(MimeType.ofImage())//显示的文件类型

                .maxPickNumber(maxNumber)//最大选择数量
                .minPickNumber(1)//最小选择数量
                .spanCount(4)//每行显示个数
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启相机
                .enableAnimation(true)//选择界面图片点击效果
                .enableCompress(true)//是否开启压缩
                .compressPictureFilterSize(100)//多少kb以下的图片不压缩
                .compressVideoFilterSize(1000)//多少kb以下的视频不压
                .thumbnailHeight(160)//选择界面图片高度
                .savePath(App.cacheRoot + "/cache/")//图像的保存地址
                .thumbnailWidth(160)//选择界面图片宽度
                .pickedMediaList(list)//已选图片数据
                .videoFilterTime(30)//显示多少秒以内的视频
                .mediaFilterSize(51200)//显示多少KB以内的图片或视频
                .start(this, 1, IMAGE_STORE);
    }

    /**
     * Empty here; a subclass overrides it to act on the item at position in list shown by
     * recyclerView.
     */
    public void addBrowserUser(RecyclerView recyclerView, List<T> list, int position) {
    }
}
