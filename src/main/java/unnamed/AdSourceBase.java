/*
 * Serves as the base for clients of the SDK's server. A subclass overrides getEndpoint, and every
 * naming method returns that endpoint, so one override renames them all. Full URLs come from
 * DeviceParams.getAppKey, built from the device id, an endpoint and a path. encrypt and its
 * aliases use the client's own endpoint, while the two-argument buildUrl takes another service's
 * endpoint. JSON requests are built by RequestFactory2 from the stored context.
 */
package unnamed;

import android.content.Context;

/**
 * The base of the SDK's server clients (missing from the first commit; also named BaseBidAdapter). A client names
 * its service (the endpoint, under the name its file uses) and sends JSON requests to the SDK's server: the URL is
 * the server's address, the endpoint and the path.
 */
public abstract class AdSourceBase {
    protected final Context context;
    protected int requestType;

    public AdSourceBase(Context context) {
        // Keeping the application context avoids holding on to an Activity. A null context falls
        // back on AdSdk.getApplication, which may itself be null.
        this.context = context != null ? context.getApplicationContext() : AdSdk.getApplication();
    }

    /** The client's service on the SDK's server. */
    public String getEndpoint() {
        // Defaults to an empty string, so a subclass that does not override it gets URLs with an
        // empty endpoint.
        return "";
    }

    public String getChannel() {
        return getEndpoint();
    }

    public String getAdType() {
        return getEndpoint();
    }

    public String getAdapterName() {
        return getEndpoint();
    }

    public String getSourceName() {
        return getEndpoint();
    }

    public String getPlatform() {
        return getEndpoint();
    }

    public String getDeviceInfo() {
        return getEndpoint();
    }

    /** The SDK's server. */
    public String getBaseUrl() {
        return AdSdk.getServerUrl();
    }

    /** The full URL of a path of the client's service. */
    public String encrypt(String path) {
        // The device id is read on every call, so a changed id shows up in the next URL.
        return DeviceParams.getAppKey(DeviceParams.getDeviceId(), getEndpoint(), path);
    }

    public String encryptParams(String path) {
        return encrypt(path);
    }

    public String signRequest(String path) {
        return encrypt(path);
    }

    public String buildUrl(String path) {
        return encrypt(path);
    }

    /** A JSON request of the client. */
    public JsonApiRequest.Builder newRequest() {
        return RequestFactory2.create(context);
    }

    /** The full URL of a path of another service of the SDK's server. */
    public String buildUrl(String endpoint, String path) {
        return DeviceParams.getAppKey(DeviceParams.getDeviceId(), endpoint, path);
    }

    /** The client's service name (its endpoint). */
    public String getServiceName() {
        return getEndpoint();
    }

    /** The host the signed URLs start with: the SDK's server. */
    public String getDefaultValue() {
        // Resolved from the current config on every call through getBaseUrl and
        // AdSdk.getServerUrl.
        return getBaseUrl();
    }

    /** A JSON request of the client (ReportRequest's name). */
    public JsonApiRequest.Builder createBuilder() {
        return newRequest();
    }
}
