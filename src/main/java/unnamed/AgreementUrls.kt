/*
 * Builds three lookup tables that map string keys to string values, plus one decoded default text.
 * Each table is filled according to what ConfigManager.currentMode() returns when the object is
 * first initialized. All three initializers work the same way: a when over the mode picks one
 * branch, and that branch fills a new HashMap with decoded key and value strings. A mode that
 * matches no branch falls to an else branch, whose values place ActivityTracker2.suffix() between
 * two decoded pieces. The JVM runs these initializers once, in declaration order, so a later
 * change of mode does not rebuild primaryTable or secondaryTable; only activeTable, being a var,
 * can be replaced by callers.
 */
package unnamed

object AgreementUrls {

    @JvmField
    val DEFAULT_TEXT = StringDecoder.decode("")


    /**
     * The reference is fixed, but HashMap is mutable, so any code that reads
     * AgreementUrls.primaryTable can still add or remove entries after initialization.
     */
    val primaryTable: HashMap<String, String> = HashMap<String, String>().apply {
        // currentMode() is called once here, and its result is compared by equality with each
        // branch's decoded strings in order; only the first matching branch runs, so if two
        // branches decode to the same mode, the earlier one wins. Every condition tested before
        // the match calls decode once more.
        when (ConfigManager.currentMode()) {
            // Each put decodes its key and value at initialization time; if two puts in one branch
            // yield the same key, HashMap.put keeps the later value, and the table ends up with
            // fewer entries than put calls.
            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // A comma in a when branch lists alternatives, so either of these two modes produces
            // the same three entries.
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // Unknown modes get entries built around the tracker suffix
            else -> {
                // The value is built by concatenation: a decoded prefix, then whatever
                // ActivityTracker2.suffix() returns at initialization, then a decoded tail. The
                // suffix is therefore fixed into the table from then on, and suffix() is called
                // once for each of the two entries.
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
            }
        }
    }


    /**
     * This table is built on its own, with its own call to currentMode(), so the only link to
     * primaryTable is the mode value at the moment each initializer runs.
     */
    val secondaryTable: HashMap<String, String> = HashMap<String, String>().apply {
        // The same first-match rule as in primaryTable applies: conditions are decoded and
        // compared in order until one equals the mode, otherwise else runs.
        when (ConfigManager.currentMode()) {

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // Either listed mode lands here; this branch puts two entries where the two-mode
            // branch of primaryTable puts three, so code that reads both tables cannot assume they
            // hold the same number of entries.
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            else -> {
                // This mirrors primaryTable's fallback, but suffix() is called again here, so if
                // its result changed between the two initializers, the tables would carry
                // different suffixes.
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
            }
        }
    }

    /**
     * Declared var, so callers can replace the whole map at runtime, for example by assigning
     * primaryTable to it; after such an assignment both names refer to one map, and a put through
     * either shows in both. The initial contents come from a third, separate call to
     * currentMode().
     */
    var activeTable: HashMap<String, String> = HashMap<String, String>().apply {
        // Branches are tested in order and the first match wins; unlike the other two tables, no
        // branch here lists two modes, so every explicit branch matches exactly one decoded mode
        // string.
        when (ConfigManager.currentMode()) {

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // In the same position, the other two tables have a branch listing two modes, while
            // this one lists a single mode, so the sets of modes handled by matching branches are
            // not required to line up across the tables.
            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            // This branch puts three entries. Branch sizes range from one to three put calls, and
            // nothing pads the table to a fixed size, so readers should expect get to return null
            // for keys a branch did not add.
            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            StringDecoder.decode("") -> {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            else -> {
                // Last step of the object's initialization: these two entries embed the suffix
                // that is current at this moment, and like the other tables they stay as built
                // unless activeTable is reassigned or the map is modified.
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode("") + ActivityTracker2.suffix() + StringDecoder.decode(""))
            }
        }
    }


}
