/*
 * Named object that also has a non-null label.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Labeled extends NamedObject {
    @NotNull String getLabel();
}
