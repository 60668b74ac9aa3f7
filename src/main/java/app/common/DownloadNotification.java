/*
 * Shows a file download as a single notification whose id is fixed for each instance.
 * startDownload sets the notification's look and starts a DownloadClient transfer. Each progress
 * callback reposts the notification with a percentage bar. On success the bar is replaced by a
 * done message and the listener is told, while failures go to the listener only.
 * updateNotification reuses the same builder to restyle the notification with two action buttons,
 * and since every post goes through showNotification, each call replaces what that id showed
 * before.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import callback.DownloadCallback;
import download.DownloadClient;

import com.zalvora.transxapp.R;

import java.io.File;

@SuppressLint("NewApi")
public class DownloadNotification {

    int lastUpdateTime = (int) SystemClock.uptimeMillis();

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    private int notificationId;
    private Notification notification;

    public interface DownloadListener {
        void onError(Throwable e, int statusCode, String errorResponse);

        void onComplete(File file);
    }

    /**
     * On Android O and later a notification must name a channel. The "download" channel is created
     * here with low importance and the builder is bound to the same id, so the two strings must
     * stay equal.
     */
    public DownloadNotification(Context context, int notificationId) {
        this.notificationId = notificationId;
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("download", context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
        builder = new NotificationCompat.Builder(context, "download");
    }

    /**
     * Rebuilds from the shared builder each time, so any field set earlier stays in effect until
     * it is changed.
     */
    private void showNotification() {
        notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Priority 2 is NotificationCompat.PRIORITY_MAX. On Android O and later the channel importance
     * governs instead.
     */
    private void applyBuilderOptions(PendingIntent pendingIntent,
                                     int icon,
                                     String tip,
                                     String title,
                                     String content,
                                     boolean isOngoing,
                                     boolean isAutoCancel,
                                     boolean isOnlyAlertOnce) {
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(icon);
        builder.setTicker(tip);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(isAutoCancel);
        builder.setPriority(2);
        builder.setOngoing(isOngoing);
        builder.setOnlyAlertOnce(isOnlyAlertOnce);
    }

    public void updateNotification(int smallIcon,
                                   int actionId1,
                                   String actionText1,
                                   PendingIntent actionIntent1,
                                   int actionId2,
                                   String actionText2,
                                   PendingIntent actionIntent2,
                                   String ticker,
                                   String title,
                                   String content,
                                   boolean isOngoing,
                                   boolean isAutoCancel,
                                   boolean isOnlyAlertOnce) {
        lastUpdateTime = (int) SystemClock.uptimeMillis();
        // actionIntent2 doubles as the tap intent, so tapping the body does the same as the second
        // button.
        applyBuilderOptions(actionIntent2, smallIcon, ticker, title, content, isOngoing, isAutoCancel, isOnlyAlertOnce);
        // Clearing first keeps repeated updates from piling up buttons on the shared builder.
        builder.clearActions();
        builder.addAction(actionId1, actionText1, actionIntent1);
        builder.addAction(actionId2, actionText2, actionIntent2);
        showNotification();
    }


    public void startDownload(PendingIntent pendingIntent,
                              int smallIcon,
                              String ticker,
                              String title,
                              String content,
                              boolean isOngoing,
                              boolean isAutoCancel,
                              boolean isOnlyAlertOnce,
                              String url,
                              String filePath,
                              final DownloadListener listener) {

        // Nothing is posted here; the notification first appears on the first progress or success
        // callback.
        applyBuilderOptions(pendingIntent, smallIcon, ticker, title, content, isOngoing, isAutoCancel, isOnlyAlertOnce);
        DownloadClient downloadClient = new DownloadClient();
        downloadClient.download(url, filePath, new DownloadCallback<File>() {

            @Override
            public void onFailure(Throwable e, int statusCode, String errorResponse) {
                super.onFailure(e, statusCode, errorResponse);
                // A failure leaves the last posted notification as it was.
                listener.onError(e, statusCode, errorResponse);
            }


            @Override
            public void onProgress(long totalSize, long bytesWritten) {
                super.onProgress(totalSize, bytesWritten);
                // Gives the percent on a 0 to 100 bar, so 2,500 of 10,000 bytes gives 25.
                builder.setProgress(100, (int) ((double) bytesWritten / totalSize * 100), false);
                showNotification();
            }

            @Override
            public void onSuccess(File response) {
                super.onSuccess(response);
                // setProgress with a zero max removes the bar.
                builder.setContentText(context.getString(R.string.str_download_none))
                        .setProgress(0, 0, false);
                showNotification();
                listener.onComplete(response);
            }
        });

    }
}
