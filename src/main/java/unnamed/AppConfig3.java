package unnamed;

public final class AppConfig3 {

    /**
     * Indicates if the app is running in a debug build.
     */
    public static final boolean debugEnabled = false;

    /**
     * VERSION_CODE of this build.
     */
    public static final int versionCode = 1060;

    /**
     * app id of this app.
     */
    public static final String appId = "YOUR_WX_APP_ID";

    /**
     * project name of this build.
     */
    public static final String projectName = "nice3030345_zentavo";

    /**
     * project id of this build.
     */
    public static final String projectId = "3030345";

    /**
     * channel id of this build.
     */
    public static final String channelId = "752685";

    /**
     * version name of this build.
     */
    public static final String versionName = "1.0.6";

    /**
     * build type of this build.
     */
    public static final String buildType = "release";

    /**
     * package name of this build.
     */
    public static final String packageName = "com.dralalix.show";

    /**
     * icp record number of this app.
     */
    public static final String icpRecordNumber = "粤ICP备2022145330号-13A";

    /**
     * icp record number of this app.
     */
    public static final String icpRecordNumberAlt = "粤ICP备2023091988号-2A";

    /**
     * client key of this build.
     */
    public static final String clientKey = "YOUR_CLIENT_KEY";

    /**
     * sign key hash of this build.
     */
    public static final String signatureHash = "YOUR_SIGNATURE_HASH";

    /**
     * Build values left empty in this build.
     */
    public static final String unsetValue1 = "";
    public static final String unsetValue2 = "";
    public static final String unsetValue3 = "";
    public static final String unsetValue4 = "";
    public static final String unsetValue5 = "";
    public static final String unsetValue6 = "";
    public static final String unsetValue7 = "";
    public static final String unsetValue8 = "";
    public static final String unsetValue9 = "";
    public static final String unsetValue10 = "";
    public static final String unsetValue11 = "";
    public static final String unsetValue12 = "";
    public static final String unsetValue13 = "";
    public static final String unsetValue14 = "";
    public static final String unsetValue15 = "";
    public static final String unsetValue16 = "";
    public static final String unsetValue17 = "";
    public static final String unsetValue18 = "";

}
