/*
 * Holds three ConfigProvider.ConfigValue objects built once in the static initializer. The first
 * two come from Defaults.getDefault(), and the third is derived from the second. Only the first is
 * exposed, through the singleton's getPrimaryHolder().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {
    @NotNull public final static ConfigHolder instance = new ConfigHolder();
    private static final ConfigProvider.ConfigValue primaryHolder;
    private final static ConfigProvider.ConfigValue secondaryHolder;
    private final static ConfigProvider.ConfigValue derivedHolder;

    public final ConfigProvider.ConfigValue getPrimaryHolder() {
        return primaryHolder;
    }



    private ConfigHolder() {
    }

    static {
        primaryHolder = ConfigProvider.Defaults.getDefault();
        secondaryHolder = ConfigProvider.Defaults.getDefault();
        // Has to run after secondaryHolder is assigned, since derive reads it.
        derivedHolder = ConfigProvider.Defaults.derive(secondaryHolder);
    }
}
