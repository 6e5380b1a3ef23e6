/*
 * Lets a reporter of shown items reach the list's view, which may be null, and turn an adapter
 * position into the id it reports.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list whose shown items are reported (missing from the first commit): its view and each item's id. */
interface DataSource {
    val recyclerView: RecyclerView?

    fun getItemId(position: Int): String
}
