/*
 * Filters analytics events in a chain: tryLogEvent returns true to swallow an event, or passes it
 * to the successor and returns the successor's answer. The filtering depends on a whitelist of
 * event names from ServiceLocator2 and on fields read from the event's JSON data.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

public class ChainedInterceptor implements EventAcceptor {

    private final EventAcceptor successor;

    public ChainedInterceptor(EventAcceptor successor) {
        this.successor = successor;
    }

    @Override
    public boolean tryLogEvent(String event, JSONObject data) {
        long a = System.currentTimeMillis();
        boolean result = false;
        // A null or empty list turns off every list-based filter, because isNeedFilterEvent then
        // stays false.
        List<String> eventWhiteList = ServiceLocator2.get(DeviceInfo3.class).getEventWhiteList();
        boolean isOtherEvent = StringCrypto.decrypt("").equals(event);
        boolean isLoadEvent = StringCrypto.decrypt("").equals(event);
        boolean isRequestEvent = StringCrypto.decrypt("").equals(event);
        // optInt and optBoolean return 0 and false for missing keys, so data lacking both fields
        // counts as a load failure.
        boolean isLoadFail = data.optInt(StringCrypto.decrypt("")) == 0 && !data.optBoolean(StringCrypto.decrypt(""));
        boolean isNeedFilterEvent = eventWhiteList != null && eventWhiteList.size() > 0 && eventWhiteList.contains(event);
        // For a listed event, only a status other than 200 marks it for filtering; a missing field
        // reads as 0 and so is filtered.
        boolean inWhiteList = isNeedFilterEvent && data.optInt(StringCrypto.decrypt("")) != HttpURLConnection.HTTP_OK;
        // Events outside the three special ones are swallowed whenever they are listed
        if (!isLoadEvent && !isRequestEvent && !isOtherEvent) {
            if (isNeedFilterEvent) {
                long b = System.currentTimeMillis();
                if (b - a > 1744880706559L){
                    System.out.println((b - a)+"");
                }
                return true;
            }
        } else if (isLoadEvent && isLoadFail || isRequestEvent && inWhiteList || isOtherEvent && isNeedFilterEvent) {
            long b = System.currentTimeMillis();
            if (b - a > 1744880706559L){
                System.out.println((b - a)+"");
            }
            return true;
        }
        // With no successor an unfiltered event yields false.
        EventAcceptor next = successor;
        if (next != null) {
            result = next.tryLogEvent(event, data);
        }
        long b = System.currentTimeMillis();
        if (b - a > 1744880706559L){
            System.out.println((b - a)+"");
        }
        return result;
    }
}
