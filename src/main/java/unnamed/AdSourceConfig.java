/*
 * Holds the settings of one ad source as mutable properties behind getters and setters: name, app
 * key, ad unit id, url, priority, ratio, description, source type, enabled flag and visibility
 * flag. No method here checks a value or ties one field to another, and each setter stores its
 * argument as given. getSourceName and getCode both return the name field, so a call to setName
 * changes all three results. The nested AdStateLevels gives integer codes for a load state: idle
 * 0, loaded 1 and failed -1.
 */
package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

public class AdSourceConfig {
    /**
     * The name is also the value returned by getSourceName and getCode. No other field feeds those
     * two methods.
     */
    private String name;
    private String appKey;
    private String adUnitId;
    private String url;

    /**
     * 优先级
     */
    private int priority;

    private String description;


    /**
     * Stays null until setSourceType is called.
     */
    private AdSourceType sourceType;

    /**
     * 是否可用
     */
    private Boolean enabled;

    /**
     * Defaults to 0.0 until setRatio is called. No range is enforced on it.
     */
    private double ratio;

    private int count = 0;

    /**
     * Defaults to true, so a source counts as visible unless setVisible(false) is called. The
     * enabled field differs: it is a boxed Boolean and starts as null.
     */
    private boolean visible = true;

    /**
     * Loaded = 1
     * Failed = -1
     */
    public interface AdStateLevels {
        /**
         * 初始化
         */
        int STATE_IDLE = 0;
        /**
         * 加载完成
         */
        int STATE_LOADED = 1;

        /**
         * 加载失败
         */
        int STATE_FAILED = -1;
    }

    
    /**
     * Returns the stored name as it is. The result is null until setName has been called.
     */
    public String getName() {
    	long startTime = System.currentTimeMillis();
    	String result = name;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setName(String name) {
    	long startTime = System.currentTimeMillis();

    	this.name = name;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    public String getAppKey() {
    	long startTime = System.currentTimeMillis();
    	String result = appKey;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setAppKey(String appKey) {
    	long startTime = System.currentTimeMillis();

    	this.appKey = appKey;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693734L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    public String getAdUnitId() {
    	long startTime = System.currentTimeMillis();
    	String result = adUnitId;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setAdUnitId(String adUnitId) {
    	long startTime = System.currentTimeMillis();

    	this.adUnitId = adUnitId;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    public String getUrl() {
    	long startTime = System.currentTimeMillis();
    	String result = url;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setUrl(String url) {
    	long startTime = System.currentTimeMillis();

    	this.url = url;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    /**
     * The result is a primitive, so it is never null. It stays true unless the source was hidden
     * with setVisible(false).
     */
    public boolean getVisible() {
    	long startTime = System.currentTimeMillis();
    	boolean result = visible;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693734L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setVisible(boolean visible) {
    	long startTime = System.currentTimeMillis();

    	this.visible = visible;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693734L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    public AdSourceType getSourceType() {
    	long startTime = System.currentTimeMillis();
    	AdSourceType result = sourceType;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setSourceType(AdSourceType sourceType) {
    	long startTime = System.currentTimeMillis();

    	this.sourceType = sourceType;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    /**
     * Returns 0 when setPriority was never called. This class does no ordering by priority.
     */
    public int getPriority() {
    	long startTime = System.currentTimeMillis();
    	int result = priority;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setPriority(int priority) {
    	long startTime = System.currentTimeMillis();

    	this.priority = priority;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    /**
     * Returns 0.0 when setRatio was never called.
     */
    public double getRatio() {
    	long startTime = System.currentTimeMillis();
    	double result = ratio;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setRatio(double ratio) {
    	long startTime = System.currentTimeMillis();

    	this.ratio = ratio;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    public String getDescription() {
    	long startTime = System.currentTimeMillis();
    	String result = description;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    public void setDescription(String description) {
    	long startTime = System.currentTimeMillis();

    	this.description = description;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693733L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    
    /**
     * Returns null when setEnabled was never called. Unboxing the result straight into a boolean
     * condition then throws NullPointerException.
     */
    public Boolean getEnabled() {
    	long startTime = System.currentTimeMillis();
    	Boolean result = enabled;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693734L) {
    		System.out.println(elapsed + "ms)");
    	}
    	return result;
    }

    
    /**
     * Accepts null, which puts the source back into the "not set" state.
     */
    public void setEnabled(Boolean enabled) {
    	long startTime = System.currentTimeMillis();

    	this.enabled = enabled;
    	long elapsed = System.currentTimeMillis() - startTime;
    	if (elapsed > 1744880693734L) {
    		System.out.println(elapsed + "ms)");
    	}
    }

    /** The name of the network the ad came from. */
    public String getSourceName() {
        // Reads the field directly and skips getName. It still yields the same value getName
        // returns.
        return name;
    }

    /** The source's code: the name of its network. */
    public String getCode() {
        // Delegates to getName, so the code always equals getSourceName for the same object.
        return getName();
    }
}
