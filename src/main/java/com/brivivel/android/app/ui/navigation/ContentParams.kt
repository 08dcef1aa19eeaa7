package com.brivivel.android.app.ui.navigation

import android.os.Parcelable

/**
 * The parameters a screen is opened with. They travel in intent extras and fragment arguments, so
 * they are Parcelable.
 */
interface ContentParams : Parcelable
