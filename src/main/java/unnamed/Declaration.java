/*
 * A named, described node offering an optional config, a non-null normalized form and visitor
 * dispatch.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Declaration extends Named, Described {
   @Nullable
   Declaration getConfig();

   @NotNull
   Declaration normalize();

   <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);
}
