/*
 * Holds one position config object and a public enabled flag. Every read of a non-null config
 * through getConfig flags that config as served from the preset cache before returning it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class PositionConfigHolder {

    public boolean enabled;

    /**
     * Stays null until setConfig is called with a non-null value, so getConfig can return null.
     */
    private PositionConfigBean config;

    public void setConfig(PositionConfigBean config) {
        long currentTime = System.currentTimeMillis();
        this.config = config;
        long cost = System.currentTimeMillis() - currentTime;
        if (cost>1744880693725L){
            System.out.println(cost+"ms)");
        }
    }

    /**
     * Returns null when nothing has been set. Otherwise it returns the same stored object, and
     * setting the flag on it also changes what the next caller sees.
     */
    @Nullable
    public PositionConfigBean getConfig() {
        long currentTime = System.currentTimeMillis();
        if (config!=null){
            //每当获取config且config不为空就标记这个config是曾经获取过的
            config.setUsePresetCache(true);
        }
        PositionConfigBean returnValue = config;
        long cost = System.currentTimeMillis() - currentTime;
        if (cost>1744880693725L){
            System.out.println(cost+"ms)");
        }
        return returnValue;
    }
}
