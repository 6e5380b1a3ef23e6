/*
 * A plain mutable record of a network SDK's platform key, version code and name, plus a position
 * id.
 */
package unnamed;

/**
 * A network SDK's registration record in AdPlatformRegistry (missing from the first commit): the platform key, the
 * SDK's version code and name (AdRegistry reads them), and the SDK's own position id for reports.
 */
public class PlatformConfig {
    public String platform;
    public int code;
    public String name;
    public String positionId;

    public PlatformConfig() {
    }

    /**
     * Leaves positionId null until it is set.
     */
    public PlatformConfig(String platform, int code, String name) {
        this.platform = platform;
        this.code = code;
        this.name = name;
    }
}
