package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.profile.Profile
import com.yheriatovych.reductor.Cursor

class UserProfileProvider(val userProfileCursor: Cursor<UserProfile.State>) {

    /** The user's profile, null while the server has not given it. */
    fun profile(): Profile? = userProfileCursor.state?.profile()
}
