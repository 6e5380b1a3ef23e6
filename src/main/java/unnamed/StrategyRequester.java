package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class StrategyRequester extends AdSourceBase {
    public StrategyRequester(Context context) {
        super(context);
    }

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
        String url = signRequest(getBaseUrl(false));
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
