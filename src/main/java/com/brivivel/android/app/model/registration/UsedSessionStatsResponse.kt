/*
 * Wraps a list of per-session used counts as one value.
 */
package com.brivivel.android.app.model.registration

data class UsedSessionStatsResponse(val sessions:List<SessionStatsInfo>)
