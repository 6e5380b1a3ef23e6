/*
 * Contract for looking up a loader descriptor by id, possibly null, listing descriptors for event
 * data, and checking serveability with a filter.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoaderSource {

    @Nullable LoaderDescriptor findLoader(@NotNull LoaderId event);

    @NotNull Collection<LoaderDescriptor> listLoaders(@NotNull AdEventData data);

    boolean canServe(@NotNull AdEventData event, @NotNull LoaderFilter loader);
}
