package com.brivivel.android.app.persistance

/**
 * Names a stored value of type T. Persisters look delegates up by the key's equals/hashCode.
 */
interface StorageKey<out T> {
    fun id(): String
}
