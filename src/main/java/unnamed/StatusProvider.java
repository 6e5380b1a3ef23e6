/*
 * Adds an enabled flag and a non-null policy descriptor to StatusBase.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StatusProvider extends StatusBase {
    boolean isEnabled();

    @NotNull
    PropertyDescriptor getPolicy();
}
