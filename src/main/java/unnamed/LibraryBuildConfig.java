/*
 * Holds release build constants for a library package, plus sentinel values: -1 for an invalid
 * number and empty strings for a missing name or value.
 */
package unnamed;

public final class LibraryBuildConfig {

  public static final int INVALID_VALUE = -1;

  public static final String EMPTY_NAME = "";
  public static final String EMPTY_VALUE = "";

  public static final String APPLICATION_ID = "de.hdodenhof.circleimageview";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";

  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
}
