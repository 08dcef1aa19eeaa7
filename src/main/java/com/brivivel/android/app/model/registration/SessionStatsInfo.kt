/*
 * Pairs a session id with its count of used places.
 */
package com.brivivel.android.app.model.registration

data class SessionStatsInfo(val sessionId:String,val used:Int)
