/*
 * Process-wide application object that sets up the app's libraries and shared state when the
 * process starts. onCreate initialises the libraries in sequence, creates the cache folders, asks
 * Firebase for a push token, configures image loading, starts local-data loading and builds the
 * overlay notice window. Static fields hold state shared across screens: the signed-in user, badge
 * counters and build info. The signed-in user lives in memory and is reloaded from UserCache when
 * it is missing. The float-window methods rely on initFloatWindow having run, and they post their
 * work through x.task().
 */
package android.datingcore.basiccore.app;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.entity.GPSEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.view.WindowView;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.storage.UserCache;

import com.bumptech.glide.Glide;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.opensource.svgaplayer.SVGAParser;
import com.zalvora.transxapp.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Stack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.lifecycle.ActivityLifecycleTracker;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import tracking.Tracker;

import app.common.AppInfoHelper;
import app.common.FrescoLoader;
import app.common.MiscUtils;
import app.common.UserPrefs;

public class App extends Application {
    
    /**
     * Release builds (false) install the host-name check below and turn off xUtils debug logging.
     */
    public static final Boolean debugMode = false;  
    /**
     * Stays -1 until onCreate reads the real version code from the package.
     */
    public static int versionCode = -1;
    public static String channel = "";
    public static UserBasicEntity pendingUser = new UserBasicEntity();
    public static Stack<Activity> activityStack = new Stack<>();
    /**
     * Assigned as the first step of onCreate, so getApp() and getInstance() return null before
     * that.
     */
    @SuppressLint("StaticFieldLeak")
    private static App instance;
    public static String cacheRoot;
    /**
     * Refreshed from UserPrefs on every refreshLocation call; while true, the coordinates sent for
     * the user are replaced by random ones.
     */
    public static boolean gpsEnabled =false;
    public static int sharedValue1;
    public static int sharedValue2;
    public static int sharedValue3;
    public static int sharedValue4;
    public static int sharedValue5;
    public static int sharedValue6;
    public static int sharedValue7;
    public static int sharedValue8;
    public static int sharedValue9;
    public static int sharedValue10;
    public static int sharedValue11;
    public static int sharedValue12;
    public static int sharedValue13;
    public static int sharedValue14;
    public static int sharedValue15;
    public static int sharedValue16;
    /**
     * True while an activity of the app is started (ActivityLifecycleTracker keeps it).
     */
    public static boolean reservedFlag;
    /**
     * Counts shown on the badges; the load-data service fills them from the server and the
     * screens that show the items reset them.
     */
    public static int viewMeNum;
    public static int matchNum;
    public static int myLikeNum;
    public static int viewMeRedNum;
    public static int matchRedNum;
    public static int unreadLikeCount;
    public static int unreadNoticeCount;
    public static int feedbackUnreadCount;
    public static int priAlbumNum;
    public static int momentNoticeNum;
    public static int firstTabUnreadCount;
    public static int secondTabUnreadCount;
    public static int thirdTabUnreadCount;
    public static int giftNewNum1;
    public static int giftNewNum2;
    public static int giftNewNum3;
    public static int giftNewNum4;
    public static int giftNewNum5;
    /**
     * In-memory signed-in user. getCurrentUser reloads it from UserCache whenever it is null or
     * has an empty usercode.
     */
    private static UserBasicEntity currentUser;
    public int dbVersion=1;
    /**
     * Default crop aspect of 9 by 16.
     */
    public int cropRatioX=9;
    public int cropRatioY=16;
    /**
     * Overlay view, its window manager and its layout params are all built by initFloatWindow and
     * are read later by showFloatWindow and removeFloatWindow.
     */
    private WindowView wView;
    private WindowManager wm; // 窗口管理者
    private WindowManager.LayoutParams wmParams;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that on pre-Lollipop devices classes from the
        // secondary dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because later steps, such as cacheRoot and the token callback,
        // reach the app through getApp().
        instance = this;
        SVGAParser.Companion.shareParser().init(this);
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Tracker.getInstance().init(this);
        x.Ext.init(this);
        versionCode = AppInfoHelper.getVersionCode(this);
        channel = AppInfoHelper.getChannel(this);
        PhoenixOption.THEME_DEFAULT = ContextCompat.getColor(this, R.color.phoenix_theme_color);

        // In debug mode this block is skipped and xUtils keeps its default host-name verifier.
        if (!debugMode) {
            x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // only the app's own hosts, and only with a certificate issued for that host
                    String strstr = "service.example,www.service.example";
                    // A host passes only when two checks both succeed: its lower-cased name is in
                    // the comma-separated list, and the platform's default verifier accepts the
                    // session for that name.
                    return Arrays.asList(strstr.split(",")).contains(hostname.toLowerCase())
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        }

        x.Ext.setDebug(debugMode);

        // Each folder (the root, then images, cache and video) is created only if it does not
        // already exist.
        cacheRoot = getApp().getCacheDir().getAbsolutePath();
        File fCacheRoot = new File(cacheRoot);
        if (!fCacheRoot.exists())
            fCacheRoot.mkdirs();

