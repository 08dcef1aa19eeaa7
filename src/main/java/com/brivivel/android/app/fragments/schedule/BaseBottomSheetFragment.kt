/*
 * Bottom sheet base class that inflates the layout a subclass supplies, binds its views with
 * ButterKnife, and reports show and dismiss to an optional Callback. The show event comes from a
 * listener attached when the dialog is created. The dismiss event fires after the superclass
 * handles the dismissal, and the callback is then dropped.
 */
package com.brivivel.android.app.fragments.schedule

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import butterknife.ButterKnife
import com.brivivel.android.app.R

abstract class BaseBottomSheetFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    var callback: Callback? = null

    @LayoutRes
    abstract fun getLayoutResource(): Int

    override fun getTheme() = R.style.BrivivelBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Shown is reported only once the dialog is actually displayed, not when it is created.
        dialog.setOnShowListener { notifyShown() }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(getLayoutResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding has to wait until the view is inflated, so subclasses can use bound fields only
        // from this point on.
        ButterKnife.bind(this, view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyDismissed()
        // The callback is cleared only after it has been told of the dismissal, so a sheet that is
        // shown again needs a new callback set first.
        callback = null
    }

    private fun notifyShown() { callback?.onBottomSheetShown(this) }

    private fun notifyDismissed() { callback?.onBottomSheetDismissed() }

    interface Callback {
        fun onBottomSheetShown(bottomSheet: BaseBottomSheetFragment)
        fun onBottomSheetDismissed()
    }

}
