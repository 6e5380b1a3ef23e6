/*
 * Bases a MutableMap on java.util.AbstractMap, making subclasses implement put themselves.
 */
package unnamed

@SinceKotlin("1.1")
internal abstract class MutableMapBase<K, V> : java.util.AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override fun put(key: K, value: V): V?
}
