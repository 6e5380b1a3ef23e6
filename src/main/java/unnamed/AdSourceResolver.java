/*
 * Classifies an ad request's sources into one of two result strings by substring matching against
 * two keyword sets. resolveSource reads the first source from the loader's request options and
 * then, if that yields nothing, the second source. Each source is tested against firstKeywords
 * before secondKeywords. Both sets are static and shared by all callers. They are built together
 * by initKeywords on the first lookup that finds its set null. When no source matches, or the
 * loader or its options are absent, the result is null.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 广告来源解析
 */
public class AdSourceResolver {

    /**
     * Returned by resolveSource when a source contains any entry of firstKeywords; the value is
     * decrypted once, when the class is initialised.
     */
    private static final String firstResult = StringCrypto.decrypt("");

    /**
     * Returned by resolveSource when a source contains no firstKeywords entry but does contain a
     * secondKeywords entry.
     */
    private static final String secondResult = StringCrypto.decrypt("");

    /**
     * Null until initKeywords runs; after that it holds two entries, fewer if the decrypted
     * strings are equal, because the set drops duplicates.
     */
    private static CopyOnWriteArraySet<String> secondKeywords;

    /**
     * Null until initKeywords runs; holds the long keyword list, minus any duplicates after
     * decryption, and is checked before secondKeywords.
     */
    private static CopyOnWriteArraySet<String> firstKeywords;

