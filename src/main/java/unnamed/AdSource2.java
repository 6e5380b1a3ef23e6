/*
 * Extends ConfigSource with non-null accessors for a load policy and a display rule, plus a
 * normalize step returning an AdSource2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSource2 extends ConfigSource {

    @NotNull
    LoadPolicy getLoadPolicy();

    @NotNull
    DisplayRule getDisplayRule();

    @NotNull
    AdSource2 normalize();
}
