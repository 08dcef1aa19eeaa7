package com.brivivel.android.app.widget.listeners

/**
 * Direction a finger moved in a horizontal swipe: LEFT when it moved towards the start of the x axis.
 */
enum class SwipeDirection {
    LEFT,
    RIGHT
}
