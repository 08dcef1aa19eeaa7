package com.brivivel.android.app.model.chat.messages

/**
 * A chat message. Only its storage key names it yet, so it has no members.
 */
class Message
