/*
 * Holds the settings of one ad request (unit id, tag, token, loader and three flags), created only
 * through the nested AdRequestBuilder because the constructor is private. build copies the
 * builder's values in through the public static setters, and afterwards those setters and
 * appendTag can still change any field. The getters near the end return the same fields as the
 * earlier getters under other names. Every earlier getter and setter, and every builder method,
 * times its own run with System.currentTimeMillis and prints the elapsed milliseconds only when
 * they exceed a fixed constant.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Fields are written only by the static setters and appendTag; no method here checks or derives a
 * value.
 */
public class AdRequestState {
    /**
     * Unit id copied from the builder; null unless withUnitId was called.
     */
    private String unitId;
    /**
     * Read by both isEnabled and isIncludeRefill; false unless withEnabled(true) was called.
     */
    private boolean enabled;
    /**
     * Loader handed over by withLoader; returned by getLoader and getCurrentLoader, null when none
     * was set.
     */
    private AdLoader loader;
    /**
     * Token from withToken; the builder has no other source for it, so it stays null without that
     * call.
     */
    private String token;
    /**
     * Seeded by forTag, replaceable by withTag, and later prefixed by appendTag.
     */
    private String tag;
    private boolean preload;
    /**
     * Read by both isCached and isUseCache.
     */
    private boolean cached;

    /**
     * Private so that instances come only from AdRequestBuilder.build, which the nested class may
     * call; every field starts at null or false until build copies values in.
     */
    private AdRequestState() {
    }

    /**
     * Reads the field first, then measures the milliseconds since entry and prints them with an
     * "ms)" suffix only above the fixed constant; the same pattern wraps each getter and setter
     * here, and the print never changes the returned value.
     */
    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enabled = this.enabled;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return enabled;
    }

    /**
     * Returns the same field as getSToken, set by withToken or setToken.
     */
    public String getToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String token = this.token;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return token;
    }

    /**
     * Prepends rather than appends: with tag "b", appendTag("a") leaves "ab". A null current tag
     * gives "anull" by Java string concatenation, and a null argument puts "null" before the old
     * tag.
     */
    public void appendTag(String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        this.tag = tag + this.tag;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
    }

    /**
     * Same field as getCurrentLoader, but with the timing wrapper.
     */
    public AdLoader getLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.loader;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return loader;
    }

    /**
     * Returns the unit id copied in by build or a later setUnitId; nothing here derives it.
     */
    public String getUnitId() {
        long currentTimeMillis = System.currentTimeMillis();
        String unitId = this.unitId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return unitId;
    }

    /**
     * Includes any prefixes added by appendTag; getKey returns the same field.
     */
    public String getTag() {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = this.tag;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return tag;
    }

    public boolean isPreload() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean preload = this.preload;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return preload;
    }

    public boolean isCached() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean cached = this.cached;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return cached;
    }

    /**
     * Static setters take the target instance first and return the value they stored, not the
     * instance, so they cannot be chained; build calls each once.
     */
    public static String setUnitId(AdRequestState adRequestState, String unitId) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.unitId = unitId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return unitId;
    }

    /**
     * Writes the field behind both isEnabled and isIncludeRefill, so one call changes both
     * answers.
     */
    public static boolean setEnabled(AdRequestState adRequestState, boolean enabled) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.enabled = enabled;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return enabled;
    }

    public static boolean setPreload(AdRequestState adRequestState, boolean preload) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.preload = preload;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return preload;
    }

    /**
     * Stores the reference as given; passing null clears what getLoader and getCurrentLoader
     * return.
     */
    public static AdLoader setLoader(AdRequestState adRequestState, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.loader = loader;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return loader;
    }

    /**
     * Replaces the tag outright, unlike appendTag, which keeps the old value as a suffix.
     */
    public static String setTag(AdRequestState adRequestState, String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.tag = tag;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return tag;
    }

    /**
     * Also changes what isUseCache returns.
     */
    public static boolean setCached(AdRequestState adRequestState, boolean cached) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.cached = cached;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return cached;
    }

    /**
     * Sets the value returned by both getToken and getSToken.
     */
    public static String setToken(AdRequestState adRequestState, String token) {
        long currentTimeMillis = System.currentTimeMillis();
        adRequestState.token = token;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880694079L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return token;
    }

    /** The pool key asked (the builder's tag). */
    public String getKey() {
        // Reads the same field as getTag but without the timing wrapper.
        return tag;
    }

    /** The request's pool token (the builder's token). */
    public String getSToken() {
        return token;
    }

    /** The loader the request holds now, if any. */
    public AdLoader getCurrentLoader() {
        return loader;
    }

    /** Whether loaders used before may be taken (the builder's cached flag). */
    public boolean isUseCache() {
        return cached;
    }

    /** Whether loaders waiting for a refill count too (the builder's enabled flag). */
    public boolean isIncludeRefill() {
        return enabled;
    }

    /**
     * Mutable builder that collects the seven values; each with-method returns this for chaining,
     * and calling build again yields a new, separate state from the current values.
     */
    public static final class AdRequestBuilder {
        private String unitId;
        private boolean enabled;
        private AdLoader loader;
        private String token;
        private String tag;
        private boolean preload;
        private boolean cached;

        /**
         * Only forTag calls this, so the tag is the one value set at creation; every other field
         * keeps its default until a with-method sets it.
         */
        private AdRequestBuilder(String tag) {
            this.tag = tag;
        }

        public static AdRequestBuilder forTag(String tag) {
            long currentTimeMillis = System.currentTimeMillis();
            AdRequestBuilder builder = new AdRequestBuilder(tag);
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return builder;
        }

        public AdRequestBuilder withEnabled(boolean enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            this.enabled = enabled;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        /**
         * Overwrites the tag given to forTag; the last call wins.
         */
        public AdRequestBuilder withTag(String tag) {
            long currentTimeMillis = System.currentTimeMillis();
            this.tag = tag;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        public AdRequestBuilder withPreload(boolean preload) {
            long currentTimeMillis = System.currentTimeMillis();
            this.preload = preload;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        public AdRequestBuilder withCached(boolean cached) {
            long currentTimeMillis = System.currentTimeMillis();
            this.cached = cached;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        public AdRequestBuilder withLoader(AdLoader loader) {
            long currentTimeMillis = System.currentTimeMillis();
            this.loader = loader;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        /**
         * Copies the fields through the static setters; each setter touches a different field, so
         * their order does not change the result, and each call returns a fresh instance.
         */
        public AdRequestState build() {
            long currentTimeMillis = System.currentTimeMillis();
            AdRequestState request = new AdRequestState();
            AdRequestState.setTag(request, tag);
            AdRequestState.setToken(request, token);
            AdRequestState.setUnitId(request, unitId);
            AdRequestState.setLoader(request, loader);
            AdRequestState.setPreload(request, preload);
            AdRequestState.setEnabled(request, enabled);
            AdRequestState.setCached(request, cached);
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return request;
        }

        /**
         * withUnitId and withToken are the only ways to set these two values; without them build
         * passes null.
         */
        public AdRequestBuilder withUnitId(String unitId) {
            long currentTimeMillis = System.currentTimeMillis();
            this.unitId = unitId;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }

        public AdRequestBuilder withToken(String token) {
            long currentTimeMillis = System.currentTimeMillis();
            this.token = token;
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880694078L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return this;
        }
    }
}
