/*
 * Carries the mutable state of one request tag as plain fields with getters and setters, plus a
 * list of config-request records. No member checks its input or synchronizes. Two reads are
 * derived: isEnabled prefers the settings record over the local flag, and markSlot raises the
 * count, marks the entry dirty and stamps the update time.
 */
package unnamed;

/** One request tag's state inside an ad request (missing from the first commit): its report record, timings, counts and cache flags. */
public class AdCache {
    private String status;
    private long requestTime;
    private ClientSettings settings;
    /**
     * Consulted only when no settings record is set; see isEnabled.
     */
    private boolean enabled;
    private boolean valid;
    private boolean available;
    private int price;
    private boolean loading;
    private int batchSize;
    private int ttl;
    private int pageCount;
    private String label;
    private boolean dirty;
    /**
     * Raised by markSlot on each use; noFillCount below changes only through its setter.
     */
    private int count;
    private int noFillCount;
    private String key;
    private long lastUpdateTime;
    private long lastAccessTime;
    private boolean locked;
    private AdConfigData configData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public void setSettings(ClientSettings settings) {
        this.settings = settings;
    }

    /** Whether the tag's slot is enabled: its report record says so. */
    public boolean isEnabled() {
        // While settings is set its flag wins, and setEnabled shows no effect until settings is
        // set back to null.
        return settings != null ? settings.getEnabled() : enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNoFillCount() {
        return noFillCount;
    }

    public void setNoFillCount(int noFillCount) {
        this.noFillCount = noFillCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public AdConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(AdConfigData configData) {
        this.configData = configData;
    }

    /**
     * Entries are appended in call order, and duplicates are kept since it is a plain list.
     */
    private final java.util.List<ClientSettings> entries = new java.util.ArrayList<>();

    /**
     * Same field as getSettings, under a second name.
     */
    public ClientSettings getClientSettings() {
        return settings;
    }

    /** When the tag's load started. */
    public long getStartTime() {
        return requestTime;
    }

    public long getLoadTime() {
        // Returns the same requestTime as getStartTime, so both reflect the last setRequestTime.
        return requestTime;
    }

    /** Keeps the record of a config request made for the tag. */
    public void addEntry(ClientSettings entry) {
        entries.add(entry);
    }

    /** A cached ad of this slot was used up under the key: the slot counts it and is dirty until it reloads. */
    public void markSlot(String slotKey) {
        // For example, a count of 2 becomes 3, dirty turns true, and the update time becomes the
        // current wall-clock time in milliseconds.
        count++;
        dirty = true;
        lastUpdateTime = System.currentTimeMillis();
    }
}
