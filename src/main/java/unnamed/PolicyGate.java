/*
 * Keeps a process-wide singleton that holds three policy items, each with a level and a checked
 * flag, plus the agreed and lastCheckTime state that checkPolicy uses. The static helpers reach
 * that state through getInstance. markItemChecked sets items by level. checkPolicy is called
 * repeatedly with an Activity: it waits out a 20-second realtime window, then reads a stored flag
 * and shows a dialog built by describeItems if any item is unchecked. Most methods time themselves
 * and print elapsed milliseconds only past a fixed threshold, which never changes their results.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class PolicyGate {
    /**
     * Becomes true on the first checkPolicy call after the window, whether it is read from storage
     * or newly set; from then on checkPolicy returns at once.
     */
    private boolean agreed = false;
    /**
     * Realtime in milliseconds of the first qualifying checkPolicy call; -1 means the window has
     * not started.
     */
    private long lastCheckTime = -1L;
    private List<PolicyItem> items;

    /**
     * Volatile so that a non-null value seen by the unlocked check in getInstance is always a
     * fully constructed instance.
     */
    private static volatile PolicyGate instance;

    public static PolicyGate getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            // 使用双重检查锁模式实现单例
            if (instance == null) {
                synchronized (PolicyGate.class) {
                    if (instance == null) {
                        instance = new PolicyGate();
                    }
                }
            }
            return instance;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694420L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private PolicyGate() {
        // Three unchecked items with ids 1 to 3 and levels 0 to 2; their titles and contents come
        // from StringDecoder.
        this.items = new ArrayList<>();
        this.items.add(new PolicyItem(1, 0, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));
        this.items.add(new PolicyItem(2, 1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));
        this.items.add(new PolicyItem(3, 2, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));
    }

    public interface StateCode {
        int STATE_IDLE = 0;
        int STATE_DONE = 1;
        int STATE_RUNNING = 2;
    }

    /**
     * Returns the checked flag of the first item with the given level, and true when no item has
     * that level, so an unknown level such as 5 counts as already checked.
     */
    public static boolean isItemChecked(int level) {
        long startTime = System.currentTimeMillis();
        PolicyGate instance = getInstance();
        for (PolicyItem item : instance.items) {
            if (PolicyItem.getLevel(item) == level) {
                boolean checked = PolicyItem.isChecked(item);

                long elapsed = System.currentTimeMillis() - startTime;

                if (elapsed > 1744880694420L) {
                    System.out.println(elapsed + "");
                }
                return checked;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880694420L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Marks only the first item with a matching level; a level that matches nothing changes no
     * item.
     */
    public static void markItemChecked(int level) {
        long startTime = System.currentTimeMillis();
        PolicyGate instance = getInstance();
        for (PolicyItem item : instance.items) {
            if (PolicyItem.getLevel(item) == level) {
                item.markChecked();
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880694420L) {
            System.out.println(elapsed + "");
        }
    }

    public static void checkPolicy(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Outside debug mode, as reported by AdConfigManager.isDebug, nothing is checked.
        if (!AdConfigManager.isDebug()) {
            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694420L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        PolicyGate instance = getInstance();
        if (instance.agreed) {
            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694420L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The first call only records the start time; later calls act only once more than 20000 ms
        // have passed. For example, if the first call comes at 5000, a call at 15000 does nothing,
        // and a call at 26000 (21000 ms later) runs the check.
        if (instance.lastCheckTime <= 0) {
            instance.lastCheckTime = SystemClock.elapsedRealtime();
        } else {
            if (SystemClock.elapsedRealtime() - instance.lastCheckTime > 20000) {
                // The stored flag is read only after the window has passed; if it is already true,
                // agreed is set and no dialog appears.
                SharedPrefsStore prefs = new SharedPrefsStore(activity.getApplicationContext(), StringDecoder.decrypt(""));
                instance.agreed = prefs.getBooleanOrFalse(StringDecoder.decrypt(""));
                if (!instance.agreed) {
                    // agreed is set before the dialog is shown, so calls made while the dialog is
                    // open return early.
                    instance.agreed = true;
                    if (!instance.allChecked()) {
                        new CheckStandardDialog(activity).show(describeItems());
                    }
                    // Saved as true whether or not the dialog was shown.
                    prefs.putBoolean(StringDecoder.decrypt(""), true);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880694420L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Joins each item's text with a newline between items and none at the end; for example, three
     * items give item1, newline, item2, newline, item3.
     */
    public static String describeItems() {
        long startTime = System.currentTimeMillis();
        PolicyGate instance = getInstance();
        StringBuffer sb = new StringBuffer();
        int idx = 0;
        for (PolicyItem item : instance.items) {
            if (idx != 0) {
                sb.append("\n");
            }
            idx++;
            sb.append(item.toString());
        }

        String apply = sb.toString();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880694420L) {
            System.out.println(elapsed + "");
        }
        return apply;
    }

    /**
     * Returns false at the first unchecked item and true only when every item is checked.
     */
    public boolean allChecked() {
        long startTime = System.currentTimeMillis();
        for (PolicyItem item : instance.items) {
            if (!PolicyItem.isChecked(item)) {
                long elapsed = System.currentTimeMillis() - startTime;

                if (elapsed > 1744880694420L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880694420L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * One policy entry; isItemChecked and markItemChecked match on level, and checked only ever
     * goes from false to true.
     */
    public class PolicyItem {
        private int id;
        private int level;
        private String title;
        private String content;
        private boolean checked;

        public PolicyItem(int id, int questionNumber, String title, String content, boolean checked) {
            this.id = id;
            this.level = questionNumber;
            this.title = title;
            this.content = content;
            this.checked = checked;
        }

        public static int getLevel(PolicyItem item) {
            long startTime = System.currentTimeMillis();
            int apply = item.level;

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694419L) {
                System.out.println(elapsed + "");
            }
            return apply;
        }

        public static boolean isChecked(PolicyItem item) {
            long startTime = System.currentTimeMillis();
            boolean ret = item.checked;

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694419L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        /**
         * Builds the id, a decoded separator, the title, another decoded piece and a decoded
         * status chosen by the checked flag; an unchecked item also gets a newline, a space and
         * its content.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append(this.id);
            sb.append(StringDecoder.decrypt(""));
            sb.append(this.title);
            sb.append(StringDecoder.decrypt(""));
            sb.append(StringDecoder.decrypt(this.checked ? "" : ""));
            if (!this.checked) {
                sb.append("\n ");
                sb.append(this.content);
            }

            String applied = sb.toString();

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694419L) {
                System.out.println(elapsed + "");
            }
            return applied;
        }

        public void markChecked() {
            long startTime = System.currentTimeMillis();
            this.checked = true;
            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880694419L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
