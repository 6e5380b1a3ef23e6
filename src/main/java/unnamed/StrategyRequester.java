/*
 * Sends the SDK's auto-strategy requests and a config post, each to a URL built by signRequest.
 * signRequest joins an environment-dependent value from getDefaultValue, the service name, and a
 * path from getBaseUrl or getAltBaseUrl. fetchAutoStrategyFile and fetchAutoStrategy send an empty
 * protobuf request message for their matching response type, and postConfig sends an empty JSON
 * body without caching. All three use method 1, which is POST in Volley's Request.Method
 * numbering. request wraps the strategy file fetch and turns its answer into a RecordBundle, and a
 * single shared instance is built lazily.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class StrategyRequester extends AdSourceBase {
    public StrategyRequester(Context context) {
        super(context);
    }

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built instance.
     */
    private static volatile StrategyRequester instance;

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two racing threads from each building one. AdSdk's application is read
     * only on the call that builds the instance.
     */
    public static StrategyRequester getInstance() {
        if (instance == null) {
            synchronized (StrategyRequester.class) {
                if (instance == null) {
                    instance = new StrategyRequester(AdSdk.getApplication());
                }
            }
        }
        return instance;
    }

    /** Asks the ad server's auto strategies (the strategy file answer), handed on as a RecordBundle. */
    public void request(java.util.function.Consumer<RecordBundle> onLoaded,
                        java.util.function.Consumer<com.android.volley.VolleyError> onError) {
        // Only the success path is converted through AutoStrategyConverter; a VolleyError reaches
        // onError as it came.
        fetchAutoStrategyFile(response -> onLoaded.accept(AutoStrategyConverter.parseResponse(response)),
                error -> onError.accept(error));
    }

    /**
     * true gives the path used by fetchAutoStrategyFile, and false gives the one used by
     * postConfig.
     */
    private String getBaseUrl(boolean primary) {
        long startTime = System.currentTimeMillis();
        if (primary) {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693695L) {
                System.out.println(duration + "");
            }
            return result;
        } else {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693695L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * Second pair of paths; fetchAutoStrategy takes the true branch.
     */
    private String getAltBaseUrl(boolean primary) {
        long startTime = System.currentTimeMillis();
        if (primary) {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693695L) {
                System.out.println(duration + "");
            }
            return result;
        } else {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693695L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    public void fetchAutoStrategyFile(com.android.volley.Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> callback, com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = signRequest(getBaseUrl(true));
        // No fields are set on the request message, so an empty message is sent.
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ((ProtobufRequest) ProtobufRequest.builder(AdSdk.getContext(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequestData(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .build())
                .send();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880693696L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Same flow as fetchAutoStrategyFile, but with the alternate path and the AdAutoStrategy
     * request and response pair.
     */
    public void fetchAutoStrategy(com.android.volley.Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> callback, com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = signRequest(getAltBaseUrl(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder builder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();
        ((ProtobufRequest) ProtobufRequest.builder(AdSdk.getContext(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequestData(builder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(callback)
                .setErrorListener(errorCallback)
                .build())
                .send();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880693696L) {
            System.out.println(duration + "");
        }
    }

    public void postConfig(com.android.volley.Response.Listener<JSONObject> callback, com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        // false selects the other path from getBaseUrl, so this call goes to a different address
        // than the strategy file fetch.
        String url = signRequest(getBaseUrl(false));
        // Nothing is added to this object before build, so the body is always empty.
        JSONObject jsonObject = new JSONObject();
        ((JsonApiRequest) RequestFactory2.create(AdSdk.getContext())
                .setUrl(url)
                .setBody(jsonObject)
                .setSuccessListener(callback)
                .setShouldCache(false)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .setRetryPolicy(new LoggingRetryPolicy(30000, 3, 1.0F))
                .build()).send();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880693696L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getServiceName() {
        long startTime = System.currentTimeMillis();
        // Fed to signRequest together with getDefaultValue and the path.
        String result = StringCrypto.decrypt("");
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880693695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public String signRequest(String path) {
        long startTime = System.currentTimeMillis();
        String result = DeviceParams.buildSignature(getDefaultValue(), getServiceName(), path);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880693695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public String getDefaultValue() {
        long startTime = System.currentTimeMillis();
        if (ServiceLocator2.get(DeviceInfo3.class).getEnvironment() == 0) {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693696L) {
                System.out.println(duration + "");
            }
            return result;
        } else {
            String result = StringCrypto.decrypt("");
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880693696L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }
}
