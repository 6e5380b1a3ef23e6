/*
 * Handles a routing request given as a JSON string. When one field of the JSON equals a fixed
 * value, it opens the activity configured in AdSdk and reports the request as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class DeepLinkRouter extends BaseRouter {
    @Override
    public boolean launchIfMatched(Context context, String originSchema) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(originSchema);
            String schema = jsonObject.optString(StringCrypto.decrypt(""));
            // Returns true on a match even when no config or target activity is set. Malformed
            // JSON, a missing field or a failed startActivity all end in false through the catch.
            if (!TextUtils.isEmpty(schema) && schema.equals(StringCrypto.decrypt(""))) {
                if (AdSdk.getConfig() != null && AdSdk.getConfig().getTargetActivity() != null) {
                    Intent intent = new Intent(context, AdSdk.getConfig().getTargetActivity());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1744880694207L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694207L) {
            System.out.println(cost + "");
        }
        return false;
    }
}
