/*
 * Keeps a list of subscriber objects and one default-network callback, added at the first
 * register, that turns each change into a NetType. Each change is posted as a task that calls the
 * subscribers' public @NetworkChanged methods by reflection, working on a copy of the list taken
 * under the instance lock.
 */
package network;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Watches the default network and calls the @NetworkChanged methods of the registered objects.
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private final List<Object> subscribers = new ArrayList<>();
    /**
     * Set by the first register and never cleared, so the system callback is added only once;
     * unregister only drops the object from the list.
     */
    private boolean watching;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null)
            instance = new NetworkMonitor();
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // An object already in the list, by equals, is not added twice, so it is called once per
        // change.
        if (!subscribers.contains(subscriber))
            subscribers.add(subscriber);
        if (watching)
            return;
        watching = true;
        ConnectivityManager manager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                // Wi-Fi wins over cellular: a network reporting both transports posts WIFI. This
                // fires on each capabilities change, so the same type can be posted more than
                // once.
                post(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetType.WIFI
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetType.MOBILE : NetType.OTHER);
            }

            @Override
            public void onLost(Network network) {
                post(NetType.NONE);
            }
        });
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private void post(final NetType type) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (NetworkMonitor.this) {
                    // Copied under the lock so register and unregister during delivery do not
                    // change the list being walked.
                    targets = new ArrayList<>(subscribers);
                }
                for (Object target : targets) {
                    for (Method method : target.getClass().getMethods()) {
                        if (method.isAnnotationPresent(NetworkChanged.class)) {
                            try {
                                // getMethods includes inherited public methods; an exception
                                // thrown inside a subscriber arrives as InvocationTargetException
                                // and is dropped, and the remaining methods are still called.
                                method.invoke(target, type);
                            } catch (ReflectiveOperationException ignored) {
                            }
                        }
                    }
                }
            }
        });
    }
}
