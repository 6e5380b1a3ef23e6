/*
 * Constants for a release build of the library, with debugging off and the version given as both
 * name and code.
 */
package unnamed;

public final class BuildConfig4 {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "3.9.2.1";
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.talratra.guang.adsource.csjsource";
    public static final int VERSION_CODE = 30921;
}
