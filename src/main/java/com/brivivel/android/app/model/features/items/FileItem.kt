package com.brivivel.android.app.model.features.items

/**
 * A file attached to an item. Nothing reads a file's contents yet, so it has no members.
 */
class FileItem
