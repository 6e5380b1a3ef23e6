/*
 * Callback through which a single int result is delivered.
 */
package unnamed;

public interface IntValueListener {
    void onValue(int value);
}
