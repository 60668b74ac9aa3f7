/*
 * Fragment base that gives subclasses shared loading, toast and alert dialogs, runtime permission
 * requests and a link to notification settings. Views are injected by xUtils in onCreateView, and
 * mContext is captured in onCreate, so the helpers that use it need the fragment to be created
 * first. addBrowserUser feeds the usercodes shown in a list into BrowseRecordCache and starts the
 * browser service. Hook methods with empty or null defaults let each screen opt in to loading
 * views, list views and step checks.
 */
package android.datingcore.basiccore.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.BooleanCallback;
import listeners.DismissCallback;

import app.browse.BrowseRecordCache;
import app.config.ResultMessages;

import org.xutils.x;

import toast.ToastUtil;

import app.common.AppInfoHelper;

public abstract class BaseFragment<T> extends Fragment {
    /**
     * One loading dialog per fragment is reused by both ShowLoading overloads and closed by
     * DismissLoading and every message helper.
     */
    private SweetAlertDialog pDialog = null;
    private DismissCallback pageListener = null;
    public static final int PERMISSIONS_GRANTED = 0x0000;
    public static final int PERMISSIONS_DENIED = 0x0001;
    public static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Value 0, the request code that onRequestPermissionsResult checks.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    public int mGrantedCount = 0;
    private BooleanCallback mPermissionsListtenerEvent = null;
    /**
     * Set in onCreate, so it stays null until the fragment is created.
     */
    public Context mContext = null;

    public BaseFragment setPageListener(DismissCallback listener) {
        this.pageListener = listener;
        return this;
    }

    public DismissCallback getPageListener() {
        return this.pageListener;
    }

    /**
     * The host context must be an Activity because of the cast. Nothing is shown if there is no
     * context or the activity is finishing.
     */
    public void ToastShow(String err) {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            DismissLoading();
            ToastUtil.show((Activity) mContext, err, ToastUtil.duration).show();
        }
    }

    public void ShowLoading() {
        if (pDialog == null)
            pDialog = new SweetAlertDialog(getContext(), 5);
        pDialog.setTitleText(getString(R.string.system_loading)).show();
    }

    public void DismissLoading() {
        if (pDialog != null)
            pDialog.dismiss();
    }

    public void ShowLoading(int id) {
        if (pDialog == null)
            pDialog = new SweetAlertDialog(getContext(), 5);
        pDialog.setTitleText(getString(id)).show();
    }

    public void showErrorMsg(int id) {
        DismissLoading();
        new SweetAlertDialog(getContext(), 1)
                .setTitleText(getString(id))
                .show();
    }

    public void showErrorMsg(int id, SweetAlertDialog.ButtonClickListener buttonListener) {
        DismissLoading();
        new SweetAlertDialog(getContext(), 1)
                .setConfirmListener(buttonListener)
                .setTitleText(getString(id))
                .show();
    }

    public void showSuccessMsg(int id) {
        DismissLoading();
        new SweetAlertDialog(getContext(), 2)
                .setTitleText(getString(id))
                .show();
    }

    /**
     * The title text comes from ResultMessages for the server result code, not from string
     * resources.
     */
    public void showSerErrorMsg(int id) {
        DismissLoading();
        new SweetAlertDialog(getContext(), 1)
                .setTitleText(ResultMessages.getMessage(id))
                .show();
    }

    public void showSuccessMsg(int id, SweetAlertDialog.ButtonClickListener buttonListener) {
        DismissLoading();
        new SweetAlertDialog(getContext(), 2)
                .setConfirmListener(buttonListener)
                .setTitleText(getString(id))
                .show();
    }

    /**
     * Defaults that subclasses override: no loading view, no data view, no hide action, and a step
     * check that returns false.
     */
    public LoadingView getLoadingView() {
        return null;
    }

    public ARecyclerView getDataView() {
        return null;
    }

    public void hideFragment() {

    }

    public boolean nextCheck() {
        return false;
    }

    /**
     * Example: "Paris" gives "Paris,", while an empty string, null or "NULL" gives "".
     */
    public String ckeckIsNull(String strInput) {
        if (!TextUtils.isEmpty(strInput) && !"null".equals(strInput.toLowerCase()))
            return strInput + ",";
        return "";
    }

    /**
     * Records the users the list shows once a scroll comes to rest, for BrowserService to report.
     */
    public void addBrowserUser(RecyclerView hRecyclerView, final List<T> lst, int command) {
        hRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops and the list has items.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || lst.isEmpty())
                    return;
                StringBuilder codes = new StringBuilder();
                // Only UserEntity items add a code, so a list with none of them still posts an
                // empty string.
                for (T item : lst) {
                    if (item instanceof UserEntity)
                        codes.append(((UserEntity) item).getUsercode()).append(',');
                }
                HashMap<byte[], Boolean> pending = BrowseRecordCache.getInstance().getPendingUserCodes();
                synchronized (pending) {
                    // Byte arrays compare by identity, so every idle event adds its own entry even
                    // when the same codes repeat.
                    pending.put(codes.toString().getBytes(), true);
                }
                ServiceLauncher.startBrowser();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    /**
     * API 26 and up open the app's notification settings by package name. API 21 to 25 pass the
     * package name and uid as extras. Older versions open the app-details screen.
     */
    public void goToSetting() {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, App.getApp().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", App.getApp().getPackageName());
            localIntent.putExtra("app_uid", App.getApp().getApplicationInfo().uid);
        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", App.getApp().getPackageName(), null));
        }
        startActivity(localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Returns true when camera, microphone and storage access are already granted, or always below
     * API 23. Otherwise it asks for the missing ones under REQ_PERMISSION_CODE and returns false,
     * and the caller must wait for the result. The context must be a BaseActivity.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> listPermissions = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                listPermissions.add(android.Manifest.permission.CAMERA);
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                listPermissions.add(android.Manifest.permission.RECORD_AUDIO);
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                listPermissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (listPermissions.size() != 0) {
                ActivityCompat.requestPermissions((BaseActivity) mContext,
                        listPermissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 0 when the first permission is fine location. It reports the
        // result to the stored callback and, on denial, also shows an alert that opens the app
        // settings.
        if (requestCode == 0) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    mPermissionsListtenerEvent.onResult(true);
                else {
                    showErrorMsg(R.string.system_permission, new SweetAlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                            AppInfoHelper.openAppSettings(mContext);
                        }
                    });
                    mPermissionsListtenerEvent.onResult(false);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout and binds the subclass's annotated views.
        return x.view().inject(this, inflater, container);
    }
}
