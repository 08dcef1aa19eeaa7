/*
 * Keeps the set of place group ids the user has picked, tests each Place against it, and saves or
 * restores that set through a Parcel. An empty set turns filtering off, so every place passes. A
 * place with an empty group id is matched under "id_uncategorized". The parcel holds the count and
 * then each id, and the Creator reads them back in that order.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.fragments.guide.filter.FilterData
import com.brivivel.android.app.model.features.items.Place

class PlacesFilterData(val filteredGroups: MutableSet<String> = hashSetOf()) : FilterData {

    /**
     * "id_all" stays in the set but is not counted, so {"id_all", "g1"} reports 1 applied filter.
     */
    override fun appliedFilters() = filteredGroups.asSequence().filter { it != "id_all" }.count()

    override fun isEmpty() = filteredGroups.isEmpty()

    fun check(place: Place): Boolean {
        return when {
            isEmpty() -> true
            else -> filteredGroups.contains(place.groupId.takeIf(String::isNotEmpty) ?: "id_uncategorized")
        }
    }

    override fun clear() = filteredGroups.clear()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(filteredGroups.count())
        filteredGroups.forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<PlacesFilterData> {
        override fun createFromParcel(parcel: Parcel): PlacesFilterData {
            val groupsCount = parcel.readInt()
            val groups = LinkedHashSet<String>(groupsCount)
            repeat(groupsCount) { groups.add(parcel.readString()) }
            return PlacesFilterData(groups)
        }

        override fun newArray(size: Int) = arrayOfNulls<PlacesFilterData>(size)
    }

}
