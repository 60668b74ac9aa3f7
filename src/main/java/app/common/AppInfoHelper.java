package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.ui.ac.ImageBrowseActivity;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own package facts (version, channel) and the screens of the system or the app that
 * several pages open: the app's settings page and the image viewer.
 */
public class AppInfoHelper {

    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The store channel from the manifest's meta-data "CHANNEL", or "" without one.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void previewImages(Context context, int index, String[] images) {
        previewUserImages(context, index, new ArrayList<>(Arrays.asList(images)), null);
    }

    /**
     * The user code lets the viewer report that user's photo.
     */
    public static void previewUserImages(Context context, int index, List<String> images, String userCode) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(ImageBrowseActivity.EXTRA_IMAGE_URLS, new ArrayList<>(images));
        intent.putExtra(ImageBrowseActivity.EXTRA_IMAGE_INDEX, index);
        intent.putExtra(ImageBrowseActivity.EXTRA_USER_CODE, userCode);
        context.startActivity(intent);
    }
}
