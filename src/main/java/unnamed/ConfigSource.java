/*
 * Narrows the inherited getConfig to return a non-null Declaration.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigSource extends ConfigSourceBase {
    @NotNull
    @Override
    public Declaration getConfig();
}