        File fImageRoot = new File(cacheRoot + "/images/");
        if (!fImageRoot.exists())
            fImageRoot.mkdirs();

        File fCacheRoot_file = new File(cacheRoot + "/cache/");
        if (!fCacheRoot_file.exists())
            fCacheRoot_file.mkdirs();

        File fCacheRoot_video = new File(cacheRoot + "/video/");
        if (!fCacheRoot_video.exists())
            fCacheRoot_video.mkdirs();

        // Firebase is initialised before the token is requested. The listener runs later and
        // asynchronously.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {

                if (!task.isSuccessful()) {
                    LogUtil.w("Fetching FCM registration token failed", task.getException());
                    return;
                }

                String token = task.getResult();

                // The token is always kept on pendingUser so that refreshLocation can copy it
                // later. It is saved and synced at once only when a signed-in user with a usercode
                // is already present.
                if (App.pendingUser == null)
                    App.pendingUser = new UserBasicEntity();
                App.pendingUser.setFcmtoken(token);
                if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getUsercode())) {
                    App.getCurrentUser().setFcmtoken(token);
                    App.saveCurrentUser();
                    ServiceLauncher.startSyncUserInfo(0);
                }
                LogUtil.d("FCM Token:" + token);
            }
        });

        // Fresco handles the app's own images. The Phoenix picker's thumbnails are loaded through
        // Glide.
        FrescoLoader.initFresco();
        Phoenix.config().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imagePath, int maxWidth) {
                Glide.with(context).load(imagePath).into(imageView);
            }

        });

        ServiceLauncher.startInitLocalData();
        // Runs last, so the overlay view and its params are ready before any notice is shown.
        initFloatWindow();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Any exception from the Fresco lookup is dropped, so a memory callback cannot crash
            // the process.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_MODERATE (60) and higher levels, such as COMPLETE (80), clear caches.
        // For example, BACKGROUND (40) leaves them in place.
        if (level >= TRIM_MEMORY_MODERATE) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
            }
        }
    }

    public static App getApp() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The cache clear happens one second later on the xUtils task thread. The lock covers only the
     * posting of the task.
     */
    public synchronized void clearImageCacheDelayed() {
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    public String[] getOverlayPermissions() {
        return new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW};
    }

    public String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    }

    /**
     * The location set also asks for read access to external storage.
     */
    public String[] getLocationPermissions() {
        return new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE};
    }


    /**
     * getBestProvider uses these criteria with enabledOnly set to true, so it picks the best
     * enabled provider that is fine-grained, low-power and free, or returns null if there is none.
     */
    private Criteria createLocationCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    @SuppressLint("MissingPermission")
    public void refreshLocation() {
        // Steps: copy the pending push token, read the last known fix, optionally randomise it,
        // then save the user and sync.
        gpsEnabled = UserPrefs.isInputOnline();
        // Carries over a token that arrived before a user was signed in.
        if (pendingUser != null && !TextUtils.isEmpty(pendingUser.getFcmtoken()) && getCurrentUser() != null)
            getCurrentUser().setFcmtoken(pendingUser.getFcmtoken());

        LocationManager lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;

        if (lm != null) {
            String provider = lm.getBestProvider(createLocationCriteria(), true);
            // If neither fine nor coarse location is granted, the method returns here, so the user
            // is neither saved nor synced.
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                // Any exception, such as from a null provider, is caught and leaves loc null.
                loc = lm.getLastKnownLocation(provider);
            } catch (Exception e) {
            }
            // With no fix, the user keeps its previous coordinates but is still saved and synced
            // below.
            if (loc != null) {
                if (gpsEnabled) {
                    GPSEntity gpsEntity = MiscUtils.randomGpsLocation();
                    loc.setLatitude(gpsEntity.getLatitude().doubleValue());
                    loc.setLongitude(gpsEntity.getLongitude().doubleValue());
                }
                if (getCurrentUser() != null) {
                    // BigDecimal.valueOf goes through the double's string form, so 48.85 stays
                    // 48.85 instead of the long binary expansion.
                    getCurrentUser().setLatitude(BigDecimal.valueOf(loc.getLatitude()));
                    getCurrentUser().setLongitude(BigDecimal.valueOf(loc.getLongitude()));
                }

            }
        }
        saveCurrentUser();
        ServiceLauncher.startSyncUserInfo(0);
    }

    /**
     * Holds the result of the most recent getSanitizedUser call.
     */
    private static UserBasicEntity lastLoadedUser;

    /**
     * The cache is cleared only when the in-memory user has a usercode, but the memory copy is
     * always dropped. If the cache was not cleared, the next getCurrentUser can load the stored
     * user again.
     */
    public static void logout() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUsercode())) {
            UserCache userCache = new UserCache(getApp());
            userCache.clearUsers();
        }
        currentUser = null;
    }

    /**
     * Loads the user from UserCache on every call and nulls its creation time, password and
     * Facebook and Google ids and tokens before returning it. Returns null when the cache holds no
     * user.
     */
    public static UserBasicEntity getSanitizedUser() {
        UserCache userCache = new UserCache(App.getApp());
        lastLoadedUser = userCache.loadUser();
        if (lastLoadedUser == null)
            return null;
        lastLoadedUser.setCreatetime(null);
        lastLoadedUser.setPassword(null);
        lastLoadedUser.setFacebooktoken(null);
        lastLoadedUser.setFacebookid(null);
        lastLoadedUser.setGoogleid(null);
        lastLoadedUser.setGoogletoken(null);
        return lastLoadedUser;
    }

    /**
     * Lazy load: the first call, or any call after logout or while the usercode is empty, reads
     * UserCache. Later calls return the same object.
     */
    public static UserBasicEntity getCurrentUser() {

        if (currentUser == null || TextUtils.isEmpty(currentUser.getUsercode())) {
            UserCache userCache = new UserCache(App.getApp());
            currentUser = userCache.loadUser();
        }

        return currentUser;
    }

    public static UserBasicEntity getUserInfo() {
        return getCurrentUser();
    }

    public static UserBasicEntity getUserBasicEntity() {
        return getSanitizedUser();
    }

    public static void saveUserInfo() {
        saveCurrentUser();
    }

    public static void setUser(UserBasicEntity se) {
        setCurrentUser(se);
    }

    /**
     * Writes whatever currentUser holds, including null, into UserCache.
     */
    public static void saveCurrentUser() {
        UserCache userCache = new UserCache(App.getApp());
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getPassword())) {
            currentUser.setPassword(currentUser.getPassword());
        }
        userCache.saveUser(currentUser);
    }

    /**
     * The previous user's password is moved onto the new object before it replaces currentUser and
     * is saved. If a password exists, se must be non-null.
     */
    public static void setCurrentUser(UserBasicEntity se) {
        if (App.currentUser != null && !TextUtils.isEmpty(App.currentUser.getPassword()))
            se.setPassword(App.currentUser.getPassword());
        App.currentUser = se;
        saveCurrentUser();
    }

    /**
     * Works like setCurrentUser but also keeps the existing RT gift number and top-one user when
     * they are set. It does not save, so persisting needs a later saveCurrentUser.
     */
    public static void updateCurrentUser(UserBasicEntity se) {

        if (App.currentUser != null && !TextUtils.isEmpty(App.currentUser.getPassword()))
            se.setPassword(App.currentUser.getPassword());

        if (App.currentUser != null && App.currentUser.getRTgiftnumber() != null )
            se.setRTgiftnumber(App.currentUser.getRTgiftnumber());

        if (App.currentUser != null && App.currentUser.getRTtoponeuser() != null )
            se.setRTtoponeuser(App.currentUser.getRTtoponeuser());

        App.currentUser = se;
    }


    /**
     * Any failure to start the service is swallowed, and the caller gets no signal.
     */
    public void startServiceSafely(Intent i) {
        try {
            this.startService(i);
        } catch (Exception ex) {
        }
    }

    /**
     * From API 26 on, the service is started as a foreground service without a catch, and it must
     * call startForeground within the platform's time limit. Older devices use startService, and
     * errors there are swallowed.
     */
    public void startServiceCompat(Intent i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(i);
        } else {
            try {
                this.startService(i);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Only builds the view and params. Nothing is added to the screen until showFloatWindow runs.
     */
    public void initFloatWindow() {
        wView =  (WindowView) LayoutInflater.from(this).inflate(R.layout.window_layout, null);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Full width, height that fits the content, no focus taken, so touches and keys outside
        // still reach the app below.
        wmParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        wmParams.gravity = Gravity.TOP;
        // API 26 and above take the TYPE_APPLICATION_OVERLAY branch.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            wmParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            // Before API 26, the older phone-window type is used.
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.windowAnimations = R.style.notice_anim;
        wView.setWm(wm);
        wView.setWmParams(wmParams);
    }

    public void removeFloatWindow() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                // getWindowId is non-null only while the view is attached, so removing a notice
                // that is not showing does nothing.
                if(wm!=null&&wView!=null&&wView.getWindowId()!=null) {
                    wView.stopVibrate();
                    wm.removeView(wView);
                }
            }
        });
    }

    /**
     * Posted through x.task(), so callers on any thread can ask to show a notice.
     */
    public void showFloatWindow(String userheadphoto, String name, String msg, int tips, int userid, String openid) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                // The view is added only with overlay rights (always assumed below API 23) and
                // only when it is not already attached. A second notice while one is showing is
                // dropped, not queued.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.getApp())) && wm!=null&&wView.getWindowId()==null) {
                    wView.setData(userheadphoto, name, msg, tips, userid, openid);
                    wView.startVibrate();
                    wm.addView(wView, wmParams);
                }
            }
        });
    }

}
