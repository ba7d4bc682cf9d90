/*
 * Declares the client telemetry feature and an array holding it as the only entry.
 */
package app.ipc;

import app.payload.Feature;

public abstract class TelemetryApis {

    public static final Feature CLIENT_TELEMETRY_API = new Feature("CLIENT_TELEMETRY");

    public static final Feature ALL_TELEMETRY_APIS[] = new Feature[]{CLIENT_TELEMETRY_API};
}
