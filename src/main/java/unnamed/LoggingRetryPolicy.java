/*
 * Volley retry policy that logs the current retry count each time another attempt is granted.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class LoggingRetryPolicy extends DefaultRetryPolicy {
    public LoggingRetryPolicy(int timeout, int retries, float backoff) {
        super(timeout, retries, backoff);
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        long startTime = System.currentTimeMillis();
        super.retry(error);
        // super.retry throws once retries are used up, so this log runs only when another attempt
        // follows, and it reports the count after that increment.
        String tag = StringCrypto.decrypt("");
        String message = StringCrypto.decrypt("") + getCurrentRetryCount();
        Logger2.log(tag, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693701L) {
            System.out.println(elapsed + "");
        }
    }
}
