package tracking;

import android.app.Application;

/**
 * Stand-in for the app's analytics client (a service that isn't rebuilt here): it keeps the
 * application it was started with and sends nothing.
 */
public class Tracker {
    private static final Tracker instance = new Tracker();
    private Application application;

    public static Tracker getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
