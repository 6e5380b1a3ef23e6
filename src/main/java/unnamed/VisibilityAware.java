package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for declarations that expose a visibility attribute.
 */
public interface VisibilityAware extends Declaration {

    /**
     * Returns the visibility of this declaration.
     *
     * @return The visibility level.
     */
    @NotNull
    CopyKind getVisibility();
}
