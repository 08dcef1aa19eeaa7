package com.brivivel.android.app.utils

import android.content.res.Resources

/**
 * Density-independent pixels to pixels on this device's display.
 */
fun Int.dpToPx(): Int = Math.round(this * Resources.getSystem().displayMetrics.density)
