package com.zalvora.transxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;

import app.config.ApiUrls;
import app.config.ServerConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/**
 * Runs the app as a phone would, for the tests and the start command: the replacement backend
 * (and the chat server that .ci/run starts) with the app's settings pointed at them, the launcher
 * from the manifest, the pages each page starts, taps and typing, and waiting for background work.
 */
public final class Phone {
    private static BackendServer server;

    private Phone() {
    }

    /** The backend, started once per test JVM; the app's settings point at it and the chat server. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0).linkChat("localhost", ServerConfig.port);
            sellProducts();
        }
        ApiUrls.baseUrl = server.baseUrl();
        ServerConfig.host = "localhost";
        return server;
    }

    /** The backend credits only purchases that the billing stand-in issued; each SKU of the app grants the number in its id. */
    private static void sellProducts() {
        BackendServer.purchaseTokenIssued = BillingClient::isIssued;
        for (String id : RuntimeEnvironment.getApplication().getString(R.string.google_play_sku).split(","))
            BackendServer.subscriptionMonths.put(id, Integer.parseInt(id.replaceAll("\\D", "")));
        for (String id : RuntimeEnvironment.getApplication().getString(R.string.google_play_coins_sku).split(","))
            BackendServer.coinPacks.put(id, Integer.parseInt(id.replaceAll("\\D", "")));
    }

    /**
     * Another user signing up, as their own phone would: register.do with these fields (email,
     * password, nickname, gender, age, codepath ...). Gives the user as the server answers it.
     */
    public static UserBasicEntity registerUser(JSONObject fields) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + "register.do").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(fields.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            if (answer.getIntValue("status") != 0)
                throw new AssertionError("register.do: " + answer);
            UserBasicEntity user = answer.getObject("result", UserBasicEntity.class);
            user.setPassword(fields.getString("password"));
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user's phone asks the backend (GET path with its session and the query); gives the answer. */
    public static JSONObject call(UserBasicEntity u, String path, String query) {
        try {
            URL url = new URL(server().baseUrl() + path + "?sessionid=" + u.getSessionid() + "&" + query);
            return JSON.parseObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user's phone logged in to the chat server as the app logs in: usercode@localhost, the session as password. */
    public static XMPPTCPConnection chatLogin(UserBasicEntity u, String resource) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddress(InetAddress.getByName("localhost")).setPort(ServerConfig.port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(u.getUsercode(), u.getSessionid()).setResource(resource).build());
        c.connect().login();
        return c;
    }

    /** The user as the app stores them after logging in, so the next start goes to Main. */
    public static void signIn(UserBasicEntity user) {
        App.setCurrentUser(user);
    }

    /** Lets the main thread, the background jobs and xUtils' requests run until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued work settle: no background job pending and the main thread idle. */
    public static void settle() {
        waitFor(() -> JobRunner.pending.get() == 0);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app's launcher activity from the manifest, as the home screen would. */
    public static Activity launch() {
        server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the page that `from` started last (an activity started from the application counts too). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("no page was started from " + from.getClass().getSimpleName());
        return start(intent);
    }

    /** Starts the app with a stored session: the splash goes on to Main, once it shows its hookup tab. */
    public static Activity main(UserBasicEntity me) {
        signIn(me);
        Activity splash = launch();
        Activity main = next(splash);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.hookup)));
        return main;
    }

    /** Taps the tab at index in Main's bottom bar: 0 discover, 1 moments, 2 messages, 3 my profile. */
    public static void tab(Activity main, int index) {
        tap(((ViewGroup) main.findViewById(R.id.ctlTabBottom)).getChildAt(index));
    }

    /** The first fragment of this class on the page, in any tab or sub-page. */
    public static <F extends Fragment> F find(Activity page, Class<F> cls) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) page).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i)))
                return cls.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static void tap(Activity page, int id) {
        View v = page.findViewById(id);
        if (v == null)
            throw new AssertionError("no view " + page.getResources().getResourceEntryName(id));
        tap(v);
    }

    /** Taps a view as a finger would: xUtils' click handlers drop a second tap within 300 ms. */
    public static void tap(View v) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The texts a user sees on the page, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Draws the page as a 720x1280 phone screen into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity page, String path) throws Exception {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
