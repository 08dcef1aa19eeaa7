package com.brivivel.android.app.utils.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view of the fragment's view, looked up again whenever the fragment's view is recreated.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = ViewBinding(id) { it.view }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        ViewBinding(id) { it.itemView }

@JvmName("bindHolderView")
fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        holder.bindView(id)

private class ViewBinding<in R, V : View>(private val id: Int, private val root: (R) -> View?) : ReadOnlyProperty<R, V> {
    private var boundRoot: View? = null
    private var view: V? = null

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        val rootView = root(thisRef)
                ?: throw IllegalStateException("View for '${property.name}' read before its parent view exists")
        if (rootView !== boundRoot) {
            view = rootView.findViewById<V>(id)
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found")
            boundRoot = rootView
        }
        return view!!
    }
}
