package com.brivivel.android.app.adapters

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter that keeps the page fragments that currently exist, so a page's fragment can be
 * reached by position. After notifyDataSetChanged every page is rebuilt.
 */
abstract class SavingFragmentStatePagerAdapter<F : Fragment>(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = SparseArray<F>()

    /**
     * The fragment of the page at position, or null while that page has none.
     */
    fun getFragment(position: Int): F? = fragments.get(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        @Suppress("UNCHECKED_CAST")
        fragments.put(position, fragment as F)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
