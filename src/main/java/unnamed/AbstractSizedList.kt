/*
 * Base for a mutable list whose subclasses supply size, insert at an index, removal and
 * replacement, with the remaining list behavior inherited from java.util.AbstractList.
 */
package unnamed

import java.util.AbstractList

@SinceKotlin(version = "1.1")
public abstract class AbstractSizedList<E> : AbstractList<E>, MutableList<E> {
    abstract override val size: Int
    public constructor() {  }
    abstract override fun add(index: Int, element: E)
    abstract override fun removeAt(index: Int): E
    abstract override fun set(index: Int, element: E): E
}
