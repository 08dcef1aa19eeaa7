/*
 * Single list item that marks the header row.
 */
package com.brivivel.android.app.fragments.schedule

object Header
