/*
 * Shows a bottom sheet that lists the sessions a chosen session overlaps and asks the user to
 * confirm. On view creation it builds the adapter, using the timezone from Params or else the zone
 * from the session's settings. It shows the do-not-ask-again row only while that preference is
 * unset. Confirming saves the preference if the box is checked, dismisses the sheet and then runs
 * onConfirm, while cancelling only dismisses.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration

class OverlapConfirmationFragment : WrapContentBottomSheetFragment(), ParametrizedFragment<Params> {

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val confirmButton: View by bindView(R.id.confirm_button)
    private val cancelButton: View by bindView(R.id.cancel_button)

    private lateinit var adapter: OverlapConfirmationAdapter
    var onConfirm: (() -> Unit)? = null

    override val layoutResource: Int
        get() = R.layout.fragment_overlap_confirmation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be assigned here, before any click, because the confirm listener reads
        // its checkbox flag.
        adapter = OverlapConfirmationAdapter(params.timezone ?: params.session.settings().zoneId())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(BetweenItemsDecoration(2.dpToPx()))

        adapter.setData(params.session, params.overlappedSessions, !isDoNotAskAgainSelected(requireContext()))

        // onConfirm is not stored in Params. If it is null when the view is created (the sheet was
        // recreated, e.g. after a rotation), the sheet closes, as its confirm button could do nothing.
        onConfirm?.let {
            confirmButton.setOnClickListener(DismissingConfirmListener(it, this))
        } ?: dismiss()

        cancelButton.setOnClickListener { dismiss() }
    }

    private class DismissingConfirmListener(
            private val onConfirm: () -> Unit,
            private val fragment: OverlapConfirmationFragment
    ) : View.OnClickListener {

        override fun onClick(button: View) {

            // This reads the adapter's flag rather than the preference, so ticking the box takes
            // effect only on confirm, not on cancel.
            if (fragment.adapter.doNotAskAgainChecked) {
                doNotAskAgainSelected(fragment.requireContext())
            }

            fragment.dismiss()
            onConfirm.invoke()
        }
    }
}
