/*
 * States of the change-password screen: Idle before any request, Loading, and Success or Error,
 * each carrying a message for the user.
 */
package com.selmerel.android.ui.screens.home.changepassword

sealed class ChangePasswordUiStates {

    object Idle : ChangePasswordUiStates()

    object Loading : ChangePasswordUiStates()

    data class Success(
        val message: String,
    ) : ChangePasswordUiStates()

    data class Error(var message: String) : ChangePasswordUiStates()
}
