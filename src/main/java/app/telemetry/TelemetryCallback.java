/*
 * Runs the remote step of a telemetry log call: accept takes the connected TelemetryServiceClient,
 * sends the held TelemetryData through its service proxy, then completes the task with a null
 * result.
 */
package app.telemetry;

import api.RemoteCall;

import com.google.android.gms.common.internal.TelemetryData;

import tasks.TaskCompletionSource;

public final class TelemetryCallback implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryCallback(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object client, Object completionSource) {
        TelemetryData telemetryData = this.telemetryData;
        TaskCompletionSource taskSource = (TaskCompletionSource) completionSource;
        int defaultFlags = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceProxy) ((TelemetryServiceClient) client).getService()).log(telemetryData);
        // Reached only if log does not throw.
        taskSource.setResult(null);
    }
}
