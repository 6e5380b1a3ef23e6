/*
 * Runnable that reports a timestamp and a status code as an analytics event. When run with a
 * non-negative timestamp it puts both values into a JSONObject, logs them, and passes the object
 * to EventReporter.trackEvent.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    private final long timestamp;
    private final int status;

    public ReportTask(long timestamp, int status) {
        this.timestamp = timestamp;
        this.status = status;
    }

    private void reportToServer() {
        long __s = System.currentTimeMillis();

        JSONObject data = new JSONObject();
        try {
            data.put(StringCrypto.decrypt(""), timestamp);
            data.put(StringCrypto.decrypt(""), status);
            Logger2.logInfo(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + timestamp + StringCrypto.decrypt("") + status);
            EventReporter.getInstance().trackEvent(StringCrypto.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880694257L) { System.out.println((__e - __s) + ""); } }

    }

    @Override
    public void run() {
        long __s = System.currentTimeMillis();

        // A negative timestamp makes the task do nothing.
        if (timestamp >= 0) {
            reportToServer();
        }
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880694257L) { System.out.println((__e - __s) + ""); } }

    }
}
