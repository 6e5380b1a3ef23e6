/*
 * Hook mapping a class id to a response, or null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Interceptor2 {
    @Nullable
    InterceptResponse intercept(@NotNull ClassId classId);
}
