/*
 * Base for steps turning one non-null payload into another.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class Processor {
    @NotNull
    public abstract Payload process(@NotNull Payload input);
}
