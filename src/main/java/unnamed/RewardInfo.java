/*
 * Reads the reward fields from a Bundle by fixed keys, giving 0 or an empty string when a key is
 * absent.
 */
package unnamed;

import android.os.Bundle;

/**
 * The reward a CSJ reward video reports (onRewardArrived's bundle; missing from the first commit): its amount and
 * name, extra data, and the error code and message when the reward was not granted.
 */
public class RewardInfo {
    private final Bundle bundle;

    public RewardInfo(Bundle bundle) {
        // A null bundle becomes an empty one, so every getter still works and returns its default.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public int getRewardAmount() {
        return bundle.getInt("reward_amount", 0);
    }

    public String getRewardName() {
        return bundle.getString("reward_name", "");
    }

    public String getRewardExtra() {
        // Using get rather than getString accepts any stored type: an Integer 5 comes back as "5",
        // and a missing key as "".
        Object extra = bundle.get("reward_extra");
        return extra == null ? "" : String.valueOf(extra);
    }

    public int getCode() {
        return bundle.getInt("reward_error_code", 0);
    }

    public String getMessage() {
        return bundle.getString("reward_error_msg", "");
    }
}
