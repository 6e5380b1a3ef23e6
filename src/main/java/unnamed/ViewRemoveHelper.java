/*
 * Runs a callback when a view leaves a ViewGroup, in one of two ways. With no view given, it adds
 * an empty watcher child to the group and runs the callback from that watcher's remove listener.
 * With a view given, it installs a hierarchy-change listener that fires the callback when that
 * child is removed. Each method and listener times its own body and prints the milliseconds only
 * past a fixed threshold.
 */
package unnamed;

import com.talratra.guang.pack.view.ObservableRemoveView;

public class ViewRemoveHelper {
    // Only measures its own (empty) run time; the listener is not used.
    public static void logElapsedTime(android.view.ViewGroup viewGroup, ObservableRemoveView.OnRemoveListener onRemoveListener) {
        final long startTime = System.currentTimeMillis();

        final long elapsedTime = System.currentTimeMillis() - startTime;
        // The print runs only when the elapsed time exceeds this fixed threshold.
        if (elapsedTime > 1744880693682L) {
            System.out.println(elapsedTime + "ms)");
        }
    }

    /**
     * Apart from the timing check, this does nothing when viewGroup is null. A null
     * onRemoveListener is allowed, and the callbacks skip it.
     */
    public static void attachRemoveListener(android.view.ViewGroup viewGroup, final android.view.View view, final ObservableRemoveView.OnRemoveListener onRemoveListener) {
        final long startTime = System.currentTimeMillis();
        if (viewGroup != null) {
            if (view == null) {
                // Zero-sized child that reports its own removal
                final ObservableRemoveView watcherView = new ObservableRemoveView(viewGroup.getContext());
                // The width and height arguments of 0, 0 give the watcher no size in the layout.
                viewGroup.addView(watcherView, 0, 0);
                watcherView.setRemoveListener(() -> {
                    long listenerStartTime = System.currentTimeMillis();
                    if (onRemoveListener != null) {
                        try {
                            // Any Exception from the callback is caught and dropped, so it does
                            // not propagate out of the listener.
                            onRemoveListener.onRemove();
                        } catch (Exception ignored) {
                        }
                    }
                    long listenerElapsedTime = System.currentTimeMillis() - listenerStartTime;
                    if (listenerElapsedTime > 1744880693682L) {
                        System.out.println(listenerElapsedTime + "ms)");
                    }
                });
            } else {
                // A ViewGroup holds one hierarchy-change listener, so this replaces any listener
                // already set on the group.
                viewGroup.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {

                    @Override
                    public void onChildViewAdded(android.view.View parent, android.view.View child) {
                        final long startTime = System.currentTimeMillis();

                        final long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1744880693681L) {
                            System.out.println(elapsedTime + "ms)");
                        }
                    }

                    @Override
                    public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                        final long startTime = System.currentTimeMillis();
                        // Children are compared by reference, so removal of any other child is
                        // ignored.
                        if (onRemoveListener != null && view == child) {
                            try {
                                onRemoveListener.onRemove();
                            } catch (Exception e) {
                            }
                        }

                        final long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1744880693681L) {
                            System.out.println(elapsedTime + "ms)");
                        }
                    }
                });
            }
        }

        // Only the setup is timed here, because the callbacks run later.
        final long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693682L) {
            System.out.println(elapsedTime + "ms)");
        }
    }
}
