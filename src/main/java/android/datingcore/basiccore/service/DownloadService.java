/*
 * Downloads an APK named by intent extras into the app's external Downloads directory and offers
 * to install it through a notification. onStartCommand first looks for an existing file whose MD5
 * matches. If it finds one, it shows a finished notification with ignore and install actions and
 * stops. Otherwise it starts a DownloadNotification download whose listener stops the service on
 * completion or on error. The install intents expose the file through the FileProvider authority
 * formed from the package name plus ".fileprovider", and grant read permission on it.
 */
package android.datingcore.basiccore.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.config.ConfigKeys;

import app.common.DownloadNotification;
import app.common.FileHasher;

import com.zalvora.transxapp.R;

import java.io.File;

public class DownloadService extends Service {
    private DownloadNotification notificationBuilder;
    private File apkFile;
    /**
     * Taken from uptime when the service is constructed, this value is the request code of every
     * PendingIntent built here. The intents differ in action and data, so they remain separate
     * PendingIntents.
     */
    private int notificationId = (int) SystemClock.uptimeMillis();
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (intent != null) {
            // Work happens only when a URL extra is present. The MD5 and title extras are then
            // converted with toString, so callers must supply both.
            if (intent.getStringExtra(ConfigKeys.webUrl) != null) {
                String webUrl = intent.getCharSequenceExtra(ConfigKeys.webUrl).toString();
                String fileMd5 = intent.getCharSequenceExtra(ConfigKeys.fileMd5).toString();
                String fileName = intent.getCharSequenceExtra(ConfigKeys.webTitle).toString();
                File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // getName keeps only the last path segment, so a title "a/b" becomes "b.apk"
                // directly inside the Downloads directory.
                String apkName = new File(fileName + ".apk").getName();
                apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(),
                        apkName);
                // A file already on disk with the expected MD5 is reused and no download starts. A
                // missing file or a hash mismatch falls through to a fresh download to the same
                // path.
                if (apkFile.exists() && FileHasher.checkFileMd5(apkFile, fileMd5)) {
                    String doneText = getString(R.string.done);
                    String ignoreText = getString(R.string.ignore);
                    Intent notifyIntent = new Intent();
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    PendingIntent ignoreIntent = PendingIntent.getActivity(context, notificationId,
                            notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    String okText = getString(R.string.install);// 操作按键1名称
                    Intent installIntent = new Intent();
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", apkFile),
                            "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PendingIntent okPendingIntent = PendingIntent.getActivity(DownloadService.this, notificationId,
                            installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    DownloadNotification downloadNotification = new DownloadNotification(context, 6);
                    downloadNotification.updateNotification(R.drawable.ic_logo, R.drawable.notify_warring,
                            ignoreText, ignoreIntent, R.drawable.notify_ok, okText, okPendingIntent,
                            doneText, getString(R.string.done), fileName, true, true, false);

                    notificationBuilder = downloadNotification;
                    // Nothing remains to run in this branch, so the service stops as soon as the
                    // finished notification has been built.
                    stopSelf();
                } else {
                    String titleText = getString(R.string.loading);
                    Toast.makeText(context, getString(R.string.download), Toast.LENGTH_SHORT).show();
                    // The install intent is built against apkFile's path before the download
                    // starts; the download target passed below is that same directory plus
                    // apkName.
                    Intent installIntent = new Intent();
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", apkFile),
                            "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PendingIntent okPendingIntent = PendingIntent.getActivity(DownloadService.this, notificationId,
                            installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    DownloadNotification downloadNotification = new DownloadNotification(this, 7);
                    downloadNotification.startDownload(okPendingIntent, R.drawable.ic_logo, titleText, getString(R.string.loading), getString(R.string.loading), false,
                            false, false, webUrl, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + apkName, new DownloadNotification.DownloadListener() {
                                @Override
                                public void onError(Throwable ex, int type, String msg) {
                                    stopSelf();
                                    Toast.makeText(context, getString(R.string.download_err), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete(File file) {
                                    apkFile = file;
                                    stopSelf();
                                    Toast.makeText(context, getString(R.string.download_none), Toast.LENGTH_SHORT).show();
                                }
                            });
                    notificationBuilder = downloadNotification;
                }
            }


        }
        // Returns the superclass default start mode. If the system restarts the service it passes
        // a null intent, which the null check above turns into a no-op.
        return super.onStartCommand(intent, flags, startId);
    }
}
