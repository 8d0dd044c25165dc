/*
 * Models each profile screen state: Loading, a fetched profile in Success, an update confirmation,
 * or an Error carrying a message.
 */
package com.selmerel.android.ui.screens.home.profile

import com.selmerel.android.network.model.response.ResultUserProfile

sealed class UserProfileUiStates {
    object Loading : UserProfileUiStates()
    object UpdatedSuccess : UserProfileUiStates()
    data class Success(var userProfile: ResultUserProfile?,var message:String?="") : UserProfileUiStates()
    data class Error(var message:String) : UserProfileUiStates()
}
