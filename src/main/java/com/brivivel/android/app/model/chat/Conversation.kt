package com.brivivel.android.app.model.chat

/**
 * A chat conversation. Only its storage key names it yet, so it has no members.
 */
class Conversation
