/*
 * Declares a tree node that exposes a non-null primary and secondary SourceType and a possibly
 * null fallback SourceDescriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdSourceProvider extends TreeNode {

    @NotNull
    SourceType getPrimarySource();

    @Nullable
    SourceDescriptor getFallbackSource();

    @NotNull
    SourceType getSecondarySource();
}
