package com.brivivel.android.app.widget.controller;

/**
 * Base type of the menu controllers that item details screens hand out, one per item type.
 */
public abstract class BaseMenuController<T> {
}
