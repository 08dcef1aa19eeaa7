/*
 * Base for bottom sheets whose subclasses only name a layout. onCreateView inflates that layout
 * without attaching it, getTheme fixes the sheet's style, and onStart adjusts the sheet's behavior
 * once the dialog is showing.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.brivivel.android.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet as tall as its content: it opens fully expanded, and dragging it down dismisses it
 * without stopping half way.
 */
abstract class WrapContentBottomSheetFragment : BottomSheetDialogFragment() {

    @get:LayoutRes
    abstract val layoutResource: Int

    override fun getTheme() = R.style.BrivivelBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutResource, container, false)

    override fun onStart() {
        // The safe cast skips the setup when the dialog is missing or is not a BottomSheetDialog.
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
