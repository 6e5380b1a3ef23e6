/*
 * An event reporter whose onEventSent override discards every event.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

// 空实现，不上报事件
public class EventReporter2 extends EventReporterBase {

    @Override
    public void onEventSent(Context context, String tag, JSONObject data) {
    }
}
