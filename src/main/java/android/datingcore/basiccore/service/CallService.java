/*
 * Runs as a foreground service for an incoming call. The caller fills the static fields before the
 * service starts. onCreate turns them into a high-priority call notification whose tap and
 * full-screen intent open the Splash activity with the call details, and then asks App to show a
 * floating window with the same values. onDestroy clears the fields and removes the window.
 * Because the fields are read only in onCreate, a further start while the service runs does not
 * rebuild the notification or the window.
 */
package android.datingcore.basiccore.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zalvora.transxapp.R;

import java.util.Random;
import vip.VipManager;
import androidx.core.content.ContextCompat;

public class CallService extends Service {
    private static final String TAG = CallService.class.getSimpleName();
    /**
     * These call details are shared with callers through static fields. They stay set until
     * onDestroy resets the strings to empty and the numbers to zero.
     */
    public static String userCode;
    public static String userNameText;
    public static String imageUrl;
    public static int roomId;
    public static int appId;
    public static String userSign;

    private Notification buildNotification() {
        String CHANNEL_ID = "ONLINE_CALL";
        // Notification channels exist only from Android O onward, so on older versions the
        // builder's channel id is simply ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, getString(R.string.online_call), NotificationManager.IMPORTANCE_HIGH);
            chan.enableVibration(true);
            chan.enableLights(true);
            chan.setShowBadge(true);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            chan.setDescription(getString(R.string.channel_description));
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.createNotificationChannel(chan);
        }

        //跳转到app指定对话界面携带的参数
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The call extras are attached only when a user code is set; otherwise the intent just
        // opens the activity that VipManager resolves for "Splash".
        if (!TextUtils.isEmpty(userCode)) {
            intent.putExtra("type", "18");
            intent.putExtra("usercode", userCode);
            intent.putExtra("username", userNameText);
            intent.putExtra("imageurl", imageUrl);
            intent.putExtra("call_roomid", roomId);
            intent.putExtra("call_appid", appId);
            intent.putExtra("call_usernsign", userSign);
        }

        intent.setClass(App.getApp(), VipManager.getInstance().getActivityClass("Splash"));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A random request code keeps each call's PendingIntent from matching and reusing an
            // earlier one. From Android S every PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE replaces FLAG_UPDATE_CURRENT there.
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new NotificationCompat.Builder(App.getApp().getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_push)
                .setContentTitle(userNameText)
                .setContentText(getString(R.string.calling_in))
                .setAutoCancel(true)
                .setLargeIcon(drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.btn_call_accept)))
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(this, R.color.theme_color))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .build();
        return notification;
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. It uses ARGB_8888 unless the
     * drawable reports itself opaque, in which case it uses RGB_565. A drawable without an
     * intrinsic size reports -1, which makes createBitmap throw.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = buildNotification();
        // Posts the call notification under id 1 and keeps the service in the foreground until it
        // stops; the floating window is then shown from the static fields.
        startForeground(1, notification);
        App application = (App) getApplication();
        application.showFloatWindow(userCode, userNameText, imageUrl, roomId, appId, userSign);
    }

    @Override
    public void onDestroy() {
        // Resetting the shared fields keeps a later notification or floating window from showing
        // this call's caller, room or sign.
        userCode = "";
        userNameText = "";
        imageUrl = "";
        appId = 0;
        roomId = 0;
        userSign = "";
        App application = (App) getApplication();
        application.removeFloatWindow();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so onCreate never runs again with cleared fields.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
