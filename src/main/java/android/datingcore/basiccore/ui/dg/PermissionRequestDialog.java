/*
 * Shows a non-cancelable explanation dialog before asking for runtime permissions, or before
 * sending the user to the overlay settings screen. The constructor stores the requested
 * permissions and the callback, then builds the view; its picture and texts depend on how many
 * permissions were passed and which one comes first. show() decides whether the dialog is needed.
 * For the overlay permission it checks Settings.canDrawOverlays. For any other list it collects
 * the permissions not yet granted into the comma-joined missingPermissions. When nothing is
 * missing, the dialog stays hidden and the callback gets true right away. The button reads
 * missingPermissions, so show() must run before any click.
 */
package android.datingcore.basiccore.ui.dg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.app.BaseActivity;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zalvora.transxapp.R;

import listeners.BooleanCallback;
import androidx.core.content.ContextCompat;

public class PermissionRequestDialog extends Dialog {

    private Button requestButton;
    private TextView contentText;
    private TextView titleText;
    private ImageView image;
    private ImageView topImage;
    private String[] permissions;
    /**
     * Comma-joined names of the permissions that show() found not granted, such as "a,b". The
     * button splits this back into an array for the system request.
     */
    private String missingPermissions = "";

    /**
     * Used as a plain Context for layout and permission checks, and cast to Activity and
     * BaseActivity in the click handler.
     */
    private Context hostContext;

    /**
     * Gets true when nothing needs asking. On a click it is handed to the host BaseActivity
     * instead of being called here.
     */
    private BooleanCallback callback;

    public PermissionRequestDialog(Context context, BooleanCallback callback, String... permissions){
        super(context,R.style.StarsDialog);
        this.permissions = permissions;
        this.callback = callback;
        hostContext = context;
        // The back key and outside taps cannot close it, so the request button is the only way
        // out.
        setCancelable(false);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        View v = inflater.inflate(R.layout.dg_permission_request, null);
        setContentView(v);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int w = hostContext.getResources().getDisplayMetrics().widthPixels;
        // The dialog is 80% of the screen width, e.g. a 1080 px wide screen gives 864 px.
        int width = (int) (w * 0.8);
        wl.width = width;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        requestButton = (Button)findViewById(R.id.btnRequest);
        titleText = (TextView)findViewById(R.id.tvTitle);
        image = (ImageView)findViewById(R.id.ivImage);
        topImage = (ImageView)findViewById(R.id.ivImageTop);
        image.setVisibility(View.VISIBLE);
        if(topImage != null){
            topImage.setVisibility(View.GONE);
        }
        contentText = (TextView)findViewById(R.id.tvContent);

        // Branch order matters. Three or more permissions starting with fine location get the
        // general texts, while one or two starting with it fall through to the location branch
        // below. A list that matches no branch keeps the layout's own picture and texts.
        if(permissions.length >=3 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
            image.setBackgroundResource(R.drawable.show_requset);
            titleText.setText(R.string.per_title);
            contentText.setText(R.string.per_content);
        }else if(permissions.length >= 3 && permissions[0].equals(Manifest.permission.CAMERA)){
            image.setBackgroundResource(R.drawable.show_request_ablum);
            titleText.setText(R.string.per_camera_title);
            contentText.setText(R.string.per_camera_content);
        }else if(permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)){
            image.setBackgroundResource(R.drawable.show_request_appear_top);
            titleText.setText(R.string.per_appear_title);
            contentText.setText(R.string.per_appear_content);
            requestButton.setText(R.string.per_open_appear);
            if(topImage != null){
                topImage.setVisibility(View.VISIBLE);
            }
            image.setVisibility(View.GONE);
        }else if(permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
            image.setBackgroundResource(R.drawable.show_request_location);
            titleText.setText(R.string.per_location_title);
            contentText.setText(R.string.per_location_content);
        }else if(permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
            image.setBackgroundResource(R.drawable.show_request_ablum);
            titleText.setText(R.string.per_ablum_title);
            contentText.setText(R.string.per_ablum_content);
        }

        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // When the host is not a BaseActivity the click only dismisses, and the callback
                // is never called.
                if(hostContext instanceof BaseActivity){
                    ((BaseActivity)hostContext).mPermissionsListtener = callback;
                    if(permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)){
                        if (!Settings.canDrawOverlays(getContext())) {
                            // The URI names this app's own package, so the settings screen opens
                            // on its overlay switch. Request code 0 comes back to the host's
                            // onActivityResult.
                            Uri selfPackageUri = Uri.parse("package:"+hostContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, selfPackageUri);
                            ((Activity) hostContext).startActivityForResult(intent, 0);
                        } else if (callback != null) {
                            callback.onResult(true);
                        }
                    }else {
                        // Splitting undoes the joining in show(), e.g. "a,b" becomes {"a","b"}.
                        // Request code 0 comes back to the host's permission-result handler.
                        ActivityCompat.requestPermissions((Activity) hostContext, missingPermissions.split(","), 0);
                    }
                }

            }
        });
    }


    /**
     * The outcome is either showing the dialog or calling the callback with true; it never does
     * both. Below API 16 and for an empty permission list it reports true without checking.
     */
    @SuppressLint("NewApi")
    @Override
    public void show() {
        if (Build.VERSION.SDK_INT >= 16) {
            if(permissions.length > 0) {
                if(permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)){
                    // canDrawOverlays exists only from API 23 (M). On older versions the overlay
                    // permission counts as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                        super.show();
                    } else {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }else {

                    // Example: {CAMERA, READ, WRITE} with only CAMERA granted builds "READ,WRITE,"
                    // here, and the next step trims it to "READ,WRITE".
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(hostContext, permission) != PackageManager.PERMISSION_GRANTED) {
                            missingPermissions = missingPermissions + permission;
                            missingPermissions = missingPermissions + ",";
                        }
                    }
                    // Drops the trailing comma left by the loop. An empty string stays empty.
                    missingPermissions = TextUtils.isEmpty(missingPermissions)?"":missingPermissions.endsWith(",")?missingPermissions.substring(0,missingPermissions.length()-1):missingPermissions;
                    if (!TextUtils.isEmpty(missingPermissions)) {
                        super.show();
                    } else {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }
            }else{
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }
}
