/*
 * Binds to the telemetry service and turns its binder into the TelemetryServiceProxy that
 * TelemetryCallback calls. ClientFactory creates it with the options, which are kept to supply the
 * Bundle returned by z. The other overridden methods return fixed strings and values to the
 * GmsClient base.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import features.Features;

public final class TelemetryServiceClient extends GmsClient {
    private final TelemetryLoggingOptions options;

    @Override
    public final Feature[] u() {
        return Features.ALL;
    }

    @Override
    protected final Bundle z() {
        return this.options.b();
    }

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected final String D() {
        // The same descriptor string is passed to queryLocalInterface in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    protected final boolean H() {
        return true;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives null. A binder whose local interface is already a
        // TelemetryServiceProxy is reused; otherwise a new proxy wraps the binder.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (localInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) localInterface;
        }
        return new TelemetryServiceProxy(binder);
    }
}
