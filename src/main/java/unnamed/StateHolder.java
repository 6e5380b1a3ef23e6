/*
 * Holds a label and an enabled flag with three states, where null means unset. isEnabled reads
 * unset as false, and hasEnabled tells unset apart from false.
 */
package unnamed;

import android.text.TextUtils;

public class StateHolder {
    public String label;
    public Boolean isEnabled;

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return isEnabled != null ? isEnabled : false;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean hasEnabled() {
        return isEnabled != null;
    }

    public boolean matchesLabel(String label) {
        // A null or empty argument never matches, even when the stored label is also null or
        // empty.
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        return TextUtils.equals(this.label, label);
    }
}
