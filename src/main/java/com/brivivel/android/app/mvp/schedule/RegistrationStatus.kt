/*
 * Lists registration states; RegistrationSession parcels them by constant name.
 */
package com.brivivel.android.app.mvp.schedule

enum class RegistrationStatus {
    REGISTERED,
    REGISTERED_OPTIONAL,
    AVAILABLE,
    AVAILABLE_OVERLAPPED,
    AVAILABLE_FULL,
    UNAVAILABLE_MODIFICATION,
    UNAVAILABLE
}