    /**
     * Returns true when source0 contains any secondKeywords entry as a substring, using
     * case-sensitive String.contains; returns false for null, empty or unmatched input.
     */
    private static boolean matchesSecondKeyword(String source0) {
        long l = System.currentTimeMillis();

        // TextUtils.isEmpty covers both null and "", so contains is never called on a null
        // receiver below.
        if (TextUtils.isEmpty(source0)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1744880701282L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        // Lazy build: initKeywords fills both sets at once, so whichever matcher runs first also
        // prepares the other set.
        if (secondKeywords == null) {
            initKeywords();
        }

        // Re-checked after initKeywords so the loop is skipped, rather than throwing, if the set
        // is still null at this point.
        if (secondKeywords != null) {
            for (String keyword : secondKeywords) {
                // The first hit ends the scan. Example: with a keyword "ab", the source "xaby"
                // matches, while "AB" does not, because the comparison is case-sensitive.
                if (source0.contains(keyword)) {
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1744880701282L) {
                        System.out.println(l1 + "");
                    }
                    return true;
                }
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1744880701282L) {
            System.out.println(l1 + "");
        }
        return false;
    }

    /**
     * Same logic as matchesSecondKeyword but over firstKeywords; returns true on the first keyword
     * found as a substring of source0.
     */
    private static boolean matchesFirstKeyword(String source0) {
        long l = System.currentTimeMillis();

        if (TextUtils.isEmpty(source0)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1744880701282L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        // Either set being null triggers a full rebuild of both, so a null firstKeywords also
        // replaces an existing secondKeywords with a new instance.
        if (firstKeywords == null) {
            initKeywords();
        }

        if (firstKeywords != null) {
            // The iteration order of CopyOnWriteArraySet is insertion order, but only the yes/no
            // outcome is returned, so order affects only how soon the loop stops.
            for (String keyword : firstKeywords) {
                if (source0.contains(keyword)) {
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1744880701282L) {
                        System.out.println(l1 + "");
                    }
                    return true;
                }
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1744880701282L) {
            System.out.println(l1 + "");
        }
        return false;
    }

    /**
     * Maps an AdLoader to firstResult, secondResult or null. The first source is tried fully
     * before the second source is read. For each source, a firstKeywords match wins over a
     * secondKeywords match.
     */
    public static String resolveSource(AdLoader adloader) {
        long l = System.currentTimeMillis();

        // A null loader or null request options skips both sources and falls through to return
        // null.
        if (adloader != null && adloader.getRequestOptions() != null) {
            // The value is re-read from getRequestOptions further down for the second source, so
            // both sources come from whatever that getter returns at each call.
            String source = adloader.getRequestOptions().getFirstSource();
            // The log call runs before the emptiness check, so a null source is still logged;
            // string concatenation turns it into the text null.
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + source);
            // An empty first source is not tested, but it does not stop the method: control moves
            // on to the second source.
            if (!TextUtils.isEmpty(source)) {
                // The try wraps both matchers. Any Throwable raised while matching, including one
                // thrown from keyword decryption inside initKeywords, is swallowed, and the second
                // source is still tried.
                try {
                    // Checked first, so a source containing entries from both sets resolves to
                    // firstResult. Example: a first source holding one keyword from each set
                    // returns firstResult without the secondKeywords check running.
                    if (matchesFirstKeyword(source)) {
                        long l1 = System.currentTimeMillis() - l;
                        if (l1 > 1744880701282L) {
                            System.out.println(l1 + "");
                        }
                        String s = firstResult;
                        return s;
                    }

                    // Reached only when no firstKeywords entry matched this source. A hit here
                    // returns secondResult at once, and the second source is never read.
                    if (matchesSecondKeyword(source)) {
                        long l1 = System.currentTimeMillis() - l;
                        if (l1 > 1744880701282L) {
                            System.out.println(l1 + "");
                        }
                        return secondResult;
                    }
                } catch (Throwable localThrowable) {

                }
            }
            // No match on the first source: try the second one
            source = adloader.getRequestOptions().getSecondSource();
            // Reached when the first source is empty, matched neither set, or threw during
            // matching; the second source is logged the same way before its check.
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + source);
            // The same two-step test as for the first source, so the precedence is: first source
            // in firstKeywords, first source in secondKeywords, second source in firstKeywords,
            // second source in secondKeywords. Example: if the first source matches nothing and
            // the second contains a secondKeywords entry, secondResult is returned.
            if (!TextUtils.isEmpty(source)) {
                try {
                    // A firstKeywords hit on the second source returns firstResult even though the
                    // first source was already tested against both sets.
                    if (matchesFirstKeyword(source)) {
                        long l1 = System.currentTimeMillis() - l;
                        if (l1 > 1744880701282L) {
                            System.out.println(l1 + "");
                        }
                        String s = firstResult;
                        return s;
                    }

                    // This is the last match attempt; if it fails or throws, control leaves the
                    // outer block and the method returns null.
                    if (matchesSecondKeyword(source)) {
                        long l1 = System.currentTimeMillis() - l;
                        if (l1 > 1744880701282L) {
                            System.out.println(l1 + "");
                        }
                        return secondResult;
                    }
                } catch (Throwable localThrowable) {

                }
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1744880701282L) {
            System.out.println(l1 + "");
        }
        // Null means no classification: the loader or its options were missing, both sources were
        // empty, or neither source contained any keyword.
        return null;
    }

    /**
     * Builds fresh instances of both keyword sets, replacing any earlier ones. It is called from
     * either matcher whenever its own set is null. Every entry is decrypted here, so the
     * decryption cost is paid on the first lookup, not at class load.
     */
    private static void initKeywords() {

        long l = System.currentTimeMillis();

        secondKeywords = new CopyOnWriteArraySet<>();

        // Each add stores the decrypted text. A repeated value leaves the set unchanged, so the
        // final size can be smaller than the number of add calls.
        secondKeywords.add(StringCrypto.decrypt(""));

        secondKeywords.add(StringCrypto.decrypt(""));

        // A new set is created even if one already exists, so a caller that is still iterating the
        // old set finishes over the old contents.
        firstKeywords = new CopyOnWriteArraySet<>();

        // The entries from here to the end of the method form the firstKeywords list. Because
        // resolveSource checks this set first, any source containing one of them resolves to
        // firstResult, whatever secondKeywords holds.
        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        firstKeywords.add(StringCrypto.decrypt(""));

        // The last firstKeywords entry. After this line both sets are non-null, so later matcher
        // calls skip initKeywords.
        firstKeywords.add(StringCrypto.decrypt(""));


        // The elapsed time of the whole build is measured the same way as in the other methods. It
        // is printed only when it exceeds the same fixed constant.
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1744880701282L) {

            System.out.println(l1 + "");

        }
    }

}
