/*
 * A Descriptor whose copy builder is narrowed to AdRequestSource types.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdRequestSource extends Descriptor {
    @Override
    @NotNull
    Builder<? extends AdRequestSource> newCopyBuilder();
}
