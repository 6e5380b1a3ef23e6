/*
 * Combines the ad config and ad source roles, and adds a non-null list of ad items.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdInfoProvider extends AdConfigProvider, AdSource {
    @NotNull
    List<AdItem> getItems();
}
