/*
 * Entry point for sending TelemetryData to the client telemetry service. The static API ties the
 * name, ClientFactory and client key together. log wraps a TelemetryCallback in a TaskApiCall,
 * whose Task completes when the callback sets its result.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import features.Features;

import tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    public static final int DEFAULT_FLAGS = 0;
    private static final Api.ClientKey<TelemetryServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> CLIENT_FACTORY = new ClientFactory();
    private static final Api<TelemetryLoggingOptions> API = new Api<>("ClientTelemetry.API", CLIENT_FACTORY, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, GoogleApi.Settings.c);
    }

    @Override
    public final Task<Void> log(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // Marks the call as needing the TELEMETRY feature and turns off automatic resolution when
        // the service lacks that feature.
        builder.setFeatures(Features.TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCallback(telemetryData));
        return d(builder.build());
    }
}
