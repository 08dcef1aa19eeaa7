package com.brivivel.android.app.adapters.attendee

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.utils.Utils

/** Rows of two lines in a list of people: a title, and a subtitle that is hidden when empty. */
class AttendeeRowsAdapter(context: Context) : ArrayAdapter<Array<String>>(context, android.R.layout.simple_list_item_2) {

    fun setRows(rows: List<Array<String>>) {
        setNotifyOnChange(false)
        clear()
        addAll(rows)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
                ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val row = getItem(position)!!
        view.findViewById<TextView>(android.R.id.text1).text = row[0]
        Utils.setValueOrHide(row[1], view.findViewById(android.R.id.text2))
        return view
    }
}

/**
 * The attendee's name over their position and company, each left out when the settings hide it or
 * the attendee gave none.
 */
fun attendeeRow(attendee: Attendee, hideCompany: Boolean, hidePosition: Boolean): Array<String> {
    val attrs = attendee.badge().attrs()
    val details = listOfNotNull(attrs.position().takeUnless { hidePosition }, attrs.company().takeUnless { hideCompany })
    return arrayOf(attrs.name(), details.filter { it.isNotEmpty() }.joinToString(", "))
}
