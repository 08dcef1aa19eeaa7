/*
 * Carries a single modified string as a plain data class.
 */
package com.brivivel.android.app.model.registration

data class ModifyRegistrationResponse(val modified: String)
