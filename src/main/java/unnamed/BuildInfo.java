/*
 * Holds compile-time build constants: debug flag, application id, build type and version. Being
 * static final primitives and strings, they are inlined into the code that reads them.
 */
package unnamed;

public final class BuildInfo {
  public static final boolean debug = false;
  public static final String applicationId = "com.talratra.guang.support";
  public static final String buildType = "release";
  public static final String versionName = "3.9.4.4";
  public static final int versionCode = 30944;
}
