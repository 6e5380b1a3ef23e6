/*
 * Holds build constants for a release, non-debug build; as compile-time constants they are inlined
 * into the code that reads them.
 */
package unnamed;

/**
 * 构建配置常量
 */
public final class BuildConfig2 {
    public static final String LIBRARY_PACKAGE_NAME = "top.zibin.luban";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";
}
