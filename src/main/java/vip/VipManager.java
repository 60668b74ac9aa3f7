/*
 * Looks up class names by key in two JSON tables read from an asset, then either starts the
 * activity with an Intent or builds the dialog by reflection and shows it. loadPageConfig must run
 * before lookups find anything; until then, or when a key or class is missing, each open call does
 * nothing.
 */
package vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Opens pages and dialogs by key. The keys and the classes they open come from a page table in
 * the assets ({"pages": {key: activity class}, "dialogs": {key: dialog class}}), so each app
 * built on the core names its own screens. The shop and the upgrade prompt are pages of that table
 * too ("Payment", "Upgrade").
 */
public class VipManager {
    private static VipManager instance;
    /**
     * Empty until loadPageConfig replaces them, so lookups before that give null and nothing
     * opens.
     */
    private JSONObject pages = new JSONObject();
    private JSONObject dialogs = new JSONObject();

    public static synchronized VipManager getInstance() {
        if (instance == null)
            instance = new VipManager();
        return instance;
    }

    public void loadPageConfig(String assetName) {
        try (InputStream in = x.app().getAssets().open(assetName)) {
            // The \\A delimiter makes next() return the whole asset as one string; any failure,
            // including an empty asset, is logged and leaves the previous tables in place.
            JSONObject config = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            pages = config.getJSONObject("pages");
            dialogs = config.getJSONObject("dialogs");
        } catch (Exception e) {
            LogUtil.e("page config " + assetName, e);
        }
    }

    public Class<?> getActivityClass(String key) {
        return findClass(pages.getString(key));
    }

    private static Class<?> findClass(String name) {
        try {
            // A key absent from the table gives a null name and so a null class, without logging;
            // a name that no class has is logged and also gives null.
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            LogUtil.e("no class " + name, e);
            return null;
        }
    }

    public void openPage(Context context, String key, Bundle bundle) {
        openPageWithFlags(context, key, bundle, 0);
    }

    public void openPageWithFlags(Context context, String key, Bundle bundle, int flags) {
        Class<?> page = getActivityClass(key);
        if (page == null)
            return;
        Intent intent = new Intent(context, page);
        if (bundle != null)
            intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; openPage with an application context thus starts with flags 0 |
        // NEW_TASK.
        if (!(context instanceof Activity))
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * A dialog class takes (Context, Bundle) or (Context).
     */
    public void openDialog(Context context, String key, Bundle bundle) {
        Class<?> cls = findClass(dialogs.getString(key));
        if (cls == null)
            return;
        try {
            Dialog dialog;
            try {
                // The (Context, Bundle) constructor is tried first and only its absence falls back
                // to (Context); any other failure, including a class that is not a Dialog, is
                // logged and shows nothing.
                dialog = (Dialog) cls.getConstructor(Context.class, Bundle.class).newInstance(context, bundle);
            } catch (NoSuchMethodException e) {
                dialog = (Dialog) cls.getConstructor(Context.class).newInstance(context);
            }
            dialog.show();
        } catch (Exception e) {
            LogUtil.e("dialog " + key, e);
        }
    }

    /**
     * All four of these open the same "Payment" page with no bundle, whichever entry point was
     * used.
     */
    public void openUpgrade(Context context) {
        openPage(context, "Payment", null);
    }

    public void openRecharge(Context context) {
        openPage(context, "Payment", null);
    }

    public void openVipPage(Context context) {
        openPage(context, "Payment", null);
    }

    public void openPurchase(Context context) {
        openPage(context, "Payment", null);
    }

    /**
     * All three show the same "Upgrade" dialog with no bundle.
     */
    public void showUpgradeDialog(Context context) {
        openDialog(context, "Upgrade", null);
    }

    public void showVipDialog(Context context) {
        openDialog(context, "Upgrade", null);
    }

    public void showVipPrompt(Context context) {
        openDialog(context, "Upgrade", null);
    }
}
