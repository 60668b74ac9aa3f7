/*
 * Wraps one SharedPreferences file, app_prefs, behind a lazily built singleton. Every typed getter
 * and setter goes through save and load, which wrap the value in an SpSaveModel and store it as
 * JSON with fastjson. A value saved with saveTime 0 never expires.
 */
package android.datingcore.basiccore.spcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.datingcore.basiccore.app.App;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * The app's preference store. Each value is kept as an SpSaveModel in JSON: the value, when it was
 * saved and, if saveTime (seconds) is above 0, how long it lives. An expired value reads as
 * absent, so the caller's default comes back.
 */
public class SpUtils {
    private static SpUtils instance;
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        // Built on first use from the application object. The method is synchronized so two
        // threads cannot create two instances.
        if (instance == null)
            instance = new SpUtils(App.getApp());
        return instance;
    }

    private <T> void save(String key, T value, int saveTime) {
        SpSaveModel<T> model = new SpSaveModel<>(saveTime, value, System.currentTimeMillis());
        // apply writes to disk in the background, but a read right afterwards through this
        // SharedPreferences already sees the new value.
        preferences.edit().putString(key, JSON.toJSONString(model)).apply();
    }

    private <T> T load(String key, T def, TypeReference<SpSaveModel<T>> type) {
        String json = preferences.getString(key, null);
        if (json == null)
            return def;
        SpSaveModel<T> model = JSON.parseObject(json, type);
        if (model == null || model.getValue() == null)
            return def;
        // saveTime is in seconds and is widened with 1000L so large values do not overflow an int.
        // For example, a value saved with 3600 and read 3601 s later gives 3,601,000 ms, which
        // exceeds 3,600,000, so the key is removed and def is returned.
        if (model.getSaveTime() > 0 && System.currentTimeMillis() - model.getCurrentTime() > model.getSaveTime() * 1000L) {
            preferences.edit().remove(key).apply();
            return def;
        }
        return model.getValue();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return load(key, def, new TypeReference<SpSaveModel<Integer>>() {});
    }

    public void setInt(String key, int value) {
        save(key, value, 0);
    }

    public void setInt(String key, int value, int saveTime) {
        save(key, value, saveTime);
    }

    public String getString(String key) {
        // An absent or expired string reads as an empty string, never as null.
        return load(key, "", new TypeReference<SpSaveModel<String>>() {});
    }

    public void setString(String key, String value) {
        save(key, value, 0);
    }

    public void setString(String key, String value, int saveTime) {
        save(key, value, saveTime);
    }

    public boolean getBoolean(String key, boolean def) {
        return load(key, def, new TypeReference<SpSaveModel<Boolean>>() {});
    }

    public void setBoolean(String key, boolean value) {
        save(key, value, 0);
    }

    public void setBoolean(String key, boolean value, int saveTime) {
        save(key, value, saveTime);
    }

    public void clearAll() {
        // Removes every key, expired or not.
        preferences.edit().clear().apply();
    }
}
