/*
 * Layout mode flags, each a separate bit; zero means none.
 */
package unnamed;

public interface LayoutModes {
    int MODE_NONE = 0;

    @Deprecated
    int MODE_LEGACY = 1 << 1;

    int MODE_FILL = 1 << 2;

    int MODE_WRAP = 1 << 3;
}
