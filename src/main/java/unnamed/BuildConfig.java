package unnamed;

/**
 * Build configuration constants.
 */
public final class BuildConfig {

    public static final boolean m_build_is_debug = false;

    public static final String m_app_id = "com.dalritro.pipi.wallpaper.base";

    public static final String m_build_type = "release";
}
