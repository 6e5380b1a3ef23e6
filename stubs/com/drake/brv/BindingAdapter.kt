// Stand-in for drake BRV (com.drake.brv, not served by the registry): a RecyclerView adapter over a list of models,
// one layout per model type (addType), with onBind/onClick hooks, a toggle (edit) mode and checked positions.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Unlike the real adapter, this stub has no headers or footers, so a model's position always
 * equals its layout position.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()
    private var _data: MutableList<Any?>? = null

    /** Whether the list is in toggle (edit) mode; see toggle(). */
    var toggleMode: Boolean = false
        private set

    /** The models shown; a mutable list given here is kept (not copied), so later changes to it show on notify. */
    var models: List<Any?>?
        get() = _data
        set(value) {
            @Suppress("UNCHECKED_CAST")
            _data = when (value) {
                null -> null
                is ArrayList<*> -> value as MutableList<Any?>
                else -> value.toMutableList()
            }
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    val mutable: MutableList<Any?>
        get() = _data ?: ArrayList<Any?>().also { _data = it }

    /** Models of type [M] (or a subtype) are shown with [layout]. */
    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block }
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    /** Switches toggle mode and tells onToggle for every item. */
    fun toggle() {
        toggleMode = !toggleMode
        val n = itemCount
        for (i in 0 until n) onToggle?.invoke(i, toggleMode, i == n - 1)
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (position < 0 || position >= itemCount) return
        val changed = if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        if (changed) onChecked?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = _data!![position] as M

    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val start = itemCount
        mutable.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    override fun getItemCount(): Int = _data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = _data!![position]
        val cls: Class<*> = model?.javaClass ?: throw IllegalStateException("No layout for a null model")
        return typePool[cls] ?: typePool.entries.firstOrNull { it.key.isAssignableFrom(cls) }?.value
            ?: throw IllegalStateException("No layout added (addType) for ${cls.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        clickListeners.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) block(holder, id)
            }
        }
        return holder
    }

    /**
     * Only onBind runs here; the real adapter also puts the model into the item's data binding
     * under BRV.modelId.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = _data!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @PublishedApi
        internal var item: Any? = null

        @PublishedApi
        internal var viewBinding: ViewBinding? = null

        val context: Context get() = itemView.context

        val adapter: BindingAdapter get() = this@BindingAdapter

        /** Position of this item's model in the adapter's models. */
        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)

        /** The item's view binding, made by the binding class's own bind(View). */
        inline fun <reified B : ViewBinding> getBinding(): B {
            val b = viewBinding
            if (b is B) return b
            return (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }
        }
    }
}
