/*
 * Single shared holder for one pending request (a string paired with an activity class) and one
 * close listener. Setters overwrite whatever was stored. Each take method returns the current
 * value and clears it, so a stored value is handed out at most once and a second take returns
 * null.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

public class PendingRequestHolder {

    /**
     * volatile so that the double-checked null test in getInstance sees a fully constructed
     * instance. The lock is entered only while the instance is still null.
     */
    private static volatile PendingRequestHolder instance;

    private Pair<String, Class<? extends Activity>> pendingPair;

    private OnCloseListener listener;

    public static PendingRequestHolder getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingRequestHolder.class) {
                if (instance == null) {
                    instance = new PendingRequestHolder();
                }
            }
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694237L) {
            System.out.println(cost + "ms)");
        }
        return instance;
    }

    public OnCloseListener takeListener() {
        long currentTimeMillis = System.currentTimeMillis();
        OnCloseListener temp = listener;
        listener = null;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694237L) {
            System.out.println(cost + "ms)");
        }
        return temp;
    }

    public void setPending(String url, Class<? extends Activity> targetClass) {
        long currentTimeMillis = System.currentTimeMillis();
        pendingPair = new Pair<>(url, targetClass);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694237L) {
            System.out.println(cost + "ms)");
        }
    }

    public void setListener(OnCloseListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        this.listener = listener;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694237L) {
            System.out.println(cost + "ms)");
        }
    }

    /**
     * Returns null when setPending was never called or the pair was already taken.
     */
    public Pair<String, Class<? extends Activity>> takePending() {
        long currentTimeMillis = System.currentTimeMillis();
        Pair<String, Class<? extends Activity>> temp = pendingPair;
        pendingPair = null;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1744880694237L) {
            System.out.println(cost + "ms)");
        }
        return temp;
    }

}
