/*
 * Wraps one Volley JSON request. The body text is fixed at construction, getHeaders adds the
 * payload header, and getBody falls back to an empty object. parseNetworkResponse chooses between
 * the listener and the error listener from the answer's code. flag is only stored for callers to
 * read back through getFlag.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The Volley request of the SDK's JSON calls (missing from the first commit; JsonApiRequest calls it
 * ApiJsonRequest): posts the parameters as JSON, with the device payload (JsonRequestSender.buildPayload) in the
 * "payload" header. An answer whose "code" is set and is neither 0 nor 200 is a server error (YGServerError);
 * any other JSON answer goes to the listener as it is.
 */
public class JsonRequest2 extends JsonRequest<JSONObject> {
    public static final String HEADER_PAYLOAD = "payload";
    private final String payload;
    private final int flag;

    public JsonRequest2(int method, String url, JSONObject body, String payload,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int flag) {
        super(method, url, body != null ? body.toString() : null, listener, errorListener);
        this.payload = payload;
        this.flag = flag;
        // With caching off, every request reaches the server and no stored answer is replayed.
        setShouldCache(false);
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (payload != null) {
            // Header values may not hold line breaks, so "ab\r\ncd" is sent as "abcd".
            headers.put(HEADER_PAYLOAD, payload.replaceAll("[\\r\\n]", ""));
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A blank body becomes an empty object, which has no code and so reaches the listener
            // as a success.
            JSONObject json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            if (json.has("code")) {
                // A non-numeric code reads as 0 and passes; {"code":401,"msg":"x"} yields an error
                // with 401 and x, falling back to message when msg is absent.
                int code = json.optInt("code", 0);
                if (code != 0 && code != 200) {
                    return Response.error(new YGServerError(code, json.optString("msg", json.optString("message"))));
                }
            }
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as malformed JSON or an unknown charset, reaches the error
            // listener as ParseError.
            return Response.error(new ParseError(e));
        }
    }

    /** The body's bytes in UTF-8 (Volley's JsonRequest uses its own default otherwise). */
    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        // Volley gives null when the request was built with a null body; an empty JSON object is
        // sent instead.
        return body != null ? body : "{}".getBytes(StandardCharsets.UTF_8);
    }
}
