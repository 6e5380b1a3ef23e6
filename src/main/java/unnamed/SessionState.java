/*
 * Holds one session's settings as a mutable bean, with Lombok generating accessors, equality and
 * toString. copy() makes a shallow duplicate: referenced objects such as the context, listener and
 * token are shared, not cloned. The nested token tracks a version counter that callers bump
 * through a synchronized method.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SessionState {
    private AdRequest2 settings;

    private int priority;

    private String title;

    private String path;

    @Nullable
    private AdListener account;

    private Context context;

    private ViewState schedule;

    private String host;

    private int retryCount;

    private String region;

    private boolean enabled;

    private String label;

    private int version;

    private boolean active;

    private int timeout;

    private int adPositionType;

    private SessionToken token;

    // Copies every field except version.
    public SessionState copy() {
        // The new instance keeps the int default of 0 for version, so a copy of a state at version
        // 5 reports 0.
        SessionState copy = new SessionState();
        copy.settings = this.settings;
        copy.priority = this.priority;
        copy.title = this.title;
        copy.path = this.path;
        copy.account = this.account;
        copy.context = this.context;
        copy.schedule = this.schedule;
        copy.host = this.host;
        copy.retryCount = this.retryCount;
        copy.region = this.region;
        copy.enabled = this.enabled;
        copy.label = this.label;
        copy.active = this.active;
        copy.timeout = this.timeout;
        copy.adPositionType = this.adPositionType;
        // Both states now point to one token, so a version bump on either is seen by both.
        copy.token = this.token;
        return copy;
    }

    @Data
    public static class SessionToken {
        private volatile int version = 0;

        private int refreshCount;
        private ValueWrapper credential;
        private long expiresAt;

        private void setVersion(int version) {
            this.version = version;
        }

        /**
         * Version is volatile, but ++ is still a separate read and write, so synchronization keeps
         * concurrent increments from being lost.
         */
        public synchronized void incrementVersion() {
            version++;
        }
    }

}
