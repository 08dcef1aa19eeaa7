/*
 * Single list item that DoNotAskAgainDelegate draws as a checkbox row.
 */
package com.brivivel.android.app.fragments.schedule

object DoNotAskAgain
