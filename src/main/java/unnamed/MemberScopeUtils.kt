/*
 * Merges collections into insertion-ordered sets and drops null or empty member scopes.
 * mergeCollections may return its first argument after changing it, so callers must not expect
 * that collection to stay unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

object MemberScopeUtils {

    @JvmStatic
    fun <T> mergeCollections(one: Collection<T>?, another: Collection<T>): Collection<T>? {
        // An empty second collection returns the first one as it is, even when that is null.
        if (another.isEmpty()) return one
        if (one == null) return another

        // A first argument that is not a LinkedHashSet is copied and left untouched. Duplicates
        // collapse in first-seen order: [a, b] and [b, c] give [a, b, c].
        return if (one !is LinkedHashSet<T>) {
            LinkedHashSet(one).also { it.addAll(another) }
        } else {
            // Here the caller's set is changed in place.
            one.addAll(another)
            one
        }
    }

    @JvmStatic
    fun filterNonEmptyScopes(scopes: Iterable<MemberScope?>): ScopeSet<MemberScope> {
        val result = ScopeSet<MemberScope>()
        for (scope in scopes) {
            // Compared by identity against the Empty singleton.
            if (scope != null && scope !== MemberScope.Empty) {
                result.add(scope)
            }
        }
        return result
    }
}
